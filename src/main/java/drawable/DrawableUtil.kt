package drawable

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Shape backgrounds built in code: rounded rectangles filled with a colour (radius in dp), a
 * top-rounded header gradient, and an underline decoration for tappable text.
 */
object DrawableUtil {

    private fun px(context: Context, dp: Number): Float = dp.toFloat() * context.resources.displayMetrics.density

    /** A rectangle with all corners rounded by [radius] dp, filled with the colour [color]. */
    @JvmStatic
    fun roundRectWithColor(context: Context, radius: Number, @ColorInt color: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = px(context, radius)
        drawable.setColor(color)
        return drawable
    }

    @JvmStatic
    fun roundRectWithColorRes(context: Context, radius: Number, @ColorRes colorRes: Int): GradientDrawable =
        roundRectWithColor(context, radius, ContextCompat.getColor(context, colorRes))

    @JvmStatic
    fun createRoundDrawable(context: Context, radius: Number, @ColorRes colorRes: Int) = roundRectWithColorRes(context, radius, colorRes)

    @JvmStatic
    fun createRoundRect(context: Context, radius: Number, @ColorRes colorRes: Int) = roundRectWithColorRes(context, radius, colorRes)

    @JvmStatic
    fun createRoundedDrawable(context: Context, radius: Number, @ColorRes colorRes: Int) = roundRectWithColorRes(context, radius, colorRes)

    @JvmStatic
    fun createBackground(context: Context, radius: Number, @ColorRes colorRes: Int) = roundRectWithColorRes(context, radius, colorRes)

    @JvmStatic
    fun createDrawable(context: Context, radius: Number, @ColorRes colorRes: Int) = roundRectWithColorRes(context, radius, colorRes)

    @JvmStatic
    fun roundedBackground(of: Context, radius: Number, @ColorRes solid: Int) = roundRectWithColorRes(of, radius, solid)

    @JvmStatic
    fun roundedButtonBackground(of: Context, radius: Number, @ColorRes solid: Int) = roundRectWithColorRes(of, radius, solid)

    @JvmStatic
    fun solidBackground(context: Context, radius: Number, @ColorRes colorRes: Int) = roundRectWithColorRes(context, radius, colorRes)

    /** A section header: top corners rounded by [radius] dp, the colour fading downwards to white. */
    @JvmStatic
    fun gradientBackground(context: Context, radius: Number, @ColorRes colorRes: Int): GradientDrawable {
        val r = px(context, radius)
        val drawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(ContextCompat.getColor(context, colorRes), Color.WHITE)
        )
        drawable.cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        return drawable
    }

    /** Underlines the text, marking it as something to tap (the account id that copies itself). */
    @JvmStatic
    fun decorate(textView: TextView) {
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
