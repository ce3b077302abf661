package com.cynezo.webview.schedule

/**
 * Same key string as in the employee week fragment, and private to this file.
 */
private const val ARG_WEEK_INT = "weekInt"

class WeeklyScheduleWeekManagerFragment : androidx.fragment.app.Fragment() {
    var weekInt = 0
}
