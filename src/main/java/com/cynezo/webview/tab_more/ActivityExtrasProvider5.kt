/*
 * Yields ViewModel creation extras, preferring the optional producer and otherwise using the host
 * activity's default extras.
 */
package com.cynezo.webview.tab_more

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras


//------------------------------------------------------------------
class ActivityExtrasProvider5(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment): Function0<CreationExtras> {
    /**
     * requireActivity throws while the fragment is detached, so invoke this only while it is
     * attached.
     */
    override        fun invoke              (): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
