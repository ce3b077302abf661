/*
 * Holds one announcement parsed from JSON. A missing text key becomes an empty string, and a
 * missing ID becomes 0, which is optInt's default. The no-argument constructor leaves every field
 * at its default.
 */
package w2w

import org.json.JSONObject

class W2WAnnouncement() {
    var category = ""
    var title = ""
    var message = ""
    var detail = ""
    var link = ""
    var id = 0

    var owner: W2WUserParent? = null

    constructor(announcementJson: JSONObject, owner: W2WUserParent?) : this() {
        this.owner = owner
        parseAnnouncementJson(announcementJson)
    }

    private fun parseAnnouncementJson(json: JSONObject) {
        category = json.optString("Category", "")
        title = json.optString("Title", "")
        message = json.optString("Message", "")
        detail = json.optString("Detail", "")
        link = json.optString("Link", "")
        id = json.optInt("ID")
    }
}
