/*
 * Reads a cloud-recording index file for one day and turns it into a PwModAlarmIndex, optionally
 * also listing the start times of the slots that hold a recording. parseIndexFile locks the file
 * path and validates the 16-byte header. It takes the seconds per slot from header characters 3
 * and 4, chooses one or eight bytes per slot from character 10, reads 8640 slot entries, and
 * unlocks the path on every exit. When asked, populateCloudTimes scans those entries from the
 * start time onward and fills mCloudTimes, which getCloudFileTime reads. mSecPerRcd is instance
 * state that each parse overwrites before populateCloudTimes uses it.
 */
package com.pw.sdk.android.biz;

import app.log2.Logger3;

import app.device.FilePathUtil;

import app.log.LogUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * 解析云录像索引文件：16字节的文件头，之后是每个时间槽的录像标记。
 */
public class CloudIndexParser {
    private static final String TAG = "CloudIndexParser";
    /**
     * 8640 slots of 10 seconds cover 86400 seconds, one full day.
     */
    private static final int SLOT_COUNT = 8640;

    // 有录像的时间槽对应的开始时间
    private final LinkedList<PwModPwTime> mCloudTimes = new LinkedList<>();

    // 每个时间槽的秒数，默认10秒
    private int mSecPerRcd = 10;

    /**
     * Clears earlier results first, so the list reflects only the latest data passed in.
     */
    private void populateCloudTimes(@NonNull PwModPwTime startPwTime, @NonNull byte[] recordData) {
        mCloudTimes.clear();

        int rawRecCnt = 0;
        // Entry width is inferred from the buffer length: 69120 bytes (8640 × 8) means 8-byte
        // entries, and any other length means one byte per slot.
        boolean isDataStrideLong = (recordData.length == 69120);

        int totalSecondsInDay = startPwTime.getHour() * 3600 + startPwTime.getMinute() * 60 + startPwTime.getSecond();
        // Example: a start time of 01:00:05 with 10-second slots gives 3605 / 10 = slot 360, and
        // earlier slots are skipped. The index is clamped to the last slot, 8639.
        int startSlotIndex = totalSecondsInDay / mSecPerRcd;
        startSlotIndex = Math.min(startSlotIndex, SLOT_COUNT - 1);

        for (int idx = startSlotIndex; idx < SLOT_COUNT; ++idx) {
            boolean hasRecord;

            if (isDataStrideLong) {
                ByteBuffer buffer = ByteBuffer
                        .wrap(recordData, idx * 8, 8)
                        .order(ByteOrder.LITTLE_ENDIAN);
                // A slot has a recording when the top bit of its entry is set: bit 63 of the
                // little-endian long, or bit 7 of the byte.
                hasRecord = ((buffer.getLong() & 0x8000000000000000L) != 0);
            } else {
                byte value = recordData[idx];
                hasRecord = (value & 0x80) != 0;
            }

            if (hasRecord) {
                rawRecCnt++;
                // The slot start is rebuilt from its index on the start time's date. For example,
                // slot 361 at 10 seconds per slot starts at 3610 seconds, which is 01:00:10.
                int slotStartSec = idx * mSecPerRcd;
                PwModPwTime cloudTime = new PwModPwTime();
                cloudTime.setYear(startPwTime.getYear());
                cloudTime.setMonth(startPwTime.getMonth());
                cloudTime.setDay(startPwTime.getDay());
                cloudTime.setHour(slotStartSec / 3600);
                cloudTime.setMinute((slotStartSec % 3600) / 60);
                cloudTime.setSecond(slotStartSec % 60);

                mCloudTimes.add(cloudTime);
            }
        }
        LogUtil.info(TAG + " | [Alarm] populateCloudTimes finished. Found " + rawRecCnt + " recorded segments.");
    }

    /**
     * Returns the earliest recorded slot at or after the start time of the last calculation.
     * Returns null when no recorded slot was found or no index has been calculated.
     */
    public PwModPwTime getCloudFileTime() {
        if (!mCloudTimes.isEmpty()) {
            return mCloudTimes.getFirst();
        }
        return null;
    }

    public int getCloudSecPerRcd() {
        return mSecPerRcd;
    }

