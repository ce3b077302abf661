/*
 * Builds the schedule tab as a vertical split, with the weekly view in the top half and a month
 * ViewPager2 in the bottom half. Its ScheduleViewModel comes through providers built on a lazily
 * resolved back stack entry for nav_graph_schedule. onCreateView creates the month pager and
 * stores it in vm.viewPager. onViewCreated then chooses the weekly child by the active user's
 * role, attaches a MonthlyViewPageAdapter through the view model and scrolls to the current month.
 * onCreateView must therefore run first, because the adapter is set on whatever pager vm.viewPager
 * holds.
 */
package com.cynezo.webview.tab_schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.cynezo.webview.R
import com.cynezo.webview.databinding.FragmentWeeklyScheduleBinding
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.tab_schedule.emp.weekly.ScheduleEmpWeekly
import com.cynezo.webview.tab_schedule.mgr.ScheduleMgr

/**
 * The Upcoming tab: the active user's weekly schedule on top (a manager's ScheduleMgr, an employee's
 * ScheduleEmpWeekly, in FragmentWeeklyScheduleBinding's frame) and month pages below.
 */
class ScheduleFragment : Fragment() {
    private val backStackEntry = lazy(ScheduleBackStackEntryProvider(this, R.id.nav_graph_schedule))
    private val vm: ScheduleViewModel by ViewModelLazy(
        ScheduleViewModel::class,
        ScheduleViewModelStoreProvider(backStackEntry),
        ScheduleFactoryProvider(backStackEntry),
        ScheduleCreationExtrasProvider(null, backStackEntry)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val weekly = FragmentWeeklyScheduleBinding.inflate(inflater, container, false)
        val monthPager = ViewPager2(requireContext())
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 on both children splits the column evenly between the week
            // view and the month pager.
            addView(weekly.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(monthPager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            vm.viewPager.value = monthPager
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The weekly child is added only when the frame is empty, because after recreation the
        // fragment manager restores the earlier child and a second replace would discard it.
        if (childFragmentManager.findFragmentById(R.id.root) == null) {
            // Managers get ScheduleMgr and everyone else gets ScheduleEmpWeekly; either fits the
            // declared ScheduleFragmentDelegate type.
            val weekly: ScheduleFragmentDelegate =
                if (activeUser.isManager) ScheduleMgr.newInstance("", "") else ScheduleEmpWeekly()
            childFragmentManager.beginTransaction().replace(R.id.root, weekly).commit()
        }
        val adapter = MonthlyViewPageAdapter(this)
        vm.monthlyPagerAdapter.value = adapter
        // When vm.viewPager holds no pager, the adapter is stored in monthlyPagerAdapter but not
        // attached to anything.
        vm.viewPager.value?.adapter = adapter
        vm.scrollMonthToCurrent()
    }

    /**
     * A year of months either side of the current one.
     */
    class MonthlyViewPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * 12 months back, the current month and 12 ahead make 25 pages.
         */
        override fun getItemCount() = 2 * MONTHS_EACH_SIDE + 1
        /**
         * Positions become offsets from the current month: position 0 gives -12, position 12 gives
         * 0 and position 24 gives +12.
         */
        override fun createFragment(position: Int): Fragment =
            MonthlyScheduleFragment.newInstance(position - positionForCurrentMonth())
        fun positionForCurrentMonth() = MONTHS_EACH_SIDE
    }

    companion object {
        private const val MONTHS_EACH_SIDE = 12
    }
}
