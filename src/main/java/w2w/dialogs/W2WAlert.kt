/*
 * Provides a styled Material alert builder plus variants built on it: a one-shot Quick alert, a
 * tap-action List, a ListSingleChoice picker, an email TextInput, and a SendEmail prompt that
 * opens an email chooser. Its show() displays the dialog first, then tints any button given a
 * color and applies rounded window backgrounds. Button colors must therefore be set with the
 * colorFor methods before show(). List and ListSingleChoice hand their items to the builder inside
 * their own show() and then call the base show(), so the styling still runs.
 */
package w2w.dialogs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.cynezo.webview.App
import com.cynezo.webview.FontAwesome
import com.cynezo.webview.R
import com.cynezo.webview.extensions.dpToPx
import com.cynezo.webview.extensions.setWindowBackground
import com.cynezo.webview.extensions.withInsets
import com.cynezo.webview.singletons.activeUser
import w2w.QuickDraw
import w2w.W2WColor

open class W2WAlert(context: Context) : MaterialAlertDialogBuilder(context, R.style.W2WAlert) {

    /**
     * Assigns through the property setters, so the title and message reach the builder right away.
     */
    constructor(context: Context, title: String, message: String) : this(context) {
        this.title = title
        this.message = message
    }

    var title: String = ""
    set(value) {
        this.setTitle(value)
    }

    var message: String = ""
    set(value) {
        this.setMessage(value)
    }

