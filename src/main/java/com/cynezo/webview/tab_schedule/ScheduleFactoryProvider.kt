/*
 * Hands out the Lazy back stack entry's default ViewModel factory, resolving the entry on first
 * call.
 */
package com.cynezo.webview.tab_schedule

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

internal class ScheduleFactoryProvider(private val backStackEntry: Lazy<NavBackStackEntry>) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = backStackEntry.value.defaultViewModelProviderFactory
}
