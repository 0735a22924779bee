package span;

import android.content.Context;
import android.view.View;

import com.baidu.baselibrary.util.AppContext;
import com.star.saganovel.R;

/**
 * Hint texts that end in a "contact us" link to the feedback page.
 */
public class SpanUtils {

    /** The pending-recharge hint: the coins are on their way; the link reaches support. */
    public static CharSequence linkify(View.OnClickListener contactUs) {
        Context context = AppContext.getContext();
        return new LinkSpans()
                .append(context.getString(R.string.span_pending_recharge_tip))
                .link(context.getString(R.string.span_contact_us), contactUs)
                .build();
    }

    /** A plain "questions? contact us" line. */
    public static CharSequence createClickableText(View.OnClickListener contactUs) {
        Context context = AppContext.getContext();
        return new LinkSpans()
                .append(context.getString(R.string.span_questions_tip))
                .link(context.getString(R.string.span_contact_us), contactUs)
                .build();
    }
}
