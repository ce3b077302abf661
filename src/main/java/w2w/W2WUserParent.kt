/*
 * Holds the state of one logged-in user session: identity, SSO and self-provisioning flags,
 * announcements and the home note. It also builds the URLs used to reach that user's home pages.
 * refreshHomeJso passes a RefreshHomeJsoCallback to the subclass-supplied queryHome, and
 * applyHomeJso copies fields from the "data" object of a home.jso response into this object. asEmp
 * and asMgr downcast to W2WEmp or W2WMgr. WebLocation is an inner class, so its URLs always
 * reflect the current baseUrl, sid and bypass_selfprov.
 */
package w2w

import android.content.Context
import android.graphics.Color
import com.cynezo.webview.App
import com.cynezo.webview.extensions.W2WDateFormat
import com.cynezo.webview.extensions.string
import com.cynezo.webview.singletons.activeUser
import com.cynezo.webview.singletons.isActiveUserInitialized
import com.cynezo.webview.singletons.loggedInUsersList
import com.cynezo.webview.singletons.p
import com.cynezo.webview.singletons.removeUser
import java.net.URL
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject
import w2w.dialogs.W2WAlert

abstract class W2WUserParent(val sid: String, var baseUrl: String) {
    constructor(sid: String) : this(sid, "")

    var name : String = ""
    var username : String = ""
    var company : String = ""
    var empStatus : String = ""
    var empId : String = ""
    var sub : String = ""
    var companyId : String = ""
    var sessionExpired : Boolean = false
    var w2aatToken : String? = null
    var theme : Int = 0
    var header : String = ""
    open val webLocation = WebLocation()
    var selfProvisioningUri : URL? = null
    var lastSelfProvReqState: Boolean? = null
    var lastCfgOptionalSSOState: Boolean? = null

    var deepLinkUrl : String? = null

    var cookieMap: Map<String, String> = mutableMapOf()

    // Announcement Support
    var announcements = mutableListOf<W2WAnnouncement>()


    var unreadMessages: Int = 0


    var isSSOSession: Boolean = false
    var ignoreSSOLogoutUrl: Boolean = false

    var isDeepLinkSession: Boolean = false

    open val isSSO: Boolean
        get() {
            // A deep-link session is treated as SSO even when isSSOSession is false.
            return isSSOSession || isDeepLinkSession
        }

    open fun handleSSOLogoutUrl(): Boolean {
        // Requires an SSO session, a non-empty logout URL (filled by applyHomeJso) and the ignore
        // flag off.
        return isSSO && ssoLogoutURL != "" && !ignoreSSOLogoutUrl
    }

    open fun willSignoutToPortal(): Boolean {
        // True only when this is the single remaining logged-in user.
        return loggedInUsersList.size == 1 && handleSSOLogoutUrl()
    }

    fun themeColor(): Int {
        // Falls back to the blue colour when the theme index has no header colour.
        return W2WColor.UserHeader.valueFor(theme)?.color?.parseInt ?: W2WColor.Colors.blue.parseInt
    }

    val isManager : Boolean
        get() {
            return isMainManager || isSubManager
        }

    val isMainManager : Boolean
        get() {
            return empStatus == "M"
        }

    val isSubManager : Boolean
        get() {
            return empStatus == "S"
        }

    val isEmployee : Boolean
        get() =
            empStatus == "A"

    val isActiveUser : Boolean
        get() {
            return sid == activeUser.sid
        }

    var ssoLogoutURL: String = ""

    open fun jsonUrl() : String {
        val safeBase = if (baseUrl.contains("https")) {
            baseUrl
        } else {
            baseUrl.replace("http", "https")
        }

        return "$safeBase/home.jso?SID=$sid"
    }

    var inSelfProvisioning = false
    var isSelfProvRequired = false

    open fun webUrl() : String {
        return if (bypass_selfprov)
            "${baseUrl}home?SID=${sid}&bypass_selfprov=y"
        else
            "${baseUrl}home?SID=${sid}"
    }

