package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * Stands for BaseRecyclerViewAdapterHelper 2.x's IExpandable: an item whose sub items the adapter
 * can show below it (expand) or hide (collapse).
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /**
     * Level 0 is the top; BaseQuickAdapter.getParentPosition looks for a lower level above.
     */
    int getLevel();
}
