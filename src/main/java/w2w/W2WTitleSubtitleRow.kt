/*
 * Builds a reusable list row from an inflated layout holding an icon (either an image or a text
 * glyph), a title, a subtitle and a third line of text. The init block reads XML attributes and
 * routes them through the same setters and color methods that callers use later. The text setters
 * hide any line whose text is blank, so empty lines take up no space. The icon image and the text
 * icon are mutually exclusive: each setter shows one and hides the other.
 */
package w2w

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cynezo.webview.R
import com.cynezo.webview.extensions.dpToPx

class W2WTitleSubtitleRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val layoutFile: Int = R.layout.w2w_title_subtitle_row
    private val styleableRes: IntArray = R.styleable.W2WTitleSubtitleRow
    val iconView: ImageView
    val iconTextView: TextView

    private val titleTextView: TextView
    private val subtitleTextView: TextView
    private val thirdTextView: TextView

    var title : CharSequence
        get() = titleTextView.text
        set(value) {
            titleTextView.text = value
            // Blank text such as "" or "  " makes the view GONE rather than INVISIBLE, so the rows
            // below it move up.
            titleTextView.visibility = if(titleTextView.text.isNotBlank()) View.VISIBLE else View.GONE
        }

    var subtitle : CharSequence
        get() = subtitleTextView.text
        set(value) {
            subtitleTextView.text = value
            subtitleTextView.visibility = if(subtitleTextView.text.isNotBlank()) View.VISIBLE else View.GONE
        }

    /**
     * A null typeface reads as not bold.
     */
    var subtitleBold : Boolean
        get() = subtitleTextView.typeface?.isBold ?: false
        set(value) {
            // The new typeface is derived from the current one, so the font family stays the same
            // and only the bold style changes.
            subtitleTextView.typeface = Typeface.create(subtitleTextView.typeface, if(value) Typeface.BOLD else Typeface.NORMAL)
        }

    var thirdText : CharSequence
        get() = thirdTextView.text
        set(value) {
            thirdTextView.text = value
            thirdTextView.visibility = if(thirdTextView.text.isNotBlank()) View.VISIBLE else View.GONE
        }


    init {
        //Inflate the XML layout into the W2WTitleSubtitleRow
        inflate(context, layoutFile, this)

        //Grab references to components of the layout
        iconView = findViewById(R.id.iconView)
        iconTextView = findViewById(R.id.iconTextView)

        titleTextView = findViewById(R.id.titleTextView)
        subtitleTextView = findViewById(R.id.subtitleTextView)
        thirdTextView = findViewById(R.id.thirdTextView)

        // The TypedArray must be released by the recycle call at the end of init.
        val a: TypedArray = context.obtainStyledAttributes(
            attrs, styleableRes, 0, 0
        )

        //Assign the text and images from the XML attributes
        title = a.getString(R.styleable.W2WTitleSubtitleRow_title) ?: ""
        subtitle = a.getString(R.styleable.W2WTitleSubtitleRow_subtitle) ?: ""
        thirdText = a.getString(R.styleable.W2WTitleSubtitleRow_thirdText) ?: ""

        //Tint the icon
        a.getColorStateList(R.styleable.W2WTitleSubtitleRow_iconColor)?.let {
            // Only the default color of the state list is used, so the icon ignores pressed or
            // disabled states.
            setIconColor(it.defaultColor)
        }

        //Assign the icon
        a.getDrawable(R.styleable.W2WTitleSubtitleRow_icon)?.let {
            setIcon(it)
        }

        //Tint the text
        a.getColorStateList(R.styleable.W2WTitleSubtitleRow_titleColor)?.let {
            titleTextView.setTextColor(it)
        }

        a.getColorStateList(R.styleable.W2WTitleSubtitleRow_subtitleColor)?.let {
            subtitleTextView.setTextColor(it)
        }

        // This runs after the per-line colors, so textColor overrides titleColor and subtitleColor
        // when both are set.
        a.getColorStateList(R.styleable.W2WTitleSubtitleRow_textColor)?.let {
            titleTextView.setTextColor(it)
            subtitleTextView.setTextColor(it)
            thirdTextView.setTextColor(it)
        }

        //Set the icon size
        setIconSize(a.getDimension(R.styleable.W2WTitleSubtitleRow_iconSize, dpToPx(28)))
        a.recycle()
    }

    fun iconWidthPercentage(percent: Float){
        // The cast fails unless the icon sits directly in a ConstraintLayout; the value is a
        // fraction of the parent, such as 0.5, and has an effect only with a match-constraint
        // width.
        iconView.layoutParams = (iconView.layoutParams as LayoutParams).apply{
            matchConstraintPercentWidth = percent
        }
    }

    fun tintAll(color: Int){
        setIconColor(color)
        textColor(color)
    }

    fun textColorState(colorStates: ColorStateList){
        titleTextView.setTextColor(colorStates)
        subtitleTextView.setTextColor(colorStates)
        thirdTextView.setTextColor(colorStates)
    }

    fun textColor(color: Int){
        titleTextView.setTextColor(color)
        subtitleTextView.setTextColor(color)
        thirdTextView.setTextColor(color)
    }

    fun setIconSize(size: Float) {
        iconView.layoutParams = iconView.layoutParams.apply {
            height = size.toInt()
        }
    }


    fun setIconColor(color: Int){
        // SRC_IN keeps the drawable's alpha shape but replaces all of its colors with the given
        // one.
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        iconTextView.setTextColor(color)
    }

    fun setIcon(drawable: Drawable){
        iconView.visibility = View.VISIBLE
        iconTextView.visibility = View.GONE
        iconView.setImageDrawable(drawable)
    }

    fun setIcon(draw: Int){
        // If the resource resolves to null, the current icon is left unchanged.
        ContextCompat.getDrawable(context, draw)?.let { setIcon(it) }
    }

    fun setTextIcon(text: String){
        iconView.visibility = View.GONE
        iconTextView.visibility = View.VISIBLE

        iconTextView.text = text
    }
}
