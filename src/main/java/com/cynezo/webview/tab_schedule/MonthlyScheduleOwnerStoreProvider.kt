/*
 * Returns the ViewModelStore of the Lazy owner, resolving that owner the first time this is
 * called.
 */
package com.cynezo.webview.tab_schedule

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class MonthlyScheduleOwnerStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
