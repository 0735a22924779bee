/*
 * Finds the click listener for a view by unwrapping its context chain until a context that
 * implements View.OnClickListener turns up, then sets that context as the listener; with none
 * found the view is left as it was.
 */
package com.baidu.baselibrary.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Makes the page that owns a view its click listener, for views named by @ClickBindIds.
 */
public final class ViewUtils2 {

    private ViewUtils2() {
    }

    public static void bind(View view) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof View.OnClickListener)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            // Stops when a wrapper returns itself as its base, which would otherwise loop forever;
            // a null base ends the loop by failing the instanceof check.
            if (base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof View.OnClickListener) {
            view.setOnClickListener((View.OnClickListener) context);
        }
    }
}
