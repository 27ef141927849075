/*
 * Converts between a local time of day and a per-day index counted in 10-second slots (0 to 8639).
 * It also groups alarm or recording items into hourly sections for a multi-type list.
 * toRecordModel emits a count header and then hour groups, walking from hour 23 down through the
 * items from the back. transformWithSubByHour buckets alarms into 24 hour slots, reverses each
 * hour's items, outputs the hours latest first and can place the children inline after each
 * header.
 */
package com.pw.sdk.android.ext.model.dataadapter;

import app.log2.AppLog;

import app.datetime.CalendarUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemAlarmContent;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemAlarmExtra;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemAlarmTime;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;
import com.pw.sdk.pwsdkmodel.model.PwModRecordItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

/**
 * @description: 告警索引数据适配器，用于适配不同的数据
 **/
public class DataAdapterAlarmIndex {
    /**
     * 一天的秒数
     */
    private static final int secondsOnDay = 24 * 60 * 60;
    /**
     * 8640 = 24 * 60 * 60 / 10
     */
    private static final int MAX_INDEX = secondsOnDay / 10;
    /**
     * Prefix for the debug log in transformWithSubByHour.
     */
    static String TAG = DataAdapterAlarmIndex.class.getSimpleName();

    /**
     * @description 将Calendar格式成记录的秒索引，时区是按照本地的时区
     * @return 记录的秒索引. [0, 8640)
     **/
    public static int formatCalendarMilliToIndex(@NonNull Calendar calendar) {
        // Throws NullPointerException with this message when calendar is null.
        Objects.requireNonNull(calendar, "formatCalendarMilliToIndex(param=calendar) must not null.");
        int calHour = calendar.get(Calendar.HOUR_OF_DAY);
        int calMin = calendar.get(Calendar.MINUTE);
        int calSec = calendar.get(Calendar.SECOND);
        // Integer division drops to the start of the 10-second slot. For example, 13:45:27 gives
        // (46800 + 2700 + 27) / 10 = 4952.
        return (calHour * 3600 + calMin * 60 + calSec) / 10;
    }

    /**
     * @param calender 毫秒时间
     * @description 将日期毫秒时间转成告警索引，时区是按照本地的时区
     * @return 记录的秒索引. [0, 8640)
     **/
    public static int formatDateMilliToIndex(long calender) {
        // Uses the device's default time zone, so the same millis can give a different index in
        // another zone.
        var calendarC = Calendar.getInstance(TimeZone.getDefault());
        calendarC.setTimeInMillis(calender);
        return formatCalendarMilliToIndex(calendarC);
    }

    /**
     * Maps an index back to a time by adding index*10 seconds to today's start of day. For
     * example, index 4952 gives 13:45:20 today, which is then formatted by CalendarUtils.
     */
    public static String formatIndexDate(int index) {
        Calendar calendar = CalendarUtils.startOfDay(Calendar.getInstance(TimeZone.getDefault()));
        int sec = index * 10;
        calendar.add(Calendar.SECOND, sec);
        return CalendarUtils.formatDateTime(calendar.getTimeInMillis());
    }


