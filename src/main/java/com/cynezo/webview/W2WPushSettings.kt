/*
 * Holds a user's push-notification preferences as fourteen toggles, each keyed by a server alias,
 * and turns them into titled groups for display. parseSettings reads the server JSON into the
 * toggles and the permission flags, then buildRows chooses which groups and toggles this user sees
 * and stores them in headerChildrenMap. saveSettings writes back only the toggles found in that
 * map, so parseSettings must run first or the request carries just the fixed alert key. Titles are
 * set once at construction and depend on whether the owner is a manager.
 */
package com.cynezo.webview

import android.content.Context
import com.android.volley.toolbox.StringRequest
import com.cynezo.webview.singletons.p
import org.json.JSONArray
import org.json.JSONObject
import w2w.W2WUserParent

class W2WPushSettings(private val owner: W2WUserParent) {

    fun interface SuccessResponse {
        fun response(success: String)
    }

    /**
     * Permission flags set by parseSettings. They stay false until a matching key arrives, and
     * they only decide which groups buildRows shows.
     */
    private var privNotifications = false
    private var prCanTradeShifts = false
    private var prCanDropShifts = false
    private var prEmpTimeOffWithoutApproval = false

    /**
     * Each alias must equal a key in the server's Notification object for parseSettings to load
     * its state, and saveSettings sends it back under the same alias.
     */
    private val newMessages = Parameter("NTMESSAGE")
    private val newBulletins = Parameter("NTBBOARD")
    private val tradeBoardPost = Parameter("NTTRADEBOARD")
    private val shiftTrade = Parameter("NTTRADE")
    private val tradeRequest = Parameter("NTREQUESTTRADE")
    private val timeOffRequest = Parameter("NTTIMEOFF")
    private val schedulePublish = Parameter("NTMGRPUBS")
    private val scheduleUnpublishes = Parameter("NTMGRUNPUBS")
    private val shiftEdit = Parameter("NTMGRCHANGESHIFT")
    private val tradeBoardApproval = Parameter("NTMGRAPPROVETRADE")
    private val timeOffApproval = Parameter("NTMGRAPPROVETIMEOFF")
    private val timeOffEdit = Parameter("NTMGRCREATETIMEOFF")
    private val shiftReminder1Hour = Parameter("NTPREFCHANGE")
    private val shiftReminder24Hours = Parameter("NTMGRCHANGEPREF")

    /**
     * Maps each header title to the toggles under it. Insertion order is kept, so groups appear in
     * the order buildRows adds them, and each rebuild replaces the whole map.
     */
    var headerChildrenMap = LinkedHashMap<String, List<Parameter>>()

    init {
        newMessages.title = "New Messages"
        newBulletins.title = "New Bulletins"
        scheduleUnpublishes.title = "Unpublishes a schedule"
        // Only the role-specific labels differ between these branches; the titles shared by both
        // roles are set outside them.
        if (owner.isManager) {
            tradeBoardPost.title = "Posts shift to Tradeboard"
            shiftTrade.title = "Trades or picks up shift"
            schedulePublish.title = "Publishes a schedule"
            shiftEdit.title = "Edits a published shift"
            tradeBoardApproval.title = "Approves/denies TB offer"
            timeOffApproval.title = "Approves/denies time off"
            timeOffEdit.title = "Creates/edits a time off"
        } else {
            tradeBoardPost.title = "Shift added to tradeboard"
            shiftTrade.title = "Accepts my trade/pickup offer"
            schedulePublish.title = "Publishes a schedule"
            shiftEdit.title = "Changes my shift"
            tradeBoardApproval.title = "Approves my trade/pickup"
            timeOffApproval.title = "Approves my time off"
            timeOffEdit.title = "Changes my time off"
        }
        tradeRequest.title = "Requests a trade/pickup"
        timeOffRequest.title = "Requests time off"
        shiftReminder1Hour.title = "Approx. 1 hour before shift starts"
        shiftReminder24Hours.title = "24 hours before shift starts"

    }

    /**
     * Builds a fresh list of all fourteen toggles on every call, which setEnabledForAlias then
     * scans linearly.
     */
    private fun parameterList(): List<Parameter> {
        val parameterList = mutableListOf<Parameter>()
        parameterList.add(newMessages)
        parameterList.add(newBulletins)
        parameterList.add(tradeBoardPost)
        parameterList.add(shiftTrade)
        parameterList.add(tradeRequest)
        parameterList.add(timeOffRequest)
        parameterList.add(schedulePublish)
        parameterList.add(scheduleUnpublishes)
        parameterList.add(shiftEdit)
        parameterList.add(tradeBoardApproval)
        parameterList.add(timeOffApproval)
        parameterList.add(timeOffEdit)
        parameterList.add(shiftReminder1Hour)
        parameterList.add(shiftReminder24Hours)
        return parameterList
    }

    /**
     * A key with no matching alias is ignored, and an alias shared by two toggles would set both.
     */
    private fun setEnabledForAlias(alias: String, enabled: Boolean) {
        for (parameter in parameterList()) {
            if (parameter.alias == alias) {
                parameter.enabled = enabled
            }
        }
    }

