/*
 * Hosts the employee's week pager and the shift list below it. Each ScheduleEmpWeeklyWeek page
 * calls onWeekShown whenever it renders. The host redraws the list only for the page currently
 * visible, so neighbouring pages that finish loading later cannot overwrite it. Pull to refresh
 * sets the shared isFetching flag, asks the visible page to fetch, and clears the flag in that
 * page's completion. Observing the flag drives the refresh spinner.
 */
package com.cynezo.webview.tab_schedule.emp.weekly

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.cynezo.webview.App
import com.cynezo.webview.databinding.FragmentScheduleEmpWeeklyBinding
import com.cynezo.webview.schedule.EmpWeekViews
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.tab_schedule.ScheduleFragmentDelegate

/**
 * The employee's weeks in the Upcoming tab: a pager of week pages and, below it, the shifts of the
 * day tapped. Pull to refresh fetches the week shown again.
 */
class ScheduleEmpWeekly : ScheduleFragmentDelegate() {
    private val owner = lazy(ScheduleEmpWeeklyOwnerProducer(ScheduleEmpWeeklyFragmentOwner(this)))
    private val vm: ScheduleEmpWeeklyWeekVM by ViewModelLazy(
        ScheduleEmpWeeklyWeekVM::class,
        ScheduleEmpWeeklyStoreProducer(owner),
        ScheduleEmpWeeklyFactoryProducer(this, owner),
        ScheduleEmpWeeklyExtrasProducer(null, owner)
    )
    private lateinit var ui: FragmentScheduleEmpWeeklyBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ui = FragmentScheduleEmpWeeklyBinding.inflate(inflater, container, false)
        return ui.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list starts empty until a page reports itself.
        EmpWeekViews.listShifts(null, ui.selectedDayHeader, ui.tableLayout)
        ui.viewPager.adapter = object : FragmentStateAdapter(this) {
            // 13 pages: position 0 is four weeks back, position 4 is this week (offset 0) and
            // position 12 is eight weeks ahead.
            override fun getItemCount() = WEEKS_BACK + 1 + WEEKS_AHEAD
            override fun createFragment(position: Int): Fragment = ScheduleEmpWeeklyWeek.newInstance(position - WEEKS_BACK)
        }
        // Opens on this week without animating.
        ui.viewPager.setCurrentItem(WEEKS_BACK, false)
        ui.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A page that is not created yet leaves the list cleared rather than still showing
                // the previous week's day.
                currentPage()?.let { onWeekShown(it) } ?: EmpWeekViews.listShifts(null, ui.selectedDayHeader, ui.tableLayout)
            }
        })
        vm.isFetching.observe(viewLifecycleOwner, ScheduleEmpWeeklySamObserver { ui.refreshLayout.isRefreshing = it == true })
        ui.refreshLayout.setOnRefreshListener {
            vm.isFetching.value = true
            // The flag is cleared even when no page is found, so the spinner stops either way.
            currentPage()?.fetch { vm.isFetching.value = false } ?: run { vm.isFetching.value = false }
        }
    }

    /**
     * Converts a relative week back to a pager position: for example, week -1 becomes item 3.
     */
    fun scrollToWeek(week: Int) = ui.viewPager.setCurrentItem(week + WEEKS_BACK, true)

    /**
     * The pager's page shown now; FragmentStateAdapter tags each page "f" + its item id.
     */
    private fun currentPage() = childFragmentManager.findFragmentByTag("f${ui.viewPager.currentItem}") as? ScheduleEmpWeeklyWeek

    /**
     * The page shown lists its selected day's shifts; a tap on a shift opens it in the menu.
     */
    fun onWeekShown(page: ScheduleEmpWeeklyWeek) {
        // Ignores reports from neighbouring pages that the pager keeps alive off screen.
        if (page !== currentPage()) return
        EmpWeekViews.listShifts(page.vm.selectedDay(page), ui.selectedDayHeader, ui.tableLayout).forEach { row ->
            row.setOnClickListener {
                // A tap does nothing when the active user is not an employee.
                val emp = activeUser.asEmp() ?: return@setOnClickListener
                row.shift?.let { App.mainNavigationActivity?.openWebViewWithUrl(emp.webLocation.forShift(it.transactionId)) }
            }
        }
    }

    companion object {
        private const val WEEKS_BACK = 4
        private const val WEEKS_AHEAD = 8
    }
}
