/*
 * Decodes per-day alarm index buffers into alarm items, record ranges, counts and times. In these
 * buffers each byte is one cell: with INDEX_DATA_LEN (8640) cells, each covers ten seconds, bit 7
 * marks recorded video and bits 0-6 carry alarm flags. The transform methods classify each
 * qualifying cell with parseAlarmBigType and then parseAlarmType, and build PwModAlarmItem lists
 * in ascending index order; the two-argument transform and transformOriginal combine TF card and
 * cloud indexes. TF lookups in transform and in the time searches step six cells, while cloud
 * lookups read every cell. readAlarmIndex and updateAlarmIndex move the raw buffer to and from a
 * file behind a 16-byte header whose first byte must be 'V', taking SdkFileUtil.CLOUND_INDEX_LOCK
 * around each read and write.
 */
package com.pw.sdk.android.biz;

import app.log2.AppLog;

import app.log2.Logger;

import collection.CollectionUtil;

import TimeFormatterHolder.TimeFormatter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.def.alarm.AlarmBigType;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;
import com.pw.sdk.pwsdkmodel.model.PwModRecordItem;
import com.pw.sdk.pwsdkmodel.param.device.ParamCloudDeleteTime;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * @description 告警索引相关
 */
public class AlarmIndexUtil {

    private static final String TAG = "AlarmIndexUtil";

    /**
     * 报警索引数据长度
     */
    public static final int INDEX_DATA_LEN = 24 * 60 * 6;

    /**
     * alarm  bit0 to bit6
     */
    @Deprecated
    public static final byte ALARM_MASK = (byte) 0x7F;

    /**
     * record  bit7
     */
    @Deprecated
    public static final byte RECORD_MASK = (byte) 0x80;

    /**
     * alarm normal
     */
    @Deprecated
    public static final byte ALARM_NORMAL_MASK = (byte) 0x00;

    /**
     * 告警类型：普通 bit4 ,bit5 ,bit6
     */
    @Deprecated
    public static final int ALARM_BIG_TYPE_NORMAL = 0;

    /**
     * 告警类型：AI bit4
     */
    @Deprecated
    public static final int ALARM_BIG_TYPE_AI = 1;

    /**
     * 告警类型：火情 bit6
     */
    @Deprecated
    public static final int ALARM_BIG_TYPE_FIRE = 2;

    /**
     * 告警类型：倒地 bit5
     */
    @Deprecated
    public static final int ALARM_BIG_TYPE_FALL = 3;

    /**
     * 告警明细类型 bit0 ,bit1 ,bit2,bit3
     */
    @Deprecated
    public static final byte ALARM_DETAIL_MASK = (byte) 0x0F;

    /**
     * 告警分类 bit4 ,bit5 ,bit6
     */
    @Deprecated
    public static final byte ALARM_BIG_MASK = (byte) 0x70;

    /**
     * ai分类  bit4
     */
    @Deprecated
    public static final byte ALARM_AI_MASK = (byte) 0x10;

    /**
     * 类型-移动侦测
     */
    @Deprecated
    public static final int ALARM_TYPE_MOVE = 0x1 << 0;
    /**
     * 类型-呼叫
     */
    @Deprecated
    public static final int ALARM_TYPE_CALL = 0x1 << 2;
    /**
     * 类型-红外
     */
    @Deprecated
    public static final int ALARM_TYPE_INFRARED = 0x1 << 1;
    /**
     * 类型-烟感
     */
    @Deprecated
    public static final int ALARM_TYPE_SMOKE = 0x1 << 3;
    /**
     * 类型-所有
     */
    @Deprecated
    public static final int ALARM_TYPE_ALL = 0x7F;

    /**
     * 类型-火情  > 4
     */
    @Deprecated
    public static final int ALARM_TYPE_FIRE = 0x1 << 7;

    /**
     * ai 人
     */
    @Deprecated
    public static final byte ALARM_AI_HUMAN = (byte) 0x11;

    /**
     * ai 车
     */
    @Deprecated
    public static final byte ALARM_AI_CAR = (byte) 0x12;

    /**
     * ai 动物
     */
    @Deprecated
    public static final byte ALARM_AI_ANIMAL = (byte) 0x14;

    /**
     * ai-类型  人
     */
    @Deprecated
    public static final int ALARM_TYPE_AI_PEOPLE = 0x1 << 4;
    /**
     * ai-类型  车
     */
    @Deprecated
    public static final int ALARM_TYPE_AI_CAR = 0x1 << 5;
    /**
     * ai-类型  动物
     */
    @Deprecated
    public static final int ALARM_TYPE_AI_ANIMAL = 0x1 << 6;
    /**
     * 类型-倒地
     */
    @Deprecated
    public static final int ALARM_TYPE_FALL = 1 << 8;


    /**
     * 86400 seconds; divided by a data length of INDEX_DATA_LEN (8640) it gives the 10 seconds
     * each index cell covers.
     */
    private static final long SECONDS_OF_ONE_DAY = 24 * 60 * 60;
    /**
     * TF卡索引步长（索引单元数）
     */
    private static final int TF_STEP = 2 * 3;


