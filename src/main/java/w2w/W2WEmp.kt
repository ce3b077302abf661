/*
 * Holds an employee's home-screen state, which applyHomeJso fills from a JSON response: pro
 * status, permission flags, current and next shift, and this week's note, publish flag and totals.
 * thisWeekStartDate is set from the "Working" row, from today's date, or from the "CurrentWeek"
 * field. It is then handed to WeekListEmp, and thisWeek and nextWeek are rebuilt with it. The text
 * helpers read thisWeekStartDate back, so they depend on applyHomeJso having run first.
 */
package w2w

import com.cynezo.webview.extensions.W2WDateFormat
import com.cynezo.webview.extensions.addDays
import com.cynezo.webview.extensions.isInSameDay
import com.cynezo.webview.extensions.string
import com.cynezo.webview.extensions.toDate
import com.cynezo.webview.extensions.toW2WString
import com.cynezo.webview.singletons.p
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject

class W2WEmp(sid: String) : W2WUserParent(sid) {

    override val webLocation = EmpWebLocation()
    override val queryHome by lazy { NewQuery.HomeJsoQuery(this) }

    var currentShift: W2WShift? = null
    var nextShift: W2WShift? = null
    var isProUser = false
    var workingWeeks = WeekListEmp()
    var nextWeek: W2WWeekEmp? = null
    var thisWeekPublicNote = ""
    var thisWeekStartDate: String = ""
    var thisWeek: W2WWeekEmp? = null
    var thisWeekPublished = false
    var thisWeekWorkingHours = 0.0
    var thisWeekWorkingDays = 0
    var permissions = EmpPermissions()