    var bypass_selfprov: Boolean = false

    // Invoked once home.jso data has been applied
    var onHomeJsoApplied: (() -> Unit)? = null

    abstract val queryHome : NewQuery.HomeJsoQuery

    /**
     * Only W2WEmp users with non-null workingWeeks are cleared. An exception from clearWeeks is
     * logged as a failure, not rethrown.
     */
    fun clearWeeks() {
        val emp = asEmp()
        if (emp == null) {
            p.warn("refreshHomeJso: asEmp() returned null for user ${activeUser.username}")
            return
        }
        val weeks = emp.workingWeeks
        if (weeks == null) {
            p.warn("refreshHomeJso: workingWeeks is null for user ${activeUser.username}")
            return
        }
        val weeksClearSuccess = try { weeks.clearWeeks() } catch (e: Exception) { null } != null
        if(!weeksClearSuccess) p.warn("refreshHomeJso: Failed to clear weeks for user ${activeUser.username}")
    }
    fun refreshHomeJso(context: Context, onResponseComplete: (() -> Unit)? = null) { // fetch new home.jso data
        p.print("refreshHomeJso: Refreshing home.jso for $username (company=${company}, sub=${sub})....")
        // The fetch is asynchronous. RefreshHomeJsoCallback runs onResponseComplete after both
        // success and error.
        queryHome.fetch(RefreshHomeJsoCallback(onResponseComplete, this))
    }

    open fun applyHomeJso(json: JSONObject) {
        // Guards against reading activeUser before it has been set.
        val u = if(isActiveUserInitialized()) activeUser.username else "(uninitialized)"
        p.print("applyHomeJso: Update user properties for ${u} from: \n  ${json.toString(2)}")

        val data = json.optJSONObject("data")
        if (data != null) {
            // Missing keys become empty strings and Unread becomes 0, so absent fields overwrite
            // earlier values.
            empStatus = data.optString("EmpStatus")
            name = data.optString("EmpName")
            company = data.optString("CoCompanyName")
            empId = data.optString("EmpEmployeeID")
            companyId = data.optString("CoCompanyID")
            username = data.optString("UserName")
            unreadMessages = data.optInt("Unread")

            // Only a case-insensitive "y" counts as true.
            val cfgOptionalSSOState = data.optString("CfgOptionalSSO")?.lowercase()?.equals("y") == true
            val isSSOSessionState = data.optString("IsSSOSession")?.lowercase()?.equals("y") == true
            isSSOSession = isSSOSessionState
            // User configurable SSO state. When the user's sso state drops (cfgOptionalSSO=N) and when IsSSOSession=N then delete the user.
            if(data.optString("SSOMode") != "" && !isSSOSessionState && !cfgOptionalSSOState && cfgOptionalSSOState != lastCfgOptionalSSOState && lastCfgOptionalSSOState != null) {
                p.print("applyHomeJso: Native credentials disabled (IsSSOSession=N, cfgOptionalSSO=N). Removing user session.")
                // Removal waits until Close is pressed on the UI thread. With no main activity,
                // nothing is shown and the user stays.
                App.mainNavigationActivity?.let { activity ->
                    activity.runOnUiThread {
                        val dialog = W2WAlert(activity)
                        dialog.setTitle("Session Ended")
                        dialog.setMessage("Your user session was removed because use of native user credentials is no longer enabled.")
                        dialog.setCancelable(false)
                        dialog.setPositiveButton("Close") { _, _ ->
                            loggedInUsersList.removeUser(this)
                        }
                        dialog.show()
                    }
                }
                // Returning here skips every later update, including lastCfgOptionalSSOState and
                // homeJsoCalled.
                return
            }
            lastCfgOptionalSSOState = cfgOptionalSSOState

            isSelfProvRequired = data.optString("SelfProvRequired") == "Y"
            // Each response resets inSelfProvisioning to whether provisioning is required.
            inSelfProvisioning = isSelfProvRequired

            // A missing or malformed SelfProvUri leaves selfProvisioningUri null.
            selfProvisioningUri = try {
                URL(data.string("SelfProvUri"))
            } catch (e: Exception) {
                null
            }

            ssoLogoutURL = data.optString("SSOLogoutURL")
            // The hook runs before announcements and homeNote are refreshed, so it still sees
            // their previous values.
            onHomeJsoApplied?.invoke()

            // Add announcements.
            data.optJSONArray("Announcements")?.let {
                announcements.clear()
                for (i in 0 until it.length()) {
                    val announcementObj = it.optJSONObject(i)
                    if(announcementObj != null) announcements.add(W2WAnnouncement(announcementObj, this))
                }
            } ?: run {
                // If Announcements are not present, check for SystemWarning announcement.
                data.optJSONObject("SystemWarning")?.let {
                    announcements.clear()
                    val announcementObject = W2WAnnouncement(it, this)
                    announcements.add(announcementObject)
                }
            }

            // Rebuilt on every response. A missing HomeNote array yields an empty message and
            // company id.
            homeNote = HomeNote(data.optJSONArray("HomeNote"))
        }

        // Set even when the response has no "data" object.
        homeJsoCalled = true
    }

