package w2w

import android.content.Context
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.cynezo.webview.App
import com.cynezo.webview.extensions.W2WDateFormat
import com.cynezo.webview.extensions.daysBetween
import com.cynezo.webview.singletons.W2WPrinter
import com.cynezo.webview.singletons.removeActiveUser
import java.net.URLEncoder
import java.util.Date
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each query goes through the app's one Volley request queue (App.requestQueue) and reports back
 * through the completion types below. Volley delivers results on the main thread.
 */
class Queries {
    val pr = W2WPrinter(this)

    ///
    ///
    /// ------Completion Types------------------------------------------------
    interface ResponseCompletion {
        fun response(response: String)
    }

    interface ResponseJsonCompletion {
        fun response(json: JSONObject)
    }

    interface ErrorRemoteCompletion {
        fun errorRemote(reason: Failure)
    }

    interface ErrorVolleyCompletion {
        fun error(error: VolleyError)
    }

    interface SimpleCompletion {
        fun finished(success: Boolean)
    }

    interface HeadersCompletion
    /**
     * home reports through all three paths: parsed JSON, a Volley error, or a Failure read from
     * the response body.
     */
    interface HomeCompletion : ResponseJsonCompletion, ErrorVolleyCompletion, ErrorRemoteCompletion, HeadersCompletion

    interface CompletionHandler : ResponseCompletion, ErrorVolleyCompletion {

    }

    interface ManagerFilterListCompletion {
        /**
         * json is null when the body did not parse as JSON.
         */
        fun response(json: JSONObject?)
        fun error(error: VolleyError)
    }

    /**
     * These are the reasons given to ErrorRemoteCompletion when the HTTP call succeeded but its
     * body signals a problem.
     */
    enum class Failure {
        NO_INTERNET, SESSION_EXPIRED, TIMEOUT, UNKNOWN_ERROR, JSON_PARSE
    }

    ////
    //// ----- Shared/Generic Queries -----------------------------------
    ///HOME (DETERMINATION)
    fun home(user: W2WUserParent, context: Context, completion: HomeCompletion) {
        val queue = App.requestQueue

        val url = user.jsonUrl()
        pr.warn("QUERY: " + url)

        // Request a string response from the provided URL.
        val request = object : StringRequest(Request.Method.GET, url,
                Response.Listener { response ->
                    val json = try { JSONObject(response) } catch (ex: Exception) { null }
                    // These text checks read the body as received, so a body that names the
                    // exception is reported by its reason whether or not it parsed as JSON.
                    if (response.contains("java.net.UnknownHostException")) {
                        completion.errorRemote(Failure.NO_INTERNET)
                    } else if (response.contains("org.json.JSONException")) {
                         pr.print("Json parse problem. Expired SID?")
                         completion.errorRemote(Failure.SESSION_EXPIRED)
                    } else if (json != null) {
                        val ret = JSONObject(response)
                        completion.response(ret)
                    } else {
                        // An unparsable body is treated as a dead session, so the active user is
                        // cleared before JSON_PARSE is reported.
                        removeActiveUser()
                        completion.errorRemote(Failure.JSON_PARSE)
                    }
                },
                Response.ErrorListener { error -> completion.error(error) })
                {
                    // The w2aat cookie, tagged w2src=mobh, is sent only when the user holds a
                    // token. Otherwise the request carries no extra headers.
                    override fun getHeaders(): MutableMap<String, String> {
                        val mp = mutableMapOf<String, String>()

                        if (user.w2aatToken != null) {
                            pr.print("Setting w2aat (mobh) cookie on recursiveHomeFor")
                            val temp = "w2aat=" + user.w2aatToken + "; w2src=mobh"
                            mp.put("Cookie", temp)
                        }

                        return mp
                    }
                }
        // Add the request to the RequestQueue.
        queue.add(request)
    }

