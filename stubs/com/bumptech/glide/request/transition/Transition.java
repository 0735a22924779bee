// Stand-in for Glide 4: how a loaded resource replaces what a view showed.
package com.bumptech.glide.request.transition;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

public interface Transition<R> {
    /** Shows current through the adapter; false leaves it to the target to show it. */
    boolean transition(R current, ViewAdapter adapter);

    interface ViewAdapter {
        View getView();

        @Nullable
        Drawable getCurrentDrawable();

        void setDrawable(Drawable drawable);
    }
}
