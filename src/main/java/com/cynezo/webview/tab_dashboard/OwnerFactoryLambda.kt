/*
 * Picks a ViewModel factory: the lazily resolved owner's default factory when the owner offers
 * one, and otherwise the fragment's own default factory. A null owner also falls back to the
 * fragment.
 */
package com.cynezo.webview.tab_dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerFactoryLambda(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner?>
) : Lambda<ViewModelProvider.Factory?>(0), Function0<ViewModelProvider.Factory?> {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
