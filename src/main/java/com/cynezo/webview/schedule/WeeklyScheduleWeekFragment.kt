package com.cynezo.webview.schedule

private const val ARG_WEEK_INT = "weekInt"
/**
 * The stored key is "param2" even though the constant is named for the pager position.
 */
private const val ARG_PAGER_POSITION = "param2"

class WeeklyScheduleWeekFragment : androidx.fragment.app.Fragment() {
    fun updateTheme() {}

    object DayColors {
        fun tableBorderColorFor(day: w2w.W2WDayEmp): Int = w2w.W2WColor.Colors.lightGray.parseInt
    }

    companion object {
        @JvmStatic
        fun newInstance(position: Int, weekOffset: Int) = WeeklyScheduleWeekFragment().apply {
            arguments = android.os.Bundle().apply {
                putInt(ARG_WEEK_INT, weekOffset)
                putInt(ARG_PAGER_POSITION, position)
            }
        }
    }
}
