/*
 * A dated day; isToday checks whether that date falls on the device's current day.
 */
package w2w

import android.text.format.DateUtils

import java.util.Date

interface W2WDay {
    var date: Date
    val isToday: Boolean
        get() = DateUtils.isToday(date.time)
}
