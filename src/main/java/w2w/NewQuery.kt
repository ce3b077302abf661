/*
 * Sends the app's HTTP calls to the server through Volley and hands the replies to callbacks as
 * JSONObject or String results. Each nested query subclass supplies a url and a fetch method. The
 * fetch method builds a CustomJsonRequest or CustomStringRequest, which can carry the user's w2aat
 * token as an access_token query parameter and a Cookie header, and adds it to App.requestQueue.
 * CustomJsonRequest checks the body while parsing and turns login pages, connection-failure text
 * and non-object bodies into VolleyError subclasses before delivery; CustomStringRequest runs
 * similar checks at delivery time. A query exposes timeStamp and responseJson only after its fetch
 * stores the request in the request field.
 */
package w2w

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.StringRequest
import com.cynezo.webview.App
import com.cynezo.webview.W2WFirebaseMessaging
import com.cynezo.webview.extensions.W2WDateFormat
import com.cynezo.webview.extensions.jsonObject
import com.cynezo.webview.extensions.random
import com.cynezo.webview.extensions.string
import com.cynezo.webview.singletons.W2WPrinter
import com.cynezo.webview.singletons.loggedInUsersList
import com.cynezo.webview.singletons.readyToNav
import com.cynezo.webview.singletons.removeUser
import java.io.UnsupportedEncodingException
import java.util.Date
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A tool for pulling and returning data from the server
 * @property queue Volley requestQueue used to perform the fetch operation
 * @property id alphanumeric identifier used in printing
 * @property url the target for the fetch operation
 */
abstract class NewQuery {

    /**
     * Shared helpers that need no query instance.
     */
    companion object {
        /**
         * Built again on each read, so it always reflects the current App.versionName.
         */
        val userAgent get() =
            "w2w/Android/${App.versionName}"

        /**
         * Copies every entry into a new mutable map, so later changes to the copy leave the
         * caller's map untouched; an empty input gives an empty map.
         */
        fun copyHeaders(headers: Map<String, String>): Map<String, String> {

            val tempMap = mutableMapOf<String, String>()
            headers.forEach {
                tempMap[it.key] = it.value
            }
            return tempMap
        }
    }

    /**
     * Every NewQuery instance goes through the app's one RequestQueue.
     */
    internal val queue: RequestQueue = App.requestQueue
    /**
     * A new W2WPrinter tagged with this query is created on every access.
     */
    internal val p get() = W2WPrinter(this)

    /**
     * Generated once per instance and printed by announce, so log lines from one query can be
     * matched up.
     */
    val id = String.random(5)

    /**
     * Read by timeStamp, responseJson and ChangeLogin's getters. Only the fetch methods that
     * assign it set it; executeFetch and several fetch methods keep their request local, and for
     * those queries these getters stay null.
     */
    internal var request: CustomJsonRequest? = null

    /**
     * Null until the stored request delivers a success, and null again after an error (see
     * CustomJsonRequest.deliverError).
     */
    val timeStamp get() = request?.timeStamp

    val responseJson get() = request?.responseJson

    /**
     * Logs the query id and url. A present token is printed only as "(hidden)"; a null token makes
     * joinToString print the text "null".
     */
    internal fun announce(w2aat: String?) {

        val message = arrayOf(
            "(",
            id,
            ") QUERY: ",
            url,
            "\n\tw2aat: ",
            w2aat?.let { "(hidden)" }
        ).joinToString("")

        p.warn(message)
    }

