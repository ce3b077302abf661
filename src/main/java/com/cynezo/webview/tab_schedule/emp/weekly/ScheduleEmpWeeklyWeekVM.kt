/*
 * Keeps the selected day index and a fetching flag as observable state.
 */
package com.cynezo.webview.tab_schedule.emp.weekly

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import w2w.W2WDayEmp

class ScheduleEmpWeeklyWeekVM : ViewModel() {
    var selectedDayInt: MutableLiveData<Int> = MutableLiveData()

    val isFetching: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Null if no index is set, the fragment lacks week data, or the index is out of range, such as
     * index 7 in a list of seven days.
     */
    fun selectedDay(fragment: ScheduleEmpWeeklyWeek): W2WDayEmp? =
        selectedDayInt.value?.let { fragment.relWeek?.days?.getOrNull(it) }
}