    ///
    ///
    ///
    fun homeParent(sid: String, baseUrl: String, context: Context, completion: (W2WUserParent?) -> Unit) {
        val queue = App.requestQueue
        val baseUrlUsedNow = if (!baseUrl.contains("https")) baseUrl.replace("http", "https") else baseUrl
        // No slash is added before home.jso, unlike the other endpoints, so baseUrl is expected to
        // end with one.
        val url = baseUrlUsedNow + "home.jso?SID=" + sid
        val guid = UUID.randomUUID()
        pr.warn("QUERY: " + url + "\n\t\t" + guid)

        val stringRequest = StringRequest(Request.Method.GET, url,
                Response.Listener { response ->
                    val json = try { JSONObject(response) } catch (ex: Exception) { null }
                    val status = try { if (JSONObject(response).has("data")) JSONObject(response).optJSONObject("data").optString("EmpStatus") else null } catch (ex: Exception) { null }
                    if (status != null) {
                        // An EmpStatus of "M" or "S" builds a W2WMgr, and "A" builds a W2WEmp; any
                        // other status reaches the caller as null.
                        when (status) {
                            "M", "S" -> {
                                val usr = W2WMgr(sid)
                                usr.baseUrl = baseUrlUsedNow
                                // json cannot be null here, because status is only non-null when
                                // the body parsed as JSON.
                                usr.applyHomeJso(json!!)

                                completion(usr)
                            }
                            "A" -> {
                                val usr = W2WEmp(sid)
                                usr.baseUrl = baseUrlUsedNow
                                usr.applyHomeJso(json!!)

                                completion(usr)
                            }
                            else -> completion(null)
                        }
                    } else {
                        //no status code returned == bad sid?
                        completion(null)
                    }
                },
                Response.ErrorListener {
                    // A network failure reaches the caller as null, the same as an unrecognized
                    // SID.
                    completion(null)
                })

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }

    ///MANAGER URL ENTRY POINTS
    ///Schedule counts for this week (0) or next week (1)
    fun managerCountForWeek(week: Int, mgr: W2WMgr, skillFilter: String?, catFilter: String?, context: Context, completion: CompletionHandler) {
        // The app's one RequestQueue.
        val queue = App.requestQueue
        var url = mgr.baseUrl
        // Only week 0 and week 1 add an endpoint. Any other value leaves the URL as baseUrl
        // followed by the query string.
        when (week) {
            0 -> url += "/MgrSchedCountsThisWeek.jso"
            1 -> url += "/MgrSchedCountsNextWeek.jso"
        }
        url += "?SID=" + mgr.sid
        // Filter values are appended as given, without URL encoding, so callers must pass
        // query-safe text.
        if (skillFilter != null) {
            url += "&SkillFilter=" + skillFilter
        }
        if (catFilter != null) {
            url += "&CatFilter=" + catFilter
        }
        pr.print("Calling managerCountForWeek with url:\n\t" + url)

        // Request a string response from the provided URL.
        val stringRequest = StringRequest(Request.Method.GET, url,
                Response.Listener { response ->
                    completion.response(response)
                },
                Response.ErrorListener { error ->
                    completion.error(error)
                })

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }

    ///
    ///Get list of skills and categories managers examples.
    ///Returns JSON object.
    fun managerSkillAndCategoryFilters(user: W2WMgr, context: Context, completion: ManagerFilterListCompletion) {
        // The app's one RequestQueue.
        val queue = App.requestQueue
        val url = user.baseUrl + "/filters.jso?" + "SID=" + user.sid

        // Request a string response from the provided URL.
        val stringRequest = StringRequest(Request.Method.GET, url,
                Response.Listener { response ->
                    pr.print(response)
                    var json: JSONObject? = null
                    // A body that is not JSON reaches the caller as a null response, not through
                    // error.
                    try { json = JSONObject(response) } catch (ex: Exception) { }
                    completion.response(json)
                },
                Response.ErrorListener { error ->
                    completion.error(error)
                })
        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }

