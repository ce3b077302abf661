/*
 * Hosts UserSettingsFragment, built from the "user" index extra (0 if absent) and the
 * "isLongPress" extra (false if absent).
 */
package com.cynezo.webview.tab_more

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * One user's settings (extras: "user", its index in loggedInUsersList; "isLongPress").
 */
class UserSettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, UserSettingsFragment.newInstance(intent.getIntExtra("user", 0), intent.getBooleanExtra("isLongPress", false)))
            .commit()
    }
}
