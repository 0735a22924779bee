/*
 * Joins the prefix string, a space and the feedback link. The link colour comes from the accent
 * colour resource, so it overrides the view's link colour.
 */
package span;

import android.content.Context;
import android.view.View;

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
        return new LinkSpans()
                .append(context.getString(R.string.pp_rules_feedback_prefix))
                .append(" ")
                .link(context.getString(R.string.feedback), ContextCompat.getColor(context, R.color.colorAccent), listener)
                .build();
    }

    public static CharSequence linkify(View.OnClickListener listener) {
        // Gives exactly the same text as createClickableText.
        return createClickableText(listener);
    }
}