    /**
     * Common fetch path: announces the query, builds a CustomJsonRequest carrying the user's token
     * and queues it. On success onResponse runs before completion.response, so the caller sees any
     * state that onResponse applied to the user.
     */
    protected fun executeFetch(
            user: W2WUserParent,
            method: Int = Request.Method.GET,
            postParams: Map<String, String>? = null,
            onResponse: ((json: JSONObject) -> Unit)? = null,
            completion: NewCompletion
    ) {
        announce(user.w2aatToken)

        val request = CustomJsonRequest(
                method = method,
                url = url,
                w2aat = user.w2aatToken,
                postParams = postParams,
                listener = Response.Listener<JSONObject> {
                    onResponse?.invoke(it)
                    completion.response(it)
                },
                errorListener = Response.ErrorListener {
                    // Diagnostic prints of the error and of isRemoteError, both on the plain error
                    // and after a cast to W2WJsonParseError.
                    p.marker(800)
                    p.print("\ttoString: $it")
                    p.print("\tmessage: ${it.message}")
                    p.print("\tisRemoteError: ${it.isRemoteError()}")
                    p.print("\tcasting isRemoteError: ${(it as? W2WJsonParseError)?.isRemoteError()}")
                    // For a remote error the user is flagged as sessionExpired whether or not
                    // navigation is ready; removal from the list and the toast happen only when
                    // readyToNav is true and mainNavigationActivity is non-null.
                    if (it.isRemoteError()) {
                        p.marker(802)
                        user.sessionExpired = true
                        if (readyToNav)
                            // runOnUiThread runs the block at once when called on the UI thread,
                            // which means before completion.error below; from any other thread it
                            // is posted and may run after completion.error.
                            App.mainNavigationActivity?.runOnUiThread {
                                loggedInUsersList.removeUser(
                                        user = user
                                )
                                App.mainNavigationActivity?.onUserListChanged()
                                Toast.makeText(App.mainNavigationActivity, "User session expired", Toast.LENGTH_SHORT).show()
                            }
                    }

                    // Reached for every error, remote or not, after the session handling above.
                    completion.error(it)
                }
        )

        // Nothing is sent until the request joins the shared queue; Volley then runs
        // parseNetworkResponse on a network thread and the deliver methods on its delivery thread.
        queue.add(request)
    }

    /**
     * Each subclass decides here whether the URL is computed once at construction or again on
     * every read.
     */
    abstract val url: String

    /**
     * Two-callback contract: exactly one of response or error is called for a request that reaches
     * delivery.
     */
    interface NewCompletion {

        fun response(json: JSONObject)

        fun error(error: VolleyError)
    }


