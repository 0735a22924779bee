/*
 * Both lines are built from string resources through the application context. The account line is
 * the id text, privacy link, help text and feedback link, with no spaces added, so the resources
 * carry their own spacing. A null listener leaves its link underlined but inert.
 */
package text;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.baidu.baselibrary.util.AppContext;
import com.star.saganovel.R;

import span.LinkSpans;

/**
 * Texts of the top-up screen's foot: the account line (the account id, a privacy link and a
 * feedback link) and the FAQ line.
 */
public class SpanTextHelper {

    public static CharSequence buildAccountText(String accountId, View.OnClickListener privacy, View.OnClickListener feedback) {
        Context context = AppContext.getContext();
        // A null id becomes empty, since a null format argument would print as the word null.
        return new LinkSpans()
                .append(context.getString(R.string.top_up_account_id, accountId == null ? "" : accountId))
                .link(context.getString(R.string.privacy_policy), privacy)
                .append(context.getString(R.string.top_up_account_help))
                .link(context.getString(R.string.top_up_feedback), feedback)
                .build();
    }

    /** The FAQ line; with a null listener the whole line is tapped through its view. */
    public static CharSequence buildFaqText(View.OnClickListener faq) {
        Context context = AppContext.getContext();
        if (faq != null) {
            return new LinkSpans().link(context.getString(R.string.top_up_faq), faq).build();
        }
        // Underline only, with no ClickableSpan, so the text keeps the view's colour and taps
        // reach the view.
        SpannableString text = new SpannableString(context.getString(R.string.top_up_faq));
        text.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
