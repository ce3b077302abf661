/*
 * Copies the signed-in user state into Firebase Crashlytics so that crash reports carry it. The
 * user id joins every logged-in username with joinToString's default ", ", e.g. "ann, bob".
 * setAllData sets the id, the active user key and the local user count. testCrash records a log
 * line and a non-fatal exception before throwing a real crash.
 */
package com.cynezo.webview

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.singletons.isActiveUserInitialized
import com.cynezo.webview.singletons.loggedInUsersList
import w2w.W2WUserParent

object W2WCrashlytics {
    object Key {
        const val localUserCount = "local_user_count"
        const val activeUser = "active_user"
    }

    fun setUserId() = Firebase.crashlytics.setUserId(loggedInUsersList.map { it.username }.joinToString())
    fun setActiveUserKey(user: W2WUserParent) = Firebase.crashlytics.setCustomKey(Key.activeUser, user.username)
    fun setLocalUserCountKey() = Firebase.crashlytics.setCustomKey(Key.localUserCount, loggedInUsersList.count())
    fun setAllData() {
        setUserId()
        // activeUser is read only after isActiveUserInitialized confirms that it is set.
        if (isActiveUserInitialized()) setActiveUserKey(activeUser)
        setLocalUserCountKey()
    }

    fun testCrash() {
        setUserId()
        setLocalUserCountKey()
        Firebase.crashlytics.log("Here's a test log")
        Firebase.crashlytics.setCustomKey(Key.activeUser, activeUser.username)
        Firebase.crashlytics.recordException(Exception("What I dunno here's a custom exception?"))
        // The exception is thrown after the recording, so the report holds both the non-fatal and
        // the fatal error.
        throw RuntimeException("Test Crash")
    }
}
