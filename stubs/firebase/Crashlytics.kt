// Stand-in for Firebase Crashlytics (a cloud service not served here): logs, keys and exceptions
// are written to android.util.Log.
package com.google.firebase.crashlytics

import android.util.Log
import com.google.firebase.Firebase

class FirebaseCrashlytics {
    fun log(message: String) { Log.i(TAG, message) }
    fun setUserId(id: String) { Log.i(TAG, "userId=$id") }
    fun setCustomKey(key: String, value: String) { Log.i(TAG, "$key=$value") }
    fun setCustomKey(key: String, value: Int) { Log.i(TAG, "$key=$value") }
    fun recordException(e: Throwable) { Log.e(TAG, "recorded", e) }

    companion object { private const val TAG = "Crashlytics"; val instance = FirebaseCrashlytics() }
}

val Firebase.crashlytics: FirebaseCrashlytics get() = FirebaseCrashlytics.instance
