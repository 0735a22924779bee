// Stand-in for AndroidX Core (androidx.core.widget): ContentLoadingProgressBar.
package androidx.core.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A ProgressBar for short loads: show() makes it visible only if no hide() arrives within half a
 * second, and once visible it stays for at least half a second.
 */
public class ContentLoadingProgressBar extends ProgressBar {
    private static final long DELAY_MS = 500;
    private static final long MIN_VISIBLE_MS = 500;

    private long shownAt = -1;
    private boolean wanted;

    private final Runnable showNow = () -> {
        if (wanted) {
            shownAt = SystemClock.uptimeMillis();
            setVisibility(VISIBLE);
        }
    };

    private final Runnable hideNow = () -> {
        if (!wanted) {
            shownAt = -1;
            setVisibility(GONE);
        }
    };

    public ContentLoadingProgressBar(Context context) {
        this(context, null);
    }

    public ContentLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void show() {
        wanted = true;
        removeCallbacks(hideNow);
        if (getVisibility() != VISIBLE) {
            removeCallbacks(showNow);
            postDelayed(showNow, DELAY_MS);
        }
    }

    public void hide() {
        wanted = false;
        removeCallbacks(showNow);
        long visibleFor = shownAt < 0 ? MIN_VISIBLE_MS : SystemClock.uptimeMillis() - shownAt;
        removeCallbacks(hideNow);
        if (visibleFor >= MIN_VISIBLE_MS) {
            hideNow.run();
        } else {
            postDelayed(hideNow, MIN_VISIBLE_MS - visibleFor);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(showNow);
        removeCallbacks(hideNow);
    }
}
