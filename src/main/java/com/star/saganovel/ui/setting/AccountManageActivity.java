/*
 * Edits the signed-in user's nickname, sex, birthday and email, and sends them through the
 * presenter. setupViews fills the form from LoginManager2's user, and loadData wires the
 * listeners. Every edit goes through recordChange, which stores the value in changedFields, sets
 * infoChanged only while the nickname is non-empty, and recolours the save button. onSaveClick
 * calls submitChanges only when infoChanged is set. The presenter answers through showData, which
 * resets the edit state and closes the screen, or through showError, which shows a failure toast.
 * EventBus messages of type 1 or 2 that carry true also close the screen.
 */
package com.star.saganovel.ui.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.baidu.baselibrary.base.BaseActivity;
import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.util.ActivityAnimUtils;
import com.baidu.baselibrary.util.AppRestartUtils;
import com.lanvalix.novelverse.databinding.ActivityAccountManageBinding;
import com.blankj.utilcode.util.ToastUtils;
import com.github.landerix.user.AccountInfo;
import com.github.landerix.user.User;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.grieve.relaxPartialPowerful.DeceivePrisoner;
import com.star.saganovel.R;
import com.star.saganovel.radio.RevivalImpressRelevant6;
import com.tencent.common.util.StringUtils;
import com.tencent.common.util.TimeUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.reader.LocaleUtils;

import app.glide.ImageLoader;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import login.LoginManager2;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;

import app.analytics.LoadingDialogHelper;

import api.ApiConfig;

import org.greenrobot.eventbus.Subscribe;

import message.EventMessage;

import app.dialog.TipDialogManager;
import com.star.profile.ChangeSexDialog;
import com.star.saganovel.successfulImprovement.energy.CertaintyCalculatorStayTerrible;

import file.FilePathUtils;

import span.TermsLinkFactory;

public class AccountManageActivity extends BaseActivity<ActivityAccountManageBinding, DeceivePrisoner> implements BaseView<AccountInfo> {

    /**
     * Multipart form that submitChanges fills from changedFields. It is set to null after a
     * successful save, recreated by recordChange on the next edit, and submitChanges does nothing
     * while it is null.
     */
    MultipartBody.Builder formBuilder;
    /**
     * Read only in submitChanges, where it is the body type given to an "avatar" entry.
     */
    private RequestBody avatarMediaType;

    /**
     * True when a change has been recorded and the nickname is non-empty. It gates onSaveClick and
     * picks the save button's colours.
     */
    private boolean infoChanged = false;

    /**
     * 用户更改好的信息: nickname, sex, birthday, email, avatar
     */
    private final HashMap<String, String> changedFields = new HashMap<>();

    /**
     * Current sex code, set by updateSexLabel from the user or from the dialog, and sent as-is by
     * submitChanges.
     */
    int sex;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        showEmptyMessage(getString(R.string.pp_string_profile));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void setupViews() {
        formBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        User user = LoginManager2.getInstance().getUser();
        bindUser(user);

        // LinkMovementMethod lets the clickable spans built by TermsLinkFactory receive taps.
        binding.agreementText.setMovementMethod(new LinkMovementMethod());
        binding.agreementText.setText(TermsLinkFactory.build(this::onTermsClick, this::onPrivacyClick));
    }

