/*
 * Returns the ViewModelStore of the owner, resolving the lazy owner on the first call.
 */
package com.cynezo.webview.tab_schedule.emp.weekly

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ScheduleEmpWeeklyStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>)
    : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
