/*
 * A table row that shows a title between optional left and right icon glyphs, with its views
 * inflated into itself through a view binding. In init, all three text views get a watcher that
 * hides them while their text is empty, and only then is their text cleared. The icon views are
 * also forced to GONE. setIconLeft and setIconRight make an icon visible and set it in the Regular
 * icon font, sized from the title's current text size. Assigning tintColor recolors all three text
 * views at once.
 */
package com.cynezo.webview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import com.cynezo.webview.databinding.TableRowSingleLineBinding
import com.cynezo.webview.extensions.addSelectableAnimationToForeground
import w2w.W2WColor.Colors

class SingleLineRow(context: Context, attrs: AttributeSet? = null) : W2WTableRow(context, attrs) {
    private val layoutFile = R.layout.table_row_single_line
    /**
     * Passing this as the parent inflates the layout directly into the row.
     */
    var ui = TableRowSingleLineBinding.inflate(LayoutInflater.from(context), this)

    var iconLeftTextView: TextView = ui.iconLeftTextView
    var titleTextView: TextView = ui.titleTextView
    var iconRightTextView: TextView = ui.iconRightTextView

    init {
        setPadding(0, 4, 0, 4)

        addSelectableAnimationToForeground(this)

        titleTextView.maxLines = 5

        // The watcher is attached before the text is cleared, so the empty text passes through it.
        // Later setText calls keep the visibility in step with the content.
        arrayListOf(iconLeftTextView, iconRightTextView, titleTextView).forEach {
            hideTextViewOnEmptyText(it)
            it.text = ""
        }
        ui.iconLeftTextView.visibility = GONE
        ui.iconRightTextView.visibility = GONE
    }

    /**
     * The initial black is not applied to the views, because a Kotlin setter runs only on
     * assignment. The views keep their layout colors until tintColor is set.
     */
    var tintColor: Int = Colors.black.parseInt
        set(value) {
            field = value
            arrayListOf(iconLeftTextView, iconRightTextView, titleTextView).forEach {
                it.setTextColor(value)
            }
        }

    private fun hideTextViewOnEmptyText(tv: TextView) {
        tv.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Both null and "" hide the view, and any non-empty text shows it again.
                tv.visibility = if (s.isNullOrEmpty()) GONE else VISIBLE
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * The icon size is computed from the title's text size at call time. If the title size changes
     * later, the icon keeps its old size until this method is called again.
     */
    fun setIconLeft(icon: FontAwesome.FontAwesomeIcon) {
        ui.iconLeftTextView.run {
            visibility = VISIBLE
            typeface = FontAwesome.Style.Regular.typeface()
            // The left icon is the title's text size in pixels divided by 1.5, and the right icon
            // uses half. For a title of 30 px, that gives 20 and 15.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ui.titleTextView.textSize / 1.5F)
            text = icon.unicode
        }
    }

    fun setIconRight(icon: FontAwesome.FontAwesomeIcon) {
        ui.iconRightTextView.run {
            visibility = VISIBLE
            typeface = FontAwesome.Style.Regular.typeface()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ui.titleTextView.textSize / 2F)
            text = icon.unicode
        }
    }
}
