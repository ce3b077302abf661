/*
 * Date helpers built on W2WCalendar and W2WDateFormat: adding and counting days, comparing days
 * through their formatted strings, and converting to and from strings.
 */
package com.cynezo.webview.extensions

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

fun Date.addDays(days: Int): Date = W2WCalendar.getInstance(this).apply { add(Calendar.DAY_OF_MONTH, days) }.time

@JvmName("addDaysTo")
fun addDays(date: Date, days: Int): Date = date.addDays(days)

/**
 * Whole calendar days from start to end, negative when end comes first.
 */
fun daysBetween(start: Date, end: Date): Long {
    // Both ends are moved to noon so that a lost or gained hour between them is absorbed by the
    // rounding below.
    val from = W2WCalendar.getInstance(start).apply { set(Calendar.HOUR_OF_DAY, 12) }
    val to = W2WCalendar.getInstance(end).apply { set(Calendar.HOUR_OF_DAY, 12) }
    // For example, two days spanning a lost hour give 47h / 24h = 1.96, which rounds to 2.
    return Math.round((to.timeInMillis - from.timeInMillis) / TimeUnit.DAYS.toMillis(1).toDouble())
}

fun Date.isInSameDay(other: Date): Boolean = toW2WString() == other.toW2WString()

fun Date.secondsSince(later: Date): Long = (later.time - time) / 1000

fun Date.toW2WString(): String = W2WDateFormat().format(this)

/**
 * Parses MM/dd/yyyy; null for anything else.
 */
fun String.toDate(): Date? = try { W2WDateFormat().parse(this) } catch (e: Exception) { null }
