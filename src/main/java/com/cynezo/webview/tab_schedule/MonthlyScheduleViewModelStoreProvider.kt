/*
 * Returns the back stack entry's ViewModelStore, so ViewModels kept there live as long as that
 * navigation entry.
 */
package com.cynezo.webview.tab_schedule

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

internal class MonthlyScheduleViewModelStoreProvider(private val backStackEntry: Lazy<NavBackStackEntry>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = backStackEntry.value.viewModelStore
}
