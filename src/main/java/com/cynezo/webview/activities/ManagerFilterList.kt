package com.cynezo.webview.activities

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.cynezo.webview.singletons.loggedInUsersList
import w2w.W2WMgr

class ManagerFilterList : AppCompatActivity() {
    companion object {
        private const val USER = "user"

        fun createIntent(context: Context, mgr: W2WMgr): Intent =
            Intent(context, ManagerFilterList::class.java).putExtra(USER, loggedInUsersList.indexOf(mgr))
    }
}