    @Override
    protected void loadData() {
        binding.saveButton.setOnClickListener(this::onSaveClick);
        binding.sexLayout.setOnClickListener(this::onSexClick);
        binding.birthdayLayout.setOnClickListener(this::onBirthdayClick);
        binding.deleteAccountText.setOnClickListener(this::onDeleteAccountClick);

        binding.nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                // A cleared nickname turns saving off and is not recorded, so the last non-empty
                // name stays in changedFields.
                if (TextUtils.isEmpty(name)) {
                    infoChanged = false;
                    refreshSaveButton();
                } else {
                    recordChange("name", name);
                }

            }
        });
        binding.emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The email is recorded even when empty, so clearing it still counts as a change
                // while a nickname is filled in.
                recordChange("email", s.toString());

            }
        });
    }

    /**
     * 服务条款
     */
    @SensorsDataInstrumented
    private void onTermsClick(View view) {
        // Opens the same terms URL that AboutUsActivity builds, via this class's own
        // buildPolicyUrl.
        String url = buildPolicyUrl(false);
        CertaintyCalculatorStayTerrible.startWithTitle(AccountManageActivity.this, url, getString(R.string.terms_service));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 隐私政策
     */
    @SensorsDataInstrumented
    private void onPrivacyClick(View view) {
        String url = buildPolicyUrl(true);
        CertaintyCalculatorStayTerrible.startWithTitle(AccountManageActivity.this, url, getString(R.string.privacy_policy));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 保存信息:
     */
    @SensorsDataInstrumented
    private void onSaveClick(View view) {
        // Without a pending change the click is only tracked and nothing is submitted.
        if (!infoChanged) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        submitChanges();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 生日
     */
    @SensorsDataInstrumented
    private void onBirthdayClick(View view) {
        showDatePicker();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDeleteAccountClick(View view) {
        startActivity(new Intent(this, RevivalImpressRelevant6.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 生日选择
     */
    private void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based and nothing is zero-padded: year 2001, month 0, day 5 gives
        // "2001-1-5".
        binding.birthdayText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        recordChange("birthday", binding.birthdayText.getText().toString());
    }

    /**
     * 性别
     */
    @SensorsDataInstrumented
    private void onSexClick(View view) {
        showSexDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 性别选择
     */
    private void onSexSelected(int selectedSex) {
        // The label update also stores the value in sex, which the request reads later; the change
        // is recorded afterwards.
        updateSexLabel(selectedSex);
        recordChange("sex", String.valueOf(selectedSex));
    }

    private void showResult(boolean isFinish, String content) {
        if (isFinish) {
            // finish runs before the toast, so the message still appears as the screen closes.
            finish();
        }
        ToastUtils.showShort(content);
    }

    /**
     * 生日
     */
    private void showDatePicker() {
        // The picker starts on the shown birthday when it parses to a date; otherwise it starts on
        // today.
        Calendar calendar = Calendar.getInstance();

        String birthStr = binding.birthdayText.getText().toString();
        if (!StringUtils.isTrimEmpty(birthStr)) {
            try {
                Date date = TimeUtils.parse(binding.birthdayText.getText().toString());
                if (date != null) {
                    calendar.setTime(date);
                }
            } catch (ParseException | java.text.ParseException e) {
                e.printStackTrace();
            }

        }

        DatePickerDialog dpd = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {
            AccountManageActivity.this.onDateSet(view, year, monthOfYear, dayOfMonth);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpd.setAccentColor(getResources().getColor(R.color.colorAccent));
        dpd.setThemeDark(false);
        dpd.vibrate(true);
        dpd.showYearPickerFirst(false);
        dpd.setVersion(DatePickerDialog.Version.VERSION_2);
        dpd.show(getSupportFragmentManager(), "date_pick_dialog");
    }

    /**
     * 提交修改
     */
    private void submitChanges() {
        // The builder is null after a successful save until the next edit recreates it.
        if (formBuilder == null) {
            return;
        }
        for (Map.Entry<String, String> entry : changedFields.entrySet()) {
            if ("avatar".equals(entry.getKey())) {
                formBuilder.addFormDataPart(entry.getKey(), entry.getValue(), avatarMediaType);
            } else {
                formBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // OkHttp's build() throws IllegalStateException when no parts were added. With nothing
        // recorded, the method therefore returns before the loading dialog appears.
        try {
            formBuilder.build();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
        LoadingDialogHelper.showDefaultLoading();
        // The request sends the current texts of the nickname, birthday and email fields plus the
        // sex field, not the map entries. The third argument is null and the last is an empty
        // string.
        if (binding.nicknameEdit.getText() != null && binding.emailEdit.getText() != null) {
            presenter.modifyUserInfo(binding.nicknameEdit.getText().toString(), sex, null, binding.birthdayText.getText().toString(), binding.emailEdit.getText().toString(), "");

        }
    }


    /**
     * 修改性别
     */
    private void updateSexLabel(int selectedSex) {
        this.sex = selectedSex;
        // A value other than 1, 2 or 0 still updates sex but leaves the label unchanged.
        if (selectedSex == 1) {
            binding.sexText.setText(R.string.pp_sex_boy_brief);
        } else if (selectedSex == 2) {
            binding.sexText.setText(R.string.pp_sex_girl_brief);
        } else if (selectedSex == 0) {
            binding.sexText.setText(R.string.pp_rather_not_say);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindUser(User user) {
        if (user != null) {
            ImageLoader.loadImageWithPlaceholder(binding.avatarImage, user.avatar, R.drawable.ic_default_user);
            binding.nicknameEdit.setText(user.nickname);
            binding.idText.setText("ID " + user.account_id);
            updateSexLabel(user.sex);
            // A missing birthday is written back into user.birthday as 2000-01-01, so the field
            // and the date picker start at that date.
            if (StringUtils.isEmpty(user.birthday)) {
                user.birthday = "2000-01-01";
            }
            binding.birthdayText.setText(user.birthday);
            if (!TextUtils.isEmpty(user.email)) {
                binding.emailEdit.setText(user.email);
            }
        }
    }

    @Override
    public void showError(ApiException e) {
        // Any API error shows the save-failed toast and keeps the screen open.
        showToast(R.string.pp_save_fail, false);
    }

    private void showToast(int messageId, boolean isFinish) {
        String text = getString(messageId);
        // Posting to the UI thread lets showData and showError call this from any thread.
        runOnUiThread(() -> showResult(isFinish, text));
    }

    private void refreshSaveButton() {
        binding.saveButton.setBackgroundResource(infoChanged ? R.drawable.radius_accent_10dp : R.drawable.radius_efefef_10dp);
        binding.saveButton.setTextColor(ContextCompat.getColor(this, infoChanged ? R.color.white : R.color.pp_color_D8D8D8));
    }

    /**
     * 记录变化信息
     */
    private void recordChange(String tag, String message) {
        // infoChanged reflects only whether the nickname is filled. For example, editing the email
        // while the nickname is empty stores the email but leaves saving off.
        infoChanged = !TextUtils.isEmpty(binding.nicknameEdit.getText());
        if (formBuilder == null) {
            formBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        }
        // A later value for the same tag replaces the earlier one, so the map keeps only the last
        // edit per field.
        if (message != null) {
            changedFields.put(tag, message);
        }

        refreshSaveButton();
    }

    @Override
    public void showData(AccountInfo accountInfo) {
        // After a successful save the toast closes the screen, and the form, map and flag are
        // reset so stale fields are not sent again.
        showToast(R.string.pp_saved, true);
        formBuilder = null;
        changedFields.clear();
        infoChanged = false;
        runOnUiThread(this::refreshSaveButton);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityAnimUtils.overrideTransition(this, R.anim.anim_none, R.anim.push_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with non-null data is handled. Below API 24 a file URI is built from
        // the path that FilePathUtils returns; otherwise the returned URI is used directly. A null
        // URI shows the no-photo toast.
        if (requestCode == 2 && data != null) {
            Uri uri;
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.parse("file:///" + FilePathUtils.getFilePath(this, data.getData()));
            } else {
                uri = data.getData();
            }
            if (uri == null) {
                ToastUtils.showShort(getString(R.string.pp_tip_none_photo));
            }

        }
    }

    /**
     * 订阅
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    @Keep()
    public void onEvent(EventMessage<Boolean> event) {
        // Runs on the posting thread at priority 100. Types 1 and 2 both close the screen when
        // data is true, and other types are ignored.
        if (event != null) {
            if (event.type == 2) {
                if (event.data) {
                    finish();
                }
            } else if (event.type == 1) {
                if (event.data) {
                    finish();
                }
            }
        }
    }

    /**
     * 性别对话框
     */
    private void showSexDialog() {
        // The dialog opens with the current sex preselected, and the chosen value goes to
        // onSexSelected.
        TipDialogManager.getInstance().showChangeSexDialog(getSupportFragmentManager(), sex, new ChangeSexDialog.SexCallback() {
            @Override
            public void onChooseOne(int value) {
                AccountManageActivity.this.onSexSelected(value);
            }
        });
    }

    private String buildPolicyUrl(boolean isPrivacy) {
        // Same URL scheme as AboutUsActivity, but the area is read through the base class's
        // activity field.
        String area = AppRestartUtils.getArea(activity).toLowerCase(Locale.ROOT);
        String lang = LocaleUtils.getLanguage();
        String fileName = isPrivacy ? "privacy_policy.html" : "terms_of_service.html";
        return ApiConfig.baseUrl + "static/pt/" + area + "/" + lang + "/" + fileName;
    }

}
