/*
 * Declares a ViewModel subclass with no fields or methods.
 */
package com.cynezo.webview.tab_schedule

import androidx.lifecycle.ViewModel

class MonthlyScheduleViewModel : ViewModel() {

}
