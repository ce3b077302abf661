// Stand-in for Firebase Cloud Messaging (a cloud service not to be had here; its token needs Google
// Play services). Holds only the members the app calls. The token is made on the device and kept in
// the app's own preferences, and a new one is handed to onNewToken of the messaging service that the
// manifest declares; a push message is delivered by calling onMessageReceived as the host would.
package com.google.firebase.messaging

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {
    val token: Task<String>
        get() {
            val prefs = context.getSharedPreferences("firebase_messaging_standin", Context.MODE_PRIVATE)
            val made = prefs.getString("token", null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString("token", it).apply()
                val declared = context.packageManager.queryIntentServices(
                    Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)
                declared.firstOrNull()?.serviceInfo?.name?.let { name ->
                    (Class.forName(name).getDeclaredConstructor().newInstance() as FirebaseMessagingService).onNewToken(it)
                }
            }
            return Tasks.forResult(made)
        }

    companion object {
        fun getInstance(): FirebaseMessaging = FirebaseMessaging(com.cynezo.webview.App.appContext)
    }
}

abstract class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}
    open fun onMessageReceived(message: RemoteMessage) {}
    open fun onDeletedMessages() {}
    override fun onBind(intent: Intent?): IBinder? = null
}

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {
    class Notification(val title: String?, val body: String?)
}
