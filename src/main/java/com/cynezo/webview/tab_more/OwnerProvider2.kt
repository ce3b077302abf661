package com.cynezo.webview.tab_more

import androidx.lifecycle.ViewModelStoreOwner


//------------------------------------------------------------------
class OwnerProvider2(private val ownerProducer: (() -> Any)): Function0<ViewModelStoreOwner> {
    /**
     * A producer result that is not a ViewModelStoreOwner throws ClassCastException here.
     */
    override        fun invoke              (): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
