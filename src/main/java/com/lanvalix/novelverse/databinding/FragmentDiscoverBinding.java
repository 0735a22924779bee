/*
 * Holds typed references to a discover fragment layout. It has a content LinearLayout, a language
 * layout with button and label, and a search layout with its text. It also has a quick-entry
 * button, a MagicIndicator, a ViewPager, and an EmptyView held as statusView. A subclass finds the
 * views and passes them to the constructor, and callers read the public final fields.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.baidu.baselibrary.widget.EmptyView;
import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentDiscoverBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView languageButton;

    @NonNull
    public final LinearLayout languageLayout;

    @NonNull
    public final TextView languageText;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final ImageView quickEntryButton;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final TextView searchText;

    @NonNull
    public final EmptyView statusView;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Takes ten parameters, among them three LinearLayouts (contentLayout, languageLayout,
     * searchLayout), two ImageViews and two TextViews. A caller that swaps same-typed arguments
     * compiles but binds the wrong views.
     */
    protected FragmentDiscoverBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentLayout, ImageView languageButton, LinearLayout languageLayout, TextView languageText, MagicIndicator magicIndicator, ImageView quickEntryButton, LinearLayout searchLayout, TextView searchText, EmptyView statusView, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.languageButton = languageButton;
        this.languageLayout = languageLayout;
        this.languageText = languageText;
        this.magicIndicator = magicIndicator;
        this.quickEntryButton = quickEntryButton;
        this.searchLayout = searchLayout;
        this.searchText = searchText;
        this.statusView = statusView;
        this.viewPager = viewPager;
    }
}
