/*
 * Robolectric tests of the More tab: the list of signed-in users and switching between them, the
 * startup location setting, changing a login, and notification settings. Helpers open the tab with
 * Host.openTab and follow each started activity by launching its intent through Host.launch. Rows
 * are found by title by walking the view tree. Each test starts from Host.reset, and every sign-in
 * goes through SignInActivity.
 */
package com.cynezo.webview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.VolleyError
import com.cynezo.webview.activities.MainActivity
import com.cynezo.webview.activities.SignInActivity
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.singletons.loggedInUsersList
import com.cynezo.webview.tab_more.ChangeLoginActivity
import com.cynezo.webview.tab_more.MoreFragment
import com.cynezo.webview.tab_more.NotificationsActivity
import com.cynezo.webview.tab_more.UserSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import w2w.NewQuery
import w2w.W2WTitleSubtitleRow

@RunWith(RobolectricTestRunner::class)
class MoreTest {
    @Before
    fun setUp() = Host.reset()

    private fun moreTab(main: MainActivity): MoreFragment = Host.openTab(main, R.id.nav_graph_more)

    private fun userRows(more: MoreFragment) =
        (0 until more.ui.tableLayout.childCount).map { more.ui.tableLayout.getChildAt(it) as W2WTitleSubtitleRow }

    /**
     * The most recent dialog; the cast fails when that dialog is not an AlertDialog.
     */
    private fun alert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Taps a row of that dialog's list, the way a user picks an option.
     */
    private fun pick(position: Int) = alert().listView.performItemClick(null, position, position.toLong())

