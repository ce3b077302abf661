package com.cynezo.webview.singletons

import com.newrelic.agent.android.instrumentation.LogInstrumentation

class W2WPrinter(sourceClass: Any? = null) {
    // A String source is used as the tag directly, otherwise the source's class name
    private val logTag = (sourceClass as? String) ?: (sourceClass?.javaClass?.simpleName ?: "w2w")

    private val appName = "com.cynezo.webview"

    // Prefixes the message with the line number of the first app frame outside this class
    fun printLine(string: String) {
        // Only the first 10 stack frames are searched, so a caller deeper than that is logged with
        // line -1.
        val lineNumber = Thread.currentThread().stackTrace.take(10).firstOrNull {
            it.className.startsWith("$appName.") && it.className != javaClass.name
        }?.lineNumber ?: -1

        LogInstrumentation.d(logTag, "$lineNumber:: $string")
    }

    fun print(string: String) {
        LogInstrumentation.d(logTag, string)
    }

    fun error(string: String) {
        LogInstrumentation.e(logTag, string)
    }

    fun warn(string: String) {
        LogInstrumentation.w(logTag, string)
    }

    fun verb(string: String) {
        LogInstrumentation.v(logTag, string)
    }

    fun location(append: String = "") {
        for (i in 0 until 10) {
            val current = Thread.currentThread().stackTrace.getOrNull(i) ?: break

            // If we are here then we found W2WPrinter
            if (current.className.contains("W2WPrinter")) {
                // Get the next index to grab the caller
                val caller = Thread.currentThread().stackTrace.getOrNull(i + 1) ?: continue

                // Make sure they called it from outside this file, otherwise keep looking
                if (listOf("W2WPrinter", "fetch\$lambda").none { caller.className.contains(it) }) {
                    // Produces text such as "[onCreate >> MainActivity.kt:42] ", with any append
                    // text following the trailing space.
                    var string = "[${caller.methodName} >> ${logcatLink(caller)}] "

                    if (append != "") string += append
                    verb(string)

                    return
                }
            }
        }
    }

    fun marker(m: Int) {
        var string = "* Marker $m"

        // If no caller outside this class appears in the first 10 frames, the log holds only "*
        // Marker 3", with no location.
        for (i in 0 until 10) {
            val current = Thread.currentThread().stackTrace.getOrNull(i) ?: break

            // If we are here then we found W2WPrinter
            if (current.className.contains("W2WPrinter")) {
                // Get the next index to grab the caller
                val caller = Thread.currentThread().stackTrace.getOrNull(i + 1) ?: continue

                // Make sure they called it from outside this file, otherwise keep looking
                if (caller.className.contains("W2WPrinter")) continue

                string += " [${caller.methodName} >> ${logcatLink(caller)}]"

                break
            }
        }

        LogInstrumentation.i(logTag, string)
    }

    /**
     * StackTraceElement.fileName can be null, which the template prints as "null:42".
     */
    internal fun logcatLink(stack: StackTraceElement): String = "${stack.fileName}:${stack.lineNumber}"
}
