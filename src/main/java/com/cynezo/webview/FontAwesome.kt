/*
 * Maps named icons to glyph strings held in string resources, and icon styles to font resources,
 * so that an icon can be drawn as a TextDrawable. Every companion value is built when the
 * companion object is first used, and each one reads its string through App.appContext, so that
 * context must be set before any icon is touched. A caller picks an icon and a Style, and
 * drawable() combines the icon's string, that style's typeface and a color into a TextDrawable.
 */
package com.cynezo.webview

import androidx.core.content.res.ResourcesCompat
import w2w.W2WColor.Colors

class FontAwesome {
    companion object {
        /**
         * All 31 icons are created together when the companion initialises. A missing or invalid
         * string resource fails at that point, not when the icon is later drawn.
         */
        val angleRight                  = FontAwesomeIcon(R.string.fa_angle_right)
        val arrowLeft                   = FontAwesomeIcon(R.string.fa_arrow_left)
        val arrowRight                  = FontAwesomeIcon(R.string.fa_arrow_right)
        val arrowUpRightFromSquare      = FontAwesomeIcon(R.string.fa_arrow_up_right_from_square)
        val bell                        = FontAwesomeIcon(R.string.fa_bell)
        val calendar                    = FontAwesomeIcon(R.string.fa_calendar)
        val calendarAlt                 = FontAwesomeIcon(R.string.fa_calendar_alt)
        val calendarDay                 = FontAwesomeIcon(R.string.fa_calendar_day)
        val calendarExclamation         = FontAwesomeIcon(R.string.fa_calendar_exclamation)
        val calendarWeek                = FontAwesomeIcon(R.string.fa_calendar_week)
        val checkCircle                 = FontAwesomeIcon(R.string.fa_check_circle)
        val chevronLeft                 = FontAwesomeIcon(R.string.fa_chevron_left)
        val chevronRight                = FontAwesomeIcon(R.string.fa_chevron_right)
        val clock                       = FontAwesomeIcon(R.string.fa_clock)
        val comments                    = FontAwesomeIcon(R.string.fa_comments)
        val ellipsisH                   = FontAwesomeIcon(R.string.fa_ellipsis)
        val envelope                    = FontAwesomeIcon(R.string.fa_envelope)
        val exclamation                 = FontAwesomeIcon(R.string.fa_exclamation)
        val exclamationTriangle         = FontAwesomeIcon(R.string.fa_exclamation_triangle)
        val listUl                      = FontAwesomeIcon(R.string.fa_list_ul)
        val messageExclamation          = FontAwesomeIcon(R.string.fa_message_exclamation)
        val pencil                      = FontAwesomeIcon(R.string.fa_pencil)
        val phone                       = FontAwesomeIcon(R.string.fa_phone)
        val phoneFlip                   = FontAwesomeIcon(R.string.fa_phone_flip)
        val questionCircle              = FontAwesomeIcon(R.string.fa_question_circle)
        val signOut                     = FontAwesomeIcon(R.string.fa_sign_out)
        val signOutAlt                  = FontAwesomeIcon(R.string.fa_sign_out_alt)
        val star                        = FontAwesomeIcon(R.string.fa_star)
        val sync                        = FontAwesomeIcon(R.string.fa_sync)
        val user                        = FontAwesomeIcon(R.string.fa_user)
        val userEdit                    = FontAwesomeIcon(R.string.fa_user_edit)
    }

    /**
     * Each entry carries the font resource id that typeface() loads.
     */
    enum class Style(val id: Int) {
        Regular(R.font.fa5_pro_regular_400),
        Solid(R.font.fa5_pro_solid_900),
        Light(R.font.fa5_pro_light_300),
        Brands(R.font.fa5_brands_regular_400),
        Duotone(R.font.fa5_duotone_solid_900),
        ;

        /**
         * ResourcesCompat.getFont is called on each invocation. The !! throws a
         * NullPointerException if it returns null for this id.
         */
        fun typeface() = ResourcesCompat.getFont(App.appContext, id)!!
    }

    /**
     * Holds one glyph string, which is taken either from a string resource or given directly. It
     * has no style or size of its own, because those are chosen per drawable() call.
     */
    class FontAwesomeIcon {
        constructor(resInt: Int) {
            // The resource is resolved once, at construction, so later locale or configuration
            // changes do not update this value.
            unicode = App.appContext.getString(resInt)
        }

        constructor(unicode: String) {
            this.unicode = unicode
        }
        val unicode: String

        /**
         * The size is passed through unchanged. A null size lets TextDrawable scale the glyph to
         * its bounds, while a number is used as raw pixels. The color defaults to the parseInt
         * value of Colors.blue.
         */
        fun drawable(size: Float?, style: Style, color: Int = Colors.blue.parseInt): TextDrawable {
            return TextDrawable(unicode, size, style.typeface(), color)
        }

    }
}
