/*
 * The top-level expandable group in the timeline list, with view type 0 and level 0, holding
 * AlarmItem children through the base class. It stores a group id, a position and a selected index
 * that callers set. It can test whether a timestamp falls in the same minute as any child alarm.
 */
package app.timeline.item;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.android.util.commonutil.TimeUtil;

import java.util.List;

public class ExpandableGroupItem extends AbstractExpandableItem<AlarmItem> implements MultiItemEntity {
    public int groupId;
    public int position;
    public int selectedIndex;

    public ExpandableGroupItem(int groupId, int position) {
        this.groupId = groupId;
        this.position = position;
    }

    public int getGroupId() {
        return groupId;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * @param timeMs 指定的时间戳
     * @return 指定的时间戳是否在组内的任意SubItem的时间戳的分钟内。
     */
    public boolean containsSubItemAtMinute(long timeMs) {
        // Returns false for a null or empty child list. Otherwise it stops at the first child that
        // TimeUtil.isSameMinute matches. A child whose alarm time was never set compares as 0.
        List<AlarmItem> subItems = getSubItems();
        if (subItems == null || subItems.isEmpty()) {
            return false;
        }
        for (AlarmItem subItem : subItems) {
            long subItemTimeMs = subItem.getAlarmTimeMs();
            if (TimeUtil.isSameMinute(timeMs, subItemTimeMs)) {
                return true;
            }
        }
        return false;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
