/* Stand-in for BaseRecyclerViewAdapterHelper 2.9's MultiItemEntity (not served by Maven Central): an item that tells its view type. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
