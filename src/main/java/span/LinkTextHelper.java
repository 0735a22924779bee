package span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.star.saganovel.R;

import lifecycle.AppContextProvider;

/**
 * The book page's closing tip, "... report it", whose link part runs the given listener.
 */
public class LinkTextHelper {
    public static CharSequence build(View.OnClickListener listener) {
        Context c = AppContextProvider.getInstance().getContext();
        String link = c.getString(R.string.book_detail_report_link);
        SpannableStringBuilder sb = new SpannableStringBuilder(c.getString(R.string.book_detail_report_tip));
        sb.append(' ');
        int start = sb.length();
        sb.append(link);
        sb.setSpan(new ClickableSpan() {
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
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
