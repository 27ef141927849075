/*
 * Defines a family of parcelable call results built on BaseResult. Each subclass writes its own
 * fields after the base fields in writeToParcel and reads them back in the same order in its
 * Parcel constructor, so the two lists must change together. Each result overrides only the
 * BaseResult accessors that fit its fields, such as getFirstInt, getText1 or isValid. Most
 * subclasses report their own type byte, but SuccessResult and SuccessIndexedResult inherit
 * theirs. The long accessors are pinned to the int ones.
 */
package com.kc.ads;

import android.os.Parcel;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public abstract class CallResult extends BaseResult {
    /**
     * Used by every field-taking subclass constructor; longValues is cleared after super(code), so
     * the base constructor's setting does not survive.
     */
    public CallResult(int code) {
        super(code);
        // 此类结果只携带 int 值
        longValues = false;
    }

    @Override
    public final long getFirstLong() {
        return getFirstInt();
    }

    @Override
    public final long getSecondLong() {
        return getSecondInt();
    }

    /**
     * Reads only the base fields, and each subclass then reads its own. Unlike the int
     * constructor, it does not touch longValues.
     */
    public CallResult(Parcel in) {
        super(in);
    }

    @Keep
    public static class ErrorResult extends CallResult {
        public final int errorCode;
        public final Throwable throwable;
        public ErrorResult(int code, int errorCode, Throwable throwable) {
            super(code);
            this.errorCode = errorCode;
            this.throwable = throwable;
        }
        public ErrorResult(Parcel in) {
            super(in);
            errorCode = in.readInt();
            // The throwable travels through Java serialization, so whatever it holds must be
            // serializable for the write and this read to succeed.
            throwable = (Throwable) in.readSerializable();
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Base fields first, then errorCode, then the throwable, which is the order the Parcel
            // constructor reads.
            super.writeToParcel(dest, flags);
            dest.writeInt(errorCode);
            dest.writeSerializable(throwable);
        }

        @Override
        public byte getType() {
            return -1;
        }

        @Override
        public final int getFirstInt() {
            return errorCode;
        }

        @Override
        public final Throwable getThrowable() {
            return throwable;
        }
    }

    @Keep
    public static class IndexedResult extends CallResult {
        public final int first, second;

        public IndexedResult(int code, int first, int second) {
            super(code);
            this.first = first;
            this.second = second;
        }

        public IndexedResult(Parcel in) {
            super(in);
            first = in.readInt();
            second = in.readInt();
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(first);
            dest.writeInt(second);
        }

        @Override
        public byte getType() {
            return 1;
        }

        @Override
        public final int getFirstInt() {
            return first;
        }

        @Override
        public final int getSecondInt() {
            return second;
        }
    }

    @Keep
    public static class ValueResult extends CallResult {
        public final boolean success;
        public final int value;

        public ValueResult(int code, boolean success, int value) {
            super(code);
            this.success = success;
            this.value = value;
        }

        public ValueResult(Parcel in) {
            super(in);
            // The flag is parcelled as one byte, 1 or 0, and any nonzero byte reads back as true.
            success = in.readByte() != 0;
            value = in.readInt();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeByte((byte) (success ? 1 : 0));
            dest.writeInt(value);
        }

        @Override
        public final byte getType() {
            return -3;
        }

        @Override
        public final boolean isSuccess() {
            return success;
        }

        @Override
        public final int getSecondInt() {
            return value;
        }
    }

    @Keep
    public static final class SuccessIndexedResult extends IndexedValueResult implements ResultMarker {
        public SuccessIndexedResult(int code, int first, int second) {
            super(code, first, second);
        }
    }

    @Keep
    public static final class SuccessResult extends ValueResult implements ResultMarker {
        public SuccessResult(int code, int value) {
            super(code, true, value);
        }
    }

    @Keep
    public static class IndexedValueResult extends IndexedResult implements Copyable {
        public IndexedValueResult(int code, int first, int second) {
            super(code, first, second);
        }
        public IndexedValueResult(Parcel in) {
            super(in);
        }
        @Override
        public final BaseResult copy() {
            return new IndexedResult(getCode(), getFirstInt(), getSecondInt());
        }

        @Override
        public final byte getType() {
            return -4;
        }
    }

    @Keep
    public static final class SourceResult extends CallResult {
        public final boolean success;
        public final int value;
        public final String text1, text2;
        public SourceResult(int code, boolean success, int value, String text1, String text2) {
            super(code);
            this.success = success;
            this.value = value;
            this.text1 = text1;
            this.text2 = text2;
        }

        public SourceResult(Parcel in) {
            super(in);
            this.success = in.readByte() != 0;
            this.value = in.readInt();
            // A string written as null by writeString reads back as null here.
            this.text1 = in.readString();
            this.text2 = in.readString();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeByte((byte) (success ? 1 : 0));
            dest.writeInt(value);
            dest.writeString(text1);
            dest.writeString(text2);
        }

        @Override
        public final byte getType() {
            return 2;
        }

        @Override
        public final String getText1() {
            return text1;
        }

        @Override
        public final String getText2() {
            return text2;
        }

        @Override
        public final int getSecondInt() {
            return value;
        }

        @Override
        public final boolean isValid() {
            return success;
        }
    }

    @Keep
    public static final class CountResult extends CallResult {
        public final int count;

        public CountResult(int code, int count) {
            super(code);
            this.count = count;
        }
        public CountResult(Parcel in) {
            super(in);
            count = in.readInt();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(count);
        }

        @Override
        public final byte getType() {
            return 3;
        }

        @Override
        public final int getFirstInt() {
            return count;
        }
    }

    @Keep
    public static final class ErrorWithCodeResult extends IndexedResult {
        public ErrorWithCodeResult(int code, int errorCode, int errorCode1) {
            super(code, errorCode, errorCode1);
        }
        @Override
        public final byte getType() {
            return -2;
        }
    }

    @Keep
    public static final class CodedErrorResult extends ErrorResult {
        public final int detailCode;
        public CodedErrorResult(int code, int errorCode, Throwable throwable, int detailCode) {
            super(code, errorCode, throwable);
            this.detailCode = detailCode;
        }
        public CodedErrorResult(Parcel in) {
            super(in);
            // Read last, after ErrorResult has read errorCode and the throwable, matching
            // writeToParcel.
            detailCode = in.readInt();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(detailCode);
        }

        @Override
        public final int getErrorCode() {
            return detailCode;
        }

        @Override
        public final byte getType() {
            return 5;
        }
    }
}
