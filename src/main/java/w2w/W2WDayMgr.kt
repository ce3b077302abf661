/*
 * Builds one day's summary counts from a JSON object. The date comes from "Date", or the current
 * time if that is missing or unreadable. Six counters for shifts, trade-board entries and time off
 * are read as strings.
 */
package w2w

import com.cynezo.webview.extensions.toDate
import java.util.Date
import org.json.JSONObject

class W2WDayMgr(json: JSONObject) : W2WDay {
    class ShiftTotals(var unassigned: Int = 0, var assigned: Int = 0)
    class TimeOffTotals(var approved: Int = 0, var pending: Int = 0)
    class TradeboardTotals(var on: Int = 0, var pending: Int = 0)

    override var date: Date = json.optString("Date").toDate() ?: Date()
    var shifts = ShiftTotals()
    var tradeboard =  TradeboardTotals()
    var timeOff = TimeOffTotals()

    init {
        /**
         * Each counter goes through optString and toIntOrNull, so a missing, non-numeric or
         * decimal value leaves it at 0.
         */
        shifts.unassigned = json.optString("Unassigned").toIntOrNull() ?: 0
        shifts.assigned = json.optString("Assigned").toIntOrNull() ?: 0
        tradeboard.on = json.optString("OnTradeboard").toIntOrNull() ?: 0
        tradeboard.pending = json.optString("PendTrade").toIntOrNull() ?: 0
        timeOff.approved = json.optString("TimeOffApproved").toIntOrNull() ?: 0
        timeOff.pending = json.optString("TimeOffPending").toIntOrNull() ?: 0
    }
}
