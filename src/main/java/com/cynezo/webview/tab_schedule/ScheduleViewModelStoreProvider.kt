/*
 * Returns the ViewModelStore of the Lazy back stack entry, scoping stored ViewModels to that
 * navigation entry.
 */
package com.cynezo.webview.tab_schedule

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

internal class ScheduleViewModelStoreProvider(private val backStackEntry: Lazy<NavBackStackEntry>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = backStackEntry.value.viewModelStore
}
