/*
 * Drives sign-in through the app's screens under Robolectric and checks the results: the user
 * list, the saved preferences, device-token registration, which tabs are visible and the error
 * dialogs, all against what StubServer holds. Each test starts from Host.reset(). shownTabs
 * reports the tab whose nav host fragment is visible. awaitDialog waits for a dialog newer than
 * the latest one at the moment it is called, so it must be called after the action that opens that
 * dialog.
 */
package com.cynezo.webview

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.cynezo.webview.activities.FirstTimeLoginActivity
import com.cynezo.webview.activities.MainActivity
import com.cynezo.webview.activities.SignInActivity
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.singletons.loggedInUsersList
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Before
    fun setUp() = Host.reset()

    /**
     * Lists the tab locations whose nav host fragment is visible. A tab whose fragment was never
     * created gives null and counts as not shown, so after sign-in exactly one entry is expected.
     */
    private fun shownTabs(main: MainActivity) =
        main.vm.getTabList().filter { it.navHostFragment.value?.isVisible == true }.map { it.tabLocation }

    private fun awaitDialog(): AlertDialog {
        // Remembers the latest dialog at the time of the call, and the wait ends only on a
        // different dialog that is showing. An already open prompt, such as the forgot-ID one, is
        // therefore never taken for the answer, and a dialog shown before this call is not
        // counted.
        val before = ShadowDialog.getLatestDialog()
        Host.idleUntil { ShadowDialog.getLatestDialog().let { it !== before && it?.isShowing == true } }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Reads the android.R.id.message view that AlertDialog uses for its message. A missing view
     * gives the string "null" through toString on a null receiver, so the comparison fails instead
     * of throwing.
     */
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)?.text.toString()

    @Test
    fun employeeThenManagerSignInAndTabs() {
        // Signs in the employee account. The app must register this activity as its main one and
        // show only the dashboard tab.
        val main = Host.signInToMain("ann", "sunrise1")
        assertSame(main, App.mainNavigationActivity)
        assertEquals(listOf(App.TabLocations.DASHBOARD), shownTabs(main))
        val ann = activeUser
        assertTrue(ann.isEmployee && ann.username == "ann" && ann.sub == "E100" && ann.theme == 0)
        val saved = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .getString(main.getString(R.string.saved_data), "")!!
        // The saved-data preference must hold both the session id and the w2aat token of the
        // signed-in user.
        assertTrue(saved.contains(ann.sid) && saved.contains(ann.w2aatToken!!))
        // Token registration finishes later than sign-in, so the test idles until the server has
        // stored a token for this account before comparing it with the device token.
        Host.idleUntil { StubServer.tokens["ann"] != null }
        assertEquals(setOf(FirebaseMessaging.getInstance().token.result), StubServer.tokens["ann"])

        // Clicks each bottom-navigation item in turn, ending back on the dashboard. After each
        // click, only that tab's fragment may be visible.
        for (tab in listOf(main.vm.menuTab, main.vm.scheduleTab, main.vm.moreTab, main.vm.dashboardTab)) {
            main.binding.bottomNavView.findViewById<View>(tab.itemId).performClick()
            assertEquals(listOf(tab.tabLocation), shownTabs(main))
        }

        // Another user: signs in again, gets the next theme and becomes the active one.
        val annDashboard = main.vm.dashboardTab.navHostFragment.value
        // A second sign-in keeps the first user in loggedInUsersList, and the list follows sign-in
        // order.
        val main2 = Host.signInToMain("max", "harbor22")
        assertEquals(listOf("ann", "max"), loggedInUsersList.map { it.username })
        assertTrue(activeUser.isManager && activeUser.theme == 1 && activeUser.sub == "M200")
        assertSame(main2, App.mainNavigationActivity)
        assertEquals(listOf(App.TabLocations.DASHBOARD), shownTabs(main2))
        // The first activity's dashboard nav host must no longer be the instance captured before
        // the second user signed in.
        assertNotSame(annDashboard, main.vm.dashboardTab.navHostFragment.value)
        // Reads the bottom navigation's icon tint for the checked state, which must equal the
        // active user's theme colour. The second user has theme 1.
        val checked = main2.binding.bottomNavView.itemIconTintList!!.getColorForState(intArrayOf(android.R.attr.state_checked), 0)
        assertEquals(activeUser.themeColor(), checked)
    }

    @Test
    fun wrongPasswordShowsTheServiceMessage() {
        val screen = Host.launch(SignInActivity::class.java)
        screen.findViewById<EditText>(R.id.usernameEditText).setText("ann")
        screen.findViewById<EditText>(R.id.passwordEditText).setText("wrong")
        screen.findViewById<View>(R.id.signInButton).performClick()
        // A wrong password shows the server's FAIL message word for word in a dialog.
        assertEquals("The username or password is incorrect.", awaitDialog().message())
        // On failure no user is added and no activity is started.
        assertTrue(loggedInUsersList.isEmpty())
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun forgotIdShowsTheAnswer() {
        val screen = Host.launch(SignInActivity::class.java)
        for ((email, answer) in listOf("max@harbor.example" to "Your ID was sent to max@harbor.example.",
                "nobody@harbor.example" to "No account uses nobody@harbor.example.")) {
            // Each round opens the forgot-ID prompt, finds its only text field by walking the
            // dialog's view tree, submits an address and waits for the answer dialog. A known
            // address and an unknown one give the two different server messages.
            screen.findViewById<View>(R.id.forgotIdButton).performClick()
            val ask = ShadowDialog.getLatestDialog() as AlertDialog
            val field = findEditText(ask.window!!.decorView)!!
            assertEquals("Your Email Address", field.hint)
            field.setText(email)
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            assertEquals(answer, awaitDialog().message())
        }
    }

    @Test
    fun firstLoginChoosesNewLogin() {
        // Host.signIn gives the intent the app would start. An account marked for first login must
        // be routed to FirstTimeLoginActivity.
        val intent = Host.signIn("nia", "welcome")
        assertEquals(FirstTimeLoginActivity::class.java.name, intent.component?.className)
        val screen = Host.launch(FirstTimeLoginActivity::class.java, intent)
        screen.ui.newUsernameEditText.setText("nia.n")
        screen.ui.newPasswordEditText.setText("abc")
        // Validation runs as the text changes: a three-character password is rejected because the
        // minimum is four.
        assertEquals("Password must be at least 4 characters", screen.ui.newPasswordInputLayout.error)
        screen.ui.newPasswordEditText.setText("Tide42")
        screen.ui.confirmPasswordEditText.setText("tide42")
        // A confirmation that differs only in letter case counts as a mismatch.
        assertEquals("Password does not match", screen.ui.confirmPasswordInputLayout.error)
        screen.ui.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Pressing confirm while errors are shown must not start any activity.
        assertNull(shadowOf(screen).nextStartedActivity)

        screen.ui.confirmPasswordEditText.setText("Tide42")
        // With matching passwords and the case-sensitive box checked, confirming starts
        // MainActivity. It leaves exactly one logged-in user, E300, who is also the active user.
        screen.ui.caseSensitivePasswordCheckBox.isChecked = true
        screen.ui.confirmButton.performClick()
        Host.idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertEquals(listOf("E300"), loggedInUsersList.map { it.empId })
        assertSame(loggedInUsersList[0], activeUser)

        // The service took the new login: it signs in (case-sensitive), the old one does not.
        assertEquals(MainActivity::class.java.name, Host.signIn("nia.n", "Tide42").component?.className)
        // The new username with the password in a different case must now fail, because the server
        // stored the new login as case-sensitive.
        Host.launch(SignInActivity::class.java).apply {
            findViewById<EditText>(R.id.usernameEditText).setText("nia.n")
            findViewById<EditText>(R.id.passwordEditText).setText("tide42")
            findViewById<View>(R.id.signInButton).performClick()
        }
        assertEquals("The username or password is incorrect.", awaitDialog().message())
    }

    /**
     * Depth-first search that returns the first EditText in the view tree, or null when there is
     * none.
     */
    private fun findEditText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findEditText(group.getChildAt(it)) } }
}
