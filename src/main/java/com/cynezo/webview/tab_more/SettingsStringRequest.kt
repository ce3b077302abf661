/*
 * Builds a GET request whose headers carry the user's w2aat token as a cookie. Before
 * StringRequest parses the body as usual, it logs the status and Location of any 3xx response.
 */
package com.cynezo.webview.tab_more

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.cynezo.webview.extensions.p

class SettingsStringRequest(
    private val requestUrl: String,
    private val activity : NotificationsActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener?
) : StringRequest(
    Request.Method.GET,
    requestUrl,
    listener,
    errorListener
) {
    /**
     * Volley reads this when sending. The map holds only the Cookie header, with the token read
     * from activity.relUser at call time.
     */
    override fun getHeaders(): MutableMap<String, String> {
        activity.p.print("Setting w2aat (mobn) cookie on loadUrl for url:\n\t$requestUrl")
        return hashMapOf(
            "Cookie" to "w2aat=${activity.relUser.w2aatToken}; w2src=mobn"
        )
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
        // Log the target of any redirect
        if (response.statusCode in 300..399) {
            val location = response.headers?.get("Location")
            activity.p.print("Redirect detected! Status: ${response.statusCode}, Location: $location")
        }
        return super.parseNetworkResponse(response)
    }
}