    /**
     * Builds PwModRecordItem ranges for the index's date from runs of cells whose byte is
     * negative, meaning bit 7 is set. Each item carries its run's start and end cell and the start
     * cell's byte. The list is in ascending cell order, and a null file or null data yields an
     * empty list rather than null.
     */
    @NonNull
    public static List<PwModRecordItem> toDefaultCombindRecordList(PwModAlarmIndex indexFile) {
        List<PwModRecordItem> recordItemList = new ArrayList<>();
        if (indexFile == null) {
            return recordItemList;
        }
        byte[] indexData = indexFile.getIndexData();
        if (indexData == null) {
            return recordItemList;
        }
        int year = indexFile.getYear();
        int month = indexFile.getMonth();
        int day = indexFile.getDay();

        int indexCount = indexData.length;
        byte indexValue;
        // tempStart and tempEnd are -1 while no run is open; tempEnd >= 0 is the test for an open
        // run.
        int tempStart = -1;
        int tempEnd = -1;
        byte tempValue = 0;
        for (int i = 0; i < indexCount; i++) {
            indexValue = indexData[i];
            if (indexValue < 0) {
                if (tempStart < 0) {
                    tempStart = i;
                    tempEnd = i;
                    tempValue = indexValue;
                } else {
                    // A run covers at most six cells: the recorded cell five past the start closes
                    // the run as its end and is not reused, so cells 0-11 all recorded give (0,5)
                    // and (6,11).
                    if (i - tempStart < 5) {
                        tempEnd = i;
                    } else {
                        recordItemList.add(new PwModRecordItem(year, month, day, tempStart, i, tempValue));
                        tempStart = -1;
                        tempEnd = -1;
                        tempValue = 0;
                    }
                }
            } else {
                // Any non-negative cell ends the open run at the last recorded cell, so cells 0-2
                // recorded and then cell 3 clear give (0,2).
                if (tempEnd >= 0) {
                    recordItemList.add(new PwModRecordItem(year, month, day, tempStart, tempEnd, tempValue));
                    tempStart = -1;
                    tempEnd = -1;
                    tempValue = 0;
                }
            }
        }
        // Flushes a run still open at the last cell, since no later non-negative cell is left to
        // close it.
        if (tempEnd >= 0) {
            recordItemList.add(new PwModRecordItem(year, month, day, tempStart, tempEnd, tempValue));
        }
        return recordItemList;
    }

    /**
     * 解析告警类型
     *
     * @param value        报警值
     * @param alarmBigType 告警大类
     * @return 告警类型
     */
    public static int parseAlarmType(byte value, int alarmBigType) {
        // Maps detail bits 0-3 of a cell byte to ALARM_TYPE_* flags, reading them according to the
        // big type from parseAlarmBigType. For the normal type each bit gives a flag (bit0 move,
        // bit1 infrared, bit2 call, bit3 smoke). For AI, bits 0-2 give people, car and animal, and
        // bit3 is ignored. Fall and fire set one fixed flag whatever the bits are. Example: value
        // 0x13 with AI gives ALARM_TYPE_AI_PEOPLE | ALARM_TYPE_AI_CAR = 0x30. An unknown big type
        // yields 0.
        int alarmType = 0;
        int bit0 = (value >> 0) & 1;
        int bit1 = (value >> 1) & 1;
        int bit2 = (value >> 2) & 1;
        int bit3 = (value >> 3) & 1;
        /// 移动侦测
        /// Bit1 IR alarm
        /// bit2 Call alarm
        /// bit3 smoke alarm(optional)

        switch (alarmBigType) {
            //普通
            case ALARM_BIG_TYPE_NORMAL:
                if (bit0 == 1) {
                    alarmType |= ALARM_TYPE_MOVE;
                }
                if (bit1 == 1) {
                    alarmType |= ALARM_TYPE_INFRARED;
                }
                if (bit2 == 1) {
                    alarmType |= ALARM_TYPE_CALL;
                }
                if (bit3 == 1) {
                    alarmType |= ALARM_TYPE_SMOKE;
                }
                break;
            //AI
            case ALARM_BIG_TYPE_AI:
                if (bit0 == 1) {
                    alarmType |= ALARM_TYPE_AI_PEOPLE;
                }
                if (bit1 == 1) {
                    alarmType |= ALARM_TYPE_AI_CAR;
                }
                if (bit2 == 1) {
                    alarmType |= ALARM_TYPE_AI_ANIMAL;
                }
                break;
            //倒地
            case ALARM_BIG_TYPE_FALL:
                alarmType |= ALARM_TYPE_FALL;
                break;
            //火情
            case ALARM_BIG_TYPE_FIRE:
                alarmType |= ALARM_TYPE_FIRE;
                break;
        }
        return alarmType;

    }

    /**
     * 由 bit4、bit5、bit6 解析告警大类：
     * 0: 普通告警
     * 1：AI
     * 2：火情
     * 3：倒地
     *
     * @param value 报警值
     * @return 报警类型
     */
    @AlarmBigType
    public static int parseAlarmBigType(byte value) {
        //报警类型bit分别对应4,5,6
        int bit4 = (value >> 4) & 1;  //bit4：AI
        int bit5 = (value >> 5) & 1;  //bit5：倒地
        int bit6 = (value >> 6) & 1;  //bit6：火情

        // Only three exact combinations with bit4 set pick a non-normal type: bit4 alone gives AI,
        // bit4 with bit6 gives fire, and bit4 with bit5 gives fall. Every other pattern falls back
        // to normal, including bit5 or bit6 without bit4 and all three bits set; for example 0x51
        // gives fire while 0x40 gives normal.
        if (bit4 == 1 && bit5 == 0 && bit6 == 0) {
            return ALARM_BIG_TYPE_AI;
        } else if (bit4 == 1 && bit5 == 0 && bit6 == 1) {
            return ALARM_BIG_TYPE_FIRE;
        } else if (bit4 == 1 && bit5 == 1 && bit6 == 0) {
            return ALARM_BIG_TYPE_FALL; //倒地
        }
        return ALARM_BIG_TYPE_NORMAL;
    }

