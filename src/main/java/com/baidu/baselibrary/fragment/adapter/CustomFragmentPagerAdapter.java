/*
 * Adapts a list of items to FragmentPagerAdapter. setData wraps each item in a PageItem, getItem
 * asks the subclass to build the page for a position and ties it to parentFragment, and getCount
 * and getPageTitle read the same list. The adapter works through the FragmentManager inside the
 * given CustomFragmentManager.
 */
package com.baidu.baselibrary.fragment.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.baidu.baselibrary.fragment.CustomFragment;
import com.baidu.baselibrary.fragment.CustomFragmentManager;

import java.util.ArrayList;
import java.util.List;

import pager.PageItem;

/**
 * Pager of pages made from a data list, one page per item, titled by the item's title. The
 * pages are children of the given parent page, so they are in front only while it is.
 */
public abstract class CustomFragmentPagerAdapter<T> extends FragmentPagerAdapter {
    protected final CustomFragment parentFragment;
    protected List<PageItem<T>> pageItems = new ArrayList<>();

    public CustomFragmentPagerAdapter(CustomFragmentManager fragmentManager, CustomFragment parentFragment) {
        super(fragmentManager.getFragmentManager());
        this.parentFragment = parentFragment;
    }

    /**
     * Replaces the pages' data; call notifyDataSetChanged afterwards.
     */
    public void setData(List<T> items) {
        List<PageItem<T>> newItems = new ArrayList<>();
        // A null list gives zero pages rather than an error, and the old list is replaced, not
        // changed in place.
        if (items != null) {
            for (T item : items) {
                newItems.add(new PageItem<>(item));
            }
        }
        pageItems = newItems;
    }

    public abstract CustomFragment createFragment(int position, PageItem<T> item);

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no page exists yet for a position, so
        // attachParent runs once per created page.
        CustomFragment fragment = createFragment(position, pageItems.get(position));
        if (fragment != null) {
            // attachParent makes the page's visibility follow parentFragment even when the pager's
            // manager is not that page's child manager, for example when it is the activity's.
            fragment.attachParent(parentFragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageItems == null ? 0 : pageItems.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pageItems.get(position).title;
    }
}
