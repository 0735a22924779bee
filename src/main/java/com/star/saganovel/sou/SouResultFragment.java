/*
 * Shows paged book search results for one keyword and lets the user search again in place.
 * loadData reads keyword, word type and source from the arguments and requests page 1; results
 * arrive through showData into onBooksLoaded, which replaces the list on page 1, appends
 * otherwise, and advances page only after a full page of 10. Refresh, load-more, retry and new
 * searches all read or reset the shared page and hasMore fields before calling getSearchResult.
 * showError shows an offline state or an empty view listing hot words from the activity-scoped
 * AssistantAgency.
 */
package com.star.saganovel.sou;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.util.NetworkUtil;
import com.baidu.baselibrary.util.RefreshUtil;
import com.baidu.baselibrary.util.ScreenUtils;
import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.lanvalix.novelverse.databinding.FragmentSearchresultLayoutBinding;
import com.lanvalix.novelverse.view.adapter.BookListAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.fold.recyclyerview.BaseQuickAdapter;
import com.github.landerix.database.table.BookInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.disappoint.decayEuropeanCharmingMarvelous.RetailAdopt;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.grieve.relaxPartialPowerful.ContactAdmitInclude7;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;
import com.star.saganovel.adviceCommentDictionaryAcknowledge.AssistantAgency;
import com.tencent.common.util.StringUtils;

import java.util.List;

import app.analytics.FacebookTracker;
import app.analytics.ResettableState;

