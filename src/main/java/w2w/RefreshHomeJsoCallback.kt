/*
 * Handles the result of a home.jso query for one user. A successful response is copied and logged.
 * On failure it may drop expired users and tell the main activity. In both cases the optional
 * completion hook runs last.
 */
package w2w

import com.android.volley.VolleyError
import com.cynezo.webview.App
import com.cynezo.webview.singletons.loggedInUsersList
import com.cynezo.webview.singletons.p
import com.cynezo.webview.singletons.readyToNav
import com.cynezo.webview.singletons.removeExpiredUsers
import org.json.JSONObject

internal class RefreshHomeJsoCallback(
    // Adds the ability to run additional code when the server response completes
    private val onResponseComplete: (() -> Unit)? = null,
    private val parent: W2WUserParent
) : NewQuery.NewCompletion {
    override fun response(json: JSONObject) {
        // Re-parses the response from its text form. A parse failure gives null and is only
        // logged, so the completion hook still runs.
        val jCopy = try {
            JSONObject(json.toString())
        } catch (e: Exception) {
            null
        }

        if (jCopy != null) {
            p.print("Home.jso response for user ${parent.username}: ${jCopy.toString(2)}")
        } else {
            p.error("refreshHomeJso: Failed to parse home.jso response for user ${parent.username}")
        }

        onResponseComplete?.invoke()
    }

    override fun error(error: VolleyError) {
        p.error("refreshHomeJso error: $error for user ${parent.username}")
        // Expired users are pruned and the navigation activity refreshed only once navigation is
        // ready; before that the error is only logged.
        if (readyToNav) {
            loggedInUsersList.removeExpiredUsers()
            App.mainNavigationActivity?.onUserListChanged()
        }
        onResponseComplete?.invoke()
    }
}
