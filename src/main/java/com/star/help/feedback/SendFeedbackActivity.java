/*
 * Screen where a logged-in user picks a problem type, describes the problem and leaves a contact,
 * then sends it through the presenter. The static starters put the origin type and, optionally,
 * book and chapter details into the intent. setupViews reads them back, or redirects to login when
 * no account is logged in. Problem types load from the presenter and preselect the first entry. On
 * success a FeedbackSentEvent is posted before the screen closes.
 */
package com.star.help.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.baselibrary.base.BaseActivity;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.baidu.baselibrary.util.EventBusUtils;
import com.lanvalix.novelverse.databinding.ModuleLayoutSendFeedbackBinding;
import com.blankj.utilcode.util.ToastUtils;
import com.github.landerix.app.ProblemBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.grieve.relaxPartialPowerful.ExtendPaint;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;
import com.star.saganovel.ui.activity.LoginActivity;

import event.FeedbackSentEvent;

import java.util.List;

import login.LoginManager2;

import view.SendFeedbackView;

public class SendFeedbackActivity extends BaseActivity<ModuleLayoutSendFeedbackBinding, ExtendPaint> implements SendFeedbackView {
    /**
     * Empty until the problem types load or one is picked; it is sent as-is even if no types came
     * back.
     */
    private String problemId = "";
    private int fromType;
    private String bookId = "";
    private String chapterId = "";
    private int chapterIndex;

    /**
     * The extra keys written by all three starters must match those read in setupViews.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SendFeedbackActivity.class);
        intent.putExtra("fromType", type);
        context.startActivity(intent);
    }

    public static void startWithBook(Context context, int type, String bookId) {
        Intent intent = new Intent(context, SendFeedbackActivity.class);
        intent.putExtra("fromType", type);
        intent.putExtra("bookId", bookId);
        context.startActivity(intent);
    }

    public static void startWithChapter(Context context, int fromType, String bookId, String chapterId, int chapterIndex) {
        Intent intent = new Intent(context, SendFeedbackActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("bookId", bookId);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("chapterIndex", chapterIndex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_layout_send_feedback;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        contentBinding.titleBar.setTitle(getString(R.string.send_feedback));
    }

    @Override
    protected void setupViews() {
        // A guest is sent to login and this screen finishes; return stops the extras from being
        // read or problems from being requested.
        if (!LoginManager2.getInstance().isAccountLogin()) {
            Educate.setPageLocation("send_feedback");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        if (getIntent() != null) {
            fromType = getIntent().getIntExtra("fromType", 0);
            // getStringExtra returns null when a starter did not put the key, so bookId and
            // chapterId can be null here despite their "" defaults.
            bookId = getIntent().getStringExtra("bookId");
            chapterId = getIntent().getStringExtra("chapterId");
            chapterIndex = getIntent().getIntExtra("chapterIndex", 0);
        }
        presenter.getFeedBackProblems();
    }

    @Override
    protected void loadData() {
        binding.sendFeedbackSubmit.setOnClickListener(this::onSubmitClick);
    }

    /**
     * 点击提交
     */
    @SensorsDataInstrumented
    private void onSubmitClick(View view) {
        submitFeedback();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    private void onProblemSelected(ProblemBean bean) {
        // Called by the problem group whenever the user picks a type, replacing the default first
        // id.
        problemId = bean.id;
    }

    @Override
    public void onSubmitSuccess() {
        // Posted before finish so the feedback list, which subscribes to this event, reloads from
        // page 1.
        EventBusUtils.post(new FeedbackSentEvent());
        ToastUtils.showShort(R.string.pp_submitted);
        finish();
    }

    @Override
    protected void onNetworkRetry() {
        super.onNetworkRetry();
        presenter.getFeedBackProblems();
    }

    @Override
    public void onProblemsLoaded(@NonNull List<? extends ProblemBean> problemBeans) {
        // The raw cast lets the wildcard list be passed to setProblems.
        binding.problemTypeGroup.setProblems((List) problemBeans);
        if (CollectionUtils2.isNotEmpty(problemBeans)) {
            // Defaults to the first type so a user who never taps a chip still submits a valid
            // problem id.
            problemId = problemBeans.get(0).id;
        }
        // Registered after the problems are set, so picks are only reported for the loaded list.
        binding.problemTypeGroup.setProblemGroupListener(this::onProblemSelected);
    }

    private void submitFeedback() {
        // Validation trims the text, so input made only of spaces counts as empty and shows a
        // toast instead of being sent.
        if (TextUtils.isEmpty(binding.feedbackDes.getText().toString().trim())) {
            ToastUtils.showShort(getString(R.string.pp_problem_null_tip));
            return;
        }

        if (TextUtils.isEmpty(binding.feedbackContact.getText().toString().trim())) {
            ToastUtils.showShort(getString(R.string.pp_email_null_hint));
            return;
        }

        // The description and contact are sent untrimmed, as typed; only the emptiness check
        // trims.
        presenter.sendFeedBack(problemId, binding.feedbackDes.getText().toString(),
                binding.feedbackContact.getText().toString(), fromType, bookId, chapterId, chapterIndex);
    }
}
