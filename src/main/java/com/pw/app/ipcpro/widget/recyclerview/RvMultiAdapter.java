/*
 * Adds view types to RvAdapter by returning each item's getItemType as the RecyclerView view type.
 */
package com.pw.app.ipcpro.widget.recyclerview;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class RvMultiAdapter<T extends MultiItemEntity, Vh extends BaseViewHolder> extends RvAdapter<T, Vh> {

    @Override public int getItemViewType(int position) {
        MultiItemEntity item = (MultiItemEntity) getItem(position);
        // When getItem yields no item, the default type from RecyclerView.Adapter is kept.
        if (item == null) {
            return super.getItemViewType(position);
        }
        return item.getItemType();
    }
}
