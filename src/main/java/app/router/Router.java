/*
 * Maps URIs to Activity classes and starts them. A URI path is looked up first as a full route in
 * pathRoutes, then by its first segment in shortRoutes. The matched class gets an Intent carrying
 * any caller Bundle, per-target extras from putRequiredParams, and the URI as data. openDeepLink
 * runs before this: paths containing "read" and web deep links go to the splash class until
 * DeepLinkConfig.appStarted is set, or to DeepLinkManager after that, and every other link goes
 * through openUri. The route tables and baseScheme are public static mutable state shared by all
 * callers.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import log.Logger;
import com.star.help.feedback.SendFeedbackActivity;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.saganovel.ui.activity.SearchActivity;
import com.star.saganovel.ui.activity.LoginActivity;
import com.star.saganovel.successfulImprovement.energy.Electron;
import com.star.saganovel.successfulImprovement.energy.ExportContinentAutomobile;
import com.star.saganovel.successfulImprovement.energy.FragmentOwnerMisleadAuthority;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.star.saganovel.successfulImprovement.energy.RankingActivity;
import com.star.saganovel.successfulImprovement.energy.RecruitHave;
import com.star.saganovel.ui.activity.PreferenceSettingActivity;

import config.DeepLinkConfig;
import app.deeplink.DeepLinkManager;

import java.util.HashMap;
import java.util.Map;

public class Router
{

    /**
     * Keys are single path segments such as "search". They are tried only after no full path in
     * pathRoutes matches.
     */
    public static Map<String, Class<? extends Activity>> shortRoutes = new HashMap<String, Class<? extends Activity>>();
    /**
     * Concatenated directly before the path in buildUri, with no separator added.
     */
    public static String baseScheme = "";
    /** Distribution channel, set at start from AppRestartUtils.getChannel(). */
    public static String channel = "";
    /**
     * Full paths, matched exactly, leading slash and case included.
     */
    public static Map<String, Class<? extends Activity>> pathRoutes = new HashMap<String, Class<? extends Activity>>();

    /**
     * Each short key and its full path point to the same class, so "book" and
     * "/app/book/BookDetailActivity" both open Electron.
     */
    static
    {
        Router.shortRoutes.put("main", MajorDeposit.class);
        Router.shortRoutes.put("read", SustainJustifyQuotation.class);
        Router.shortRoutes.put("login", LoginActivity.class);
        Router.shortRoutes.put("book", Electron.class);
        Router.shortRoutes.put("category", FragmentOwnerMisleadAuthority.class);
        Router.shortRoutes.put("search", SearchActivity.class);
        Router.shortRoutes.put("splash", ExportContinentAutomobile.class);
        Router.shortRoutes.put("feedback", SendFeedbackActivity.class);
        Router.shortRoutes.put("emLogin", RecruitHave.class);
        Router.shortRoutes.put("preference", PreferenceSettingActivity.class);
        Router.shortRoutes.put("rank", RankingActivity.class);
        Router.pathRoutes.put("/app/main/MainActivity", MajorDeposit.class);
        Router.pathRoutes.put("/app/read/ReadActivity", SustainJustifyQuotation.class);
        Router.pathRoutes.put("/app/login/LoginActivity", LoginActivity.class);
        Router.pathRoutes.put("/app/book/BookDetailActivity", Electron.class);
        Router.pathRoutes.put("/app/category/CategoryBookListActivity", FragmentOwnerMisleadAuthority.class);
        Router.pathRoutes.put("/app/search/SearchActivity", SearchActivity.class);
        Router.pathRoutes.put("/app/splash/SplashActivity", ExportContinentAutomobile.class);
        Router.pathRoutes.put("/app/feedback/SendFeedBackActivity", SendFeedbackActivity.class);
        Router.pathRoutes.put("/app/emLogin/EmailLoginActivity", RecruitHave.class);
        Router.pathRoutes.put("/app/preference/PreferenceSettingActivity", PreferenceSettingActivity.class);
        Router.pathRoutes.put("/app/rank/RankingActivity", RankingActivity.class);
    }

    public Router()
    {
    }

    public static Uri buildUri(String path)
    {
        // Removes only one leading slash: "/book/12" becomes "book/12", while "//x" keeps one
        // slash.
        if (path.startsWith("/"))
            path = path.substring(1);
        return Uri.parse(Router.baseScheme + path);
    }

    /**
     * Returns null for a null or empty path, or when neither table matches.
     */
    private static Class<? extends Activity> resolveActivity(String path)
    {
        if (TextUtils.isEmpty(path))
            return null;
        if (Router.pathRoutes.containsKey(path))
        {
            return Router.pathRoutes.get(path);
        } else
        {
            // Any Throwable from segment parsing is logged and treated as no match.
            try
            {
                // The first segment names a short route: "/book/12" (a link on a host) and
                // "book/12" both resolve to "book".
                path = path.replaceFirst("^/", "").split("/")[0];
                // For an unlisted full path like "/app/x/Y", the first segment is "app", which is
                // not a short key, so the result is null.
                if (Router.shortRoutes.containsKey(path))
                {
                    return Router.shortRoutes.get(path);
                }
            } catch (Throwable e)
            {
                log.Logger.logThrowable(e);
            }
        }
        return null;
    }

    /**
     * Returns false for a null URI, for an unresolved route, or when a required parameter is
     * missing. Returns true only after startActivity has been called.
     */
    public static boolean openUriWithBundle(Context context, Uri uri, Bundle bundle)
    {
        if (uri == null)
        {
            log.Logger.log("Routers.open(), uri = null.");
            return false;
        }
        // A null path becomes "", which resolveActivity rejects.
        String uriPath = uri.getPath() == null ? "" : uri.getPath();
        Class<? extends Activity> targetClass = resolveActivity(uriPath);
        if (targetClass == null)
        {
            log.Logger.log("Routers.open(), uri-->" + uri.toString() + ", targetClass is null");
            return false;
        }
        Intent intent = new Intent(context, targetClass);
        // The caller's extras go in before putRequiredParams, so the extras derived from the URI
        // overwrite any bundle values under the same keys.
        if (bundle != null)
            intent.putExtras(bundle);
        if (!putRequiredParams(intent, uri, targetClass))
        {
            log.Logger.log("Routers.open(), uri-->" + uri.toString() + ". Key parameter is missing.");
            return false;
        }
        intent.setData(uri);
        context.startActivity(intent);
        return true;
    }

    public static void openDeepLink(Activity context, Uri uri)
    {
        if (context == null || uri == null)
            return;
        log.Logger.logTagged("deeplink", "RouterActivity", "openInRouterActivity(), uri, " + uri.toString());
        // This is a substring test on the whole path, and it runs before the web-deeplink check.
        if (uri.getPath() != null && uri.getPath().contains("read"))
        {
            String bookId = uri.getLastPathSegment();
            // Prefixes the last segment unless it already starts with "1U" or "1u". For example,
            // "/read/123" becomes "/read/1U123", while "/read/1u9" is left unchanged.
            if (bookId != null && !bookId.startsWith("1U") && !bookId.startsWith("1u"))
            {
                bookId = "1U" + bookId;
                // Rebuilds the URI by textual replacement of the segment within the full URI
                // string.
                uri = Uri.parse(uri.toString().replace(uri.getLastPathSegment(), bookId));
            }
            // Before startup completes, the link goes to the splash class. The original URI and
            // the possibly prefixed bookId travel as extras; bookId may be null.
            if (!DeepLinkConfig.appStarted)
            {
                Intent splashIntent = new Intent(context, ExportContinentAutomobile.class);
                splashIntent.setData(uri);
                splashIntent.putExtra("originUri", uri.toString());
                splashIntent.putExtra("bookId", bookId);
                context.startActivity(splashIntent);
            } else
            {
                DeepLinkManager.getInstance().startReadActivityFromRouter(context, uri, bookId, 4);// read book
            }
        } else if (DeepLinkManager.getInstance().isWebDeeplinkUrl(uri.toString()))
        {
            if (!DeepLinkConfig.appStarted)
            {
                final Intent splashIntent = new Intent(context, ExportContinentAutomobile.class);
                splashIntent.setData(uri);
                splashIntent.putExtra("originUri", uri.toString());
                splashIntent.putExtra("webDeeplink", true);
                context.startActivity(splashIntent);
            } else
            {
                // Here the book id comes from DeepLinkManager rather than from the last path
                // segment.
                DeepLinkManager.getInstance().startReadActivityFromRouter(context, uri, DeepLinkManager.getInstance().getBookIdFromUri(uri), 1);// deeplink
            }
        } else
        {
            // The boolean result of routing is discarded here.
            Router.openUri(context, uri);
        }
    }

    /**
     * Each listed target reads its value from a query parameter, or from the last path segment
     * when that parameter is empty. Only the book-detail and category targets can fail, returning
     * false when neither source gives a value.
     */
    private static boolean putRequiredParams(Intent intent, Uri uri, Class<? extends Activity> targetClass)
    {
        if (Electron.class.equals(targetClass))
        {
            String id = uri.getQueryParameter("book_id");
            if (TextUtils.isEmpty(id))
            {
                // "/book/42" yields "42", and "/book/42?book_id=7" yields "7".
                id = uri.getLastPathSegment();
            }
            if (TextUtils.isEmpty(id))
                return false;
            intent.putExtra("book_id", id);
        } else if (FragmentOwnerMisleadAuthority.class.equals(targetClass))
        {
            String cid = uri.getQueryParameter("id");
            if (TextUtils.isEmpty(cid))
            {
                cid = uri.getLastPathSegment();
            }
            if (TextUtils.isEmpty(cid))
                return false;
            intent.putExtra("id", cid);
        } else if (ExportContinentAutomobile.class.equals(targetClass))
        {
            String bookId = uri.getQueryParameter("bookId");
            if (TextUtils.isEmpty(bookId))
            {
                bookId = uri.getLastPathSegment();
            }
            // The splash target never fails; it gets "" in place of a null id.
            intent.putExtra("bookId", bookId == null ? "" : bookId);
        } else if (SendFeedbackActivity.class.equals(targetClass))
        {
            String fromType = uri.getQueryParameter("fromType");
            if (TextUtils.isEmpty(fromType))
            {
                fromType = uri.getLastPathSegment();
            }
            int fromTypeCode = 0;
            try
            {
                // A null or non-numeric value throws, which is logged, and the code stays 0. For
                // example, "/feedback/3" gives 3.
                fromTypeCode = Integer.parseInt(fromType);
            } catch (Throwable e)
            {
                Logger.logThrowable(e);
            }
            intent.putExtra("fromType", fromTypeCode);
        }
        // Any target not listed above gets no extra and passes.
        return true;
    }

    public static boolean openUri(Context context, Uri uri)
    {
        return Router.openUriWithBundle(context, uri, null);
    }

    public static boolean openString(Context context, String url)
    {
        return Router.openUri(context, Uri.parse(url));
    }

    public static boolean openStringWithBundle(Context context, String url, Bundle params)
    {
        return Router.openUriWithBundle(context, Uri.parse(url), params);
    }

    /** Opens a route path ("/app/login/LoginActivity"), as openString does. */
    public static boolean navigate(Context context, String url) {
        // A bare path parses as a relative URI whose path is the whole string, so it matches
        // pathRoutes exactly.
        return openString(context, url);
    }
}
