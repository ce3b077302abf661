package com.cynezo.webview.tab_schedule.emp.weekly

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ScheduleEmpWeeklyWeekSamObserver(private val function: (Any?) -> Unit)
    : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    /**
     * Matches any observer adapter wrapping the same function; hashCode follows the function so
     * both stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) = function(value)
}
