/*
 * Builds the account-switch dialog: a centered title, a single-choice list of loggedInUsersList
 * headers, and a Close button. The active user is checked, and each row is tinted with its user's
 * theme color. setListener installs that list and passes each tap's position to the caller. It
 * must run before show(), because show() creates the dialog, styles its list view and buttons, and
 * slides the window down into place.
 */
package w2w.dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.cynezo.webview.extensions.addSelectableBackgroundLayer
import com.cynezo.webview.extensions.dpToPx
import com.cynezo.webview.extensions.setWindowBackground
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.singletons.loggedInUsersList
import w2w.QuickDraw
import w2w.W2WColor

class W2WChangeUserAlert(context: Context) : MaterialAlertDialogBuilder(context) {
    var background: MaterialShapeDrawable

    init {
        // The cast assumes the builder's background is a MaterialShapeDrawable. The 20 corner size
        // set below goes on that same drawable.
        background = getBackground() as MaterialShapeDrawable

        setCustomTitle(TextView(context).apply {
            text = "SWITCH ACCOUNT"
            textSize = 16f
            setBackgroundColor(W2WColor.Colors.lightGray.parseInt)
            setTextColor(W2WColor.Colors.blue.parseInt)
            setPadding(0, 16f.dpToPx(), 0, 0)
            gravity = Gravity.CENTER
        })

        background.setCornerSize(20f)
        setPositiveButton("Close", null)
    }

    override fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener?): MaterialAlertDialogBuilder {
        return super.setOnCancelListener(onCancelListener)
    }
    override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?): MaterialAlertDialogBuilder {
        return super.setOnDismissListener(onDismissListener)
    }
    fun setListener(clickListener: (DialogInterface, Int) -> Unit) {
        // The headers are copied here to give the adapter its count, while getView rereads
        // loggedInUsersList by position. The list must therefore not shrink while the dialog is
        // open.
        val headers = loggedInUsersList.map { it.header }
        setAdapter(object : ArrayAdapter<String>(
            context, android.R.layout.select_dialog_singlechoice, headers) {

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val user = loggedInUsersList[position]
                val ps = 12f.dpToPx()
                val pt = 8f.dpToPx()
                val pe = 8f.dpToPx()
                val pb = 8f.dpToPx()
                val minHeight = 45f.dpToPx()

                // The select_dialog_singlechoice row is a CheckedTextView. Rows are recycled, so
                // every property below is set again on each call.
                val view: CheckedTextView = super.getView(position, convertView, parent) as CheckedTextView
                view.run {
                    checkMarkTintList = ColorStateList.valueOf(user.themeColor())
                    // Only the row whose user equals activeUser shows the check mark.
                    isChecked = user == activeUser
                    setPaddingRelative(ps, pt, pe, pb)
                    minimumHeight = minHeight
                    maxLines = 2
                    ellipsize = TextUtils.TruncateAt.END
                    setTextColor(user.themeColor())
                    addSelectableBackgroundLayer(context)
                }
                return view
            }
        }, { dialogInterface, position -> clickListener(dialogInterface, position) })
    }

    /**
     * The dialog is created and shown first, since its button and listView exist only then.
     * listView is used without a null check, so setListener must have been called.
     */
    override fun show(): AlertDialog {
        val alert = create()
        alert.show()
        alert.run {
            getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(W2WColor.Colors.blue.parseInt)
            with (listView) {
                setBackgroundColor(W2WColor.Colors.white.parseInt)
            }
            setWindowBackground(QuickDraw.roundedCorner(20f, W2WColor.Colors.lightGray.parseInt))

            // The window starts 100 pixels higher and slides down to its place over 200 ms.
            this.window?.decorView?.run {
                this.translationY = -100f
                this.animate().translationY(0f).setStartDelay(0).setDuration(200).start()
            }

        }
        return alert
    }
}
