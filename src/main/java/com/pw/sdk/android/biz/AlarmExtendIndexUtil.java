/*
 * Decodes per-day alarm and recording indexes that split a day into 8640 ten-second slots. The
 * data is stored either as one byte per slot or as one little-endian 64-bit value per slot, and
 * the wider form is recognised only by an exact length of 69120 bytes. In both forms the top bit
 * of a slot marks a recording and the lower bits carry alarm-type flags, which the parse helpers
 * turn into combined type masks. Query methods and list builders scan these slots, and slot
 * numbers map to clock time as seconds-of-day divided by 10. On disk an index is a 16-byte header
 * followed by the raw slot data, written by updateAlarmIndex and read back by readAlarmIndex while
 * FilePathUtil holds a lock.
 */
package com.pw.sdk.android.biz;

import app.log.LogUtil;

import app.device.FilePathUtil;
import app.datetime.CalendarUtils;
import app.datetime.DateFormatUtils;
import app.util.collection.ListUtils;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.def.alarm.AlarmBigType;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.model.PwModRecordItem;
import com.pw.sdk.pwsdkmodel.param.device.ParamCloudDeleteTime;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.LongBuffer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

/** 告警索引工具类：解析、读写告警索引数据 */
public class AlarmExtendIndexUtil {
    private static final String TAG = "AlarmExtendIndexUtil";

    /**
     * Slots per day; createHeaderForData multiplies it by 8 to recognise 64-bit data when choosing
     * the header flag.
     */
    public static final int INDEX_DATA_LEN = 8640;

    /**
     * Together with SLOT_COUNT this gives 86400 / 8640 = 10 seconds per slot, the factor used by
     * every slot-to-time conversion below.
     */
    private final static int SECONDS_IN_DAY = 86400;

    /**
     * Used both as the upper bound of a slot range (0..8639) and as the minimum byte length
     * accepted for 8-bit data.
     */
    private final static int MAX_INDEX = 8640;

    private static final int SLOT_COUNT = 8640;
    /**
     * The record flag is the sign bit, so any 64-bit slot with a recording reads as a negative
     * long; getCloudVideoCount relies on this with a plain value64 < 0 test.
     */
    private static final long RECORD_FLAG_64BIT = (1L << 63);

    // 常量定义
    private static final int TF_STEP = 6; // TF卡存储，每隔一分钟一个索引

    /** 1天内的秒数 */
    private static final int secondsOnDay = 24 * 3600;

    /**
     * Only an exact length of 8640 * 8 = 69120 bytes counts as 64-bit; callers treat every other
     * length, including longer arrays, as one byte per slot, and null as not 64-bit.
     */
    public static boolean is64BitFormat(byte[] data) {
        if (data == null) return false;
        return data.length == 8 * SLOT_COUNT;
    }

    /**
     * Fetches the cloud index for the device and day through PwSdk, turns the h:m:s bounds of
     * deleteTime into slot numbers, and returns true at the first slot in the inclusive range that
     * has the record flag plus at least one other bit set.
     */
    public static boolean checkHaveCloudIndex(int dev, long time,
                                              ParamCloudDeleteTime deleteTime) {
        PwModAlarmIndex alarmIndex = PwSdk.PwModuleAlarm.getIpcCloudAlarmIndex(dev, time).getModAlarmIndex();
        if (alarmIndex == null || alarmIndex.getIndexData() == null) {
            LogUtil.info("checkHaveCloudIndex(" + time + ") alarmIndex is null or data is empty.");
            return false;
        }

        byte[] indexData = alarmIndex.getIndexData();

        // Example: 12:30:05 gives 5 + 30*60 + 12*3600 = 45005 seconds, which becomes slot 4500
        // below.
        int startSecond = deleteTime.startSecond + deleteTime.startMinute * 60 + deleteTime.startHour * 3600;
        int endSecond = deleteTime.endSecond + deleteTime.endMinute * 60 + deleteTime.endHour * 3600;

        LogUtil.info("checkHaveCloudIndex: Searching in second range [" + startSecond + ", " + endSecond + "]");

        // 将时间转换为索引槽的起始和结束点
        int startIndex = startSecond / 10;
        // Integer division floors, so the inclusive range covers the slot that contains endSecond;
        // 23:59:59 gives 86399 / 10 = slot 8639, the last one.
        int endIndex = endSecond / 10;

        boolean is64BitFormat = is64BitFormat(indexData);

        if (is64BitFormat) {
            LogUtil.info("checkHaveCloudIndex: Using 64-bit format logic.");
            ByteBuffer bb = ByteBuffer.wrap(indexData).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = startIndex; i <= endIndex; i++) {
                // Slot i starts at byte offset i * 8; the absolute getLong does not move the
                // buffer position, so slots can be read in any order.
                long value64 = bb.getLong(i * 8);
                // A bare record flag with all other bits zero does not count, so only slots that
                // carry some alarm data match.
                if (((value64 & (1L << 63)) != 0) && ((value64 & 0x7FFFFFFFFFFFFFFFL) > 0)) {
                    LogUtil.info("checkHaveCloudIndex: Found 64-bit alarm record at slot " + i);
                    return true;
                }
            }
        } else {
            LogUtil.info("checkHaveCloudIndex: Using 8-bit format logic.");
            for (int i = startIndex; i <= endIndex; i++) {
                // 确保索引不越界
                if (i >= indexData.length) {
                    break;
                }
                byte value8 = indexData[i];
                // value8 < 0 means bit 7 is set, and the mask requires a type bit as well; 0x91
                // matches, while 0x80 on its own (-128, low bits zero) does not.
                if ((value8 < 0) && ((value8 & 0x7F) > 0)) {
                    LogUtil.info("checkHaveCloudIndex: Found 8-bit alarm record at slot " + i);
                    return true;
                }
            }
        }

