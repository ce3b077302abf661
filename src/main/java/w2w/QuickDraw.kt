/*
 * Builds Android background drawables in code: rounded rectangles, ovals with an optional stroke,
 * a Material shape, and a rectangle whose border shows only on chosen sides. Each function returns
 * a new drawable, so a caller can change one without touching another. circleWithStroke reuses
 * circle and then adds the stroke.
 */
package w2w

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable

import com.google.android.material.shape.MaterialShapeDrawable

object QuickDraw {

    fun roundedCorner(radius: Float, color: Int? = null): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            if (color != null) setColor(color)
        }
    }

    fun roundedCorners(topLeft: Float, topRight: Float, botRight: Float, botLeft: Float, color: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // GradientDrawable takes eight values, an x and a y radius for each corner, clockwise
            // from top-left. Each corner gets the same radius on both axes, so a topLeft of 8
            // fills the first pair with 8, 8.
            cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, botRight, botRight, botLeft, botLeft)
            setColor(color)
        }
    }

    fun materialRoundCorners(radius: Float, color: Int): MaterialShapeDrawable {
        return MaterialShapeDrawable().apply {
            setCornerSize(radius)
            fillColor = ColorStateList.valueOf(color)
        }
    }

    fun circle(
        radius: Float? = null,
        color: Int
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            if (radius != null) {
                cornerRadius = radius
            }
            setColor(color)
        }
    }

    fun circleWithStroke(
        radius: Float,
        color: Int,
        strokeWidth: Int,
        strokeColor: Int
    ): GradientDrawable {
        return circle(radius, color)
            .apply {
                setStroke(strokeWidth, strokeColor)
            }
    }

    /**
     * The stroke is drawn on all four sides. The layer is then inset by minus size on each side
     * that should have no border, which pushes that side's stroke past the bounds. For example,
     * with size 2 and only b true, the insets are -2, -2, -2, 0, so only the bottom line stays
     * visible.
     */
    fun borderOnSide(bgColor: Int, size: Int, borderColor: Int, l: Boolean, t: Boolean, r: Boolean, b: Boolean): LayerDrawable {
        val borderDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE

            // Fill color of the drawable
            setColor(ColorStateList.valueOf(bgColor))

            // Border stroke on every side
            setStroke(size, borderColor)
        }

        // Background from the border drawable
        val layerDrawable = LayerDrawable(arrayOf(borderDrawable))

        // Sides without a border are pushed outside the bounds by the border size
        layerDrawable.setLayerInset(0,
            if (l) 0 else -size,
            if (t) 0 else -size,
            if (r) 0 else -size,
            if (b) 0 else -size)

        return layerDrawable
    }
}
