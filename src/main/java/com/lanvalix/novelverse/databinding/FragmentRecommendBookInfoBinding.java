/*
 * Exposes the recommended book detail views: the book name, chapter title and content texts, a
 * close image, and a ConsecutiveScrollerLayout. Each is a final non-null field stored once by the
 * constructor.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

public abstract class FragmentRecommendBookInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView chapterTitleText;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ConsecutiveScrollerLayout scrollView;

    @NonNull
    public final TextView tvBookName;

    /**
     * Views are taken by position; the subclass casts each array slot to the type declared here
     * before calling.
     */
    protected FragmentRecommendBookInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView chapterTitleText, ImageView closeImage, TextView contentText, ConsecutiveScrollerLayout scrollView, TextView tvBookName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chapterTitleText = chapterTitleText;
        this.closeImage = closeImage;
        this.contentText = contentText;
        this.scrollView = scrollView;
        this.tvBookName = tvBookName;
    }
}
