/*
 * A table row that builds its own content: a horizontal LinearLayout that fills the row and holds
 * three colored buttons. The buttons share the width in the ratio 3:1:1.
 */
package com.cynezo.webview

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TableRow
import w2w.W2WColor.Colors

class PreviewTableRow(context: Context, attrs: AttributeSet) : TableRow(context, attrs) {
    init {
        orientation = HORIZONTAL

        background = Colors.lightBlue.drawable()

        LinearLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            background = Colors.purple.drawable()

            val children = arrayListOf(
                Button(context).apply a@{
                    // A width of 0 hands the sizing to the weights, which total 5. In a 500 px
                    // layout, this gives 300, 100 and 100 px.
                    layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
                        weight = 3F
                    }
                    setText("1st")

                    // isInEditMode is true only in the layout editor's preview, so the first
                    // button shows green there and blue on a device.
                    background = if (this@a.isInEditMode) Colors.green.drawable() else Colors.blue.drawable()
                },
                Button(context).apply b@{
                    layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
                        weight = 1F
                    }
                    setText("2nd")

                    background = Colors.red.drawable()
                },
                Button(context).apply c@{
                    layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
                        weight = 1F
                    }
                    setText("3rd")

                    background = Colors.orange.drawable()
                },
            )
            for (c in children) addView(c)

            // Inside apply, this refers to the LinearLayout, so the qualified receiver is needed
            // to add the layout to the row rather than to itself.
            this@PreviewTableRow.addView(this)
        }
    }
}
