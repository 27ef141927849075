/*
 * A timeline row with view type 1 that wraps an SDK recording entry together with a separately set
 * time in milliseconds and a selection flag. The time is 0 and selected is false until their
 * setters are called.
 */
package app.timeline.item;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.pwsdkmodel.model.PwModRecordItem;

public class RecordItem implements MultiItemEntity {
    @NonNull
    public PwModRecordItem record;
    public long timeMs;
    public boolean selected;

    public RecordItem(@NonNull PwModRecordItem record) {
        this.record = record;
    }

    public long getTimeMs() {
        return timeMs;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @NonNull
    public PwModRecordItem getRecord() {
        return record;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setTimeMs(long timeMs) {
        this.timeMs = timeMs;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
