package com.cynezo.webview

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import w2w.W2WColor.Colors

/**
 * With a null size, the text is drawn at 80% of the bounds height. A non-null size, given here or
 * by setTextSize/setTextSizeRaw, is used as raw pixels.
 */
class TextDrawable(
    private val text: String,
    var size: Float?,
    typeface: Typeface,
    val color: Int = Colors.blue.parseInt,
) :
    Drawable() {
    val paint = Paint()

    fun setTextSize(size: Float) {
        // This converts sp to pixels with the system display metrics, not an activity's.
        this.size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, size, Resources.getSystem().displayMetrics
        )
    }

    fun setTextSizeRaw(size: Float) {
        this.size = size
    }

    override fun draw(canvas: Canvas) {
        paint.apply {
            textSize = size ?: bounds.height() * 0.8F
        }

        // Centre the block of lines vertically around the middle of the bounds
        val lines = text.split("\n").toTypedArray()
        // Align.CENTER makes x the horizontal middle of each line.
        val x = bounds.centerX()
        // This centres the glyph box of one line, then moves up half the extra lines. Take height
        // 100, ascent -40 and descent 10. One line gives a baseline of 65. Two lines give
        // baselines of 40 and 90.
        var y = bounds.centerY() - (paint.descent() + paint.ascent()) / 2 - (paint.descent() - paint.ascent()) * (lines.size - 1) / 2
        for (line in text.split("\n")) {
            canvas.drawText(line, x.toFloat(), y, paint)
            y += (paint.descent() - paint.ascent()).toInt()
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }

    override fun getOpacity(): Int {
        // Only the glyphs are painted, so the rest of the bounds stays transparent.
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Initializers run in declaration order, so this block must stay below paint.
     */
    init {
        paint.apply {
            setColor(color)
            setTypeface(typeface)
            isAntiAlias = true
            isFakeBoldText = true
            style = Paint.Style.FILL
            setTextAlign(Paint.Align.CENTER)
        }
    }
}
