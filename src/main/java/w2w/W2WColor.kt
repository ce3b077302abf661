/*
 * Wraps a packed ARGB color int with helpers for alpha, a ColorDrawable and brightness changes. It
 * also lists named app colors and two enums that map stored numbers to colors. Most named colors
 * are read from resources through App.appContext when the companion is first used, so that context
 * must be set before then. Gray, black and white are parsed from hex instead.
 */
package w2w

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import androidx.core.graphics.ColorUtils

import com.cynezo.webview.App
import com.cynezo.webview.R

class W2WColor(
    val parseInt: Int
) {

    // MARK: Helpful -

    fun parseIntWithAlpha(a: Float) =
        ColorUtils.setAlphaComponent(parseInt, (a * 255).toInt())

    fun drawable() = ColorDrawable(parseInt)

    /**
     * Converts the color to HSL, replaces the lightness with the fraction clamped to 0..1,
     * converts back and restores the original alpha, because HSLToColor returns an opaque color.
     * For example, a fraction of 1.5 becomes full lightness, which is white.
     */
    fun withBrightness(fraction: Double): Int {
        val hsl = floatArrayOf(0f, 0f, 0f)
        ColorUtils.colorToHSL(parseInt, hsl)

        hsl[2] = fraction.toFloat().coerceIn(0f, 1f)

        val alpha = Color.alpha(parseInt)

        return ColorUtils.HSLToColor(hsl).let { color ->
            ColorUtils.setAlphaComponent(color, alpha)
        }
    }

    companion object Colors {
        val blue = W2WColor(App.appContext.getColor(R.color.w2wBlue))

        val charcoal = W2WColor(App.appContext.getColor(R.color.w2wCharcoal))

        val chocolate = W2WColor(App.appContext.getColor(R.color.w2wChocolate))

        val teal = W2WColor(App.appContext.getColor(R.color.w2wTeal))

        val red = W2WColor(App.appContext.getColor(R.color.w2wRed))

        val lightBlue = W2WColor(App.appContext.getColor(R.color.w2wLightBlue))

        val veryLightBlue = W2WColor(App.appContext.getColor(R.color.w2wVeryLightBlue))

        val green = W2WColor(App.appContext.getColor(R.color.w2wGreen))

        val pink = W2WColor(App.appContext.getColor(R.color.w2wPink))

        val gray = W2WColor(Color.parseColor("#808080"))

        val lightGray = W2WColor(App.appContext.getColor(R.color.w2wLightGray))

        val orange = W2WColor(App.appContext.getColor(R.color.w2wOrange))

        val purple = W2WColor(App.appContext.getColor(R.color.w2wPurple))

        val black = W2WColor(Color.parseColor("#000000"))

        val white = W2WColor(Color.parseColor("#ffffff"))

        val tableBackground = W2WColor(App.appContext.getColor(R.color.w2wTableBackground))

        val clear = W2WColor(Color.TRANSPARENT)

        /**
         * text is the same instance as blue, not a separate color.
         */
        val text = blue
    }

    enum class UserHeader(
        val color: W2WColor,
        val location: Int
    ) {

        Blue(W2WColor.blue, 0),
        Red(W2WColor.red, 1),
        Orange(W2WColor.orange, 2),
        Green(W2WColor.green, 3),
        Purple(W2WColor.purple, 4),
        Pink(W2WColor.pink, 5),
        Charcoal(W2WColor.charcoal, 6);

        companion object {
            /**
             * Returns null for a location that has no entry, such as 7.
             */
            fun valueFor(location: Int) = entries.firstOrNull {
                it.location == location
            }
        }
    }

    enum class ShiftColor(
        private val hex: String,
        val value: Int
    ) {

        Black ("#000000", 0),
        Brown ("#A52A2A", 1),
        Blue ("#0000FF", 2),
        Fuchsia ("#FF00FF", 3),
        Gray ("#2F4F4F", 4),
        Green ("#006400", 5),
        Navy ("#000080", 6),
        Orange ("#FF8C00", 7),
        Purple ("#800080", 8),
        Red ("#FF0000", 9),
        Turquoise ("#40E0D0", 10),
        Lavender ("#CC99FF", 11),
        Lime ("#99cc00", 12),
        Salmon ("#ff6699", 13),
        Gold ("#ffcc00", 14),
        Aqua ("#51C7FF", 15),
        Maroon ("#D73600", 16);

        /**
         * Parsed once per entry when the enum loads. colorForValue returns null for any value
         * outside 0..16.
         */
        val colorInt: Int = Color.parseColor(hex)

        companion object {
            fun colorForValue(value: Int) = entries.firstOrNull {
                it.value == value
            }
        }
    }
}