    /**
     * Parses thisWeekStartDate as MM/dd/yyyy and formats it like "Mar 4". SimpleDateFormat.parse
     * throws ParseException when the string doesn't match that pattern.
     */
    fun thisWeekStartText(): String? {
        val day = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).parse(thisWeekStartDate)
        return day?.let { SimpleDateFormat("MMM d", Locale.getDefault()).format(it) }
    }

    /**
     * Uses the same parse, then moves six days on, so a Monday start gives the following Sunday.
     */
    fun thisWeekEndText(): String? {
        val day = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).parse(thisWeekStartDate)
        
        return day?.addDays(6)?.let { SimpleDateFormat("MMM d", Locale.getDefault()).format(it) }
    }

    override fun applyHomeJso(json: JSONObject) {
        super.applyHomeJso(json)
        json.optJSONObject("data")?.also { data ->
            isProUser = data.string("ProPlan") == "Y"
            permissions = EmpPermissions(data)
            val nextShifts = data.optJSONArray("NextShift")
            // Both are cleared first so that a response without NextShift drops the old shifts.
            // When several entries fall in the same branch, the last one in the array wins.
            currentShift = null
            nextShift = null
            if (nextShifts != null) {
                for (i in 0 until nextShifts.length()) {
                    W2WShift(nextShifts.getJSONObject(i)).also {
                        if (it.isNow)
                            currentShift = it
                        else
                            nextShift = it
                    }
                }
            }

            (data.optJSONArray("Working"))?.optJSONObject(0)?.also {
                thisWeekStartDate = it.optString("THISWEEKSTARTDATE")
                val date = (thisWeekStartDate.toDate()) ?: Date()
                workingWeeks.setUpWithThisWeekStartDate(date)
                thisWeek = W2WWeekEmp((thisWeekStartDate.toDate())?: Date())
                nextWeek = W2WWeekEmp(date.addDays(7))
                //if week 0 empty = Invalid week header
                thisWeekPublicNote = it.optString("SCPUBLICNOTE", "")
                thisWeekPublished = (it.optString("SCPUBLISHED") == "Y")
                thisWeekWorkingDays = it.optInt("WORKING_DAYS", 0)
                thisWeekWorkingHours = it.optDouble("WORKING_HOURS", 0.0)
            } ?: {
                p.error("Invalid 'Working' field in emp's parseHomeJso(). Likely caused by an uninitialized Week Header")
                thisWeekStartDate = Date().toW2WString()
                val date = (thisWeekStartDate.toDate()) ?: Date()
                workingWeeks.setUpWithThisWeekStartDate(date)
                thisWeek = W2WWeekEmp((thisWeekStartDate.toDate())?: Date())
                nextWeek = W2WWeekEmp(date.addDays(7))
            }()

            // Reached when the "Working" row had no THISWEEKSTARTDATE, because optString returns
            // an empty string for a missing key.
            if (thisWeekStartDate.isEmpty()) {
                val todayDate = Date()
                val currentWeekDateS = data.string("CurrentWeek")
                val currentWeekDate: Date = currentWeekDateS?.toDate()?.let {
                    val todayCal = Calendar.getInstance()
                    todayCal.time = todayDate
                    val currentWeek = Calendar.getInstance()
                    currentWeek.time = it
                    //move today back to the weekday the current week starts on
                    todayCal.set(Calendar.DAY_OF_WEEK, currentWeek[Calendar.DAY_OF_WEEK])
                    if (todayCal.time.compareTo(todayDate) > 0) {
                        todayCal.add(Calendar.DAY_OF_MONTH, -7)
                    }
                    todayCal.time } ?: Date()
                thisWeekStartDate = W2WDateFormat().format(currentWeekDate)
                workingWeeks.setUpWithThisWeekStartDate(currentWeekDate)
                thisWeek = W2WWeekEmp(currentWeekDate)
                nextWeek = W2WWeekEmp(currentWeekDate.addDays(7))
            }
        }
    }

    /**
     * With no JSON, as for the initial value, every flag is false. Otherwise each flag is true
     * only for the exact value "Y".
     */
    class EmpPermissions(homeJso: JSONObject? = null) {
        val canSeeCategory: Boolean
        val canSeeShiftColors: Boolean
        val canTradeShifts: Boolean
        val canPickupOpenShifts: Boolean

        init {
            canSeeCategory = homeJso?.optString("PrEmpCanSeeCats") == "Y"
            canTradeShifts = homeJso?.optString("PrCanTradeShifts") == "Y"
            canPickupOpenShifts = homeJso?.optString("PrCanPickupOpenShifts") == "Y"
            canSeeShiftColors = homeJso?.string("PrEmpCanSeeColors") == "Y"
        }
    }


    inner class EmpWebLocation : W2WUserParent.WebLocation() {
        val timeOff get() = "${webUrl()}#_TimeOffM"
    }

    /**
     * Weeks are keyed by their offset from this week: 0 is this week, 1 next week and -1 last
     * week. Every other entry is derived from week 0.
     */
    inner class WeekListEmp {
        private val list = HashMap<Int, W2WWeekEmp>()
        val count get() = list.size
        /**
         * HashMap.values is a live view, so it also reflects weeks added or cleared later.
         */
        var values = list.values

        fun clearWeeks() {
            val startDate = list[0]?.startDate ?: return p.error("Couldn't define this week when trying to clear weeks in WeekList class")
            list.clear()
            setUpWithThisWeekStartDate(startDate)
        }

        /**
         * A different start date clears every cached week, since all offsets derive from week 0.
         * The same day keeps them.
         */
        fun setUpWithThisWeekStartDate(thisWeekStartDate: Date) {
            list[0]?.also {
                if(!it.startDate.isInSameDay(thisWeekStartDate)) {
                    list.clear()
                    list[0] = W2WWeekEmp(thisWeekStartDate)
                }
            } ?: {
                list[0] = W2WWeekEmp(thisWeekStartDate)
            }()
        }

        /**
         * A missing week is built from week 0 plus index*7 days; for example, index 2 starts 14
         * days after this week. Without week 0, the list is first rebuilt from thisWeekStartDate,
         * or from today if that doesn't parse.
         */
        operator fun get(index: Int): W2WWeekEmp {
            return list[index] ?: {
                p.print("$username thisWeekStartDate is ${thisWeekStartDate}")
                list[0]?.also {
                    list[index] = W2WWeekEmp(it.startDate.addDays(index * 7))
                } ?: {
                    setUpWithThisWeekStartDate(thisWeekStartDate.toDate() ?: Date())
                    list[index] = W2WWeekEmp(list[0]!!.startDate.addDays(index * 7))
                }.invoke()
                list[index]!!
            }.invoke()
        }

        operator fun set(index: Int, value: W2WWeekEmp) {
            list[index] = value
        }
    }
}
