/*
 * Yields the host activity's ViewModelStore, so any ViewModel kept there is shared with the
 * activity instead of being scoped to the fragment.
 */
package com.cynezo.webview.tab_dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreLambda(
    private val fragment: Fragment
) : Lambda<ViewModelStore?>(0), Function0<ViewModelStore?> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
