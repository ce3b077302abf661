/*
 * Calls ownerProducer afresh on each invocation; nothing is cached here.
 */
package com.cynezo.webview.tab_schedule

import androidx.lifecycle.ViewModelStoreOwner

internal class MonthlyScheduleOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
