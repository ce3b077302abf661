/*
 * Resolves creation extras in three steps. First comes the producer's result if it is non-null.
 * Next come the lazily resolved owner's defaults, when that owner offers a default factory.
 * Otherwise CreationExtras.Empty is returned. Reading ownerDelegate.value resolves the lazy owner
 * the first time.
 */
package com.cynezo.webview.tab_dashboard

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class OwnerExtrasLambda(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner?>
) : Lambda<CreationExtras?>(0),
        Function0<CreationExtras?> {
    override fun invoke(): CreationExtras {
        if (extrasProducer != null) {
            val extras: CreationExtras? = extrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }
        val owner: ViewModelStoreOwner? = ownerDelegate.value
        if (owner is HasDefaultViewModelProviderFactory) {
            return owner.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
