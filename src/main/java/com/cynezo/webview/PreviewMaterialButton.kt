/*
 * A MaterialButton that forces a fixed look in init: placeholder single-line text, square corners
 * and a red background. Because init runs after the superclass has applied attrs, these settings
 * override the XML values.
 */
package com.cynezo.webview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class PreviewMaterialButton constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialButton(context, attrs) {
    init {
        setText("Testingtwice")
        setSingleLine(true)
        setCornerRadius(0)

        setBackgroundColor(Color.RED)
    }
}
