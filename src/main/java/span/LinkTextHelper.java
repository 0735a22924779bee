/*
 * Joins the tip text, a space and the link text, both read from string resources through the
 * application context. A null listener leaves the link underlined but doing nothing on tap.
 */
package span;

import android.content.Context;
import android.view.View;

import com.star.saganovel.R;

import lifecycle.AppContextProvider;

/**
 * The book page's closing tip, "... report it", whose link part runs the given listener.
 */
public class LinkTextHelper {
    public static CharSequence build(View.OnClickListener listener) {
        Context c = AppContextProvider.getInstance().getContext();
        return new LinkSpans()
                .append(c.getString(R.string.book_detail_report_tip))
                .append(" ")
                .link(c.getString(R.string.book_detail_report_link), listener)
                .build();
    }
}