public class SouResultFragment extends RetailAdopt<FragmentSearchresultLayoutBinding
        , ContactAdmitInclude7> implements BaseView {
    private BookListAdapter bookAdapter;

    /**
     * Term the shown results belong to; set from the arguments and by submitSearch, and used when
     * reporting search and click events.
     */
    private String keyword;
    /**
     * Keyword from the arguments, never reassigned afterwards; submitSearch compares against it to
     * decide whether the term was typed by the user.
     */
    private String lastKeyword;
    /**
     * Label for how the keyword was chosen, passed in by the caller and replaced by "custom word"
     * in submitSearch; reported with search events.
     */
    private String wordType;
    private String source;
    /**
     * Next page to request: starts at 1, is reset to 1 by refresh and new searches, and is
     * incremented only by onBooksLoaded after a full page.
     */
    private int page = 1;
    /**
     * True only between a full page arriving and the next result; both load-more paths skip the
     * request while it is false.
     */
    private boolean hasMore = false;

    @Override
    public void onPagePause() {
        super.onPagePause();
        FacebookTracker.getInstance().trackPageLeave("search", "search_result_page");
        finishLoading();
    }

    @Override
    public void showError(ApiException ex) {
        super.showError(ex);
        // The offline state is used only when the first page fails without network; an offline
        // failure on a later page, or any online failure, falls through to the empty view with hot
        // words. Example: offline with page at 3 takes the else branch.
        if (!NetworkUtil.isConnected(mContext) && page == 1) {
            binding
                    .emptyView.showState(R.string.error_net_tip, R.drawable.default_no_net);
        } else {
            // 无结果时加载带热门搜索的空布局
            View view = View.inflate(mContext, R.layout.search_nodata_layout, null);
            // The hot-search block starts hidden and is shown by showHotWords only when the word
            // list is non-empty.
            View initView = view.findViewById(R.id.hot_search);
            RecyclerView recyclerView = initView.findViewById(R.id.recyclerView);
            initView.setVisibility(View.GONE);
            int interval = 2;
            int gap = 0;
            // Two spans with orientation 0, which is StaggeredGridLayoutManager.HORIZONTAL.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(interval, gap));
            // Scoped to the host activity, so it sees hot words stored in that activity's
            // AssistantAgency, such as those ToSearchFragment sets; the host must be a
            // FragmentActivity for the cast to succeed.
            AssistantAgency agency = ViewModelProviders.of((FragmentActivity) getHostActivity()).get(AssistantAgency.class);
            LiveData<List<String>> liveData = agency.getHotWords();
            // Observed with this fragment as lifecycle owner; each emission rebuilds the hot-word
            // adapter inside the inflated view.
            liveData.observe(this, words -> showHotWords(initView, recyclerView, words));
            bookAdapter.setEmptyView(view);
        }
        finishLoading();

    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        FacebookTracker.getInstance().trackPageExpose("search", "search_result_page");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_searchresult_layout;
    }

    @Override
    protected void bindListeners() {
        binding.searchView.setOnClickBack(this::closePage);
        binding.searchView.setOnClickSearch(this::submitSearch);
        bookAdapter.setOnItemClickListener(this::onBookItemClick);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshEvent) {
                boolean connected = NetworkUtil.isConnected(mContext);
                if (connected) {
                    boolean canContinue = hasMore;
                    if (canContinue) {
                        // The recycler view is asked whether this page may be requested, and the
                        // page is marked before the request is sent, keyed by page number.
                        boolean refreshed = binding.recyclerView.canRequest(page);
                        if (refreshed) {
                            binding.recyclerView.markRequested(page);
                            ((ContactAdmitInclude7) presenter).getSearchResult(page, binding.searchView.getText().trim(), false);

                        }
                    } else {
                        // Nothing left to load, so the gesture is finished without a request.
                        binding.refreshLayout.finishLoadMore();
                    }
                } else {
                    hideLoading();
                    showToastBottom(getString(R.string.net_connect_tip), ScreenUtils.dp2px(mContext, 50.0F));
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshEvent) {
                boolean connected = NetworkUtil.isConnected(mContext);
                if (connected) {
                    // Pull-to-refresh restarts at page 1 in both the field and the recycler view,
                    // so onBooksLoaded will replace the list rather than append.
                    page = 1;
                    binding.recyclerView.setCurPage(page);
                    ((ContactAdmitInclude7) presenter)
                            .getSearchResult(page, binding.searchView.getText().trim(), false);
                } else {
                    hideLoading();
                    showToastTop(getString(R.string.net_connect_tip), ScreenUtils.dp2px(mContext, 40.0F));

                }
            }
        });
        // Second load-more path driven by the recycler view; loadMore checks only hasMore, not the
        // network or canRequest.
        binding.recyclerView.setOnLoadMoreListener(this::loadMore);
        // Tapping the empty view retries the current page with the search box text.
        binding.emptyView.setOnClickListener(this::retrySearch);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void loadData() {
        // Without arguments, keyword stays null and the page-1 request is still sent with it.
        if (getArgs() != null) {
            keyword = getArgs().getString("search_key");
            // Kept so submitSearch can tell a resubmitted argument keyword from a typed one.
            lastKeyword = keyword;
            wordType = getArgs().getString("search_word_type");
            source = getArgs().getString("search_source");
            binding.searchView.setText(keyword);
            if (bookAdapter != null) {
                bookAdapter.setKeyword(keyword);
            }
        }
        ((ContactAdmitInclude7) presenter).getSearchResult(page, keyword, true);
        // Reported after the request is issued, using the keyword, word type and source just read.
        reportSearchEvent();

    }

    @Override
    protected void initView() {
        super.initView();
        // Top padding of the status-bar height keeps content below the status bar.
        binding.getRoot().setPadding(0, ScreenUtils.getStatusBarHeight(getHostContext()), 0, 0);
        binding
                .recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created here; bindListeners needs it, since it calls
        // setOnItemClickListener without a null check.
        bookAdapter = new BookListAdapter(R.layout.item_booklist_view);
        binding.recyclerView.setAdapter(bookAdapter);
        finishLoading();
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more animations.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        finishLoading();
    }

    @Override
    public void showData(Object data) {
        // data must be a List; its elements are treated as BookInfo.
        onBooksLoaded((List<BookInfo>) data);
        finishLoading();
    }

    private void onBookItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<BookInfo> list = bookAdapter.getData();
        // position indexes straight into the adapter data; an empty list skips navigation and
        // tracking.
        boolean hasData = CollectionUtils2.isNotEmpty(list);
        if (hasData) {
            list.get(position).getBook_id();
            // Opens the reader for the tapped book, then passes keyword, com_book_id and position
            // to the Educate tracking calls.
            SustainJustifyQuotation.startReading(mContext, list.get(position));
            Educate instance = Educate.INSTANCE;
            instance.trackSearchResultClick(keyword, list.get(position).getCom_book_id());
            Educate.INSTANCE.trackBookClick(list.get(position).getCom_book_id(), "search_result_page", "", "", position);
            Educate.INSTANCE.setBookModule("", "", position, "search_result_page");

        }
        finishLoading();
    }

    private void loadMore() {
        boolean canContinue = hasMore;
        if (canContinue) {
            ((ContactAdmitInclude7) presenter)
                    .getSearchResult(page, binding.searchView.getText().trim(), false);

        }
    }

    private void submitSearch(String keywordFromView) {
        // The argument is ignored; the trimmed box text becomes keyword.
        keyword = binding.searchView.getText().trim();
        // 与传入的关键词不同，说明是用户自己输入的
        boolean equal = (TextUtils.equals(lastKeyword, keyword));
        // The comparison is always with the argument keyword: with argument X, submitting Y sets
        // "custom word", and submitting X afterwards leaves it as "custom word" because nothing
        // restores the original type.
        if (!equal) {
            wordType = "custom word";
        }
        boolean isEmpty = (StringUtils.isEmpty(keyword));
        // Empty input only shows a toast; page and results are left as they were.
        if (isEmpty) {
            ToastUtils.showShort(getString(R.string.pp_tip_input_search_key));

        } else {
            boolean notNull = (bookAdapter != null);
            if (notNull) {
                bookAdapter.setKeyword(keyword);
            }
            binding.searchView.commitSearch();
            // Paging is reset in both the view and the field before requesting page 1, so the new
            // results replace the old list.
            binding.recyclerView.setCurPage(1);
            page = 1;
            ((ContactAdmitInclude7) presenter).getSearchResult(1, keyword, true);
            // Reported only after a non-empty submit, reading the updated keyword and wordType.
            reportSearchEvent();

        }

        finishLoading();
    }

    @SensorsDataInstrumented
    private void retrySearch(View view) {
        boolean isConnected = NetworkUtil.isConnected(mContext);
        if (isConnected) {
            ((ContactAdmitInclude7) presenter)
                    .getSearchResult(page, binding.searchView.getText().trim(), true);
        } else {
            ToastUtils.showShort(getString(R.string.net_connect_tip));

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showHotWords(View view, RecyclerView recyclerView, List<String> words) {

        // Null or empty word lists hide the block; otherwise each hot-word tap runs searchKeyword.
        boolean hasData = CollectionUtils2.isNotEmpty(words);
        if (hasData) {
            view.setVisibility(View.VISIBLE);
            ToSearchAdapter hotAdatper = new ToSearchAdapter(words);
            recyclerView.setAdapter(hotAdatper);
            hotAdatper.setListener(word ->
                    searchKeyword(word));
        } else {
            view.setVisibility(View.GONE);
        }
        finishLoading();
    }

    private void searchKeyword(String key) {
        // Resets paging like submitSearch but leaves keyword and wordType unchanged and does not
        // call reportSearchEvent.
        bookAdapter.setKeyword(key);
        binding.searchView.setText(key);
        binding.searchView.commitSearch();
        binding.recyclerView.setCurPage(1);
        page = 1;
        ((ContactAdmitInclude7) presenter).getSearchResult(page, key, true);

    }

    public void onBooksLoaded(List<BookInfo> books) {
        // Local copy taken before this.page is incremented below, so every check here uses the
        // page these books belong to.
        int page = this.page;
        boolean isEmpty = CollectionUtils2.isEmpty(books);
        // 第一页且无数据时显示空视图
        boolean shouldShowEmpty = page == 1 && isEmpty;
        // An empty first page swaps the refresh layout for the empty view; any other result shows
        // the list.
        binding.refreshLayout.setVisibility
                (shouldShowEmpty
                        ? View.GONE
                        : View.VISIBLE
                );
        binding.emptyView.setVisibility
                (shouldShowEmpty
                        ? View.VISIBLE
                        : View.GONE
                );
        // Cleared first so that only a full page re-enables loading more.
        hasMore = false;
        binding.recyclerView.updatePage(page);
        boolean first = (page == 1);
        if (first) {
            // Page 1 replaces the adapter data and reports whether any books came back; later
            // pages append.
            bookAdapter.setNewData(books);
            int freeListCount = CollectionUtils2.size(books);
            Educate.INSTANCE.trackSearchResult(
                    keyword,
                    wordType,
                    freeListCount > 0,
                    AccountUtils.isMarked());
            // The mark is cleared after being reported, so later reports see it unset.
            if (AccountUtils.isMarked()) {
                AccountUtils.clearMark();
            }
        } else {
            bookAdapter.addData(books);
        }
        // 满一页（10 条）时认为还有下一页
        boolean reachTop = (books != null && books.size() >= 10);
        // Example: 10 books on page 1 set hasMore and move page to 2; 7 books leave hasMore false
        // and page at 1. A null list counts as empty.
        if (reachTop) {
            hasMore = true;
            this.page++;
        }
        // The load-more footer state follows hasMore.
        RefreshUtil.updateLoadMore(hasMore, binding.refreshLayout);
        finishLoading();
    }

    public void finishLoading() {
        new ResettableState().resetByteAndInt();
    }

    /**
     * Reads the keyword, wordType and source fields, so callers set them first.
     */
    private void reportSearchEvent() {
        Educate.INSTANCE.trackSearch(keyword, wordType, source, AccountUtils.isMarked());

        finishLoading();
    }
}
