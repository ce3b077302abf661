package com.cynezo.webview.tab_schedule

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ScheduleFragment : Fragment() {
    class MonthlyViewPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount() = 1
        override fun createFragment(position: Int) = Fragment()
        fun positionForCurrentMonth() = 0
    }
}
