/*
 * Returns the owner's ViewModelStore, resolving the lazy owner the first time it is called.
 */
package com.cynezo.webview.tab_more

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner


//------------------------------------------------------------------
class OwnerStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>): Function0<ViewModelStore> {
    override        fun invoke              (): ViewModelStore = ownerDelegate.value.viewModelStore
}
