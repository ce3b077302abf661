/*
 * Wraps a given owner producer as a function object; each call runs that producer anew, with no
 * caching.
 */
package com.cynezo.webview.tab_schedule.emp.weekly

import androidx.lifecycle.ViewModelStoreOwner

internal class ScheduleEmpWeeklyWeekOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner)
    : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
