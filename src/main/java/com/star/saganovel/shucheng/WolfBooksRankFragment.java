/*
 * Shows a ranking screen with three tab labels above one content container. Each tab is backed by
 * a BookStoreTopChartsFragment that is created with a numeric argument on its first click and kept
 * afterwards. Clicks restyle all three labels and then call switchFragment, which loads the first
 * fragment into the container and swaps for later ones. View setup sizes a fake status bar from
 * the isSubTab argument and opens on the All tab, and clicks and resumes send analytics with the
 * discover_ranking key.
 */
package com.star.saganovel.shucheng;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baselibrary.fragment.CustomFragment;
import com.baidu.baselibrary.util.ScreenUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;

import org.json.JSONObject;

/**
 * 书城 Rankings tab：三个 tab 共用 BookStoreTopChartsFragment，通过 newInstance 的参数区分
 */
public class WolfBooksRankFragment extends CustomFragment implements ScreenAutoTracker {
    private TextView tabAll;
    private TextView tabCompleted;
    private TextView tabOngoing;
    private ViewGroup contentContainer;
    private View fakeStatusBar;

    /**
     * Each fragment is created on first use and kept, so returning to a tab reuses its instance;
     * currentFragment is the one on screen and is null until the first switch.
     */
    private BookStoreTopChartsFragment allFragment;
    private BookStoreTopChartsFragment completedFragment;
    private BookStoreTopChartsFragment ongoingFragment;
    private BookStoreTopChartsFragment currentFragment;

    /**
     * Leaves the label unchanged when there is no host activity, because its colors come from that
     * activity's resources.
     */
    private void setTabSelected(TextView tab, boolean selected) {
        if (getHostActivity() == null) {
            return;
        }
        if (selected) {
            tab.setBackgroundResource(R.drawable.bg_ranking_title_select);
            tab.setTextColor(getHostActivity().getResources().getColor(R.color.color_ranking_title_select));
        } else {
            tab.setBackgroundResource(R.drawable.bg_ranking_title);
            tab.setTextColor(getHostActivity().getResources().getColor(R.color.color_ranking_title));
        }
    }

    @SensorsDataInstrumented
    private void onTabAllClick(View v) {
        showAllTab();
        Educate.INSTANCE.trackPageElementClick("discover_rankings","tab_discover_ranking_all","6","");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onTabCompletedClick(View v) {
        // Clicking a tab selects that label and deselects the other two, so exactly one label
        // looks selected.
        setTabSelected(tabAll, false);
        setTabSelected(tabCompleted, true);
        setTabSelected(tabOngoing, false);
        // Built on the first click with newInstance(2) and given this fragment as parent before it
        // is switched in.
        if (ongoingFragment == null) {
            ongoingFragment = BookStoreTopChartsFragment.newInstance(2);
            ongoingFragment.attachParent(this);
        }
        switchFragment(ongoingFragment);
        Educate.INSTANCE.trackPageElementClick("discover_rankings","tab_discover_ranking_ongoing","7","");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onTabOngoingClick(View v) {
        setTabSelected(tabAll, false);
        setTabSelected(tabCompleted, false);
        setTabSelected(tabOngoing, true);
        // Built on the first click with newInstance(1) and given this fragment as parent before it
        // is switched in.
        if (completedFragment == null) {
            completedFragment = BookStoreTopChartsFragment.newInstance(1);
            completedFragment.attachParent(this);
        }
        switchFragment(completedFragment);
        Educate.INSTANCE.trackPageElementClick("discover_rankings","tab_discover_ranking_completed","8","");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showAllTab() {
        setTabSelected(tabAll, true);
        setTabSelected(tabCompleted, false);
        setTabSelected(tabOngoing, false);
        if (allFragment == null) {
            // The All page uses newInstance(0); it is also what the screen shows right after view
            // creation.
            allFragment = BookStoreTopChartsFragment.newInstance(0);
            allFragment.attachParent(this);
        }
        switchFragment(allFragment);
    }

    private void switchFragment(BookStoreTopChartsFragment target) {
        // Switching to the fragment already shown, or to null, does nothing.
        if (target == null || currentFragment == target) {
            return;
        }
        // The first switch loads the target into contentContainer through the child manager; later
        // switches swap from the current fragment. currentFragment is updated last, so the check
        // above works on the next call.
        if (currentFragment == null) {
            getChildManager().loadFragment(target, contentContainer);
        } else {
            swapFragment(currentFragment, target);
        }
        currentFragment = target;
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Each resume sets discover_ranking as the default tab for tracking.
        Educate.INSTANCE.setDefaultTab("discover_ranking");
    }

    @Override
    public void onPageViewCreated(View view, Bundle savedInstanceState) {
        super.onPageViewCreated(view, savedInstanceState);
        tabAll = view.findViewById(R.id.top_charts_tab_all);
        tabCompleted = view.findViewById(R.id.top_charts_tab_completed);
        tabOngoing = view.findViewById(R.id.top_charts_tab_ongoing);
        contentContainer = view.findViewById(R.id.top_charts_content);
        fakeStatusBar = view.findViewById(R.id.fake_status_bar);

        // 动态设置假状态栏高度
        if (getArgs().getBoolean("isSubTab", false)) {
            fakeStatusBar.getLayoutParams().height = 0;
        } else {
            fakeStatusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getHostContext());
        }
        tabAll.setOnClickListener(this::onTabAllClick);
        tabCompleted.setOnClickListener(this::onTabCompletedClick);
        tabOngoing.setOnClickListener(this::onTabOngoingClick);
        // Starts on the All tab once the views and click listeners are in place.
        showAllTab();
    }

    @Override
    public ViewGroup onCreatePageView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (ViewGroup) inflater.inflate(R.layout.module_wolf_rank_fragment, container, false);
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
    }

    @Override
    public String getScreenUrl() {
        // Uses the same discover_ranking key as the tracking properties below and the default tab
        // set in onPageResume.
        return "discover_ranking";
    }

    @Override
    public JSONObject getTrackProperties() {
        return Educate.INSTANCE.getPageExposureInfo("discover_ranking");
    }
}
