/*
 * Reads the ViewModelStore of the lazily resolved owner, and the first invocation resolves the
 * Lazy while later ones reuse that owner.
 */
package com.cynezo.webview.tab_dashboard

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerStoreLambda(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore?>(0), Function0<ViewModelStore?> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