    override fun show(): AlertDialog {
        val alertDialog = super.show()
        // Each button is tinted only when a color was stored for it.
        this.positiveButtonColor?.let {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
                setTextColor(it)
            }
        }
        this.neutralButtonColor?.let {
            alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(it)
        }
        this.negativeButtonColor?.let {
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).apply {
                setTextColor(it)
            }
        }

        // listView is non-null only when items or an adapter were set, as in List and
        // ListSingleChoice. In that case the white list sits inside a light-gray rounded window.
        alertDialog.listView?.let {
            // Dividers are inset 16 (converted by dpToPx) on both sides and drawn 1 pixel high.
            it.divider = W2WColor.Colors.lightBlue.drawable().withInsets(16.dpToPx(), 0, 16.dpToPx(), 0)
            it.dividerHeight = 1
            it.setBackgroundColor(W2WColor.Colors.white.parseInt)

            alertDialog.setWindowBackground(QuickDraw.materialRoundCorners(20f, W2WColor.Colors.lightGray.parseInt))
        } ?: run {
            // No list, as in a plain message dialog, so only the window gets a white background
            // with rounded corners.
            alertDialog.setWindowBackground(QuickDraw.materialRoundCorners(20f, W2WColor.Colors.white.parseInt))
        }

        return alertDialog
    }

    /**
     * Null means the theme's own button color is kept. These are set through the colorFor methods
     * and read only in show().
     */
    private var positiveButtonColor: Int? = null
    private var neutralButtonColor: Int? = null
    private var negativeButtonColor: Int? = null

    fun colorForPositiveButton(color: Int) {
        this.positiveButtonColor = color
    }

    fun colorForNeutralButton(color: Int) {
        this.neutralButtonColor = color
    }

    fun colorForNegativeButton(color: Int) {
        this.negativeButtonColor = color
    }

    /**
     * Uses the negative slot with a null listener, so a tap just dismisses; calling it again
     * replaces the label.
     */
    fun addCloseButton(customTitle: String = "Close") {
        setNegativeButton(customTitle, null)
    }

    /**
     * All the work happens in init, so constructing a Quick builds and shows the alert at once. A
     * null title or message is simply left unset.
     */
    class Quick(context: Context, title: String?, message: String?) {
        init {
            W2WAlert(context).apply {
                title?.let {
                    this.title = it
                }
                message?.let {
                    this.message = it
                }
                setPositiveButton("Close", null)
                show()
            }
        }
    }
    class List(context: Context) : W2WAlert(context) {
        /**
         * Each title is kept paired with its action, so the tapped position maps straight to what
         * runs.
         */
        private var items = mutableListOf<Pair<String, () -> Unit>>()

        fun addToList(title: String, onTap: () -> Unit) {
            this.items.add(Pair(title, onTap))
        }

        /**
         * Items reach the builder only here, so addToList calls made after show() do not appear in
         * the shown dialog.
         */
        override fun show(): AlertDialog {
            setItems(items.map { it.first }.toTypedArray()) { list, position ->
                items[position].second.invoke()
            }
            return super.show()
        }
    }
    class ListSingleChoice(context: Context) : W2WAlert(context) {
        /**
         * selectedIndex is the row checked at open, 0 being the first. onSelectIndex receives each
         * tapped index, and the dialog stays open on a tap.
         */
        var itemTitles = mutableListOf<CharSequence>()
        var selectedIndex = 0
        var onSelectIndex: (index: Int) -> Unit = {}


        override fun show(): AlertDialog {
            setSingleChoiceItems(itemTitles.toTypedArray(), selectedIndex) { l, i -> onSelectIndex.invoke(i) }
            return super.show()
        }

    }
    class TextInput(context: Context) : W2WAlert(context) {

        /**
         * Serves as the dialog's custom view, and callers read the entered text from this field.
         */
        val editText = EditText(context)

        init {
            editText.run {
                hint = "Your Email Address"
                isSingleLine = true
                setTextColor(W2WColor.Colors.blue.parseInt)
            }
            this.setView(editText)
            addCloseButton()
        }

        /**
         * The margins are applied after show(), since the EditText gets layout params only once
         * the dialog has placed it. If those params are not MarginLayoutParams, the block is
         * skipped.
         */
        override fun show(): AlertDialog {
            return super.show().apply {
                val layoutParams = editText.layoutParams as? ViewGroup.MarginLayoutParams
                layoutParams?.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    leftMargin = 8f.dpToPx()
                    rightMargin = 8f.dpToPx()
                    topMargin = 8f.dpToPx()
                }
            }
        }

    }
    /**
     * Confirmation alert whose Go button opens an email chooser filled from setEmailInfo. User
     * info can be appended to the subject and technical details to the body, while Close just
     * dismisses.
     */
    class SendEmail(context: Context) : W2WAlert(context) {

        init {
            addCloseButton()
            setPositiveButton("Go") { _, _ -> startEmail()}
            setIcon(FontAwesome.envelope.drawable(null, FontAwesome.Style.Light))
        }

        /**
         * Each part defaults to empty, so a part that is never set adds nothing to the email.
         */
        private var recipient = ""
        private var emailSubject = ""
        private var userInfo = ""
        private var emailBody = ""
        private var technicalInfo = ""

        fun setEmailInfo(recipient: String, subject: String, body: String) {
            this.recipient = recipient
            this.emailSubject = subject
            this.emailBody = body
        }

        /**
         * The version and user values are captured when this is called, not when Go is tapped, so
         * it must be called after activeUser is set.
         */
        fun addTechnicalInfoToBody(add: Boolean) {
            technicalInfo =
                if (add) "\n\n\n--Technical details; please do not delete--\nApp: ${App.versionName}.${App.versionCode}\nAndroid: ${Build.VERSION.SDK_INT}\nList: ${activeUser.empId}" else ""
        }
        fun addUserInfoToSubject(add: Boolean) {
            //Name, list, list id
            userInfo = if (add) " - ${activeUser.name}, ${activeUser.company}: ${activeUser.companyId}" else ""
        }

        override fun show(): AlertDialog {
            return super.show()
        }

        /**
         * create().show() calls the dialog's own show, not this builder's, so the button colors
         * and window backgrounds from W2WAlert.show() are not applied on this path.
         */
        fun present() {
            create().show()
        }

        private fun startEmail() {
            // The event is logged before the intent is built, so it is recorded even when no email
            // app is found.
            FirebaseAnalytics.getInstance(this.context).logEvent("support_email_start", Bundle())

            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "message/rfc822"
                putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
                // For example, subject "Help" with user info added becomes "Help - name, company:
                // companyId", using activeUser's values.
                putExtra(Intent.EXTRA_SUBJECT, "$emailSubject$userInfo")
                putExtra(Intent.EXTRA_TEXT, "$emailBody$technicalInfo")
            }

            try {
                context.startActivity(
                    Intent.createChooser(intent, "Send mail...")
                )
            } catch (ex: ActivityNotFoundException) {
                // If startActivity throws ActivityNotFoundException, the user sees a short toast
                // instead of the app crashing.
                Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).apply {
                    show()
                }
            }
        }
    }

}
