/*
 * One scheduled shift, built empty, for a given date, or from a shift JSON object, together with
 * the text and colour used to show it. parseJson reads each field by key. Missing string fields
 * become "", a missing duration becomes 0.0, and a work day that does not convert to a Date falls
 * back to the current time. The display helpers derive a duration label, a weekday line and the
 * cell text from these fields.
 */
package w2w

import com.cynezo.webview.extensions.roundTo
import com.cynezo.webview.extensions.toDate

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

class W2WShift {
    var date                  : Date   = Date()
    var startTime             : String = ""
    var endTime               : String = ""
    var duration              : Double = 0.0
    var skillDesc             : String = ""
    var categoryDesc          : String = ""
    var categoryShortDesc     : String = ""
    var scheduleDesc          : String = ""
    @JvmField var isNow       : Boolean = false
    var transactionId         : String = ""
    @JvmField var SCEMDAYTOWORK : String = ""
    @JvmField var schemColor  : String = ""
    @JvmField var SCPUBLISHED : String = ""
    @JvmField var SCPUBLICNOTE : String = ""

    constructor()

    constructor(date: Date) {
        this.date = date
    }

    constructor(shiftJson: JSONObject) {
        date               = shiftJson.optString("CSCEMWORKDAY").toDate() ?: Date()
        parseJson(shiftJson)
    }

    fun parseJson(shiftJson: JSONObject) {
        date               = shiftJson.optString("CSCEMWORKDAY").toDate() ?: Date()
        startTime          = shiftJson.optString("SCEMSTARTTIME")
        endTime            = shiftJson.optString("SCEMENDTIME")
        skillDesc          = shiftJson.optString("SKDESCRIPTION")
        categoryDesc       = shiftJson.optString("CADESCRIPTION")
        categoryShortDesc  = shiftJson.optString("CASHORTDESC")
        scheduleDesc       = shiftJson.optString("SCEMDESCRIPTION")
        duration           = shiftJson.optDouble("SCEMDURATION", 0.0)
        // Only the exact string "Y" marks the shift as current; any other value, or a missing key,
        // gives false.
        isNow              = shiftJson.optString("SHIFT_IS_NOW") == "Y"
        transactionId      = shiftJson.optString("SCEMTRANSACTIONID")
        SCEMDAYTOWORK      = shiftJson.optString("SCEMDAYTOWORK")
        schemColor         = shiftJson.optString("SCEMCOLOR")
        SCPUBLISHED        = shiftJson.optString("SCPUBLISHED")
        SCPUBLICNOTE       = shiftJson.optString("SCPUBLICNOTE")
    }

    val color: Int get() {
        // A non-numeric colour code is treated as 0. Blue is used when colorForValue finds no
        // colour for the value.
        val ssc = schemColor.toIntOrNull() ?: 0
        return W2WColor.ShiftColor.colorForValue(ssc)?.colorInt ?: W2WColor.Colors.blue.parseInt
    }

    /**
     * Uses "hr" only when duration is exactly 1.0, so 0.5 or 8.0 get "hrs".
     */
    fun durationAsText() = "${duration.roundTo(2)}${if (duration == 1.0) " hr" else " hrs"}"

    fun dayOfWeekStartAndEnd(): String {
        // The weekday name follows the device's default locale.
        val day    = SimpleDateFormat("EEEE", Locale.getDefault()).format(date)  // "EEEE" is day of the week
        return "$day\n$startTime - $endTime (${durationAsText()})"
    }
    /**
     * Joins parts with newlines: optional skill, then category, then schedule description. With
     * category shown, "Kitchen" and short "KIT" give "\nKitchen (KIT)", the short form is dropped
     * when it equals the full one, and it stands alone when the full one is empty. When
     * withPosition is false, any later part leaves the text starting with a newline.
     */
    fun cellDescription(withPosition: Boolean, canSeeCategory: Boolean) =
        (if (withPosition)           skillDesc else "") +
           (if (canSeeCategory) if      (categoryDesc      != "") "\n$categoryDesc" + if (categoryShortDesc != "" && categoryShortDesc != categoryDesc ) " ($categoryShortDesc)" else ""
                                else if (categoryShortDesc != "") "\n$categoryShortDesc"
                                else ""
           else "") +
            if (scheduleDesc != "") "\n$scheduleDesc" else ""
}
