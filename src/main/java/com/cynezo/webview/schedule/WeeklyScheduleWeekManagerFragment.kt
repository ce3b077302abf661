package com.cynezo.webview.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cynezo.webview.databinding.FragmentWeeklyScheduleWeekManagerBinding
import com.cynezo.webview.databinding.WeeklyViewColumnManagerBinding
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.singletons.p
import java.text.SimpleDateFormat
import java.util.Locale
import w2w.NewQuery
import w2w.W2WDayMgr
import w2w.W2WWeekMgr

/**
 * Same key string as in the employee week fragment, and private to this file.
 */
private const val ARG_WEEK_INT = "weekInt"

/**
 * One page of the manager's weekly view: the counts of this week (`weekInt` 0) or next week (1) per day.
 */
class WeeklyScheduleWeekManagerFragment : Fragment() {
    var weekInt: Int
        get() = arguments?.getInt(ARG_WEEK_INT) ?: 0
        set(value) { arguments = Bundle().apply { putInt(ARG_WEEK_INT, value) } }

    private var ui: FragmentWeeklyScheduleWeekManagerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentWeeklyScheduleWeekManagerBinding.inflate(inflater, container, false).also { ui = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mgr = activeUser.asMgr() ?: return
        val week = if (weekInt == 0) mgr.thisWeek else mgr.nextWeek
        show(week)
        NewQuery.ManagerCountForWeek(weekInt, mgr, week.skillFilterId.ifEmpty { null },
            week.categoryFilterId.ifEmpty { null }, requireContext()).fetch { json, error ->
            if (json != null) week.parseMgrSchedCounts(json) else p.error("ManagerCountForWeek: $error")
            if (ui == null) return@fetch
            show(week)
            (parentFragment as? WeeklyScheduleEmpFragment)?.onWeekFetched(weekInt)
        }
    }

    override fun onDestroyView() {
        ui = null
        super.onDestroyView()
    }

    private fun show(week: W2WWeekMgr) {
        val ui = ui ?: return
        val days = week.days.orEmpty()
        val dayName = SimpleDateFormat("EEE", Locale.getDefault())
        val date = SimpleDateFormat("M/d", Locale.getDefault())
        ui.publishedTv.text = when {
            !week.populated -> ""
            week.isPublished -> "Published"
            week.isPartialPublished -> "Partially Published"
            else -> "Not Published"
        }
        // Rows 0 to 6 are the days, row 7 the week's total.
        fun column(total: Any, value: (W2WDayMgr) -> Any) =
            (0..6).map { days.getOrNull(it)?.let(value)?.toString() ?: "" } + if (week.populated) "$total" else ""
        val t = week.totals
        fill(ui.columnSetWeek, "Week", "Day", "Date", column("Total") { dayName.format(it.date) }, column("") { date.format(it.date) })
        fill(ui.columnSetShifts, "Shifts", "Unassigned", "Assigned",
            column(t.shifts.unassigned) { it.shifts.unassigned }, column(t.shifts.assigned) { it.shifts.assigned })
        fill(ui.columnSetTimeOff, "Time Off", "Pending", "Approved",
            column(t.timeOff.pending) { it.timeOff.pending }, column(t.timeOff.approved) { it.timeOff.approved })
        fill(ui.columnSetTradeboard, "Tradeboard", "On", "Pending",
            column(t.tradeboard.on) { it.tradeboard.on }, column(t.tradeboard.pending) { it.tradeboard.pending })
    }

    private fun fill(set: WeeklyViewColumnManagerBinding, top: String, left: String, right: String,
                     first: List<String>, second: List<String>) {
        set.titleTop.text = top
        set.titleLeft.text = left
        set.titleRight.text = right
        listOf(set.tv00, set.tv01, set.tv02, set.tv03, set.tv04, set.tv05, set.tv06, set.tv07)
            .forEachIndexed { i, tv -> tv.text = first[i] }
        listOf(set.tv10, set.tv11, set.tv12, set.tv13, set.tv14, set.tv15, set.tv16, set.tv17)
            .forEachIndexed { i, tv -> tv.text = second[i] }
    }
}
