/*
 * Tests the schedule tab's screens by signing in, opening the tab with Host.openTab and finding
 * child fragments through their childFragmentManager. View binding is applied to a resumed
 * fragment's view so that displayed text can be compared with the active user's parsed weeks and
 * home counts. The employee test covers the weekly page, a tapped day's shift list and the current
 * month page. The manager test checks daily counts, opens ManagerFilterList, picks a skill, then
 * brings the main activity back with its controller to see the filtered counts. The last test
 * checks W2WCalendar's month stepping on its own.
 */
package com.cynezo.webview

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.cynezo.webview.activities.MainActivity
import com.cynezo.webview.activities.ManagerFilterList
import com.cynezo.webview.databinding.FragmentScheduleEmpWeeklyBinding
import com.cynezo.webview.databinding.FragmentScheduleEmpWeeklyWeekBinding
import com.cynezo.webview.databinding.FragmentScheduleMgrWeeklyBinding
import com.cynezo.webview.databinding.FragmentScheduleMgrWeeklyWeekBinding
import com.cynezo.webview.databinding.MgrWeeklyDayBinding
import com.cynezo.webview.databinding.ScheduleMonthlyDayBinding
import com.cynezo.webview.extensions.toW2WString
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.tab_schedule.MonthlyScheduleFragment
import com.cynezo.webview.tab_schedule.ScheduleFragment
import com.cynezo.webview.tab_schedule.emp.weekly.ScheduleEmpWeekly
import com.cynezo.webview.tab_schedule.emp.weekly.ScheduleEmpWeeklyWeek
import com.cynezo.webview.tab_schedule.mgr.ScheduleMgr
import com.cynezo.webview.tab_schedule.mgr.weekly.ScheduleMgrWeekly
import com.cynezo.webview.tab_schedule.mgr.weekly.ScheduleMgrWeeklyWeek
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import w2w.W2WCalendar

@RunWith(RobolectricTestRunner::class)
class ScheduleTest {
    @Before
    fun setUp() = Host.reset()

    private fun upcoming(main: MainActivity): ScheduleFragment = Host.openTab(main, R.id.nav_graph_schedule)

