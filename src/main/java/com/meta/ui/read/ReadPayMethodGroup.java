/*
 * Reading-screen version of the payment picker: rows sit inside an ObservableScrollView and the
 * chosen code is kept in selectedCode. Unlike PayMethodGroup, rows marked checked are masked and
 * reported during setMethods without being clicked, with the listener's second argument true. Taps
 * go through onMethodClicked and report with false; for paying users they also store the code as
 * the last pay code, which PayMethodGroup reads to preselect. Scroll events are forwarded to an
 * optional ScrollListener.
 */
package com.meta.ui.read;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.github.landerix.qianbao.RechargePlatformBean;
import com.meta.ui.widget.ObservableScrollView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.saganovel.R;

import java.util.ArrayList;
import java.util.List;

import login.LoginManager2;

public class ReadPayMethodGroup extends LinearLayout {

    private final List<ReadPayMethodSingle> methodSingles = new ArrayList<>();
    private final ObservableScrollView scrollView;
    private final ViewGroup container;
    /**
     * Captured once at construction; it decides whether taps persist their code through
     * AccountUtils.
     */
    private final boolean isPaying;
    public int selectedCode = 1;//默认为谷歌支付
    private PayMethodChangeListener changeListener;
    private ScrollListener scrollListener;

    public ReadPayMethodGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.module_view_read_pay_method_group, this);
        scrollView = findViewById(R.id.scrollView);
        container = findViewById(R.id.read_pay_group_scrollview);
        isPaying = LoginManager2.getInstance().getUser() != null && LoginManager2.getInstance().getUser().is_paying == 1;
    }

    private void addMethod(RechargePlatformBean item) {
        ReadPayMethodSingle methodView = new ReadPayMethodSingle(getContext(), null);
        methodView.bind(item.getCode(), item.getTips(), item.getImage_url());
        methodView.setOnClickListener(v -> onMethodClicked(methodView, item, v));
        methodSingles.add(methodView);
        container.addView(methodView);

        // Each checked row is masked without clearing the others and sets selectedCode in turn, so
        // after the loop selectedCode holds the last checked row's code. The listener hears each
        // checked row only if it was registered before setMethods.
        if (item.getChecked() == 1) {
            methodView.setMaskVisible(true);
            selectedCode = item.getCode();
            if (changeListener != null) {
                changeListener.onMethodChanged(item, true);
            }
        }
    }

    @SensorsDataInstrumented
    private void onMethodClicked(ReadPayMethodSingle methodView, RechargePlatformBean item, View v) {
        clearSelection();
        methodView.setMaskVisible(true);
        // Compares against selectedCode, which starts at 1, so tapping a code-1 row in a group
        // with no checked row does not notify the listener.
        if (selectedCode != item.getCode()) {
            if (changeListener != null) {
                changeListener.onMethodChanged(item, false);
            }
        }
        selectedCode = item.getCode();
        // Only taps are saved here; a checked row applied in addMethod is not stored.
        if (isPaying) {
            AccountUtils.setLastPayCode(selectedCode);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void clearSelection() {
        for (ReadPayMethodSingle view : methodSingles) {
            view.setMaskVisible(false);
        }
    }

    public void setMethods(List<RechargePlatformBean> items) {
        // selectedCode is not reset, so the previous choice carries over when the new list has no
        // checked row.
        methodSingles.clear();
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (CollectionUtils2.isNotEmpty(items)) {
            for (RechargePlatformBean item : items) {
                if (item.getIs_show() == 1) {
                    addMethod(item);
                }
            }
        }

        // Each call installs a new scroll listener in place of the previous one. It ignores the
        // coordinates and forwards every scroll change. It reads scrollListener at event time, so
        // that listener can be registered later.
        scrollView.setScrollViewListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged2(ObservableScrollView view, int x, int y, int oldX, int oldY) {
                if (scrollListener != null) {
                    scrollListener.onScrolled();
                }
            }
        });
    }

    public void setOnHorizontalScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnPayMethodChangeListener(PayMethodChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface ScrollListener {
        void onScrolled();
    }

    public interface PayMethodChangeListener {
        void onMethodChanged(RechargePlatformBean item, boolean isSelectLastTime);
    }
}
