// Stand-in for AndroidX ConstraintLayout (androidx.constraintlayout): ConstraintLayout, laid out as a FrameLayout.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Places its children as a FrameLayout does (by gravity and margins); constraints are not read. */
public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public ConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
