/*
 * Robolectric tests that sign in through Host and check the dashboard tab's rows and the pages of
 * its weekly row. Helpers reach into MainActivity's dashboard nav host to find DashboardFragment,
 * its table rows and its weekly fragment. Data arrives asynchronously, so each check first waits
 * with Host.idleUntil. Expected values come from stubs/seed.json. Host.reset before each test
 * clears the users held in top-level properties.
 */
package com.cynezo.webview

import android.view.View
import android.widget.TableLayout
import android.widget.TextView
import com.cynezo.webview.DashboardRow.RowType
import com.cynezo.webview.activities.MainActivity
import com.cynezo.webview.schedule.WeeklyScheduleEmpFragment
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.tab_dashboard.DashboardFragment
import com.cynezo.webview.tab_menu.WebViewFragment
import java.io.File
import java.util.Calendar
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @Before
    fun setUp() = Host.reset()

    /**
     * Throws when the dashboard nav host is not created yet or holds no DashboardFragment.
     */
    private fun dashboard(main: MainActivity) = main.vm.dashboardTab.navHostFragment.value!!
        .childFragmentManager.fragments.filterIsInstance<DashboardFragment>().first()

    private fun rows(main: MainActivity) = dashboard(main).requireView().findViewById<TableLayout>(R.id.tableLayout)
        .let { t -> (0 until t.childCount).map { t.getChildAt(it) } }

    private fun row(main: MainActivity, type: RowType) = rows(main).filterIsInstance<DashboardRow>().first { it.rowType == type }

    private fun text(main: MainActivity, type: RowType) = row(main, type).ui.bottomTextView.text.toString()

    private fun week(main: MainActivity) = dashboard(main).childFragmentManager.fragments.filterIsInstance<WeeklyScheduleEmpFragment>().first()

    /** The visible page of the weekly row, once the view `shown` has its text. */
    private fun page(main: MainActivity, shown: Int): View {
        var page: View? = null
        // Polls until a resumed page exists whose view `shown` has text, which means the page has
        // its data.
        Host.idleUntil {
            page = week(main).childFragmentManager.fragments.firstOrNull { it.isResumed }?.view
                ?.takeIf { it.findViewById<TextView>(shown).text.isNotEmpty() }
            page != null
        }
        return page!!
    }

    /** Days from this week's first day (seed company.weekStartDay) to today. */
    private fun todayInWeek(seed: JSONObject) =
        (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1 - seed.getJSONObject("company").getInt("weekStartDay") + 7) % 7

    @Test
    fun employeeRowsShowTheServiceData_andADayTapListsItsShifts() {
        val main = Host.signInToMain("ann", "sunrise1")
        // Waits until the This Week row no longer reads Unpublished or starts with 0.0, which
        // means its data has arrived.
        Host.idleUntil { rows(main).any { it is DashboardRow } && text(main, RowType.EMP_THIS_WEEK) != "Unpublished" && !text(main, RowType.EMP_THIS_WEEK).startsWith("0.0") }

        // An employee's rows come in this fixed order.
        assertEquals(listOf(RowType.EMP_CURRENT_SHIFT, RowType.EMP_NEXT_SHIFT, RowType.EMP_THIS_WEEK, RowType.MESSAGES, RowType.MANAGER_NOTICE, RowType.MENU),
            rows(main).filterIsInstance<DashboardRow>().map { it.rowType })
        assertTrue(text(main, RowType.EMP_NEXT_SHIFT).contains("9:00am - 5:00pm (8.0 hrs)\nServer\nBreakfast (BRK)"))
        assertEquals("2 unread", text(main, RowType.MESSAGES))
        assertEquals("Staff meeting Friday at 3pm", text(main, RowType.MANAGER_NOTICE))
        val announcement = rows(main).filterIsInstance<TitleSubtitleRow>().first()
        assertEquals("New menu" to "Tasting on Monday", announcement.titleTextView.text.toString() to announcement.detailsTextView.text.toString())
        // The This Week row (ShiftsThisAndNextWeek.jso) agrees with this week's page of the weekly row (shiftsonweek.jso).
        val page = page(main, R.id.hourTotalTv)
        val hours = page.findViewById<TextView>(R.id.hourTotalTv).text
        // The This Week text is the page's hour total and shift total joined by a newline.
        assertEquals("$hours\n${page.findViewById<TextView>(R.id.shiftTotalTv).text}", text(main, RowType.EMP_THIS_WEEK))

        // Today's cell lists the seed's shift in progress (Server, Breakfast); a second tap clears the list.
        val seed = JSONObject(File("stubs/seed.json").readText())
        val weekFrag = week(main)
        // The day cell is chosen by today's offset within the week, as computed by todayInWeek.
        val today = page.findViewById<View>(listOf(R.id.dayLayout0, R.id.dayLayout1, R.id.dayLayout2, R.id.dayLayout3,
            R.id.dayLayout4, R.id.dayLayout5, R.id.dayLayout6)[todayInWeek(seed)])
        today.performClick()
        // single() fails unless exactly one shift is listed for today.
        val listed = weekFrag.tableRows.map { it as WeeklyScheduleShiftRow }.single()
        assertTrue(listed.titleTextView.text.matches(Regex("\\d+:\\d\\d[ap]m - \\d+:\\d\\d[ap]m")))
        assertEquals("Server\nBreakfast (BRK)", listed.detailsTextView.text.toString())
        // tableRows must match the table's children in the same order.
        assertEquals(weekFrag.tableRows, (0 until weekFrag.ui.tableLayout.childCount).map { weekFrag.ui.tableLayout.getChildAt(it) })
        today.performClick()
        // The second tap deselects the day and empties the table.
        assertEquals(0, weekFrag.ui.tableLayout.childCount)
    }

    @Test
    fun tappingARowOpensItsUrlInTheMenuTab() {
        val main = Host.signInToMain("ann", "sunrise1")
        Host.idleUntil { rows(main).any { it is DashboardRow } }
        row(main, RowType.MESSAGES).performClick()
        // The condition is true at once, so this is a single idle pass that flushes the main
        // looper.
        Host.idleUntil { true }
        assertEquals(main.vm.menuTab, main.vm.getVisibleTab())
        val web = main.vm.findFragment<WebViewFragment>()!!
        // The URL is either still pending in WebViewFragment or already loaded into the web view.
        assertEquals(activeUser.webLocation.unreadMessages, WebViewFragment.pendingUrl ?: shadowOf(web.ui.webView).lastLoadedUrl)
    }

    @Test
    fun managerRowsCountTheServiceShifts_andTheWeekPageShowsTheTotals() {
        // An employee signs in first; the manager's sign-in makes the manager the active user.
        val main = Host.signInToMain("ann", "sunrise1")
        Host.idleUntil { rows(main).any { it is DashboardRow } }
        Host.signIn("max", "harbor22")
        // Waits for the manager's row set to replace the employee's rows.
        Host.idleUntil { rows(main).filterIsInstance<DashboardRow>().any { it.rowType == RowType.MGR_TODAY } }

        assertEquals(listOf(RowType.MGR_TODAY, RowType.MGR_TOMORROW, RowType.MGR_TIME_OFF, RowType.MGR_TRADES, RowType.MESSAGES, RowType.MANAGER_NOTICE, RowType.MENU),
            rows(main).filterIsInstance<DashboardRow>().map { it.rowType })
        // Seed: today two assigned shifts and one open; tomorrow likewise; one time off and one trade waiting.
        assertEquals("1 unassigned\n2 assigned", text(main, RowType.MGR_TODAY))
        assertEquals("1 unassigned\n2 assigned", text(main, RowType.MGR_TOMORROW))
        assertEquals("1 pending", text(main, RowType.MGR_TIME_OFF))
        assertEquals("1 pending", text(main, RowType.MGR_TRADES))

        // This week's page: the totals row counts the seed's shifts of this week.
        val seed = JSONObject(File("stubs/seed.json").readText())
        // Keeps the seed shifts whose day, counted from today, falls in this week (todayInWeek +
        // day in 0..6); with today at index 2, days -2 through 4 are kept.
        val shifts = seed.getJSONArray("shifts").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
            .filter { todayInWeek(seed) + it.getInt("day") in 0..6 }
        val page = page(main, R.id.publishedTv)
        val shiftColumn = page.findViewById<View>(R.id.columnSetShifts)
        // tv07 must equal the number of shifts with an empty emp, and tv17 the number with an
        // employee.
        assertEquals("${shifts.count { it.getString("emp").isEmpty() }}", shiftColumn.findViewById<TextView>(R.id.tv07).text.toString())
        assertEquals("${shifts.count { it.getString("emp").isNotEmpty() }}", shiftColumn.findViewById<TextView>(R.id.tv17).text.toString())
        assertEquals("Published", page.findViewById<TextView>(R.id.publishedTv).text.toString())
        // The manager's actions for the week shown, with the filter button.
        val actions = week(main).ui.tableLayout.getChildAt(0) as WeeklyManagerActionsRow
        assertEquals(View.VISIBLE, actions.filterButton.visibility)
        assertNotEquals(null, actions.week)
    }
}
