// Stand-in for Firebase Analytics and Crashlytics (cloud services not served here): events, user
// properties and crash keys are written to android.util.Log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) { Log.i("FirebaseAnalytics", "event $name $params") }
    fun setUserProperty(name: String, value: String?) { Log.i("FirebaseAnalytics", "property $name=$value") }

    companion object {
        private val instance = FirebaseAnalytics()
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
