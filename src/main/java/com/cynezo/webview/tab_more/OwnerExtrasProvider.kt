/*
 * Yields creation extras from the optional producer, otherwise from the lazily resolved owner's
 * defaults, and otherwise returns empty extras.
 */
package com.cynezo.webview.tab_more

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras


//------------------------------------------------------------------
class OwnerExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>): Function0<CreationExtras> {
    /**
     * The lazy owner is resolved only when no producer is given. An owner lacking default-factory
     * support yields CreationExtras.Empty.
     */
    override        fun invoke              (): CreationExtras = extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