    /**
     * Works like formatIndexDate but is anchored to the day that contains date and returns millis.
     * Calendar.add carries over, so an index of 8640 or more lands on the next day.
     */
    public static long formatIndexDateMilli(long date, int index) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(date);
        Calendar startOfDay = CalendarUtils.startOfDay(calendar);
        startOfDay.add(Calendar.SECOND, index * 10);
        return startOfDay.getTimeInMillis();
    }


    /**
     * Takes up to count items from the end of the list in reverse. With 5 items and count 3 it
     * wraps positions 4, 3 and 2. A null list or a count of zero or less gives an empty result.
     */
    public static List<MultiItemEntity> getLastRecordModel(List<PwModRecordItem> pwAlarmItemList, int count) {
        List<MultiItemEntity> recordList = new ArrayList<>();
        if (pwAlarmItemList == null) {
            return recordList;
        }
        int recordCount = pwAlarmItemList.size();
        int showRecordCount = Math.min(recordCount, count);
        for (int i = 1; i <= showRecordCount; i++) {
            recordList.add(new ItemSelectedAlarmContent(pwAlarmItemList.get(recordCount - i)));
        }
        return recordList;
    }

    /**
     * @description 将录像记录转换为播放录像界面的模式，按照1小时一个分组
     **/
    @NonNull
    public static List<MultiItemEntity> toRecordModel(List<PwModRecordItem> pwAlarmItemList) {
        List<MultiItemEntity> recordList = new ArrayList<>();
        if (pwAlarmItemList == null || pwAlarmItemList.isEmpty()) {
            return recordList;
        }
        //将所有内容放在List中
        int recordCount = pwAlarmItemList.size();
        // The header always comes first and carries the full list size, even when more than
        // MAX_INDEX items exist.
        var extra = new ItemAlarmExtra(recordCount);
        recordList.add(extra);

        //最多读取MAX_INDEX条数据
        int readMax = Math.min(recordCount, MAX_INDEX);
        // Only the first MAX_INDEX positions are considered, read from the last of them back to
        // position 0.
        int listCount = readMax - 1;//辅助值，当前读取的录像记录位置，从末尾向前读取
        //一共24个小时，所以max-1=23，计算每一小时的录像内容
        for (int hour = 23; hour >= 0; hour--) {
            List<ItemSelectedAlarmContent> subAlarmContent = new ArrayList<>();//小时内分钟的录像集合
            // getFirstIndex()/360 is the item's hour, since one hour holds 360 slots; for example,
            // 4952 / 360 = 13. The items must be in ascending order: each hour takes a consecutive
            // run from the back, and an item whose hour does not match waits for its own hour.
            while (listCount >= 0 && pwAlarmItemList.get(listCount).getFirstIndex() / 360 == hour) {
                subAlarmContent.add(new ItemSelectedAlarmContent(pwAlarmItemList.get(listCount)));
                listCount--;
            }
            //当前小时有数据，则计算当前小时的录像段落
            if (!subAlarmContent.isEmpty()) {
                //计算这个区间的数据
                int startIndex = hour * 360;
                int endIndex = startIndex + 360;
                // The header spans the hour's index range; for example, hour 13 gives [4680,
                // 5040).
                ItemAlarmTime minute = new ItemAlarmTime(startIndex, endIndex);
                //设置组数量
                minute.setAlarmCount(subAlarmContent.size());
                recordList.add(minute);
                recordList.addAll(subAlarmContent);
            }
        }
        return recordList;
    }


    /**
     * @description 将告警数据转成告警模式
     **/
    @NonNull
    public static List<MultiItemEntity> transformWithSubByHour(List<PwModAlarmItem> alarmItems, boolean isExpand) {
        // Passing -1 as calendar skips computing the alarm time and skips the same-minute filter.
        return transformWithSubByHour(alarmItems, -1, isExpand);
    }


    /**
     * @description 将告警数据转成告警模式
     **/
    @NonNull
    public static List<MultiItemEntity> transformWithSubByHour(List<PwModAlarmItem> alarmItems, long calendar, boolean isExpand) {
        ArrayList<MultiItemEntity> recordList = new ArrayList<>();
        //24小时，返回按小时分组的数据
        ItemAlarmTime[] itemAlarmTimeArray = new ItemAlarmTime[24];
        //索引从0开始
        int listCount = 0;//辅助值，当前处理的告警记录位置
        int hourIndex = 0;//小时索引
        int firstIndex = 0;
        // 360 slots make one hour; endIndex is exclusive.
        int endIndex = 3600 / 10; //3600 = 1hour --除以10，得到索引中的一个小时
        //一共24个小时，所以max-1=23，计算每一小时的录像内容
        while (listCount < alarmItems.size() && hourIndex < 24) {
            PwModAlarmItem alarmRecord = alarmItems.get(listCount);
            ItemAlarmContent curAlarmItem = new ItemAlarmContent(alarmRecord);
            if (calendar >= 0) {
                // For store location 3 the alarm offset is added to the index before converting to
                // millis; other locations use the index alone.
                if (alarmRecord.getStoreLocation() == 3) {
                    curAlarmItem.setAlarmTimeMs(formatIndexDateMilli(calendar, alarmRecord.getIndex() + alarmRecord.getAlarmIndexOff()));
                } else {
                    curAlarmItem.setAlarmTimeMs(formatIndexDateMilli(calendar, alarmRecord.getIndex()));

                }
            }
            // Grouping uses getIndex without the offset, even when the computed alarm time
            // includes it.
            int curAlarmIndex = alarmRecord.getIndex();
            if (curAlarmIndex >= firstIndex && curAlarmIndex < endIndex) {
                //取出对应小时的分组数据
                var hourItem = itemAlarmTimeArray[hourIndex];
                if (hourItem == null) {
                    // Headers are created only for hours that contain items, so empty hours
                    // produce no entry.
                    hourItem = new ItemAlarmTime(firstIndex, endIndex);
                    itemAlarmTimeArray[hourIndex] =hourItem;
                }
                //过滤同一分钟内重复的告警时间
                if(calendar >=0){
                    // An item is skipped when its hour group reports another item in the same
                    // minute. Without a calendar every item is kept.
                    if (!hourItem.isAlarmItemSameMinute(curAlarmItem.getAlarmTimeMs())) {
                        hourItem.addSubItem(curAlarmItem);
                    }
                } else {
                    hourItem.addSubItem(curAlarmItem);
                }
                // Advances only after a consumed item; a miss moves the hour instead.
                listCount++;
            } else {
                //直接更新时间段
                hourIndex++;
                firstIndex = firstIndex + 3600 / 10;
                endIndex = endIndex + 3600 / 10;
            }
        }
        //收集有告警数据的小时分组
        for (int i = 0; i < 24; i++) {
            //循环取出24小时内的数据
            var itemAlarmTime = itemAlarmTimeArray[i];
            if (itemAlarmTime != null) {
                //将同一小时内的数据进行倒序
                Collections.reverse(itemAlarmTime.getSubItems());
                //将倒序的内容添加到最终结果
                recordList.add(itemAlarmTime);
            }
        }
        //保存时，按照时间段继续倒序，时间靠后的在记录列表前面
        Collections.reverse(recordList);
        List<MultiItemEntity> results;
        if (isExpand) {
            //默认展开数据
            results = new ArrayList<>();
            for (MultiItemEntity item : recordList) {
                // The cast holds because recordList only ever receives ItemAlarmTime headers.
                ItemAlarmTime alarmTime = (ItemAlarmTime) item;
                alarmTime.setExpanded(true);
                results.add(item);
                results.addAll(alarmTime.getSubItems());
            }
        } else {
            //默认折叠数据
            results = new ArrayList<>(recordList);
        }
        // Logs both sizes; when the result is expanded it counts headers plus children.
        AppLog.debug(TAG +" transformWithSubByHour - alarmItems="+alarmItems.size()+", resultList="+results.size());
        return results;
    }
}
