/*
 * Supplies the CreationExtras used when a view model is built, taking the first available of three
 * sources.
 */
package com.cynezo.webview.tab_schedule.emp.weekly

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ScheduleEmpWeeklyExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>)
    : () -> CreationExtras {
    /**
     * A given producer wins; otherwise the lazy owner is resolved and its default extras are used,
     * or Empty if it has none.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (owner.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
