/*
 * Builds a dialog that lists notifications as two-line rows, title over body, with a single CLOSE
 * button. setItemOnClickListener installs the row adapter and the tap handler, and present then
 * creates, shows and recolors the dialog.
 */
package w2w.archived

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import w2w.W2WColor

class W2WNotificationListAlert(context: Context) : AlertDialog.Builder(context) {

    /**
     * The handler is empty, so tapping CLOSE only triggers the builder's default dismissal.
     */
    init {
        setPositiveButton("CLOSE") { _, _ ->
        }
    }
    fun dismissAllButtonTap() {

    }

    fun setItemOnClickListener(onClickListener: DialogInterface.OnClickListener) {

        val nTitles = arrayListOf<String>()

        val nBodies = arrayListOf<String>()
        // Two-line rows: title in text1, body in text2
        val adapter: ArrayAdapter<String> = object : ArrayAdapter<String>(this.context, android.R.layout.simple_list_item_2, android.R.id.text1, nTitles) {
            // Reads nTitles and nBodies at the same position, so the two lists must stay the same
            // length or a row lookup throws.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val text1 = view.findViewById<TextView>(android.R.id.text1)
                val text2 = view.findViewById<TextView>(android.R.id.text2)
                text1.text = nTitles[position]
                text2.text = nBodies[position]
                return view
            }
        }
        setAdapter(adapter, onClickListener)
    }

    fun present() {
        val dialog = this.create()
        dialog.show()

        // The buttons are looked up only after show(), because the dialog builds its views at that
        // point; all three are tinted blue.
        val buttons = arrayListOf(dialog.getButton(AlertDialog.BUTTON_POSITIVE), dialog.getButton(AlertDialog.BUTTON_NEUTRAL), dialog.getButton(AlertDialog.BUTTON_NEGATIVE))
        buttons.forEach {
            it.setTextColor(W2WColor.Colors.blue.parseInt)
        }
    }



}
