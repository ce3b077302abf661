/*
 * Returns the fragment it was built with, unchanged, on each call.
 */
package com.cynezo.webview.tab_schedule

import androidx.fragment.app.Fragment

internal class MonthlyScheduleFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
