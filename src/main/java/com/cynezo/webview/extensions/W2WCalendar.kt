/*
 * Returns a default Calendar set to the given Date, through a companion getInstance.
 */
package com.cynezo.webview.extensions

import java.util.Calendar
import java.util.Date

class W2WCalendar {
    companion object{
        fun getInstance(time: Date): Calendar{
            val calendar = Calendar.getInstance()
            calendar.time = time
            return calendar
        }
    }
}
