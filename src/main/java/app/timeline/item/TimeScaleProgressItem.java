/*
 * A row with view type 6 wrapping a progress object. The no-argument constructor leaves progress
 * null, so callers of getProgress must handle null. toString prints the type and the progress.
 */
package app.timeline.item;

import app.calviza.web.wisdomtree.entity.PwTimeScaleProgress;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TimeScaleProgressItem implements MultiItemEntity {
    public final int itemType = 6;
    public PwTimeScaleProgress progress;
    public TimeScaleProgressItem() {
    }

    public TimeScaleProgressItem(PwTimeScaleProgress progress) {
        this.progress = progress;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public PwTimeScaleProgress getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        return "ItemTimeScaleDoing{" +
                "mItemType=" + itemType +
                ", mProgress=" + progress +
                '}';
    }
}
