/*
 * Models a manager's week summary, which parseMgrSchedCounts fills in place from a response's data
 * object. That object carries the publish state, an optional week start, totals, per-day counts
 * and filter ids. Each section is applied only when its key is present, so a missing section keeps
 * whatever an earlier parse left.
 */
package w2w

import com.cynezo.webview.extensions.addDays
import com.cynezo.webview.extensions.toDate
import java.util.Date
import org.json.JSONObject

class W2WWeekMgr(startDate: Date): W2WWeek {
    override var startDate: Date = startDate
    override var endDate: Date = startDate.addDays(6)
    var days: List<W2WDayMgr>? = null
    override var populated: Boolean = false
    override var isPublished: Boolean = false
    override var isPartialPublished: Boolean = false
    var prCanPublish = false
    var prCanAddShift = false
    var prCanUnpublish = false
    var skillFilterId = ""
    var categoryFilterId = ""
    var totals: WeekTotals = WeekTotals()

    /**
     * Marks the week as populated even when the response has no data object.
     */
    fun parseMgrSchedCounts(json: JSONObject) {
        populated = true
        json.optJSONObject("data")?.also {
            isPublished = it.optString("Published") == "Y"
            isPartialPublished = it.optString("Published") == "P"
            // startDate and endDate are replaced only when WeekStart parses.
            it.optString("WeekStart").toDate()?.also { date ->
                startDate = date
                endDate = date.addDays(6)
            }
            it.optJSONObject("Totals")?.also { totalJson ->
                totals.shifts.unassigned = totalJson.optString("Unassigned").toIntOrNull() ?: 0
                totals.shifts.assigned = totalJson.optString("Assigned").toIntOrNull() ?: 0

                totals.tradeboard.on = totalJson.optString("OnTradeboard").toIntOrNull() ?: 0
                totals.tradeboard.pending = totalJson.optString("PendTrade").toIntOrNull() ?: 0

                totals.timeOff.approved = totalJson.optString("TimeOffApproved").toIntOrNull() ?: 0
                totals.timeOff.pending = totalJson.optString("TimeOffPending").toIntOrNull() ?: 0
            }
            // Replaces the whole day list when Counts is present. Entries that are not objects are
            // skipped, so days can end up shorter than the array.
            it.optJSONArray("Counts")?.also { daysArray ->
                val ds = ArrayList<W2WDayMgr>()
                for (i in 0 until daysArray.length()) {
                    daysArray.optJSONObject(i)?.also { dayJson ->
                        ds.add(W2WDayMgr(dayJson))
                    }
                }
                days = ds
            }
            // Both filter ids fall back to an empty string when their key is absent.
            skillFilterId = it.optString("SkillFilter", "")
            categoryFilterId = it.optString("CatFilter", "")
        }
    }
    /**
     * Mutable counters that parsing updates one field at a time, so the same WeekTotals instance
     * is kept across parses.
     */
    class WeekTotals {
        var shifts = ShiftTotals()
        var tradeboard = TradeboardTotals()
        var timeOff = TimeOffTotals()
        class ShiftTotals(var unassigned: Int = 0, var assigned: Int = 0)
        class TradeboardTotals(var on: Int = 0, var pending: Int = 0)
        class TimeOffTotals(var approved: Int = 0, var pending: Int = 0)
    }
}
