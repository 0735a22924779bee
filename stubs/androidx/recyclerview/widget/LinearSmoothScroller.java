// Stand-in for AndroidX RecyclerView (androidx.recyclerview): LinearSmoothScroller.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.DisplayMetrics;

/** Brings its target position into view (at once here). */
public class LinearSmoothScroller extends RecyclerView.SmoothScroller {

    public static final int SNAP_TO_START = -1;
    public static final int SNAP_TO_END = 1;
    public static final int SNAP_TO_ANY = 0;

    public LinearSmoothScroller(Context context) {
    }

    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 25f / displayMetrics.densityDpi;
    }

    protected int getHorizontalSnapPreference() {
        // Always SNAP_TO_ANY here; the library picks start or end by scroll direction.
        return SNAP_TO_ANY;
    }

    protected int getVerticalSnapPreference() {
        return SNAP_TO_ANY;
    }
}