    /**
     * 是否是指定类型
     *
     * @param value 报警值
     * @param type  类型
     * @return if 是指定类型，true,其他 false
     */
    public static boolean isAlarmByType(int value, int type) {
        // Tests one flag of an ALARM_TYPE_* set: each case shifts to the bit its constant
        // occupies, so for these constants the result matches (value & type) != 0. A type that is
        // not exactly one listed constant, such as ALARM_TYPE_ALL or a combination of flags,
        // returns false.
        switch (type) {
            case ALARM_TYPE_MOVE:
                return (value >> 0 & 1) == 1;
            case ALARM_TYPE_CALL:
                return (value >> 2 & 1) == 1;
            case ALARM_TYPE_INFRARED:
                return (value >> 1 & 1) == 1;
            case ALARM_TYPE_SMOKE:
                return (value >> 3 & 1) == 1;
            case ALARM_TYPE_AI_PEOPLE:
                return (value >> 4 & 1) == 1;
            case ALARM_TYPE_AI_CAR:
                return (value >> 5 & 1) == 1;
            case ALARM_TYPE_AI_ANIMAL:
                return (value >> 6 & 1) == 1;
            case ALARM_TYPE_FIRE:
                return (value >> 7 & 1) == 1;
            case ALARM_TYPE_FALL:
                return (value >> 8 & 1) == 1;
            default:
                return false;
        }
    }

    /**
     * True only when every bit of alarmType is set in indexValue; extra bits in indexValue are
     * ignored, and an alarmType of 0 always matches.
     */
    public static boolean isAlarmType(byte indexValue, byte alarmType) {
        return ((indexValue & alarmType) == alarmType);
    }

    /**
     * The same all-bits test on int flag sets such as those from parseAlarmType: 0x30 contains
     * 0x10, but 0x10 does not contain 0x30; a type of 0 always matches.
     */
    public static boolean isContainAlarmType(int alarmTypes, int type) {
        return ((alarmTypes & type) == type);
    }