    /**
     * Volley request that only succeeds with a JSON object body. Failures found in
     * parseNetworkResponse become Response.error and reach the error listener through
     * deliverError.
     */
    open class CustomJsonRequest(
            method: Int,
            url: String,
            private val w2aat: String?,
            private val postParams: Map<String, String>?,
            val listener: Response.Listener<JSONObject>,
            errorListener: Response.ErrorListener

    ): Request<JSONObject>(method, url, errorListener) {

        /**
         * Both fields are set in deliverResponse before the listener runs, so listeners and the
         * owning query's getters can already read them inside the success callback.
         */
        var responseJson: JSONObject? = null
            private set
        var timeStamp: Date? = null
            private set

        val p: W2WPrinter = W2WPrinter(this)

        init {
            p.print("CustomJsonRequest->Init: retryPolicy=$retryPolicy")
        }

        override fun hasHadResponseDelivered(): Boolean {
            return super.hasHadResponseDelivered()
        }

        override fun getUrl(): String {
            if (w2aat == null) return super.getUrl()
            return Uri.parse(super.getUrl()).buildUpon()
                    .appendQueryParameter("access_token", w2aat)
                    .build()
                    .toString()
        }

        /**
         * Sends the token again as a Cookie together with w2src=mobj; without a token no headers
         * are set.
         */
        override fun getHeaders(): MutableMap<String, String> {
            val headers = HashMap<String, String>()
            w2aat?.let {
                p.print("Setting w2aat (mobj) cookie on loadUrl for url:\n\t" + super.getUrl())
                headers.put("Cookie", "w2aat=" + it + "; w2src=mobj")
            }
            return headers
        }

        /**
         * Volley form-encodes these as the body only for POST and PUT; for GET they are ignored.
         */
        override fun getParams(): Map<String, String>? = postParams

        /**
         * The checks run in a fixed order and the first match decides the error: "expired" in the
         * full URL or "/moblogin" in the body means session expired, exception text in the body
         * means no connection or session expired, and anything that is not a JSON object is a
         * parse error. For example a body of "[1,2]" passes the text checks but fails the
         * JSONObject parse and becomes W2WJsonParseError.
         */
        override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject> {
            p.marker(600)
            p.print("CustomJsonRequest->parseNetworkResponse from: ${super.getUrl()}")
            p.print("...headers: ${headers.keys}")
            p.print("...Status code: ${response.statusCode}")
            return try {
                val ctvalue = response.headers?.get("Content-Type")
                p.print("   Headers Content-Type value: ${ctvalue}")
                // Volley falls back to ISO-8859-1 when Content-Type names no charset.
                val charsetName = HttpHeaderParser.parseCharset(response.headers)
                p.print("...Parsed Charset: ${charsetName}")
                // Decodes the raw bytes with the charset named in the response headers.
                val parsed = String(response.data, charset(charsetName))
                p.marker(610)
                p.print("...Parsed Data String: \n\t" + parsed)
                p.print("...Response headers:\n\t" + "${response.headers}")
                //If expired key is in URL, throw session expired
                if (url.contains("expired", true)) {
                    p.warn("Current URL contains 'expired': ${super.getUrl()}")
                    throw W2WSessionExpiredError()
                }
                // A body that links to the login page is taken as a redirect to login, i.e. an
                // expired session.
                val isLoginPage = parsed.contains("/moblogin", true)
                if (isLoginPage) {
                    p.warn("...Expired!!!")
                    throw W2WSessionExpiredError()
                }

                //Return error code for no internet connection
                if (parsed.contains("java.net.UnknownHostException")) {
                    throw NoConnectionError()
                }

                // A body containing this exception name is reported as an expired session, not as
                // a parse error.
                if (parsed.contains("org.json.JSONException")) {
                    throw W2WSessionExpiredError()
                }

                // The body must parse as a JSON object. A JSON array or HTML body that passed the
                // checks above becomes a W2WJsonParseError.
                val isValid = try {
                    JSONObject(parsed)                       //Can parse as JSON
                } catch (e: Exception) {
                    null
                }
                if (isValid == null) {
                    throw W2WJsonParseError()
                }

                // The body is parsed again here; cache headers from the response are attached so
                // that Volley's cache rules apply.
                Response.success(
                        JSONObject(parsed),
                        HttpHeaderParser.parseCacheHeaders(response)

                )

            } catch (e: UnsupportedEncodingException) {
                // Every failure leaves as Response.error, so exceptions in this method never
                // escape to Volley directly.
                Response.error(VolleyError("Unsupported encoding: ${e.message}", e))

            } catch (e: JSONException) {
                Response.error(VolleyError("JSON parsing failed: ${e.message}", e))

            } catch (e: W2WJsonParseError) {
                // The specific VolleyError subclasses are passed through unchanged, so the error
                // listener can tell them apart by type.
                Response.error(e)

            } catch (e: NoConnectionError) {
                Response.error(e)

            } catch (e: W2WSessionExpiredError) {
                Response.error(e)

            } catch (e: VolleyError) {
                Response.error(e)

            }
        }

        /**
         * Stamps the success time and keeps the body before notifying the listener.
         */
        override fun deliverResponse(response: JSONObject) {
            timeStamp = Date()
            responseJson = response
            listener.onResponse(response)
        }

        /**
         * Clears the previous success state so that stale data is not read after a failure, then
         * lets Volley call the error listener.
         */
        override fun deliverError(error: VolleyError?) {
            timeStamp = null
            responseJson = null
            p.error("CustomJsonRequest error:\n\ttoString ${error}:\n\tmessage: ${error?.message}")
            super.deliverError(error)
        }
    }

