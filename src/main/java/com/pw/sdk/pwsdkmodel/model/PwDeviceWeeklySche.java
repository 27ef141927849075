/*
 * Packs one weekly schedule entry into a single int. The low seven bits flag Sunday through
 * Saturday, bit 7 holds a one-bit stream type, bits 8–15 hold a device index as a single set bit,
 * and the upper 16 bits hold an extension value. Each getter reads its field by masking value, and
 * each setter rewrites only its own bits, so fields can be set in any order without disturbing one
 * another. Equality, hashing and cloning depend on value alone.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwDeviceWeeklySche implements Serializable, Cloneable {
    /**
     * 4字节flag<p>
     * 0-6bit 为周日-周六标志<p>
     * 7bit 为 录像流类型<p>
     * 8-15bit 为 全局设备Id<p>
     * 高16Bit为扩展值
     */

    private int value = 0;

    /**
     * Each day mask is a single bit, 1 shifted by the day's index, so Sunday is 0x1 and Saturday
     * is 0x40, matching the 0–6 indexes used by getWeekDay and setWeekDay.
     */
    private static final int SUN_MASK = 0x1;
    private static final int MON_MASK = 0x2;
    private static final int TUES_MASK = 0x4;
    private static final int WED_MASK = 0x8;
    private static final int THUR_MASK = 0x10;
    private static final int FRI_MASK = 0x20;
    private static final int SAT_MASK = 0x40;
    private static final int STREAM_TYPE_MASK = 0x80;
    /**
     * Covers bits 8–15; setGblDev clears all eight with it before setting exactly one.
     */
    private static final int GBL_DEV_MASK = 0xFF00;
    /**
     * The upper 16 bits; setExtern keeps the lower 16 bits of value by masking with its
     * complement.
     */
    private static final int EXTERN_MASK = 0xFFFF0000;

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The only field is an int, so the copy is fully independent of the original.
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PwDeviceWeeklySche that = (PwDeviceWeeklySche) o;
        // Only the packed int is compared, so two schedules with the same days, stream type,
        // device bit and extension are equal.
        return value == that.value;
    }

    public int getExtern() {
        // Masks the upper half and shifts it down by 16, so value 0x00030000 gives 3.
        return (value & EXTERN_MASK) >> 16;
    }

    public int getGblDev() {
        // Scans upward from bit 8 and returns the offset of the lowest set bit, so value 0x0800
        // gives 3. If none of bits 8–15 is set it returns -1, and if setValue left several set,
        // the lowest one wins.
        for (int i = 0; i < 8; i++) {
            if ((value & 1 << (8 + i)) != 0) {
                return i;
            }
        }
        return -1;
    }

    public int getStreamType() {
        // Bit 7 shifted down, so the result is 0 or 1.
        return (value & STREAM_TYPE_MASK) >> 7;
    }

    public int getValue() {
        return value;
    }

    public boolean getWeekDay(int weekDay) {
        // Indexes 0 to 6 run Sunday to Saturday; any other index throws IllegalArgumentException
        // rather than returning false.
        switch (weekDay) {
            case 0:
                return isSun();
            case 1:
                return isMon();
            case 2:
                return isTues();
            case 3:
                return isWed();
            case 4:
                return isThur();
            case 5:
                return isFri();
            case 6:
                return isSat();
            default:
                throw new IllegalArgumentException("Invalid week day: " + weekDay);
        }
    }

    @Override
    public int hashCode() {
        // The boxed Integer's hash equals the int itself, which keeps it consistent with equals.
        return Integer.valueOf(value).hashCode();
    }

    public boolean isEveryDay() {
        // True only when all seven day bits are set; stream type, device and extension bits are
        // ignored.
        return isSun() && isMon() && isTues() && isWed() && isThur() && isFri() && isSat();
    }

    public boolean isFri() {
        return (value & FRI_MASK) != 0;
    }

    public boolean isMon() {
        return (value & MON_MASK) != 0;
    }

    public boolean isSat() {
        return (value & SAT_MASK) != 0;
    }

    public boolean isSun() {
        return (value & SUN_MASK) != 0;
    }

    public boolean isThur() {
        return (value & THUR_MASK) != 0;
    }

    public boolean isTues() {
        return (value & TUES_MASK) != 0;
    }

    public boolean isWed() {
        return (value & WED_MASK) != 0;
    }

    public void setEveryDay(boolean everyDay) {
        // Sets or clears the seven day bits one by one and leaves stream type, device and
        // extension untouched.
        setSun(everyDay);
        setMon(everyDay);
        setTues(everyDay);
        setWed(everyDay);
        setThur(everyDay);
        setFri(everyDay);
        setSat(everyDay);
    }

    public void setExtern(int anExtern) {
        // Only the low 16 bits of anExtern survive the shift, so 0x12345 stores 0x2345, while the
        // lower half of value is kept unchanged.
        value = ((anExtern << 16) & EXTERN_MASK) | (value & (~EXTERN_MASK));
    }

    public void setFri(boolean isFri) {
        // Setting ORs the mask in and clearing ANDs with its complement, as in every day setter,
        // so repeating a call changes nothing further.
        if (isFri) {
            value |= FRI_MASK;
        } else {
            value &= ~FRI_MASK;
        }
    }

    public void setGblDev(int gblDev) {
        // The index picks one of the eight bits 8–15, so only 0–7 is accepted.
        if (gblDev < 0 || gblDev > 7) {
            throw new IllegalArgumentException("deviceId must be between 0 and 7");
        }
        // Because & binds tighter than |, bits 8–15 are cleared first and then one bit is set. For
        // example, gblDev 3 sets bit 11 (0x800) and replaces any earlier device.
        value = (1 << (8 + gblDev)) | value & (~GBL_DEV_MASK);
    }

    public void setMon(boolean isMon) {
        if (isMon) {
            value |= MON_MASK;
        } else {
            value &= ~MON_MASK;
        }
    }

    public void setSat(boolean isSat) {
        if (isSat) {
            value |= SAT_MASK;
        } else {
            value &= ~SAT_MASK;
        }
    }

    public void setStreamType(int streamType) {
        // Only the lowest bit of streamType is kept, so 2 stores 0 and 3 stores 1; all other bits
        // of value are preserved.
        value = value & (~STREAM_TYPE_MASK) | ((streamType & 0x1) << 7);
    }

    public void setSun(boolean isSun) {
        if (isSun) {
            value |= SUN_MASK;
        } else {
            value &= ~SUN_MASK;
        }
    }

    public void setThur(boolean isThur) {
        if (isThur) {
            value |= THUR_MASK;
        } else {
            value &= ~THUR_MASK;
        }
    }

    public void setTues(boolean isTues) {
        if (isTues) {
            value |= TUES_MASK;
        } else {
            value &= ~TUES_MASK;
        }
    }

    public void setValue(int value) {
        // Replaces every field at once with no check, so a raw value may carry several device
        // bits.
        this.value = value;
    }

    public void setWed(boolean isWed) {
        if (isWed) {
            value |= WED_MASK;
        } else {
            value &= ~WED_MASK;
        }
    }

    public void setWeekDay(int weekDay, boolean enable) {
        // Uses the same 0–6 mapping as getWeekDay; an out-of-range index throws and leaves value
        // unchanged.
        switch (weekDay) {
            case 0:
                setSun(enable);
                break;
            case 1:
                setMon(enable);
                break;
            case 2:
                setTues(enable);
                break;
            case 3:
                setWed(enable);
                break;
            case 4:
                setThur(enable);
                break;
            case 5:
                setFri(enable);
                break;
            case 6:
                setSat(enable);
                break;
            default:
                throw new IllegalArgumentException("Invalid week day: " + weekDay);
        }
    }

    @Override
    public String toString() {
        // Shows only the raw packed int; for example, Monday and Wednesday alone print value=10.
        return "PwDeviceWeeklySche{" +
                "value=" + value +
                '}';
    }
}
