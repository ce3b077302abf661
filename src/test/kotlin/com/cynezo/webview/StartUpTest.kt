/*
 * Checks what the app does at start. With nobody signed in it routes from MainActivity to
 * SignInActivity, and saved users are written and read back. After Host.newProcess() and
 * app.onCreate() the same users come back, and their home data is fetched once MainActivity
 * launches. Host.reset() runs before each test.
 */
package com.cynezo.webview

import androidx.preference.PreferenceManager
import com.cynezo.webview.activities.MainActivity
import com.cynezo.webview.activities.SignInActivity
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.singletons.loggedInUsersList
import com.cynezo.webview.singletons.readyToNav
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import w2w.W2WEmp
import w2w.W2WMgr

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    @Before
    fun setUp() = Host.reset()

    @Test
    fun nobodySignedInOpensSignIn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // With nobody signed in, MainActivity starts SignInActivity. Once the main activity pauses
        // and stops, the sign-in screen must be the visible activity.
        val next = shadowOf(main.get()).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, next.component?.className)
        val signIn = Host.launch(SignInActivity::class.java, next)
        main.pause().stop()
        assertSame(signIn, App.visibleActivity)
    }

    @Test
    fun savedUsersAreLoadedBack() {
        val mgr = W2WMgr("S1").apply { baseUrl = "https://a/"; empStatus = "M"; username = "boss"; theme = 1; cookieMap = mapOf("c" to "v") }
        val emp = W2WEmp("S2").apply { baseUrl = "https://a/"; empStatus = "A"; username = "ann"; theme = 2 }
        // This user has the same sid as the first but another base URL, and it is not among the
        // loaded users: two users come back, not three.
        val twin = W2WEmp("S1").apply { baseUrl = "https://b/"; empStatus = "A"; username = "twin" }
        loggedInUsersList.addAll(listOf(mgr, emp, twin))
        activeUser = emp
        App.StartupLocations.MENU.let { App.W2WData.startupLocation = it }
        App.W2WData.save()
        loggedInUsersList.clear()
        // The startup location is saved as MENU and then changed in memory, so the final assertion
        // shows that the value came from the saved data.
        App.W2WData.startupLocation = App.StartupLocations.DASHBOARD

        App.W2WData.loadUserData()

        assertEquals(listOf("boss", "ann"), loggedInUsersList.map { it.username })
        assertTrue(loggedInUsersList[0] is W2WMgr && loggedInUsersList[1] is W2WEmp)
        assertEquals("S2", activeUser.sid)
        assertEquals(listOf(1, 2), loggedInUsersList.map { it.theme })
        assertEquals(mapOf("c" to "v"), loggedInUsersList[0].cookieMap)
        assertEquals(App.StartupLocations.MENU, App.W2WData.startupLocation)
    }

    @Test
    fun relaunchRestoresUsersAndRefreshesHome() {
        Host.signInToMain("ann", "sunrise1")
        Host.signInToMain("max", "harbor22")
        // Records each user's sid, theme and token so the relaunch can be compared field by field.
        val before = loggedInUsersList.map { listOf(it.sid, it.theme, it.w2aatToken) }

        Host.newProcess()
        val app = RuntimeEnvironment.getApplication() as App
        app.onCreate()
        assertEquals(before, loggedInUsersList.map { listOf(it.sid, it.theme, it.w2aatToken) })
        assertEquals(before[1][0], activeUser.sid)
        // Right after the restore no user has had its home data fetched yet. The names are checked
        // only after MainActivity reports it is ready.
        assertTrue(loggedInUsersList.none { it.homeJsoCalled })

        val main = Host.launch(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        Host.idleUntil { readyToNav }
        assertEquals(listOf("Ann Baker", "Max Chef"), loggedInUsersList.map { it.name })
        assertTrue(main.vm.dashboardTab.navHostFragment.value!!.isVisible)
        // Reaching the ready state also writes the current version code to the default
        // preferences.
        assertEquals(App.versionCode, PreferenceManager.getDefaultSharedPreferences(app).getInt("version_code", -1))

        // The refreshes finish before any main activity registers: the first run is still recorded.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("version_code").commit()
        main.finish()
        Host.newProcess()
        app.onCreate()
        // No MainActivity is created after this restart, yet the version code must still appear
        // once the refreshes finish.
        Host.idleUntil { PreferenceManager.getDefaultSharedPreferences(app).getInt("version_code", -1) == App.versionCode }
    }
}
