/*
 * Binds a BookInfo to a recommended-book item: setBookInfo stores it, sets a change bit and
 * requests a rebind. executeBindings later loads the cover URL into the image and the title into
 * the text view. Bit 0x1 marks a changed book and bit 0x2 a full invalidation; either one triggers
 * the update.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.landerix.database.table.BookInfo;
import com.lanvalix.novelverse.BR;
import com.star.saganovel.R;

public class ItemBookDetailRecommendBindingImpl extends ItemBookDetailRecommendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Begins with all bits set, so a binding pass is pending from the start.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
    }

    public ItemBookDetailRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemBookDetailRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses its own bit, separate from the bookInfo bit, so a full refresh is recorded even
            // before any book has been set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the bookInfo id is handled. Any other id returns false, so the caller knows the
        // value was not applied.
        if (BR.bookInfo == variableId) {
            setBookInfo((BookInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBookInfo(@Nullable BookInfo BookInfo) {
        this.mBookInfo = BookInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared in one locked step. A setBookInfo that arrives during the
        // pass sets its bit again and gets its own later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BookInfo bookInfo = mBookInfo;
        String bookInfoCover = null;
        String bookInfoTitle = null;
        // Mask 0x3 covers both bits. For example, right after construction the flags are 0x2, so
        // the views are filled even though mBookInfo is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null book, cover and title stay null and are still passed to the image loader
            // and the text view.
            if (bookInfo != null) {
                bookInfoCover = bookInfo.getCover();
                bookInfoTitle = bookInfo.getTitle();
            }
            // app:imgUrl="@{bookInfo.cover}"
            app.glide.ImageLoader.loadImage(this.ivCover, bookInfoCover);
            // android:text="@{bookInfo.title}"
            this.tvName.setText(bookInfoTitle);
        }
    }
}
