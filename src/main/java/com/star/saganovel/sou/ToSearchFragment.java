/*
 * Search entry page: it shows a hint, server hot words and locally stored search history, and
 * opens SouResultFragment when the user submits. The presenter delivers hot words to showData,
 * which fills the hot list, sets the default hint and stores the words in the activity-scoped
 * AssistantAgency. Submitting from the box, a hot word or a history row sets wordType and calls
 * openResults, which passes key, wordType and source in the argument bundle. The text watcher
 * keeps the hint empty while the box has text, which onSearchSubmit relies on when choosing
 * between hint and typed text.
 */
package com.star.saganovel.sou;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.base.fragment.BaseCustomFragment;
import com.baidu.baselibrary.fragment.FragmentBuilder;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.lanvalix.novelverse.databinding.FragmentSearchBinding;
import com.lanvalix.novelverse.view.adapter.HistoryRecordAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.fold.recyclyerview.BaseQuickAdapter;
import com.github.landerix.model.HotSearch;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.disappoint.decayEuropeanCharmingMarvelous.RetailAdopt;
import com.star.grieve.relaxPartialPowerful.Substitute;
import com.star.saganovel.R;
import com.star.saganovel.adviceCommentDictionaryAcknowledge.AssistantAgency;
import com.tencent.common.util.StringUtils;

import app.reader.ActivityFilter;

import java.util.Collections;
import java.util.List;

import app.analytics.FacebookTracker;

