/*
 * Gives typed access to the book recommendation screen: an app bar, a book view pager, two
 * recycler views, a cover image, a close image, and text views for the name, description and read
 * action. All nine fields are final and non-null, and each is assigned once from the views passed
 * to the protected constructor.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentRecommendBookBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ViewPager bookViewPager;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final TextView descText;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView readText;

    @NonNull
    public final RecyclerView rvBook;

    @NonNull
    public final RecyclerView rvDot;

    @NonNull
    public final TextView tvBookName;

    /**
     * Arguments come in alphabetical field order, not layout order, so a subclass must pass each
     * view in the matching position.
     */
    protected FragmentRecommendBookBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, ViewPager bookViewPager, ImageView closeImage, TextView descText, ImageView ivCover, TextView readText, RecyclerView rvBook, RecyclerView rvDot, TextView tvBookName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.bookViewPager = bookViewPager;
        this.closeImage = closeImage;
        this.descText = descText;
        this.ivCover = ivCover;
        this.readText = readText;
        this.rvBook = rvBook;
        this.rvDot = rvDot;
        this.tvBookName = tvBookName;
    }
}
