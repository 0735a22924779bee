/*
 * Screen listing the user's past feedback, loaded page by page through the presenter, with
 * pull-to-refresh and load-more. Every load path resets or reads pageIndex and ends in showData.
 * That method fills the shared feedbackList, toggles the empty-state views and decides from the
 * result size whether another page exists. Reloads from page 1 are also triggered by an
 * EventMessage of type 1 carrying true and by a FeedbackSentEvent. The submit button opens
 * SendFeedbackActivity, and tapping a row opens the detail screen.
 */
package com.star.help.feedback;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.baselibrary.base.BaseActivity;
import com.baidu.baselibrary.base.RecyclerViewBaseAdapter;
import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.util.ActivityAnimUtils;
import com.baidu.baselibrary.util.RefreshUtil;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.lanvalix.novelverse.databinding.ModuleLayoutFeedbackBinding;
import com.github.landerix.app.FeedbackBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.grieve.relaxPartialPowerful.UprightSupplement8;
import com.star.saganovel.R;
import com.star.saganovel.feedback.FankuiAaAdapter;
import com.star.discount.victorExtentAutonomousTransmit.Humble;

import event.FeedbackSentEvent;

import java.util.ArrayList;
import java.util.List;

import message.EventMessage;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class FeedbackListActivity extends BaseActivity<ModuleLayoutFeedbackBinding, UprightSupplement8> implements BaseView<List<FeedbackBean>> {
    /**
     * Owned by this activity and handed to the adapter, so clearing or filling it here changes
     * what the list shows.
     */
    private final List<FeedbackBean> feedbackList = new ArrayList<>();
    private RecyclerViewBaseAdapter<FeedbackBean> adapter;
    /**
     * Next page to request, starting at 1; showData advances it only after a full page arrives.
     */
    private int pageIndex = 1;
    /**
     * True only when the last page received was full; load-more uses it to decide whether to
     * request again.
     */
    private boolean hasMore = false;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_layout_feedback;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        contentBinding.titleBar.setTitle(getString(R.string.feedback));
    }

    @Override
    protected void setupViews() {
        presenter.getAllFeedbackProblems(pageIndex, true);
    }

    @Override
    protected void setClickListeners() {
        super.setClickListeners();
        binding.problemRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here, so loadData, which registers the item click on it, must run
        // after this method.
        binding.problemRecyclerView.setAdapter(adapter = new FankuiAaAdapter(R.layout.item_feedback, this, feedbackList, true));
    }

    @Override
    protected void loadData() {
        adapter.setOnItemClickListener(this::onItemClick);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, so showData will replace the list rather
                // than append.
                pageIndex = 1;
                presenter.getAllFeedbackProblems(pageIndex, false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When the last page was short, no request is made and the footer is switched to
                // its no-more state at once.
                if (hasMore) {
                    presenter.getAllFeedbackProblems(pageIndex, false);
                } else {
                    RefreshUtil.setHasMore(false, binding.refreshLayout);
                }
            }
        });

        binding.feedbackSendBtn.setOnClickListener(this::onSubmitClick);
    }

    @Subscribe(priority = 110, threadMode = ThreadMode.POSTING)
    @Keep
    public void onEvent(EventMessage<Boolean> msg) {
        // Only type 1 messages whose payload is true trigger a reload; any other message is
        // ignored.
        if (msg != null && msg.type == 1 && msg.data) {
            pageIndex = 1;
            presenter.getAllFeedbackProblems(pageIndex, false);
        }
    }

    @Override
    protected void onNetworkRetry() {
        super.onNetworkRetry();
        presenter.getAllFeedbackProblems(pageIndex, true);
    }

    @Override
    public void showData(List<FeedbackBean> problemBeans) {
        // Cleared first so that an empty or short page ends paging unless the size check below
        // sets it again.
        hasMore = false;
        // Empty state only counts on the first page. An empty page 3 keeps the existing rows
        // visible, while an empty page 1 hides the list and shows the image and tip.
        boolean emptyData = pageIndex == 1 && CollectionUtils2.isEmpty(problemBeans);
        binding.refreshLayout.setVisibility(emptyData ? View.GONE : View.VISIBLE);
        binding.feedbackImage.setVisibility(emptyData ? View.VISIBLE : View.GONE);
        binding.feedbackTip.setVisibility(emptyData ? View.VISIBLE : View.GONE);
        if (CollectionUtils2.isNotEmpty(problemBeans)) {
            if (pageIndex == 1) {
                feedbackList.clear();
                feedbackList.addAll(problemBeans);
                adapter.notifyDataSetChanged();
            } else {
                // Later pages go through the adapter's addData, which appends to the list it holds.
                adapter.addData(problemBeans);
            }
            // 满一页时还有下一页
            if (problemBeans.size() >= 10) {
                // Example: 10 items on page 1 set hasMore and move pageIndex to 2; 7 items leave
                // hasMore false and pageIndex unchanged.
                hasMore = true;
                pageIndex += 1;
            }
        }
        // Syncs the refresh layout's footer with hasMore after every load, including empty ones.
        RefreshUtil.setHasMore(hasMore, binding.refreshLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendFeedbackEvent(FeedbackSentEvent event) {
        //新发起反馈事件
        pageIndex = 1;
        // Reloads from page 1 so the feedback just sent appears at the top of the list.
        presenter.getAllFeedbackProblems(pageIndex, false);
    }


    @Override
    public void hideLoading() {
        // Both are finished because the same loading callback ends either a refresh or a
        // load-more.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so the closing animation replaces the default exit
        // transition.
        ActivityAnimUtils.overrideTransition(this, R.anim.anim_none, R.anim.push_right_out);
    }

    private void onItemClick(RecyclerViewBaseAdapter.MyViewHolder holder, int position, FeedbackBean data) {
        openDetail(data);
    }

    @SensorsDataInstrumented
    private void onSubmitClick(View view) {
        // Passes 5 as fromType, which SendFeedbackActivity sends along with the feedback.
        SendFeedbackActivity.start(this, 5);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openDetail(FeedbackBean problem) {
        Humble.Companion.start(this, problem);
    }
}
