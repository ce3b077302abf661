/*
 * Returns the back stack entry for navGraphId from the fragment's NavController, which throws when
 * no such entry is on the back stack.
 */
package com.cynezo.webview.tab_schedule

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

internal class MonthlyScheduleBackStackEntryProvider(private val fragment: Fragment, private val navGraphId: Int) : Function0<NavBackStackEntry> {
    override fun invoke(): NavBackStackEntry =
        fragment.findNavController().getBackStackEntry(navGraphId)
}
