/*
 * A table row view that inflates a layout holding an icon, a title, a subtitle and a right-hand
 * container, then lets callers set the icon glyph, the text tint and the layout weights. Setup
 * binds the child views, adds padding and a selectable foreground effect, and caps the title and
 * subtitle at five lines. Each of the three text views collapses whenever its text is null or
 * empty, so a row without an icon or subtitle takes no space. The tint is kept in a private field
 * and exposed read-only through tintColor.
 */
package com.cynezo.webview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cynezo.webview.databinding.TableRowTitleSubtitleBinding
import com.cynezo.webview.extensions.addSelectableAnimationToForeground
import com.cynezo.webview.extensions.wrapContent
import w2w.W2WColor

class TitleSubtitleRow (context: Context, attrs: AttributeSet? = null): W2WTableRow(context, attrs) {
    lateinit var ui: TableRowTitleSubtitleBinding
    private val layoutFile = R.layout.table_row_title_subtitle

    lateinit var iconTextView: TextView
    lateinit var titleTextView: TextView
    lateinit var detailsTextView: TextView
    lateinit var rightLayout: LinearLayout

    /**
     * Holds the starting tint until setTintColor replaces it.
     */
    private var storedTintColor: Int = W2WColor.Colors.black.parseInt

    val tintColor: Int get() = storedTintColor
    private fun hideTextViewOnEmptyText(tv: TextView) {
        tv.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // GONE removes the view from layout, so setting "" collapses it and any non-empty
                // text brings it back.
                tv.visibility = if (p0.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

        })
    }

    init {
        ui = TableRowTitleSubtitleBinding.inflate(LayoutInflater.from(context), this)
        iconTextView = ui.iconTextView
        titleTextView = ui.titleTextView
        detailsTextView = ui.subtitleTextView
        rightLayout = ui.rightLayout

        setPadding(0,4,0,4)
        addSelectableAnimationToForeground()

        titleTextView.maxLines = 5
        detailsTextView.maxLines = 5

        // The watchers are added before the text is cleared, so the clearing runs through them and
        // all three views start hidden.
        arrayListOf(iconTextView, titleTextView, detailsTextView).forEach {
            hideTextViewOnEmptyText(it)
            it.text = ""
        }
    }

    /**
     * A null string leaves the icon hidden through its watcher, and iconSize is read here, so a
     * later change of iconSize does not resize an icon already shown.
     */
    fun setIcon(faStr: String?) {
        val typeface = FontAwesome.Style.Solid.typeface()
        iconTextView.typeface = typeface
        iconTextView.textSize = iconSize
        iconTextView.text = faStr
    }

    /**
     * ui.iconTextView is the same view as iconTextView, so both overloads affect one icon.
     */
    fun setIcon(icon: FontAwesome.FontAwesomeIcon) {
        ui.iconTextView.typeface = FontAwesome.Style.Solid.typeface()
        ui.iconTextView.textSize = iconSize
        ui.iconTextView.text = icon.unicode
    }

    fun setIconWeight(weight: Float) {
        // The cast requires the parent to supply LinearLayout params and throws ClassCastException
        // otherwise.
        val params = iconTextView.layoutParams as LinearLayout.LayoutParams
        params.weight = weight
        iconTextView.layoutParams = params
    }

    private fun updateTextViewHeightLayouts() {
        arrayListOf(iconTextView, titleTextView, detailsTextView).forEach { tv ->
            tv.wrapContent(height = true)
        }
    }

    fun setTintColor(color: Int) {
        storedTintColor = color
        arrayListOf(iconTextView, titleTextView, detailsTextView).forEach { tv ->
            tv.setTextColor(color)
        }
    }

    /**
     * Only the setIcon overloads read this size.
     */
    var iconSize = 24f
    /**
     * Gives the hidden right container's weight to the title, e.g. a right weight of 1 and a title
     * weight of 2 leave the title at 3; a second call adds the weight again.
     */
    fun removeRightLayout() {
        val weight = (rightLayout.layoutParams as LinearLayout.LayoutParams).weight
        rightLayout.visibility = View.GONE
        val titleParams = ui.titleLayout.layoutParams as LinearLayout.LayoutParams
        titleParams.weight += weight
    }
}
