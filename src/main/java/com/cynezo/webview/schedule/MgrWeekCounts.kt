package com.cynezo.webview.schedule

import android.content.Context
import com.cynezo.webview.singletons.p
import java.text.SimpleDateFormat
import java.util.Locale
import w2w.NewQuery
import w2w.W2WDayMgr
import w2w.W2WMgr
import w2w.W2WWeekMgr

/**
 * Week 0 is this week, 1 next week.
 */
fun W2WMgr.week(weekInt: Int): W2WWeekMgr = if (weekInt == 0) thisWeek else nextWeek

/**
 * Fetches the week's counts into it. The filters default to the week's active ones; "-1" is no filter.
 */
fun W2WMgr.fetchWeekCounts(
    weekInt: Int,
    context: Context,
    skillFilter: String? = week(weekInt).skillFilterId.ifEmpty { null },
    catFilter: String? = week(weekInt).categoryFilterId.ifEmpty { null },
    done: (W2WWeekMgr) -> Unit,
) {
    val week = week(weekInt)
    NewQuery.ManagerCountForWeek(weekInt, this, skillFilter, catFilter, context).fetch { json, error ->
        if (json != null) week.parseMgrSchedCounts(json) else p.error("ManagerCountForWeek: $error")
        done(week)
    }
}

fun W2WWeekMgr.publishedText() = when {
    !populated -> ""
    isPublished -> "Published"
    isPartialPublished -> "Partially Published"
    else -> "Not Published"
}

/**
 * A column of a manager's week: its title, two sub-titles and, under each, rows 0 to 6 for the days
 * and row 7 for the week's total.
 */
class CountColumn(val top: String, val left: String, val right: String, val first: List<String>, val second: List<String>)

/**
 * The week's date column and its shift, time-off and tradeboard counts, as both manager week pages
 * (the dashboard's and the Upcoming tab's) show them.
 */
fun W2WWeekMgr.countColumns(): List<CountColumn> {
    val days = days.orEmpty()
    val dayName = SimpleDateFormat("EEE", Locale.getDefault())
    val date = SimpleDateFormat("M/d", Locale.getDefault())
    fun column(total: Any, value: (W2WDayMgr) -> Any) =
        (0..6).map { days.getOrNull(it)?.let(value)?.toString() ?: "" } + if (populated) "$total" else ""
    val t = totals
    return listOf(
        CountColumn("Week", "Day", "Date", column("Total") { dayName.format(it.date) }, column("") { date.format(it.date) }),
        CountColumn("Shifts", "Unassigned", "Assigned",
            column(t.shifts.unassigned) { it.shifts.unassigned }, column(t.shifts.assigned) { it.shifts.assigned }),
        CountColumn("Time Off", "Pending", "Approved",
            column(t.timeOff.pending) { it.timeOff.pending }, column(t.timeOff.approved) { it.timeOff.approved }),
        CountColumn("Tradeboard", "On", "Pending",
            column(t.tradeboard.on) { it.tradeboard.on }, column(t.tradeboard.pending) { it.tradeboard.pending }),
    )
}
