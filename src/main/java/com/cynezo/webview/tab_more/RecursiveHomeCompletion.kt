/*
 * Handles one step of a chained home request. A success or a remote failure moves the chain on to
 * the next index, while a network error stops it and turns off the refresh indicator.
 */
package com.cynezo.webview.tab_more

import com.android.volley.VolleyError
import com.cynezo.webview.extensions.p

import org.json.JSONObject

import w2w.Queries
import w2w.W2WUserParent

//------------------------------------------------------------------
class RecursiveHomeCompletion(private val user: W2WUserParent, private val fragment: MoreFragment, private val index: Int): Queries.HomeCompletion {
    override        fun response        (json: JSONObject)      { user.applyHomeJso(json); fragment.recursiveHomeFor(index + 1) }
    override        fun error           (error: VolleyError)    { fragment.p.error(error.message ?: "Unknown Error"); fragment.ui.refreshLayout.isRefreshing = false }
    /**
     * A remote failure marks the user's session as expired but does not stop the chain; it still
     * continues with index + 1.
     */
    override        fun errorRemote  (reason: Queries.Failure)       { fragment.p.print("errorRemote in recursiveHome"); user.sessionExpired = true; fragment.recursiveHomeFor(index + 1) }
}