    /** The activity the given one started, launched the way the host would. */
    private fun <T : AppCompatActivity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        // Fails before launching anything when the started activity is not of the expected type.
        assertEquals(type.name, intent.component?.className)
        return Host.launch(type, intent)
    }

    /**
     * Depth-first search that returns the first row with the title in view order, or null.
     */
    private fun View.rowTitled(title: String): W2WTitleSubtitleRow? = when {
        this is W2WTitleSubtitleRow && this.title.toString() == title -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).rowTitled(title) }
        else -> null
    }

    /** More tab → the user's row → its settings screen → the row titled [row]. */
    private fun <T : AppCompatActivity> fromUserSettings(main: MainActivity, index: Int, row: String, type: Class<T>): T {
        userRows(moreTab(main))[index].performClick()
        val settings = next(main, UserSettingsActivity::class.java)
        // !! fails the test when no row carries that title.
        settings.window.decorView.rowTitled(row)!!.performClick()
        return next(settings, type)
    }

    @Test
    fun listsSignedInUsersAndSwitches() {
        val first = Host.signInToMain(EMP, EMP_PW)
        moreTab(first).ui.addUserRow.performClick()
        // Add user opens the sign-in screen.
        assertEquals(SignInActivity::class.java.name, shadowOf(first).nextStartedActivity.component?.className)
        val main = Host.signInToMain(MGR, MGR_PW)
        val more = moreTab(main)
        val rows = userRows(more)
        assertEquals(loggedInUsersList.map { it.header }, rows.map { it.title.toString() })
        // Both sign-ins are listed, in the order of loggedInUsersList.
        assertEquals(2, rows.size)
        val check = FontAwesome.checkCircle.unicode
        // Only the second row, the manager who signed in last and is therefore active, shows the
        // check icon.
        assertEquals(listOf(false, true), rows.map { it.iconTextView.text == check })
        assertEquals(loggedInUsersList[1].themeColor(), rows[1].iconTextView.currentTextColor)

        more.ui.switchAccountRow.performClick()
        // Picks the first user in the switch dialog.
        pick(0)
        assertEquals(loggedInUsersList[0], activeUser)
        // The icons update asynchronously, so the test waits until the check moves to the first
        // row.
        Host.idleUntil { userRows(more).map { it.iconTextView.text == check } == listOf(true, false) }

        // Pull to refresh re-reads every user's home.jso, then the rows.
        loggedInUsersList.forEach { it.name = "" }
        more.ui.refreshLayout.isRefreshing = true
        // The names were blanked above, so the subtitles asserted below can only come from this
        // refresh. It starts at index 0, and the spinner turning off marks its end.
        more.recursiveHomeFor(0)
        Host.idleUntil { !more.ui.refreshLayout.isRefreshing }
        assertEquals(listOf("Ann Baker (ann)", "Max Chef (max)"), userRows(more).map { it.subtitle.toString() })
    }

    @Test
    fun startupLocationSurvivesRelaunch() {
        val more = moreTab(Host.signInToMain(EMP, EMP_PW))
        more.ui.startupLocationRow.performClick()
        // Picks by enum ordinal, so the dialog's items must follow the StartupLocations order.
        pick(App.StartupLocations.MENU.ordinal)
        assertEquals("Menu", more.ui.startupLocationRow.subtitle.toString())

        // Clears the in-memory state and reloads the saved data, as a new process would.
        loggedInUsersList.clear()
        App.W2WData.startupLocation = App.StartupLocations.DASHBOARD
        App.W2WData.loadUserData()
        assertEquals(App.StartupLocations.MENU, App.W2WData.startupLocation)
        val again = Host.launch(MainActivity::class.java)
        // The relaunched main screen opens on the saved tab.
        assertEquals(R.id.nav_graph_menu, again.binding.bottomNavView.selectedItemId)
    }

    @Test
    fun changeLogin() {
        val main = Host.signInToMain(EMP, EMP_PW)
        val screen = fromUserSettings(main, 0, "Change Login", ChangeLoginActivity::class.java)
        fun submit(currentPw: String) = with(screen.ui) {
            currentUsernameEditText.setText(EMP)
            currentPasswordEditText.setText(currentPw)
            newUsernameEditText.setText("renamed")
            newPasswordEditText.setText("abc")
            // With new password abc and no confirmation, the fab stays invisible.
            assertEquals(View.INVISIBLE, fab.visibility)
            newPasswordEditText.setText("newpass1")
            confirmPasswordEditText.setText("newpass1")
            // Matching new and confirm passwords make the fab visible.
            assertEquals(View.VISIBLE, fab.visibility)
            fab.performClick()
        }
        submit("wrong")
        Host.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Your current username or password is incorrect.", alert().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // A rejected change keeps the screen open.
        assertFalse(screen.isFinishing)

        submit(EMP_PW)
        // A successful change finishes the screen.
        Host.idleUntil { screen.isFinishing }
        assertEquals("renamed", loggedInUsersList[0].username)
        // The new credentials sign in and lead to MainActivity.
        assertEquals(MainActivity::class.java.name, Host.signIn("renamed", "newpass1").component?.className)

        // The stand-in keeps changes for the whole run: the seed login comes back for other tests.
        var restored = false
        // Reverts the change; either completion ends the wait, so an error here does not leave the
        // test waiting.
        NewQuery.ChangeLogin(loggedInUsersList[0]).fetch("renamed", "newpass1", EMP, EMP_PW, false, object : NewQuery.NewCompletion {
            override fun response(json: JSONObject) { restored = true }
            override fun error(error: VolleyError) { restored = true }
        })
        Host.idleUntil { restored }
    }

    private fun openNotifications(main: MainActivity, index: Int): ExpandableListView {
        val screen = fromUserSettings(main, index, "Notifications", NotificationsActivity::class.java)
        // The screen's content view is the ExpandableListView itself.
        val list = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ExpandableListView
        // The adapter appears once the settings have loaded.
        Host.idleUntil { list.expandableListAdapter != null }
        return list
    }

    private fun sections(list: ExpandableListView) =
        (0 until list.expandableListAdapter.groupCount).map { list.expandableListAdapter.getGroup(it) as String }

    /** Taps the first setting of the first section, leaves the screen and waits for the save. */
    private fun toggleFirstAndLeave(list: ExpandableListView): Boolean {
        fun first(): CheckedTextView {
            // Measuring and laying out by hand makes the list create its child views.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 2000)
            // Flat position 1, right after the first group's header, is taken as the first
            // setting.
            return list.getChildAt(1).findViewById(R.id.checkText1)
        }
        val before = first().isChecked
        val toasts = ShadowToast.shownToastCount()
        // Clicks the same flat position that first() reads.
        list.performItemClick(list.getChildAt(1), 1, 0)
        assertEquals(!before, first().isChecked)
        (list.context as Activity).finish()
        // Finishing the activity sets off the save. Comparing toast counts keeps an earlier toast
        // from being taken for this save's confirmation.
        Host.idleUntil { ShadowToast.shownToastCount() > toasts }
        assertEquals("Notification settings saved.", ShadowToast.getTextOfLatestToast())
        return !before
    }

    @Test
    fun notificationSettingsLoadToggleAndSave() {
        Host.signInToMain(MGR, MGR_PW)
        // Manager first, then employee, so user row 0 is the manager and row 1 the employee.
        val main = Host.signInToMain(EMP, EMP_PW)
        assertEquals(MGR_SECTIONS, sections(openNotifications(main, 0)))
        val list = openNotifications(main, 1)
        assertEquals(EMP_SECTIONS, sections(list))
        val saved = toggleFirstAndLeave(list)
        // Read back, then put the stand-in's setting back for other tests.
        assertEquals(!saved, toggleFirstAndLeave(openNotifications(main, 1)))
    }

    companion object {
        const val EMP = "ann"
        const val EMP_PW = "sunrise1"
        const val MGR = "max"
        const val MGR_PW = "harbor22"
        val EMP_SECTIONS = listOf("General", "When another worker...", "When manager...", "Automatic Shift Reminders")
        val MGR_SECTIONS = listOf("General", "When a worker...", "When another manager...")
    }
}
