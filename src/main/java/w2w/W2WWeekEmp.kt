/*
 * Holds an employee's seven-day schedule window as one day object per date, and fills it from
 * server JSON. fetch runs the network query and passes the response's data object to
 * parseShiftsOnWeekWithDataJson. parseShiftsInWeek instead takes a week object that comes from
 * elsewhere. Both parsers sort the parsed shifts onto days by calendar day and set the publish
 * flags. isFetching stays raised while fetch runs, and populated marks that data has arrived.
 */
package w2w

import com.android.volley.VolleyError
import com.cynezo.webview.extensions.addDays
import com.cynezo.webview.extensions.isInSameDay
import com.cynezo.webview.extensions.secondsSince
import com.cynezo.webview.singletons.W2WPrinter
import java.util.Date
import org.json.JSONObject

class W2WWeekEmp(startDate: Date): W2WWeek {
    override var startDate: Date = startDate
    override var endDate: Date = startDate.addDays(6)
    override var populated: Boolean = false
    override var isPublished: Boolean = false
    override var isPartialPublished: Boolean = false

    /**
     * Only fetch changes this value, and it can only be written from inside this class.
     */
    var isFetching: Boolean = false; private set
    var days = ArrayList<W2WDayEmp>()
    var scheduleNote = ""
    private var queriedTimeStamp: Date? = null
    private val p get() = W2WPrinter(this)

    /**
     * Returns null until parseShiftsOnWeekWithDataJson has stamped queriedTimeStamp.
     */
    fun lastQueriedSecondsAgo() = queriedTimeStamp?.let { it.secondsSince(Date()) }
    val totalShiftCount get() = days.sumOf { it.shifts.size }
    val totalWorkingHours get() = days.sumOf { it.totalWorkingHours }

    init {
        // Builds seven days at offsets 0 through 6 from startDate, so days[i] is startDate plus i
        // days; a Monday start gives Monday through Sunday.
        days = ArrayList((0..6).map { W2WDayEmp(startDate.addDays(it)) })
    }

    fun containsDate(date: Date): Boolean {
        return days.firstOrNull { it.date.isInSameDay(date) } != null
    }

    fun fetch(user: W2WEmp, completion: (Boolean) -> Unit) {
        isFetching = true
        // Clears isFetching before calling completion, so the callback already sees the week as
        // idle.
        val finalize = { success:Boolean ->
            isFetching = false
            completion(success)
        }
        NewQuery.ShiftsOnWeek(user, this).fetch(object: NewQuery.NewCompletion {
            override fun response(json: JSONObject) {
                p.print(json.toString(2))
                val data = json.getJSONObject("data")
                parseShiftsOnWeekWithDataJson(data)
                finalize(true)
            }
            override fun error(error: VolleyError) = finalize(false)
        })
    }

    fun parseShiftsOnWeekWithDataJson(dataJson: JSONObject) {
        p.location()
        populated = true
        queriedTimeStamp = Date()
        // The publish flags and note change only when a first Published entry exists; otherwise
        // the earlier values stay. SCPUBLISHED "Y" sets isPublished, "P" sets isPartialPublished,
        // and any other value clears both.
        dataJson.optJSONArray("Published")?.optJSONObject(0)?.also {
            isPublished = it.optString("SCPUBLISHED") == "Y"
            isPartialPublished = it.optString("SCPUBLISHED") == "P"
            scheduleNote = it.optString("SCPUBLICNOTE")
        }
        dataJson.optJSONArray("ShiftsOnWeek")?.also {
            val shifts = ArrayList<W2WShift>()
            (0 until (it.length())).forEach { ix ->
                val shiftJson = it.getJSONObject(ix)
                shifts.add(W2WShift(shiftJson))
            }
            // Replaces each day's shifts with those on its calendar day. A shift whose date
            // matches no day in the week is dropped, and a day with no match gets an empty list.
            days.forEach { day ->
                day.shifts = shifts.filter { shift -> day.date.isInSameDay(shift.date) }
            }
        }
    }

    fun parseShiftsInWeek(weekJson: JSONObject) {
        populated = true
        // The week's shifts come under either key, depending on which week was requested
        val arrayName = if (weekJson.has("ShiftsThisWeek")) "ShiftsThisWeek"
            else if (weekJson.has("ShiftsNextWeek")) "ShiftsNextWeek"
            else ""
        weekJson.optJSONArray(arrayName)?.also {
            val shifts = ArrayList<W2WShift>()
            (0 until (it.length())).forEach { ix ->
                val shiftJson = it.getJSONObject(ix)
                shifts.add(W2WShift(shiftJson))
            }
            days.forEach { day ->
                day.shifts = shifts.filter { shift -> day.date.isInSameDay(shift.date) }
            }
        }
        // Unlike parseShiftsOnWeekWithDataJson, this leaves scheduleNote and queriedTimeStamp
        // unchanged.
        weekJson.optJSONArray("Published")?.optJSONObject(0)?.also {
            isPublished = it.optString("SCPUBLISHED") == "Y"
            isPartialPublished = it.optString("SCPUBLISHED") == "P"
        }
    }
}
