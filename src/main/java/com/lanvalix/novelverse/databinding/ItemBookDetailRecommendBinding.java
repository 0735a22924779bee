/*
 * Exposes the cover image and name text of a recommended-book item, together with the BookInfo it
 * shows. The subclass implements setBookInfo to store the value and schedule a rebind. getBookInfo
 * returns whatever was last set, which may be null.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.landerix.database.table.BookInfo;

public abstract class ItemBookDetailRecommendBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvName;

    @Bindable
    protected BookInfo mBookInfo;

    protected ItemBookDetailRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCover, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.tvName = tvName;
    }

    public abstract void setBookInfo(@Nullable BookInfo bookInfo);

    @Nullable
    public BookInfo getBookInfo() {
        return mBookInfo;
    }
}
