/*
 * A pager adapter with a fixed page count. For a manager, each page is a manager fragment whose
 * weekInt is the page position. For other users, each page gets its position and that position
 * minus the middle index.
 */
package com.cynezo.webview.schedule

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cynezo.webview.singletons.activeUser
import kotlin.math.ceil

class WeeklyViewPageAdapter(fragment: Fragment, private val numberOfPages: Int) : FragmentStateAdapter(fragment) {

    /**
     * For example, with 5 pages, ceil(2.5) = 3, so page 3 gets 0 and page 0 gets -3.
     */
    fun midIndexAdjusted() = ceil(numberOfPages.toDouble()/2).toInt()

    override fun getItemCount(): Int {
        return numberOfPages
    }

    override fun createFragment(position: Int): Fragment {
        // activeUser is checked again each time a page is created.
        if (activeUser.isManager){
            return WeeklyScheduleWeekManagerFragment().apply { weekInt = position }
        }
        return WeeklyScheduleWeekFragment.newInstance(
            position,
            position - midIndexAdjusted()
        )
    }
}
