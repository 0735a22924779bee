// Stand-in for AndroidX Core (androidx.core): ViewCompat.
package androidx.core.view;

import android.view.View;

import androidx.annotation.NonNull;

/** View helpers. */
public class ViewCompat {

    protected ViewCompat() {
    }

    public static void postInvalidateOnAnimation(@NonNull View view) {
        view.postInvalidateOnAnimation();
    }

    public static void postOnAnimation(@NonNull View view, @NonNull Runnable action) {
        view.postOnAnimation(action);
    }
}