    /**
     * Expects {"data": "<JSON string>"}, where the inner object holds a Notification array whose
     * first element maps aliases to "Y" or "N". Any parse error, including a missing key or an
     * empty array, stops further reading but keeps what was already applied, and buildRows still
     * runs afterwards.
     */
    fun parseSettings(json: JSONObject) {
        try {
            val data = JSONObject(json.getString("data"))
            val array = data.getJSONArray("Notification")
            val dictionary = array.getJSONObject(0)

            if (data.has("PrivNotifications")) {
                // A main manager is forced to true, but only when the key is present; otherwise
                // the previous value remains.
                privNotifications = if (owner.isMainManager) {
                    true
                } else {
                    data.getString("PrivNotifications") == "Y"
                }
            }

            if (data.has("PrCanTradeShifts")) {
                prCanTradeShifts = data.getString("PrCanTradeShifts") == "Y"
            }

            if (data.has("PrCanDropShifts")) {
                prCanDropShifts = data.getString("PrCanDropShifts") == "Y"
            }

            if (data.has("PrEmpTimeOffWithoutApproval")) {
                prEmpTimeOffWithoutApproval = data.getString("PrEmpTimeOffWithoutApproval") == "Y"
            }

            // An empty Notification object makes names() return null, so the !! throws into the
            // catch and no toggle changes.
            val keys = dictionary.names()!!
            for (i in 0 until keys.length()) {
                val key = keys.getString(i)
                val value = dictionary.getString(key)
                // Any value other than exactly "Y", such as "N" or "y", disables the toggle.
                setEnabledForAlias(key, value == "Y")
            }
        } catch (ex: Exception) {
            p.print(ex.toString())
        }

        buildRows()
    }

    /**
     * Builds into a new map and assigns it only at the end, so the old map stays in place until
     * the new one is complete.
     */
    private fun buildRows() {
        val newMap = LinkedHashMap<String, List<Parameter>>()

        if (owner.isManager) {
            newMap["General"] = mutableListOf(newMessages, newBulletins)
            newMap["When a worker..."] =
                mutableListOf(tradeBoardPost, shiftTrade, timeOffRequest)
            if (privNotifications) {
                newMap["When another manager..."] = mutableListOf(
                    schedulePublish,
                    scheduleUnpublishes,
                    shiftEdit,
                    tradeBoardApproval,
                    timeOffApproval,
                    timeOffEdit
                )
            }
        } else {
            newMap["General"] = mutableListOf(newMessages, newBulletins, tradeBoardPost)
            // For example, a worker who may neither trade nor drop shifts gets no group here, so
            // shiftTrade and tradeRequest are neither shown nor saved.
            if (prCanTradeShifts || prCanDropShifts) {
                newMap["When another worker..."] = mutableListOf(shiftTrade, tradeRequest)
            }
            // When time off needs no approval, the approval entry becomes null and filterNotNull
            // drops it, leaving five toggles instead of six.
            newMap["When manager..."] = mutableListOf(
                schedulePublish,
                scheduleUnpublishes,
                shiftEdit,
                if (!prEmpTimeOffWithoutApproval) timeOffApproval else null,
                tradeBoardApproval,
                timeOffEdit
            ).filterNotNull().toMutableList()

            // asEmp() may return null; the == true test treats that as not a pro user.
            if (owner.asEmp()?.isProUser == true) {
                newMap["Automatic Shift Reminders"] =
                    mutableListOf(shiftReminder1Hour, shiftReminder24Hours)
            }
        }
        headerChildrenMap = newMap
    }

    class Parameter(internal val alias: String) {
        var enabled: Boolean = false
        var title: String = ""
    }

    /**
     * Wraps the toggles as {"data": {"Notification": [{alias: "Y"/"N"}]}}. Here data is a nested
     * object, unlike the string form that parseSettings reads. The URL, session and cookie come
     * from the user argument, not from owner. completion receives true only when the reply's
     * status is "success".
     */
    fun saveSettings(context: Context, user: W2WUserParent, completion: (Boolean) -> Unit) {
        val save = JSONObject()
        val data = JSONObject()
        val newData = JSONArray()
        val dictionary = JSONObject()

        // Only toggles in the visible groups are sent; hidden ones are left out entirely rather
        // than sent as "N".
        headerChildrenMap.forEach {
            it.value.forEach { c ->
                if (c.alias != "") {
                    dictionary.putOpt(c.alias, (if (c.enabled) "Y" else "N"))
                }
            }
        }
        // Always sent as "Y", independent of any toggle.
        dictionary.put("NTMGRALERT", "Y")

        try {
            newData.put(dictionary)
            data.put("Notification", newData)
            save.put("data", data)
        } catch (e: Exception) {
            p.print(e.toString())
        }
        p.print(save.toString())

        val urlString = "${user.baseUrl}/iossavenotification?SID=" + user.sid
        p.print("Saving URL: $urlString")
        App.requestQueue.add(
            object : StringRequest(
                Method.POST,
                urlString, { response ->
                    p.print("onResponse: $response")
                    // A reply that cannot be parsed, or that has no status, yields "" and so
                    // reports failure.
                    val status = try {
                        JSONObject(response).getString("status")
                    } catch (ex: Exception) {
                        p.print("W2WPushSettings.saveSettings onResponse parse error - $ex")
                        ""
                    }
                    if (status == "success") {
                        completion(true)
                    } else {
                        completion(false)
                    }
                }, { error ->
                    p.print("W2WPushSettings.saveSettings onErrorResponse - $error")
                    completion(false)
                }) {
                // Volley form-encodes this map into the POST body, so the whole payload travels as
                // a single DATA field.
                override fun getParams(): MutableMap<String, String> {
                    val params = mutableMapOf<String, String>()
                    params["DATA"] = save.toString()
                    p.print(params.toString())
                    return params
                }
                // The only header set is the Cookie, which carries the user's token and a fixed
                // source value.
                override fun getHeaders(): MutableMap<String, String> {
                    p.print("Setting w2aat (mobsn) cookie on saveSettings for url:\n\t$urlString")
                    val params = mutableMapOf<String, String>()
                    params["Cookie"] = "w2aat=${user.w2aatToken}; w2src=mobsn"
                    return params
                }
            }
        )
    }
}
