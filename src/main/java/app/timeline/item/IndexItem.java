/*
 * An index row with view type 4. Equality depends only on index, so two items with the same index
 * are equal and can be found or deduplicated in collections.
 */
package app.timeline.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Objects;

public class IndexItem implements MultiItemEntity {
    public final int itemType;
    public int index;

    public IndexItem(int index) {
        this.itemType = 4;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int getItemType() {
        return 4;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IndexItem item = (IndexItem) o;
        return index == item.index;
    }

    @Override
    public int hashCode() {
        // The constant 4 is the same for every instance, so the hash varies only with index and
        // stays consistent with equals.
        return Objects.hash(4, index);
    }
}
