// Stand-in for AndroidX AppCompat (androidx.appcompat): AppCompatTextView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A TextView. */
public class AppCompatTextView extends TextView {

    /**
     * A plain TextView, unlike AppCompat's, with no tinting or auto-size.
     */
    public AppCompatTextView(@NonNull Context context) {
        super(context);
    }

    public AppCompatTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
