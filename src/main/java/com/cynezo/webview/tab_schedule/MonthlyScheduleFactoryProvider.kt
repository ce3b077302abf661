/*
 * Supplies the back stack entry's default ViewModel factory, resolving the Lazy entry the first
 * time it is called.
 */
package com.cynezo.webview.tab_schedule

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

internal class MonthlyScheduleFactoryProvider(private val backStackEntry: Lazy<NavBackStackEntry>) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = backStackEntry.value.defaultViewModelProviderFactory
}
