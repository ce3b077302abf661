package com.cynezo.webview.tab_more

import androidx.lifecycle.ViewModelStoreOwner


//------------------------------------------------------------------
class OwnerProvider(private val ownerProducer: (() -> ViewModelStoreOwner)): Function0<ViewModelStoreOwner> {
    /**
     * Calls ownerProducer on each invoke; nothing is cached here.
     */
    override        fun invoke              (): ViewModelStoreOwner = ownerProducer.invoke()
}
