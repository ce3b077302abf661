/*
 * Changes a user's username and password. Five text watchers call showConfirmButton after every
 * edit to show or hide the fab, and the fab sends the current and new credentials through
 * NewQuery.ChangeLogin. The user is taken from loggedInUsersList by the "user" index extra,
 * resolved lazily on first use in onCreate. On success the new username is stored and saved
 * through App.W2WData before the screen closes. A failed result or a network error is shown in an
 * alert and leaves the screen open.
 */
package com.cynezo.webview.tab_more

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.VolleyError
import com.cynezo.webview.App
import com.cynezo.webview.FontAwesome
import com.cynezo.webview.databinding.ActivityChangeLoginBinding
import com.cynezo.webview.singletons.W2WPrinter
import com.cynezo.webview.singletons.loggedInUsersList
import org.json.JSONObject
import w2w.NewQuery
import w2w.W2WColor
import w2w.dialogs.W2WAlert
import w2w.responseTranslation

/**
 * Changes the username and password of the user at extra "user"; the fab shows once every field is
 * valid.
 */
class ChangeLoginActivity : AppCompatActivity() {
    val p = W2WPrinter(this)
    lateinit var ui: ActivityChangeLoginBinding
    /**
     * This is the shortest new password showConfirmButton accepts, so a 3-character password keeps
     * the fab hidden.
     */
    val minPasswordChars = 4
    val currentUn get() = ui.currentUsernameEditText.text.toString()
    val newUn get() = ui.newUsernameEditText.text.toString()
    private val newPw get() = ui.newPasswordEditText.text.toString()
    /**
     * A missing extra gives index 0, and an index past the end of the list throws on first access.
     */
    private val user by lazy { loggedInUsersList[intent.getIntExtra("user", 0)] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = ActivityChangeLoginBinding.inflate(layoutInflater)
        setContentView(ui.root)
        ui.currentTextView.text = "Current login for ${user.header}"
        ui.newTextView.text = "New login"
        ui.fab.setImageDrawable(FontAwesome.checkCircle.drawable(null, FontAwesome.Style.Solid, W2WColor.Colors.white.parseInt))
        // The fab stays hidden until some edit makes showConfirmButton true.
        ui.fab.visibility = View.INVISIBLE
        ui.currentUsernameEditText.addTextChangedListener(CurrentUsernameWatcher(this))
        ui.currentPasswordEditText.addTextChangedListener(CurrentPasswordWatcher(this))
        ui.newUsernameEditText.addTextChangedListener(NewUsernameWatcher(this))
        ui.newPasswordEditText.addTextChangedListener(NewPasswordWatcher(this))
        ui.confirmPasswordEditText.addTextChangedListener(ConfirmPasswordWatcher(this))
        ui.fab.setOnClickListener { changeLogin() }
    }

    fun setConfirmPasswordError() {
        val confirmPw = ui.confirmPasswordEditText.text.toString()
        // An empty confirmation shows no error, so the field is not flagged before the user starts
        // typing.
        ui.confirmPasswordLayout.error = if (confirmPw.isNotEmpty() && confirmPw != newPw) "Passwords do not match" else null
    }

    /**
     * Every field must be filled, the new password must be at least minPasswordChars long, and it
     * must equal the confirmation: "abcd" confirmed as "abcd" passes, while "abc" does not.
     */
    fun showConfirmButton(): Boolean = currentUn.isNotEmpty() && ui.currentPasswordEditText.length() > 0 && newUn.isNotEmpty() &&
        newPw.length >= minPasswordChars && newPw == ui.confirmPasswordEditText.text.toString()

    private fun changeLogin() {
        val query = NewQuery.ChangeLogin(user)
        query.fetch(currentUn, ui.currentPasswordEditText.text.toString(), newUn, newPw, ui.caseSensitiveCheckBox.isChecked, object : NewQuery.NewCompletion {
            override fun response(json: JSONObject) {
                // A reply can arrive with resultSuccess false; its message is shown and nothing is
                // changed locally.
                if (!query.resultSuccess) {
                    W2WAlert.Quick(this@ChangeLoginActivity, "Change Login", query.message)
                    return
                }
                // Only the username is kept locally; the new password is not stored here.
                user.username = newUn
                App.W2WData.save(this@ChangeLoginActivity)
                Toast.makeText(applicationContext, "Your login has been changed.", Toast.LENGTH_LONG).show()
                finish()
            }

            override fun error(error: VolleyError) {
                p.error("ChangeLogin error: $error")
                W2WAlert.Quick(this@ChangeLoginActivity, "Change Login", error.responseTranslation())
            }
        })
    }
}