    fun mgrUpdatePrivateAndPublishNotesForWeek (user: W2WMgr, weekContainingDate: Date, publicNote: String, privateNote: String, completion: CompletionHandler) {
        // The given date is sent as SchedDate, formatted by W2WDateFormat.
        val schedDate = W2WDateFormat().format(weekContainingDate)
        // Notes are form-encoded as UTF-8, so "a b&c" is sent as "a+b%26c" and cannot split the
        // query string.
        val publicNoteSafe = URLEncoder.encode(publicNote, "UTF-8")
        val privateNoteSafe = URLEncoder.encode(privateNote, "UTF-8")
        val url = user.baseUrl + "/MgrAddNotes?SID=" + user.sid + "&SchedDate=" + schedDate + "&PublicNote=" + publicNoteSafe + "&PrivateNote=" + privateNoteSafe

        pr.warn("QUERY: " + url)
        // This uses App.requestQueue, so no caller context is needed.
        val queue = App.requestQueue
        val stringRequest = StringRequest(Request.Method.GET, url,
                Response.Listener< String > { response ->
                    pr.print(response)
                    completion.response(response)
                },
                Response.ErrorListener { error ->
                    completion.error(error)
                })

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }

    fun changeLogin(user : W2WUserParent, currentUn: String, currentPw: String, newUn: String, newPw: String, caseSensitive: Boolean, context: Context, completion: CompletionHandler) {
        val queue = App.requestQueue
        val url = user.baseUrl + "/empupdateid"
        val caseSensitiveParam = if (caseSensitive) "Y" else "N"

        // Credentials travel in the POST form body, not in the URL, and caseSensitive is sent as
        // "Y" or "N".
        val request = object : StringRequest( Request.Method.POST, url,
                Response.Listener { response -> completion.response(response)},
                Response.ErrorListener { error -> completion.error(error)})
        {
            //parms to submit for the login change to the API
            override fun getParams(): MutableMap<String, String> {
                val mp = mutableMapOf<String, String>()

                mp.put("sid", user.sid)
                mp.put("currentid", currentUn)
                mp.put("currentpw", currentPw)
                mp.put("userid", newUn)
                mp.put("PW1", newPw)
                mp.put("CaseSensitive", caseSensitiveParam)

                return mp
            }
        }
        queue.add(request)
    }

    //// ----- EMPLOYEE Queries -----------------------------------
    ///shiftsonweek        Gets daily shift details for this employee for the week containing the given date
    fun shiftsOnWeek (user: W2WEmp, containingDate: Date, completion: CompletionHandler) {
        var onDate = W2WDateFormat().format(containingDate)
        val queue = App.requestQueue
        val url = user.baseUrl + "/shiftsonweek.jso?SID=" + user.sid + "&ondate=" + onDate
        pr.warn("QUERY: " + url)

        val stringRequest = StringRequest(Request.Method.GET, url,
                Response.Listener< String > { response ->
                    try {
                        val root = JSONObject(response)
                        val data = root.getJSONObject("data")
                        ///apply the shifts to the working week containing the date
                        val weekContainingDate = user.workingWeeks.values.firstOrNull { it.containsDate(containingDate) }
                        weekContainingDate?.parseShiftsOnWeekWithDataJson(data)

                        //log the days between this week's start and the requested date
                        val wfFmt = W2WDateFormat()
                        // thisWeekStartDate must parse with W2WDateFormat, or this line throws into
                        // the catch below.
                        val startDate = wfFmt.parse(user.thisWeekStartDate)!!
                        pr.print("Diff between " + wfFmt.format(startDate) + " and " + wfFmt.format(containingDate) + " is -> " + daysBetween(startDate, containingDate))

                        pr.print(data.toString(2))
                    } catch (ex: Exception) {
                        // A body that is not the expected JSON, or a start date that does not
                        // parse, is reported as an error.
                        return@Listener completion.error(VolleyError(ex))
                    }

                    completion.response(response)
                },
                Response.ErrorListener { error ->
                    completion.error(error)
                })
        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }
    ///
    ///     ShiftsThisAndNextWeek.jso
    ///
    fun shiftsThisAndNextWeek(user: W2WEmp, context: Context, completion: CompletionHandler) {
        // The app's one RequestQueue.
        val queue = App.requestQueue
        val url = user.baseUrl + "/ShiftsThisAndNextWeek.jso?SID=" + user.sid

        // Request a string response from the provided URL.
        val stringRequest = StringRequest(Request.Method.GET, url,
                Response.Listener { response ->
                    completion.response(response)
                },
                Response.ErrorListener { error ->
                    completion.error(error)
                })

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }

