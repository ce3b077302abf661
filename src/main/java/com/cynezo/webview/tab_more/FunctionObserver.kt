/*
 * Adapts a Kotlin function into a LiveData Observer, passing each emitted value straight to that
 * function.
 */
package com.cynezo.webview.tab_more

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: Function1<T, Unit>): Observer<T>, FunctionAdapter {
    override        fun getFunctionDelegate(): Function<*>    = function

    //--------------------------------------------------------------------------------------------
    override        fun onChanged           (value: T) { function.invoke(value) }
    /**
     * Equality and hashing come from the wrapped function, so two wrappers around the same
     * function count as the same observer.
     */
    override        fun equals              (other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override        fun hashCode            (): Int = getFunctionDelegate().hashCode()
}
