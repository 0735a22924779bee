/*
 * Selectable chip that shows one feedback problem type's name. Its text background and colour
 * switch between an accent style when selected and a grey style when not.
 */
package com.star.help.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.landerix.app.ProblemBean;
import com.star.saganovel.R;

public class ProblemTypeView extends FrameLayout {

    private TextView textView;

    public ProblemTypeView(Context context) {
        super(context);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.feedback_problem_view, this);
        // Cached once after inflating, so the style and data setters below do not look the view up
        // again.
        textView = findViewById(R.id.problem_view_text);
    }

    public void setSelectedStyle(boolean selected) {
        // Only the inner text view changes; the frame itself keeps its own look in both states.
        if (selected) {
            textView.setBackgroundResource(R.drawable.radius_accent_10dp);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        } else {
            textView.setBackgroundResource(R.drawable.radius_787878_10dp);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.pp_color_333333));
        }
    }

    public void setData(ProblemBean problemBean) {
        // Shows only the type name; the bean's id is not kept by the view.
        textView.setText(problemBean.typename);
    }
}