    /**
     * 读告警索引文件
     *
     * @param filename 告警索引文件名
     * @return 读取的索引数据长度，出错时为负数
     */
    public static int readAlarmIndex(String filename, byte[] position) {
        // Negative results tell failures apart: -1 for null arguments or a buffer shorter than
        // INDEX_DATA_LEN, -2 when the file cannot be opened, and -10 when the header's first byte
        // is not 'V'. Otherwise the result is what FileInputStream.read returns for the body, so
        // it can be smaller than INDEX_DATA_LEN for a short file.
        if (filename == null || position == null || position.length < INDEX_DATA_LEN) {
            return -1;
        }
        FileInputStream f = null;
        try {
            f = new FileInputStream(filename);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (f == null) {
            return -2;
        }
        // The 16-byte header is read first so that the body read starts right after it; if the
        // header read throws, head stays all zero and the 'V' check returns -10.
        byte[] head = new byte[20];
        try {
            SdkFileUtil.CLOUND_INDEX_LOCK.lock();
            f.read(head, 0, 16);
            head[16] = 0;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
        }

        if (!(head[0] == (byte) 'V')) {
            return -10;
        }
        int len = 0;
        try {
            // The lock is released between the header read and the body read, so it guards each
            // read on its own rather than the whole file access.
            SdkFileUtil.CLOUND_INDEX_LOCK.lock();
            len = f.read(position, 0, INDEX_DATA_LEN);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                f.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
        }
        return len;
    }

    /**
     * Rewrites the file as the 16-byte header read back from it, followed by the first
     * INDEX_DATA_LEN bytes of position. Returns 0 on success, -1 for bad arguments, -2 if the file
     * cannot be opened for reading, -10 if its header does not start with 'V', -3 if it cannot be
     * opened for writing and -4 if a write fails.
     */
    public static int updateAlarmIndex(String filename, byte[] position) {
        if (filename == null || position == null || position.length < INDEX_DATA_LEN) {
            return -1;
        }
        FileInputStream f = null;
        try {
            f = new FileInputStream(filename);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (f == null) {
            return -2;
        }

        // The header must be read before the FileOutputStream below is created: opening that
        // stream without append mode truncates the file, and the old header would be lost.
        byte[] head = new byte[20];
        try {
            SdkFileUtil.CLOUND_INDEX_LOCK.lock();
            f.read(head, 0, 16);
            head[16] = 0;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
        }
        if (!(head[0] == (byte) 'V')) {
            return -10;
        }

        FileOutputStream ff = null;
        try {
            ff = new FileOutputStream(filename);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (ff == null) {
            return -3;
        }
        int len = -1;

        // len starts at -1 and only becomes 0 after both writes finish; an IOException from either
        // write sets it to -4.
        try {
            SdkFileUtil.CLOUND_INDEX_LOCK.lock();
            ff.write(head, 0, 16);
            ff.write(position, 0, INDEX_DATA_LEN);
            len = 0;
        } catch (IOException e) {
            e.printStackTrace();
            len = -4;
        } finally {
            try {
                f.close();
                ff.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
        }

        return len;
    }

    /**
     * Logs the buffer as 24 lines of 360 cells, one line per hour at ten seconds per cell. Copying
     * to int makes Arrays.toString print signed values, so recorded cells show as negative
     * numbers. A buffer that is null or shorter than INDEX_DATA_LEN is skipped, and any exception
     * is logged instead of thrown.
     */
    public static void printIndex(byte[] position) {
        try {
            if (position == null || position.length < INDEX_DATA_LEN) {
                return;
            }
            int[] ints = new int[INDEX_DATA_LEN];
            for (int i = 0; i < position.length; i++) {
                ints[i] = position[i];
            }
            for (int i = 0; i < 24; i++) {
                Logger.log("printIndex: 第" + i + "小时，" + Arrays.toString(Arrays.copyOfRange(ints, i * 360, (i + 1) * 360)));
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * Returns its argument unchanged.
     */
    public static long get264CredentialTime(long date) {
        return date;
    }

    /**
     * For a time on today's date, returns the current time; for any other day, returns
     * 23:59:59.000 of that day in the default time zone. Example: a time at 08:15 on an earlier
     * day gives that day at 23:59:59.000.
     */
    public static long getIndexCredentialTime(long date) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar recordCalendar = Calendar.getInstance();
        recordCalendar.setTimeInMillis(date);

        long result;
        if (TimeFormatter.isSameDay(nowCalendar, recordCalendar)) {
            result = System.currentTimeMillis();
        } else {
            recordCalendar.set(Calendar.HOUR_OF_DAY, 23);
            recordCalendar.set(Calendar.MINUTE, 59);
            recordCalendar.set(Calendar.SECOND, 59);
            recordCalendar.set(Calendar.MILLISECOND, 0);
            result = recordCalendar.getTimeInMillis();
        }
        return result;
    }

    /**
     * 判断云储在指定时间段内是否有告警录像
     *
     * @param devId     设备ID
     * @param msgTime   索引日期
     * @param timeDelay 时间段
     * @return 有告警录像返回 true
     */
    public static boolean checkHaveCloudIndex(int devId, long msgTime, ParamCloudDeleteTime timeDelay) {
        // Returns true when the cloud index for msgTime has a recorded cell in the inclusive range
        // between timeDelay's start and end, and some alarm bit has been seen at or before that
        // cell within the range. A null index means false. Example: 10:00:00-10:00:30 gives
        // seconds 36000-36030 and cells 3600-3603; an alarm-only cell 3600 followed by a
        // record-only cell 3601 returns true.
        PwModAlarmIndex alarmCloudIndex = PwSdk.PwModuleAlarm.getIpcCloudAlarmIndex(devId, msgTime);
        if (alarmCloudIndex == null) {
            //云索引还没拉下来
            Logger.log("checkHaveCloudIndex(" + msgTime + ") alarmIndex is null.");
            return false;
        }
        int oneValue = 0;
        byte[] indexValue = alarmCloudIndex.getIndexData();
        byte or = 0;

        // Times are seconds of the day; dividing them by 10 below turns them into cell indexes,
        // matching the ten-second cells of an INDEX_DATA_LEN buffer.
        int startTime = timeDelay.startHour * 60 * 60 + timeDelay.startMinute * 60 + timeDelay.startSecond;
        int endTime = timeDelay.endHour * 60 * 60 + timeDelay.endMinute * 60 + timeDelay.endSecond;

        Logger.log("checkHaveCloudIndex(" + startTime + "," + endTime + ")");
        for (int i = startTime / 10; i <= endTime / 10; i++) {
            oneValue = indexValue[i];
            // or accumulates alarm bits across the scanned cells, so the alarm bits and the record
            // bit need not be in the same cell.
            or = (byte) (or | (byte) (oneValue & ALARM_MASK));
            // Masking with ~ALARM_MASK keeps only bit 7 and its sign extension, so the byte is
            // negative exactly when the cell has video.
            if ((byte) (oneValue & ~ALARM_MASK) < 0 && (or > 0)) {
                //byte 有录像
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {first, last}, the cell indexes of the first and last items that transform yields
     * for storeType; transform adds items in ascending order. Gives {-1, -1} when the file is null
     * or yields no items. storeType follows transform: 0 for TF, 1 for cloud, and any other value
     * gives no items.
     */
    @NonNull
    public static int[] getAlarmIndexRange(int storeType, PwModAlarmIndex indexFile) {
        int[] range = {-1, -1};
        if (indexFile == null) {
            return range;
        }
        List<PwModAlarmItem> list = transform(storeType, indexFile);
        if (list.isEmpty()) {
            return range;
        }
        int firstIndex = list.get(0).getIndex();
        int lastIndex = list.get(list.size() - 1).getIndex();
        range[0] = firstIndex;
        range[1] = lastIndex;
        return range;
    }

    /**
     * 统计指定索引范围内有录像的索引数
     *
     * @param indexFile  索引文件
     * @param startIndex 起始索引
     * @param endIndex   结束索引
     * @return 有录像的索引数
     */
    public static int getCloudVideoCount(PwModAlarmIndex indexFile, int startIndex, int endIndex) {
        // Counts cells in [startIndex, endIndex], both ends inclusive, whose bit 7 is set,
        // whatever their alarm bits. The range is clamped to 0..INDEX_DATA_LEN-1 and also stops at
        // the data length, so -5..3 counts cells 0-3. An empty range or missing data gives 0.
        if (indexFile == null) {
            return 0;
        }

        startIndex = Math.max(startIndex, 0);
        endIndex = Math.min(endIndex, INDEX_DATA_LEN - 1);

        if (startIndex > endIndex) {
            return 0;
        }

        byte[] indexValue = indexFile.getIndexData();
        if (indexValue == null) {
            return 0;
        }

        int videoCount = 0;
        for (int i = startIndex; i < indexValue.length && i <= endIndex; i++) {
            byte value = indexValue[i];
            if ((byte) (value & ~ALARM_MASK) != 0) {
                videoCount++;
            }
        }
        return videoCount;
    }

    /**
     * 统计整个索引文件中有录像的索引数
     *
     * @param indexFile 索引文件
     * @return 有录像的索引数
     */
    public static int getCloudVideoCount(PwModAlarmIndex indexFile) {
        // Passing INDEX_DATA_LEN as the end is clamped to INDEX_DATA_LEN - 1, so this counts the
        // whole buffer.
        return getCloudVideoCount(indexFile, 0, INDEX_DATA_LEN);
    }

    /**
     * 获取索引文件中的最后一个录像的时间
     *
     * @param indexFile 索引文件
     * @return 录像时间，没有录像时为 0
     */
    public static long getLastRecordTime(PwModAlarmIndex indexFile) {
        // Store location 1 is the cloud layout, so every cell is checked.
        return getLastRecordTime(1, indexFile);
    }

    /**
     * 获取索引文件中的最后一个录像的时间
     *
     * @param storeLocation 存储位置：0-TF|1-Cloud
     * @param indexFile     索引文件
     * @return 录像时间，没有录像时为 0
     */
    public static long getLastRecordTime(int storeLocation, PwModAlarmIndex indexFile) {
        // Scans backward for the last cell with bit 7 set and converts its index to a time on the
        // index's date. TF data (storeLocation 0) is checked only at every sixth cell, starting
        // from length - 6, which for 8640 cells means the multiples of 6; any other location
        // checks every cell.
        long recordTime = 0;
        if (indexFile == null) {
            return recordTime;
        }
        byte[] indexData = indexFile.getIndexData();
        if (indexData == null) {
            return recordTime;
        }

        int year = indexFile.getYear();
        int month = indexFile.getMonth();
        int day = indexFile.getDay();
        Calendar dateCalendar = Calendar.getInstance();
        TimeFormatter.setDate(dateCalendar, year, month, day);
        Calendar startCalendar = TimeFormatter.startOfDay(dateCalendar);

        int stepCell = storeLocation == 0 ? 6 : 1;
        int index = -1;
        for (int i = indexData.length - stepCell; i >= 0; i -= stepCell) {
            if (indexData[i] < 0) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return 0;
        }
        // Seconds per cell come from the actual data length: 86400 / 8640 = 10, so cell 4320
        // becomes 12:00:00 once added to startOfDay.
        startCalendar.add(Calendar.SECOND, (int) (index * (SECONDS_OF_ONE_DAY / indexData.length)));
        return startCalendar.getTimeInMillis();
    }

    /**
     * 找到距离这个时间点最近的索引的录像时间
     *
     * @param storeLocation 存储位置：0-TF|1-Cloud
     * @param indexFile     索引文件
     * @param timeMillis    时间点
     * @return 录像时间，没有录像时为 0
     */
    public static long findNearestRecordTime(int storeLocation, PwModAlarmIndex indexFile, long timeMillis) {
        // Returns 0 unless timeMillis falls on the index's date. Otherwise it finds the recorded
        // cell (bit 7 set) nearest to timeMillis and returns that cell's start as a time on that
        // day, or 0 when the day has no recorded cell.
        if (indexFile == null) {
            return 0;
        }
        byte[] indexData = indexFile.getIndexData();
        if (indexData == null) {
            return 0;
        }

        int year = indexFile.getYear();
        int month = indexFile.getMonth();
        int day = indexFile.getDay();
        Calendar dateCalendar = Calendar.getInstance();
        TimeFormatter.setDate(dateCalendar, year, month, day);
        Calendar startCalendar = TimeFormatter.startOfDay(dateCalendar);
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(timeMillis);
        if (!TimeFormatter.isSameDay(startCalendar, timeCalendar)) {
            return 0;
        } else {
            int lastRecordIndex = -1;
            int length = indexData.length;
            int preIndex = indexData.length;
            int stepCell = storeLocation == 0 ? 6 : 1;
            int hour = timeCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = timeCalendar.get(Calendar.MINUTE);
            int second = timeCalendar.get(Calendar.SECOND);
            long totalSeconds = hour * 60 * 60 + minute * 60 + second;
            long cellSeconds = SECONDS_OF_ONE_DAY / length;
            // The time is mapped to a cell and, for TF, rounded down to a multiple of six:
            // 12:00:25 gives 43225 / 10 = 4322, which TF aligns to 4320.
            int position = (int) (totalSeconds / cellSeconds);
            int index = position / stepCell * stepCell;
            int preIndex1 = index;
            int nextIndex = index + stepCell;
            // 从当前位置向前、向后交替查找录像
            while (true) {
                // The search alternates outward, and each round tests the earlier candidate before
                // the later one, so a tie in distance goes to the earlier cell. For TF starting at
                // 4320 the order is 4320, 4326, 4314, 4332 and so on; the loop ends once the
                // earlier side is below 0 and the later side is past length - 1.
                if (preIndex1 < 0 && nextIndex > preIndex - 1) {
                    index = -1;
                    break;
                }
                if (preIndex1 >= 0 && indexData[preIndex1] < 0) {
                    index = preIndex1;
                    break;
                }
                if (nextIndex <= preIndex - 1 && indexData[nextIndex] < 0) {
                    index = nextIndex;
                    break;
                }
                preIndex1 -= stepCell;
                nextIndex += stepCell;
            }
            if (index < 0) { //只有这里还是没有找到录像
                lastRecordIndex = -1;
            } else {
                lastRecordIndex = index;
            }

            if (lastRecordIndex < 0) {
                return 0;
            }
            // The cell's start offset in seconds is added to midnight, so a match at cell 4326
            // returns 12:01:00.
            long recordTime = lastRecordIndex * cellSeconds;
            startCalendar.add(Calendar.SECOND, (int) recordTime);
            return startCalendar.getTimeInMillis();
        }
    }

    /**
     * Summarises a list as its first index, last index and size for logging. Null and empty lists
     * get fixed strings, and -1 stands for an index whose item cannot be fetched.
     */
    public static String alarmListLogInfo(List<PwModAlarmItem> list) {
        if (list == null) {
            return "AlarmListLogInfo(null)";
        }
        if (list.isEmpty()) {
            return "AlarmListLogInfo(empty)";
        }
        int size = list.size();
        PwModAlarmItem startItem = CollectionUtil.safeGet(list, 0);
        int startIndex = (startItem != null ? startItem.getIndex() : -1);
        PwModAlarmItem endItem = CollectionUtil.safeGet(list, size - 1);
        int endIndex = (endItem != null ? endItem.getIndex() : -1);
        return "AlarmListLogInfo(first=" + startIndex + ",last=" + endIndex + ",size=" + size + ")";
    }

    /**
     * Turns one index into alarm items for cells that have bit 7 and at least one of bits 0-6 set.
     * Each item is classified with parseAlarmBigType and then parseAlarmType and gets offset 0.
     * storeLocation 0 reads TF data at every sixth cell, 1 reads cloud data cell by cell, and any
     * other value gives an empty list. Items are added in ascending index order.
     */
    @NonNull
    public static List<PwModAlarmItem> transform(int storeLocation, PwModAlarmIndex indexFile) {
        List<PwModAlarmItem> alarmList = new ArrayList<>();
        if (indexFile == null) {
            return alarmList;
        }

        byte[] indexData = indexFile.getIndexData();
        byte indexValue;
        if (storeLocation == 0) {
            for (int i = 0; i < indexData.length; i += TF_STEP) {
                indexValue = indexData[i];
                boolean record = (indexValue & ~ALARM_MASK) < 0;
                boolean alarm = (indexValue & ALARM_MASK) > 0;
                if (record && alarm) {
                    int alarmBigType = parseAlarmBigType(indexValue);
                    int alarmType = parseAlarmType(indexValue, alarmBigType);
                    PwModAlarmItem alarmItem = new PwModAlarmItem();
                    alarmItem.setIndex(i);
                    alarmItem.setIndexValue(indexValue);
                    alarmItem.setStoreLocation(storeLocation);
                    alarmItem.setAlarmBigType(alarmBigType);
                    alarmItem.setAlarmType(alarmType);
                    alarmItem.setAlarmIndexOff(0);
                    alarmList.add(alarmItem);
                }
            }
            AppLog.d("[AlarmIndexUtil]transform() TfIndex. list=" + alarmListLogInfo(alarmList));
        } else if (storeLocation == 1) {
            // Consecutive qualifying cloud cells are merged so that one item stands for at most
            // TF_STEP (6) cells, matching the TF layout; sameEndIndex holds the previous
            // qualifying cell, or -1.
            int sameEndIndex = -1;
            int stepCount = 1; //相邻的云索引合并成一个告警
            //云索引解析规则
            for (int i = 0; i < indexData.length; i++) {
                indexValue = indexData[i];
                boolean record = (indexValue & ~ALARM_MASK) < 0;
                boolean alarm = (indexValue & ALARM_MASK) > 0;
                if (record && alarm) {
                    // Example: qualifying cells 10-22 produce items at 10, 16 and 22. Cells 11-15
                    // only raise stepCount; at 16, stepCount has reached 6, so a new item starts.
                    // Only each item's first cell byte is kept.
                    if (sameEndIndex != -1 && (i - sameEndIndex) == 1 && stepCount < TF_STEP) {
                        stepCount++;
                    } else {
                        int alarmBigType = parseAlarmBigType(indexValue);
                        int alarmType = parseAlarmType(indexValue, alarmBigType);
                        PwModAlarmItem alarmItem = new PwModAlarmItem();
                        alarmItem.setIndex(i);
                        alarmItem.setIndexValue(indexValue);
                        alarmItem.setStoreLocation(storeLocation);
                        alarmItem.setAlarmBigType(alarmBigType);
                        alarmItem.setAlarmType(alarmType);
                        alarmItem.setAlarmIndexOff(0);
                        alarmList.add(alarmItem);
                        stepCount = 1;
                    }
                    sameEndIndex = i;
                } else {
                    // A non-qualifying cell breaks the chain, so the next qualifying cell always
                    // starts a new item.
                    sameEndIndex = -1;
                    stepCount = 1;
                }
            }
            AppLog.d("[AlarmIndexUtil]transform() cloudIndex. list=" + alarmListLogInfo(alarmList));
        }
        return alarmList;
    }

    /**
     * 使用告警索引过滤：告警类型
     *
     * @param indexFile 索引文件
     * @param alarmType AI告警类型
     * @return 过滤后的索引文件副本
     */
    public static PwModAlarmIndex filterCloudAiAlarmIndex(PwModAlarmIndex indexFile, byte alarmType) {
        // Returns null for null input; otherwise it works on the result of clone() and zeroes the
        // cells of its data that do not match alarmType. When alarmType has all of bits 0-6 set,
        // or is 0, the data is left as it is.
        if (indexFile == null) {
            return null;
        }
        PwModAlarmIndex result = indexFile.clone();

        byte[] indexData = result.getIndexData();
        byte indexValue;
        if ((alarmType & ALARM_MASK) != ALARM_MASK && alarmType != ALARM_NORMAL_MASK) {
            for (int i = 0; i < indexData.length; i++) {
                indexValue = indexData[i];
                // A cell is kept only if bit4 is set and its detail bits 0-3 share a bit with
                // alarmType; zeroing a cell drops its record bit too. Example with alarmType 0x11:
                // 0x93 is kept (0x03 & 0x11 = 0x01), while 0x92 and 0x81 become 0. Cells that
                // parseAlarmBigType reads as fire or fall also have bit4 set, so they go through
                // the same detail test.
                if ((indexValue & ALARM_AI_MASK) == ALARM_AI_MASK) {
                    if ((indexValue & ALARM_DETAIL_MASK & alarmType) == 0) {
                        indexData[i] = 0;
                    }
                } else {
                    indexData[i] = 0;
                }
            }
        }
        return result;
    }

    /**
     * Combines TF and cloud indexes cell by cell, with no six-cell stepping. With one side null it
     * delegates: cloud alone goes to transformAlarmIndexOnCloud, TF alone to transform(0, ...). A
     * cell counts for a side when it has bit 7 and an alarm bit set. Items are produced only where
     * the cloud side counts, so each one is marked 1 (cloud only) or 3 (both).
     */
    public static List<PwModAlarmItem> transformOriginal(PwModAlarmIndex tfFile, PwModAlarmIndex cloudIndexFile) {
        List<PwModAlarmItem> indexList = new ArrayList<>();

        if (tfFile == null && cloudIndexFile == null) {
            return indexList;
        }

        if (tfFile == null) {
            //cloudList
            return transformAlarmIndexOnCloud(cloudIndexFile);
        }

        if (cloudIndexFile == null) {
            //tfList
            return transform(0, tfFile);
        }
        byte[] tfBuffer = tfFile.getIndexData();
        byte[] cloudBuffer = cloudIndexFile.getIndexData();
        // The loop runs over the cloud buffer's length and indexes tfBuffer with the same i, so
        // the TF buffer needs at least as many cells.
        for (int i = 0; i < cloudBuffer.length; i++) {
            byte tfValue = tfBuffer[i];
            byte cloudValue = cloudBuffer[i];

            int tfIndex = tfValue & ALARM_MASK;
            int cloudIndex = cloudValue & ALARM_MASK;

            boolean hasTf = (byte) (tfValue & ~ALARM_MASK) < 0 && tfIndex > 0;
            boolean hasCloud = (byte) (cloudValue & ~ALARM_MASK) < 0 && cloudIndex > 0;
            int storeLocation = -1; //没有T1，没有T2，没有M
            if (hasTf && hasCloud) {
                storeLocation = 3; //有T1， 有T2，没有M
            } else if (hasTf) {
                storeLocation = 0; //有T1，没有T2，没有M
            } else if (hasCloud) {
                storeLocation = 1; //没有T1，有T2，没有M
            }

            //以下数据下发统一用tfvalue|cloudvalue的结果
            if (hasCloud && storeLocation >= 0) {
                // Example: TF 0x81 and cloud 0x91 give location 3, type AI people taken from the
                // cloud byte, and index value 0x91 | 0x81 = 0x91.
                int alarmBigType = parseAlarmBigType(cloudValue);   // 以云索引为准
                int alarmType = parseAlarmType(cloudValue, alarmBigType);
                PwModAlarmItem alarmItem = new PwModAlarmItem();
                alarmItem.setIndex(i);
                alarmItem.setIndexValue((byte) (tfValue | cloudValue));
                alarmItem.setStoreLocation(storeLocation);
                alarmItem.setAlarmBigType(alarmBigType);
                alarmItem.setAlarmType(alarmType);
                alarmItem.setAlarmIndexOff(0);
                indexList.add(alarmItem);
            }
        }
        return indexList;
    }



    /**
     * Emits one cloud item (location 1) for each cell with any of bits 0-6 set, without merging
     * adjacent cells. A cell with alarm bits but no bit 7 still yields an item, flagged through
     * setUpdateFail(true); cells with no alarm bits are skipped.
     */
    @NonNull
    public static List<PwModAlarmItem> transformAlarmIndexOnCloud(PwModAlarmIndex indexFile) {
        List<PwModAlarmItem> alarmList = new ArrayList<>();
        if (indexFile == null) {
            return alarmList;
        }

        byte[] indexData = indexFile.getIndexData();
        byte indexValue;
        for (int i = 0; i < indexData.length; i++) {
            indexValue = indexData[i];
            if ((indexValue & ALARM_MASK) == 0) {
                continue;
            }
            PwModAlarmItem alarmItem = new PwModAlarmItem();
            alarmItem.setIndex(i);
            alarmItem.setIndexValue(indexValue);
            alarmItem.setStoreLocation(1);
            AppLog.d("AlarmIndexUtil transformAlarmIndexOnCloud  enter" +  i + " b : " + indexValue);
            if ((byte) (indexValue & ~ALARM_MASK) == 0) {
                alarmItem.setUpdateFail(true);
                AppLog.d("AlarmIndexUtil transformAlarmIndexOnCloud setUpdateFail " + alarmItem);
            }
            int alarmBigType = parseAlarmBigType(indexValue);
            int alarmType = parseAlarmType(indexValue, alarmBigType);
            alarmItem.setAlarmBigType(alarmBigType);
            alarmItem.setAlarmType(alarmType);
            alarmItem.setAlarmIndexOff(0);
            alarmList.add(alarmItem);
        }
        AppLog.d("[AlarmIndexUtil]transformAlarmIndexOnCloud() cloudIndex. list=" + alarmListLogInfo(alarmList));
        return alarmList;
    }

    /**
     * 将TF索引和云索引合并
     *
     * @return 返回合并后的录像索引
     */
    @SuppressLint("WrongConstant")
    @NonNull
    public static List<PwModAlarmItem> transform(PwModAlarmIndex tfFile, PwModAlarmIndex cloudFile) {
        // Merges transform(0, tfFile) and transform(1, cloudFile), both ascending by index, into
        // one ascending list. Each TF item claims the window from its index to index + 5. Cloud
        // items before the window are added alone. The first cloud item inside the window turns
        // the TF item into location 3, ORs the alarm types and index bytes into it and records the
        // cloud offset. A cloud item past the window stops the scan and waits for the next TF
        // item. When one side is null or its list is empty, the other list is returned.
        List<PwModAlarmItem> alarmList = new ArrayList<>();
        if (tfFile == null && cloudFile == null) {
            AppLog.w("[AlarmIndexUtil]transform - tfIndexFile == null and cloudIndexFile == null, return empty list");
            return alarmList;
        }
        if (tfFile == null) {
            AppLog.d("[AlarmIndexUtil]transform - tfIndexFile == null, only use cloudIndexFile, return cloudList");
            return transform(1, cloudFile);
        }
        if (cloudFile == null) {
            AppLog.d("[AlarmIndexUtil]transform - transform - cloudIndexFile == null, only use tfIndexFile, return tfList");
            return transform(0, tfFile);
        }

        List<PwModAlarmItem> tfList = transform(0, tfFile);
        List<PwModAlarmItem> cloudList = transform(1, cloudFile);

        AppLog.d("[AlarmIndexUtil]transform -  tfList.size = " + tfList.size() + ", cloudList.size = " + cloudList.size());

        if (tfList.isEmpty()) {
            AppLog.d("[AlarmIndexUtil]transform - tfList.size() = 0. return cloudList");
            return cloudList;
        }
        if (cloudList.isEmpty()) {
            AppLog.d("[AlarmIndexUtil]transform - cloudList.size() = 0. return tfList");
            return tfList;
        }

        // j is shared across all TF items and never moves back, and a break leaves it on the cloud
        // item past the window. Example: TF [0, 12] and cloud [3, 8, 20] give TF 0 merged with
        // offset 3, then cloud 8, TF 12 and cloud 20.
        int i = 0, j = 0;

        //合并索引；
        for (; i < tfList.size(); i++) {
            PwModAlarmItem value1 = tfList.get(i);
            int index1 = value1.getIndex();
            int tfIndex = index1 + 5; //告警区域最大索引
            if (j >= cloudList.size()) {
                //云索引合并完毕，剩下的tf索引直接添加
                alarmList.add(value1);
            } else {
                for (; j < cloudList.size(); j++) {
                    PwModAlarmItem value2 = cloudList.get(j);
                    int index2 = value2.getIndex();
                    if (index2 < index1) {
                        //在tf告警区域之前，单独添加
                        alarmList.add(value2);
                    } else if (index2 > tfIndex) {
                        //在tf告警区域之后，留给下一个tf索引
                        if (value1.getStoreLocation() == 0) {
                            // A TF item still at location 0 is added here when the next cloud item
                            // lies past its window; a merged item (location 3) was added at merge
                            // time and is not added again.
                            alarmList.add(value1);
                        }
                        break;
                    } else if (value1.getStoreLocation() != 3) {
                        //在tf告警区域内，合并后添加
                        value1.setStoreLocation(3);
                        // Once a TF item is at location 3, later cloud items inside its window
                        // match no branch and are passed over as j advances.
                        int type = value1.getAlarmType() | value2.getAlarmType();
                        byte b = (byte) (value2.getIndexValue() | value1.getIndexValue());
                        value1.setAlarmType(type);
                        value1.setIndexValue(b);
                        value1.setAlarmIndexOff(index2 - index1); //云索引相对 tf 索引的偏移值
                        alarmList.add(value1);
                    }
                }
                // Covers a TF item whose inner scan ran out of cloud items with no break and no
                // merge.
                if (j >= cloudList.size() && value1.getStoreLocation() == 0) {
                    //云索引在此合并完毕，未合并的tf索引直接添加
                    alarmList.add(value1);
                }
            }
        }
        AppLog.d("[AlarmIndexUtil]transform - 3 step left = " + j + ", cloudList = " + cloudList.size());
        // Cloud items after the last TF window are appended in order.
        if (j < cloudList.size()) {
            for (; j < cloudList.size(); j++) {
                PwModAlarmItem value2 = cloudList.get(j);
                alarmList.add(value2);
            }
        }

        return alarmList;
    }

    /**
     * Resolves playbackTime to a recorded TF cell on its day, returning 0 when none is found. The
     * TF index comes from getIpcTfAlarmIndexFromCache. It is refreshed through getIpcTfAlarmIndex
     * when the cached entry has a non-zero update time that isExpired does not flag, and fetched
     * directly when the cache returns null. A null fetch result keeps the earlier value.
     */
    @SuppressLint("SuspiciousIndentation")
    public static long relocateTfPlaybackTime(int devId, long playbackTime) {
        AppLog.d("[AlarmIndexUtil]relocateTfPlaybackTime() start. dev = [" + devId + "], time = [" + TimeFormatter.format(playbackTime) + "]");
        PwModAlarmIndex moveTfIndex = PwSdkManager.getInstance().getIpcTfAlarmIndexFromCache(devId, playbackTime);
        AppLog.d("[AlarmIndexUtil]relocateTfPlaybackTime getIpcTfAlarmIndexFromCache: [" + moveTfIndex + "]");
        PwModAlarmIndex tempResult;
        if (moveTfIndex != null) {
            long updateTime = moveTfIndex.getUpdateTime();
            //如果更新索引
            if (updateTime != 0 && !TimeFormatter.isExpired(updateTime, System.currentTimeMillis())) {
                tempResult = PwSdkManager.getInstance().getIpcTfAlarmIndex(devId, playbackTime);
                AppLog.d("[AlarmIndexUtil]relocateTfPlaybackTime- update tf index, getIpcTfAlarmIndex: " + tempResult);
                if (tempResult != null) {
                    moveTfIndex = tempResult;
                }
            }
        } else {
            tempResult = PwSdkManager.getInstance().getIpcTfAlarmIndex(devId, playbackTime);
            AppLog.d("[AlarmIndexUtil]relocateTfPlaybackTime- api getIpcTfAlarmIndex_1: " + tempResult);
            if (tempResult != null) {
                moveTfIndex = tempResult;
            }
        }
        long recordTime = findNearestRecordTime(0, moveTfIndex, playbackTime);
        AppLog.d("[AlarmIndexUtil]relocateTfPlaybackTime- findNearestRecordTime: " + recordTime);
        // When the first search finds nothing, the index is fetched again if it is still null or
        // isExpired flags playbackTime, and the search is repeated.
        if (recordTime <= 0) {
            //告警时间为空，需要重新查找
            if (moveTfIndex == null || TimeFormatter.isExpired(playbackTime, System.currentTimeMillis())) {
                moveTfIndex = PwSdkManager.getInstance().getIpcTfAlarmIndex(devId, playbackTime);
                AppLog.d("[AlarmIndexUtil]relocateTfPlaybackTime- recordTime tf index, getIpcTfAlarmIndex_2: " + moveTfIndex);
            }
            //再计算一次是否有时间
            recordTime = AlarmIndexUtil.findNearestRecordTime(0, moveTfIndex, playbackTime);
            AppLog.d("[AlarmIndexUtil]relocateTfPlaybackTime- again findNearestRecordTime: " + recordTime);
        }
        if (recordTime > 0) {
            // Compares whole minutes since the epoch: a recorded cell in the same minute keeps the
            // requested time, otherwise the result snaps to the cell. Example: a request at
            // 12:00:25 with cell 12:00:00 returns 12:00:25; with a nearest cell at 11:58:00 it
            // returns 11:58:00.
            long rt = recordTime / 60000L;
            long pt = playbackTime / 60000L;
            playbackTime = rt == pt ? playbackTime : recordTime;
            AppLog.d("[AlarmIndexUtil]relocateTfPlaybackTime- recordTime: [" + playbackTime + "], formatTime: [" + TimeFormatter.format(playbackTime) + "].");
            return playbackTime;
        } else {
            return 0;
        }
    }
}
