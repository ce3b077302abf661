/*
 * Extension helpers for Android views, buttons, edit texts, dialogs and drawables. The layout
 * helpers read the view's current layoutParams, change the chosen sides and assign the params
 * back. They therefore need params to exist already, and a null layoutParams throws when a side is
 * set. The fade helpers set the starting alpha and then start a ViewPropertyAnimator. The link
 * helper turns the toHtml result into spans and replaces each URLSpan with a ClickableSpan that
 * reports its URL to a callback.
 */
package com.cynezo.webview.extensions

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.core.content.ContextCompat

/**
 * Sides passed as false keep their current size. Assigning layoutParams back at the end is what
 * requests a new layout, because changing lp alone would not.
 */
fun View.wrapContent(width: Boolean = false, height: Boolean = false) {
    val lp = layoutParams
    if (width) {
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
    }
    if (height) {
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
    layoutParams = lp
}

fun View.addSelectableBackgroundLayer(context: Context) {
    val outValue = TypedValue()
    // With resolveRefs set to true, resourceId holds the theme's drawable. Setting it replaces any
    // background the view already had.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
}

/**
 * Chains onto any listener that is already set, with the old one running first. Each call adds one
 * more link to the chain.
 */
fun View.appendOnFocusChangeListener(l: (View, Boolean) -> Unit) {
    val old = onFocusChangeListener
    onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        old?.onFocusChange(v, hasFocus)
        l(v, hasFocus)
    }
}

fun View.fadeIn(duration: Long = 100, startDelay: Long = 0) {
    // Alpha is reset to 0 before the view is made visible, so it does not flash at full opacity.
    // With the defaults, the view fades from 0 to 1 over 100 ms.
    alpha = 0f
    visibility = View.VISIBLE

    animate()
        .alpha(1f)
        .setDuration(duration)
        .setStartDelay(startDelay)

}

/**
 * Visibility is left unchanged, so a caller that wants the view gone must do that in completion.
 */
fun View.fadeOut(duration: Long = 100, startDelay: Long = 0, completion: () -> Unit = {}) {
    alpha = 1f

    animate()
        .alpha(0f)
        .setDuration(duration)
        .setStartDelay(startDelay)
        .withEndAction { completion() }
}

fun Button.wrapContent(width: Boolean = false, height: Boolean = false) {
    val lp = layoutParams
    if (width) {
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
    }
    if (height) {
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
    layoutParams = lp
}

fun Button.bgColorForPressed(color: Int) {
    // The state list has only the pressed state.
    backgroundTintList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed)), intArrayOf(color))
}

// Renders the HTML text and hands link taps to clickedUrl instead of opening them
fun EditText.setTextWithClickableHtmlLinks(text: String, clickedUrl: (String?) -> Unit) {
    val sequence: CharSequence = text.toHtml()
    val strBuilder = SpannableStringBuilder(sequence)
    // Collects the link spans across the whole text, from 0 to its length.
    val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
    for (span in urls) {
        makeLinkClickable(strBuilder, span) { clickedUrl(it) }
    }
    setText(strBuilder)
    // LinkMovementMethod is what sends taps on a ClickableSpan to its onClick.
    movementMethod = LinkMovementMethod.getInstance()
}

fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan?, myClick: (String?) -> Unit) {
    // Start, end and flags are read before the span is removed, so the new span covers the same
    // range with the same flags.
    val start = strBuilder.getSpanStart(span)
    val end = strBuilder.getSpanEnd(span)
    val flags = strBuilder.getSpanFlags(span)
    val clickable = object : ClickableSpan() {
        override fun onClick(view: View) {
            myClick(span?.url)
        }
    }
    strBuilder.setSpan(clickable, start, end, flags)
    // Removing the URLSpan leaves the ClickableSpan as the link's only click handler. If span is
    // null, the callback receives null.
    strBuilder.removeSpan(span)
}

/**
 * Gives the view (this one unless another is passed) a ripple drawn over its content when tapped.
 */
fun View.addSelectableAnimationToForeground(view: View = this) {
    val outValue = TypedValue()
    view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    view.foreground = ContextCompat.getDrawable(view.context, outValue.resourceId)
}

/**
 * A null size leaves that side as it is.
 */
fun View.setLayoutSize(width: Int?, height: Int?) {
    val lp = layoutParams
    width?.let { lp.width = it }
    height?.let { lp.height = it }
    layoutParams = lp
}

fun Dialog.setWindowBackground(drawable: Drawable) {
    // If the dialog has no window, nothing is set.
    window?.setBackgroundDrawable(drawable)
}

/**
 * Wraps this drawable in a new InsetDrawable with the given insets.
 */
fun Drawable.withInsets(left: Int, top: Int, right: Int, bottom: Int): Drawable = InsetDrawable(this, left, top, right, bottom)
