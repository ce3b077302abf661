/*
 * Hosts a schedule management screen: it inflates its layout binding, then, once the view exists,
 * stores a new weekly schedule fragment in its view model and shows it in the layout's frame
 * container through the child fragment manager.
 */
package com.cynezo.webview.tab_schedule.mgr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.cynezo.webview.R
import com.cynezo.webview.databinding.FragmentScheduleMgrBinding
import com.cynezo.webview.tab_schedule.ScheduleFragmentDelegate
import com.cynezo.webview.tab_schedule.mgr.weekly.ScheduleMgrWeekly

class ScheduleMgr : ScheduleFragmentDelegate() {

    private var _ui: FragmentScheduleMgrBinding? = null
    /**
     * Usable only between onCreateView and onDestroy; reading it outside that window throws a
     * NullPointerException.
     */
    private val ui get() = _ui!!
    private val vm by viewModels<ScheduleMgrViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View? {
        _ui = FragmentScheduleMgrBinding.inflate(inflater, container, false)
        return ui.root
    }

    override fun onViewCreated( view: View, savedInstanceState: Bundle? ) {
        super.onViewCreated(view, savedInstanceState)

        vm.weeklyFragment.apply {
            // Every view creation stores a fresh weekly fragment, overwriting whatever the view
            // model held before.
            value = ScheduleMgrWeekly.newInstance("","")
        }
        vm.weeklyFragment.value?.let { setFragment(it) }
    }

    private fun setFragment( fragment: ScheduleMgrWeekly ){
        //replace current frag with ScheduleMgrWeekly
        childFragmentManager.beginTransaction().apply {
            // Using the child fragment manager ties the weekly fragment's lifecycle to this
            // fragment; commit() applies the change asynchronously.
            replace(R.id.frameLayout, fragment)
            commit()
        }
    }

    override fun onDestroy() {
        _ui = null
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) = ScheduleMgr().apply {
            arguments = Bundle().apply {
            }
        }
    }
}
