/*
 * Turns each SolutionBean page item into a child fragment for the Discover pager. Type 1 items
 * with code "2" or name Rankings get BooksRankFragment, those with code "3" or name Genres get
 * BookGenresFragment, and every other non-null item gets BookstoreSubFragment. Each branch also
 * writes data.title, and every fragment is built with isSubTab true.
 */
package com.star.saganovel.shucheng;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baselibrary.fragment.CustomFragment;
import com.baidu.baselibrary.fragment.CustomFragmentManager;
import com.baidu.baselibrary.fragment.FragmentBuilder;
import com.baidu.baselibrary.fragment.adapter.CustomFragmentPagerAdapter;
import com.baidu.baselibrary.util.AppContext;
import com.github.landerix.model.SolutionBean;
import com.star.saganovel.R;

import pager.PageItem;

public class ShuchengPagerAdapter extends CustomFragmentPagerAdapter<SolutionBean> {
    public ShuchengPagerAdapter(CustomFragmentManager fm, CustomFragment mainFragment) {
        super(fm, mainFragment);
    }

    /**
     * Each type 1 item whose code or name matches neither rule falls through to the generic sub
     * page, titled with its name as in ShuchengFragment. A null value returns null.

     */
    @Override
    public CustomFragment createFragment(int position, PageItem<SolutionBean> data) {
        if (data.value != null) {
            if (data.value.getType() == 1) {
                // Either the code or the name is enough to match. For example, a type 1 item with
                // code "9" and name "Rankings" still gets the rankings page.
                if (TextUtils.equals("2", data.value.getCode())
                        || TextUtils.equals("Rankings", data.value.getName())) {
                    // The localized title is written back into the page item, so the item and the
                    // fragment's pageTitle hold the same text.
                    data.title = AppContext.getString(R.string.pp_rankings);
                    Bundle args = new Bundle();
                    args.putString("pageTitle", data.title);
                    args.putBoolean("isSubTab", true);
                    return FragmentBuilder.create(BooksRankFragment.class, args);
                } else if (TextUtils.equals("3", data.value.getCode())
                        || TextUtils.equals("Genres", data.value.getName())) {
                    data.title = AppContext.getString(R.string.genres);
                    Bundle args = new Bundle();
                    // Only the genres page also receives a type argument, set to 1.
                    args.putInt("type", 1);
                    args.putString("pageTitle", data.title);
                    args.putBoolean("isSubTab", true);
                    return FragmentBuilder.create(BookGenresFragment.class, args);
                } else {
                    data.title = data.value.getName();
                    Bundle b = new Bundle();
                    b.putString("pageCode", data.value.getCode());
                    b.putString("pageName", data.value.getName());
                    b.putString("pageTitle", data.title);
                    // The adapter position is passed as pageIndex, so the first page gets 0, which
                    // ShuchengFragment.TYPE_HOME names as the home tab.
                    b.putInt("pageIndex", position);
                    b.putBoolean("isSubTab", true);
                    return FragmentBuilder.create(BookstoreSubFragment.class, b);
                }
            } else {
                // Items that are not type 1 skip the code and name rules, so a type 2 item with
                // code "2" still becomes a generic sub page.
                data.title = data.value.getName();
                Bundle b = new Bundle();
                b.putString("pageCode", data.value.getCode());
                b.putString("pageName", data.value.getName());
                b.putString("pageTitle", data.title);
                b.putInt("pageIndex", position);
                b.putBoolean("isSubTab", true);
                return FragmentBuilder.create(BookstoreSubFragment.class, b);
            }
        }
        return null;
    }
}
