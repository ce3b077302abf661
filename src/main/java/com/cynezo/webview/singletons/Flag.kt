/*
 * A global mutable flag; @JvmField exposes it to Java as a plain static field.
 */
package com.cynezo.webview.singletons

object Flag {
    @JvmField
    var setDashboardTableMainActivityResume = false
}
