/*
 * A single alarm row in the timeline list. It wraps an SDK alarm record with a separately set
 * alarm time and reports view type 1 and expandable level 1, one level below the level-0 group
 * items that hold it as children.
 */
package app.timeline.item;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;

public class AlarmItem extends AbstractExpandableItem implements MultiItemEntity {
    @NonNull
    public PwModAlarmItem data;
    /**
     * Stays 0 until setAlarmTimeMs is called; ExpandableGroupItem compares this value at minute
     * granularity.
     */
    public long alarmTimeMs;

    public AlarmItem(@NonNull PwModAlarmItem data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    public long getAlarmTimeMs() {
        return alarmTimeMs;
    }

    @NonNull
    public PwModAlarmItem getData() {
        return data;
    }

    public void setAlarmTimeMs(long alarmTimeMs) {
        this.alarmTimeMs = alarmTimeMs;
    }

    @NonNull
    @Override
    public String toString() {
        return "ItemAlarmContent{" +
                "data=" + data +
                ", alarmTimeMs=" + alarmTimeMs +
                ", mExpandable=" + mExpandable +
                ", mSubItems=" + mSubItems +
                '}';
    }
}
