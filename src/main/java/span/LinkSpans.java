/*
 * Accumulates everything in one SpannableStringBuilder: append adds plain text, and link appends a
 * part and spans exactly that part with a ClickableSpan. build returns the builder itself, not a
 * copy, so calls made after build still change the returned text.
 */
package span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Builds a text in which some parts are tappable links (underlined, in the link colour), each with
 * its own click listener; a part with no listener is only underlined.
 */
public final class LinkSpans {
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public LinkSpans append(CharSequence part) {
        text.append(part);
        return this;
    }

    public LinkSpans link(CharSequence part, final View.OnClickListener listener) {
        return link(part, 0, listener);
    }

    /** A link drawn in the given colour (0: the link colour). */
    public LinkSpans link(CharSequence part, final int color, final View.OnClickListener listener) {
        // Start is taken before the append so the span covers only this part, and
        // EXCLUSIVE_EXCLUSIVE keeps text appended later out of the link.
        int start = text.length();
        text.append(part);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                // Zero keeps the link colour set by the superclass, so a fully transparent colour
                // cannot be requested.
                if (color != 0) {
                    ds.setColor(color);
                }
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        return text;
    }
}
