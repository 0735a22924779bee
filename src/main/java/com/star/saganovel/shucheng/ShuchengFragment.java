/*
 * Runs the Discover screen. The presenter loads a list of page solutions, and each one becomes a
 * ViewPager page through ShuchengPagerAdapter and a title in a MagicIndicator strip; the tab saved
 * in DiscoverState is then restored. initData creates the presenters, the adapter and the
 * activity-scoped SwitchPageViewModel before anything loads, so the adapter exists when
 * onPageSolutions feeds it, and it skips the first load when a deeplink is pending. A hot-search
 * presenter fills the search box, and an RxJava check on an io thread decides whether the language
 * switcher shows. EventBus messages of types 1, 15 and 16 trigger reloads, and tab changes and
 * resumes send screen, page and exposure analytics.
 */
package com.star.saganovel.shucheng;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.base.fragment.BaseCustomFragment;
import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.AppRestartUtils;
import com.baidu.baselibrary.util.ClickUtils;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.baidu.baselibrary.util.EventBusUtils;
import com.baidu.baselibrary.util.NetworkUtil;
import com.lanvalix.novelverse.databinding.FragmentDiscoverBinding;
import com.lanvalix.viewmodel.SwitchPageViewModel;
import com.github.landerix.app.LanguageItemBean;
import com.github.landerix.model.HotSearch;
import com.github.landerix.model.SolutionBean;
import com.meta.ui.custom.MagicPagerTitleView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.grieve.relaxPartialPowerful.Conservation;
import com.star.grieve.relaxPartialPowerful.Substitute;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;
import com.star.saganovel.ui.activity.SearchActivity;
import com.star.saganovel.successfulImprovement.energy.SummaryEnterViolence;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.reader.ActivityFilter;
import app.reader.AnalyticsTracker;
import app.reader.DateFormatUtils;
import app.reader.LocaleUtils;
import app.reader.ViewPagerIndicatorBinder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import login.LoginManager2;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.ThreadMode;

import app.analytics.FacebookTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import contract.DiscoverView;

import app.deeplink.DeepLinkManager;

import event.DiscoverPageEvent;
import message.EventMessage;

import state.DiscoverState;

import org.greenrobot.eventbus.Subscribe;

import app.apicache.CacheStore;

public class ShuchengFragment extends BaseCustomFragment<FragmentDiscoverBinding, Conservation> implements BaseView<HotSearch>, DiscoverView<HotSearch> {
    /**
     * Obtained from the host activity's ViewModelProvider, so fragments of the same activity share
     * the page index that onPageResume sets.
     */
    private SwitchPageViewModel pageViewModel;
    /**
     * Filled by buildTabTitles in the same order as the non-null entries of solutions; the
     * navigator adapter reads its size and entries live, so it must be complete before
     * setupNavigator runs.
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * The last list passed to onPageSolutions; stays null until the first one arrives, which event
     * type 16 uses to decide whether to load.
     */
    private List<SolutionBean> solutions;
    private ShuchengPagerAdapter pagerAdapter;
    /**
     * Code of the selected solution; empty until a tab is selected, in which case onPageResume
     * falls back to the first solution's code.
     */
    private String currentCode = "";
    /**
     * Static, so every instance shares it and it outlives a single fragment instance; title clicks
     * and page changes both write it.
     */
    public static int currentTabIndex;
    /** pageIndex of the first page, the home tab (with banner and screenshot upload). */
    public static final int TYPE_HOME = 0;

    /**
     * Created and attached in initData; its result comes back through showData.
     */
    private Substitute hotSearchPresenter;
    // 标记是否有 deeplink
    private boolean hasDeeplink;

