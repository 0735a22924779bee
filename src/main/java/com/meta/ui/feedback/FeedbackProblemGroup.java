/*
 * Lists feedback problem types as ProblemTypeView rows and highlights one at a time. setProblems
 * builds the rows and highlights the first without calling the listener. A tap clears every
 * highlight, reports the item to the listener if one is set, then highlights the tapped row.
 */
package com.meta.ui.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.github.landerix.app.ProblemBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.help.feedback.ProblemTypeView;
import com.star.saganovel.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackProblemGroup extends LinearLayout {

    private final List<ProblemTypeView> problemViews = new ArrayList<>();
    /**
     * Read at click time, so it may be set before or after setProblems. While it is null, taps
     * only change the highlight.
     */
    private ProblemSelectListener listener;

    public FeedbackProblemGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.feedback_problem_group, this);
    }

    @SensorsDataInstrumented
    private void onProblemClicked(ProblemBean item, ProblemTypeView problemView, View v) {
        clearSelection();

        if (listener != null) {
            listener.onProblemSelected(item);
        }

        problemView.setSelectedStyle(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void clearSelection() {
        for (ProblemTypeView problemView : problemViews) {
            problemView.setSelectedStyle(false);
        }
    }

    /**
     * Each item becomes a new row, appended both to problemViews and to this layout in list order.
     */
    public void setProblems(List<ProblemBean> items) {
        for (ProblemBean item : items) {
            ProblemTypeView problemView = new ProblemTypeView(getContext());
            problemView.setData(item);
            problemView.setOnClickListener(v -> onProblemClicked(item, problemView, v));
            problemViews.add(problemView);
            addView(problemView);
        }

        // The first row is styled directly instead of clicked, so the initial choice triggers no
        // listener call and no click tracking. An empty list leaves nothing highlighted.
        if (problemViews.size() > 0) {
            problemViews.get(0).setSelectedStyle(true);
        }
    }

    public void setProblemGroupListener(ProblemSelectListener listener) {
        this.listener = listener;
    }

    public interface ProblemSelectListener {
        void onProblemSelected(ProblemBean item);
    }
}
