/*
 * Gives ViewModel creation extras from extrasProducer when it is non-null, else from the Lazy back
 * stack entry's defaults.
 */
package com.cynezo.webview.tab_schedule

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

internal class ScheduleCreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val backStackEntry: Lazy<NavBackStackEntry>) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: backStackEntry.value.defaultViewModelCreationExtras
}
