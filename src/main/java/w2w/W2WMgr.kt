/*
 * Holds a manager's home-screen counts and permissions, filled from the home JSON response.
 * applyHomeJso lets the parent apply its fields first, then reads the "data" object into the six
 * counters and rebuilds the permissions. The manager also keeps week objects starting today and
 * seven days ahead, and a schedule filter list tied to this manager.
 */
package w2w

import com.cynezo.webview.extensions.addDays
import org.json.JSONObject
import java.util.Date

class W2WMgr(sid: String) : W2WUserParent(sid) {
    var unassignedShiftsToday = 0
    var assignedShiftsToday: Int = 0
    var unassignedShiftsTomorrow: Int = 0
    var assignedShiftsTomorrow: Int = 0
    var timeOffWaiting = 0
    var tradesWaiting = 0
    override val webLocation = MgrWebLocation()
    var thisWeek = W2WWeekMgr(startDate = Date())
    var nextWeek = W2WWeekMgr(startDate = Date().addDays(7))
    var permissions = MgrPermissions()
    var scheduleFilterList = W2WScheduleFilterList(owner = this)
    override val queryHome by lazy { NewQuery.HomeJsoQuery(user = this) }

    override fun applyHomeJso(json: JSONObject) {
        super.applyHomeJso(json)
        // When "data" is absent, the counters and permissions keep their earlier values; any count
        // key that is missing reads as 0.
        json.optJSONObject("data")?.let {
            unassignedShiftsToday = it.optInt("UnassignedShiftsToday", 0)
            assignedShiftsToday = it.optInt("AssignedShiftsToday", 0)
            unassignedShiftsTomorrow = it.optInt("UnassignedShiftsTomorrow", 0)
            assignedShiftsTomorrow = it.optInt("AssignedShiftsTomorrow", 0)
            timeOffWaiting = it.optInt("TimeOffWaiting", 0)
            tradesWaiting = it.optInt("TradesWaiting", 0)
            permissions = MgrPermissions(it)
        }
    }

    private fun testCode() {

    }

    /**
     * With no JSON every flag is false, because a null string never equals "Y". A given object
     * must hold all four keys, since getString throws on a missing key.
     */
    class MgrPermissions(dataHomeJso: JSONObject? = null)
    {
        val canUnpublish: Boolean = dataHomeJso?.getString("PrivUnpublish") == "Y"
        val canPublish: Boolean = dataHomeJso?.getString("PrivPublish") == "Y"
        val willNotifyOnUnpublish: Boolean = dataHomeJso?.getString("PrSchedNotify") == "Y"
        val canAddShift: Boolean = dataHomeJso?.getString("PrivAddShift") == "Y"

    }



    inner class MgrWebLocation : WebLocation() {
        /**
         * Base web URL plus a fixed fragment for the manager time-off page.
         */
        val timeOff: String
            get() = webUrl() + "#_TOffM"
    }

}
