/*
 * Calls the wrapped producer again on every invocation and returns its result unchanged, including
 * null.
 */
package com.cynezo.webview.tab_dashboard

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerProducerLambda(
    private val ownerProducer: Function0<ViewModelStoreOwner?>
) : Lambda<ViewModelStoreOwner?>(0),
    Function0<ViewModelStoreOwner?> {
    override fun invoke(): ViewModelStoreOwner? {
        return ownerProducer.invoke()
    }
}
