/*
 * Keeps the weekly schedule fragment in LiveData, inside a ViewModel that outlives configuration
 * changes.
 */
package com.cynezo.webview.tab_schedule.mgr

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cynezo.webview.tab_schedule.mgr.weekly.ScheduleMgrWeekly

class ScheduleMgrViewModel : ViewModel() {
    var weeklyFragment = MutableLiveData<ScheduleMgrWeekly>()
}
