/*
 * Draws the spanned text as a pill-shaped chip. getSize reports the text width plus padding so
 * layout reserves room for the chip, and draw repeats the same measurement so the background fills
 * exactly that room. Padding is a third of the text size on each side.
 */
package span

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.text.style.ReplacementSpan

/**
 * A label chip: the spanned text drawn in [textColor] on a rounded background that runs from
 * [startColor] to [endColor] left to right.
 */
class GradientSpan(private val startColor: Int, private val endColor: Int, private val textColor: Int) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) {
            // Copies the paint's own metrics into fm, so the chip keeps the line height of plain
            // text.
            paint.getFontMetricsInt(fm)
        }
        return (paint.measureText(text, start, end) + padding(paint) * 2).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val width = paint.measureText(text, start, end) + padding(paint) * 2
        val rect = RectF(x, top.toFloat(), x + width, bottom.toFloat())
        val oldShader = paint.shader
        val oldColor = paint.color
        // The gradient runs horizontally across the chip's own bounds, and CLAMP holds the end
        // colours past them.
        paint.shader = LinearGradient(rect.left, 0f, rect.right, 0f, startColor, endColor, Shader.TileMode.CLAMP)
        val radius = rect.height() / 2
        canvas.drawRoundRect(rect, radius, radius, paint)
        // The shader goes back before the text is drawn, or the text would be filled with the
        // gradient; the colour is restored afterwards, so the shared paint leaves unchanged.
        paint.shader = oldShader
        paint.color = textColor
        canvas.drawText(text ?: "", start, end, x + padding(paint), y.toFloat(), paint)
        paint.color = oldColor
    }

    private fun padding(paint: Paint): Float = paint.textSize / 3
}
