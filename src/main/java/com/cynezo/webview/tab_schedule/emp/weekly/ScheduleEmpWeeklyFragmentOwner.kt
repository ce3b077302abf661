/*
 * Returns the same fragment it was built with on every call.
 */
package com.cynezo.webview.tab_schedule.emp.weekly

import androidx.fragment.app.Fragment

internal class ScheduleEmpWeeklyFragmentOwner(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
