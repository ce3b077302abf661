/*
 * Returns a filled rectangle drawable with the given corner radius and solid color.
 */
package com.cynezo.webview

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

fun roundedCorner(radius: Float, color: Int): Drawable {
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = radius
        setColor(color)
    }
}
