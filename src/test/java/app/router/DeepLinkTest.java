/*
 * Checks link handling end to end under Robolectric, from the intent a link produces to the screen
 * it finally opens and the extras that screen receives. Outside links go through view(), which
 * also proves the manifest sends a browsable VIEW intent to RouterActivity; links opened from
 * inside the app go straight to Router.openString. The shared ActivityFlow starts intents and
 * follows started activities until a wanted class appears. Reports are checked in Firebase's
 * logged events and in the server store, the latter polled with waitFor because it arrives later.
 * DeepLinkConfig.appStarted is static state that tests reset to force the cold-start path.
 */
package app.router;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.github.landerix.database.table.BookInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.help.feedback.SendFeedbackActivity;
import com.star.saganovel.ActivityFlow;
import com.star.saganovel.AppTest;
import com.star.saganovel.R;
import com.star.saganovel.router.RouterActivity;
import com.star.saganovel.successfulImprovement.energy.Electron;
import com.star.saganovel.successfulImprovement.energy.ExportContinentAutomobile;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.star.saganovel.ui.activity.PreferenceSettingActivity;
import com.tencent.common.util.PreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import config.DeepLinkConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Links open their screens through RouterActivity, the splash and DeepLinkManager. */
public class DeepLinkTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityFlow flow = new ActivityFlow();

    @After
    public void endTask() {
        // Finishes every activity the test started, so none carries over into the next test.
        flow.finish();
    }

    /** The link as a browser sends it: the system picks the activity from the manifest. */
    private Intent view(String link) {
        // ACTION_VIEW with CATEGORY_BROWSABLE is what a browser sends, so only activities whose
        // manifest filter accepts browsable links can match.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // With flags 0 the package manager returns its single best match, or null when nothing
        // matches, which fails the next line with a NullPointerException.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(RouterActivity.class.getName(), target.activityInfo.name);
        // Making the intent explicit ensures flow.start launches exactly the resolved activity.
        return intent.setClassName(app, target.activityInfo.name);
    }

    private static String bookOf(Intent reader) {
        // A missing "extra_book_info" extra yields null, so the next line fails the test instead
        // of passing silently.
        BookInfo book = reader.getParcelableExtra("extra_book_info");
        return book.getBook_id();
    }

    private static boolean reported(String kind, String key, String value) {
        // A report matches when its kind is equal and its params map holds the value under the
        // key; a missing param compares unequal rather than throwing.
        for (Map<String, Object> r : server.store().reports()) {
            Map<?, ?> params = (Map<?, ?>) r.get("params");
            if (kind.equals(r.get("kind")) && value.equals(params.get(key))) {
                return true;
            }
        }
        return false;
    }

    private boolean logged(String event, String bookId) {
        for (FirebaseAnalytics.LoggedEvent e : FirebaseAnalytics.getInstance(app).getLoggedEvents()) {
            if (e.name.equals(event) && bookId.equals(e.params.getString("book_id"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void readLinkBeforeTheAppStartsOpensTheBookAfterTheSplashAndAgainUntilRead() {
        // Clearing the static flag makes the link arrive as if the app had not started yet.
        DeepLinkConfig.appStarted = false;
        flow.start(view("novelapp://app.example/read/10001"));
        // The link carries the bare id 10001, and the screen that opens receives it prefixed as
        // "1U10001".
        Intent reader = flow.until(SustainJustifyQuotation.class);

        assertEquals("1U10001", bookOf(reader));
        // The second activity shown is ExportContinentAutomobile, so the link is held until that
        // screen has passed.
        assertTrue(flow.shown.get(1).get() instanceof ExportContinentAutomobile);
        assertTrue(flow.find(MajorDeposit.class) != null);
        // the open is reported: Firebase, and the user's source on the server
        assertTrue(logged("deeplink_launch", "1U10001"));
        waitFor("the user's source report", () -> reported("user_from", "book_id", "1U10001"));

        // left before the book was read: the kept link opens it again at the next start
        flow.finish();
        // Relaunched from the launcher icon, with no link at all, the kept link must still lead to
        // the book.
        flow.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // On PreferenceSettingActivity, tapping tv_skip lets the start continue to the kept link.
        flow.start(flow.until(PreferenceSettingActivity.class)).get().findViewById(R.id.tv_skip).performClick();
        assertEquals("1U10001", bookOf(flow.until(SustainJustifyQuotation.class)));
    }

    @Test
    public void readLinkWhileTheAppRunsOpensTheReaderAtOnce() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        flow.start(launcher);
        flow.start(flow.until(MajorDeposit.class));

        // An id that already carries the prefix, "1U10002", reaches the screen unchanged, and no
        // splash comes first.
        flow.start(view("novelapp://app.example/read/1U10002"));
        // The shadow application records started intents; this pops the oldest one not yet read.
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(SustainJustifyQuotation.class.getName(), reader.getComponent().getClassName());
        assertEquals("1U10002", bookOf(reader));
    }

    @Test
    public void pathsAndShortKeysOpenTheirScreensWithTheirIds() {
        // A bare Activity is enough as the context Router opens from.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The full form names the screen by path and passes its id as the book_id query parameter,
        // which arrives as a string extra.
        assertTrue(Router.openString(screen, "novelapp://app.example/app/book/BookDetailActivity?book_id=1U10003"));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(Electron.class.getName(), detail.getComponent().getClassName());
        assertEquals("1U10003", detail.getStringExtra("book_id"));

        // The short key "book/<id>" reaches the same detail screen with the same extra.
        assertTrue(Router.openString(screen, "book/1U10004"));
        assertEquals("1U10004", shadowOf(app).getNextStartedActivity().getStringExtra("book_id"));

        assertTrue(Router.openString(screen, "/app/feedback/SendFeedBackActivity?fromType=2"));
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(SendFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The query value "2" arrives as an int extra; the default -1 would show that it was
        // missing or had the wrong type.
        assertEquals(2, feedback.getIntExtra("fromType", -1));

        // An unknown path returns false and starts nothing, so the queue of started intents stays
        // empty.
        assertFalse(Router.openString(screen, "/app/nowhere/NoActivity"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void webLinkOnTheClipboardOpensItsBookOnFirstStart() {
        // The deep_link_value parameter holds a second, percent-encoded query; the test expects
        // its book and utm_campaign_id values to be read from it.
        String link = "https://apps.reader-one.example/deeplink?deep_link_value=utm_ad_id%3D1201%26utm_adset_id%3D1202"
                + "%26utm_campaign_id%3D1203%26book%3D1U10005%26package%3Dcom.example.reader";
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is put on the clipboard before the cold start, so the start has to find it
        // there.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
        DeepLinkConfig.appStarted = false;

        flow.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent reader = flow.until(SustainJustifyQuotation.class);

        assertEquals("1U10005", bookOf(reader));
        // The start also records in preferences that the user came through a link.
        assertTrue(PreferencesUtil.get("is_from_deeplink", false));
        waitFor("the web ad source report", () -> reported("ad_source", "utm_campaign_id", "1203"));
    }
}
