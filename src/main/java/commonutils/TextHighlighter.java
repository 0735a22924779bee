/*
 * Wraps the text in a SpannableString and colours each case-insensitive match of the keyword,
 * found by searching both strings lowercased with Locale.ROOT.
 */
package commonutils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Colours every occurrence of a keyword in a text, ignoring case.
 */
public class TextHighlighter {
    public static CharSequence highlight(int color, String target, String keyword) {
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(keyword)) {
            // Null or empty input comes back unchanged as the plain String.
            return target;
        }
        SpannableString span = new SpannableString(target);
        String text = target.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int start = text.indexOf(key);
        while (start >= 0) {
            // Each match needs its own span object, since setting a span that is already attached
            // moves it instead of adding a second one.
            span.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of the match, so matches never overlap: "aaa" with
            // "aa" colours only the first two letters.
            start = text.indexOf(key, start + key.length());
        }
        return span;
    }
}
