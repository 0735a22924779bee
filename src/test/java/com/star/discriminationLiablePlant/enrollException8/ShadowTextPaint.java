/*
 * A Robolectric shadow that makes every character of a Paint equally wide, so that layout code
 * gets widths that grow with text size and letter spacing. The measureText overloads multiply a
 * character count by charWidth. The breakText overloads pass their count to fit, which caps it at
 * the number of whole characters that fit in maxWidth. charWidth reads the real Paint each time,
 * so a text size or letter spacing set later applies to the next measurement.
 */
package com.star.discriminationLiablePlant.enrollException8;

import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPaint;

/**
 * Text measured as in a monospaced font: each character is 0.55 of the text size wide (plus the
 * letter spacing). Robolectric's own paint (without native graphics, which only some machines
 * have) measures one pixel per character at any size, so a chapter would never fill a page.
 */
@Implements(Paint.class)
public class ShadowTextPaint extends ShadowPaint {
    @RealObject
    private Paint real;

    private float charWidth() {
        // Letter spacing is in ems, so it scales with the size like the base 0.55. For example,
        // size 20 and spacing 0 give 11 px per character, and spacing 0.05 gives 12 px.
        return real.getTextSize() * (0.55f + real.getLetterSpacing());
    }

    @Implementation
    protected float measureText(String text) {
        return text.length() * charWidth();
    }

    @Implementation
    protected float measureText(String text, int start, int end) {
        return (end - start) * charWidth();
    }

    @Implementation
    protected float measureText(CharSequence text, int start, int end) {
        return (end - start) * charWidth();
    }

    @Implementation
    protected float measureText(char[] text, int index, int count) {
        return count * charWidth();
    }

    private int fit(int length, float maxWidth, float[] measuredWidth) {
        // The cast truncates, so only whole characters count. With maxWidth 100 and charWidth 11
        // this is 9 (99 px), and it is never more than the characters offered. Since all
        // characters are the same width, the direction makes no difference.
        int n = Math.min(length, (int) (maxWidth / charWidth()));
        // The caller may pass null or an empty array when it does not want the width back.
        if (measuredWidth != null && measuredWidth.length > 0) {
            measuredWidth[0] = n * charWidth();
        }
        return n;
    }

    @Implementation
    protected int breakText(String text, boolean measureForwards, float maxWidth, float[] measuredWidth) {
        return fit(text.length(), maxWidth, measuredWidth);
    }

    @Implementation
    protected int breakText(CharSequence text, int start, int end, boolean measureForwards, float maxWidth, float[] measuredWidth) {
        return fit(end - start, maxWidth, measuredWidth);
    }

    @Implementation
    protected int breakText(char[] text, int index, int count, float maxWidth, float[] measuredWidth) {
        // Android's char[] breakText takes a negative count to measure backwards, so only the
        // magnitude matters here.
        return fit(Math.abs(count), maxWidth, measuredWidth);
    }
}
