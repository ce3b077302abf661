/*
 * Picks the ViewModelProvider.Factory for a view model: the owner's default factory if it offers
 * one, otherwise the fragment's default factory.
 */
package com.cynezo.webview.tab_schedule.emp.weekly

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ScheduleEmpWeeklyFactoryProducer(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>)
    : () -> ViewModelProvider.Factory {
    /**
     * Calling this resolves the lazy owner.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
