package com.cynezo.webview.tab_schedule.emp.weekly

import androidx.fragment.app.Fragment
import w2w.W2WWeekEmp

class ScheduleEmpWeeklyWeek : Fragment() {
    var relWeek: W2WWeekEmp? = null
}
