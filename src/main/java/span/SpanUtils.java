package span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.star.saganovel.R;

import lifecycle.AppContextProvider;

/**
 * The rules' closing line with a tappable "feedback" link: the prefix text, then the link in the
 * accent colour, underlined. The TextView needs LinkMovementMethod for the tap to reach listener.
 */
public class SpanUtils {

    public static CharSequence createClickableText(View.OnClickListener listener) {
        Context context = AppContextProvider.getInstance().getContext();
        String prefix = context.getString(R.string.pp_rules_feedback_prefix);
        String link = context.getString(R.string.feedback);
        SpannableStringBuilder text = new SpannableStringBuilder(prefix).append(" ");
        int start = text.length();
        text.append(link);
        final int color = ContextCompat.getColor(context, R.color.colorAccent);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static CharSequence linkify(View.OnClickListener listener) {
        return createClickableText(listener);
    }
}
