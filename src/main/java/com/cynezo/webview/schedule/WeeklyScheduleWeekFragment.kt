/*
 * Shows one employee week page, chosen by a week offset and a pager position read from the
 * fragment arguments. On view creation it registers itself in the host's weekFragments under its
 * position and wires day taps and header chevrons to the host. It then draws the week. If the week
 * is already populated it reports to the host at once; otherwise it fetches the week, draws it
 * again and reports. ui is nulled in onDestroyView, so late callbacks find no view and stop.
 */
package com.cynezo.webview.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.cynezo.webview.databinding.FragmentWeeklyScheduleWeekBinding
import com.cynezo.webview.singletons.activeUser
import w2w.W2WColor
import w2w.W2WDayEmp
import w2w.W2WWeekEmp

private const val ARG_WEEK_INT = "weekInt"
/**
 * The stored key is "param2" even though the constant is named for the pager position.
 */
private const val ARG_PAGER_POSITION = "param2"

/**
 * One page of the employee's weekly view: the week `weekInt` weeks from this one, with a cell per day.
 */
class WeeklyScheduleWeekFragment : Fragment() {
    private var ui: FragmentWeeklyScheduleWeekBinding? = null
    private var week: W2WWeekEmp? = null
    /**
     * Read from the arguments on every access, so it works only after newInstance has set them.
     */
    private val position get() = requireArguments().getInt(ARG_PAGER_POSITION)
    private val host get() = parentFragment as? WeeklyScheduleEmpFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentWeeklyScheduleWeekBinding.inflate(inflater, container, false).also { ui = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ui = ui ?: return
        val emp = activeUser.asEmp() ?: return
        val weekOffset = requireArguments().getInt(ARG_WEEK_INT)
        // The offset is used directly as an index into the employee's workingWeeks.
        val week = emp.workingWeeks[weekOffset].also { this.week = it }
        // Registering here lets the host repaint the selection on every live page after a tap.
        host?.weekFragments?.set(position, this)
        EmpWeekViews(ui).cells.forEachIndexed { i, cell ->
            cell.root.setOnClickListener { host?.selectDay(week.days[i], week.isPublished) }
        }
        // scrollToWeek clamps to the adapter's range, so a tap past the first or last week leaves
        // the pager where it is.
        ui.headerLeftTv.setOnClickListener { host?.scrollToWeek(weekOffset - 1, true) }
        ui.headerRightTv.setOnClickListener { host?.scrollToWeek(weekOffset + 1, true) }
        show()
        if (week.populated) {
            host?.onWeekFetched(position)
            return
        }
        ui.progressBar.isVisible = true
        week.fetch(emp) {
            // The fetch may finish after the view is destroyed; ui is then null and nothing is
            // drawn or reported.
            val page = this.ui ?: return@fetch
            page.progressBar.isVisible = false
            show()
            host?.onWeekFetched(position)
        }
    }

    override fun onDestroyView() {
        // The entry is removed only if it is still this fragment, so a newer page at the same
        // position stays registered.
        host?.weekFragments?.let { if (it[position] === this) it.remove(position) }
        ui = null
        super.onDestroyView()
    }

    private fun show() {
        val ui = ui ?: return
        val week = week ?: return
        EmpWeekViews(ui).show(week, host?.selectedDay)
    }

    /**
     * Each cell is framed in its day's colour; the selected day is filled.
     */
    fun showSelection() {
        val ui = ui ?: return
        val week = week ?: return
        EmpWeekViews(ui).showSelection(week, host?.selectedDay)
    }

    fun updateTheme() {
        val ui = ui ?: return
        EmpWeekViews(ui).updateTheme()
    }

    object DayColors {
        /**
         * Today comes first: today's cell takes the theme colour even when it has shifts.
         */
        fun tableBorderColorFor(day: W2WDayEmp): Int = when {
            day.isToday -> activeUser.themeColor()
            day.shifts.isNotEmpty() -> W2WColor.Colors.teal.parseInt
            else -> W2WColor.Colors.lightGray.parseInt
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(position: Int, weekOffset: Int) = WeeklyScheduleWeekFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_WEEK_INT, weekOffset)
                putInt(ARG_PAGER_POSITION, position)
            }
        }
    }
}