public class ToSearchFragment extends RetailAdopt<FragmentSearchBinding, Substitute>
        implements BaseView<HotSearch> {
    /**
     * Server default hint; null until showData gets hot words, and restored by textWatcher
     * whenever the box is emptied.
     */
    private String defaultHint;
    /**
     * How the submitted term was chosen; set by each submit path right before openResults.
     */
    private String wordType;
    /**
     * Search source from the arguments, forwarded unchanged to the result page.
     */
    private String source;
    // 输入框清空时显示默认提示词
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean noSearchView = binding.searchView == null;
            if (noSearchView) return;
            // Empty text restores the default hint and any typed text clears the hint, which
            // onSearchSubmit depends on.
            boolean isEmptyAndNotNull = s != null && s.length() == 0;
            if (isEmptyAndNotNull) {
                binding.searchView.setTextHint(defaultHint);
            } else {
                binding.searchView.setTextHint("");
            }
        }
    };

    @Override
    public void showData(HotSearch data) {
        // No data or an empty hot list hides the whole hot-search section.
        if (data == null || CollectionUtils2.isEmpty(data.getHot())) {
            binding.hot.container.setVisibility(View.GONE);
        } else {
            binding.hot.container.setVisibility(View.VISIBLE);
            defaultHint = data.getDefaultX();
            // Applies the default hint only when no hint came from the arguments and no text was typed.
            if (TextUtils.isEmpty(binding.searchView.getTextHint())
                    && TextUtils.isEmpty(binding.searchView.getText())) {
                binding.searchView.setTextHint(defaultHint);
            }
            List<String> hots = data.getHot();
            // Skips building the list once the page has been destroyed.
            boolean checkYes = !isPageDestroyed() && !CollectionUtils2.isEmpty(hots);
            if (checkYes) {
                // 热门搜索词 recycleView
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
                // Direction 0 and justify 0 are the Flexbox ROW and FLEX_START values, so words
                // are laid out in rows starting at the leading edge.
                flexboxLayoutManager.setFlexDirection(0);
                flexboxLayoutManager.setJustifyContent(0);
                binding.hot.recyclerView.setLayoutManager(flexboxLayoutManager);
                // 传入热门搜索的词列表
                ToSearchAdapter hotAdatper = new ToSearchAdapter(hots);
                binding.hot.recyclerView.setAdapter(hotAdatper);
                if (getHostActivity() != null) {
                    AssistantAgency agency = ViewModelProviders.of((FragmentActivity) getHostActivity()).get(AssistantAgency.class);
                    // Stores the words in the activity-scoped view model, where SouResultFragment
                    // reads them for its no-results view.
                    agency.setHotWords(hots);
                }
                hotAdatper.setListener(word -> onHotWordClick(word));

            }
        }


    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // 加载相关搜索记录
        loadHistory();
        // Marks this page as current for ActivityFilter before recording the page exposure.
        ActivityFilter.setCurrentPage("search");

        FacebookTracker.getInstance().trackPageExpose("search", "search_page");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;

    }

    @Override
    protected void bindListeners() {
        binding.searchView.setOnClickBack(this::closePage);
        binding.searchView.setOnClickSearch(this::onSearchSubmit);
        EditText editText = binding.searchView.getEt_search();
        if (editText != null) {
            // Removed again in onPageDestroyView, so each registration is paired with a removal.
            editText.addTextChangedListener(textWatcher);
        }
        binding.hotHistory.clearView.setOnClickListener(this::onClearClick);

    }

    @Override
    public boolean onBackPressed() {
        // Closes the page and returns true to consume the back press.
        finish();
        return true;
    }

    @Override
    protected void loadData() {
        // Requests hot words, which arrive in showData, and fills the history list.
        presenter.getHotSearchData(true);
        loadHistory();
    }

    @Override
    protected void initView() {
        super.initView();
        // 获取传递过来的搜索词
        String searchHint = "";
        // These argument keys differ from the result page's: SEARCH_KEY supplies the hint, not a
        // search term.
        if (getArgs() != null) {
            searchHint = getArgs().getString("SEARCH_KEY");
            source = getArgs().getString("search_source");
        }
        // The hint is set before any hot words arrive, so showData keeps an argument hint instead
        // of the default.
        binding.searchView.setTextHint(searchHint);
        binding.hotHistory.titleView.setText(R.string.pp_history_search);
        binding.hotHistory.clearView.setVisibility(View.VISIBLE);
        // The hot section stays hidden until showData has words.
        binding.hot.container.setVisibility(View.GONE);
    }

    @Override
    public void onPageDestroyView() {
        super.onPageDestroyView();
        EditText editText = binding.searchView.getEt_search();
        if (editText != null) {
            editText.removeTextChangedListener(textWatcher);
        }
        // Page leave is recorded here, while exposure is recorded on every resume.
        FacebookTracker.getInstance().trackPageLeave("search", "search_page");
    }

    private void onSearchSubmit(String search) {
        // 默认词
        String key = binding.searchView.getTextHint().trim();
        // Example: with an empty box showing a hint, the hint becomes the key, is copied into the
        // box and gets the default_word type; typed text has cleared the hint, so the typed text
        // is used with "custom word".
        boolean isEmpty = StringUtils.isEmpty(key);
        if (isEmpty) {
            // 搜索框里边的词
            key = binding.searchView.getText().trim();
            wordType = "custom word";
        } else {
            binding.searchView.setText(key);
            wordType = mContext.getString(R.string.default_word);
        }

        boolean emptyFinal = StringUtils.isEmpty(key);
        // When both sources are empty, a toast is shown and there is no navigation.
        if (emptyFinal) {
            ToastUtils.showShort(getString(R.string.pp_tip_input_search_key));

        } else {
            openResults(key);
        }
    }

    @SensorsDataInstrumented
    private void onClearClick(View view) {
        // Clears stored records and hides the history block without rebuilding its list.
        binding.searchView.clearRecords();
        binding.contentLayout.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onHotWordClick(String hotWord) {
        // Puts the word in the box and commits it before opening results with the hot_word type.
        binding.searchView.setText(hotWord);
        binding.searchView.commitSearch();
        wordType = mContext.getString(R.string.hot_word);
        openResults(hotWord);
    }

    private void onHistoryItemClick(HistoryRecordAdapter adapter, BaseQuickAdapter hstAdapter, View view, int position) {
        // The adapter's data at this position is cast to String.
        String key = (String) adapter.getData().get(position);
        binding.searchView.setText(key);
        binding.searchView.commitSearch();
        wordType = mContext.getString(R.string.history_word);
        openResults(key);
    }

    private void onHistoryItemFill(HistoryRecordAdapter adapter, BaseQuickAdapter hstAdapter, View view, int position) {
        String key = (String) adapter.getData().get(position);
        // A child-view tap on a history row deletes that record and rebuilds the list.
        binding.searchView.deleteRecord(key);
        loadHistory();
    }

    private void loadHistory() {
        // 取整个历史记录表
        List<String> history = binding.searchView.getRecords();
        boolean isEmpty = CollectionUtils2.isEmpty(history);
        // Visibility is set twice; the second call, from the cursor count of queryRecords with an
        // empty string, is the one that stays.
        binding.contentLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        Cursor record = binding.searchView.queryRecords("");
        binding.contentLayout.setVisibility(record.getCount() > 0
                ? View.VISIBLE : View.GONE);
        // 倒序
        Collections.reverse(history);
        binding.hotHistory.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new adapter is built on every call, and the row listeners capture this instance for
        // their data lookup.
        HistoryRecordAdapter adapter = new HistoryRecordAdapter(R.layout.item_hot_search, history);
        binding.hotHistory.recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((hstAdapter, view, position) ->
                onHistoryItemFill(adapter, hstAdapter, view, position));
        adapter.setOnItemClickListener((hstAdapter, view, position) ->
                onHistoryItemClick(adapter, hstAdapter, view, position));


    }

    private void openResults(String key) {
        // Search tracking needs the host activity; without it tracking is skipped, but navigation
        // still happens.
        if (getHostActivity() != null) {
            FacebookTracker.getInstance().trackSearch(getHostActivity(), key);
        }
        Bundle bundle = new Bundle();
        // These keys match those SouResultFragment.loadData reads; each caller sets wordType
        // before calling here.
        bundle.putString("search_key", key);
        bundle.putString("search_word_type", wordType);
        bundle.putString("search_source", source);

        BaseCustomFragment fragment = FragmentBuilder.create(SouResultFragment.class, bundle);
        getPageHost().startFragment(fragment);
    }
}
