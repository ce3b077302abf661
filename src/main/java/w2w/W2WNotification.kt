/*
 * Turns an incoming push, from either a Bundle or a Firebase RemoteMessage, into its nt, sid and
 * tid values plus an optional title and body. Both constructors copy the three keys into
 * notificationSet and then call parse. parse splits the keys out and finds the logged-in user with
 * the same sid. That owner drives destinationUrl, which maps the nt code to a manager or employee
 * page. It also drives createSnackbar, whose tap makes the owner active and opens that page.
 */
package w2w

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import com.cynezo.webview.App
import com.cynezo.webview.extensions.random
import com.cynezo.webview.singletons.loggedInUsersList
import com.cynezo.webview.singletons.p
import com.cynezo.webview.singletons.setActiveUser

class W2WNotification {
    var context: Context
    private var nt: String? = null
    private var tid: String? = null
    private var sid: String? = null
    var owner: W2WUserParent? = null
    private val keys = arrayOf("nt", "sid", "tid")
    private val notificationSet = mutableMapOf<String, String?>()
    val id = String.random(16)
    private var notificationTitle: String? = null
    private var notificationBody: String? = null

    /**
     * A Bundle carries no title or body, so the snackbar falls back to "Notification" and an empty
     * body.
     */
    constructor(context: Context, bundle: Bundle) {
        this.context = context
        keys.forEach { notificationSet[it] = bundle.getString(it) }
        parse()
    }

    constructor(context: Context, message: RemoteMessage) {
        this.context = context
        keys.forEach { notificationSet[it] = message.data[it] }
        message.notification?.let {
            notificationTitle = it.title
            notificationBody = it.body
        }
        parse()
    }


    /**
     * The manager branch returns on every path, so the employee mapping runs only when asMgr gives
     * null. A missing owner or an unmapped code gives "", which means no navigation. For example,
     * nt "12" opens timeOff for a manager but unreadMessages for an employee.
     */
    fun destinationUrl(): String {
        val owner = owner ?: run {
            p.print("Undefined owner in W2WNotification")
            return ""
        }
        owner.asMgr()?.let {
            when (nt) {
                "0" -> return it.webLocation.unreadMessages
                "1" -> return it.webLocation.trades
                "2" -> return it.webLocation.tradeRequests
                "4" -> return it.webLocation.pendingTimeOff
                "6" -> return it.webLocation.bulletinBoard
                "7", "8", "9", "11" -> return it.webLocation.schedules
                "12", "13" -> return it.webLocation.timeOff
                "16" -> return it.webLocation.unreadMessages
                else -> return ""
            }
        }
        owner.asEmp()?.let {
            when (nt) {
                "0", "2", "11", "12" -> return it.webLocation.unreadMessages
                "1" -> return it.webLocation.recentTradeboard
                "16" -> return it.webLocation.unreadMessages
                "3" -> {
                    // A null body fails this test and falls through to unread messages.
                    if (notificationBody?.contains("wants to") == true) return it.webLocation.trades
                    return it.webLocation.unreadMessages
                }
                "6" -> return it.webLocation.bulletinBoard
                "7", "8", "9" -> return it.webLocation.upcoming
                "13" -> return it.webLocation.timeOff
                "21" -> return it.webLocation.today
                "22" -> return it.webLocation.tomorrow
                else -> {}
            }
        }

        return ""
    }


    /**
     * True only when all three keys were present and a logged-in user matched the sid.
     */
    fun isValid() = !listOf(nt, tid, sid, owner).contains(null)


    private fun parse() {
        p.print("PARSE NOTIFICATION:\n\ttitle: $notificationTitle, body: $notificationBody\n\t$notificationSet")
        nt = notificationSet["nt"]
        tid = notificationSet["tid"]
        sid = notificationSet["sid"]
        // The owner is resolved once, here, and stays null when no logged-in user has this sid.
        owner = loggedInUsersList.firstOrNull { it.sid == sid   }
    }


    fun createSnackbar(view: View): W2WSnackbar? {
        val owner = owner ?: return null

        // The owner's username is added only when several users are logged in, so the banner shows
        // which account it is for.
        var title = if (loggedInUsersList.size > 1)

        "${notificationTitle ?: "Notification"} (${owner.username})" else notificationTitle ?: "Notification"
        title += "\n"
        val message = notificationBody ?: ""
        val color = owner.themeColor()
        var snackbar =  W2WSnackbar(view = view, title = title, body = message, bgColor = color)
        //add button
        snackbar.addCloseButton()
        // The owner becomes the active user before its page opens. An empty destination only
        // dismisses the banner.
        snackbar.setOnTouchUpListener {
            p.print("Tapped notification, destination URL -> ${this.destinationUrl()}")
            loggedInUsersList.setActiveUser(user = owner)
            if (this.destinationUrl().isNotEmpty()) App.mainNavigationActivity?.openWebViewWithUrl(this.destinationUrl())
            snackbar.dismiss()
        }
        // Requires mainNavigationActivity to be set. The margin is the nav bar height plus 24,
        // which keeps the banner above the bottom navigation.
        App.mainNavigationActivity!!.binding.bottomNavView.let {
            //set margin to top of bottom nav view
            val height = it.height
            snackbar.setBottomMargin(height+ 24)
        }


        return snackbar
    }


    /**
     * Shows a title-only banner on the activity's decor view, with no tap action.
     */
    fun broadcast(context: Context) {
        p.print("Broadcasting message")
        val window = App.mainNavigationActivity!!.window
        val view = window.decorView
        W2WSnackbar(view, title = notificationTitle ?: "Notification").apply {
            this.onDismissed { p.marker(99) }
            show()
        }
    }

}
