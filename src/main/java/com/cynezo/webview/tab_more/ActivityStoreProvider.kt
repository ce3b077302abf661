/*
 * Returns the host activity's ViewModelStore, so ViewModels fetched through it are scoped to the
 * activity rather than the fragment.
 */
package com.cynezo.webview.tab_more

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore


//--------------------------------------------------------------------------------------------
class ActivityStoreProvider(private val fragment: Fragment): Function0<ViewModelStore> {
    /**
     * Throws while the fragment is not attached to an activity.
     */
    override        fun invoke              (): ViewModelStore = fragment.requireActivity().viewModelStore
}
