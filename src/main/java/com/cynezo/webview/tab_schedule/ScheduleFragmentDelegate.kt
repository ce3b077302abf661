/*
 * An open Fragment subclass that serves as the common type of the schedule tab's weekly children.
 */
package com.cynezo.webview.tab_schedule

import androidx.fragment.app.Fragment

open class ScheduleFragmentDelegate : Fragment()
