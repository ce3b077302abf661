package com.cynezo.webview.schedule

/**
 * Argument keys; readers of the arguments must use these same strings.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
