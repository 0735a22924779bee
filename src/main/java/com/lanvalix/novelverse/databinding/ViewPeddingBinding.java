/*
 * Abstract binding that exposes closeIcon, content, cryIcon and restore as public final fields,
 * filled from views a subclass finds and passes to the constructor.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewPeddingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final TextView content;

    @NonNull
    public final ImageView cryIcon;

    @NonNull
    public final TextView restore;

    /**
     * The views are stored once, after ViewDataBinding is set up, and never reassigned.
     */
    protected ViewPeddingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeIcon, TextView content, ImageView cryIcon, TextView restore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = closeIcon;
        this.content = content;
        this.cryIcon = cryIcon;
        this.restore = restore;
    }
}
