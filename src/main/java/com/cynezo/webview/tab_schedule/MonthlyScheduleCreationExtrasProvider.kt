/*
 * Supplies ViewModel creation extras: the caller's producer when given, else the back stack
 * entry's defaults, resolving that Lazy on first use.
 */
package com.cynezo.webview.tab_schedule

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

internal class MonthlyScheduleCreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val backStackEntry: Lazy<NavBackStackEntry>) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: backStackEntry.value.defaultViewModelCreationExtras
}
