/*
 * Draws one month as a grid built in code: a title, a weekday header and one row per week, where
 * each cell shows the date and the employee's shift start times. The month is the current one
 * shifted by the relMonth argument. Rows start on the weekday of the employee's first working
 * week, so each row is one schedule week, indexed from workingWeeks[0]. Weeks that are not yet
 * populated are fetched, and a successful fetch redraws the whole grid while the fragment is
 * resumed. Tapping a day stores it in ScheduleViewModel and opens the web schedule for that date.
 */
package com.cynezo.webview.tab_schedule

import android.graphics.Typeface
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import com.cynezo.webview.App
import com.cynezo.webview.R
import com.cynezo.webview.databinding.ScheduleMonthlyDayBinding
import com.cynezo.webview.extensions.addDays
import com.cynezo.webview.extensions.daysBetween
import com.cynezo.webview.singletons.activeUser
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import w2w.W2WCalendar
import w2w.W2WColor

/**
 * One month of the Upcoming tab: a grid of days, each with the employee's shifts that day. Rows
 * line up with the employee's schedule weeks, which are fetched as the page shows them.
 */
class MonthlyScheduleFragment : Fragment() {
    private val backStackEntry = lazy(MonthlyScheduleBackStackEntryProvider(this, R.id.nav_graph_schedule))
    private val scheduleVM: ScheduleViewModel by ViewModelLazy(
        ScheduleViewModel::class,
        MonthlyScheduleViewModelStoreProvider(backStackEntry),
        MonthlyScheduleFactoryProvider(backStackEntry),
        MonthlyScheduleCreationExtrasProvider(null, backStackEntry)
    )
    private lateinit var grid: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        grid = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return grid
    }

    override fun onResume() {
        super.onResume()
        render()
    }

    private fun render() {
        val user = activeUser
        val emp = user.asEmp()
        // The day is set to 1 before the month is shifted, so starting from the 31st cannot roll
        // over into the month after.
        val cal = W2WCalendar().apply { set(Calendar.DAY_OF_MONTH, 1); month.add(requireArguments().getInt(REL_MONTH)) }
        val first = cal.time
        // Week rows start on the employee's week start day (this week's), else on the locale's.
        val weekStartDay = Calendar.getInstance().apply { emp?.let { time = it.workingWeeks[0].startDate } }
            .let { if (emp == null) it.firstDayOfWeek else it.get(Calendar.DAY_OF_WEEK) }
        // These are the blank days before the 1st. For example, a 1st on Wednesday (4) with weeks
        // starting on Sunday (1) gives (4-1+7)%7 = 3; the +7 keeps the result non-negative when
        // the 1st falls before the start day.
        val lead = (cal.get(Calendar.DAY_OF_WEEK) - weekStartDay + 7) % 7
        val start = first.addDays(-lead)
        // This is the ceiling of (lead + days in month) / 7: a lead of 3 with 31 days gives
        // (3+31+6)/7 = 5 rows.
        val rows = (lead + cal.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7
        // This is the workingWeeks index of the week holding the first grid day, or null without
        // an employee. For example, a start 14 days after workingWeeks[0] gives 2.
        val firstWeek = emp?.let { (daysBetween(it.workingWeeks[0].startDate, start) / 7).toInt() }

        // The grid is cleared because render runs on every resume and again after each week fetch.
        grid.removeAllViews()
        grid.addView(text("${DateFormatSymbols().months[cal.month.value]} ${cal.year}").apply { setTypeface(typeface, Typeface.BOLD) })
        grid.addView(row().apply { (0..6).forEach { addView(text(SimpleDateFormat("EEE", Locale.getDefault()).format(start.addDays(it))), cellParams()) } })
        for (r in 0 until rows) {
            val week = firstWeek?.let { emp.workingWeeks[it + r] }
            // isFetching stops a render that happens during a fetch from starting a second one.
            // The callback redraws only on success and only while the fragment is resumed.
            if (emp != null && week != null && !week.populated && !week.isFetching) {
                week.fetch(emp) { ok -> if (ok && isResumed) render() }
            }
            val row = row()
            for (c in 0..6) {
                val date = start.addDays(r * 7 + c)
                val cell = ScheduleMonthlyDayBinding.inflate(layoutInflater, row, false)
                // Days from the neighbouring months fill out the first and last rows and are shown
                // in grey.
                val inMonth = Calendar.getInstance().apply { time = date }.get(Calendar.MONTH) == cal.month.value
                cell.topTextView.text = SimpleDateFormat("d", Locale.getDefault()).format(date)
                cell.topTextView.setTextColor(if (inMonth) W2WColor.Colors.black.parseInt else W2WColor.Colors.lightGray.parseInt)
                if (DateUtils.isToday(date.time)) {
                    cell.topTextView.setTypeface(cell.topTextView.typeface, Typeface.BOLD)
                    cell.topTextView.setTextColor(user.themeColor())
                }
                // Column c is used as the week's day index, which holds because rows start on the
                // week's start day.
                cell.bottomTextView.text = week?.days?.getOrNull(c)?.shifts?.joinToString("\n") { it.startTime } ?: ""
                cell.bottomTextView.setTextColor(user.themeColor())
                cell.root.setOnClickListener {
                    // The date goes into the shared view model before the web view opens. If
                    // mainNavigationActivity is null, nothing opens.
                    scheduleVM.selectedDate.value = date
                    App.mainNavigationActivity?.openWebViewWithUrl(user.webLocation.forScheduleOn(date))
                }
                row.addView(cell.root, cellParams())
            }
            grid.addView(row)
        }
    }

    private fun row() = LinearLayout(requireContext()).apply { orientation = LinearLayout.HORIZONTAL }
    /**
     * Zero width with weight 1 splits each row into seven equal columns.
     */
    private fun cellParams() = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
    private fun text(s: String) = TextView(requireContext()).apply { text = s; gravity = android.view.Gravity.CENTER }

    companion object {
        private const val REL_MONTH = "relMonth"

        fun newInstance(relMonth: Int) = MonthlyScheduleFragment().apply {
            arguments = Bundle().apply { putInt(REL_MONTH, relMonth) }
        }
    }
}
