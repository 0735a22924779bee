/*
 * Runs a ranking screen made of three lists: ranking types read from a string array, a horizontal
 * row of category titles that starts with the localized "all" entry, and the ranked books.
 * Rankings come in through the RankListView callbacks from the presenter and, on lazy load, from a
 * cached ranking read on an IO thread. After showRankList has stored a full ranking, clicks on a
 * type or title filter that ranking locally. Until then, each click asks the presenter again using
 * the current rankingType and selectedTitle. rankData, dataLoaded and tabTitles are shared by all
 * these paths, and tabTitles is refilled in place before the category adapter is notified.
 */
package com.star.saganovel.shucheng;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.base.RecyclerViewBaseAdapter;
import com.baidu.baselibrary.base.fragment.BaseCustomFragment;
import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.util.NetworkUtil;
import com.baidu.baselibrary.util.RefreshUtil;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.lanvalix.novelverse.databinding.FragmentBookStoreRankingBinding;
import com.fold.recyclyerview.BaseQuickAdapter;
import com.github.landerix.model.BookStore;
import com.github.landerix.operation.RankListBean;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.grieve.relaxPartialPowerful.RatioRegulate;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.RankingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.ui.list.RankListView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.reader.ActivityFilter;
import config.RefreshPolicy;

/**
 * 排行榜
 */
public class BooksRankFragment extends BaseCustomFragment<FragmentBookStoreRankingBinding, RatioRegulate> implements ScreenAutoTracker,RankListView {
    private RankTypeAdapter leftTabAdapter;
    private RankTitleAdapter categoryTabAdapter;
    private BookRanksListAdapter rankBooksAdapter;
    /**
     * The first entry is always the localized "all" string, and any further entries come from
     * rankingTitle.
     */
    private final List<String> tabTitles = new ArrayList<>();
    /**
     * True after showRankList and false after showDefaultRankList. It decides whether a tab click
     * filters locally or sends a new request.
     */
    private boolean dataLoaded = false;
    /**
     * Holds the full ranking that applyFilter reads. It is null until showRankList runs, and it is
     * cleared again by showDefaultRankList.
     */
    private RankListBean rankData;

