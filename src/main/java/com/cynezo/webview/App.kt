/*
 * Sets up process-wide state when the app starts: it stores the application context and a Volley
 * queue in the companion, restores saved users and the startup tab from default SharedPreferences,
 * tracks which activity is visible and logs the FCM token. onCreate then runs checkFirstRun, which
 * refreshes every logged-in user's home.jso in parallel and, once all of them have counted down a
 * latch, compares the stored version code with the build's and records the new one. W2WData.save
 * writes users and startup location back as one JSON string, the mirror of loadUserData.
 * NotificationQueue shows snackbars one at a time on the main activity's root layout.
 */
package com.cynezo.webview

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.auth0.android.jwt.JWT
import com.google.firebase.messaging.FirebaseMessaging
import com.cynezo.webview.activities.MainActivity
import com.cynezo.webview.extensions.jsonObject
import com.cynezo.webview.extensions.string
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.singletons.loggedInUsersList
import com.cynezo.webview.singletons.p
import com.cynezo.webview.singletons.readyToNav
import com.cynezo.webview.singletons.W2WPrinter
import kotlin.concurrent.thread
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject
import w2w.NewQuery
import w2w.W2WEmp
import w2w.W2WMgr
import w2w.W2WNotification
import w2w.W2WUserParent
import java.util.concurrent.CountDownLatch

/**
 *      APP
 * The entry point of the application, this class is also responsible for
 *  startup functions that need to be run before any activities
 *  have been started.
 */
class App : Application() {

    private val printer = W2WPrinter(this)

    override fun onCreate() {
        super.onCreate()
        // Must come first: W2WData's startupLocation initializer touches StartupLocations, whose
        // entries read appContext for their drawables, so reading this lateinit earlier would
        // throw UninitializedPropertyAccessException.
        appContext = applicationContext
        // Created before any user data is loaded or refreshed, so every query issued from here on
        // finds the queue ready.
        requestQueue = Volley.newRequestQueue(applicationContext)

        printer.location()


        // Runs synchronously and fills loggedInUsersList and activeUser, so checkFirstRun at the
        // end of onCreate sees the restored users.
        with(W2WData) {
            loadUserData()
        }

        // The AppLifecycleListener will detect when the app comes to the foreground
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener())


