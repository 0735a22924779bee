/*
 * Unranked row of 96 dp cards whose exposure page name is fixed once by setup and reused by every
 * setData.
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
 * Template 21: one horizontally scrolled row of covers; setup gives the page its exposure is
 * reported under.
 */
public class RowNColumn1RecyclerView extends ModuleBooksView {
    /**
     * Stays empty until setup runs, so exposure is then reported under "discover_" alone.
     */
    private String pageName = "";

    public RowNColumn1RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, String pageName) {
        // A null name is turned into an empty one, so the exposure name never reads
        // "discover_null".
        this.pageName = pageName == null ? "" : pageName;
    }

    public void setData(List<DataBean> data, ModuleBean module) {
        // setup has to come before this call for its page name to apply to these books.
        show(data, module, pageName);
    }

    @Override
    protected int cardWidthDp() {
        return 96;
    }

    @Override
    protected boolean showRank() {
        return false;
    }
}