    /**
     * These defaults are sent with the first request. applyFilter skips the title check only when
     * selectedTitle equals the literal "all".
     */
    private String rankingType = "rankings_best", selectedTitle = "all";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_store_ranking;
    }

    @Override
    protected void initData() {
        // The entries of this string array feed the type list. onRankingTypeChanged stores
        // whatever string it receives as the new rankingType.
        String[] leftArray = activity.getResources().getStringArray(R.array.ranking_left_tab);
        ArrayList<String> leftData = new ArrayList<>(Arrays.asList(leftArray));
        leftTabAdapter = new RankTypeAdapter(R.layout.item_ranking_left_tab,activity,leftData);
        binding.rvRankType.setAdapter(leftTabAdapter);

        //添加“全部”
        tabTitles.add(activity.getString(R.string.pp_all));
        categoryTabAdapter = new RankTitleAdapter(R.layout.item_book_store_ranking_tab,activity,tabTitles);
        binding.rvRankTitle.setAdapter(categoryTabAdapter);


        rankBooksAdapter = new BookRanksListAdapter(R.layout.item_book_rank_list_view);
        binding.rvRankList.setAdapter(rankBooksAdapter);
       // The first request uses the default type and title pair.
       requestData();
    }


    /**
     * Stores the new type, then filters the held ranking or sends a new request, depending on
     * dataLoaded.
     */
    private void onRankingTypeChanged(RecyclerViewBaseAdapter.MyViewHolder helper, int position, final String item) {
        this.rankingType = item;
        if (dataLoaded) {
            applyFilter();
        } else {
            requestData();
        }
    }
    /**
     * Same flow as a type change, but for the category title.
     */
    private void onTitleChanged(RecyclerViewBaseAdapter.MyViewHolder helper, int position, final String item) {
        this.selectedTitle = item;
        if (dataLoaded) {
            applyFilter();
        } else {
            requestData();
        }
    }
    /**
     * The instanceof check also rejects a null item. The position is passed to trackBookClick
     * zero-based.
     */
    private void onBookItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(adapter!=null&&adapter.getItem(position) instanceof BookStore.DataBean){
            BookStore.DataBean dataBean = (BookStore.DataBean) adapter.getItem(position);
            SustainJustifyQuotation.startReadingFromStore(activity, dataBean);
            if (dataBean != null) {
                Educate.INSTANCE.trackBookClick(dataBean.getCom_book_id(), "Ranking", "", "", position);
            }
        }
    }




    @Override
    protected void bindListeners() {
        leftTabAdapter.setOnItemClickListener(this::onRankingTypeChanged);
        categoryTabAdapter.setOnItemClickListener(this::onTitleChanged);
        rankBooksAdapter.setOnItemClickListener(this::onBookItemClick);
        // A pull to refresh re-requests the current pair. Load more is ended at once through
        // RefreshUtil with false, and no further page is asked for.
        binding.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData();
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                RefreshUtil.finishLoadMore(false, binding.refreshLayout);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadRankData() {
        // Reads the cached ranking off the main thread and delivers it on the scheduler given to
        // observeOn.
        Observable.<RankListBean>create(this::readCachedRankData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCachedRankData);
    }
    /**
     * Emits only when no ranking is held yet and the cached bean has both titles and books. In
     * every other case nothing is emitted, so onCachedRankData never runs.
     */
    private void readCachedRankData(ObservableEmitter emitter) throws Exception {
        if (rankData == null) {
            RankListBean bean = ActivityFilter.getCachedRankList();
            if (bean != null && CollectionUtils2.isNotEmpty(bean.rankingTitle) && CollectionUtils2.isNotEmpty(bean.rankingBooksList)) {
                emitter.onNext(bean);
            }
        }
    }
    /**
     * Checks rankData again on the main thread. If the presenter delivered a ranking while the
     * cache was being read, the cached copy does not overwrite it.
     */
    private void onCachedRankData(RankListBean rankBooks) throws Exception {
        if (rankData == null) {
            showRankList(rankBooks);
        }
    }

    /**
     * Method for setting the result of the request
     */
    @Override
    public void showRankList(RankListBean rankBooks) {
        // dataLoaded is set even when rankBooks is null. Later tab clicks then reach applyFilter,
        // which shows the placeholder because rankData is null.
        rankData = rankBooks;
        dataLoaded = true;
        if (rankBooks != null) {
            tabTitles.clear();
            tabTitles.add(activity.getString(R.string.pp_all));
            // rankingTitle must be non-null at this point. The cache path has already checked that
            // it is non-empty.
            tabTitles.addAll(rankBooks.rankingTitle);
            categoryTabAdapter.notifyDataSetChanged();
            applyFilter();
        }
    }

    /**
     * With title "all", keeps the books of the current type and drops later repeats of the same
     * book_id. With any other title, keeps books matching both type and title, with no dedup.
     * Example: the ranking is [A(best, fantasy), A(best, romance), B(new, fantasy)] and the type
     * is "best". "all" yields [A] and "fantasy" yields [A]. Type "new" with title "romance" yields
     * nothing, so the no-data or no-network state is shown.
     */
    private void applyFilter() {
        if (rankData != null && CollectionUtils2.isNotEmpty(rankData.rankingBooksList)) {
            List<BookStore.DataBean> filteredBooks = new ArrayList<>();
            Set<String> uniqueIds = new HashSet<>();
            for (BookStore.DataBean book : rankData.rankingBooksList) {
                if (TextUtils.equals(selectedTitle, "all")) {
                    if (TextUtils.equals(rankingType, book.getRankings_type())) {
                        if (uniqueIds.add(book.getBook_id())) {
                            filteredBooks.add(book);
                        }
                    }
                } else if (TextUtils.equals(rankingType, book.getRankings_type()) && TextUtils.equals(selectedTitle, book.getRankings_title())) {
                    filteredBooks.add(book);
                }
            }
            if (CollectionUtils2.isNotEmpty(filteredBooks)) {
                binding.emptyView.setVisibility(View.GONE);
                rankBooksAdapter.setNewData(filteredBooks);
                // Jumps back to the top so each new filter starts at rank 1.
                binding.rvRankList.scrollToPosition(0);
            } else {
                showPlaceholder(true, true);
            }
        } else {
            showPlaceholder(true, true);
        }
    }





    @Override
    public void showDefaultRankList(RankListBean rankBooks) {
        dataLoaded = false;
        rankData = null;
        if (rankBooks != null) {
            tabTitles.clear();
            tabTitles.add(activity.getString(R.string.pp_all));
            if (CollectionUtils2.isNotEmpty(rankBooks.rankingTitle)) {
                tabTitles.addAll(rankBooks.rankingTitle);
            }
            categoryTabAdapter.notifyDataSetChanged();
            final boolean not_data = CollectionUtils2.isEmpty(rankBooks.rankingBooksList);

            // The list data is replaced only when the RecyclerView is neither computing a layout
            // nor scrolling. Otherwise only the titles and the placeholder change.
            if (!binding.rvRankList.isComputingLayout() && binding.rvRankList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {

                // Off the main thread, the update is posted to the list view so the adapter
                // changes on the UI thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    binding.rvRankList.post(new Runnable() {

                        @Override
                        public void run() {
                            rankBooksAdapter.setNewData(rankBooks.rankingBooksList);
                            binding.rvRankList.scrollToPosition(0);
                        }
                    });

                } else {

                    rankBooksAdapter.setNewData(rankBooks.rankingBooksList);
                    binding.rvRankList.scrollToPosition(0);
                }
            }
            // An empty book list shows the no-data state, or the no-network state when offline. A
            // non-empty list hides the placeholder.
            showPlaceholder(not_data, true);

        }
    }

    @Override
    public void showError(ApiException exception) {
        super.showError(exception);
        // Passing false for not_data shows the load-failure state, or the no-network state when
        // offline.
        showPlaceholder(true, false);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        Educate.setDefaultTab(getScreenUrl());
        // getDynamicData runs only when RefreshPolicy allows a "ranking" refresh, but the cache
        // read runs on every lazy load.
        if(RefreshPolicy.shouldRefresh("ranking")){
            presenter.getDynamicData();
        }
        loadRankData();
    }

    /**
     * Method for placeholder images, no data, load failure
     * True display placeholder images
     * False hide placeholder images
     */
    private void showPlaceholder(boolean show, final boolean not_data) {
        // Order of checks: show false hides the view. Otherwise being offline wins over not_data,
        // and not_data picks no-data over load-failure.
        if (!show) {
            binding.emptyView.setVisibility(View.GONE);
        } else {
            //show 
            if (!NetworkUtil.isConnected(activity)) {
                binding.emptyView.showState(R.string.error_net_tip, R.drawable.default_no_net);
            } else {
                if (not_data) {
                    binding.emptyView.showState(R.string.common_no_data, R.drawable.default_no_data);
                } else {
                    binding.emptyView.showState(R.string.error_data_tip, R.drawable.default_load_fail);
                }
            }
        }
    }



    /**
     * Finishes refresh and load more
     */
    @Override
    public void finishRefresh() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    /**
     * Skipped while the refresh layout is pulling, refreshing or loading
     */
    @Override
    public void showLoading(boolean focusHit) {
        if (binding.refreshLayout.getState() == RefreshState.PullDownToRefresh || binding.refreshLayout.getState() == RefreshState.Refreshing || binding.refreshLayout.getState() == RefreshState.Loading) {
        } else {
            super.showLoading(focusHit);
        }
    }



    @Override
    protected void initView() {
        super.initView();
        binding.rvRankTitle.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.rvRankType.setLayoutManager(new LinearLayoutManager(activity));
        binding.rvRankList.setLayoutManager(new LinearLayoutManager(activity));

        // The type column gets its own background color only when the host is RankingActivity.
        if(activity instanceof RankingActivity){
            binding.rvRankType.setBackgroundColor(ContextCompat.getColor(activity,R.color.Cr_F6));
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();

    }


    public void requestData(){
        // Sends the current type and title. The presenter's answer comes back through the
        // RankListView callbacks.
        presenter.getDefaultData(rankingType,selectedTitle);
    }

    /**
     * Method of getting screen parameters
     */
    @Override
    public String getScreenUrl() {
        // This same key sets the default tab in onLazyLoad and builds the tracking properties.
        return "discover_ranking";
    }

    /**
     * 获取屏幕属性参数
     */
    @Override
    public JSONObject getTrackProperties() {
        return Educate.INSTANCE.getPageExposureInfo(getScreenUrl());

    }
}
