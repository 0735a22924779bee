/*
 * Ranked row template whose 96 dp cards show a 1-based rank and the view count. The stored
 * category is only read back through getCategory and does not change how the cards are drawn.
 */
package com.meta.ui.bookstore;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.landerix.model.BookStore.DataBean;
import com.github.landerix.model.BookStore.ModuleBean;

import java.util.List;

/**
 * Templates 5, 7, 12, 18, 20, 22 and 81: one row of covers with their rank and view count. The
 * template code passed to setup and setData is kept as the list's category.
 */
public class OneLineViewNumRecyclerView extends ModuleBooksView {
    private int category;

    public OneLineViewNumRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The context argument is not used; only the category is kept.
     */
    public void setup(Context context, int category) {
        this.category = category;
    }

    public int getCategory() {
        return category;
    }

    public void setData(List<DataBean> data, int category, ModuleBean module, String pageName) {
        // Overwrites any category given to setup before the books are shown.
        this.category = category;
        show(data, module, pageName);
    }

    @Override
    protected int cardWidthDp() {
        // The cover height follows from the base rule as 96 times 4/3, or about 128 dp.
        return 96;
    }

    @Override
    protected boolean showRank() {
        return true;
    }
}
