/*
 * These tests check the analytics the app sends when it starts and when screens open. The SDK
 * recorders and the server store collect events across tests, so each test first notes how many
 * records exist and looks only at the ones added after that. reported and exposure are the two
 * lookups: reported searches the server store's reports by kind, event and account, and exposure
 * reads page names from the Sensors records. The failure test points the log collector at a
 * refusing URL, then restores it and logs in again to trigger the resend.
 */
package com.star.legislationSettlement;

import android.view.View;

import com.baidu.baselibrary.util.AccountUtils;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.star.saganovel.MainScreenTest;
import com.star.saganovel.R;
import com.star.saganovel.shucheng.BookGenresFragment;
import com.star.saganovel.successfulImprovement.energy.Electron;
import com.star.saganovel.successfulImprovement.energy.FragmentOwnerMisleadAuthority;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import app.reader.ActivityFilter;
import endpoints.ApiConstants;
import login.LoginManager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What the start and the first screen report: Sensors (Educate), Firebase (AnalyticsTracker),
 * Facebook app events (FacebookTracker), and the event reports that GediterraneanUtilizeCommitInstant
 * sends to the server, keeps when they fail and sends again after the next login; the page
 * exposure that the screens report to Sensors.
 */
public class AnalyticsTest extends MainScreenTest {
    /**
     * Each report must carry a params map. A report matches only when its kind, event and
     * account_id all agree.
     */
    private static boolean reported(String kind, String event, String account) {
        for (Map<String, Object> r : server.store().reports()) {
            Map<?, ?> params = (Map<?, ?>) r.get("params");
            if (kind.equals(r.get("kind")) && event.equals(params.get("event")) && account.equals(params.get("account_id"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theStartReportsToSensorsFirebaseFacebookAndTheServer() {
        // These counts mark where this test's records begin, since earlier tests leave their own
        // in the shared recorders.
        int sensors = SensorsDataAPI.sharedInstance().getRecords().size();
        int firebase = FirebaseAnalytics.getInstance(app()).getLoggedEvents().size();
        int facebook = AppEventsLogger.getLoggedEvents().size();
        startApp();
        String user = AccountUtils.getUserId();

        boolean installed = false;
        for (JSONObject r : SensorsDataAPI.sharedInstance().getRecords().subList(sensors, SensorsDataAPI.sharedInstance().getRecords().size())) {
            JSONObject p = r.optJSONObject("properties");
            // The OR-assignment keeps the flag true once any new record matches, whatever follows
            // it.
            installed |= "app_install".equals(r.optString("event")) && user.equals(p.optString("install_user_id"));
        }
        assertTrue(installed);
        List<FirebaseAnalytics.LoggedEvent> fa = FirebaseAnalytics.getInstance(app()).getLoggedEvents();
        boolean login = false;
        boolean discover = false;
        for (FirebaseAnalytics.LoggedEvent e : fa.subList(firebase, fa.size())) {
            login |= e.name.equals("login") && "Visitor".equals(e.params.getString("method"));
            discover |= e.name.equals("screen_view") && "Discover".equals(e.params.getString("screen_name"));
        }
        assertTrue(login && discover);
        // The registration event arrives asynchronously. The check returns on the first
        // registration event after the mark, so a wrong method fails it rather than waiting for a
        // later one.
        waitFor("the registration app event", () -> {
            List<AppEventsLogger.LoggedEvent> fb = AppEventsLogger.getLoggedEvents();
            for (AppEventsLogger.LoggedEvent e : fb.subList(facebook, fb.size())) {
                if (e.name.equals("fb_mobile_complete_registration")) {
                    return "Visitor".equals(e.parameters.getString("fb_registration_method"));
                }
            }
            return false;
        });
        // 5 s after the registration its log goes to the data-collection server
        waitFor("the registration log on the server", () -> reported("fb/tracking/logs", "fb_mobile_complete_registration", user));
    }

    /** The page_exposure_name of the last $AppViewScreen of that page among the Sensors records from that index on. */
    private static String exposure(int from, Class<?> page) {
        // The last matching record wins, so a page shown twice reports its latest name. The result
        // is null when none matched.
        String name = null;
        for (JSONObject r : SensorsDataAPI.sharedInstance().getRecords().subList(from, SensorsDataAPI.sharedInstance().getRecords().size())) {
            JSONObject p = r.optJSONObject("properties");
            if ("$AppViewScreen".equals(r.optString("event")) && page.getCanonicalName().equals(p.optString("$screen_name"))) {
                name = p.optString("page_exposure_name");
            }
        }
        return name;
    }

    @Test
    public void theBookPageAndAGenresBookListReportTheirPageExposure() {
        int sensors = SensorsDataAPI.sharedInstance().getRecords().size();
        MajorDeposit main = openDiscover();
        clickBookBanner(main.findViewById(R.id.view_pager));
        // The book page is finished and the app settled before the records are read.
        open(Electron.class).finish();
        settle();
        assertEquals("book_details_page", exposure(sensors, Electron.class));

        clickText(main.findViewById(R.id.magic_indicator), "Genres");
        View genres = shownFragment(main, BookGenresFragment.class).getView();
        // Waiting for the four genre names ensures "Romance" is on screen before the click.
        waitFor("the genres", () -> texts(genres, R.id.tv_name).size() == 4);
        clickText(genres, "Romance");
        open(FragmentOwnerMisleadAuthority.class);
        assertEquals("genres_list", exposure(sensors, FragmentOwnerMisleadAuthority.class));
    }

    @Test
    public void aLogTheServerRefusesIsKeptAndSentAgainAfterTheNextLogin() {
        // The real collector URL is saved so the finally block can put it back even if the wait
        // fails, which keeps later tests unaffected.
        String collector = ApiConstants.fbTrackingLogsUrl;
        ApiConstants.fbTrackingLogsUrl = server.baseUrl() + "collector-down/fb/tracking/logs";
        try {
            startApp();
            // three tries, 0, 1 and 2 s apart, then the log waits in the fail cache
            waitFor("the failed log in the cache", () -> ActivityFilter.getFailSdkLogs().size() == 1);
        } finally {
            ApiConstants.fbTrackingLogsUrl = collector;
        }
        String user = AccountUtils.getUserId();
        // No log reached the real collector while its URL pointed at the refusing one.
        assertTrue(!reported("fb/tracking/logs", "fb_mobile_complete_registration", user));

        // A new login is what sends the cached failed logs again.
        LoginManager2.getInstance().login(8, null);
        waitFor("the log sent again", () -> reported("fb/tracking/logs", "fb_mobile_complete_registration", user));
        waitFor("the emptied fail cache", () -> ActivityFilter.getFailSdkLogs().isEmpty());
        // The user id is unchanged after this login, so the resent log belongs to the same account
        // that failed.
        assertEquals(user, AccountUtils.getUserId());
    }
}
