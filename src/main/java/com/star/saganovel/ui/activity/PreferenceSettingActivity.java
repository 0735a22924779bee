/*
 * Shows the reading-preference tag picker and decides where the user goes once tags are saved or
 * skipped, or the screen is left. The launch extra isFromMine hides the skip button, shows the
 * title bar and turns off the jump to MajorDeposit; otherwise the save reply, skip, back press and
 * a failed login each start MajorDeposit with the launch extras. setupViews asks the presenter for
 * tags, which come back through showData. A confirm in the tag view reaches saveTags, which saves
 * straight away when a token exists or first goes through ensureLogin. The save reply arrives in
 * showState, and showEmpty shows a failure toast.
 */
package com.star.saganovel.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.baselibrary.base.BaseActivity;
import com.baidu.baselibrary.request.ApiException;
import com.tencent.common.util.PreferencesUtil;
import com.baidu.baselibrary.util.ScreenUtils;
import com.baidu.baselibrary.util.AccountUtils;
import com.lanvalix.novelverse.databinding.ActivityPreferenceSettingBinding;
import com.github.landerix.app.StateBean;
import com.github.landerix.model.PreferenceTagBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.grieve.relaxPartialPowerful.Considerable7;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import app.network.ResponseCallback;

import app.reader.ActivityFilter;

import login.LoginManager2;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

import app.ui.list.PreferenceTagView;

import navigation.ActivityJumper;

/**
 * 阅读偏好设置
 */
public class PreferenceSettingActivity extends BaseActivity<ActivityPreferenceSettingBinding, Considerable7> implements PreferenceTagView {

    //是否来源于个人中心
    private boolean isFromMine;
    //跳转时原樣传递的参数
    private Bundle extras;
    /**
     * Shows the skip button again when not opened from the personal centre, which also covers a
     * launch with no extras, where isFromMine keeps its default of false.
     */
    @Override
    public void showData(PreferenceTagBean tagBean) {
        //展示偏好设置
        binding.preferenceTagView.setPreferenceTag(tagBean);
        binding.preferenceTagView.setVisibility(View.VISIBLE);
        if (!isFromMine){
            binding.tvSkip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showState(StateBean stateBean) {
        // The content of stateBean is not checked: any state reply counts as a finished save, so
        // the screen navigates and then closes itself.
        ActivityFilter.refresh();
        //跳转到对应界面
        navigateToHome();
        finish();
    }

    @Override
    public void showEmpty() {
        //弹窗提示
        showToast(getString(R.string.pp_submit_fail));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preference_setting;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState){
        //获取参数
        extras = getIntent().getExtras();
        // With no extras, isFromMine stays false and the title bar and skip button keep their
        // layout defaults until showData runs.
        if (extras != null){
            //参数
            isFromMine = extras.getBoolean("isFromMine");

            //标题布局
            contentBinding.titleBar.setVisibility(isFromMine ? View.VISIBLE : View.GONE);
            contentBinding.titleBar.setTitle(getString(R.string.pp_reading_preference));

            //跳过按钮
            binding.tvSkip.setVisibility(isFromMine ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void setupViews() {
        presenter.getUserTags();
    }

    @Override
    protected void loadData() {
        //下次再设置
        binding.tvSkip.setOnClickListener(view -> onSkipClick(view));
        //下一步---保存
        binding.preferenceTagView.setConfirmClickListener(selectTags -> saveTags(selectTags));
    }

    /**
     * Stores true under preference_tag_skip before leaving, so the skip is recorded even when
     * isFromMine suppresses the jump.
     */
    @SensorsDataInstrumented
    private void onSkipClick(View view) {
        //设置跳过
        PreferencesUtil.put("preference_tag_skip", true);
        navigateToHome();
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //保存标签
    private void saveTags(List selectTags) {
        // An empty or missing token sends the save through the login path first.
        if (!TextUtils.isEmpty(AccountUtils.getToken())){
            //保存标签到远程
            presenter.saveUserTags(selectTags);
        } else {
            //获取令牌
            submitTagsRemote(selectTags);
        }
    }

    //提交偏好标签到远程
    private void submitTagsRemote(List<? extends PreferenceTagBean.TagBean> selectTags) {
        // On success the tags are saved and showState finishes the screen. On error it only
        // navigates without finishing, and when isFromMine is true nothing visible happens.
        LoginManager2.getInstance().ensureLogin(new ResponseCallback() {
            @Override
            public void onResponse(Response<ResponseBody> response) {
                //提交标签保存
                presenter.saveUserTags(selectTags);
            }

            @Override
            public void onError(ApiException error) {
                navigateToHome();
            }
        });
    }

    //跳转到首页
    private void navigateToHome() {
        // Opened from the personal centre, this does nothing and the caller's finish simply
        // returns to the previous screen.
        if (!isFromMine){
            // A bundle is created on demand so ActivityJumper always receives a non-null one, and
            // the same bundle is then reused by later calls.
            if (extras == null){
                extras = new Bundle();
            }
            //跳转到界面
            ActivityJumper.start(this, MajorDeposit.class, extras);
        }

    }

    @Override
    public void onBackPressed(){
        //跳转到首页
        navigateToHome();
        // The home screen is started before super closes this activity.
        super.onBackPressed();
    }

    @Override
    public void showError(ApiException exception) {
        super.showError(exception);
    }

    @Override
    protected void setClickListeners() {
        super.setClickListeners();
        //设置间距
        binding.getRoot().setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
    }
}
