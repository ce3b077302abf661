/*
 * Shows a manager's per-day counts for this week or next, chosen by weekInt. On view creation it
 * draws whatever counts the week already holds, then fetches fresh counts, draws again and tells
 * the hosting pager. onResume draws again from the stored week. Each draw fills four column sets
 * from countColumns.
 */
package com.cynezo.webview.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cynezo.webview.databinding.FragmentWeeklyScheduleWeekManagerBinding
import com.cynezo.webview.databinding.WeeklyViewColumnManagerBinding
import com.cynezo.webview.singletons.activeUser
import w2w.W2WWeekMgr

/**
 * Same key string as in the employee week fragment, and private to this file.
 */
private const val ARG_WEEK_INT = "weekInt"

/**
 * One page of the manager's weekly view: the counts of this week (`weekInt` 0) or next week (1) per day.
 */
class WeeklyScheduleWeekManagerFragment : Fragment() {
    /**
     * The setter replaces the whole arguments bundle; without arguments the getter gives 0, this
     * week.
     */
    var weekInt: Int
        get() = arguments?.getInt(ARG_WEEK_INT) ?: 0
        set(value) { arguments = Bundle().apply { putInt(ARG_WEEK_INT, value) } }

    private var ui: FragmentWeeklyScheduleWeekManagerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentWeeklyScheduleWeekManagerBinding.inflate(inflater, container, false).also { ui = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mgr = activeUser.asMgr() ?: return
        val week = mgr.week(weekInt)
        show(week)
        mgr.fetchWeekCounts(weekInt, requireContext()) {
            // With the view gone, both the redraw and the host notification are skipped.
            if (ui == null) return@fetchWeekCounts
            // weekInt also serves as the pager position in the host call below, since the manager
            // pager holds week 0 at position 0 and week 1 at position 1.
            show(week)
            (parentFragment as? WeeklyScheduleEmpFragment)?.onWeekFetched(weekInt)
        }
    }

    /**
     * Shows the counts again on return, e.g. from ManagerFilterList.
     */
    override fun onResume() {
        super.onResume()
        activeUser.asMgr()?.let { show(it.week(weekInt)) }
    }

    override fun onDestroyView() {
        ui = null
        super.onDestroyView()
    }

    private fun show(week: W2WWeekMgr) {
        val ui = ui ?: return
        ui.publishedTv.text = week.publishedText()
        // zip pairs the four column sets in order with the four columns: Week, Shifts, Time Off,
        // Tradeboard.
        listOf(ui.columnSetWeek, ui.columnSetShifts, ui.columnSetTimeOff, ui.columnSetTradeboard).zip(week.countColumns())
            .forEach { (set, column) -> fill(set, column) }
    }

    private fun fill(set: WeeklyViewColumnManagerBinding, column: CountColumn) {
        set.titleTop.text = column.top
        set.titleLeft.text = column.left
        set.titleRight.text = column.right
        // The eight views take rows 0 to 6 for the days and row 7 for the total, matching the
        // eight entries of each column list.
        listOf(set.tv00, set.tv01, set.tv02, set.tv03, set.tv04, set.tv05, set.tv06, set.tv07)
            .forEachIndexed { i, tv -> tv.text = column.first[i] }
        listOf(set.tv10, set.tv11, set.tv12, set.tv13, set.tv14, set.tv15, set.tv16, set.tv17)
            .forEachIndexed { i, tv -> tv.text = column.second[i] }
    }
}
