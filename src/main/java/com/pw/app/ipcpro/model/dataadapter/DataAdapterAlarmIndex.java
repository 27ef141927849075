/*
 * Converts between time of day and a ten-second slot index (0 to 8639 per day), and turns device
 * record and alarm lists into flat lists for an expandable timeline adapter. The index helpers use
 * the device's default time zone, and formatIndexDateMilli anchors an index to the start of a
 * given day. toRecordModel and transformWithSubByHour both bucket items into hour groups of 360
 * indexes, newest hour first, and place each group header right before its children when children
 * are included.
 */
package com.pw.app.ipcpro.model.dataadapter;

import app.timeline.item.AlarmItem;
import app.timeline.item.ExpandableGroupItem;
import app.timeline.item.IntItem;
import app.timeline.item.RecordItem;

import app.datetime.CalendarUtils;
import app.datetime.DateFormatUtils;

import androidx.annotation.NonNull;

import app.log2.Logger3;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;
import com.pw.sdk.pwsdkmodel.model.PwModRecordItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class DataAdapterAlarmIndex {
    static String TAG = "DataAdapterAlarmIndex";

    private static final int secondsOnDay = 24 * 60 * 60;   // 每天的秒数，每天从00:00:00开始
    /**
     * In this class it only caps how many records toRecordModel reads.
     */
    private static final int MAX_INDEX = (secondsOnDay / 10);   // 每天的最大索引数量：8640；一天有24h，每个小时有3600秒，3600 / 10 = 360，360 * 24 = 8640

    public static int formatCalendarMilliToIndex(@NonNull final Calendar c) {
        Objects.requireNonNull(c, "formatCalendarMilliToIndex(param=calendar) must not null.");
        int seconds = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 +c.get(Calendar.SECOND);
        // Integer division floors to the slot: 13:05:27 is 47127 seconds, giving index 4712.
        return seconds / 10;
    }

    /**
     * 格式化指定的时间(毫秒)：
     * 1. 格式化成索引返回
     * 2. 每天从00:00:00开始，每隔10秒一个索引，一天一共8640个索引
     */
    public static int formatDateMilliToIndex(long dateMillis){
        // Uses the default zone, so the same instant can give different indexes on devices set to
        // different zones.
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.setTimeInMillis(dateMillis);
        return formatCalendarMilliToIndex(c);
    }

    public static String formatIndexDate(int index) {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c = CalendarUtils.startOfDay(c);
        // Always anchored to today's date. Index 4712 becomes 13:05:20, because the seconds lost
        // when the index was floored are not restored.
        c.add(Calendar.SECOND, index * 10);
        return DateFormatUtils.formatTime(c.getTimeInMillis());
    }

    /**
     * 格式化索引为时间戳(如(yyyyMMdd000000+索引*10秒))
     * @param dayOfMillis 此参数指定的毫秒一般是当前设备1970格式的时间戳毫秒
     * @return 当天的请求时间+索引偏移量，1970格式的时间戳毫秒
     */
    public static long formatIndexDateMilli(long dayOfMillis, int index) {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.setTimeInMillis(dayOfMillis);
        c = CalendarUtils.startOfDay(c);
        // Out-of-range indexes are not checked: a negative one lands on the previous day and one
        // above 8639 on the next.
        c.add(Calendar.SECOND, index * 10);
        return c.getTimeInMillis();
    }

    /**
     * Reads from the end of the list backwards, so with 10 items and max 3 the result holds items
     * 9, 8 and 7 in that order. A null list, or max of 0 or less, gives an empty list.
     */
    public static List<MultiItemEntity> getLastRecordModel(List<PwModRecordItem> recordItems, int max) {
        List<MultiItemEntity> models = new ArrayList<>();
        if (recordItems != null) {
            int size = recordItems.size();
            int realCount = Math.min(size, max);
            for (int i = 1; i <= realCount; i++) {
                models.add(new RecordItem(recordItems.get(size - i)));
            }
        }
        return models;
    }

    @NonNull
    public static List<MultiItemEntity> toRecordModel(List<PwModRecordItem> recordItems) {
        List<MultiItemEntity> models = new ArrayList<>();
        if (recordItems == null || recordItems.isEmpty()) return models;

        int size = recordItems.size();
        // The first entry is the full item count, even when more than MAX_INDEX items exist and
        // only the first MAX_INDEX are grouped.
        models.add(new IntItem(size));

        int realCount = Math.min(size, MAX_INDEX);
        // The walk goes from the last kept item down to 0, so items must be sorted by ascending
        // getFirstIndex. An out-of-order item stops the walk for every lower hour.
        int index = realCount - 1;
        //end = 360 ;start = end - 360; 通过 hour(范围从0:00-23:00) 来表示   start = hour * 360 ; end = start + 360;

        //倒序 从23-22-...-1-0
        for (int hour = 23; hour >= 0; hour--) {

            List<MultiItemEntity> itemEntities = new ArrayList<>();
            // index is not reset per hour and carries over between hours, so each item is visited
            // at most once in total.
            for (; index >= 0; index--) {
                PwModRecordItem recordItem = recordItems.get(index);
                int i = recordItem.getFirstIndex();
                // Each hour covers 360 indexes, so firstIndex 4712 belongs to hour 13.
                if (i / 360 != hour) {
                    break;
                }
                itemEntities.add(new RecordItem(recordItem));
            }

            if (!itemEntities.isEmpty()) {
                // For hour 13 the group spans 4680 up to 5040. Hours with no items get no group.
                ExpandableGroupItem group = new ExpandableGroupItem(hour * 360, hour * 360 + 360);
                group.setSelectedIndex(itemEntities.size());
                models.add(group);
                models.addAll(itemEntities);
            }
        }
        return models;
    }

    @NonNull
    public static List<MultiItemEntity> transformWithSubByHour(List<PwModAlarmItem> recordItems, boolean isExpand) {
        // Passing -1 skips setting alarm times and also skips the per-minute duplicate check.
        return transformWithSubByHour(recordItems, -1L, isExpand);
    }

    /**
     * 需要注意：转换的结果每个分组之间不会有间隔的空Item，没有数据的小时不会生成Group
     * @param groupChild true group下包含子项
     * @return expandable menu data list
     */
    @NonNull
    public static List<MultiItemEntity> transformWithSubByHour(List<PwModAlarmItem> recordItems, long baseDateMilli, boolean groupChild) {
        List<MultiItemEntity> resultList = new ArrayList<>();
        List<ExpandableGroupItem> groupList = new ArrayList<>();

        int startIndex = 0;
        int endIndex = 360;//每一个小时包含多条录像信息
        
        ExpandableGroupItem[] groupItems = new ExpandableGroupItem[24];

        int index = 0;
        int recordIndex = 0;

        // Alarms and hour buckets advance like a merge, so recordItems must be non-null and sorted
        // by ascending index. After 24 buckets the loop ends, so an alarm at index 8640 or above,
        // and everything after it, is dropped.
        while (index < recordItems.size() && recordIndex < 24){ //根据8640的索引量分组成 0-23 总共24组进行展示
        
            PwModAlarmItem recordItem = recordItems.get(index);

            AlarmItem alarmItem = new AlarmItem(recordItem);

            if (baseDateMilli >= 0) {
                if(recordItem.getStoreLocation() == 3){
                    // For store location 3 the alarm time adds getAlarmIndexOff to the index,
                    // while grouping below still uses the plain index.
                    alarmItem.setAlarmTimeMs(formatIndexDateMilli(baseDateMilli, recordItem.getIndex() + recordItem.getAlarmIndexOff()));
                }else{
                    alarmItem.setAlarmTimeMs(formatIndexDateMilli(baseDateMilli, recordItem.getIndex()));
                }
            }

            int i = recordItem.getIndex();

            if (i >= startIndex && i < endIndex) {//这里一个小时的范围表示一个组
                                                  //动态分组 根据startIndex和endIndex的范围变化 从0组进行初始 0-360开始...11-12...23-24
                ExpandableGroupItem group = groupItems[recordIndex];
                if (group == null) {
                    group = new ExpandableGroupItem(startIndex, endIndex); //每次加的360 整个小时的录像信息 递进的方式
                    groupItems[recordIndex] = group;
                }

                if (baseDateMilli >= 0) {
                    // An alarm is skipped when containsSubItemAtMinute finds the group already has
                    // one at the same minute.
                    if (!group.containsSubItemAtMinute(alarmItem.getAlarmTimeMs())) { //防止录像item有重复的 处理
                        group.addSubItem(alarmItem);//录像具体数据信息
                    }
                } else {
                    group.addSubItem(alarmItem);//录像具体数据信息
                }
                index++;
            } else {
                // index is not advanced here, so the same alarm is tried again against the next
                // hour's bucket.
                recordIndex++;
                startIndex += 360;
                endIndex += 360;
            }
        }
        
        //收集非空的组，组内子项倒序
        for (int i = 0; i < 24; i++) {
            ExpandableGroupItem groupItem = groupItems[i]; 
            if (groupItem != null) {
                // Children were added in ascending index order, so reversing puts the newest
                // first.
                Collections.reverse(groupItem.getSubItems()); //录像item倒叙排列
                groupList.add(groupItem);
            }
        }
        Collections.reverse(groupList);     //倒序组, 23-22...2-1-0 , group=ExpandableGroupItem hour=11 start=3960 end=4320

        if (groupChild) {
            for (ExpandableGroupItem expandableItem : groupList) {
                // With groupChild each group is marked expanded and followed by its children;
                // otherwise only the headers are returned.
                expandableItem.setExpanded(true);
                resultList.add(expandableItem);
                resultList.addAll(expandableItem.getSubItems());
            }
        } else {
            resultList.addAll(groupList);
        }
        Logger3.log(TAG +" transformWithSubByHour - alarmItems="+ recordItems.size() +", resultList="+ resultList.size());
        return resultList;
    }
}
