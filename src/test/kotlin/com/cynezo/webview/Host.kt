package com.cynezo.webview

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.cynezo.webview.activities.MainActivity
import com.cynezo.webview.activities.SignInActivity
import com.cynezo.webview.singletons.loggedInUsersList
import com.cynezo.webview.singletons.readyToNav
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * The host's part in tests: the stand-in service, a person's typing and taps, and the main looper
 * idled until Volley's answers arrive.
 */
object Host {
    /**
     * Starts from a clean process state: the app's users live in top-level properties that outlive
     * one test's Application.
     */
    fun reset() {
        StubServer.start()
        StubServer.reset()
        newProcess()
    }

    /** What a new process starts without; preferences and the service's sessions stay. */
    fun newProcess() {
        loggedInUsersList.clear()
        App.W2WData.startupLocation = App.StartupLocations.DASHBOARD
        readyToNav = false
        App.mainNavigationActivity = null
    }

    fun idleUntil(timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    fun <T : AppCompatActivity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Types into the sign-in screen, taps Sign In and waits for the screen it opens.
     */
    fun signIn(username: String, password: String): Intent {
        val screen = launch(SignInActivity::class.java)
        screen.findViewById<EditText>(R.id.usernameEditText).setText(username)
        screen.findViewById<EditText>(R.id.passwordEditText).setText(password)
        screen.findViewById<android.view.View>(R.id.signInButton).performClick()
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        return shadowOf(screen).nextStartedActivity
    }

    fun signInToMain(username: String, password: String): MainActivity =
        launch(MainActivity::class.java, signIn(username, password))

    /** Taps a bottom-navigation tab and waits for the tab's screen. */
    inline fun <reified T : androidx.fragment.app.Fragment> openTab(main: MainActivity, itemId: Int): T {
        main.binding.bottomNavView.selectedItemId = itemId
        idleUntil { main.vm.findFragment<T>()?.view != null }
        return main.vm.findFragment<T>()!!
    }
}
