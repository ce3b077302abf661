package com.cynezo.webview.schedule

private const val ARG_WEEK_INT = "weekInt"
/**
 * The stored key is "param2" even though the constant is named for the pager position.
 */
private const val ARG_PAGER_POSITION = "param2"
