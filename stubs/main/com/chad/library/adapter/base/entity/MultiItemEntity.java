package com.chad.library.adapter.base.entity;

/**
 * Stands for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity: an item that names the view type
 * (and so the layout) BaseMultiItemQuickAdapter shows it with.
 */
public interface MultiItemEntity {
    int getItemType();
}
