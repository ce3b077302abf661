/*
 * Turns a plain function into a LiveData Observer that hands each value to it; equals and hashCode
 * go by the wrapped function, so adapters around one function compare equal.
 */
package com.cynezo.webview.tab_schedule.emp.weekly

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ScheduleEmpWeeklyWeekSamObserver(private val function: (Any?) -> Unit)
    : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*>
        = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) = function(value)
}
