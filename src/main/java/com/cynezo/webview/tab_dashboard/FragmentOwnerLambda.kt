/*
 * Always returns the fragment captured at construction, wherever a function yielding a fragment is
 * expected.
 */
package com.cynezo.webview.tab_dashboard

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentOwnerLambda(
    private val fragment: Fragment
) : Lambda<Fragment?>(0), Function0<Fragment?> {
    override fun invoke(): Fragment {
        return fragment
    }
}
