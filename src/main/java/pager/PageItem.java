/*
 * Pairs a page's data with its tab title; title stays null until it is set.
 */
package pager;

/**
 * One page of a CustomFragmentPagerAdapter: the data it shows and its tab title.
 */
public class PageItem<T> {
    public T value;
    public String title;

    public PageItem(T value) {
        this.value = value;
    }
}
