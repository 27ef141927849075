/*
 * A row with view type 2 carrying one integer, set at construction and public so it can be changed
 * later.
 */
package app.timeline.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IntItem implements MultiItemEntity {
    public int value;

    public IntItem(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
