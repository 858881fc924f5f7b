// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library, not served on Maven Central):
// an item that tells the multi-type adapter which layout it takes.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
