/*
 * A Firebase Cloud Messaging service that keeps the latest push token and turns incoming messages
 * into queued notifications. The token is persisted in a private preferences file named "_" under
 * fb_token. Whenever the token changes, it is stored first and then sent to the server once for
 * each logged-in user. Each received message becomes a W2WNotification that enters
 * App.NotificationQueue only if it is valid.
 */
package com.cynezo.webview

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cynezo.webview.singletons.loggedInUsersList
import com.cynezo.webview.singletons.p
import w2w.NewQuery
import w2w.W2WNotification

class W2WFirebaseMessaging: FirebaseMessagingService() {
    companion object {
        private const val tokenKey = "fb_token"
        /**
         * Every access reads or writes the preferences directly, and the getter returns null until
         * a token has been stored. The setter's apply() writes in the background.
         */
        var storedToken: String?
            get() = App.appContext.getSharedPreferences("_", Context.MODE_PRIVATE).getString(tokenKey, null)
            set(value) = App.appContext.getSharedPreferences("_", Context.MODE_PRIVATE).edit().putString(tokenKey, value).apply()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        p.print("NEW TOKEN - $token")
        storedToken = token

        // One request is sent per logged-in user, and an empty list sends none.
        loggedInUsersList.forEach { user ->
            NewQuery.SendTokenToServer(user).fetch()
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        p.warn("REMOTE MESSAGE RECEIVED: ${remoteMessage.data}")
        val w2wNotification = W2WNotification(App.appContext, remoteMessage)
        // Invalid notifications are logged and dropped.
        if (w2wNotification.isValid()) App.NotificationQueue.add(w2wNotification)
        else p.error("Invalid W2WNotification. Skipping adding to Notification Queue.")

        if (remoteMessage.data.isNotEmpty()) {
        }
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }
}