    /**
     * String variant used where the caller wants the raw body. The body is validated in
     * deliverResponse, not in parsing, so a bad body still counts as a success at parse time.
     */
    open class CustomStringRequest(
            method: Int,
            url: String,
            private val w2aat: String?,
            private val postParams: Map<String, String>?,
            successListener: Response.Listener<String>,
            errorListener: Response.ErrorListener
    ): StringRequest(method, url, successListener, errorListener) {

        override fun hasHadResponseDelivered(): Boolean {
            return super.hasHadResponseDelivered()
        }

        val p: W2WPrinter = W2WPrinter(this)
        var responseJson: JSONObject? = null
            private set
        var timeStamp: Date? = null
            private set

        /**
         * Same access_token rule as in CustomJsonRequest.getUrl.
         */
        override fun getUrl(): String {
            if (w2aat == null) return super.getUrl()
            return Uri.parse(super.getUrl()).buildUpon()
                    .appendQueryParameter("access_token", w2aat)
                    .build()
                    .toString()
        }

        /**
         * Only decodes the body with the header charset; no content checks happen here.
         */
        override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
            p.marker(600)
            return try {
                val jsonString = String(response.data, charset(HttpHeaderParser.parseCharset(response.headers)))
                Response.success(
                        jsonString,
                        HttpHeaderParser.parseCacheHeaders(response)
                )
            } catch (e: UnsupportedEncodingException) {
                Response.error(ParseError(e))
            }
        }

        /**
         * Always sets a Cookie with w2src=mobs, whether or not a token was given.
         */
        override fun getHeaders(): MutableMap<String, String> {
            p.print("Setting w2aat (mobs) cookie on loadUrl for url:\n\t" + super.getUrl())
            val headers = HashMap<String, String>()
            headers.put("Cookie", "w2aat=" + w2aat + "; w2src=mobs")
            return headers
        }

        override fun getParams(): Map<String, String>? = postParams

        /**
         * Validates the string before it reaches the success listener. A non-object body becomes
         * W2WJsonParseError, and the two later checks overwrite that choice, so the last matching
         * rule wins. A null response skips all checks and is delivered as a success.
         */
        override fun deliverResponse(response: String?) {
            p.marker(620)
            var error: VolleyError? = null
            if (response != null) {
                val isValid = try {                                     //Is response String valid JSON
                    JSONObject(response)
                } catch (e: Exception) { null }
                error =
                        if (isValid == null) {
                            W2WJsonParseError()
                        } else {
                            null
                        }

                // E.g. a non-JSON body containing both exception names ends as
                // W2WSessionExpiredError, because that check runs last.
                if (response.contains("java.net.UnknownHostException"))
                    error = NoConnectionError()

                if (response.contains("org.json.JSONException"))
                    error = W2WSessionExpiredError()
            }

            if (error != null)
                deliverError(error)

            else {
                timeStamp = Date()
                // A null body is parsed as "", which throws, so responseJson stays null.
                responseJson = try { JSONObject(response ?: "")
                } catch (e: Exception) { null }
                super.deliverResponse(response)
            }

        }

