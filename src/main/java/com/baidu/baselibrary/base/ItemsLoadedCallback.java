package com.baidu.baselibrary.base;

/**
 * Receives a loaded batch of list items.
 */
public interface ItemsLoadedCallback<T> {
    void onItemsLoaded(T items);
}
