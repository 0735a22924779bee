/*
 * Drives the launcher splash in Robolectric against the test server and checks what each start
 * does. A first start logs in as a guest, stores the session and goes straight to MajorDeposit
 * with no ad. A later start reuses the stored token, shows the rotating splash banner, hands
 * failed recharge orders to the StationDeduceLiberateInternational service, and then routes
 * onward. The server's call counters and the stored preferences carry over from one start to the
 * next. So each test reads a counter before acting and compares it afterwards. Helpers such as
 * firstStart, startSplash, nextStarted and waitForAnswer are inherited from FromLauncher.
 */
package com.star.saganovel.successfulImprovement.energy;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.JsonUtils;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.user.AccountInfo;
import com.lanvalix.novelverse.databinding.LayoutSplashAdBinding;
import com.star.enforceMercyBarrelForgive8.StationDeduceLiberateInternational;
import com.star.saganovel.ui.activity.PreferenceSettingActivity;
import com.tencent.common.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.reader.ActivityFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash, from the launcher, on a first start and on a start with a stored session. */
public class SplashTest extends FromLauncher {

    /**
     * Server path of the guest login; comparing its call count before and after a start tells
     * whether that start logged in.
     */
    private static final String GUEST_LOGIN = "app/api/guest_login";

    @Test
    public void firstStartLogsInAsGuestAndOpensTheMainScreen() {
        // Counts are read before the splash starts because the store may already hold calls, so
        // the checks below compare against these baselines rather than against zero.
        int logins = server.store().calls(GUEST_LOGIN);
        int configs = server.store().calls("app/api/config");
        ExportContinentAutomobile splash = startSplash().get();
        // The token stays empty until the guest login's answer has been stored, so this waits on
        // the network round trip rather than a fixed time.
        waitForAnswer("the guest login", () -> !AccountUtils.getToken().isEmpty());

        Intent next = nextStarted();
        assertEquals(MajorDeposit.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Exactly one guest login per first start; the config call only has to happen at least
        // once.
        assertEquals(logins + 1, server.store().calls(GUEST_LOGIN));
        assertTrue(server.store().calls("app/api/config") > configs);
        // the session the server issued is stored
        String token = AccountUtils.getToken();
        assertFalse(token.isEmpty());
        // The server maps each token it issued to an account, so matching that account with the
        // stored user id shows the local session is the one the server handed out.
        assertEquals(server.store().accountOfToken(token), AccountUtils.getUserId());
        // The default -1 is what get returns when the key was never written, so this also proves
        // the login type was stored.
        assertEquals(8, (int) PreferencesUtil.get("KEY_LOGIN_TYPE", -1));
        // KEY_USER holds the account as JSON; parsing it back and comparing account_id shows the
        // stored profile and the session agree.
        AccountInfo stored = JsonUtils.fromJson(PreferencesUtil.get("KEY_USER", ""), AccountInfo.class);
        assertEquals(AccountUtils.getUserId(), stored.user.account_id);
        // the very first start shows no ad
        assertNull(ExportContinentAutomobile.Companion.getAdBinding(splash));
    }

    @Test
    public void secondStartSkipsTheLoginShowsTheAdAndRetriesFailedOrders() {
        // firstStart leaves a stored session behind, so the splash started below takes the
        // returning-user path.
        firstStart();
        String token = AccountUtils.getToken();
        // A failed order saved locally under the current user id before the splash starts, so the
        // splash has something to hand to the retry service.
        RechargeFailOrder order = new RechargeFailOrder();
        order.orderNo = "T3-FAILED-1";
        order.uId = AccountUtils.getUserId();
        order.productId = "coins_100";
        order.token = "purchase-token-1";
        order.sign = "";
        order.save();
        // Baselines are taken after firstStart, so only the calls made by the second start are
        // counted.
        int logins = server.store().calls(GUEST_LOGIN);
        int repairs = server.store().calls("app/api/recharge/repair_order_v5");

        ExportContinentAutomobile splash = startSplash().get();
        LayoutSplashAdBinding ad = waitForAd(splash);
        // the splash's first banner is the book ad; the next start shows the second
        assertEquals(View.VISIBLE, ad.layoutBookAd.getVisibility());
        assertEquals("The Ember Crown", ad.tvBookTitle.getText().toString());
        // The index has advanced from 0 to 1 after showing the first banner, which is what makes
        // the next start pick the second.
        assertEquals(1, ActivityFilter.getSplashBannerIndex());
        // the system runs the retry service the splash started
        Intent[] work = new Intent[1];
        waitForAnswer("the retry service", () -> (work[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(StationDeduceLiberateInternational.class.getName(), work[0].getComponent().getClassName());
        // Robolectric only records a service start and never runs it, so the test builds the
        // service from the recorded intent and calls onStartCommand itself with flags 0 and start
        // id 1.
        Robolectric.buildService(StationDeduceLiberateInternational.class, work[0]).create().startCommand(0, 1);
        waitFor("the failed order's retry", () -> server.store().calls("app/api/recharge/repair_order_v5") > repairs);

        // after the countdown, a returning user who has not chosen reading preferences is asked for them
        Intent next = nextStarted();
        assertEquals(PreferenceSettingActivity.class.getName(), next.getComponent().getClassName());
        // An unchanged login count and the same token show the stored session was reused rather
        // than replaced.
        assertEquals(logins, server.store().calls(GUEST_LOGIN));
        assertEquals(token, AccountUtils.getToken());
    }

    @Test
    public void skipOpensTheMainScreenAtOnceAndAdClickOpensTheBookOverIt() {
        firstStart();
        // With the skip flag set, a returning user goes to MajorDeposit rather than
        // PreferenceSettingActivity, as the previous test showed for an unset flag.
        PreferencesUtil.put("preference_tag_skip", true);

        ActivityController<ExportContinentAutomobile> first = startSplash();
        LayoutSplashAdBinding ad = waitForAd(first.get());
        // Each further second of idle time takes the label down by one: it reads 5 after this wait
        // and 4 after the next 1000 ms.
        idle(1500);
        assertEquals("Skip 5", ad.tvSkip.getText().toString());
        idle(1000);
        assertEquals("Skip 4", ad.tvSkip.getText().toString());
        ad.tvSkip.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MajorDeposit.class.getName(), next.getComponent().getClassName());
        assertTrue(first.get().isFinishing());
        // Runs the finished first splash through the rest of its lifecycle before the next start
        // is made.
        first.pause().stop().destroy();

        // the next start shows the image banner; the start after it the book again, whose click
        // opens the book's page with the main screen beneath
        ActivityController<ExportContinentAutomobile> second = startSplash();
        assertEquals(View.VISIBLE, waitForAd(second.get()).ivBanner.getVisibility());
        second.get().finish();
        second.pause().stop().destroy();
        // Empties the recorded activity starts, so the reads after the third splash see only what
        // that splash started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ExportContinentAutomobile third = startSplash().get();
        waitForAd(third).layoutBookAd.performClick();
        // the started activities come back newest first: the book's page on top of the main screen
        Application app = RuntimeEnvironment.getApplication();
        Intent book = shadowOf(app).getNextStartedActivity();
        assertEquals(Electron.class.getName(), book.getComponent().getClassName());
        // The book ad's click carries its book id in the book_id extra.
        assertEquals("1U10003", book.getStringExtra("book_id"));
        assertEquals(MajorDeposit.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(third.isFinishing());
    }

    /** The banner answers before the splash's 2 s wait is up; then the ad is revealed. */
    private static LayoutSplashAdBinding waitForAd(ExportContinentAutomobile splash) {
        // The ad is ready in two stages. The binding exists as soon as the banner answer arrives,
        // but layoutAd is only made visible later, so the binding is read once and its visibility
        // is then awaited.
        waitForAnswer("the splash banner", () -> ExportContinentAutomobile.Companion.getAdBinding(splash) != null);
        LayoutSplashAdBinding ad = ExportContinentAutomobile.Companion.getAdBinding(splash);
        waitFor("the splash ad", () -> ad.layoutAd.getVisibility() == View.VISIBLE);
        return ad;
    }
}