        /**
         * Clears timeStamp only; a responseJson from an earlier success is kept.
         */
        override fun deliverError(error: VolleyError?) {
            p.marker(630)
            timeStamp = null
            super.deliverError(error)
        }
    }

    /**
     * First home.jso call for a session, made before any user object exists; the reply decides
     * whether an employee or a manager user is built.
     */
    class HomeParent(
            val sid: String,
            val baseUrl: String,
            val w2aat: String?,
            val browser: String?
    ): NewQuery() {

        override val url: String get() {
            val s = baseUrl +
                    "home.jso" +
                    "?SID=$sid" +
                    "&browser=$browser"
            if (!s.contains("https"))
                return s.replace("http", "https")
            return s
        }

        /**
         * Does not go through executeFetch, so session-expiry handling is left to the caller's
         * completion.
         */
        fun fetch(completion: (user: W2WUserParent?, error: VolleyError?) -> Unit) {

            announce(w2aat)

            val request = CustomJsonRequest(
                    method = Request.Method.GET,
                    url = url,
                    w2aat = w2aat,
                    postParams = null,
                    listener = Response.Listener<JSONObject> {

                        // Null when data or EmpStatus is missing, which leads to the final else
                        // branch.
                        val jsonStatus =
                                it.jsonObject("data")
                                        ?.string("EmpStatus")

                        // "A" builds a W2WEmp, while "M" or "S" builds a W2WMgr. The new user gets
                        // the base URL and token before applyHomeJso runs, and completion receives
                        // it afterwards.
                        if (jsonStatus == "A") {

                            W2WEmp(sid).apply {
                                baseUrl = this@HomeParent.baseUrl
                                w2aatToken = this@HomeParent.w2aat
                                applyHomeJso(it)
                                completion(this, null)
                            }

                        } else if (jsonStatus == "M" || jsonStatus == "S") {

                            W2WMgr(sid).apply {
                                baseUrl = this@HomeParent.baseUrl
                                w2aatToken = this@HomeParent.w2aat
                                applyHomeJso(it)
                                completion(this, null)
                            }

                        } else {

                            // Any other status is reported as a parse error, with no user.
                            p.error("CustomJsonRequest error finding emp status")
                            completion(null, W2WJsonParseError())
                        }
                    },
                    errorListener = Response.ErrorListener { error ->
                        completion(null, error)
                    }
            )
            // Stored so that timeStamp and responseJson reflect this fetch.
            this.request = request

            queue.add(request)
        }
    }

    /**
     * Reloads home.jso for an existing user and applies it to that user before the completion
     * runs.
     */
    class HomeJsoQuery(val user: W2WUserParent): NewQuery() {

        override val url get() = "${user.baseUrl}home.jso" +
                "?SID=${user.sid}"

        fun fetch(completion: NewCompletion) {

            executeFetch(
                    user = user,
                    method = Request.Method.GET,
                    onResponse = {
                        user.applyHomeJso(it)
                    },
                    completion = completion
            )
        }
    }

    /**
     * Changes an existing user's login ID and password with a POST.
     */
    class ChangeLogin(val user: W2WUserParent): NewQuery() {

        /**
         * Built once at construction from the baseUrl at that time.
         */
        override val url = "${user.baseUrl}/empupdateid"

        /**
         * True only when data.RESULT is exactly "SUCCESS"; false before any response and after an
         * error, because responseJson is cleared then.
         */
        val resultSuccess: Boolean get() {

            val dataObject = request?.responseJson?.jsonObject("data")
            return (dataObject?.string("RESULT") == "SUCCESS")
        }

        val message get() = request?.responseJson?.jsonObject("data")?.string("MSG")

        /**
         * Stores the request, so resultSuccess and message can be read inside the completion
         * callback.
         */
        fun fetch(
            currentUn: String,
            currentPw: String,
            newUn: String,
            newPw: String,
            caseSensitive: Boolean,
            completion: NewCompletion
        ) {
            announce(user.w2aatToken)

            // Sent as the form body; caseSensitive is encoded as "Y" or "N".
            val params = hashMapOf(
                "sid" to user.sid,
                "currentid" to currentUn,
                "currentpw" to currentPw,
                "userid" to newUn,
                "PW1" to newPw,
                "CaseSensitive" to if (caseSensitive) "Y" else "N"
            )

            val request = CustomJsonRequest(
                    method = Request.Method.POST,
                    url = url,
                    w2aat = user.w2aatToken,
                    postParams = params,
                    listener = Response.Listener<JSONObject> { json ->
                        completion.response(json)
                    },
                    errorListener =  Response.ErrorListener { error ->
                        completion.error(error)
                    }
            )
            this.request = request

            queue.add(request)
        }
    }

    /**
     * Registers the stored messaging token with the server for this user.
     */
    class SendTokenToServer(
            val user: W2WUserParent
    ): NewQuery() {

        /**
         * The token is read once when the query is constructed; a token stored later needs a new
         * instance.
         */
        override val url = "${user.baseUrl}/AndroidStoreToken" +
                "?SID=${user.sid}" +
                "&Token=${W2WFirebaseMessaging.storedToken}"

        /**
         * The default completion ignores both results.
         */
        fun fetch(completion: (JSONObject?, VolleyError?) -> Unit = { _, _ -> }) {
            announce(user.w2aatToken)
            val request = CustomJsonRequest(
                    method = Request.Method.POST,
                    url = url,
                    w2aat = user.w2aatToken,
                    postParams = null,
                    listener = Response.Listener<JSONObject> {
                        completion(it, null)
                    },
                    errorListener = Response.ErrorListener { error ->
                        completion(null, error)
                    }
            )
            this.request = request

            queue.add(request)
        }
    }

    /**
     * Signs the session off and returns the raw response text.
     */
    class SignOut(val user: W2WUserParent): NewQuery() {

        override val url get() = "${user.baseUrl}signoff" +
                "?SID=${user.sid}"

        fun fetch(completion: (responseString: String?, error: VolleyError?) -> Unit = { _, _ -> }) {

            // Logs "null" for the token even though the request below carries it.
            announce(null)

            // The request is not stored, so timeStamp and responseJson stay null.
            val request = CustomStringRequest(
                    method = Request.Method.GET,
                    url = url,
                    w2aat = user.w2aatToken,
                    postParams = null,
                    successListener = Response.Listener<String> {
                        completion(it, null)
                    },
                    errorListener = Response.ErrorListener {
                        completion(null, it)

                    }
            )
            queue.add(request)
        }
    }

    /**
     * Loads the shifts of one employee week.
     */
    class ShiftsOnWeek(
            var user: W2WEmp,
            val week: W2WWeekEmp
    ): NewQuery() {

        /**
         * ondate is the week's startDate formatted with W2WDateFormat; the URL is rebuilt on each
         * read.
         */
        override val url get() = "${user.baseUrl}/shiftsonweek.jso" +
                "?SID=${user.sid}" +
                "&ondate=${W2WDateFormat().format(week.startDate)}"

        fun fetch(completion: NewCompletion) {


            executeFetch(
                    user = user,
                    method = Request.Method.GET,
                    completion = completion
            )
        }
    }

    /**
     * Posts one set of notification settings; completion is optional.
     */
    class SavePushNotificationSettings(
            val user: W2WUserParent
    ): NewQuery() {

        override val url = "${user.baseUrl}/iossavenotification" +
                "?SID=${user.sid}"

        fun fetch(
                settingsMap: Map<String, String>,
                completion: NewCompletion? = null
        ) {

            announce(user.w2aatToken)

            // The settings map becomes a single JSON object, wrapped as
            // {"data":{"Notification":[settings]}}.
            val settings = JSONObject(settingsMap)

            val notification = JSONArray().put(settings)
            val singleNotification = JSONObject().put("Notification", notification)
            val wrapper = JSONObject().put("data", singleNotification)
            // The whole wrapper is sent as one form field named DATA.
            val data = hashMapOf("DATA" to wrapper.toString())

            val request = CustomJsonRequest(
                    method = Request.Method.POST,
                    url = url,
                    w2aat = user.w2aatToken,
                    postParams = data,
                    listener = Response.Listener<JSONObject> {
                        completion?.response(it)
                    },
                    errorListener = Response.ErrorListener { error ->
                        completion?.error(error)
                    }
            )

            // Not stored in request, so this query's timeStamp and responseJson stay null.
            queue.add(request)

        }
    }

    /**
     * Logs in with a username and password; no token exists yet, so none is sent.
     */
    class SignIn(val username: String, val password: String): NewQuery() {

        /**
         * A var, so a caller can change the target before fetch.
         */
        override var url: String = "https://scheduling.example/cgi-bin/w2w.dll/androidlogin"

        fun fetch(completion: NewCompletion) {

            announce(null)

            // AllowFirstLogin is always sent as "Y".
            val params = hashMapOf(
                "id" to username,
                "pw" to password,
                "AllowFirstLogin" to "Y"
            )

            val request = CustomJsonRequest(
                method = Request.Method.POST,
                url = url,
                w2aat = null,
                postParams = params,
                listener = Response.Listener<JSONObject> { json ->
                    completion.response(json)
                },
                errorListener = Response.ErrorListener { error ->
                    completion.error(error)
                }
            )
            queue.add(request)
        }
    }
    /**
     * Sets a new login ID and password for an employee user.
     */
    class EmpNewID(
        val user: W2WEmp,
        val username: String,
        val password: String,
        val caseSensitivePassword: Boolean,
    ): NewQuery() {

        override val url get() = "${user.baseUrl}/EmpNewID"

        fun fetch(completion: NewCompletion) {

            announce(user.w2aatToken)

            // Same form shape as ChangeLogin but without the current credentials; CaseSensitive is
            // "Y" or "N".
            val postParams = hashMapOf(
                "UserID" to username,
                "PW1" to password,
                "SID" to user.sid,
                "CaseSensitive" to if (caseSensitivePassword) "Y" else "N"
            )

            val request = CustomJsonRequest(
                method = Request.Method.POST,
                url = url,
                w2aat = user.w2aatToken,
                postParams = postParams,
                listener = Response.Listener<JSONObject> { json ->
                    completion.response(json)
                },
                errorListener = Response.ErrorListener { error ->
                    completion.error(error)
                }
            )

            this.request = request

            queue.add(request)
        }
    }

    /**
     * Sends an email address and returns the raw response text to the completion.
     */
    class ForgotId(val email: String): NewQuery() {

        override val url get() = "https://www8.scheduling.example/cgi-bin/w2wJ.dll/emailid"

        fun fetch(completion: (id: String?, error: VolleyError?) -> Unit) {

            announce(null)

            val params = hashMapOf(
                "Flags" to "P",
                "email" to email
            )

            val request = CustomStringRequest(
                method = Request.Method.POST,
                url = url,
                w2aat = null,
                postParams = params,
                successListener = Response.Listener<String> {
                    completion(it, null)
                },
                errorListener = Response.ErrorListener { error ->
                    completion(null, error)
                }
            )
            queue.add(request)
        }
    }

    /**
     * Loads a manager's schedule counts for this week or next week, with optional skill and
     * category filters.
     */
    class ManagerCountForWeek(
            week: Int, //0 == thisweek, 1 == nextweek
            val user: W2WMgr,
            skillFilter: String?,
            catFilter: String?,
            context: Context
    ): NewQuery() {

        /**
         * Assigned only in the init block below.
         */
        override var url: String

        init {
            var baseUrl = user.baseUrl
            // Only 0 and 1 pick an endpoint; any other week value leaves the bare baseUrl, so the
            // URL becomes baseUrl plus "?SID=".
            when (week) {
                0 -> {
                    baseUrl = "${user.baseUrl}/MgrSchedCountsThisWeek.jso"
                }
                1 -> {
                    baseUrl = "${user.baseUrl}/MgrSchedCountsNextWeek.jso"
                }
            }
            val defaultUrl = baseUrl + "?SID=${user.sid}"
            // Filters are appended in order, e.g. week 0, sid 5, skill "K", no category gives
            // ".../MgrSchedCountsThisWeek.jso?SID=5&SkillFilter=K".
            url = skillFilter?.let {
                return@let "$defaultUrl&SkillFilter=$it"
            } ?: defaultUrl

            // Appends to the URL built so far, so CatFilter always comes after SkillFilter.
            url = catFilter?.let {
                return@let "$url&CatFilter=$it"
            } ?: url

            p.print("Calling managerCountForWeek with url:\n\t$url")
        }

        fun fetch(completion: (response: JSONObject?, error: VolleyError?) -> Unit = { _, _ -> }) {

            announce(user.w2aatToken)

            val request = CustomJsonRequest(
                    method = Request.Method.GET,
                    url = url,
                    w2aat = user.w2aatToken,
                    postParams = null,
                    listener = Response.Listener<JSONObject> { json ->
                        completion(json, null)
                    },
                    errorListener = Response.ErrorListener { error ->
                        completion(null, error)
                    }
            )
            this.request = request

            queue.add(request)
        }
    }

    /**
     * One-off request built from raw parts, outside the NewQuery hierarchy, so it has no announce,
     * id or stored request.
     */
    class Discrete(
            private val method: Int,
            private val url: String,
            private val w2aat: String?,
            private val postParams: Map<String, String>?
    ) {

        /**
         * A null completion makes the request fire without any callback.
         */
        fun fetch(completion: NewCompletion?) {

            val request = CustomJsonRequest(
                    method = method,
                    url = url,
                    w2aat = w2aat,
                    postParams = postParams,
                    listener = Response.Listener<JSONObject> { json ->
                        completion?.response(json)
                    },
                    errorListener = Response.ErrorListener { error ->
                        completion?.error(error)
                    }
            )

            // Uses the same shared queue as every NewQuery.
            App.requestQueue.add(request)
        }
    }
}
