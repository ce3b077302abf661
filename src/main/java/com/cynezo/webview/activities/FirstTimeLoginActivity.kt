/*
 * Completes a first sign-in: the user picks a new username and password, the service saves them,
 * and only then is the user loaded and added. onCreate sets the prompts and wires the two password
 * watchers and the confirm button. confirm reads the sid, base URL and optional w2aat that
 * createIntent put in the intent. Its EmpNewID request must answer RESULT SUCCESS before
 * HomeParent is fetched with those same values. Only a loaded user is logged and handed to
 * SignInActivity.addUserAndOpenMain, and any failure shows a New Login alert and leaves the screen
 * open for another try.
 */
package com.cynezo.webview.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.VolleyError
import com.cynezo.webview.W2WFirebaseAnalytics
import com.cynezo.webview.databinding.ActivityFirstTimeLoginBinding
import com.cynezo.webview.extensions.jsonObject
import com.cynezo.webview.extensions.string
import org.json.JSONObject
import w2w.NewQuery
import w2w.W2WEmp
import w2w.dialogs.W2WAlert
import w2w.responseTranslation

/**
 * A first login chooses the account's own username and password before the user is added.
 */
class FirstTimeLoginActivity : AppCompatActivity() {
    lateinit var ui: ActivityFirstTimeLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = ActivityFirstTimeLoginBinding.inflate(layoutInflater)
        setContentView(ui.root)
        ui.textView.text = "Welcome! This is your first sign in."
        ui.textView2.text = "Choose the username you will sign in with from now on."
        ui.textView3.text = "Choose a password of at least 4 characters."
        ui.newPasswordEditText.addTextChangedListener(NewPasswordWatcher(this))
        ui.confirmPasswordEditText.addTextChangedListener(ConfirmPasswordWatcher(this))
        ui.confirmButton.setOnClickListener { confirm() }
    }

    private fun confirm() {
        // Error text showing on either password field blocks the request; nothing is sent until
        // both are clear.
        if (!ui.newPasswordInputLayout.error.isNullOrEmpty() || !ui.confirmPasswordInputLayout.error.isNullOrEmpty()) return
        // Without a sid or base URL nothing is sent and no message appears; w2aat may be null.
        val sid = intent.getStringExtra(SID) ?: return
        val baseUrl = intent.getStringExtra(BASE_URL) ?: return
        val w2aat = intent.getStringExtra(W2AAT)
        val user = W2WEmp(sid).apply { this.baseUrl = baseUrl; w2aatToken = w2aat }
        NewQuery.EmpNewID(user, ui.newUsernameEditText.text.toString(), ui.newPasswordEditText.text.toString(),
            ui.caseSensitivePasswordCheckBox.isChecked).fetch(object : NewQuery.NewCompletion {
            override fun response(json: JSONObject) {
                val data = json.jsonObject("data")
                // A reply with no data object also counts as a failure, and its alert then has no
                // message.
                if (data?.string("RESULT") != "SUCCESS") {
                    W2WAlert.Quick(this@FirstTimeLoginActivity, "New Login", data?.string("MSG"))
                    return
                }
                // The new ID is now saved on the service; this second request loads the user
                // record that gets added.
                NewQuery.HomeParent(sid, baseUrl, w2aat, null).fetch { newUser, error ->
                    if (newUser == null) {
                        W2WAlert.Quick(this@FirstTimeLoginActivity, "New Login", error?.responseTranslation())
                        return@fetch
                    }
                    W2WFirebaseAnalytics.FirstTimeLogin.log()
                    SignInActivity.addUserAndOpenMain(this@FirstTimeLoginActivity, newUser, w2aat)
                }
            }

            override fun error(error: VolleyError) {
                W2WAlert.Quick(this@FirstTimeLoginActivity, "New Login", error.responseTranslation())
            }
        })
    }

    companion object {
        private const val SID = "sid"
        private const val BASE_URL = "baseUrl"
        private const val W2AAT = "w2aat"

        fun createIntent(context: Context, sid: String, baseUrl: String, w2aat: String?): Intent =
            Intent(context, FirstTimeLoginActivity::class.java)
                .putExtra(SID, sid).putExtra(BASE_URL, baseUrl).putExtra(W2AAT, w2aat)
    }
}
