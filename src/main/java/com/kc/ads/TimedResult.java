/*
 * Defines parcelable result records, each built from an int passed to BaseResult plus its own
 * payload: an error with a time, a start-end range, a flag with a time, a single value, or a pair
 * of strings. Each class that adds fields writes them after super.writeToParcel and reads them
 * back in the same order in its Parcel constructor, so both sides must change together. getType
 * returns a byte per class, and the two marker subclasses inherit their parent's. The int
 * accessors clamp long positions to Integer.MAX_VALUE.
 */
package com.kc.ads;

import android.os.Parcel;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public abstract class TimedResult extends BaseResult {
    public TimedResult(int code) {
        super(code);
        // Only the value-based constructor sets timed here; the Parcel constructor does not.
        this.timed = true;
    }

    @Override
    public final int getIntValue() {
        // Example: a start of 3,000,000,000 yields 2147483647, while a start of 5,000 yields
        // 5,000.
        return getStart() > 2147483647L ? Integer.MAX_VALUE : (int) getStart();
    }

    @Override
    public final int getIntEnd() {
        return getEnd() > 2147483647L ? Integer.MAX_VALUE : (int) getEnd();
    }

    public TimedResult(Parcel in) {
        super(in);
    }

    @Keep
    public static class ErrorResult extends TimedResult {
        public final Throwable error;
        public final long time;

        /**
         * time is what getStart reports, so for an error the int value is that time.
         */
        public ErrorResult(int code, long time, Throwable error) {
            super(code);
            this.time = time;
            this.error = error;
        }

        @Override
        public final long getStart() {
            return this.time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public byte getType() {
            return -1;
        }

        @Override
        public final Throwable getError() {
            return this.error;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeLong(this.time);
            // The Throwable goes through Java serialization, and the Parcel constructor reads it
            // back right after time.
            dest.writeSerializable(this.error);
        }

        public ErrorResult(Parcel in) {
            super(in);
            this.time = in.readLong();
            this.error = (Throwable) in.readSerializable();
        }
    }

    @Keep
    public static class RangeResult extends TimedResult {
        public final long end;
        public final long start;

        public RangeResult(int code, long start, long end) {
            super(code);
            this.start = start;
            this.end = end;
        }

        @Override
        public final long getStart() {
            return this.start;
        }

        @Override
        public final long getEnd() {
            return this.end;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public byte getType() {
            return 1;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeLong(this.start);
            dest.writeLong(this.end);
        }

        public RangeResult(Parcel in) {
            super(in);
            this.start = in.readLong();
            this.end = in.readLong();
        }
    }

    @Keep
    public static final class ErrorCodeResult extends ErrorResult {
        public final int code;

        /**
         * The first int goes to BaseResult and the last is returned by getCode, so the two ints
         * are separate values.
         */
        public ErrorCodeResult(int id, long time, Throwable error, int code2) {
            super(id, time, error);
            this.code = code2;
        }

        @Override
        public final int getCode() {
            return this.code;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final byte getType() {
            return 5;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written after the ErrorResult fields, which matches the read order in the Parcel
            // constructor below.
            dest.writeInt(this.code);
        }

        public ErrorCodeResult(Parcel in) {
            super(in);
            this.code = in.readInt();
        }
    }

    @Keep
    public static final class ExtendedRangeResult extends CopyableRangeResult implements ResultMarker {
        public ExtendedRangeResult(int code, long start, long end) {
            super(code, start, end);
        }
    }

    @Keep
    public static class CopyableRangeResult extends RangeResult implements BaseResult.Copyable {
        public CopyableRangeResult(int code, long start, long end) {
            super(code, start, end);
        }

        /**
         * Returns a plain RangeResult with the same id, start and end, so the copy loses the
         * Copyable type and its getType changes from -4 to 1.
         */
        @Override
        public final BaseResult copy() {
            return new RangeResult(getId(), getStart(), getEnd());
        }

        @Override
        public final byte getType() {
            return -4;
        }

        public CopyableRangeResult(Parcel in) {
            super(in);
        }
    }

    @Keep
    public static final class NegativeRangeResult extends RangeResult {
        public NegativeRangeResult(int code, long start, long end) {
            super(code, start, end);
        }

        @Override
        public final byte getType() {
            return -2;
        }
    }

    @Keep
    public static class FlagResult extends TimedResult {
        public final boolean flag;
        public final long time;

        public FlagResult(int code, boolean flag, long time) {
            super(code);
            this.flag = flag;
            this.time = time;
        }

        @Override
        public final long getEnd() {
            return this.time;
        }

        @Override
        public final boolean isFlag() {
            return this.flag;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final byte getType() {
            return -3;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // The boolean is sent as one byte, 1 or 0, and any non-zero byte reads back as true.
            dest.writeByte(this.flag ? (byte) 1 : 0);
            dest.writeLong(this.time);
        }

        public FlagResult(Parcel in) {
            super(in);
            this.flag = in.readByte() != 0;
            this.time = in.readLong();
        }
    }

    @Keep
    public static final class FlagRangeResult extends FlagResult implements ResultMarker {
        public FlagRangeResult(int code, long time) {
            super(code, true, time);
        }
    }

    @Keep
    public static final class ValueResult extends TimedResult {
        public final long value;

        public ValueResult(int code, long value) {
            super(code);
            this.value = value;
        }

        @Override
        public final long getStart() {
            return this.value;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final byte getType() {
            return 3;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeLong(this.value);
        }

        public ValueResult(Parcel in) {
            super(in);
            this.value = in.readLong();
        }
    }

    @Keep
    public static final class StringPairResult extends TimedResult {
        public final boolean flag;
        public final String first;
        public final String second;
        public final long time;

        public StringPairResult(int code, boolean flag, long time, String first, String second) {
            super(code);
            this.flag = flag;
            this.time = time;
            this.first = first;
            this.second = second;
        }

        @Override
        public final String getFirst() {
            return this.first;
        }

        @Override
        public final String getSecond() {
            return this.second;
        }

        @Override
        public final long getEnd() {
            return this.time;
        }

        @Override
        public final boolean isPairFlag() {
            return this.flag;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final byte getType() {
            return 2;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // The order is flag, time, first, second, and the Parcel constructor reads them back
            // in exactly that order; null strings survive writeString and readString.
            dest.writeByte(this.flag ? (byte) 1 : 0);
            dest.writeLong(this.time);
            dest.writeString(this.first);
            dest.writeString(this.second);
        }

        public StringPairResult(Parcel in) {
            super(in);
            this.flag = in.readByte() != 0;
            this.time = in.readLong();
            this.first = in.readString();
            this.second = in.readString();
        }
    }
}