    /**
     * Tab titles must line up index for index with the adapter pages: a type 1 item matching
     * neither the Rankings nor the Genres rule gets its own name, as its page does. Null items
     * are skipped here but were still passed to setData.
     */
    private void buildTabTitles(List<SolutionBean> items) {
        pagerAdapter.setData(items);
        for (SolutionBean item : items) {
            if (item != null) {
                if (item.getType() == 1) {
                    if (TextUtils.equals("2", item.getCode())
                            || TextUtils.equals("Rankings", item.getName())) {
                        tabTitles.add(getString(R.string.pp_rankings));
                    } else if (TextUtils.equals("3", item.getCode())
                            || TextUtils.equals("Genres", item.getName())) {
                        tabTitles.add(getString(R.string.genres));
                    } else {
                        tabTitles.add(item.getName());
                    }

                } else {
                    tabTitles.add(item.getName());
                }
            }
        }
    }

    /**
     * Positions beyond the end of solutions are ignored. The screen name and page key are chosen
     * by code alone: "2" means rankings, "3" means genres, and anything else logs the item's name
     * as foryou.
     */
    private void onTabSelected(int pos) {
        if (CollectionUtils2.isNotEmpty(solutions) && solutions.size() > pos) {
            SolutionBean solutionBean = solutions.get(pos);
            currentCode = solutionBean.getCode();
            if (TextUtils.equals("2", solutionBean.getCode())) {
                AnalyticsTracker.getInstance().logScreenView("Rankings", BooksRankFragment.class.getSimpleName());
                ActivityFilter.setCurrentPage("rankings");
            } else if (TextUtils.equals("3", solutionBean.getCode())) {
                AnalyticsTracker.getInstance().logScreenView(getString(R.string.genres), BookGenresFragment.class.getSimpleName());
                ActivityFilter.setCurrentPage("genres");
            } else {
                AnalyticsTracker.getInstance().logScreenView(solutionBean.getName(), BookstoreSubFragment.class.getSimpleName());
                ActivityFilter.setCurrentPage("foryou");
            }
            // Every accepted selection reports the selected solution's name as a discover
            // exposure.
            FacebookTracker.getInstance().trackDiscoverExpose(solutions.get(pos).getName());
            if (currentTabIndex != pos && solutions.size() > currentTabIndex) {
                FacebookTracker.getInstance().trackPageLeave("discover", solutions.get(currentTabIndex).getName());
            }
        }
    }

    /**
     * The flag goes straight to getPageSolutions, while hot search is always requested with false,
     * and only once initData has created its presenter.
     */
    private void loadSolutions(boolean b) {
        presenter.getPageSolutions(b);
        if (hotSearchPresenter != null) {
            hotSearchPresenter.getHotSearchData(false);
        }
    }

