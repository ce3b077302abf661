package com.cynezo.webview

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/**
 * The start (README "Start"): does the host's part of running the app. It starts the stand-in
 * service, lets Robolectric create App from the manifest, launches the launcher activity, follows
 * the activities the app starts, optionally signs in with -Dstart.user / -Dstart.password, and
 * prints the visible texts of the screen it lands on and the device tokens the service holds. Not a
 * test (surefire skips the name).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun start() {
        StubServer.start()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        var screen = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val user = System.getProperty("start.user")
        if (!user.isNullOrEmpty()) {
            screen.findViewById<EditText>(R.id.usernameEditText).setText(user)
            screen.findViewById<EditText>(R.id.passwordEditText).setText(System.getProperty("start.password", ""))
            screen.findViewById<View>(R.id.signInButton).performClick()
            screen = awaitAnswer(screen)
        }
        idle(1500)
        println("\n=== ${screen.javaClass.simpleName} ===")
        texts(screen.window.decorView).forEach { println(it) }
        ShadowDialog.getLatestDialog()?.takeIf(Dialog::isShowing)?.let { dialog ->
            println("--- dialog ---")
            texts(dialog.window!!.decorView).forEach { println(it) }
        }
        println("--- device token ${FirebaseMessaging.getInstance().token.result}; the service holds ${StubServer.tokens} ---")
    }

    /** Starts the intent's activity as Android would and follows whatever activity it starts. */
    private fun launch(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        return shadowOf(app).nextStartedActivity?.let { launch(it) } ?: activity
    }

    /** Idles until the app starts another screen or shows a dialog (at most 30 s). */
    private fun awaitAnswer(screen: Activity): Activity {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            idle(50)
            shadowOf(app).nextStartedActivity?.let { return launch(it) }
            if (ShadowDialog.getLatestDialog()?.isShowing == true) return screen
        }
        return screen
    }

    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } while (System.currentTimeMillis() < end)
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is EditText -> listOf("[${view.hint ?: ""}] " + (view.transformationMethod?.getTransformation(view.text, view) ?: view.text))
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
