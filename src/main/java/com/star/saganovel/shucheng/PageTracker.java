/*
 * pages is static, so every PageTracker instance adds to one total for the whole process, and
 * getCount reads that total without an instance.
 */
package com.star.saganovel.shucheng;

/**
 * Counts the list pages shown during the process (BaseListFragment pings it on each load); nothing
 * is sent.
 */
public class PageTracker {
    private static int pages;

    public void track() {
        pages++;
    }

    public static int getCount() {
        return pages;
    }
}
