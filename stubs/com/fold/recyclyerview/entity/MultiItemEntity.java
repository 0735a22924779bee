// Stand-in for the BRVAH fork com.fold.recyclyerview (BaseRecyclerViewAdapterHelper 2.x): an item that
// says which layout type it takes in a BaseMultiItemQuickAdapter.
package com.fold.recyclyerview.entity;

public interface MultiItemEntity {
    int getItemType();
}
