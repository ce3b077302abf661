/*
 * Shows the manager's two-week summary: a header of action cards above a pager of two
 * ScheduleMgrWeeklyWeek pages, this week and next. fetch() requests the counts for both weeks.
 * Once both callbacks arrive, it stops the refresh spinner and redraws the cards and pages.
 * showActions() rewrites the cards for whichever page is selected, reading the week and the
 * filters from the active manager. The filter list is populated once per session, and its
 * completion redraws the cards. Each entry point returns early when the active user is not a
 * manager.
 */
package com.cynezo.webview.tab_schedule.mgr.weekly

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.cynezo.webview.App
import com.cynezo.webview.FontAwesome
import com.cynezo.webview.activities.ManagerFilterList
import com.cynezo.webview.databinding.FragmentScheduleMgrWeeklyBinding
import com.cynezo.webview.extensions.addDays
import com.cynezo.webview.schedule.fetchWeekCounts
import com.cynezo.webview.schedule.publishedText
import com.cynezo.webview.schedule.week
import com.cynezo.webview.singletons.activeUser
import java.text.SimpleDateFormat
import java.util.Locale
import w2w.Queries

/**
 * The manager's weeks in the Upcoming tab: action cards (the week's published state, its schedule
 * history, the active filters, add shifts) over pages of this week's and next week's counts.
 */
class ScheduleMgrWeekly : Fragment() {
    private lateinit var ui: FragmentScheduleMgrWeeklyBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ui = FragmentScheduleMgrWeeklyBinding.inflate(inflater, container, false)
        return ui.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mgr = activeUser.asMgr() ?: return
        ui.selectedDayHeader.isVisible = false
        ui.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2
            // The position is the week index passed to mgr.week: 0 for this week and 1 for next.
            override fun createFragment(position: Int): Fragment = ScheduleMgrWeeklyWeek.newInstance(position)
        }
        ui.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The cards follow the page, so swiping to next week changes the published state and
            // the dates shown.
            override fun onPageSelected(position: Int) = showActions()
        })
        ui.publishedMgrAction.setOnClickListener {
            // Opens the schedule at the start date of the week on the page currently shown.
            App.mainNavigationActivity?.openWebViewWithUrl(mgr.webLocation.forScheduleOn(mgr.week(ui.viewPager.currentItem).startDate))
        }
        ui.filterMgrAction.setOnClickListener { startActivity(ManagerFilterList.createIntent(requireContext(), mgr)) }
        // The add-shifts card is shown only with the canAddShift permission.
        ui.addShiftsMgrAction.isVisible = mgr.permissions.canAddShift
        ui.rightTitle2.setImageDrawable(FontAwesome.listUl.drawable(null, FontAwesome.Style.Solid, mgr.themeColor()))
        ui.refreshLayout.setOnRefreshListener { fetch() }
        fetch()
        // Populated at most once per session; afterwards the cards are redrawn whether or not the
        // load succeeded.
        if (!mgr.scheduleFilterList.parsedThisSession) {
            mgr.scheduleFilterList.populate(requireContext(), object : Queries.SimpleCompletion {
                override fun finished(success: Boolean) = showActions()
            })
        }
    }

    /**
     * Both weeks' counts, with the active filters.
     */
    private fun fetch() {
        val mgr = activeUser.asMgr() ?: return
        ui.refreshLayout.isRefreshing = true
        // Counts down the two week requests so the UI updates only on the last callback: 2 becomes
        // 1 after the first reply and 0 after the second.
        var pending = 2
        (0..1).forEach { weekInt ->
            mgr.fetchWeekCounts(weekInt, requireContext()) {
                // view != null skips the UI work when the view was destroyed while the requests
                // were in flight.
                if (--pending == 0 && view != null) {
                    ui.refreshLayout.isRefreshing = false
                    show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws on return, for example from the filter screen, so that changed filters show.
        show()
    }

    private fun show() {
        showActions()
        // Redraws only the pages the child fragment manager currently holds; each page also
        // redraws in its own onResume.
        childFragmentManager.fragments.filterIsInstance<ScheduleMgrWeeklyWeek>().forEach { it.show() }
    }

    private fun showActions() {
        // The filter-list completion can arrive after the view is gone.
        if (view == null) return
        val mgr = activeUser.asMgr() ?: return
        val week = mgr.week(ui.viewPager.currentItem)
        val dates = SimpleDateFormat("MMM d", Locale.getDefault())
        ui.topTitle.text = week.publishedText()
        // The end is six days after the start, so a week starting on day 3 of a month reads to day
        // 9.
        ui.bottomTitle.text = "${dates.format(week.startDate)} - ${dates.format(week.startDate.addDays(6))}"
        ui.rightTitle.setImageDrawable((if (week.isPublished) FontAwesome.checkCircle else FontAwesome.calendarWeek)
            .drawable(null, FontAwesome.Style.Solid, mgr.themeColor()))
        val filters = mgr.scheduleFilterList
        // Without an active filter, the list's no-filter entry supplies the description.
        ui.topTitle2.text = (filters.getActivePositionFilter(mgr) ?: filters.noPositionFilter).fullDescription
        ui.bottomTitle2.text = (filters.getActiveCategoryFilter(mgr) ?: filters.noCategoryFilter).fullDescription
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) = ScheduleMgrWeekly()
    }
}
