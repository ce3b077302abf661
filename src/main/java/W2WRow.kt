/*
 * A table row that inflates its own bound layout and adds a selectable foreground animation to
 * itself. Each time it is attached to a window, it shows each of its three text views only if that
 * view holds text. debugVisible colors the inner layouts and views so their bounds can be seen.
 */
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TableRow

import com.cynezo.webview.databinding.W2wRowBinding
import com.cynezo.webview.extensions.addSelectableAnimationToForeground

class W2WRow(context: Context, attributeSet: AttributeSet? = null) : TableRow(context, attributeSet) {
    lateinit var ui: W2wRowBinding

    init {
        ui = W2wRowBinding.inflate(LayoutInflater.from(context), this, true)
        addSelectableAnimationToForeground(this)
    }

    fun debugVisible() {
        ui.titleLayout.setBackgroundColor(Color.YELLOW)
        ui.rightLayout.setBackgroundColor(Color.CYAN)
        ui.iconTextView.setBackgroundColor(Color.GREEN)
        ui.titleTextView.setBackgroundColor(Color.MAGENTA)
        ui.subtitleTextView.setBackgroundColor(Color.LTGRAY)
    }

    override fun onAttachedToWindow() {
        arrayOf(ui.titleTextView, ui.subtitleTextView, ui.iconTextView).forEach {
            // GONE rather than INVISIBLE, so an empty view takes no room in the row.
            it.visibility = if (it.text.isNotEmpty()) View.VISIBLE else View.GONE
        }
        super.onAttachedToWindow()
    }
}
