/*
 * Holds LiveData for the schedule's pager adapters, the pager and the selected date, for every
 * holder of this ViewModel.
 */
package com.cynezo.webview.tab_schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewpager2.widget.ViewPager2

import com.cynezo.webview.schedule.WeeklyViewPageAdapter

import java.util.Date

class ScheduleViewModel : ViewModel() {
    val test = MutableLiveData<String>()
    val monthlyPagerAdapter = MutableLiveData<ScheduleFragment.MonthlyViewPageAdapter>()
    val weeklyPagerAdapter = MutableLiveData<WeeklyViewPageAdapter>()
    val viewPager = MutableLiveData<ViewPager2>()
    val selectedDate = MutableLiveData<Date>()
    /**
     * Does nothing unless both viewPager and monthlyPagerAdapter hold values; otherwise jumps
     * without animation to the adapter's current-month position.
     */
    fun scrollMonthToCurrent() {
        viewPager.value?.let { vp ->
            monthlyPagerAdapter.value?.let {
                vp.setCurrentItem(it.positionForCurrentMonth(), false)
            }
        }
    }
}
