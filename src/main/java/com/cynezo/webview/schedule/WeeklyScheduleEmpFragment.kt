package com.cynezo.webview.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.cynezo.webview.W2WTableRow
import com.cynezo.webview.WeeklyManagerActionsRow
import com.cynezo.webview.databinding.FragmentWeeklyScheduleEmpBinding
import com.cynezo.webview.singletons.activeUser
import w2w.W2WDayEmp

/**
 * Argument keys; readers of the arguments must use these same strings.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A pager of weeks (an employee's shifts, or a manager's counts for this and next week) and, below it,
 * the shifts of the day tapped, or the manager's actions for the week shown.
 */
class WeeklyScheduleEmpFragment : Fragment() {
    lateinit var ui: FragmentWeeklyScheduleEmpBinding
    var selectedDay: W2WDayEmp? = null
    val tableRows = ArrayList<W2WTableRow>()
    var weekFragments: MutableMap<Int, WeeklyScheduleWeekFragment>? = null
    private var listener: OnFragmentInteractionListener? = null
    private lateinit var adapter: WeeklyViewPageAdapter
    private var actionsRow: WeeklyManagerActionsRow? = null

    fun setListener(listener: OnFragmentInteractionListener) { this.listener = listener }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ui = FragmentWeeklyScheduleEmpBinding.inflate(inflater, container, false)
        return ui.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        weekFragments = mutableMapOf()
        ui.selectedDayHeader.isVisible = false
        // A manager has the counts of this week and next; an employee two weeks back to one ahead.
        adapter = WeeklyViewPageAdapter(this, if (activeUser.isManager) 2 else 4)
        ui.viewPager.adapter = adapter
        activeUser.asMgr()?.let { mgr ->
            actionsRow = WeeklyManagerActionsRow(requireContext(), mgr).also { ui.tableLayout.addView(it) }
        }
        ui.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectedDay?.let { day -> selectDay(day, false) }
                showManagerWeek()
            }
        })
        // A hosting row scrolls to this week once it has sized the pager; a pager laid out at no size
        // would drop an earlier scroll.
        listener?.onFragmentViewCreated() ?: scrollToWeek(0, false)
    }

    /**
     * Week 0 is this week; the pager holds the weeks the adapter pages.
     */
    fun scrollToWeek(week: Int, smooth: Boolean) {
        val position = if (activeUser.isManager) week else week + adapter.midIndexAdjusted()
        ui.viewPager.setCurrentItem(position.coerceIn(0, adapter.itemCount - 1), smooth)
    }

    /**
     * Called by the week page at this pager position when its data arrived.
     */
    fun onWeekFetched(position: Int) {
        if (position != ui.viewPager.currentItem) return
        listener?.onFetchDataComplete()
        showManagerWeek()
        if (selectedDay == null) listener?.removeSelection()
    }

    /**
     * A tap on a day lists its shifts; a second tap on the same day clears the list.
     */
    fun selectDay(day: W2WDayEmp, weekIsPublished: Boolean) {
        selectedDay = day.takeIf { it !== selectedDay }
        tableRows.clear()
        tableRows.addAll(EmpWeekViews.listShifts(selectedDay, ui.selectedDayHeader, ui.tableLayout))
        selectedDay?.let { listener?.onSelectedDay(it, weekIsPublished) } ?: listener?.removeSelection()
        weekFragments?.values?.forEach { if (it.isAdded) it.showSelection() }
    }

    private fun showManagerWeek() {
        val row = actionsRow ?: return
        val mgr = activeUser.asMgr() ?: return
        row.week = (if (ui.viewPager.currentItem == 0) mgr.thisWeek else mgr.nextWeek).takeIf { it.populated }
    }

    interface OnFragmentInteractionListener {
        fun onFragmentViewCreated()
        fun onFetchDataComplete()
        fun onSelectedDay(day: W2WDayEmp, weekIsPublished: Boolean)
        fun removeSelection()
        fun openWebViewWithUrl(url: String)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) = WeeklyScheduleEmpFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM1, param1)
                putString(ARG_PARAM2, param2)
            }
        }
    }
}
