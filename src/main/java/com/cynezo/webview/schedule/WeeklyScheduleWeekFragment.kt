package com.cynezo.webview.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.cynezo.webview.FontAwesome
import com.cynezo.webview.databinding.FragmentWeeklyScheduleWeekBinding
import com.cynezo.webview.extensions.roundTo
import com.cynezo.webview.singletons.activeUser
import java.text.SimpleDateFormat
import java.util.Locale
import w2w.BorderedDrawable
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
    private val position get() = requireArguments().getInt(ARG_PAGER_POSITION)
    private val host get() = parentFragment as? WeeklyScheduleEmpFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentWeeklyScheduleWeekBinding.inflate(inflater, container, false).also { ui = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ui = ui ?: return
        val emp = activeUser.asEmp() ?: return
        val weekOffset = requireArguments().getInt(ARG_WEEK_INT)
        val week = emp.workingWeeksTest[weekOffset].also { this.week = it }
        host?.weekFragments?.set(position, this)
        cells(ui).forEachIndexed { i, cell ->
            cell.root.setOnClickListener { host?.selectDay(week.days[i], week.isPublished) }
        }
        ui.headerLeftTv.setOnClickListener { host?.scrollToWeek(weekOffset - 1, true) }
        ui.headerRightTv.setOnClickListener { host?.scrollToWeek(weekOffset + 1, true) }
        show()
        if (week.populated) {
            host?.onWeekFetched(position)
            return
        }
        ui.progressBar.isVisible = true
        week.fetch(emp) {
            val page = this.ui ?: return@fetch
            page.progressBar.isVisible = false
            show()
            host?.onWeekFetched(position)
        }
    }

    override fun onDestroyView() {
        host?.weekFragments?.let { if (it[position] === this) it.remove(position) }
        ui = null
        super.onDestroyView()
    }

    private fun cells(ui: FragmentWeeklyScheduleWeekBinding) =
        listOf(ui.dayLayout0, ui.dayLayout1, ui.dayLayout2, ui.dayLayout3, ui.dayLayout4, ui.dayLayout5, ui.dayLayout6)

    private fun show() {
        val ui = ui ?: return
        val week = week ?: return
        val dates = SimpleDateFormat("MMM d", Locale.getDefault())
        ui.headerLeftTv.text = FontAwesome.chevronLeft.unicode
        ui.headerRightTv.text = FontAwesome.chevronRight.unicode
        ui.headerWeekTv.text = "${dates.format(week.startDate)} - ${dates.format(week.endDate)}"
        ui.hourTotalTv.text = if (week.populated) "${week.totalWorkingHours.roundTo(2)} hours" else ""
        ui.shiftTotalTv.text = if (week.populated) "${week.totalShiftCount} shift(s)" else ""
        val day = SimpleDateFormat("EEE\nd", Locale.getDefault())
        cells(ui).zip(week.days).forEach { (cell, d) ->
            cell.dateTextView.text = day.format(d.date)
            cell.shiftTextView.text = d.shifts.joinToString("\n") { "${it.startTime}\n${it.endTime}" }
        }
        showSelection()
        updateTheme()
    }

    /**
     * Each cell is framed in its day's colour; the selected day is filled.
     */
    fun showSelection() {
        val ui = ui ?: return
        val week = week ?: return
        cells(ui).zip(week.days).forEach { (cell, d) ->
            cell.root.background = BorderedDrawable().apply {
                strokeSize = 2
                borderColor = DayColors.tableBorderColorFor(d)
                backgroundColor = if (d === host?.selectedDay) W2WColor.Colors.veryLightBlue.parseInt else W2WColor.Colors.white.parseInt
            }
        }
    }

    fun updateTheme() {
        val ui = ui ?: return
        ui.header.setBackgroundColor(activeUser.themeColor())
        listOf(ui.headerLeftTv, ui.headerWeekTv, ui.headerRightTv, ui.hourTotalTv, ui.shiftTotalTv)
            .forEach { it.setTextColor(W2WColor.Colors.white.parseInt) }
        ui.headerLeftTv.typeface = FontAwesome.Style.Solid.typeface()
        ui.headerRightTv.typeface = FontAwesome.Style.Solid.typeface()
    }

    object DayColors {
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
