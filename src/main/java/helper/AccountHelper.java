/*
 * Resolves the page to show, falling back to the privacy policy page built from the API base URL,
 * app name and language. It then appends the account id and hands the result to the app's web
 * screen under the privacy-policy title. A context that is not an activity is replaced by the top
 * activity AppContextProvider tracks.
 */
package helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.baselibrary.util.AppRestartUtils;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.CertaintyCalculatorStayTerrible;

import java.util.Locale;

import api.ApiConfig;
import app.reader.LocaleUtils;
import lifecycle.AppContextProvider;

/**
 * Opens a page about the reader's account in the app's web screen; an empty url opens the privacy
 * policy. The account id goes along as the account_id parameter.
 */
public class AccountHelper {

    public static void open(Context context, String url, String accountId) {
        String page = TextUtils.isEmpty(url) ? privacyPolicyUrl(context) : url;
        // A null account id becomes an empty value, so the parameter is always present; a page
        // with no query ends up as page?account_id=42 for id 42.
        page = Uri.parse(page).buildUpon()
                .appendQueryParameter("account_id", accountId == null ? "" : accountId)
                .build().toString();
        // getTopActivity can return null when no live activity is tracked, and that null is passed
        // on unchanged.
        Activity activity = context instanceof Activity ? (Activity) context : AppContextProvider.getInstance().getTopActivity();
        CertaintyCalculatorStayTerrible.startWithTitle(activity, page, context.getString(R.string.privacy_policy));
    }

    /** The static privacy page of this app in the reader's language, as the login screen links it. */
    public static String privacyPolicyUrl(Context context) {
        // Locale.ROOT keeps the lowercasing free of device-locale rules, so the path segment is
        // the same on every device.
        return ApiConfig.baseUrl + "static/pt/" + AppRestartUtils.getAppName(context).toLowerCase(Locale.ROOT)
                + "/" + LocaleUtils.getLanguage() + "/privacy_policy.html";
    }
}
