/*
 * Joins four resource strings in order: prefix, terms link, the joining word and privacy link. No
 * spaces are added between the pieces, so each resource must carry its own spacing. Either
 * listener may be null, which leaves that name underlined but inert.
 */
package span;

import android.content.Context;
import android.view.View;

import com.baidu.baselibrary.util.AppContext;
import com.star.saganovel.R;

/**
 * The agreement line under a login or profile form: "... Terms of Service and Privacy Policy", the
 * two names being links to the given listeners.
 */
public class TermsLinkFactory {

    public static CharSequence build(View.OnClickListener terms, View.OnClickListener privacy) {
        Context context = AppContext.getContext();
        return new LinkSpans()
                .append(context.getString(R.string.terms_link_prefix))
                .link(context.getString(R.string.terms_service), terms)
                .append(context.getString(R.string.terms_link_and))
                .link(context.getString(R.string.privacy_policy), privacy)
                .build();
    }
}