    /**
     * completion may be null, and then the result is dropped.
     */
    fun savePushNotificationSettings(settingsMap: Map<String, String>, user: W2WUserParent, context: Context, completion : CompletionHandler?) {
        val url = user.baseUrl + "/iossavenotification?SID=" + user.sid

        pr.print("Saving URL: " + url)

        val queue = App.requestQueue
        val strRequest = object : StringRequest( Request.Method.POST, url,
                Response.Listener { response ->
                    completion?.response(response)},
                Response.ErrorListener { error ->
                    completion?.error(error)})
        {
            // The settings become one object inside a Notification array, sent as a single DATA
            // form field. For example, {"Shift":"1"} is sent as
            // DATA={"data":{"Notification":[{"Shift":"1"}]}}.
            override fun getParams(): MutableMap<String, String> {
                val mp = mutableMapOf<String, String>()
                val header = JSONObject()
                val notification = JSONArray()

                //turn map into notifications /data dictionary structure
                val notif = JSONObject()
                // An empty map still sends one empty object, giving "Notification":[{}].
                for (pair in settingsMap) {
                    notif.put(pair.key, pair.value)
                }

                //append to array/header structure to send to rest service
                notification.put(notif)
                header.put("Notification", notification)
                val data = JSONObject()
                data.put("data", header)

                //add to post parms dictionary as a JSON String
                mp["DATA"] = data.toString()
                pr.print(mp.toString())
                return mp
            }
        }

        // Add the request to the RequestQueue.
        queue.add(strRequest)
    }
}

/**
 * Returns true only for W2WRemoteError and its subclasses, and false for Volley's built-in error
 * types.
 */
fun VolleyError.isRemoteError(): Boolean {
    return (this is W2WRemoteError)
}

/**
 * abridged selects a short label instead of a full sentence.
 */
fun VolleyError.responseTranslation(abridged: Boolean = false): String {
    var translation: String? = null
    // Order matters here. In Volley, NoConnectionError is a subclass of NetworkError, so it must
    // be tested first or it would get the generic network text.
    when (this) {
        is TimeoutError -> {
            translation = if (abridged) "Connection timed out" else "Connection for process has timed out"
        }
        is NoConnectionError -> {
            translation = if (abridged) "No connection found" else "No connection could be established when performing the request."
        }
        is AuthFailureError -> {
            translation = if (abridged) "Authentication failure" else "There was an authentication failure when performing the request"
        }
        is ServerError -> {
            translation = if (abridged) "Server response error" else "Server responded to request with an error response"
        }
        is NetworkError -> {
            translation = if (abridged) "Network error" else "There was a network error when performing the request"
        }
        is ParseError -> {
            translation = if (abridged) "Response parse error" else "The server's response to a request could not be parsed"
        }
        is W2WSessionExpiredError -> {
            translation = if (abridged) "Session expired" else "Account session expired. Please sign in again."
        }
        is W2WAuthChangedError -> {
            translation = if (abridged) "Authorization no longer valid" else "Authorization requirements have changed. Please sign in again."
        }
        is W2WJsonParseError -> {
            translation = if (abridged) "Retrieving data error" else "There was a issue retrieving data from the server"
        }
        else -> {
            translation = if (abridged) "Unknown error" else "An unknown error occurred"
        }
    }

    return translation
}
