/*
 * Shows the available payment methods and tracks the chosen one in selectedCode and
 * selectedSingle, telling a PayMethodChangeListener when the choice changes. setMethods rebuilds
 * the rows from the given list. addMethod clicks a row while adding it when that row should start
 * selected: by the item's checked flag for non-paying users, or by a match with the stored last
 * pay code for paying users. When the list is empty, a single Google row with no tips or image is
 * shown and handled by onFallbackClicked instead. The listener must be registered before
 * setMethods to hear the initial selection.
 */
package com.meta.ui.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.github.landerix.qianbao.RechargePlatformBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.saganovel.R;

import java.util.ArrayList;
import java.util.List;

import login.LoginManager2;

public class PayMethodGroup extends LinearLayout {

    private final List<PayMethodSingle> methodSingles = new ArrayList<>();
    private final ViewGroup scrollContainer;
    /**
     * Read once in the constructor from the logged-in user's is_paying flag. Since the field is
     * final, a later change of user has no effect on this instance.
     */
    private final boolean isPaying;
    /**
     * Public so callers can read the chosen code. It holds 1, the TYPE_GOOGLE value, until a row
     * is clicked.
     */
    public int selectedCode = 1;//默认为谷歌支付
    /**
     * Stays null until onMethodClicked runs; onFallbackClicked never sets it.
     */
    private PayMethodSingle selectedSingle;//选择的支付方式
    private PayMethodChangeListener changeListener;
    private PayMethodSingle defaultSingle;//谷歌支付项，无选中时默认点击

    public PayMethodGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.module_view_pay_method_group, this);
        scrollContainer = findViewById(R.id.pay_group_scrollview);
        isPaying = LoginManager2.getInstance().getUser() != null && LoginManager2.getInstance().getUser().is_paying == 1;
    }

    private void addMethod(RechargePlatformBean item) {
        PayMethodSingle methodView = new PayMethodSingle(getContext(), null);
        methodView.bind(item.getCode(), item.getTips(), item.getImage_url());
        methodView.setOnClickListener(v -> onMethodClicked(methodView, item, v));
        methodSingles.add(methodView);
        scrollContainer.addView(methodView);
        // If several items have code 1, the last one added becomes defaultSingle.
        if (item.getCode() == PayMethodSingle.TYPE_GOOGLE) {
            defaultSingle = methodView;
        }

        // The click happens while the loop is still adding rows, so clearSelection only sees
        // earlier rows. If several items qualify, the last one ends up masked and its code lands
        // in selectedCode.
        if ((!isPaying && item.getChecked() == 1) || (isPaying && item.getCode() == AccountUtils.getLastPayCode())) {
            methodView.performClick();
        }
    }

    @SensorsDataInstrumented
    private void onMethodClicked(PayMethodSingle methodView, RechargePlatformBean item, View v) {
        clearSelection();
        methodView.setMaskVisible(true);
        // The listener fires on the first selection even when the code equals the initial 1, and
        // afterwards only when the code changes. For example, a first click on Google has a null
        // selectedSingle and notifies; a second click on Google matches the code and does not.
        if (selectedSingle == null || selectedCode != item.getCode()) {
            if (changeListener != null) {
                changeListener.onMethodChanged(item);
            }
        }
        selectedCode = item.getCode();
        selectedSingle = methodView;
        if (item.getCode() == PayMethodSingle.TYPE_GOOGLE) {
            defaultSingle = methodView;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFallbackClicked(PayMethodSingle methodView, View v) {
        clearSelection();
        methodView.setMaskVisible(true);
        // selectedCode starts at 1, so the first fallback click on a fresh group does not notify.
        // It does notify when an earlier selection left another code, and then
        // createGooglePlatform supplies the item because the fallback row has none.
        if (selectedCode != PayMethodSingle.TYPE_GOOGLE) {
            if (changeListener != null) {
                changeListener.onMethodChanged(RechargePlatformBean.createGooglePlatform());
            }
        }
        selectedCode = PayMethodSingle.TYPE_GOOGLE;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void clearSelection() {
        for (PayMethodSingle view : methodSingles) {
            view.setMaskVisible(false);
        }
    }

    public void setMethods(List<RechargePlatformBean> items) {
        // Rows from an earlier call are removed before the new ones are added.
        scrollContainer.removeAllViews();
        methodSingles.clear();
        defaultSingle = null;
        // A list in which no item has is_show equal to 1 still takes this branch, yet adds no
        // rows.
        if (CollectionUtils2.isNotEmpty(items)) {
            for (RechargePlatformBean item : items) {
                if (item.getIs_show() == 1) {
                    addMethod(item);
                }
            }

            // defaultSingle is the code-1 row added in this pass; it is clicked when nothing else
            // got selected.
            if (selectedSingle == null && defaultSingle != null) {
                defaultSingle.performClick();
            }
        } else {
            PayMethodSingle methodView = new PayMethodSingle(getContext(), null);
            methodView.bind(PayMethodSingle.TYPE_GOOGLE, "", "");
            methodView.setOnClickListener(v -> onFallbackClicked(methodView, v));
            methodSingles.add(methodView);
            scrollContainer.addView(methodView);
            // Clicked at once so the row shows masked and selectedCode becomes TYPE_GOOGLE.
            methodView.performClick();
        }
    }

    public void setOnPayMethodChangeListener(PayMethodChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface PayMethodChangeListener {
        void onMethodChanged(RechargePlatformBean item);
    }
}
