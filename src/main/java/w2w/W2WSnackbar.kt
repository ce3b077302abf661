/*
 * Wraps a Material Snackbar in a custom layout with a title, an optional body and a hidden close
 * button, drawn over a rounded background with a white outline. The init block creates the
 * snackbar, hides its stock text view, inflates w2w_snack_dialog into the snackbar layout and
 * caches the custom views. Callers can then set a margin, dismissal callbacks, a close button or
 * touch handling before calling show. The duration setter keeps the wrapped snackbar's duration in
 * step with this one.
 */
package w2w

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.Snackbar
import com.cynezo.webview.R
import com.cynezo.webview.extensions.dpToPx

class W2WSnackbar(
    view: View,
    title: CharSequence,
    body: CharSequence = "",
    autoDismiss: Boolean = true,
    bgColor: Int = W2WColor.Colors.blue.parseInt
    ) {

    private val sb: Snackbar

    val layout: Snackbar.SnackbarLayout

    private val textView0: TextView?
    private val textView1: TextView?
    private val buttonRight: ImageView?

    // 4000 ms when auto-dismissing, otherwise Snackbar.LENGTH_INDEFINITE
    var duration: Int = if (autoDismiss) 4000 else Snackbar.LENGTH_INDEFINITE
        set(value) { sb.duration = value; field = value }

    /**
     * Returns the stock snackbar text view, which init hides; the visible title is textView0,
     * which setText updates.
     */
    val textView: TextView get() = sb.view.findViewById(com.cynezo.webview.R.id.snackbar_text)

    init {
        // duration is initialised before init runs, so the 4000 ms or indefinite choice takes
        // effect here.
        sb = Snackbar.make(view, title, duration)

        layout = sb.view as Snackbar.SnackbarLayout
        val textView = layout.findViewById<TextView>(com.cynezo.webview.R.id.snackbar_text)
        // Hidden so only the inflated title and body are seen; INVISIBLE keeps it in the layout.
        textView.visibility = View.INVISIBLE

        // Passing layout as root attaches the inflated views inside the snackbar.
        val snackbarView = View.inflate(sb.context, R.layout.w2w_snack_dialog, layout)

        snackbarView.findViewById<TextView>(R.id.textView0)?.let { it.text = title }
        // A blank body is GONE, so the title alone sets the height.
        snackbarView.findViewById<TextView>(R.id.textView1)?.let { it.text = body; it.visibility = if (!body.isBlank()) View.VISIBLE else View.GONE }

        // Corner radius is 8 dp converted to pixels; the stroke width of 2 is in pixels.
        val drawable = QuickDraw.roundedCorner(8f.dpToPx().toFloat(), bgColor)
        drawable.setStroke(2, W2WColor.Colors.white.parseInt)
        layout.rootView.background = drawable

        // Looked up after inflation; each is null if the inflated layout lacks that id.
        textView0 = sb.view.findViewById(R.id.textView0)
        textView1 = sb.view.findViewById(R.id.textView1)
        buttonRight = sb.view.findViewById(R.id.buttonRight)
        buttonRight?.visibility = View.GONE
    }

    /**
     * Only FrameLayout or CoordinatorLayout params take the margin; params of any other type are
     * set back unchanged.
     */
    fun setBottomMargin(margin: Int) {
        val params: ViewGroup.LayoutParams = sb.view.layoutParams
        when (params) {
            is FrameLayout.LayoutParams       -> params.bottomMargin = margin
            is CoordinatorLayout.LayoutParams -> params.bottomMargin = margin
        }
        sb.view.layoutParams = params
    }

    /**
     * Each call adds another callback, and block runs on every dismissal, whether by timeout,
     * swipe or dismiss().
     */
    fun onDismissed(block: () -> Unit) {
        sb.addCallback(object: Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                block()
            }
        })
    }

    /**
     * Shows the right-hand button and makes a tap on it dismiss the snackbar.
     */
    fun addCloseButton() {

        buttonRight?.let { it.visibility = View.VISIBLE }

        buttonRight?.setOnClickListener { dismiss() }
    }

    fun dismiss()                     { sb.dismiss() }
    fun setText(text: CharSequence)   { textView0?.text = text }
    fun show()                        { sb.show() }

    fun setOnTouchUpListener(listener: () -> Unit) {
        // Returns true, consuming every touch event; on finger lift it calls performClick and then
        // listener.
        sb.view.setOnTouchListener { _, event -> if (event.action == MotionEvent.ACTION_UP) { sb.view.performClick(); listener() }; true }
    }
}
