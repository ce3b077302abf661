/*
 * Robolectric tests for push notifications, token refresh and user removal. Most tests sign two
 * users into the main screen, then either feed RemoteMessages to W2WFirebaseMessaging or remove a
 * user through the settings screen's prompt. They then check the snackbar, the active user, the
 * menu URL or the next started activity. The helpers read the shared loggedInUsersList and
 * activeUser, so twoUsers or another sign-in must run before user() can find a name. Every
 * asynchronous step is followed by Host.idleUntil before any assertion runs.
 */
package com.cynezo.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cynezo.webview.activities.MainActivity
import com.cynezo.webview.activities.SignInActivity
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.singletons.loggedInUsersList
import com.cynezo.webview.tab_more.UserSettingsActivity
import com.cynezo.webview.tab_menu.WebViewFragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import w2w.ActivityLauncher
import w2w.NewQuery
import w2w.W2WTitleSubtitleRow
import w2w.W2WUserParent

@RunWith(RobolectricTestRunner::class)
class PushAndRemovalTest {
    @Before
    fun setUp() = Host.reset()

    /**
     * Signs in ann and then max, and returns the MainActivity from the second sign-in, with both
     * users now in loggedInUsersList.
     */
    private fun twoUsers(): MainActivity {
        Host.signInToMain("ann", "sunrise1")
        return Host.signInToMain("max", "harbor22")
    }

    /**
     * first throws NoSuchElementException when no logged-in user has this username, so call it
     * only after the user has signed in.
     */
    private fun user(name: String) = loggedInUsersList.first { it.username == name }

    /**
     * Ends the session at the service only. The app's list still holds the user until a refresh
     * notices, which is the case the last test relies on.
     */
    private fun endSessionAtService(user: W2WUserParent) {
        var done = false
        NewQuery.SignOut(user).fetch { _, _ -> done = true }
        Host.idleUntil { done }
    }

    /**
     * Creates a new W2WFirebaseMessaging on each call, so every push and token goes through a
     * fresh service instance.
     */
    private fun service() = Robolectric.setupService(W2WFirebaseMessaging::class.java)

    /**
     * sid picks the logged-in user a push belongs to, and nt picks the page a tap opens. With nt
     * "1", the first test sees ann's recentTradeboard but max's trades.
     */
    private fun push(sid: String, nt: String) = service().onMessageReceived(
        RemoteMessage(mapOf("nt" to nt, "sid" to sid, "tid" to "7"), RemoteMessage.Notification("New message", "Hello")))

    /**
     * Looks only at direct children of the main binding's root and takes the last SnackbarLayout,
     * so null means none is showing there.
     */
    private fun snackbar(main: MainActivity) = (0 until main.binding.root.childCount)
        .map { main.binding.root.getChildAt(it) }.filterIsInstance<Snackbar.SnackbarLayout>().lastOrNull()