    /**
     * Returns the first child fragment of type T that has a view and satisfies match, or null when
     * there is none, for example before a pager page has been created.
     */
    private inline fun <reified T : Fragment> Fragment.child(match: (T) -> Boolean = { true }): T? =
        childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null && match(it) }

    private fun ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }
    private fun text(v: View) = (v as TextView).text.toString()

    @Test
    fun employeeSeesThisWeekAndMonthAndTapsADay() {
        val schedule = upcoming(Host.signInToMain(EMP, EMP_PW))
        val emp = activeUser.asEmp()!!
        val weekly = schedule.child<ScheduleEmpWeekly>()!!
        // Pages are created and filled asynchronously, so the test waits for a resumed page whose
        // week is populated.
        Host.idleUntil { weekly.child<ScheduleEmpWeeklyWeek> { it.relWeek?.populated == true && it.isResumed } != null }
        val page = weekly.child<ScheduleEmpWeeklyWeek> { it.isResumed }!!
        val week = page.relWeek!!
        assertEquals(emp.thisWeekStartDate, week.startDate.toW2WString())
        assertTrue(week.totalShiftCount > 0)
        val ui = FragmentScheduleEmpWeeklyWeekBinding.bind(page.requireView())
        val cells = listOf(ui.dayLayout0, ui.dayLayout1, ui.dayLayout2, ui.dayLayout3, ui.dayLayout4, ui.dayLayout5, ui.dayLayout6)
        // home.jso's count of this week's working days agrees with the cells that show shifts.
        assertEquals(emp.thisWeekWorkingDays, cells.count { it.shiftTextView.text.isNotEmpty() })
        // The total label reads "<count> shift(s)"; for example, 4 shifts give "4 shift(s)".
        assertEquals("${week.totalShiftCount} shift(s)", ui.shiftTotalTv.text.toString())

        // Finds the first day with shifts; since totalShiftCount is positive, one exists. Clicking
        // its cell fills the weekly table with that day's rows, one row per shift.
        val dayIndex = week.days.indexOfFirst { it.shifts.isNotEmpty() }
        cells[dayIndex].root.performClick()
        val list = FragmentScheduleEmpWeeklyBinding.bind(weekly.requireView())
        val shifts = week.days[dayIndex].shifts
        assertEquals(shifts.size, list.tableLayout.childCount)
        assertEquals("${shifts[0].startTime} - ${shifts[0].endTime}", (list.tableLayout.getChildAt(0) as WeeklyScheduleShiftRow).titleTextView.text.toString())

        // The month page first shown is this month's; its days of this week show their shifts.
        val months = (schedule.requireView() as ViewGroup).children().filterIsInstance<ViewPager2>().single()
        assertEquals((months.adapter as ScheduleFragment.MonthlyViewPageAdapter).positionForCurrentMonth(), months.currentItem)
        Host.idleUntil { schedule.child<MonthlyScheduleFragment> { it.isResumed } != null }
        // The month page's first child holds the month title, and the first two children are
        // skipped when the day rows are collected below.
        val month = schedule.child<MonthlyScheduleFragment> { it.isResumed }!!.requireView() as ViewGroup
        val now = Calendar.getInstance()
        assertEquals(SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(now.time), text(month.getChildAt(0)))
        // Cells are flattened row by row. Leading cells before the one reading "1" are dropped,
        // and the rest are cut to the month's length, so a day's cell sits at index day − 1.
        val monthCells = month.children().drop(2).flatMap { (it as ViewGroup).children() }.map { ScheduleMonthlyDayBinding.bind(it) }
            .dropWhile { it.topTextView.text.toString() != "1" }.take(now.getActualMaximum(Calendar.DAY_OF_MONTH))
        // A week can span two months, so only its days that fall in the current month are checked
        // against the month page.
        week.days.filter { Calendar.getInstance().apply { time = it.date }.get(Calendar.MONTH) == now.get(Calendar.MONTH) }.forEach { day ->
            val cell = monthCells[Calendar.getInstance().apply { time = day.date }.get(Calendar.DAY_OF_MONTH) - 1]
            assertEquals(day.shifts.joinToString("\n") { it.startTime }, cell.bottomTextView.text.toString())
        }
    }

    @Test
    fun managerSeesCountsAndFiltersThem() {
        // The activity is built with a controller so that the test can stop it while the filter
        // screen is in front and restart it afterwards.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Host.signIn(MGR, MGR_PW)).setup()
        val main = controller.get()
        val mgr = activeUser.asMgr()!!
        val weekly = upcoming(main).child<ScheduleMgr>()!!.child<ScheduleMgrWeekly>()!!
        // Counts for both weeks and the filter list all load asynchronously before the page is
        // read.
        Host.idleUntil { mgr.thisWeek.populated && mgr.nextWeek.populated && mgr.scheduleFilterList.parsedThisSession }
        val page = weekly.child<ScheduleMgrWeeklyWeek> { it.isResumed }!!
        val ui = FragmentScheduleMgrWeeklyWeekBinding.bind(page.requireView())
        // Seven day rows followed by the totals row, each given as the texts of its children.
        fun cells(column: MgrWeeklyDayBinding) = listOf(column.ll0, column.ll1, column.ll2, column.ll3, column.ll4, column.ll5, column.ll6, column.totals)
            .map { row -> row.children().map(::text) }
        fun shifts() = cells(ui.shiftsColumn)
        // Today's row agrees with home.jso's counts of today; the last row totals the days.
        val today = cells(ui.dateColumn).indexOfFirst { it[1] == SimpleDateFormat("M/d", Locale.getDefault()).format(Date()) }
        // In the shifts column, each row shows the unassigned count first and the assigned count
        // second.
        assertEquals(listOf("${mgr.unassignedShiftsToday}", "${mgr.assignedShiftsToday}"), shifts()[today])
        val before = shifts()
        // For each of the two columns, the first seven rows must add up to the totals row.
        assertEquals((0..1).map { c -> before.take(7).sumOf { it[c].toInt() }.toString() }, before[7])

        val actions = FragmentScheduleMgrWeeklyBinding.bind(weekly.requireView())
        assertEquals("All Positions (No Filter)", actions.topTitle2.text.toString())
        actions.filterMgrAction.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ManagerFilterList::class.java.name, intent.component?.className)
        // Pausing and stopping the main activity lets the restart below run its lifecycle again,
        // so the new filter can take effect.
        controller.pause().stop()
        val filters = Robolectric.buildActivity(ManagerFilterList::class.java, intent).setup().get()
        val list = filters.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        val names = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        // On entry, only the first row and "All Categories (No Filter)" are checked.
        assertEquals(listOf(0, names.indexOf("All Categories (No Filter)")), (0 until names.size).filter { list.isItemChecked(it) })
        val position = mgr.scheduleFilterList.skills.first()
        // Choosing the first skill closes the filter screen.
        names.indexOf(position.fullDescription).let { list.performItemClick(null, it, it.toLong()) }
        Host.idleUntil { filters.isFinishing }
        controller.restart().start().resume()
        // Waits until the counts differ from those read before filtering, then expects a smaller
        // total.
        Host.idleUntil { shifts() != before }
        assertEquals(position.fullDescription, actions.topTitle2.text.toString())
        assertTrue(shifts()[7].sumOf { it.toInt() } < before[7].sumOf { it.toInt() })
    }

    @Test
    fun calendarStepsMonthsAcrossAYearEnd() {
        // Stepping the month forward from the last day of a year moves into January of the next
        // year, and stepping back two months returns to November of the first year.
        val calendar = W2WCalendar().apply { set(2025, Calendar.DECEMBER, 31) }
        calendar.month.add(1)
        assertEquals(listOf(2026, Calendar.JANUARY), listOf(calendar.year, calendar.month.value))
        calendar.month.add(-2)
        assertEquals(listOf(2025, Calendar.NOVEMBER), listOf(calendar.year, calendar.month.value))
    }

    companion object {
        const val EMP = "ann"
        const val EMP_PW = "sunrise1"
        const val MGR = "max"
        const val MGR_PW = "harbor22"
    }
}
