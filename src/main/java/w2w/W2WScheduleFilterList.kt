/*
 * Loads the schedule filter lists from the server and works out which filter is currently
 * selected. The lists are skills, skill groups, categories and category groups. populate sends a
 * GET for filters.jso through the shared request queue, using the owner's base URL and session id.
 * A body that parses as JSON goes to parseFiltersJso, which replaces each list whose array is
 * present. The getActive lookups match the ids stored on the given manager's thisWeek against
 * groups first, then single entries, then the matching no-filter sentinel.
 */
package w2w

import android.content.Context

import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.cynezo.webview.App

import org.json.JSONObject

class W2WScheduleFilterList (val owner: W2WMgr) {

    /**
     * Sentinel with id "-1", searched last, so a stored id of "-1" resolves to it unless a loaded
     * skill group or skill has the same id.
     */
    val noPositionFilter = W2WScheduleFilter().apply { id = "-1"; fullDescription = "All Positions (No Filter)" }
    val noCategoryFilter = W2WScheduleFilter().apply { id = "-1"; fullDescription = "All Categories (No Filter)" }

    /**
     * parseFiltersJso replaces these lists rather than appending to them, so parsing again never
     * duplicates entries.
     */
    var skills = arrayListOf<W2WScheduleFilter>()
    var skillGroups = arrayListOf<W2WScheduleFilter>()

    var categories = arrayListOf<W2WScheduleFilter>()
    var categoryGroups = arrayListOf<W2WScheduleFilter>()

    /**
     * Set once a response has a "data" object, even if none of the four arrays is present.
     */
    var parsedThisSession = false

    fun getActivePositionFilter(user: W2WMgr): W2WScheduleFilter? {
        // Groups are searched before single skills, so a group wins when it shares an id with a
        // skill. Returns null when nothing, not even the sentinel, matches.
        for (filter in skillGroups + skills + noPositionFilter) {
            if (filter.id == user.thisWeek.skillFilterId) return filter
        }

        return null
    }

    fun getActiveCategoryFilter(user: W2WMgr): W2WScheduleFilter? {
        for (filter in categoryGroups + categories + noCategoryFilter) {
            if (filter.id == user.thisWeek.categoryFilterId) return filter
        }

        return null
    }

    /**
     * Volley calls only one of the two callbacks. completion gets true only when the body parses
     * as a JSON object, and false on a parse failure or a network error.
     */
    fun populate(context: Context, completion: Queries.SimpleCompletion) {
        val queue = App.requestQueue

        val url = "${owner.baseUrl}/filters.jso?SID=${owner.sid}"

        val request = StringRequest(
            Request.Method.GET, url,
            {
                var filtersJso: JSONObject? = null
                // Parse exceptions are swallowed, leaving filtersJso null so the completion
                // reports false.
                try {
                    filtersJso = JSONObject(it)
                }
                catch (ex: Exception) {}

                if (filtersJso != null) {
                    parseFiltersJso(filtersJso)
                }

                // True even when the JSON lacks "data" and nothing was parsed.
                completion.finished(filtersJso != null)
            },
            {
                completion.finished(false)
            }
        )

        queue.add(request)
    }

    fun parseFiltersJso(filtersJso: JSONObject) {
        // Without a "data" object nothing changes, parsedThisSession included.
        val data = filtersJso.optJSONObject("data")    ?: return

        parsedThisSession = true


        // An absent "Categories" array keeps the previous list, while an empty one clears it.
        // Entries that are not objects are skipped, and missing fields become "".
        data.optJSONArray("Categories")?.let { array ->
            categories = arrayListOf<W2WScheduleFilter>().apply {
                (0 until array.length()).forEach { i ->
                    array.optJSONObject(i)?.let {
                        add( W2WScheduleFilter().apply {
                            id = it.optString( "CACATEGORYID", "" )
                            fullDescription = it.optString( "CADESCRIPTION", "" )
                            // Only categories fill a short description; the other filter kinds
                            // leave it null.
                            shortDescription = it.optString( "CASHORTDESC", "" )
                        })
                    }
                }
            }
        }

        data.optJSONArray("CatGroups")?.let { array ->
            categoryGroups = arrayListOf<W2WScheduleFilter>().apply {
                (0 until array.length()).forEach { i ->
                    array.optJSONObject(i)?.let {
                        add( W2WScheduleFilter().apply {
                            id =  it.optString( "CGGROUPID", "" )
                            fullDescription = it.optString( "CGDESCRIPTION", "" )
                        })
                    }
                }
            }
        }

        data.optJSONArray("Skills")?.let { array ->
            skills = arrayListOf<W2WScheduleFilter>().apply {
                (0 until array.length()).forEach { i ->
                    array.optJSONObject(i)?.let {
                        add( W2WScheduleFilter().apply {
                            id = it.optString( "SKSKILLID", "" )
                            fullDescription = it.optString( "SKDESCRIPTION", "" )
                        })
                    }
                }
            }
        }

        data.optJSONArray("SkillGroups")?.let { array ->
            skillGroups = arrayListOf<W2WScheduleFilter>().apply {
                (0 until array.length()) .forEach { i ->
                    array.optJSONObject(i)?.let {
                        add( W2WScheduleFilter().apply {
                            id = it.optString( "SGGROUPID", "" )
                            fullDescription = it.optString( "SGDESCRIPTION", "" )
                        })
                    }
                }
            }
        }
    }

    enum class ScheduleFilterType { SKILL, SKILL_GROUP, CATEGORY, CATEGORY_GROUP, UNDEFINED }

    /**
     * Mutable holder whose string id is compared against the filter ids stored on thisWeek.
     */
    class W2WScheduleFilter {
        var id = ""
        var fullDescription = ""
        var shortDescription: String? = null
    }
}
