package com.cynezo.webview.activities

import androidx.lifecycle.Observer

/**
 * Adapts a lambda to an Observer; equality and hash come from the wrapped function.
 */
internal class FunctionObserver<T>(
    private val function: (t: T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    // Observers wrapping the same function are treated as the same observer
    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver<*> && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
