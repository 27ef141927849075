/*
 * A row with view type 7 that carries no data.
 */
package app.timeline.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DividerItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 7;
    }
}
