/*
 * Every builder ends in roundRectWithColor, which makes a rectangle GradientDrawable with one
 * corner radius and a solid fill. The resource versions first look the colour up with
 * ContextCompat.getColor. The button, gradient and decorate helpers start from the same pieces and
 * change the fill or the corners. Each call returns a new drawable.
 */
package drawable

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Rounded-rectangle backgrounds built in code. Radii are in dp; colours are colour resources
 * except where a name says "WithColor". The create* names are one builder under the names its
 * callers use.
 */
object DrawableUtil {

    /**
     * Converts dp to pixels by the display density: radius 8 at density 2.75 becomes 22 px. Taking
     * a Number lets callers pass Int, Float or Double alike.
     */
    private fun dp(context: Context, value: Number): Float =
        value.toFloat() * context.resources.displayMetrics.density

    @JvmStatic
    fun roundRectWithColor(context: Context, radius: Number, color: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = dp(context, radius)
        drawable.setColor(color)
        return drawable
    }

    @JvmStatic
    fun roundRectWithColorRes(context: Context, radius: Number, colorRes: Int): GradientDrawable =
        roundRectWithColor(context, radius, ContextCompat.getColor(context, colorRes))

    @JvmStatic
    fun createRoundRect(context: Context, radius: Number, colorRes: Int) = roundRectWithColorRes(context, radius, colorRes)

    @JvmStatic
    fun createRoundDrawable(context: Context, radius: Number, colorRes: Int) = roundRectWithColorRes(context, radius, colorRes)

    @JvmStatic
    fun createRoundedDrawable(context: Context, radius: Number, colorRes: Int) = roundRectWithColorRes(context, radius, colorRes)

    @JvmStatic
    fun createBackground(context: Context, radius: Number, colorRes: Int) = roundRectWithColorRes(context, radius, colorRes)

    @JvmStatic
    fun createDrawable(context: Context, radius: Number, colorRes: Int) = roundRectWithColorRes(context, radius, colorRes)

    @JvmStatic
    fun solidBackground(of: Context, radius: Number, solid: Int) = roundRectWithColorRes(of, radius, solid)

    @JvmStatic
    fun roundedBackground(of: Context, radius: Number, solid: Int) = roundRectWithColorRes(of, radius, solid)

    /**
     * A button background: the solid colour, a shade darker while pressed.
     */
    @JvmStatic
    fun roundedButtonBackground(of: Context, radius: Number, solid: Int): GradientDrawable {
        val drawable = roundRectWithColorRes(of, radius, solid)
        val color = ContextCompat.getColor(of, solid)
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // Lowers the brightness by 10% and keeps hue and saturation: an HSV value of 0.80 becomes
        // 0.72.
        hsv[2] = hsv[2] * 0.9f
        // The pressed set must come first, because a ColorStateList uses the first set that
        // matches and the empty set matches every state. The pressed shade keeps the original
        // colour's alpha.
        drawable.setColor(android.content.res.ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
            intArrayOf(Color.HSVToColor(Color.alpha(color), hsv), color)
        ))
        return drawable
    }

    /**
     * The colour fading to transparent from top to bottom, rounded at the top corners.
     */
    @JvmStatic
    fun gradientBackground(of: Context, radius: Number, solid: Int): GradientDrawable {
        val color = ContextCompat.getColor(of, solid)
        // The end colour is the same RGB at alpha 0 rather than Color.TRANSPARENT, which is black
        // at alpha 0, so the fade does not darken towards black halfway down.
        val drawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(color, Color.argb(0, Color.red(color), Color.green(color), Color.blue(color)))
        )
        val r = dp(of, radius)
        // cornerRadii takes an x and y radius for top-left, top-right, bottom-right and
        // bottom-left in turn, so only the two top corners are rounded.
        drawable.cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        return drawable
    }

    /**
     * A pale rounded chip behind a label, in the label's own text colour.
     */
    @JvmStatic
    fun decorate(view: TextView?) {
        if (view == null) return
        val color = view.currentTextColor
        // Alpha 0x1A is 26 of 255, about 10%, and it replaces the text colour's own alpha. The
        // corner radius is a fixed 4 dp.
        view.background = roundRectWithColor(
            view.context, 4,
            Color.argb(0x1A, Color.red(color), Color.green(color), Color.blue(color))
        )
    }
}