    fun asEmp() : W2WEmp? {
        return this as? W2WEmp
    }

    fun asMgr() : W2WMgr? {
        return this as? W2WMgr
    }

    /**
     * Reads only the first element of the array. A null or empty array gives empty strings.
     */
    class HomeNote(homeNoteJsonArray: JSONArray? = null) {
        private val homeJ = homeNoteJsonArray?.optJSONObject(0)
        val message: String = homeJ?.optString("HNMESSAGE") ?: ""
        /**
         * Evaluated on each call. Codes 1 to 10 pick fixed colours, and any other value goes to
         * the else colour. That includes a missing code (optInt gives 0) and a null homeJ.
         */
        val textColor: () -> Int = {
            Color.parseColor(when(homeJ?.optInt("HNTEXTCOLOR")) {
                1 -> "#A52A2A"
                2 -> "#0000FF"
                3 -> "#FF00FF"
                4 -> "#2F4F4F"
                5 -> "#006400"
                6 -> "#000080"
                7 -> "#FF8C00"
                8 -> "#800080"
                9 -> "#FF0000"
                10 -> "#40E0D0"
                else -> "#000000"
            })
        }
        val companyId: String = homeJ?.optString("HNCOMPANYID") ?: ""
    }
    var homeNote: HomeNote = HomeNote()

    var homeJsoCalled = false

    open inner class WebLocation {

        private val homePrefix: String get() = "${webUrl()}#_home$"

        val home: String get() = webUrl()

        val today : String get() = "${homePrefix}today()"
        val tomorrow : String get() = "${homePrefix}tomorrow()"
        val unreadMessages : String get() = "${homePrefix}newmessages()"
        val pendingTimeOff : String get() = "${homePrefix}timeoff()"
        val tradeRequests : String get() = "${homePrefix}trades()"
        val upcoming : String get() = "${homePrefix}upcoming()"
        val bulletinBoard : String get() = "${homePrefix}bulletinboard()"
        val recentTradeboard : String get() = "${homePrefix}newtb()"
        open fun forShift(transactionId: String) : String = "${homePrefix}shift($transactionId)"
        /**
         * The date is formatted with W2WDateFormat and single-quoted inside the call.
         */
        fun forScheduleOn(date: Date) : String = "${homePrefix}scheddate('${W2WDateFormat().format(date)}')"
        fun forAvailableShiftsOn(date: Date) : String = "${homePrefix}availshifts('${W2WDateFormat().format(date)}')"

        /**
         * These two use their own fragment rather than the #_home$ prefix.
         */
        val schedules : String get() = "${webUrl()}#_SchedM"
        val trades : String get() = "${webUrl()}#_TradeM"
    }
}
