/*
 * Holds typed references to a close icon, a content LinearLayout and an intro TextView for a
 * book-introduction fragment layout. A subclass finds these views and hands them to the
 * constructor; callers then use the public final fields.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBookIntroBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvIntro;

    protected FragmentBookIntroBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, LinearLayout llContent, TextView tvIntro) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.llContent = llContent;
        this.tvIntro = tvIntro;
    }
}
