/*
 * Base fragment that shows presenter-loaded pages in a RecyclerView with a quick adapter, optional
 * swipe refresh and a Lottie loading animation. initView builds the screen from subclass hooks:
 * createAdapter, createLayoutManager, createItemDecoration and the is...Enabled flags. loadData
 * and onRefresh request the first page, onLoadMoreRequested requests later ones, and the presenter
 * answers through setListData. page and hasError carry paging state between these paths. Errors
 * reach showError, which uses an empty view on the first page and ends load-more on later pages.
 */
package com.lanvalix.novelverse.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.flexibledivider.FlexibleDividerDecoration;
import com.fold.recyclyerview.flexibledivider.HorizontalDividerItemDecoration;
import com.meta.bean.model.api.APIError;
import com.meta.ui.widget.WrapLayoutManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.saganovel.R;
import com.star.saganovel.shucheng.PageTracker;
import com.baidu.baselibrary.util.AppContext;
import com.baidu.baselibrary.util.ScreenUtils;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.tencent.common.util.StringUtils;
import com.tencent.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import basepresenter.ListPresenter;

import baseview.PagedListView;

import settings.ReadSettings;

/**
 * 带列表的基类
 */
public abstract class BaseListFragment<D, P extends ListPresenter, T extends BaseQuickAdapter> extends LazyLoadFragment<P>
        implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, PagedListView<D, P> {
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected LottieAnimationView loadingView;
    protected T adapter;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * loadState is set to 1 only by markLoadFailed; loadTag always receives the runtime subclass's
     * simple name from markLoadFailed, resetTag or resetPaging.
     */
    private short loadState;
    private String loadTag;
    private float scrollOffset;
    /**
     * Offset added to getStartPage() for load-more requests; onRefresh and resetPaging set it back
     * to 1.
     */
    private long page;

    protected View errorView;
    /**
     * Called once from initView after the layout manager is set; returning null while an activity
     * is attached makes initView finish that activity.
     */
    protected abstract T createAdapter();

    /**
     * showEmptyView and showErrorView are passed to setHeaderFooterEmpty when showError installs
     * the first-page error view; both default to false.
     */
    protected boolean showErrorView;
    protected boolean showEmptyView;
    /**
     * Set by showError for first-page errors and for later-page codes 3 and 6 that carry a
     * message; while true, onLoadMoreRequested ends load-more instead of requesting. loadData and
     * onRefresh clear it.
     */
    protected boolean hasError;

    /**
     * Hook for a custom first-page error view; null makes showError inflate getErrorLayoutId(). A
     * custom view must still contain error_img and error_text, which showError looks up without
     * null checks, and it gets no reload listener.
     */
    public View createErrorView(APIError apiError) {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // Nothing is requested while the presenter is busy, so load-more never overlaps a running
        // request.
        if (!presenter.isLoading()) {
            if (hasError) {
                adapter.loadMoreEnd(isLoadMoreEnabled());
            } else {
                if (swipeRefreshLayout != null) {
                    // Pull refresh is switched off during load-more; setListData switches it back
                    // on when pull refresh is enabled.
                    swipeRefreshLayout.setEnabled(false);
                }
                // The page offset is read and then incremented: with start page S and page at 1,
                // the first load-more asks for S+1, the next for S+2.
                presenter.loadPage(getStartPage() + (int) page++, false);
            }
        }
        onDataLoaded();
    }

    /**
     * Loads only the first page and only when idle; later pages come through onLoadMoreRequested().
     */
    @Override
    public void loadData() {
        if (presenter != null) {
            if (!presenter.isLoading()) {
                // Only the first page loads here; if the presenter has moved past it, nothing is
                // requested.
                if (presenter.isFirstPage()) {
                    if (isLoadingIndicatorEnabled()) {
                        showLoading();
                    }
                    hasError = false;
                    presenter.loadPage(getStartPage(), true);
                }
            }
        }
        // Runs whether or not a request was made, so page is 1 again before any load-more follows.
        resetPaging();
    }

    @Override
    protected void onVisibilityUpdated() {
        // Each visibility update reloads from the start page through onRefresh, bypassing the idle
        // and first-page checks in loadData.
        onRefresh();
        trackPageView();
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        layoutManager = createLayoutManager();
        // The layout manager is set before the adapter, so the adapter attaches to a fully
        // configured RecyclerView.
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        // When createAdapter returns null, setup stops here, adapter stays null, and onRefresh
        // later only stops the refresh indicator.
        if (adapter == null && getActivity() != null) {
            getActivity().finish();
            onDataLoaded();
            return;
        }
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);

        adapter.setEnableLoadMore(isPagingEnabled());
        // Load-more is attached only when paging is enabled.
        if (isPagingEnabled()) {
            // Load-more is attached only when paging is enabled; setEnableLoadMore() still receives the same flag
            // either way.
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
        adapter.setPreLoadNumber(3);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.list_swipeLayout);
        // loadingView is looked up only when the indicator is enabled; otherwise it stays null and
        // showLoading and hideLoading take their fallback branches.
        if (isLoadingIndicatorEnabled()) {
            loadingView = (LottieAnimationView) view.findViewById(R.id.list_progress);
            showLoading();
        }
        if (swipeRefreshLayout != null) {
            if (isPullRefreshEnabled()) {
                swipeRefreshLayout.setOnRefreshListener(this);
                swipeRefreshLayout.setColorSchemeColors(AppContext.getResources().getColor(R.color.colorPrimaryDark));
            } else {
                // With pull refresh off the layout stays disabled, because setListData and
                // onRefresh re-enable it only when pull refresh is on.
                swipeRefreshLayout.setEnabled(false);
            }
        }
        // Runs after the adapter is set, since the default decoration depends on the adapter's
        // type.
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        trackPageView();
    }

    protected boolean isPagingEnabled() {
        return true;
    }

    protected boolean isLoadingIndicatorEnabled() {
        return true;
    }

    protected boolean isPullRefreshEnabled() {
        return true;
    }

    /**
     * Passed to loadMoreEnd in the error paths of onLoadMoreRequested and showError.
     */
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        // A divider is added only when the adapter implements VisibilityProvider, which decides
        // per row whether it is drawn; otherwise there is no decoration.
        if (adapter instanceof FlexibleDividerDecoration.VisibilityProvider) {
            return new HorizontalDividerItemDecoration.Builder(getSafeActivity())
                    .color(AppContext.getResources().getColor(R.color.divider_line_color))
                    .sizeResId(R.dimen.small_divider)
                    .margin(AppContext.getResources().getDimensionPixelSize(R.dimen.spacing_medium), AppContext.getResources().getDimensionPixelSize(R.dimen.spacing_medium))
                    .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) adapter)
                    .build();
        }
        return null;
    }

    protected int getLayoutId() {
        // Picks the layout from the two flags: neither gives fragment_recylerview, the indicator
        // alone gives fragment_loading_list, and pull refresh on gives fragment_list whatever the
        // indicator.
        if (!isPullRefreshEnabled() && !isLoadingIndicatorEnabled()) {
            return R.layout.fragment_recylerview;
        }
        if (!isPullRefreshEnabled() && isLoadingIndicatorEnabled()) {
            return R.layout.fragment_loading_list;
        }
        return R.layout.fragment_list;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), parent, false);
    }

    protected int getErrorLayoutId() {
        return R.layout.layout_error;
    }

    @Override
    public void setListData(List<D> data, boolean refresh, APIError error) {
        if (isLoadingIndicatorEnabled()) {
            hideLoading();
        }
        // Ends the refresh that onRefresh started and re-enables the swipe that
        // onLoadMoreRequested disabled.
        if (swipeRefreshLayout != null) {
            if (isPullRefreshEnabled()) {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
            }
        }
        // Restores load-more, which onRefresh turns off for the duration of a refresh.
        adapter.setEnableLoadMore(isPagingEnabled());

        if (error != null) {
            showError(error);
        } else {
            if (CollectionUtils2.isNotEmpty(data)) {
                // Data is set on refresh or while the list is empty; otherwise a non-empty
                // page is appended.
                if (refresh || adapter.getData().isEmpty()) {
                    adapter.setNewData(data);
                } else {
                    adapter.addData(data);
                }
                adapter.loadMoreComplete();
            } else {
                // Empty data with no error: first page clears the list and passes the null error on,
                // which showError ignores; later pages end load-more.
                if (presenter.isFirstPage()) {
                    adapter.setNewData(new ArrayList<>());
                    showError(error);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }
        onDataLoaded();
    }

    protected void showLoading() {
        if (loadingView != null) {
            loadingView.playAnimation();
            loadingView.setVisibility(View.VISIBLE);
        } else {
            // With no animation view, the onDataLoaded hook runs instead of showing progress.
            onDataLoaded();
        }
    }

    protected void hideLoading() {
        if (loadingView != null) {
            loadingView.cancelAnimation();
            loadingView.setVisibility(View.GONE);
            resetTag();
        } else {
            // With no animation view, hiding records a page view instead.
            trackPageView();
        }
    }

    protected void showError(APIError error) {
        // Nothing is shown when there is no error or the fragment can't show UI; only loadTag is
        // reset.
        if (error == null || getSafeActivity() == null || isDetached() || !isActive()) {
            resetTag();
            return;
        }
        if (presenter.isFirstPage()) {
            errorView = createErrorView(error);
            if (errorView == null) {
                errorView = View.inflate(getSafeActivity(), getErrorLayoutId(), null);
                TextView tvError = (TextView) errorView.findViewById(R.id.error_text);
                ImageView imgError = (ImageView) errorView.findViewById(R.id.error_img);
                TextView tvReload = (TextView) errorView.findViewById(R.id.error_reload_text);
                int errorCode = error.errorCode;
                // Code 4 selects the no-network image and tip, codes 3 and 6 the no-data image and
                // empty tip, and any other code the load-failure image and tip. Only 3 and 6 pass
                // true to ViewUtils.setGone for the reload text.
                switch (errorCode) {
                    case 4:
                        ViewUtils.setGone(tvReload, false);
                        imgError.setImageResource(R.drawable.default_no_net);
                        tvError.setText(getResources().getString(R.string.error_net_tip));
                        break;
                    case 3:
                    case 6:
                        imgError.setImageResource(R.drawable.default_no_data);
                        ViewUtils.setGone(tvReload, true);
                        tvError.setText(getResources().getString(R.string.error_empty_data_tip));
                        break;
                    default:
                        ViewUtils.setGone(tvReload, false);
                        imgError.setImageResource(R.drawable.default_load_fail);
                        tvError.setText(getResources().getString(R.string.error_data_tip));
                        break;
                }
                /* 有可见的头部布局时，错误布局加上下边距 */
                if (adapter.getHeaderLayoutCount() > 0 && adapter.getHeaderLayout().getVisibility() == View.VISIBLE) {
                    ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    errorView.setPadding(0, ScreenUtils.dp2px(130), 0, ScreenUtils.dp2px(50));
                    errorView.setLayoutParams(marginParams);
                }
                // Only the built-in error view gets a reload listener.
                tvReload.setOnClickListener(v -> onReloadClick(v));
            }
            // The tint applies to custom and built-in error views alike: alpha 0.4 with the 666666
            // colour in night mode when the activity is a SustainJustifyQuotation, otherwise alpha
            // 1.0 with 999999.
            if (ReadSettings.getInstance().isNightMode() && getSafeActivity() instanceof SustainJustifyQuotation) {
                errorView.findViewById(R.id.error_img).setAlpha(0.4f);
                ((TextView) errorView.findViewById(R.id.error_text)).setTextColor(ContextCompat.getColor(getSafeActivity(), R.color.pp_color_666666));
            } else {
                errorView.findViewById(R.id.error_img).setAlpha(1.0f);
                ((TextView) errorView.findViewById(R.id.error_text)).setTextColor(ContextCompat.getColor(getSafeActivity(), R.color.pp_color_999999));
            }
            adapter.setEmptyView(errorView);
            adapter.setHeaderFooterEmpty(showEmptyView, showErrorView);
            // hasError is set before the list is cleared, so a load-more fired by the now-empty
            // list ends instead of requesting.
            hasError = true;
            adapter.setNewData(new ArrayList<>());
            adapter.loadMoreEnd(isLoadMoreEnabled());
        } else if (!StringUtils.isTrimEmpty(error.errorUserMsg)) {
            int errorCode = error.errorCode;
            switch (errorCode) {
                case 3:
                case 6:
                    // Codes 3 and 6 stop further paging by setting hasError; the list already
                    // shown is kept.
                    hasError = true;
                    if (presenter.isFirstPage()) {
                        adapter.setNewData(new ArrayList<>());
                    }
                    adapter.loadMoreEnd(isLoadMoreEnabled());
                    break;
                case 4:
                default:
                    // Other codes end load-more only if it is running, so paging can be tried
                    // again.
                    if (adapter.isLoading()) {
                        adapter.loadMoreEnd();
                    }
                    break;
            }
        } else {
            if (adapter.isLoading()) {
                adapter.loadMoreEnd();
            }
        }
    }

    @SensorsDataInstrumented
    private void onReloadClick(View v) {
        onRefresh();
        // Runs after onRefresh has started the reload, so loadState is 1 while that request is
        // pending.
        markLoadFailed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void resetTag() {
        loadTag = getClass().getSimpleName();
    }

    protected int getStartPage() {
        // Subclasses override this to shift every page request; load-more adds the page offset to
        // it.
        return  ListPresenter.START_PAGE;
    }

    public void markLoadFailed() {
        loadTag = getClass().getSimpleName();
        loadState = 1;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new WrapLayoutManager(getSafeActivity());
    }

    @Override
    public void onRefresh() {
        // Reached only after initView gave up without an adapter; the indicator is stopped so it
        // doesn't spin forever.
        if (adapter == null) {
            if (swipeRefreshLayout != null) {
                if (isPullRefreshEnabled()) {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(true);
                }
            }
            markLoadFailed();
            return;
        }
        hasError = false;
        // Load-more is off until setListData answers, so it cannot fire against a list that is
        // about to be replaced.
        adapter.setEnableLoadMore(false);
        if (swipeRefreshLayout != null && isPullRefreshEnabled()) {
            // A swipe gesture has already started the indicator; a programmatic refresh turns it
            // on here.
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
        page = 1L;
        presenter.loadPage(getStartPage(), true);
        trackPageView();
    }

    /**
     * Empty hook that runs after setListData, after each onLoadMoreRequested call and on some
     * other paths; subclasses override it.
     */
    public void onDataLoaded() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        resetTag();
    }

    public void resetPaging() {
        page = 1L;
        scrollOffset = 0f;
        loadTag = getClass().getSimpleName();
    }

    public void trackPageView() {
        new PageTracker().track();
    }
}
