package com.baidu.baselibrary.base;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.baselibrary.util.AccountUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.star.saganovel.ActivityFlow;
import com.star.saganovel.AppTest;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.ExportContinentAutomobile;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.star.saganovel.ui.activity.PreferenceSettingActivity;
import com.tencent.common.util.PreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import app.apicache.CacheStore;
import app.network.EventTracker;
import endpoints.ApiConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The presenters' requests (BasePresenter through NetworkClient and RequestSubscriber): the
 * loading view, the duplicate-request gate, the cache modes, a refused session, request timings.
 * Holding the server's store keeps the server from answering, so a request stays out.
 */
public class RequestTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityFlow flow = new ActivityFlow();

    @After
    public void endTask() {
        flow.finish();
    }

    private MajorDeposit startToTheMainScreen() {
        flow.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        MajorDeposit main = (MajorDeposit) flow.start(flow.until(MajorDeposit.class)).get();
        idle(100);
        return main;
    }

    private static Fragment tab(MajorDeposit main, int index) {
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + index);
    }

    @Test
    public void aRequestShowsTheLoadingViewUntilItsAnswer() {
        MajorDeposit main = startToTheMainScreen();
        View loading;
        synchronized (server.store()) {
            main.findViewById(R.id.tab_rewards).performClick();
            idle(100);
            loading = tab(main, MajorDeposit.TAB_REWARDS).getView().findViewById(R.id.rl_loading);
            assertEquals(View.VISIBLE, loading.getVisibility());
        }
        View shown = loading;
        waitFor("the loading view to go", () -> shown.getVisibility() == View.GONE);
    }

    @Test
    public void aRequestMadeAgainWhileTheFirstIsOutGoesOutOnce() {
        MajorDeposit main = startToTheMainScreen();
        int unread = server.store().calls("app/api/unread_feedback");
        int info = server.store().calls("app/api/user_info");
        SmartRefreshLayout refresh;
        synchronized (server.store()) {
            main.findViewById(R.id.tab_profile).performClick();
            idle(100);
            // pulled to refresh while the page's first request is still out
            refresh = tab(main, MajorDeposit.TAB_PROFILE).getView().findViewById(R.id.refreshLayout);
            refresh.autoRefresh();
        }
        waitFor("the user's info", () -> server.store().calls("app/api/user_info") == info + 1);
        letCallsEnd();
        assertEquals(unread + 1, server.store().calls("app/api/unread_feedback"));

        // once answered, the same request may go again
        SmartRefreshLayout layout = refresh;
        waitFor("the refresh's end", () -> layout.getState() == RefreshState.None);
        layout.autoRefresh();
        waitFor("the second refresh", () -> server.store().calls("app/api/unread_feedback") == unread + 2);
    }

    @Test
    public void theNextOpenShowsDiscoverFromTheCacheBeforeTheNetworkAnswers() {
        MajorDeposit first = startToTheMainScreen();
        Map<String, Object> mine = new LinkedHashMap<>();
        mine.put("account_id", AccountUtils.getUserId());
        waitFor("the page solutions in the cache", () -> CacheStore.INSTANCE.load(ApiConstants.solutionUrl, mine) != null);
        waitFor("the home page's modules", () -> modules(first) > 0);
        idle(1000);
        flow.finish();

        // opened again while the server does not answer: the page solutions (CACHE_ONLY) and the
        // home page (CACHE_NET) show from the cache; the page's network leg waits for the server
        flow.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        View skip = flow.start(flow.until(PreferenceSettingActivity.class)).get().findViewById(R.id.tv_skip);
        int solutions = server.store().calls("app/api/bookstore/solution");
        int pages = server.store().calls("app/api/bookstore/pages/page_module");
        MajorDeposit again;
        synchronized (server.store()) {
            skip.performClick();
            again = (MajorDeposit) flow.start(flow.until(MajorDeposit.class)).get();
            idle(300);
            ViewPager tabs = tab(again, MajorDeposit.TAB_DISCOVER).getView().findViewById(R.id.view_pager);
            assertTrue(tabs.getAdapter().getCount() > 0);
            assertTrue(modules(again) > 0);
        }
        waitFor("the page from the network", () -> server.store().calls("app/api/bookstore/pages/page_module") > pages);
        assertEquals(solutions, server.store().calls("app/api/bookstore/solution"));
    }

    /** The rows of the home page that Discover shows first. */
    private static int modules(MajorDeposit main) {
        ViewPager tabs = tab(main, MajorDeposit.TAB_DISCOVER).getView().findViewById(R.id.view_pager);
        View page = tabs.getChildCount() == 0 ? null : tabs.getChildAt(0);
        RecyclerView list = page == null ? null : page.findViewById(R.id.recyclerView);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aPagesRequestRefusedWith401EndsTheSessionAndStartsTheAppAgain() {
        MajorDeposit main = startToTheMainScreen();
        // some time later (the gate counts wall-clock time, which the test cannot move on)
        EventTracker.getInstance().clearCache();
        // the session is lost on the server's side
        PreferencesUtil.put("KEY_TOKEN", "no-longer-valid");

        // the profile page's request is refused; the new start logs in anew (SessionTest)
        main.findViewById(R.id.tab_profile).performClick();
        Intent again = flow.until(ExportContinentAutomobile.class);
        assertTrue(again.getBooleanExtra("tokenExpire", false));
        assertEquals("", AccountUtils.getToken());
    }

    @Test
    public void aPageGetRefusedWith401EndsTheSessionToo() {
        MajorDeposit main = startToTheMainScreen();
        waitFor("the home page's modules", () -> modules(main) > 0);
        idle(1000);
        EventTracker.getInstance().clearCache();
        PreferencesUtil.put("KEY_TOKEN", "no-longer-valid");

        // Discover pulled to refresh asks for its page again with a GET
        ((SmartRefreshLayout) main.findViewById(R.id.view_pager).findViewById(R.id.refreshLayout)).autoRefresh();
        Intent again = flow.until(ExportContinentAutomobile.class);
        assertTrue(again.getBooleanExtra("tokenExpire", false));
        assertEquals("", AccountUtils.getToken());
    }

    @Test
    public void requestTimesGoToTheAnalytics() {
        String logs = ApiConstants.fbTrackingLogsUrl;
        ApiConstants.fbTrackingLogsUrl = "http://localhost:" + server.port() + "/fb/tracking/logs";
        int records = SensorsDataAPI.sharedInstance().getRecords().size();
        int sent = server.store().calls("fb/tracking/logs");
        try {
            startToTheMainScreen();
            waitFor("the registration log", () -> server.store().calls("fb/tracking/logs") > sent);
        } finally {
            ApiConstants.fbTrackingLogsUrl = logs;
        }
        boolean dns = false;
        for (JSONObject r : SensorsDataAPI.sharedInstance().getRecords().subList(records, SensorsDataAPI.sharedInstance().getRecords().size())) {
            dns |= "dns_parse".equals(r.optString("event"))
                    && r.optJSONObject("properties").optString("request_url").startsWith("http://localhost:");
        }
        assertTrue(dns);
    }
}