    /**
     * Returns a new indicator on each call; the navigator adapter asks for it when it builds the
     * strip. Sizes are given in dp and converted to px: a 23 by 4 line with a 2 corner radius.
     * MODE_EXACTLY keeps the line at that fixed width instead of the title's width.
     */
    private IPagerIndicator createIndicator() {
        LinePagerIndicator indicator = new LinePagerIndicator(getHostContext()) {
            @SuppressLint("DrawAllocation")
            @Override
            protected void onDraw(Canvas canvas) {
                try {
                    // Reads LinePagerIndicator's private mLineRect and mPaint by reflection, so
                    // the line can be drawn with a custom shader and rounded rect.
                    Field lineRectField = LinePagerIndicator.class.getDeclaredField("mLineRect");
                    lineRectField.setAccessible(true);

                    Field paintField = LinePagerIndicator.class.getDeclaredField("mPaint");
                    paintField.setAccessible(true);

                    RectF mLineRect = (RectF) lineRectField.get(this);
                    Paint paint = (Paint) paintField.get(this);

                    if (mLineRect != null && paint != null) {
                        // 设置渐变色
                        Shader mGradient = new LinearGradient(
                                mLineRect.left, // x0
                                mLineRect.top,  // y0
                                mLineRect.right,// x1
                                mLineRect.bottom, // y1
                                new int[]{ // 颜色数组
                                        getResources().getColor(R.color.color_bookstore_selected),
                                        getResources().getColor(R.color.color_bookstore_selected)
                                },
                                null,  // 位置数组（可选）
                                Shader.TileMode.CLAMP  // 超出范围时的处理方式
                        );


                        paint.setShader(mGradient);
                        // 绘制圆角指示线
                        canvas.drawRoundRect(mLineRect,
                                getRoundRadius(),
                                getRoundRadius(),
                                paint);
                    } else {
                        // 字段为空时使用原始绘制
                        super.onDraw(canvas);
                    }

                } catch (NoSuchFieldException | IllegalAccessException e) {
                    // A missing or inaccessible field only logs the stack trace; the super.onDraw
                    // call after the try still draws the line.
                    e.printStackTrace();
                }

                super.onDraw(canvas);
            }
        };
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DateFormatUtils.dp2px(23f));
        indicator.setLineHeight(DateFormatUtils.dp2px(4f));
        indicator.setRoundRadius(DateFormatUtils.dp2px(2f));
        // Separate interpolators for the start and end edges make the two ends of the line move at
        // different rates during a swipe.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        return indicator;
    }

    /**
     * Reads tabTitles.get(i), so tabTitles must hold at least i+1 entries when the navigator
     * builds title views.
     */
    private IPagerTitleView createTitleView(final int i) {
        MagicPagerTitleView titleView = new MagicPagerTitleView(getHostContext());
        titleView.setNormalColor(getResources().getColor(R.color.color_bookstore_unselect));
        titleView.setSelectedColor(getResources().getColor(R.color.color_bookstore_selected));
        titleView.setTextSize(16);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setText(tabTitles.get(i));
        titleView.setGravity(Gravity.TOP);
        // Each view captures its own index, so a tap jumps to that title's page.
        titleView.setOnClickListener(v -> onTitleClick(i, v));
        return titleView;
    }

    @SensorsDataInstrumented
    private void onTitleClick(int i, View v) {
        // The index is set before switching; setCurrentItem with false jumps straight to the page
        // without a scroll animation.
        currentTabIndex = i;
        binding.viewPager.setCurrentItem(i, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSearchClick(View v) {
        // Opens search with the current text of the search box, which showData fills with the
        // hot-search default, and "Discover" as the source.
        SearchActivity.start(activity, binding.searchText.getText().toString(), "Discover");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        // When offline, only a toast is shown and the status view stays as it is. When online with
        // an empty token, it shows loading and starts auto login instead of reloading. With a
        // token, it hides the status view and requests solutions with true.
        if (NetworkUtil.isAvailable(activity)) {
            // 未登录时由用户点击手动触发登录
            if (TextUtils.isEmpty(AccountUtils.getToken())) {
                showLoading(true);
                LoginManager2.getInstance().autoLogin();
            } else {
                binding.statusView.setVisibility(View.GONE);
                presenter.getPageSolutions(true);
            }
        } else {
            showToast(getString(R.string.net_connect_tip));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void openQuickEntry(View v) {
        // The activity slides in from the left while the current screen stays still.
        startActivity(new Intent(activity, SummaryEnterViolence.class));
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.anim_none);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showData(HotSearch data) {
        // A hot-search result hides the status view and puts data.getDefaultX() in the search box.
        binding.statusView.setVisibility(View.GONE);
        binding.searchText.setText(data.getDefaultX());
    }

    @Override
    public void onPageSolutions(@NonNull List<SolutionBean> solutions) {
        // An empty list shows the no-data state but still runs the rebuild below, which leaves
        // zero tabs and an empty strip.
        if (CollectionUtils2.isEmpty(solutions)) {
            binding.statusView.setVisibility(View.VISIBLE);
            binding.contentLayout.setVisibility(View.GONE);
            binding.statusView.showState(R.string.error_empty_data_tip, R.drawable.default_no_data);
        } else {
            binding.statusView.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.VISIBLE);
        }
        // Titles are cleared before buildTabTitles appends to them, so repeated loads do not stack
        // up duplicate tabs; the navigator is rebuilt after notifyDataSetChanged so its count
        // matches the pages.
        tabTitles.clear();
        this.solutions = solutions;
        buildTabTitles(solutions);
        pagerAdapter.notifyDataSetChanged();
        setupNavigator();
        // Restores DiscoverState.selectedTab only when there are at least two tabs and the index
        // is in range and not the first. For example, selectedTab 2 with 4 titles moves both the
        // pager and the indicator to page 2, while 0 or 4 leave the pager where it is. Both are
        // updated so the strip highlights the same tab.
        if (tabTitles.size() > 1
                && DiscoverState.selectedTab > 0 && DiscoverState.selectedTab < tabTitles.size()) {
            binding.viewPager.setCurrentItem(DiscoverState.selectedTab, false);
            binding.magicIndicator.onPageSelected(DiscoverState.selectedTab);
        }
    }

    /**
     * Emits true when the language list is null, empty or has a single entry, meaning the switcher
     * should be hidden.
     */
    private static void checkLanguageCount(ObservableEmitter<Boolean> e) throws Exception {
        List<LanguageItemBean> languages = ActivityFilter.getLanguageList();
        e.onNext(CollectionUtils2.isEmpty(languages) || languages.size() == 1);
    }

    /**
     * true hides the language layout and asks the presenter for the list; false shows the layout
     * with the current language and saves that language for app restarts.
     */
    private void onLanguageLoaded(Boolean hide) throws Exception {
        binding.languageLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
        if (hide) {
            presenter.getLanguageList();
        } else {
            String language = LocaleUtils.getLanguage();
            binding.languageText.setText(language);
            AppRestartUtils.saveLanguage(language);
        }
    }

    /**
     * The check runs on the io scheduler, and the result is delivered on the main thread. The returned subscription is not kept.
     */
    @SuppressLint("CheckResult")
    private void loadLanguageList() {
        Observable.create(ShuchengFragment::checkLanguageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLanguageLoaded);
    }

    /**
     * Builds a new CommonNavigator on every call and replaces the one on magicIndicator. Adjust
     * mode off lets titles keep their own width and scroll, rather than sharing the width equally.
     */
    private void setupNavigator() {
        // Activity 为空时不更新导航器
        if (activity == null) {
            return;
        }
        CommonNavigator commonNavigator = new CommonNavigator(getHostActivity());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return createIndicator();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return createTitleView(index);
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so page changes and swipes move the new strip.
        ViewPagerIndicatorBinder.bindViewPager(binding.magicIndicator, binding.viewPager);
    }

    /*** 语言切换 ***/
    private void showLanguageDialog() {
        // Repeated taps within 1000 ms are ignored.
        if (ClickUtils.isFastClick(1000)) {
            return;
        }
        List<LanguageItemBean> languageItems = ActivityFilter.getLanguageList();
        // 有两个语言，才可以切换
        if (CollectionUtils2.isNotEmpty(languageItems) && languageItems.size() > 1) {
            SwitchLanguageFragment fragment = new SwitchLanguageFragment();
            if (fragment.isAdded()) {
                fragment.dismiss();
            }
            fragment.showDialog(activity, "changeLanguage");
        }
    }

    @Override
    public void onLoadError(@Nullable ApiException e) {
        if (!NetworkUtil.isAvailable(activity)) {
            binding.statusView.showState(R.string.error_net_tip, R.drawable.default_no_net);
        } else {
            binding.statusView.showState(R.string.error_data_tip, R.drawable.default_load_fail);
        }
    }

    @Override
    public void onLanguageList(@Nullable List<? extends LanguageItemBean> languages) {
        String curLan = LocaleUtils.getLanguage();
        // Here true means visible: the layout shows when there is more than one language, or when
        // the current language is not in the list. For example, a single entry equal to the
        // current language hides it.
        boolean hide = CollectionUtils2.isNotEmpty(languages) && languages.size() > 1
                || !LocaleUtils.containsLanguage(languages, curLan);
        binding.languageLayout.setVisibility(hide ? View.VISIBLE : View.GONE);
        // 有两个语言，才可以切换
        if (CollectionUtils2.isNotEmpty(languages) && languages.size() > 1) {
            String language = LocaleUtils.getLanguage();
            binding.languageText.setText(language);
        }

        Educate.INSTANCE.registerSuperProperties2(false);
    }

    @Override
    public boolean isDarkStatusBar() {
        // Whether the status bar is dark comes from a resource bool, so it can vary by resource
        // configuration.
        return getResources().getBoolean(R.bool.main_tab_bookstore_dark);
    }

    @Override
    protected boolean useEventBus() {
        // Opts this fragment into EventBus; onEvent below is its subscriber.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initData() {
        // 提前读取 deeplink
        hasDeeplink = DeepLinkManager.getInstance().getDeepLinkUri() != null;
        hotSearchPresenter = new Substitute();
        hotSearchPresenter.attachView(this);
        // Keeps two pages on each side of the current one alive, so nearby tabs are not rebuilt on
        // every switch.
        binding.viewPager.setOffscreenPageLimit(2);
        // The adapter must exist before any onPageSolutions call, because buildTabTitles calls
        // setData on it.
        pagerAdapter = new ShuchengPagerAdapter(getChildManager(), this);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.languageText.setText(LocaleUtils.getLanguage());

        // The cast requires the host to be a FragmentActivity; scoping the model to the activity
        // shares it with the activity's other fragments.
        pageViewModel = new ViewModelProvider((FragmentActivity) activity).get(SwitchPageViewModel.class);

        // deeplink 场景下不加载 pageSolutions
        if (!hasDeeplink) {
            loadSolutions(true);
        }
        // The language check runs whether or not a deeplink is pending.
        loadLanguageList();
    }

    @Override
    protected void bindListeners() {
        binding.searchLayout.setOnClickListener(this::onSearchClick);
        binding.statusView.setOnClickListener(this::onRetryClick);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Set before onTabSelected runs, so that method already sees the new index.
                currentTabIndex = position;
                onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.languageButton.setOnClickListener(this::onLanguageSwitchClick);
        binding.quickEntryButton.setOnClickListener(this::openQuickEntry);
    }

    @SensorsDataInstrumented
    private void onLanguageSwitchClick(View v) {
        showLanguageDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // If no tab has been selected yet, the first solution's code is used; with no solutions
        // loaded, the event carries an empty code.
        if (CollectionUtils2.isNotEmpty(solutions) && TextUtils.isEmpty(currentCode)) {
            currentCode = solutions.get(0).getCode();
        }
        // Each resume announces the current sub-page code over EventBus, then logs the discover
        // screen view.
        EventBusUtils.post(new DiscoverPageEvent(currentCode));
        AnalyticsTracker.getInstance().logScreenView(getString(R.string.nav_discover), ShuchengFragment.class.getSimpleName());
        ActivityFilter.setCurrentPage("discover");
        pageViewModel.setPageIndex(2);
        if (pageViewModel.getPageIndex() != pageViewModel.getPageTwo()) {
            pageViewModel.setPageIndex(pageViewModel.getPageTwo());
        }

        Educate.delayTrackPageView("discover");
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
    }

    @Override
    public void onPageDestroyView() {
        super.onPageDestroyView();
        // Clears the navigator and the adapter when the view is destroyed, so the strip and pager
        // drop their title views and pages along with the view.
        binding.magicIndicator.setNavigator(null);
        binding.viewPager.setAdapter(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage<Boolean> event) {
        if (event == null) {
            return;
        }
        switch (event.type) {
            case 1: {
                if (event.data) {
                    loadSolutions(true);
                } else {
                    showLoading(false);
                }
                break;
            }
            case 15: {
                CacheStore.INSTANCE.flushPending();
                loadSolutions(false);
                break;
            }
            case 16: {
                if (solutions == null) {
                    loadSolutions(false);
                }
                break;
            }
        }
    }
}
