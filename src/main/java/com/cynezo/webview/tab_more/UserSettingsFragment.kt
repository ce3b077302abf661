package com.cynezo.webview.tab_more

/**
 * Bundle key; writer and reader of the arguments must use the same string.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
