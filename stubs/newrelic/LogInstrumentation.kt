// Stand-in for New Relic's log instrumentation (an outside agent not to be had here): each call
// writes to android.util.Log.
package com.newrelic.agent.android.instrumentation

import android.util.Log

object LogInstrumentation {
    @JvmStatic fun d(tag: String, msg: String) = Log.d(tag, msg)
    @JvmStatic fun e(tag: String, msg: String) = Log.e(tag, msg)
    @JvmStatic fun i(tag: String, msg: String) = Log.i(tag, msg)
    @JvmStatic fun v(tag: String, msg: String) = Log.v(tag, msg)
    @JvmStatic fun w(tag: String, msg: String) = Log.w(tag, msg)
}
