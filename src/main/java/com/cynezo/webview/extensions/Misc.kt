package com.cynezo.webview.extensions

import android.content.res.Resources
import android.text.Html
import android.text.Spanned
import com.cynezo.webview.singletons.W2WPrinter
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * A printer tagged with the receiver's class.
 */
val Any.p: W2WPrinter get() = W2WPrinter(this)

/**
 * Null when the key is missing or holds JSON null.
 */
fun JSONObject.string(key: String): String? = if (isNull(key)) null else optString(key)

fun JSONObject.jsonObject(key: String): JSONObject? = optJSONObject(key)

fun String.Companion.random(length: Int): String {
    val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
    return (1..length).map { chars.random() }.joinToString("")
}

fun Double.roundTo(places: Int): Double {
    val factor = Math.pow(10.0, places.toDouble())
    return Math.round(this * factor) / factor
}

fun String.toHtml(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)

/**
 * Scales a size given in dp to pixels for this screen.
 */
fun Float.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun Int.dpToPx(): Int = toFloat().dpToPx()

fun dpToPx(size: Int): Float = size * Resources.getSystem().displayMetrics.density
