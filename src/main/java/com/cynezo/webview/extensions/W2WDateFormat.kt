/*
 * A SimpleDateFormat fixed to Locale.US, with a month/day/year default pattern.
 */
package com.cynezo.webview.extensions

import java.text.SimpleDateFormat
import java.util.Locale

class W2WDateFormat(pattern: String = "MM/dd/yyyy") : SimpleDateFormat(pattern, Locale.US)