        // Keeps visibleActivity pointing at the most recently started activity and clears it only
        // when that same activity stops.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {
                // Assumes every activity in the app is an AppCompatActivity; any other Activity
                // type would throw ClassCastException here.
                visibleActivity = activity as AppCompatActivity
                printer.print("App.visibleActivity set to: ${visibleActivity?.javaClass?.simpleName}")
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                // An activity that stops after the next one started leaves that one visible.
                if (visibleActivity != activity) return
                visibleActivity = null
                printer.print("App.visibleActivity set to: ${null}")
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}


            override fun onActivityDestroyed(activity: Activity) {}
        })


        // The token arrives asynchronously; a failed task logs null, printed next to the token
        // already stored so the two can be compared.
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            val token = if (it.isSuccessful) it.result else null
            val fcmMessage = "FCM token: $token"
            val savedFcmMessage = "Stored Token: ${W2WFirebaseMessaging.storedToken}"

            printer.location("\n$fcmMessage\n$savedFcmMessage")
        }

        // Called last so the refresh it starts works on the users just loaded.
        checkFirstRun()
    }

    /**
     * Refreshes home.jso for every user
     * Calls onComplete when all refreshes are done (async operations)
     */
    fun refreshAllUsersHomeJso(context: Context, onComplete: () -> Unit) {
        // Each user's refresh completes through a callback, so a latch sized to the user count
        // tracks completion: it drops once per user, either from the callback or from the catch
        // when refreshHomeJso throws synchronously. With 3 users, two callbacks plus one thrown
        // exception bring it to zero and release the waiting thread.
        val totalUsers = loggedInUsersList.size

        // Handle empty list case
        if (totalUsers == 0) {
            printer.print("No users to refresh")
            // With no users, onComplete runs right away on the caller's thread instead of being
            // posted to the main looper as in the normal path.
            onComplete()
            return
        }

        val latch = CountDownLatch(totalUsers)

        // Count down latch for each user
        loggedInUsersList.forEach { user ->
            try {
                printer.print("checkFirstRun: Calling refreshHomeJso() for ${user.username} (${user.sub})")
                user.refreshHomeJso(context) {
                    printer.print("Completed refreshHomeJso for ${user.username}")
                    latch.countDown()
                }
            } catch (e: Exception) {
                printer.error("Error refreshing home.jso for ${user.username}: ${e.message}")
                latch.countDown()
            }
        }

        // Wait for all refreshes to complete in background thread
        thread {
            // Waiting on a separate thread keeps the caller, here onCreate on the main thread,
            // from blocking while the refreshes run.
            latch.await()
            printer.print("All users refreshed!")

            // Call onComplete on main thread, whether or not the main activity is there yet
            Handler(Looper.getMainLooper()).post {
                onComplete()

                // Call onActiveUserChanged after refresh completes
                mainNavigationActivity?.apply {
                    // Only a MENU startup re-runs onActiveUserChanged; a DASHBOARD startup goes
                    // straight on to navigation.
                    if (W2WData.startupLocation == App.StartupLocations.MENU) {
                        onActiveUserChanged()
                    }
                    // Set before handleAutomaticNavigation so that call sees navigation as
                    // allowed.
                    readyToNav = true
                    mainNavigationActivity?.vm?.updateMoreFragment(true)
                    handleAutomaticNavigation()
                }
            }
        }
    }



    private fun checkFirstRun() {
        printer.location()

        val currentVersionCode: Int = versionCode
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)
        // -1 is the default when no code has ever been stored, matching VERSION_CODE_DOESNT_EXIST
        // below.
        val savedVersionCode = sharedPreferences.getInt("version_code", -1)
        val VERSION_CODE_DOESNT_EXIST = -1

        printer.print("defaultSharedPreferences: ${sharedPreferences.all}")

        // Refresh home.jso for all users before setup
        refreshAllUsersHomeJso(this) {
            // Branch order matters: with current 42 and saved -1, the first-run branch wins even
            // though 42 > -1 also holds; saved 41 gives the upgrade branch. A saved code above the
            // current one matches no branch, but the new code is still written below.
            when {

                currentVersionCode == savedVersionCode -> { // Normal run
                    printer.location("NORMAL")
                }


                savedVersionCode == VERSION_CODE_DOESNT_EXIST -> { // First run
                    printer.location("NEW INSTALL")

                    loggedInUsersList.forEach { user ->
                        NewQuery.SendTokenToServer(user).fetch()
                    }
                }


                currentVersionCode > savedVersionCode -> { // Upgrade run
                    printer.location("UPGRADE")

                    loggedInUsersList.forEach { user ->
                        NewQuery.SendTokenToServer(user).fetch()
                    }
                }
            }


            // commit = true writes synchronously, and only after every user's refresh finished, so
            // the stored code reflects a completed startup.
            sharedPreferences.edit(commit = true) {
                putInt("version_code", currentVersionCode)
            }
        }
    }

    /**
     * AppLifecycleListener
     * This class is dedicated to watching for any lifecycle events for the app itself and not just
     * individual activities.
     */
    class AppLifecycleListener : DefaultLifecycleObserver {

        private val printer = W2WPrinter(this)

        /**
         * ProcessLifecycleOwner delivers onCreate once per process and onPause when the app as a
         * whole leaves the foreground, so the local users count is reported at launch and on each
         * trip to the background.
         */
        override fun onCreate(owner: LifecycleOwner) {
            printer.location()

            W2WFirebaseAnalytics().registerLocalUsersCount()
            super.onCreate(owner)
        }
        override fun onStart(owner: LifecycleOwner) { printer.location() }
        override fun onResume(owner: LifecycleOwner) { printer.location(); super.onResume(owner) }
        override fun onPause(owner: LifecycleOwner) {
            printer.location()

            W2WFirebaseAnalytics().registerLocalUsersCount()
            super.onPause(owner)
        }
        override fun onStop(owner: LifecycleOwner) { printer.location() }
        override fun onDestroy(owner: LifecycleOwner) { printer.location(); super.onDestroy(owner) }
    }


    /**
     * location is the tab's index; valueForLoc does a linear search, so valueForLoc(2) gives MENU
     * and an unknown index such as 7 gives null.
     */
    enum class TabLocations(
        val location: Int, val description: CharSequence, val faIcon: FontAwesome.FontAwesomeIcon, val drawInt: Int
    ) {
        DASHBOARD(0, "Dashboard", FontAwesome.star, R.drawable.fa_star_solid),
        SCHEDULE(1, "Upcoming", FontAwesome.calendarDay, R.drawable.fa_calendar_days_regular),
        MENU(2, "Menu", FontAwesome.listUl, R.drawable.fa_list_ul_solid),
        MORE(3, "More", FontAwesome.ellipsisH, R.drawable.fa_ellipsis_regular);

        companion object {
            fun valueForLoc(location: Int): TabLocations? {
                return entries.firstOrNull { it.location == location }
            }
        }
    }

    /**
     * The tabs allowed as a startup screen; each entry copies its tab's index, label and icons, so
     * stored startup integers use the same numbering as TabLocations.
     */
    enum class StartupLocations(
        tabLocation: TabLocations
    ) {
        DASHBOARD(tabLocation = TabLocations.DASHBOARD),
        MENU(tabLocation = TabLocations.MENU);

        val location: Int = tabLocation.location
        val description = tabLocation.description
        val iconStr = tabLocation.faIcon.unicode
        /**
         * Loaded once, when the enum is first initialized, which needs appContext set; a missing
         * drawable falls back to an empty ShapeDrawable rather than null.
         */
        val iconDrawable: Drawable = AppCompatResources.getDrawable(appContext, tabLocation.drawInt) ?: ShapeDrawable()

        companion object {
            // Only DASHBOARD (0) and MENU (2) resolve; valueForLoc(1) returns null because
            // SCHEDULE is a tab but not a startup location.
            fun valueForLoc(location: Int): StartupLocations? {
                return entries.firstOrNull { it.location == location }
            }
        }
    }

    object W2WData {

        private val printer = W2WPrinter(this)
        private val tag = Tag()

        /**
         * Stays DASHBOARD until loadUserData reads a valid stored value.
         */
        var startupLocation: StartupLocations = StartupLocations.DASHBOARD

        // function to load startup location and users + current active user from SharedPreferences
        fun loadUserData() {
            printer.location()

            val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)

            // Defaults to true on empty preferences; save writes false, so this line is logged
            // only before the first save.
            if(prefs.getBoolean(tag.launchSplash, true)) printer.print("WELCOME TO App")

            // Tries the main key, then the test key; if both are empty, JSONObject("") throws, the
            // function returns early and the user list and startup location keep their defaults.
            var jsonStr = prefs.getString(appContext.getString(R.string.saved_data), "") ?: ""
            if(jsonStr == "") jsonStr = prefs.getString(appContext.getString(R.string.saved_data_test), "") ?: ""
            val json = try {
                JSONObject(jsonStr)
            } catch(e: Exception) {
                printer.error("error in parsing main loading json - $e")
                printer.error("tried to parse json -> $jsonStr")
                return
            }

            // A missing key gives 0, which is DASHBOARD; a stored 3 (MORE) has no startup entry,
            // so it is logged and replaced by DASHBOARD.
            startupLocation = json.optInt(tag.startupLocation, 0).let {
                val loc = StartupLocations.valueForLoc(it)
                if(loc == null) {
                    printer.print("ERROR - Found invalid integer for start up location")
                }
                loc ?: StartupLocations.DASHBOARD
            }

            val usersJArray: JSONArray? = json.optJSONArray(tag.users)
            if(usersJArray != null) {
                var savedActiveUser: W2WUserParent? = null
                for(i in 0 until usersJArray.length()) {
                    val u = usersJArray.optJSONObject(i) ?: continue
                    // Entries lacking any of SID, url or empStatus are skipped entirely.
                    if(u.string(tag.sid) != null && u.string(tag.url) != null && u.string(tag.empStatus) != null) {
                        // Status "M" or "S" builds a W2WMgr, anything else a W2WEmp; both use the
                        // stored SID.
                        val user = when(u.string(tag.empStatus)) {
                            "M", "S" -> W2WMgr(u.string(tag.sid)!!)
                            else -> W2WEmp(u.string(tag.sid)!!)
                        }

                        with(user) {
                            baseUrl = u.string(tag.url)!!
                            empStatus = u.string(tag.empStatus) ?: ""
                            header = u.string(tag.header) ?: ""
                            username = u.string(tag.username) ?: ""
                            // save writes theme as a string, so it is parsed back here; a
                            // non-numeric value becomes 0.
                            theme = u.string(tag.theme)?.toIntOrNull() ?: 0
                            w2aatToken = u.string(tag.w2aatToken)
                            isSSOSession = u.optBoolean(tag.isSSOSession, false)
                            ssoLogoutURL = u.optString(tag.ssoLogoutURL, "")
                            // Not persisted by save, so every load starts with no deep link.
                            deepLinkUrl = ""

                            // Load Cookie Map
                            u.jsonObject(tag.cookieMap)?.let {
                                val map = mutableMapOf<String, String>()
                                it.keys().forEach { key ->
                                    map[key] = it.string(key) ?: return@forEach
                                }

                                cookieMap = map
                            }


                        }

                        // The first user with a given SID is kept and later ones dropped, but a
                        // dropped duplicate can still be flagged active, which is why activeUser
                        // is resolved by SID below.
                        if(loggedInUsersList.map { it.sid }.contains(user.sid)) // ruling out duplicates in data causing wrong active user
                            printer.error("Loading users found duplicate w/ SID = ${user.sid}")
                        else
                            loggedInUsersList.add(user)

                        if(u.optString(tag.activeUser) == "T") savedActiveUser = user
                    }
                }

                // The active user is the list entry whose SID matches the last user flagged "T",
                // or the first user when none is flagged or matched.
                if(loggedInUsersList.isNotEmpty()) {
                    activeUser = savedActiveUser?.let { au ->
                        loggedInUsersList.firstOrNull { au.sid == it.sid }
                    } ?: loggedInUsersList.first()
                }

                with(printer) {
                    warn("LOADED DATA:\n${redactedForLog(json)}")


                    // sub is read from the "sub" claim of w2aatToken; a user without a token gets
                    // an empty sub.
                    for(user in loggedInUsersList) { // Fetching user obj's sub
                        val jwt: JWT? = user.w2aatToken?.let { JWT(it) }
                        user.sub = jwt?.getClaim("sub")?.asString() ?: ""
                        print("SID: ${user.sid}\n\tbaseUrl: ${user.baseUrl}\n\tw2aat: ${if (user.w2aatToken != null) "<redacted>" else null}\n\tisSSOSession: ${user.isSSOSession}\n\tssoLogoutURL: ${user.ssoLogoutURL}\n\tisSelfProvRequired: ${user.isSelfProvRequired}\n\tsub: ${user.sub}\n\tcookieMap: ${user.cookieMap?.keys}\n\theader: ${user.header}")
                    }
                }

            }
        }

        // Copy of the saved data with tokens and cookies removed, for logging
        private fun redactedForLog(json: JSONObject): String {
            // Round-tripping through toString gives an independent copy, so removing fields for
            // the log leaves the loaded or saved JSON intact.
            val copy = JSONObject(json.toString())
            val users = copy.optJSONArray(tag.users) ?: return copy.toString(4)
            for (i in 0 until users.length()) {
                users.optJSONObject(i)?.apply {
                    remove(tag.w2aatToken)
                    remove(tag.cookieMap)
                }
            }
            return copy.toString(4)
        }

        /**
         * JSON keys shared by loadUserData and save; renaming one breaks reading of data written
         * under the old key.
         */
        class Tag {
            val users = "users"
            val sid = "SID"
            val empStatus = "empStatus"
            val url = "url"
            val header = "header"
            val username = "username"
            val theme = "theme"
            val activeUser = "activeUser"
            val launchSplash = "launchSplash"
            val startupLocation = "startupLocation"
            val w2aatToken = "w2aatToken"
            val isSSOSession = "isSSOSession"
            val isSelfProvRequired = "isSelfProvRequired"
            val ssoLogoutURL = "ssoLogoutURL"
            val cookieMap = "cookieMap"
        }

        /** save()
         * This function is used to save the important app data that needs to persist in the case of
          * an app restart register by the system. You can call this method wherever you believe it
          * should be appropriate to save data.
         */
        @JvmStatic
        fun save(sender: Any? = null) {
            printer.warn("Save initiated from: ${sender?.javaClass?.simpleName}")

            // Init shared prefs, deleting all data but the version code, and starting fresh
            val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            // Read before the clear so the version code survives it; -1 means none was stored, and
            // then none is written back.
            val savedVersionCode = prefs.getInt("version_code", -1)
            val editor = prefs.edit()
            prefs.edit().clear().apply()

            val prefsEdit = prefs.edit()
            if (savedVersionCode != -1) prefsEdit.putInt("version_code", savedVersionCode)
            // After any save, loadUserData stops printing the welcome line.
            prefsEdit.putBoolean(tag.launchSplash, false).apply()

            // Prepare json for storage
            val json = JSONObject()
            try {
                // Stored as the tab index, which StartupLocations.valueForLoc maps back on load.
                json.put(tag.startupLocation, startupLocation.location)
            } catch(e: Exception) {
                printer.print("Assembling JSON for saving app data error: $e")
            }
            try {
                val arr = JSONArray()

                for(user in loggedInUsersList) {
                    val userJson = JSONObject()
                    // Each user is assembled in its own try, so a user that fails is left out
                    // while the rest are still saved.
                    try {
                        userJson.apply {
                            put(tag.sid, user.sid)
                            put(tag.empStatus, user.empStatus)
                            put(tag.url, user.baseUrl)
                            put(tag.header, user.header)
                            put(tag.username, user.username)
                            // Saved as a string to match the toIntOrNull parsing on load.
                            put(tag.theme, user.theme.toString())
                            // org.json's put with a null value removes the key, so a user without
                            // a token is saved without this field and reads back as null.
                            put(tag.w2aatToken, user.w2aatToken)
                            put(tag.isSSOSession, user.isSSO)
                            put(tag.ssoLogoutURL, user.ssoLogoutURL)


                            val cookies = try {
                                // Any failure building the cookie object stores an empty object
                                // instead, so the key is always present.
                                JSONObject(user.cookieMap)
                            } catch (e: Exception) {
                                null
                            } ?: JSONObject()

                            put(tag.cookieMap, cookies)

                            // Mark the current active user
                            put(tag.activeUser, if(user == activeUser) "T" else "F")
                        }
                        arr.put(userJson)
                    } catch(e: Exception) {
                        printer.print("Assembling JSON for saving users error: $e")
                    }
                }

                json.put(tag.users, arr)
            } catch(e: Exception) {
                printer.print("$e")
            }

            printer.warn("SAVED DATA:\n${redactedForLog(json)}")

            // Save to shared prefs
            editor.putString(appContext.getString(R.string.saved_data), json.toString())
            editor.apply()

        }
    }

    /**
     * Process-wide state read across the app; appContext and requestQueue are lateinit and only
     * valid after App.onCreate has run.
     */
    companion object {
        // VERSION INFO
        val versionCode: Int
            get() = BuildConfig.VERSION_CODE
        val versionName: String
            get() = BuildConfig.VERSION_NAME

        // ACTIVITIES
        var visibleActivity: AppCompatActivity? = null
            /**
             * Only the activity lifecycle callbacks in onCreate change it.
             */
            private set
        /**
         * Null until MainActivity assigns it; the home.jso refresh and NotificationQueue both read
         * it.
         */
        var mainNavigationActivity: MainActivity? = null

        // CONTEXT
        lateinit var appContext: Context

        // NETWORK: the one Volley queue every query goes through, made in onCreate
        lateinit var requestQueue: RequestQueue

        /**
         * Re-queries the system on every access, so it reflects changes made in settings.
         */
        val areNotificationsEnabled: Boolean
            get() = NotificationManagerCompat.from(appContext).areNotificationsEnabled()


        /**
         * Opens the system notification settings screen for this app's package, identified by the
         * package-name extra.
         */
        fun intentSettingsNotifications(): Intent = Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, appContext.packageName)
        }

    }

    object NotificationQueue {
        /**
         * The head of the list is the notification currently shown; it leaves the list only once
         * it is dismissed or cannot be shown.
         */
        private val queue = mutableListOf<W2WNotification>()

        // Function to enqueue a new snackbar
        fun add(notification: W2WNotification) {
            // Only the notification that finds the queue empty starts display; adding A then B
            // shows A, and B waits until A is dismissed.
            queue.add(notification)

            // Only start showing if it's the only one in the queue
            if (queue.size == 1) {
                showRecursive(notification)
            }
        }

        // Recursive function to show snackbars
        private fun showRecursive(notification: W2WNotification) {
            p.print("Showing notification w/ id = ${notification.id}")
            // Needs mainNavigationActivity set; if it is null, the !! throws.
            val coordinatorLayout: CoordinatorLayout = mainNavigationActivity!!.binding.root
            notification.createSnackbar(coordinatorLayout)?.apply {
                onDismissed {
                    // Removes the dismissed head, then shows the new head, so each dismissal moves
                    // the chain one step until the list is empty.
                    queue.getOrNull(0)?.let { queue.removeAt(0) } // Remove the current snackbar from the queue

                    // Show the next snackbar if there are more in the queue
                    queue.firstOrNull()?.let {
                        showRecursive(it)
                    }
                }
            }?.show() ?: run {
                // Nothing to show: drop it and go on with the next one
                queue.removeAt(0)
                // When createSnackbar returns null, the head is dropped and the next notification
                // is tried, so one bad entry does not stall the queue.
                queue.firstOrNull()?.let { showRecursive(it) }
            }
        }

    }

}
