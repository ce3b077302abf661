/*
 * Table row that fills its parent's width and can fade in, optionally sliding in from the left or
 * from below, after an optional delay.
 */
package com.cynezo.webview

import android.content.Context
import android.util.AttributeSet
import android.widget.TableLayout
import android.widget.TableRow

open class W2WTableRow(context: Context, attrs: AttributeSet? = null) :
    TableRow(context, attrs) {

    fun fadeInShowRow(startDelay: Long = 0) {
        animateFadeInRow(startDelay, 0f, 0f)
    }

    fun fadeInShowRowFromLeft(startDelay: Long = 0) {
        animateFadeInRow(startDelay, -30f, 0f)
    }

    fun fadeInShowRowFromBottom(startDelay: Long = 0) {
        animateFadeInRow(startDelay, 0f, 30f)
    }

    /**
     * The row starts invisible and offset by the given pixels, then animates back to its resting
     * place at full opacity over 100 ms. The animation begins without an explicit start().
     */
    private fun animateFadeInRow(startDelay: Long, transX: Float, transY: Float) {
        alpha = 0f
        translationX = transX
        translationY = transY
        this.animate()
            .translationX(0f)
            .translationY(0f)
            .alpha(1f)
            .setDuration(100)
            .setStartDelay(startDelay)
    }

    //sets table layout parameters on the row: full width, wrapped height
    init {
        this.layoutParams = TableLayout.LayoutParams(
            TableLayout.LayoutParams.MATCH_PARENT,
            TableLayout.LayoutParams.WRAP_CONTENT
        )
    }
}