        LogUtil.info("checkHaveCloudIndex: No alarm record found in the specified range.");
        return false;
    }

    /**
     * 按AI告警类型过滤云告警索引，不匹配的索引值清零
     *
     * @param alarmIndex 要过滤的索引
     * @param aiType     AI告警类型（低4位为类型掩码）
     * @return 过滤后的索引副本
     */
    public static PwModAlarmIndex filterCloudAiAlarmIndex(PwModAlarmIndex alarmIndex, byte aiType) {
        // Null input returns null. The filtering works on the indexData array of the newly built
        // index, so the caller's alarmIndex object is not the one whose reference is returned.
        if (alarmIndex == null) {
            return null;
        }
        PwModAlarmIndex filteredIndex = new PwModAlarmIndex(alarmIndex);
        byte[] indexData = filteredIndex.getIndexData();
        // 低7位全为1或类型为0时不过滤
        if ((aiType & 0x7F) != 0x7F && aiType != 0) {
            for (int i = 0; i < indexData.length; i++) {
                byte value = indexData[i];
                // A slot survives only if bit 4 (0x10) is set and its low nibble shares a bit with
                // aiType. Example with aiType 0x02: 0x92 is kept, 0x91 is zeroed (no shared bit),
                // and 0x82 is zeroed (bit 4 clear).
                if ((value & 0x10) != 0x10 || (value & 0x0F & aiType) == 0) {
                    indexData[i] = 0;
                }
            }
        }
        return filteredIndex;
    }

    /**
     * 获取本地存储的云告警的次数
     *
     * @param alarmIndex 要查询的索引
     * @param startIndex 起始时间槽索引
     * @param endIndex   结束时间槽索引
     * @return 返回指定时间段内有录像的时间槽数量
     */
    public static int getCloudVideoCount(PwModAlarmIndex alarmIndex, int startIndex, int endIndex) {
        // Counts slots whose record flag is set; unlike checkHaveCloudIndex, no type bit is
        // required, so a bare 0x80 byte or a bare sign bit still counts. Null index or empty data
        // gives 0.
        if (alarmIndex == null) {
            return 0;
        }

        int videoCount = 0;

        byte[] indexData = alarmIndex.getIndexData();
        if (indexData == null || indexData.length == 0) {
            return videoCount;
        }

        // The range is clamped to 0..8639 before use, e.g. (-5, 9000) becomes (0, 8639); a range
        // that is still reversed after clamping yields 0.
        startIndex = Math.max(startIndex, 0);
        endIndex = Math.min(endIndex, MAX_INDEX - 1);

        if (startIndex > endIndex) {
            return videoCount;
        }

        // 判断是否是64位格式
        boolean is64BitFormat = indexData.length == 8 * 8640; // 8640 * 8 bytes = 69120

        if (is64BitFormat) {
            // --- 64位索引处理逻辑 ---
            ByteBuffer bb = ByteBuffer.wrap(indexData).order(ByteOrder.LITTLE_ENDIAN);
            // Each long is read at byte offset i * 8 in little-endian order, the same layout the
            // other 64-bit readers use.
            for (int i = startIndex; i <= endIndex; i++) {
                long value64 = bb.getLong(i * 8);
                // 云存储的标志是负数
                if (value64 < 0) {
                    videoCount++;
                }
            }
        } else {
            // --- 8位索引处理逻辑 ---
            if (indexData.length < MAX_INDEX) { // 确保数据至少有8640个字节
                return videoCount; // 数据无效
            }
            for (int i = startIndex; i <= endIndex; i++) {
                byte value8 = indexData[i];
                if (value8 < 0) { // byte是负数表示第bit7为1，记录
                    videoCount++;
                }
            }
        }
        return videoCount;
    }

    /**
     * Counts over the whole day, slots 0 through 8639.
     */
    public static int getCloudVideoCount(PwModAlarmIndex alarmIndexFile) {
        return getCloudVideoCount(alarmIndexFile, 0, MAX_INDEX - 1);
    }

    /**
     * Returns its argument unchanged, unlike getIndexCredentialTime, which moves past days to
     * their last second.
     */
    public static long get264CredentialTime(long time) {
        return time;
    }

    /**
     * 获取索引凭证时间：当天返回当前时间，否则返回该天的23:59:59
     *
     * @param time 传入时间戳
     * @return 凭证时间戳
     */
    public static long getIndexCredentialTime(long time) {
        // Both calendars use the default time zone. Example: a time on an earlier day returns that
        // day's 23:59:59.000, while any time on today's date returns the current clock instead.
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        if (CalendarUtils.isSameDay(now, calendar)) {
            return System.currentTimeMillis();
        }
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Uses only hour, minute and second, so the date and milliseconds are ignored. Example:
     * 08:15:27 gives (28800 + 900 + 27) / 10 = 2972.
     */
    public static int formatCalendarMilliToIndex(@NonNull Calendar calendar) {
        Objects.requireNonNull(calendar, "formatCalendarMilliToIndex(param=calendar) must not null.");
        return (calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND)) / 10;
    }

    /**
     * 将时间戳转换为索引
     *
     * @param time 传入时间戳
     * @return 返回对应的索引
     */
    public static int formatDateMilliToIndex(long time) {
        // Same arithmetic as formatCalendarMilliToIndex, applied to a millisecond timestamp read
        // in the default time zone; the result floors to the 10-second slot.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        return (calendar.get(Calendar.HOUR_OF_DAY) * 3600 +
                calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND)) / 10;
    }

    /**
     * 将索引转换为当天对应的时间字符串
     *
     * @param index 传入索引
     * @return 返回格式化后的时间字符串
     */
    public static String formatIndexDate(int index) {
        // Always builds the time on today's date in the default zone. Example: index 2972 adds
        // 29720 seconds to midnight, which is 08:15:20; the text format comes from
        // DateFormatUtils.formatTime.
        Calendar calendar = Calendar.getInstance();
        //去掉时分秒毫秒
        Calendar startOfDay = CalendarUtils.startOfDay(calendar);
        //增加对应的索引秒数
        startOfDay.add(Calendar.SECOND, index * 10);
        return DateFormatUtils.formatTime(startOfDay.getTimeInMillis());
    }

    /**
     * 将索引转换为时间，返回毫秒数
     *
     * @param timestampOfDay 当天任意时刻的时间戳
     * @param index          传入索引
     * @return 返回对应的时间戳
     */
    public static long formatIndexDateMilli(long timestampOfDay, int index) {
        // Reverses formatDateMilliToIndex only to slot resolution: 08:15:27 maps to slot 2972 and
        // comes back as 08:15:20 on the same day as timestampOfDay.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestampOfDay);

        //去掉时分秒毫秒
        Calendar startOfDay = CalendarUtils.startOfDay(calendar);
        //增加对应的索引秒数
        startOfDay.add(Calendar.SECOND, index * 10);

        return startOfDay.getTimeInMillis();
    }


    /**
     * Logs the index as 24 lines of 360 slots each, because 360 slots * 10 s is one hour; any
     * exception while printing is logged rather than thrown.
     */
    public static void printIndex(byte[] data) {
        if (data == null || data.length == 0) {
            LogUtil.info("printIndex: data is null or empty.");
            return;
        }

        try {
            // 判断是64位还是8位格式
            if (data.length == 8 * 8640) { // 8640 * 8 bytes
                // --- 处理64位格式 ---
                final ByteBuffer bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                // asLongBuffer keeps the little-endian order set on bb, so the printed values
                // match what the getLong-based readers see.
                final LongBuffer longBuffer = bb.asLongBuffer();
                final long[] longArray = new long[longBuffer.remaining()];
                longBuffer.get(longArray);

                LogUtil.info("printIndex: Printing 64-bit format data (total " + longArray.length + " records)...");
                for (int i = 0; i < 24; i++) {
                    String s = Arrays.toString(Arrays.copyOfRange(longArray, i * 360, (i + 1) * 360));
                    LogUtil.info("printIndex: 第" + i + "小时 (64-bit), " + s);
                }
            } else {
                // --- 处理8位格式 (兼容逻辑) ---
                if (data.length < MAX_INDEX) {
                    LogUtil.error("printIndex: Invalid data length: " + data.length);
                    return;
                }
                LogUtil.info("printIndex: Printing 8-bit format data (total " + data.length + " records)...");
                // Bytes beyond the first 8640 are only reported here; the hourly loop below never
                // prints them.
                if (data.length > MAX_INDEX) {
                    LogUtil.debug("printIndex: Warning, data length is greater than expected " + MAX_INDEX + " bytes.");
                }

                for (int i = 0; i < 24; i++) {
                    String s = Arrays.toString(Arrays.copyOfRange(data, i * 360, (i + 1) * 360));
                    LogUtil.info("printIndex: 第" + i + "小时 (8-bit), " + s);
                }
            }
        } catch (final Exception e) {
            LogUtil.error("printIndex: Exception occurred. " + e.getMessage());
        }
    }

    /**
     * True only when every bit of type is also set in free, so a type of 0 is always true.
     * Example: free 0x93 with type 0x03 is true, but with type 0x05 it is false.
     */
    public static boolean isAlarmType(byte free, byte type) {
        return (free & type) == type;
    }

    /**
     * 判断64位告警值中是否包含指定的告警类型位
     *
     * @param alarmValue 64位告警值
     * @param alarmType  告警类型位（0x1 ~ 0x2000）
     * @return 是否包含该告警类型
     */
    public static boolean isAlarmByType(long alarmValue, long alarmType) {
        // Each branch tests the one bit equal to alarmType. A value that is not a single power of
        // two from 0x1 to 0x2000, such as the combined mask 0x3, always returns false. Example:
        // alarmType 0x20 tests bit 5.
        if (alarmType == 0x1L) {
            return (alarmValue & 1L) == 1L;
        }
        if (alarmType == 0x2L) {
            return ((alarmValue >> 1) & 1L) == 1L;
        }
        if (alarmType == 0x4L) {
            return ((alarmValue >> 2) & 1L) == 1L;
        }
        if (alarmType == 0x8L) {
            return ((alarmValue >> 3) & 1L) == 1L;
        }
        if (alarmType == 0x10L) {
            return ((alarmValue >> 4) & 1L) == 1L;
        }
        if (alarmType == 0x20L) {
            return ((alarmValue >> 5) & 1L) == 1L;
        }
        if (alarmType == 0x40L) {
            return ((alarmValue >> 6) & 1L) == 1L;
        }
        if (alarmType == 0x80L) {
            return ((alarmValue >> 7) & 1L) == 1L;
        }
        if (alarmType == 0x100L) {
            return ((alarmValue >> 8) & 1L) == 1L;
        }
        if (alarmType == 0x200L) {
            return ((alarmValue >> 9) & 1L) == 1L;
        }
        if (alarmType == 0x400L) {
            return ((alarmValue >> 10) & 1L) == 1L;
        }
        if (alarmType == 0x800L) {
            return ((alarmValue >> 11) & 1L) == 1L;
        }
        if (alarmType == 0x1000L) {
            return ((alarmValue >> 12) & 1L) == 1L;
        }
        return alarmType == 0x2000L && ((alarmValue >> 13) & 1L) == 1L;
    }

    /**
     * 新的获取告警类型
     *
     * @param free 索引值
     * @return 第4~6位组合表示的大类型
     */
    @AlarmBigType
    public static int parseAlarmBigType(byte free) {
        // Reads bits 4, 5 and 6. Bit 4 alone gives 1, bits 4+6 give 2, bits 4+5 give 3, and every
        // other combination (none, bit 5 only, all three) gives 0. Example: 0x91 gives 1 and 0xD1
        // gives 2.
        int lowOne = (free >> 4) & 1;
        int lowTwo = (free >> 5) & 1;
        int lowThree = (free >> 6) & 1;

        if (lowOne == 0 && lowTwo == 0 && lowThree == 0) {
            return 0;
        }
        if (lowOne == 1 && lowTwo == 0 && lowThree == 0) {
            return 1;
        }
        if (lowOne == 1 && lowTwo == 0 && lowThree == 1) {
            return 2;
        }
        if (lowOne == 1 && lowTwo == 1 && lowThree == 0) {
            return 3;
        }

        return 0;
    }

    /**
     * 老的获取告警类型
     * 获取指定大类型的小类型，使用组合的概念
     *
     * @param free 索引值
     * @param bt   大告警类型
     * @return 组合后的小类型位值
     */
    public static int parseAlarmType(byte free, int bt) {
        // For big type 0 the low nibble is returned as is. For 1, bits 0 to 2 move up to 0x10,
        // 0x20 and 0x40 and bit 3 is dropped. Types 2 and 3 return the fixed values 0x80 and
        // 0x100, and any other type returns 0. Example: 0x93 with big type 1 gives 0x30.
        int low4bit1 = free & 1;
        int low4bit2 = (free >> 1) & 1;
        int low4bit3 = (free >> 2) & 1;
        int low4bit4 = (free >> 3) & 1;

        int value = 0x00;
        switch (bt) {
            case 0:
                if (low4bit1 == 1) {
                    value |= 0x01;
                }
                if (low4bit2 == 1) {
                    value |= 0x02;
                }
                if (low4bit3 == 1) {
                    value |= 0x04;
                }
                if (low4bit4 == 1) {
                    value |= 0x08;
                }
                break;
            case 1:
                if (low4bit1 == 1) {
                    value |= 0x10;
                }
                if (low4bit2 == 1) {
                    value |= 0x20;
                }
                if (low4bit3 == 1) {
                    value |= 0x40;
                }
                break;
            case 2:
                value = 0x80;
                break;
            case 3:
                value = 0x100;
                break;
            default:
                value = 0x00;
                break;
        }

        return value;
    }

    /**
     * 根据老的类型，转成组合的类型
     *
     * @param old 老的类型
     * @return 组合的类型
     */
    public static long parseAlarmTypeFromOldByte(byte old) {
        // Matches parseAlarmType for big types 0 and 1, but maps type 2 to 0x1000 and type 3 to
        // 0x800. Byte slots therefore fill alarmExtendType with masks in the same field that
        // transform64 fills with the raw 64-bit value.
        long value = 0;

        int bt = parseAlarmBigType(old);

        int low4bit1 = old & 1;
        int low4bit2 = (old >> 1) & 1;
        int low4bit3 = (old >> 2) & 1;
        int low4bit4 = (old >> 3) & 1;

        switch (bt) {
            case 0:
                if (low4bit1 == 1) {
                    value |= 0x01;
                }
                if (low4bit2 == 1) {
                    value |= 0x02;
                }
                if (low4bit3 == 1) {
                    value |= 0x04;
                }
                if (low4bit4 == 1) {
                    value |= 0x08;
                }
                break;
            case 1:
                if (low4bit1 == 1) {
                    value |= 0x10;
                }
                if (low4bit2 == 1) {
                    value |= 0x20;
                }
                if (low4bit3 == 1) {
                    value |= 0x40;
                }
                break;
            case 2:
                value = 0x1000;
                break;
            case 3:
                value = 0x800;
                break;
            default:
                break;
        }

        return value;
    }

    /**
     * 老的告警类型，转成组合的类型
     *
     * @param type 告警类型
     * @return 组合后的告警类型
     */
    public static long parseAlarmTypeFromLong(long type) {
        // Copies bits 0 through 13 one at a time, which equals type & 0x3FFF; higher bits,
        // including the record flag, are dropped. Example: 0x8000000000000021 gives 0x21.
        long value = 0;

        if ((type & 0x01) != 0) {
            value |= 0x01;
        }

        if ((type & 0x02) != 0) {
            value |= 0x02;
        }

        if ((type & 0x04) != 0) {
            value |= 0x04;
        }

        if ((type & 0x08) != 0) {
            value |= 0x08;
        }

        if ((type & 0x10) != 0) {
            value |= 0x10;
        }

        if ((type & 0x20) != 0) {
            value |= 0x20;
        }

        if ((type & 0x40) != 0) {
            value |= 0x40;
        }

        if ((type & 0x80) != 0) {
            value |= 0x80;
        }

        if ((type & 0x100) != 0) {
            value |= 0x100;
        }

        if ((type & 0x200) != 0) {
            value |= 0x200;
        }

        if ((type & 0x400) != 0) {
            value |= 0x400;
        }

        if ((type & 0x800) != 0) {
            value |= 0x800;
        }

        if ((type & 0x1000) != 0) {
            value |= 0x1000;
        }

        if ((type & 0x2000) != 0) {
            value |= 0x2000;
        }

        return value;
    }

    /**
     * Uses store type 1, the step-1 scan that checks every slot.
     */
    public static PwModPwTime getLastRecordTime(PwModAlarmIndex record) {
        return getLastRecordTime(1, record);
    }

    /**
     * 获取最后一条录像的时间点
     *
     * @param type       0:SD卡；1:云存储
     * @param alarmIndex 告警索引。
     * @return 最后一条录像的时间点
     */
    public static PwModPwTime getLastRecordTime(int type, PwModAlarmIndex alarmIndex) {
        // Scans backwards for the last slot with the record flag and returns its time on the
        // index's own date, or null when no slot has one. Only the flag is checked here, not the
        // type bits.
        if (alarmIndex == null || alarmIndex.getIndexData() == null) {
            return null;
        }

        final byte[] data = alarmIndex.getIndexData();
        // With step 6 only one slot per minute is examined, matching the TF-card layout of one
        // index per minute.
        int step = (type == 0) ? 6 : 1;
        int endIndex = -1;
        boolean is64Bit = is64BitFormat(data);

        if (is64Bit) {
            final ByteBuffer bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            // The 64-bit scan starts at 8640 - step, so for TF data it checks slots 8634, 8628, …
            // 0, always multiples of 6.
            for (int i = SLOT_COUNT - step; i >= 0; i -= step) {
                long value64 = bb.getLong(i * 8);
                if (hasRecord(value64)) {
                    endIndex = i;
                    break;
                }
            }
        } else {
            // The subtraction runs before each test, so the first slot checked is data.length -
            // step; with 8640 bytes this visits the same multiples of 6 as the 64-bit branch.
            for (int i = data.length; (i -= step) >= 0; /* no increment */) {
                if (hasRecord(data[i])) {
                    endIndex = i;
                    break;
                }
            }
        }

        if (endIndex < 0) {
            return null;
        }

        // Slot to seconds is slot * 10. Example: slot 8634 gives 86340 s, which is 23:59:00.
        long seconds = endIndex * (long) SECONDS_IN_DAY / SLOT_COUNT;
        int endHour = (int) (seconds / 3600);
        int endMinute = (int) ((seconds % 3600) / 60);
        int endSecond = (int) (seconds % 60);

        return new PwModPwTime(alarmIndex.getYear(), alarmIndex.getMonth(), alarmIndex.getDay(), endHour, endMinute, endSecond, 0, 0);
    }

    /**
     * Returns null unless refTime falls on the index's own date. Otherwise it searches outward
     * from refTime for the closest slot with the record flag.
     */
    public static PwModPwTime findNearestRecordTime(int storeType, PwModAlarmIndex indexFile, PwModPwTime refTime) {
        if (indexFile == null || indexFile.getIndexData() == null || refTime == null) {
            return null;
        }

        byte[] indexData = indexFile.getIndexData();
        PwModPwTime indexFileDate = new PwModPwTime(indexFile.getYear(), indexFile.getMonth(), indexFile.getDay());
        if (!PwModPwTime.isSameDay(indexFileDate, refTime)) {
            return null;
        }

        int step = 1;
        if (storeType == 0) {
            step = TF_STEP;
        }

        long refSeconds = refTime.getHour() * 3600L + refTime.getMinute() * 60L + refTime.getSecond();
        // Example: 10:00:35 gives 36035 s, and 36035 * 8640 / 86400 floors to slot 3603.
        int refIndex = (int) (refSeconds * SLOT_COUNT / SECONDS_IN_DAY);

        // Rounds down to a multiple of step, so for TF data slot 3603 becomes 3600 and the search
        // stays on the one-per-minute grid.
        refIndex /= step;
        refIndex *= step;

        int resultIndex = -1;
        boolean is64Bit = is64BitFormat(indexData);

        if (is64Bit) {
            LogUtil.debug("[" + TAG + "]findNearestRecordTime: Using 64-bit format logic.");
            ByteBuffer bb = ByteBuffer.wrap(indexData).order(ByteOrder.LITTLE_ENDIAN);
            int nearestLeft = refIndex;
            int nearestRight = refIndex;

            // At each distance the left slot is tested before the right, so on a tie the earlier
            // time wins. In the first pass both sides look at refIndex. The loop stops once both
            // sides have run off the array.
            while ((nearestLeft >= 0) || (nearestRight < SLOT_COUNT)) {
                if (nearestLeft >= 0) {
                    long value64 = bb.getLong(nearestLeft * 8);
                    if (hasRecord(value64)) {
                        resultIndex = nearestLeft;
                        break;
                    }
                    nearestLeft -= step;
                }
                if (nearestRight < SLOT_COUNT) {
                    long value64 = bb.getLong(nearestRight * 8);
                    if (hasRecord(value64)) {
                        resultIndex = nearestRight;
                        break;
                    }
                    nearestRight += step;
                }
            }
        } else {
            LogUtil.debug("[" + TAG + "]findNearestRecordTime: Using 8-bit format logic.");
            int nearestLeft = refIndex;
            int nearestRight = refIndex;

            while ((nearestLeft >= 0) || (nearestRight < indexData.length)) {
                if (nearestLeft >= 0) {
                    if (hasRecord(indexData[nearestLeft])) {
                        resultIndex = nearestLeft;
                        break;
                    }
                    nearestLeft -= step;
                }
                if (nearestRight < indexData.length) {
                    if (hasRecord(indexData[nearestRight])) {
                        resultIndex = nearestRight;
                        break;
                    }
                    nearestRight += step;
                }
            }
        }

        if (resultIndex < 0) {
            return null;
        }

        // Converts the slot back at 10 seconds per slot, e.g. slot 3600 gives 10:00:00 on the
        // index's date.
        long seconds = resultIndex * (long) SECONDS_IN_DAY / SLOT_COUNT;
        int hour = (int) (seconds / 3600);
        int minute = (int) ((seconds % 3600) / 60);
        int second = (int) (seconds % 60);

        return new PwModPwTime(indexFile.getYear(), indexFile.getMonth(), indexFile.getDay(), hour, minute, second, 0, 0);
    }

    // 辅助方法，判断64位状态值是否代表一条有效录像
    public static boolean hasRecord(long status64) {
        // Only the sign bit is tested, so a value carrying just the flag still counts as a
        // recording.
        return (status64 & RECORD_FLAG_64BIT) != 0;
    }

    // 辅助方法，判断8位状态值是否代表一条有效录像
    private static boolean hasRecord(byte status8) {
        // Only bit 7 is tested. The int values in transform8 and transformAlarmIndexOnCloud widen
        // to long and call the long overload, but sign extension keeps bit 7 as the sign, so the
        // result is the same.
        return (status8 & 0x80) != 0;
    }

    /**
     * Byte 0 is 0x56 ('V'), the marker readAlarmIndex checks; byte 10 records the layout as '1'
     * for 64-bit length data and '0' otherwise. All other bytes stay zero.
     */
    private static byte[] createHeaderForData(byte[] data) {
        // 创建一个16字节的数组，其余字节默认为0
        byte[] header = new byte[16];

        // 固定字段：第一个字节
        header[0] = (byte) 0x56;
        // 动态字段：第十一个字节
        if (data.length == INDEX_DATA_LEN * 8) {
            header[10] = (byte) '1';
        } else {
            header[10] = (byte) '0';
        }
        return header;
    }


    /**
     * Finds the TF-card recording time closest to searchCopy. It uses the cached TF index unless
     * that was updated on an earlier day, and fetches a fresh index when the search finds nothing
     * and either no index exists or the day is today.
     */
    @SuppressLint("SuspiciousIndentation")
    public static PwModPwTime relocateTfPlaybackTime(int dev, PwModPwTime searchCopy) {
        if (searchCopy == null) {
            LogUtil.info("[" + TAG + "]relocateTfPlaybackTime() fail, searchCopy is null. deviceId=[" + dev + "].");
            return null;
        }

        PwModPwTime formatTime = PwModPwTime.cloneInstance(searchCopy);
        LogUtil.info("[" + TAG + "]relocateTfPlaybackTime() start. dev=[" + dev + "], time=[" + formatTime + "]");

        PwModAlarmIndex indexFile = PwSdkManager.getInstance().getIpcTfAlarmIndexFromCache(dev, formatTime);
        LogUtil.info("[" + TAG + "]relocateTfPlaybackTime getIpcTfAlarmIndexFromCache: [" + indexFile + "]");
        // A cached index with updateTime 0 or an update from today is used as is; otherwise it is
        // fetched again, and a null fetch result leaves the cached one in place.
        if (null != indexFile) {
            // 如果索引文件的更新时间既不是0（无效），也不是今天，就尝试获取新的索引
            if (indexFile.getUpdateTime() != 0 && !CalendarUtils.isSameDay(indexFile.getUpdateTime(), System.currentTimeMillis())) {
                PwModAlarmIndex pwModAlarmIndex = PwSdkManager.getInstance().getIpcTfAlarmIndex(dev, formatTime);
                LogUtil.info("[" + TAG + "]relocateTfPlaybackTime- update tf index, getIpcTfAlarmIndex: " + pwModAlarmIndex);
                if (pwModAlarmIndex != null) {
                    indexFile = pwModAlarmIndex;
                }
            }
        } else {
            // 首次请求或缓存为空时
            PwModAlarmIndex pwModAlarmIndex = PwSdkManager.getInstance().getIpcTfAlarmIndex(dev, formatTime);
            LogUtil.info("[" + TAG + "]relocateTfPlaybackTime- api getIpcTfAlarmIndex_1: " + pwModAlarmIndex);
            if (pwModAlarmIndex != null) {
                indexFile = pwModAlarmIndex;
            }
        }

        // Store type 0 makes the search step 6 slots, one per minute.
        PwModPwTime recordTime = AlarmExtendIndexUtil.findNearestRecordTime(0, indexFile, formatTime);
        LogUtil.info("[" + TAG + "]relocateTfPlaybackTime- findNearestRecordTime: " + recordTime);
        if (recordTime == null) {
            PwModPwTime now = PwModPwTime.newInstance(System.currentTimeMillis(), TimeZone.getDefault());
            boolean needIndexByNow = false;
            // A past day with an index that simply has no recording ends here with null after the
            // second search, without another request.
            if (indexFile == null || PwModPwTime.isSameDay(formatTime, now)) {
                needIndexByNow = true;
            }

            if (needIndexByNow) {
                PwModAlarmIndex tfIndex = PwSdkManager.getInstance().getIpcTfAlarmIndex(dev, formatTime);
                LogUtil.info("[" + TAG + "]relocateTfPlaybackTime- recordTime tf index, getIpcTfAlarmIndex_2: " + tfIndex);
                // The fetch result replaces indexFile even when null, in which case the second
                // search returns null.
                indexFile = tfIndex;
            }

            //again
            recordTime = AlarmExtendIndexUtil.findNearestRecordTime(0, indexFile, formatTime);
            LogUtil.info("[" + TAG + "]relocateTfPlaybackTime- again findNearestRecordTime: " + recordTime);
        }

        LogUtil.info("[" + TAG + "]relocateTfPlaybackTime- recordTime=[" + recordTime + "], formatTime=[" + formatTime + "].");
        return recordTime;
    }

    /**
     * 从本地文件读取告警索引数据。
     *
     * @param indexFilePath 索引文件的完整路径。
     * @param indexData     用于接收读取数据的字节数组。
     * @return 返回读取到的字节数，或表示失败的错误码。
     */
    public static int readAlarmIndex(String indexFilePath, byte[] indexData) {
        // Return codes: -1 for null arguments, -10 for a short or unmarked header, -2 when the
        // file is missing, -4 for other I/O errors. Otherwise it returns the count from a single
        // read into indexData, which can be less than its length, and -1 when the file holds only
        // the header.
        if (indexFilePath == null || indexData == null) {
            // 这是一个参数错误，返回一个明确的错误码
            return (int) -1.0;
        }

        // 锁定文件以进行读取操作
        FilePathUtil.lockFile(indexFilePath);
        // The lock is taken before opening, and the finally block releases it on every path,
        // including the early header returns.
        try (FileInputStream in = new FileInputStream(indexFilePath)) {
            byte[] headerBytes = new byte[16];
            // 1. 读取文件头
            if (in.read(headerBytes, 0, 16) < 16) {
                // 文件太小，不包含完整头部
                return (int) -10.0;
            }

            // 2. 校验文件头标识
            if (headerBytes[0] != 'V') {
                // Only the first header byte is checked; the 64-bit flag that createHeaderForData
                // writes into byte 10 is not read here.
                return (int) -10.0;
            }

            // 3. 读取告警信息数据体
            // 理论上，文件中剩余的内容就是告警信息
            return in.read(indexData);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // 文件未找到，是特定错误
            return (int) -2.0;
        } catch (IOException e) {
            e.printStackTrace();
            // 一般的文件 I/O 错误
            return (int) -4.0;
        } finally {
            // 解锁文件
            FilePathUtil.unlockFile(indexFilePath);
        }
    }

    /**
     * 更新本地告警索引文件。
     *
     * @param indexFilePath 要写入的索引文件的完整路径。
     * @param indexData     要写入的新索引数据。
     * @return 成功时返回 0，失败时返回错误码。
     */
    public static int updateAlarmIndex(String indexFilePath, byte[] indexData) {
        // 锁定文件以进行写入操作
        FilePathUtil.lockFile(indexFilePath);
        // "覆盖"文件：通过打开文件输出流并写入新头和新数据来实现
        try (FileOutputStream out = new FileOutputStream(indexFilePath)) {

            // 1. 创建并写入文件头
            byte[] header = createHeaderForData(indexData);
            // The header goes first, so readAlarmIndex can skip exactly 16 bytes before the slot
            // data; opening with FileOutputStream truncates any older contents.
            out.write(header);
            // 2. 写入更新后的告警信息数据
            out.write(indexData);

        } catch (IOException e) {
            // Only IOException is mapped to -4; the finally block still releases the lock.
            e.printStackTrace();
            // 写入时发生错误
            return (int) -4.0;
        } finally {
            // 解锁文件
            FilePathUtil.unlockFile(indexFilePath);
        }

        // 写入成功
        return 0;
    }

    /**
     * Groups flagged bytes into record items and reads the array one byte per slot. Each item gets
     * the run's first slot, its last slot and the run's first byte value. Example: flags at 10 to
     * 12 with slot 13 clear produce one item (10, 12).
     */
    @NonNull
    public static List<PwModRecordItem> toDefaultCombindRecordList(PwModAlarmIndex alarmIndex) {
        final List<PwModRecordItem> resultList = new ArrayList<>();

        if (alarmIndex == null) {
            return resultList;
        }

        final byte[] indexData = alarmIndex.getIndexData();
        if (indexData == null) {
            return resultList;
        }

        int year = alarmIndex.getYear();
        int month = alarmIndex.getMonth();
        int day = alarmIndex.getDay();

        // 常量
        final int MAX_GAP_SECONDS = 5; // 最大允许间隔（索引数）
        final int INVALID_INDEX = -1; // 无效索引
        final int EMPTY_VALUE = (byte) 0; // 空值（8bit值为0，非负）
        final byte INIT_VALUE = 0; // 初始值（8bit）

        // 变量
        int prevValue = INIT_VALUE; // 前一个值（8bit，初始为0）
        // start tracks the most recent flagged slot of the open run, or -1 when no run is open.
        int start = INVALID_INDEX; // 连续值的起始位置
        // end holds the first slot of the open run; it is passed as the item's first index
        // argument and start as the second.
        int end = INVALID_INDEX; // 连续值的结束位置

        int length = indexData.length; // 数组长度
        for (int i = 0; i < length; ++i) {
            final byte curValue = indexData[i]; // 当前值（8bit）

            if (curValue < 0) { // 当前值为负数（8bit中最高位为1时表示负数）
                if (end < 0) { // 第一次进入时，无效索引（end初始为-1）
                    prevValue = curValue; // 记录第一个有效值
                    start = i;            // 记录起始位置
                } else {
                    // Because end stays at the run's first slot, the gap is measured from there,
                    // so a long run splits: flags at 10 to 16 give an item (10, 15), and a new run
                    // then starts at 16.
                    if (i - end < MAX_GAP_SECONDS) { // 与前一个值的间隔小于 5 个索引
                        start = i; // 更新起始位置
                        continue;  // 跳过处理，直接进入下一次循环
                    }
                    // 生成录像信息并重置
                    resultList.add(new PwModRecordItem(year, month, day, end, i, (byte) prevValue));
                    prevValue = EMPTY_VALUE;
                    start = INVALID_INDEX;
                }
            } else if (start < 0) {
                continue; // 跳过当前值为非负数（空值）且无有效起始位置的情况
            } else {
                // 生成录像信息并重置
                resultList.add(new PwModRecordItem(year, month, day, end, start, (byte) prevValue));
                prevValue = EMPTY_VALUE;
                start = INVALID_INDEX;
            }
            // Reached only when a run opens or an item has just been emitted, so end becomes the
            // run's first slot or -1; the continue above keeps it fixed while the run grows.
            end = start; // 更新结束位置
        }

        // 处理最后一个连续值
        if (start >= 0) {
            // A run still open at the end of the array is emitted with its last flagged slot.
            resultList.add(new PwModRecordItem(year, month, day, end, start, (byte) prevValue));
        }

        return resultList;
    }

    /**
     * Merges the TF and cloud lists by slot. Both come from transform in ascending slot order,
     * which this single forward pass relies on. Example: a TF item at 600 with cloud items at 598,
     * 602, 604 and 610: 598 is copied before it, 602 is merged in with offset 2, 604 is dropped,
     * and 610 follows.
     */
    @NonNull
    public static List<PwModAlarmItem> transform(@NonNull LocalDate monthLocalDate, @Nullable PwModAlarmIndex tfIndexFile, @Nullable PwModAlarmIndex cloudIndexFile) {
        Objects.requireNonNull(monthLocalDate);

        // With only one index present, its list is returned through the single-index transform
        // with the matching store location.
        if (tfIndexFile == null && cloudIndexFile == null) {
            return new ArrayList<>();
        }

        if (tfIndexFile == null) {
            LogUtil.info("AlarmExtendIndexUtil transform(merge) only cloudIndexFile");
            return transform(monthLocalDate, 1, cloudIndexFile);
        }

        if (cloudIndexFile == null) {
            LogUtil.info("AlarmExtendIndexUtil transform(merge) only tfIndexFile");
            return transform(monthLocalDate, 0, tfIndexFile);
        }


        List<PwModAlarmItem> tfList = transform(monthLocalDate, 0, tfIndexFile);
        List<PwModAlarmItem> cloudList = transform(monthLocalDate, 1, cloudIndexFile);
        LogUtil.info("[" + TAG + "]transform(merge) - tfList.size = " + tfList.size() + ", cloudList.size = " + cloudList.size());

        if (tfList.isEmpty()) {
            return cloudList;
        }
        if (cloudList.isEmpty()) {
            return tfList;
        }

        final List<PwModAlarmItem> resultList = new ArrayList<>();
        int cloudIndex = 0;

        // TF items are changed in place; they are fresh objects from the transform call above.
        for (PwModAlarmItem tfItem : tfList) {
            int windowStart = tfItem.getIndex();
            // The window spans six slots, one TF minute: [index, index + 6).
            int windowEnd = windowStart + 6;

            // 1. Add all cloud items that are before the current TF item's window.
            while (cloudIndex < cloudList.size() && cloudList.get(cloudIndex).getIndex() < windowStart) {
                resultList.add(cloudList.get(cloudIndex));
                cloudIndex++;
            }

            // 2. Merge all cloud items that are within the current TF item's window.
            boolean firstHit = false;
            while (cloudIndex < cloudList.size() && cloudList.get(cloudIndex).getIndex() < windowEnd) {
                if (!firstHit) {
                    PwModAlarmItem aliveItem = cloudList.get(cloudIndex);

                    //设置存储位置
                    tfItem.setStoreLocation(3);
                    tfItem.setAlarmType(tfItem.getAlarmType() | aliveItem.getAlarmType());
                    tfItem.setRawValue64(tfItem.getRawValue64() | aliveItem.getRawValue64());

                    //设置对应的偏移
                    int windowOffSet = aliveItem.getIndex() - windowStart;
                    tfItem.setAlarmIndexOff(windowOffSet);

                    firstHit = true;
                }
                // Cloud items after the first one in the window are consumed without being added,
                // so each TF minute keeps at most one cloud match.
                cloudIndex++;
            }

            // Add the (potentially merged) TF item.
            resultList.add(tfItem);
        }

        // 3. Add any remaining cloud items after the last TF item.
        while (cloudIndex < cloudList.size()) {
            resultList.add(cloudList.get(cloudIndex));
            cloudIndex++;
        }

        return resultList;
    }

    /**
     * Chooses the parser by data length alone. Store location 0 means TF and 1 means cloud; for
     * other values transform8 returns an empty list, and transform64 scans like cloud but without
     * the six-slot thinning.
     */
    @NonNull
    public static List<PwModAlarmItem> transform(@NonNull LocalDate monthLocalDate, int storeLocation, @Nullable PwModAlarmIndex indexFile) {
        Objects.requireNonNull(monthLocalDate);

        if (indexFile == null || indexFile.getIndexData() == null) {
            return new ArrayList<>();
        }

        byte[] indexData = indexFile.getIndexData();
        boolean is64Bit = is64BitFormat(indexData);
        if (is64Bit) {
            LogUtil.debug("[" + TAG + "]transform() -> 侦测到64位数据格式。");
            return transform64(monthLocalDate, storeLocation, indexData);
        } else {
            LogUtil.debug("[" + TAG + "]transform() -> 侦测到8位数据格式。");
            return transform8(monthLocalDate, storeLocation, indexData);
        }
    }

    @NonNull
    private static List<PwModAlarmItem> transform64(@NonNull LocalDate monthLocalDate, int storeLocation, @NonNull byte[] indexData) {
        List<PwModAlarmItem> resultList = new ArrayList<>();

        // 当天的开始。
        LocalDateTime monthStartTime = monthLocalDate.atStartOfDay();

        // 创建 ByteBuffer 用于以64位（long）读取数据
        ByteBuffer byteBuffer = ByteBuffer.wrap(indexData).order(ByteOrder.LITTLE_ENDIAN);
        // TF data is read one slot per minute (every sixth slot), cloud data every slot.
        int step = (storeLocation == 0) ? TF_STEP : 1; // TF卡步长为6，云存储步长为1

        for (int curSlotIndex = 0; curSlotIndex < SLOT_COUNT; curSlotIndex += step) {
            final long current64BitValue = byteBuffer.getLong(curSlotIndex * 8);
            final long timeValue = current64BitValue & 0x7FFFFFFFFFFFFFFFL;
            final boolean hasrecord = hasRecord(current64BitValue);
            // Needs both the record flag and some other bit, so a bare flag is skipped.
            if (!hasrecord || timeValue <= 0) {
                // 无录像标志或无有效数据时跳过。
                continue;
            }

            // For cloud data a slot within six slots of the last emitted item is skipped, so a
            // continuous run from 100 to 112 yields items at 100, 106 and 112.
            if (storeLocation == 1) {
                PwModAlarmItem proBeforeItem = ListUtils.getOrNull(resultList, resultList.size() - 1);
                if (proBeforeItem != null) {
                    int compareCurSlotIndex = curSlotIndex;
                    int compareBeforeSlotIndex = proBeforeItem.getIndex();
                    if (compareCurSlotIndex - compareBeforeSlotIndex < 6) {
                        continue;
                    }
                }
            }

            // The slot time is midnight plus 10 s per slot, e.g. slot 3600 gives 10:00:00.
            LocalDateTime slotTime = monthStartTime.plusSeconds(10 * curSlotIndex);
            PwModAlarmItem alarmItem = new PwModAlarmItem(slotTime);

            // 每个 long 一条记录。
            alarmItem.setIndex(curSlotIndex);
            alarmItem.setRawValue64(current64BitValue);
            // Always 0x81 here, since slots without the flag were skipped above.
            alarmItem.setIndexValue((byte) (hasRecord(current64BitValue) ? 0x81 : 0));
            alarmItem.setStoreLocation(storeLocation);
            alarmItem.setAlarmType(0);
            // The big type is 1 when any of bits 4 to 10 or bit 13 is set, otherwise 0; bits 0 to
            // 3, 11 and 12 do not count toward it.
            alarmItem.setAlarmBigType(isAlarmByType(current64BitValue, 16L) || isAlarmByType(current64BitValue, 32L) || isAlarmByType(current64BitValue, 64L) || isAlarmByType(current64BitValue, 128L) || isAlarmByType(current64BitValue, 256L) || isAlarmByType(current64BitValue, 512L) || isAlarmByType(current64BitValue, 1024L) || isAlarmByType(current64BitValue, 8192L) ? 1 : 0);
            alarmItem.setAlarmExtendType(current64BitValue);
            alarmItem.setAlarmIndexOff(0);

            resultList.add(alarmItem);
        }

        LogUtil.info("[" + TAG + "]transform64() 存储类型:" + storeLocation + " 结果列表大小=" + resultList.size());

        return resultList;
    }

    @NonNull
    private static List<PwModAlarmItem> transform8(@NonNull LocalDate monthLocalDate, int storeLocation, @NonNull byte[] indexData) {
        // TF卡六个存储位置为一个步长，每分钟一个索引。
        Objects.requireNonNull(monthLocalDate);

        LocalDateTime monthStartTime = monthLocalDate.atStartOfDay();

        List<PwModAlarmItem> alarmItemList = new ArrayList<>();
        // TF bytes are read at 0, 6, 12, …, one per minute, and each is emitted only if it has the
        // flag and a type bit.
        if (storeLocation == 0) {
            for (int curSlotIndex = 0; curSlotIndex < indexData.length; curSlotIndex += TF_STEP) {
                final int currentValue = indexData[curSlotIndex];
                boolean hasRecord = hasRecord(currentValue);

                // Example: 0x80 has the flag but no type bits, so it is skipped; 0x91 passes.
                boolean slotValueValid = (currentValue & 0x7F) > 0; // 去除最高位后判断是否有效数据。
                if (hasRecord && slotValueValid) {
                    int bigType = parseAlarmBigType((byte) currentValue);
                    int alarmType = parseAlarmType((byte) currentValue, bigType);

                    // 计算每个索引的时间。
                    LocalDateTime slotTime = monthStartTime.plusSeconds(10 * curSlotIndex);
                    PwModAlarmItem alarmItem = new PwModAlarmItem(slotTime);

                    alarmItem.setIndex(curSlotIndex);
                    alarmItem.setIndexValue((byte) currentValue);
                    alarmItem.setStoreLocation(storeLocation);
                    alarmItem.setAlarmBigType(bigType);
                    alarmItem.setAlarmType(alarmType);
                    // The 64-bit raw value is 0 for byte data; the extended type comes from the
                    // old-byte mapping instead.
                    alarmItem.setAlarmExtendType(parseAlarmTypeFromOldByte((byte) currentValue));
                    alarmItem.setRawValue64(0);
                    alarmItem.setAlarmIndexOff(0);

                    alarmItemList.add(alarmItem);
                }
            }
        } else if (storeLocation == 1) {
            // lastValidIndex is the previous slot while a run of valid bytes continues, and -1
            // after any invalid byte; weekCount counts the slots since the last emitted one.
            int lastValidIndex = -1;
            int weekCount = 0;

            for (int curSlotIndex = 0; curSlotIndex < indexData.length; curSlotIndex++) {
                boolean jumpThis = true; // 默认跳过这个索引。

                final int currentValue = indexData[curSlotIndex];
                boolean hasRecord = hasRecord(currentValue);

                boolean slotValueValid = (currentValue & 0x7F) > 0; // 去除最高位后判断是否有效数据。
                if (hasRecord && slotValueValid) { // 检查此 byte 的最高位是否被设置为非零。
                    if (lastValidIndex != -1) {
                        int gap = curSlotIndex - lastValidIndex;
                        // Whenever lastValidIndex is set, it is the immediately preceding slot, so
                        // the gap is 1. Inside a run the count climbs to 6, and the next slot is
                        // emitted, so a run from s onward yields items at s, s + 6, s + 12.
                        if (gap == 1 && weekCount < 6) {
                            weekCount++; // 忽略连续1分钟内的告警记录。
                        } else {
                            weekCount = 1;
                            jumpThis = false;
                        }
                    } else {
                        weekCount = 1;
                        jumpThis = false;
                    }

                    lastValidIndex = curSlotIndex;
                } else {
                    // Any invalid byte resets the run, so the next valid slot is always emitted.
                    weekCount = 0;
                    lastValidIndex = -1;
                }

                if (jumpThis) {
                    continue;
                }

                int bigType = parseAlarmBigType((byte) currentValue);
                int alarmType = parseAlarmType((byte) currentValue, bigType);

                // 计算每个索引的时间。
                LocalDateTime slotTime = monthStartTime.plusSeconds(10 * curSlotIndex);
                PwModAlarmItem alarmItem = new PwModAlarmItem(slotTime);

                alarmItem.setIndex(curSlotIndex);
                alarmItem.setIndexValue((byte) currentValue);
                alarmItem.setStoreLocation(storeLocation);
                alarmItem.setAlarmBigType(bigType);
                alarmItem.setAlarmType(alarmType);
                alarmItem.setAlarmIndexOff(0);
                alarmItem.setRawValue64(0);

                alarmItem.setAlarmExtendType(parseAlarmTypeFromOldByte((byte) currentValue));

                alarmItemList.add(alarmItem);
            }
        }

        LogUtil.info("[" + TAG + "]transform8() 存储类型:" + storeLocation + " 结果列表大小=" + alarmItemList.size());

        return alarmItemList;
    }

    /**
     * 解析云告警索引文件为列表显示。
     *
     * @param cloudIndexFile 云告警索引文件
     * @return 告警列表
     */
    @NonNull
    public static List<PwModAlarmItem> transformAlarmIndexOnCloud(PwModAlarmIndex cloudIndexFile) {
        // Unlike transform, every slot with any bit set becomes an item, with no step or thinning,
        // and cloud store location 1 is fixed. The date comes from the index itself.
        byte[] indexData = cloudIndexFile.getIndexData();
        final List<PwModAlarmItem> result = new ArrayList<>();
        LogUtil.info("AlarmExtendIndexUtil transformAlarmIndexOnCloud indexData 64 size : " + is64BitFormat(indexData));

        LocalDate date = LocalDate.of(cloudIndexFile.getYear(), cloudIndexFile.getMonth(), cloudIndexFile.getDay());
        // 当天的开始。
        LocalDateTime monthStartTime = date.atStartOfDay();

        for (int index = 0; index < SLOT_COUNT; index++) {
            boolean hasData = false;
            boolean hasRecord = false;

            // The format check and buffer wrap repeat for every slot but give the same result each
            // time.
            if (is64BitFormat(indexData)) {
                // 当前槽位的值。
                ByteBuffer byteBuffer = ByteBuffer.wrap(indexData).order(ByteOrder.LITTLE_ENDIAN);
                long currentValue = byteBuffer.getLong(index * 8);
                // hasData counts the low 63 bits only; the flag is tested separately.
                hasData = (currentValue & 0x7FFFFFFFFFFFFFFFL) > 0;
                hasRecord = hasRecord(currentValue);

                if (!(hasData || hasRecord)) {
                    continue;
                }
                // 计算每个索引的时间。
                LocalDateTime slotTime = monthStartTime.plusSeconds(10 * index);
                PwModAlarmItem item = new PwModAlarmItem(slotTime);
                item.setIndex(index);
                item.setIndexValue((byte) (hasRecord(currentValue) ? 0x81 : 0));
                item.setStoreLocation(1);
                // Data bits without the record flag mark the item as failed to update.
                if (hasData && !hasRecord) {
                    // 标记索引数据更新失败，需要重新拉取一次索引。否则无法播放。
                    item.setUpdateFail(true);
                    LogUtil.info("AlarmExtendIndexUtil transformAlarmIndexOnCloud setUpdateFail " + item);

                }
                item.setRawValue64(currentValue);
                item.setAlarmType(0);
                item.setAlarmBigType(isAlarmByType(currentValue, 16L) || isAlarmByType(currentValue, 32L) || isAlarmByType(currentValue, 64L) || isAlarmByType(currentValue, 128L) || isAlarmByType(currentValue, 256L) || isAlarmByType(currentValue, 512L) || isAlarmByType(currentValue, 1024L) || isAlarmByType(currentValue, 8192L) ? 1 : 0);
                item.setAlarmIndexOff(0);
                item.setAlarmExtendType(currentValue);
                result.add(item);
            } else {
                // 当前字节的类型。
                int currentValue = indexData[index];
                // The second term is true for any byte with bit 7 set, because a sign-extended
                // negative byte masked with ~0x7F is -128. Together the terms make hasData true
                // whenever any bit is set; 0x11 then marks updateFail, while 0x80 does not.
                hasData = (currentValue & 0x7F) != 0 || (currentValue & ~0x7F) == -128;
                hasRecord = hasRecord(currentValue);

                if (!(hasData || hasRecord)) {
                    continue;
                }

                // 计算每个索引的时间。
                LocalDateTime slotTime = monthStartTime.plusSeconds(10 * index);
                PwModAlarmItem item = new PwModAlarmItem(slotTime);
                item.setIndex(index);
                item.setIndexValue((byte) currentValue);
                item.setStoreLocation(1);
                if (hasData && !hasRecord) {
                    // 标记索引数据更新失败，需要重新拉取一次索引。否则无法播放。
                    item.setUpdateFail(true);
                    LogUtil.info("AlarmExtendIndexUtil transformAlarmIndexOnCloud setUpdateFail " + item);
                }
                // Byte slots get parsed big type, type and extended mask, while the raw 64-bit
                // value is left at 0.
                int bigType = parseAlarmBigType((byte) currentValue);
                int alarmType = parseAlarmType((byte) currentValue, bigType);

                item.setAlarmBigType(bigType);
                item.setAlarmExtendType(parseAlarmTypeFromOldByte((byte) currentValue));
                item.setRawValue64(0);
                item.setAlarmType(alarmType);
                item.setAlarmIndexOff(0);
                result.add(item);
            }
        }

        LogUtil.info("[" + TAG + "]transformAlarmIndexOnCloud() cloudIndex. list=" + result);
        return result;
    }
}
