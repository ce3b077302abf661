package w2w

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable

// Rectangle drawable with a configurable border and background color
class BorderedDrawable(private val border: GradientDrawable = GradientDrawable()): LayerDrawable(arrayOf(border)) {
	var borderColor = W2WColor.Colors.blue.parseInt
		set(value) {
			field = value
			border.setStroke(strokeSize, value)
		}

	var strokeSize = 8
		set(value) {
			field = value
			border.setStroke(value, borderColor)
		}

	var backgroundColor: Int = border.color?.defaultColor ?: W2WColor.Colors.white.parseInt
		set(value) {
			field = value
			border.setColor(ColorStateList.valueOf(value))
		}

	init {
		border.shape = GradientDrawable.RECTANGLE
		// The initializers above bypass their setters, so the default border is set here.
		border.setStroke(strokeSize, borderColor)
		// mutate() keeps later color and stroke changes out of any constant state shared with
		// other drawables.
		border.mutate()
	}

	// Hides the sides that are not shown by pushing them out of bounds by the stroke size
	fun showOnSide(l: Boolean, t: Boolean, r: Boolean, b: Boolean) {
		// With strokeSize 8, a hidden side is inset by -8, which draws its stroke outside the
		// bounds. Insets use the current strokeSize, so call this again after changing it.
		setLayerInset(0, if (l) 0 else -strokeSize, if (t) 0 else -strokeSize, if (r) 0 else -strokeSize, if (b) 0 else -strokeSize)
	}
}
