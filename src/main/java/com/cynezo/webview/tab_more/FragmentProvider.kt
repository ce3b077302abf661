/*
 * Wraps a fragment as a no-argument function that always returns that same fragment instance.
 */
package com.cynezo.webview.tab_more

import androidx.fragment.app.Fragment


//------------------------------------------------------------------
class FragmentProvider(private val fragment: Fragment): Function0<Fragment> {
    override        fun invoke              (): Fragment = fragment
}
