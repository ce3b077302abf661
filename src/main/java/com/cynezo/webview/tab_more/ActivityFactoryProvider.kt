/*
 * Returns the host activity's default ViewModel factory, so ViewModels are built the way the
 * activity builds them.
 */
package com.cynezo.webview.tab_more

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider


//------------------------------------------------------------------
class ActivityFactoryProvider(private val fragment: Fragment): Function0<ViewModelProvider.Factory> {
    /**
     * The factory is read fresh on each call, and the call throws if the fragment has no activity.
     */
    override        fun invoke              (): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
