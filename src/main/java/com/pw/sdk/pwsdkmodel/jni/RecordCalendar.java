/*
 * Month of recording flags for one user, device, year and month, held in a 32-slot byte array.
 * merge combines two calendars with the same four keys: per slot it takes A's byte when nonzero
 * and otherwise B's. clone copies the array deeply, so a merged result never shares its storage
 * with A.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * 录像日历
 */
public class RecordCalendar implements Cloneable {
    public static final int RECORD_SIZE = 32;
    /**
     * 合并时必须一致
     */
    private int userId;
    /**
     * 合并时必须一致
     */
    private int deviceId;
    private int year;
    private int month;
    private byte[] records;

    /**
     * Null on either side returns the other object itself, not a copy; a mismatch in user, device,
     * year or month returns A unchanged. Only when all four keys match is a new object built.
     * Example: slot values A=0, B=5 give 5, while A=3, B=7 give 3.
     */
    public static RecordCalendar merge(RecordCalendar A, RecordCalendar B) {
        if (A == null) {
            return B;
        } else if (B == null) {
            return A;
        } else if (A.getUserId() != B.getUserId() || A.getDeviceId() != B.getDeviceId()
                || A.getYear() != B.getYear() || A.getMonth() != B.getMonth()) {
            return A;
        }

        RecordCalendar result = A.clone();
        // The merged array is always exactly RECORD_SIZE long, whatever lengths the inputs have.
        byte[] records = new byte[RECORD_SIZE];
        final byte[] resA = A.records;
        final byte[] resB = B.records;
        for (int i = 0; i < RECORD_SIZE; ++i) {
            // A null or short array counts as 0 in the missing slots, so with A's records null
            // every slot comes from B, and an array longer than 32 is cut to its first 32 bytes.
            byte target = (resA != null && i < resA.length) ? resA[i] : 0;
            if (target == 0 && resB != null && i < resB.length) {
                target = resB[i];
            }
            records[i] = target;
        }
        result.setRecords(records);
        return result;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getMonth() {
        return month;
    }

    /**
     * 每个字节对应一天，非0表示当天有录像
     */
    @NonNull
    public byte[] getRecords() {
        // Replaces a null array with 32 zeros and keeps it, so the result is never null; the live
        // field is returned, so writes to it change this calendar.
        if (records == null) {
            records = new byte[RECORD_SIZE];
        }
        return records;
    }

    public int getUserId() {
        return userId;
    }

    public int getYear() {
        return year;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setRecords(byte[] records) {
        this.records = records;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "RecordCalender{" +
                "userId=" + userId +
                ", deviceId=" + deviceId +
                ", year=" + year +
                ", month=" + month +
                ", records=" + Arrays.toString(records) +
                '}';
    }

    @Override
    @NonNull
    public RecordCalendar clone() {
        final RecordCalendar recordCalendar = new RecordCalendar();
        recordCalendar.setUserId(userId);
        recordCalendar.setDeviceId(deviceId);
        recordCalendar.setYear(year);
        recordCalendar.setMonth(month);
        // Copies the array so the clone and the original can change separately; a null array stays
        // null here rather than becoming 32 zeros.
        recordCalendar.setRecords(records != null ? Arrays.copyOf(records, records.length) : null);
        return recordCalendar;
    }
}
