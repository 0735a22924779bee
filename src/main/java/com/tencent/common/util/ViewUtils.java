/*
 * Null-tolerant visibility setters: a null view is skipped, and each boolean picks between VISIBLE
 * and one hidden state. GONE frees the view's layout space while INVISIBLE keeps it, so
 * setInvisible suits views whose neighbours must not shift.
 */
package com.tencent.common.util;

import android.view.View;

/**
 * Visibility switches that accept a null view.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * VISIBLE when visible, otherwise GONE.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * GONE when gone, otherwise VISIBLE.
     */
    public static void setGone(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * INVISIBLE when invisible, otherwise VISIBLE.
     */
    public static void setInvisible(View view, boolean invisible) {
        if (view != null) {
            view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
