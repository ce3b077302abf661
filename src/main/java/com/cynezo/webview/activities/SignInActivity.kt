/*
 * Signs a user in with a username and password and routes the reply. A failure shows the service
 * message, a first login goes to FirstTimeLoginActivity, and any other success loads the user with
 * HomeParent before addUserAndOpenMain adds it and opens MainActivity. forgotId asks for a value
 * in a text-input alert and shows the service's MSG or the translated error.
 * FirstTimeLoginActivity also ends through addUserAndOpenMain, so both paths finish the same way.
 */
package com.cynezo.webview.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.VolleyError
import com.cynezo.webview.R
import com.cynezo.webview.extensions.jsonObject
import com.cynezo.webview.extensions.string
import com.cynezo.webview.singletons.W2WPrinter
import com.cynezo.webview.singletons.addNewUser
import org.json.JSONObject
import w2w.NewQuery
import w2w.W2WAppLink
import w2w.W2WUserParent
import w2w.dialogs.W2WAlert
import w2w.responseTranslation

/**
 * The sign-in screen. The service answers androidlogin with
 * {"data":{"RESULT":"SUCCESS","SID":…,"BaseURL":…,"w2aat":…,"FirstLogin":"Y"|"N"}}
 * or {"data":{"RESULT":"FAIL","MSG":…}}.
 */
class SignInActivity : AppCompatActivity() {
    private val p = W2WPrinter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        val username = findViewById<EditText>(R.id.usernameEditText)
        val password = findViewById<EditText>(R.id.passwordEditText)
        findViewById<Button>(R.id.signInButton).setOnClickListener {
            signIn(username.text.toString(), password.text.toString())
        }
        findViewById<Button>(R.id.forgotIdButton).setOnClickListener { forgotId() }
        // An SSO app link passed on by MainActivity (nobody signed in yet) opens its login here.
        if (savedInstanceState == null) W2WAppLink.createAsMobileApp(intent)?.showWebView(supportFragmentManager)
    }

    private fun signIn(username: String, password: String) {
        NewQuery.SignIn(username, password).fetch(object : NewQuery.NewCompletion {
            override fun response(json: JSONObject) {
                val data = json.jsonObject("data")
                // A reply with no data object is handled as a failure with no message.
                if (data?.string("RESULT") != "SUCCESS") {
                    W2WAlert.Quick(this@SignInActivity, "Sign In Failed", data?.string("MSG"))
                    return
                }
                val sid = data.string("SID") ?: ""
                val baseUrl = data.string("BaseURL") ?: ""
                val w2aat = data.string("w2aat")
                // The session values go on to the first-login screen, which loads the user itself
                // once the new ID is saved.
                if (data.string("FirstLogin") == "Y") {
                    startActivity(FirstTimeLoginActivity.createIntent(this@SignInActivity, sid, baseUrl, w2aat))
                    return
                }
                // The user record is loaded with the session values taken from the reply.
                NewQuery.HomeParent(sid, baseUrl, w2aat, null).fetch { user, error ->
                    if (user != null) addUserAndOpenMain(this@SignInActivity, user, w2aat)
                    else W2WAlert.Quick(this@SignInActivity, "Sign In Failed", error?.responseTranslation())
                }
            }

            override fun error(error: VolleyError) {
                // Logged through the printer as well as shown to the user.
                p.error("SignIn error: $error")
                W2WAlert.Quick(this@SignInActivity, "Sign In Failed", error.responseTranslation())
            }
        })
    }

    private fun forgotId() {
        W2WAlert.TextInput(this).apply {
            setTitle("Forgot ID")
            setPositiveButton("Send") { _, _ ->
                NewQuery.ForgotId(editText.text.toString()).fetch { answer, error ->
                    val message = answer?.let { JSONObject(it).optJSONObject("data")?.optString("MSG") } ?: error?.responseTranslation()
                    W2WAlert.Quick(this@SignInActivity, "Forgot ID", message)
                }
            }
        }.show()
    }

    companion object {
        /**
         * Adds the signed-in user as the active one and opens the main screen on a fresh task.
         */
        fun addUserAndOpenMain(context: Context, user: W2WUserParent, w2aat: String?) {
            // The user is added and made active, with no deep link and no cookies, before
            // MainActivity starts, since MainActivity sends anyone without an active user back to
            // sign in.
            addNewUser(user, setActiveUser = true, w2aat = w2aat, deepLinkUrl = null, cookieMap = mapOf(), context = context)
            // Clearing the task removes the sign-in and first-login screens, so Back does not lead
            // to them.
            context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}
