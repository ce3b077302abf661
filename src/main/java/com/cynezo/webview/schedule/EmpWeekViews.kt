/*
 * Binds one employee week to a header and seven day cells, whichever of the two week layouts holds
 * them. show fills the date range, totals and per-day shift times, then calls showSelection and
 * updateTheme. showSelection can also be called on its own to repaint only the cell frames when
 * the selected day changes. The companion's listShifts works apart from any instance: it fills a
 * table with the selected day's shift rows and returns them.
 */
package com.cynezo.webview.schedule

import android.view.View
import android.widget.TableLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.cynezo.webview.FontAwesome
import com.cynezo.webview.WeeklyScheduleShiftRow
import com.cynezo.webview.databinding.FragmentScheduleEmpWeeklyWeekBinding
import com.cynezo.webview.databinding.FragmentWeeklyScheduleWeekBinding
import com.cynezo.webview.databinding.WeeklyViewDayBinding
import com.cynezo.webview.extensions.roundTo
import com.cynezo.webview.singletons.activeUser
import java.text.SimpleDateFormat
import java.util.Locale
import w2w.BorderedDrawable
import w2w.W2WColor
import w2w.W2WDayEmp
import w2w.W2WWeekEmp

/**
 * The header and seven day cells of an employee's week page. The dashboard's week page
 * (FragmentWeeklyScheduleWeekBinding) and the Upcoming tab's (FragmentScheduleEmpWeeklyWeekBinding)
 * show a week through this one class.
 */
internal class EmpWeekViews(
    private val header: View,
    val left: TextView,
    private val dates: TextView,
    val right: TextView,
    private val hours: TextView,
    private val shifts: TextView,
    val cells: List<WeeklyViewDayBinding>,
) {
    constructor(ui: FragmentWeeklyScheduleWeekBinding) : this(ui.header, ui.headerLeftTv, ui.headerWeekTv, ui.headerRightTv,
        ui.hourTotalTv, ui.shiftTotalTv, listOf(ui.dayLayout0, ui.dayLayout1, ui.dayLayout2, ui.dayLayout3, ui.dayLayout4, ui.dayLayout5, ui.dayLayout6))

    constructor(ui: FragmentScheduleEmpWeeklyWeekBinding) : this(ui.header, ui.headerLeftTv, ui.headerWeekTv, ui.headerRightTv,
        ui.hourTotalTv, ui.shiftTotalTv, listOf(ui.dayLayout0, ui.dayLayout1, ui.dayLayout2, ui.dayLayout3, ui.dayLayout4, ui.dayLayout5, ui.dayLayout6))

    fun show(week: W2WWeekEmp, selected: W2WDayEmp?) {
        val range = SimpleDateFormat("MMM d", Locale.getDefault())
        left.text = FontAwesome.chevronLeft.unicode
        right.text = FontAwesome.chevronRight.unicode
        dates.text = "${range.format(week.startDate)} - ${range.format(week.endDate)}"
        // The totals stay blank until the week is populated, so an unfetched week shows no "0
        // hours"; roundTo(2) turns 7.4999 into "7.5 hours".
        hours.text = if (week.populated) "${week.totalWorkingHours.roundTo(2)} hours" else ""
        shifts.text = if (week.populated) "${week.totalShiftCount} shift(s)" else ""
        val day = SimpleDateFormat("EEE\nd", Locale.getDefault())
        // zip stops at the shorter list, so a cell without a matching day keeps its earlier text.
        cells.zip(week.days).forEach { (cell, d) ->
            cell.dateTextView.text = day.format(d.date)
            // Each shift takes two lines, start over end, and a day with no shifts gets empty
            // text.
            cell.shiftTextView.text = d.shifts.joinToString("\n") { "${it.startTime}\n${it.endTime}" }
        }
        showSelection(week, selected)
        updateTheme()
    }

    /**
     * Each cell is framed in its day's colour; the selected day is filled.
     */
    fun showSelection(week: W2WWeekEmp, selected: W2WDayEmp?) {
        cells.zip(week.days).forEach { (cell, d) ->
            cell.root.background = BorderedDrawable().apply {
                strokeSize = 2
                borderColor = WeeklyScheduleWeekFragment.DayColors.tableBorderColorFor(d)
                // The check is by identity, so only the very W2WDayEmp object held as selected is
                // filled; an equal day from a refetched week stays white.
                backgroundColor = if (d === selected) W2WColor.Colors.veryLightBlue.parseInt else W2WColor.Colors.white.parseInt
            }
        }
    }

    fun updateTheme() {
        header.setBackgroundColor(activeUser.themeColor())
        listOf(left, dates, right, hours, shifts).forEach { it.setTextColor(W2WColor.Colors.white.parseInt) }
        // The chevron texts are FontAwesome code points, which draw as icons only in this
        // typeface.
        left.typeface = FontAwesome.Style.Solid.typeface()
        right.typeface = FontAwesome.Style.Solid.typeface()
    }

    companion object {
        /**
         * Lists the day's shifts as rows under a header with its date; a null day clears both.
         */
        fun listShifts(day: W2WDayEmp?, header: TextView, table: TableLayout): List<WeeklyScheduleShiftRow> {
            // The table is cleared first, so a null day leaves it empty and hides the header.
            table.removeAllViews()
            header.isVisible = day != null
            day ?: return emptyList()
            header.text = SimpleDateFormat("EEEE, MMM d", Locale.getDefault()).format(day.date)
            // Each row is added to the table and also returned, so the caller can keep its own
            // list of the rows.
            return day.shifts.map { shift ->
                WeeklyScheduleShiftRow(table.context).apply { setupWithShift(shift, activeUser) }.also { table.addView(it) }
            }
        }
    }
}
