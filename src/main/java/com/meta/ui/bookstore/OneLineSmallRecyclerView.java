/*
 * Template row of narrow 72 dp cards with no rank or view count; setData passes an empty page
 * name, so exposure is reported under "discover_" alone.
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
 * Template 4: one row of small covers with their titles.
 */
public class OneLineSmallRecyclerView extends ModuleBooksView {

    public OneLineSmallRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<DataBean> data, ModuleBean module) {
        show(data, module, "");
    }

    @Override
    protected int cardWidthDp() {
        // By the base class's 4:3 rule, the cover is 72 dp wide and about 96 dp tall.
        return 72;
    }

    @Override
    protected boolean showRank() {
        return false;
    }
}