    @Nullable
    public PwModAlarmIndex parseIndexFile(String indexPath, PwModPwTime startPwTime, boolean calculateIndex) {
        LogUtil.info(TAG+" | " + "[Alarm] parseIndexFile() a indexPath=[" + indexPath + "], stTime=[" + startPwTime + "]");
        if (TextUtils.isEmpty(indexPath) || startPwTime == null) {
            LogUtil.error(TAG + " | [Alarm] CloudIndexParser: Invalid parameters.");
            return null;
        }

        // The finally block releases this lock, so every return below, including the error paths,
        // unlocks the path.
        FilePathUtil.lockFile(indexPath);
        try (FileInputStream fis = new FileInputStream(indexPath)) {

            byte[] header = new byte[16];
            int bytesRead = fis.read(header, 0, 16);
            // The first read call must return the whole header; a short read is treated as a bad
            // file.
            if (bytesRead < 16) {
                LogUtil.error(TAG + " | [Alarm] Failed to read full header, read " + bytesRead + " bytes.");
                return null;
            }

            // The first header byte must be the character 'V', otherwise the file is rejected.
            if (header[0] != 'V') {
                LogUtil.error(TAG + " | [Alarm] Invalid index header version: " + (char) header[0]);
                return null;
            }

            try {
                // Characters 3 and 4 are read as two decimal digits, so '1' and '0' give 10. Any
                // result outside 1..60, such as from non-digit bytes, falls back to 10.
                mSecPerRcd = (header[3] - '0') * 10 + (header[4] - '0');
                if (mSecPerRcd <= 0 || mSecPerRcd > 60) {
                    mSecPerRcd = 10;
                }
            } catch (Exception e) {
                mSecPerRcd = 10;
            }

            char compressUnit = (char) header[10];
            LogUtil.info(TAG + " | [Alarm] Index header parsed. compressUnit= " + compressUnit + " , secPerRcd= " + mSecPerRcd);

            int expectedDataSize;

            // The character '1' at header offset 10 selects 8 bytes per slot (69120 bytes). Any
            // other value selects 1 byte per slot (8640 bytes).
            if (compressUnit == '1') {
                LogUtil.info(TAG + " | [Alarm] Detected 64-bit format. Expecting 69120 bytes.");
                expectedDataSize = SLOT_COUNT * 8;
            } else {
                LogUtil.info(TAG + " | [Alarm] Detected 8-bit format. Expecting 8640 bytes.");
                expectedDataSize = SLOT_COUNT;
            }

            byte[] indexData = new byte[expectedDataSize];
            int totalRead = 0;
            // Loops because read may return fewer bytes than requested, and stops at end of file.
            while (totalRead < expectedDataSize) {
                int read = fis.read(indexData, totalRead, expectedDataSize - totalRead);
                if (read == -1) {
                    break;
                }
                totalRead += read;
            }

            if (totalRead < expectedDataSize) {
                Logger3.warn(TAG + " | [Alarm] Index file is truncated. Read " + totalRead + ", expected " + expectedDataSize + ". Filling rest with zeros.");
                // A truncated file is still accepted: the missing slots become zero, which reads
                // as no recording.
                Arrays.fill(indexData, totalRead, expectedDataSize, (byte) 0);
            }
           LogUtil.info(TAG + " | [Alarm] Successfully read " + totalRead + " bytes for data payload.");

            // With calculateIndex false, mCloudTimes is left untouched and keeps the results of
            // any earlier calculation.
            if (calculateIndex) {
                populateCloudTimes(startPwTime, indexData);
            }

            PwModAlarmIndex alarmIndex = new PwModAlarmIndex();
            alarmIndex.setIndexData(indexData);
            // The header bytes are kept as text, decoded with the platform default charset.
            alarmIndex.setInfo(new String(header));
            alarmIndex.setYear(startPwTime.getYear());
            alarmIndex.setMonth(startPwTime.getMonth());
            alarmIndex.setDay(startPwTime.getDay());
            alarmIndex.setPath(indexPath);
            alarmIndex.setType(1);

            return alarmIndex;

        } catch (FileNotFoundException e) {
           LogUtil.error(TAG + " | [Alarm] Index file not found: " + indexPath +" ,error : " + e);
            return null;
        } catch (IOException e) {
            LogUtil.error(TAG + " | [Alarm] I/O error while parsing index file , error :" + e);
            return null;
        } catch (Exception e) {
            LogUtil.error(TAG + " | [Alarm] An unexpected error occurred during parsing. error : " + e);
            return null;
        } finally {
            FilePathUtil.unlockFile(indexPath);
        }
    }
}
