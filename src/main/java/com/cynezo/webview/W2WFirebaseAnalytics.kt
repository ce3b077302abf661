/*
 * Sends Firebase Analytics events and user properties. Each event is a singleton object bound to
 * an event name that builds a Bundle and passes it to the shared protected log. That log sends the
 * bundle and writes a warning line through p. The login event carries an employment status, the
 * first-time login event sends an empty bundle, and the local user count is stored as a user
 * property.
 */
package com.cynezo.webview

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.cynezo.webview.singletons.loggedInUsersList
import com.cynezo.webview.singletons.p

class W2WFirebaseAnalytics {
    @Suppress("PrivatePropertyName")
    private object UserPropertyKeys {
        const val localUserCount = "local_users_count"
        const val username = "usernames"
    }

    abstract class Event(val key: String) {
        /**
         * The instance is fetched when each event object is first used, so App.appContext must be
         * ready by then.
         */
        private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(App.appContext)

        protected fun log(bundle: Bundle) {
            firebaseAnalytics.logEvent(key, bundle)
            p.warn("ANALYTIC - logged event '$key' w/ bundle '$bundle'")
        }

        object BundleKey {
            const val EMP_STATUS = "emp_status"
        }
    }

    object Login : Event("login") {
        fun log(empStatus: String) {
            // Empty or whitespace-only status is sent as "undefined", e.g. "  " gives "undefined".
            val status : String = if (empStatus.isBlank()) "undefined" else empStatus
            val bundle = Bundle().apply {
                putString(BundleKey.EMP_STATUS, status)
            }
            super.log(bundle)
        }
    }

    object FirstTimeLogin: Event("first_time_login") {
        fun log() = super.log(Bundle())
    }

    fun registerLocalUsersCount() {
        FirebaseAnalytics
            .getInstance(App.appContext)
            .setUserProperty(UserPropertyKeys.localUserCount, loggedInUsersList.count().toString())
    }
    fun registerLocalUsernames() {
    }
}
