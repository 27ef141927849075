/*
 * A row with view type 3 and no payload.
 */
package app.timeline.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LoadMoreItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 3;
    }
}