    /**
     * Sends a down and then an up at (1,1) as real touch events instead of calling performClick,
     * so the snackbar's own touch handling runs.
     */
    private fun tap(view: android.view.View) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), it, 1f, 1f, 0))
    }

    /**
     * Depth-first collection that includes v itself. A matching view is not searched further, so
     * matches nested inside a match are not returned.
     */
    private fun <T> views(v: android.view.View, type: Class<T>): List<T> = when {
        type.isInstance(v) -> listOf(type.cast(v))
        v is android.view.ViewGroup -> (0 until v.childCount).flatMap { views(v.getChildAt(it), type) }
        else -> emptyList()
    }

    /** The user's settings screen → Remove User → the prompt's Remove User, its SSO checkbox (if any) set to [portal]. */
    private fun removeUser(main: MainActivity, user: W2WUserParent, portal: Boolean = true) {
        ActivityLauncher.userSettings(main, user)
        // userSettings starts the screen through main, and that started intent is then used to
        // build the settings activity.
        val settings = Host.launch(UserSettingsActivity::class.java, shadowOf(main).nextStartedActivity)
        views(settings.window.decorView, W2WTitleSubtitleRow::class.java).first { it.title.toString() == "Remove User" }.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Sets every checkbox in the prompt. When the prompt has no checkbox, portal has no
        // effect.
        views(dialog.window!!.decorView, CheckBox::class.java).forEach { it.isChecked = portal }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The settings screen finishing is the signal that the removal has completed.
        Host.idleUntil { settings.isFinishing }
    }

    @Test
    fun pushShowsSnackbarAndTapOpensTheOwnersPage() {
        val main = twoUsers()
        val ann = user("ann")
        val max = user("max")

        push(ann.sid, "1")
        Host.idleUntil { snackbar(main) != null }
        // The snackbar's text begins with the push title followed by the owner's username in
        // parentheses.
        assertTrue(snackbar(main)!!.findViewById<TextView>(R.id.textView0).text.startsWith("New message (ann)"))
        tap(snackbar(main)!!)
        // Tapping a push switches activeUser to the owner of the sid, even when that user was not
        // active.
        assertEquals(ann, activeUser)
        assertEquals(ann.webLocation.recentTradeboard, menuUrl(main))

        // Waits for the first snackbar to go away, otherwise snackbar() could still return it
        // after the second push.
        Host.idleUntil { snackbar(main) == null }
        push(max.sid, "1")
        Host.idleUntil { snackbar(main) != null }
        tap(snackbar(main)!!)
        assertEquals(max, activeUser)
        assertEquals(max.webLocation.trades, menuUrl(main))

        Host.idleUntil { snackbar(main) == null }
        // Neither a push with an unknown sid nor the following message with no notification part
        // should produce a snackbar.
        push("NOSUCHSID", "1")
        service().onMessageReceived(RemoteMessage(mapOf("nt" to "1", "sid" to ann.sid)))
        Host.idleUntil { true }
        assertNull(snackbar(main))

        // Tapped while the app was closed: the extras reach the main screen.
        val extras = Bundle().apply { putString("nt", "13"); putString("sid", ann.sid); putString("tid", "7") }
        // Extras with nt "13" open ann's timeOff page, and she becomes the active user.
        val again = Host.launch(MainActivity::class.java, Intent(main, MainActivity::class.java).putExtras(extras))
        assertEquals(ann, activeUser)
        assertEquals(ann.asEmp()!!.webLocation.timeOff, menuUrl(again))
    }

    @Test
    fun newTokenReachesTheServiceForEveryUser() {
        twoUsers()
        service().onNewToken("token-42")
        // onNewToken must deliver the token for each logged-in user, so the test waits until
        // StubServer records it under both names.
        Host.idleUntil { listOf("ann", "max").all { StubServer.tokens[it]?.contains("token-42") == true } }
    }

    @Test
    fun removeUserSignsOutAndTheLastOneOpensSignIn() {
        val main = twoUsers()
        val max = user("max")
        removeUser(main, max)
        assertEquals(listOf("ann"), loggedInUsersList.map { it.username })
        assertEquals("ann", activeUser.username)
        // Refreshing the removed user afterwards reports an expired session, which shows that
        // removal also signed max out at the service.
        max.refreshHomeJso(main)
        Host.idleUntil { max.sessionExpired } // signed out at the service

        removeUser(main, activeUser)
        assertTrue(loggedInUsersList.isEmpty())
        // Removing the last remaining user makes the main screen start SignInActivity.
        assertEquals(SignInActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun ssoSessionSignsOutToItsPortal() {
        val app = RuntimeEnvironment.getApplication()
        // An SSO app link opened in MainActivity is forwarded to sign-in, and the forwarded intent
        // is taken from the shadow.
        val signIn = Host.launch(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://shiftapp.example/mobileapp/sso?companyid=7001")))
            .let { shadowOf(it).nextStartedActivity }
        val screen = Host.launch(SignInActivity::class.java, signIn)
        // The web login fragment is created asynchronously, so the test waits until it has a view
        // before reading its WebView.
        Host.idleUntil { (screen.supportFragmentManager.findFragmentByTag("WebViewFragmentAppLink") as WebViewFragment?)?.view != null }
        val webView = (screen.supportFragmentManager.findFragmentByTag("WebViewFragmentAppLink") as WebViewFragment).ui.webView
        // Reports a finished page load at the URL that webLogin builds from the last loaded URL
        // and ann's credentials.
        shadowOf(webView).webViewClient.onPageFinished(webView, webLogin(shadowOf(webView).lastLoadedUrl, "ann", "sunrise1"))
        Host.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val main = Host.launch(MainActivity::class.java, shadowOf(app).nextStartedActivity)
        assertEquals("ann", activeUser.username)

        removeUser(main, activeUser, portal = true)
        assertTrue(loggedInUsersList.isEmpty())
        // With the SSO checkbox set, removal opens the portal's logout page for the same companyid
        // as the app link.
        assertEquals("https://shiftapp.example/cgi-bin/login.dll/logout?companyid=7001", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun sessionsEndedAtTheServiceAreRemovedAtTheNextRefresh() {
        val main = twoUsers()
        val app = main.application as App
        // max's session is ended at the service while both users are still listed.
        endSessionAtService(user("max"))
        // Start-up's refresh of every user: the ended session is removed once navigation is ready.
        app.refreshAllUsersHomeJso(main) {}
        Host.idleUntil { loggedInUsersList.size == 1 }
        assertEquals("ann", activeUser.username)

        // Once ready, a refresh that finds the session ended removes it at once.
        endSessionAtService(activeUser)
        activeUser.refreshHomeJso(main)
        Host.idleUntil { loggedInUsersList.isEmpty() }
        // The expiry is shown as a toast, and because no user remains, sign-in opens.
        assertEquals("User session expired", ShadowToast.getTextOfLatestToast())
        assertEquals(SignInActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
