package com.cynezo.webview.tab_more

import androidx.appcompat.app.AppCompatActivity
import com.cynezo.webview.singletons.W2WPrinter
import com.cynezo.webview.singletons.loggedInUsersList
import w2w.W2WUserParent

class NotificationsActivity : AppCompatActivity() {
    val p = W2WPrinter(this)
    val relUser: W2WUserParent by lazy { loggedInUsersList[intent.getIntExtra("user", 0)] }
}
