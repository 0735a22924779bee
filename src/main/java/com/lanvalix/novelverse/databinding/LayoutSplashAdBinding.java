/*
 * Holds final references to the eight views of the splash ad layout, assigned once by the subclass
 * constructor. layoutAd is the layout's root, so changing its visibility affects the whole ad. The
 * other fields are its child views, reached without findViewById.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutSplashAdBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBanner;

    @NonNull
    public final ImageView ivBookBackground;

    @NonNull
    public final ImageView ivBookCover;

    @NonNull
    public final FrameLayout layoutAd;

    @NonNull
    public final LinearLayout layoutBookAd;

    @NonNull
    public final TextView tvBookDesc;

    @NonNull
    public final TextView tvBookTitle;

    @NonNull
    public final TextView tvSkip;

    /**
     * _localFieldCount sizes the base class's observed-field table; the subclass passes 0 because
     * nothing is observed.
     */
    protected LayoutSplashAdBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBanner, ImageView ivBookBackground, ImageView ivBookCover, FrameLayout layoutAd, LinearLayout layoutBookAd, TextView tvBookDesc, TextView tvBookTitle, TextView tvSkip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBanner = ivBanner;
        this.ivBookBackground = ivBookBackground;
        this.ivBookCover = ivBookCover;
        this.layoutAd = layoutAd;
        this.layoutBookAd = layoutBookAd;
        this.tvBookDesc = tvBookDesc;
        this.tvBookTitle = tvBookTitle;
        this.tvSkip = tvSkip;
    }
}
