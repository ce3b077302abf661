package com.cynezo.webview.tab_schedule.mgr.weekly

import androidx.fragment.app.Fragment

class ScheduleMgrWeekly : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) = ScheduleMgrWeekly()
    }
}
