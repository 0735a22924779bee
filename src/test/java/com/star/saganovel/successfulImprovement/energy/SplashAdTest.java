/*
 * Tests the splash ad screen, Preserve, fed with the splash banners that the app's BannerPresenter
 * loads from the server. Each test marks the app as started first, as the splash would. The screen
 * picks a banner by the stored splash index, saves the next index, shows either a book or an image
 * and counts down from 5 before opening MajorDeposit. Back stops the countdown, a banner click
 * opens the promotion together with the main screen, and an empty list opens the main screen at
 * once.
 */
package com.star.saganovel.successfulImprovement.energy;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.baselibrary.request.HttpResult;
import com.github.landerix.operation.BannerDataBean;
import com.star.mine.presenter.BannerPresenter;
import com.star.pay.ui.PayActivity;
import com.star.saganovel.AppTest;
import com.star.saganovel.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.reader.ActivityFilter;
import callback.BannerCallback;
import status.AppStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash ad screen (Preserve) with the splash banners from the server. */
public class SplashAdTest extends AppTest {

    /** The ad screen comes after the splash, which marks the app as started. */
    @Before
    public void splashHasRun() {
        // Set before each test because every Preserve is built inside the test, and it must see a
        // start the splash has already marked.
        AppStatus.status = 1;
    }

    @Test
    public void bookBannerCountsDownThenOpensTheMainScreen() {
        Preserve ad = show(splashBanners());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.layout_book).getVisibility());
        assertEquals("The Ember Crown", text(ad, R.id.tv_book_title));
        // the next start shows the next banner
        assertEquals(1, ActivityFilter.getSplashBannerIndex());

        // one second a tick, from 5 down to 1, then the main screen
        assertEquals("Skip 5", text(ad, R.id.tv_skip));
        // 1.2 s passes the first tick at 1 s; 3 s more makes 4.2 s, and the label reads 1.
        idle(1200);
        assertEquals("Skip 4", text(ad, R.id.tv_skip));
        idle(3000);
        assertEquals("Skip 1", text(ad, R.id.tv_skip));
        // Nothing is started at 4.2 s; by 6.2 s the countdown has ended and the main screen opens.
        assertNull(shadowOf(ad).getNextStartedActivity());
        idle(2000);
        assertEquals(MajorDeposit.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
        // Opening the main screen at the end of the countdown also sets launchFlag to 1.
        assertEquals(1, AppStatus.launchFlag);
    }

    @Test
    public void backDuringTheCountdownOpensNothingMore() {
        ActivityController<Preserve> ad = keep(Robolectric.buildActivity(Preserve.class, intent(splashBanners())).setup());
        // Back followed by destroy must cancel the countdown, so 7 s later, past its 5, the app
        // has started nothing.
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        idle(7000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void imageBannerClickOpensThePromotionOverTheMainScreen() {
        // a stored index past the end of a shorter list shows the last banner, then wraps around
        ActivityFilter.saveSplashBanner(5, "");
        Preserve ad = show(splashBanners());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.iv_ad).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.layout_book).getVisibility());
        assertEquals(0, ActivityFilter.getSplashBannerIndex());

        ad.findViewById(R.id.iv_ad).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // One click starts two activities, PayActivity first and MajorDeposit second, read from
        // the application's queue in that order.
        assertEquals(PayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MajorDeposit.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
        // the countdown was stopped: it opens nothing more
        idle(7000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutBannersTheMainScreenOpensAtOnce() {
        // No bannerData extra: the main screen is started during setup itself, before any idle.
        Preserve ad = keep(Robolectric.buildActivity(Preserve.class, new Intent()).setup()).get();
        assertEquals(MajorDeposit.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    private Preserve show(ArrayList<BannerDataBean> banners) {
        return keep(Robolectric.buildActivity(Preserve.class, intent(banners)).setup()).get();
    }

    private static Intent intent(ArrayList<BannerDataBean> banners) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Preserve.class);
        intent.putParcelableArrayListExtra("bannerData", banners);
        return intent;
    }

    /** The splash banners (show_type 1) as the app's banner presenter loads them. */
    private static ArrayList<BannerDataBean> splashBanners() {
        ArrayList<BannerDataBean> banners = new ArrayList<>();
        // A one-element array lets the anonymous callback set the flag that waitForAnswer polls;
        // only onSuccess is overridden, so a failed request leaves it false.
        boolean[] done = new boolean[1];
        // Show type 1 asks for the splash banners.
        new BannerPresenter().getBanner(1, new BannerCallback<List<BannerDataBean>>() {
            @Override
            public void onSuccess(HttpResult result, List<BannerDataBean> data) {
                banners.addAll(data);
                done[0] = true;
            }
        });
        waitForAnswer("the splash banners", () -> done[0]);
        // Exactly two: the other tests count on index 1 being the second and last banner.
        assertEquals(2, banners.size());
        return banners;
    }

    private static String text(Preserve ad, int id) {
        return ((TextView) ad.findViewById(id)).getText().toString();
    }
}
