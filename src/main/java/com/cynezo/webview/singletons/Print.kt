/*
 * Sends log lines to New Relic's LogInstrumentation under the single tag w2w, one function per
 * level, with marker writing numbered info lines. location finds the calling app frame on the
 * stack and logs it at verbose level.
 */
package com.cynezo.webview.singletons

import com.newrelic.agent.android.instrumentation.LogInstrumentation

object Print {
    private const val LOG_TAG = "w2w"

    // Send a DEBUG log message
    fun print(string: String) {
        LogInstrumentation.d(LOG_TAG, string)
    }

    // Send an ERROR log message
    fun error(string: String) {
        LogInstrumentation.e(LOG_TAG, string)
    }

    fun warn(string: String) {
        LogInstrumentation.w(LOG_TAG, string)
    }

    fun marker(number: Int) {
        LogInstrumentation.i(LOG_TAG, "* Marker $number")
    }

    fun verb(string: String) {
        LogInstrumentation.v(LOG_TAG, string)
    }

    // Logs the first app frame outside this class from the current stack
    fun location(append: String = "") {
        for (i in 0..9) {
            val element = Thread.currentThread().stackTrace.getOrNull(i) ?: break
            val className = element.className
            if (!className.startsWith("com.cynezo.webview.")) continue
            if (className.startsWith("com.cynezo.webview.singletons.Print")) continue
            val string = "${className.removePrefix("com.cynezo.webview.")} -> ${element.methodName}::${element.lineNumber}"
            return verb(if (append != "") "$string ($append)" else string)
        }
    }
}
