/*
 * Reports the state of a TF card along with its total and remaining space, and can travel as a
 * Parcelable or through Java serialization. The state int takes one of the TfState codes.
 * getTfState either returns that code unchanged or collapses every code other than Normal into
 * NoCard, and isTfStateNoCard builds on that choice. writeToParcel and the Parcel constructor
 * share the order total, remain, state.
 */
package com.pw.sdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PwModTfState implements Serializable, Parcelable {
    private int totalSpace;
    private int remainSpace;
    private int state;

    public PwModTfState() {
    }

    protected PwModTfState(Parcel in) {
        // With a null parcel no field is read, so both sizes stay 0 and state stays 0, which is
        // TfState.Normal.
        if (in == null)
            return;

        // These reads must mirror writeToParcel's order (total, remain, state) or the values land
        // in the wrong fields.
        totalSpace = in.readInt();
        remainSpace = in.readInt();
        state = in.readInt();
    }

    public static final Creator<PwModTfState> CREATOR = new Creator<PwModTfState>() {
        @Override
        public PwModTfState createFromParcel(Parcel in) {
            return new PwModTfState(in);
        }

        @Override
        public PwModTfState[] newArray(int size) {
            return new PwModTfState[size];
        }
    };

    public int getRemainSpace() {
        return remainSpace;
    }

    /**
     * @param upperApp true to return the raw state, false to reduce it to Normal or NoCard
     * @return like {@link TfState}
     */
    public int getTfState(boolean upperApp) {
        // E.g. with state ErrorIo (4), true returns 4 and false returns NoCard (-1); Init (-2)
        // also becomes NoCard when false.
        if (upperApp) {
            return state;
        } else {
            if (state == TfState.Normal) {
                return TfState.Normal;
            } else {
                return TfState.NoCard;
            }
        }
    }

    public int getTotalSpace() {
        return totalSpace;
    }

    /**
     * @param upperApp true to return the raw state, false to reduce it to Normal or NoCard
     */
    public boolean isTfStateNoCard(boolean upperApp) {
        // With upperApp false, Init and every error code count as no card; with true, only the
        // actual NoCard code (-1) does.
        return getTfState(upperApp) == TfState.NoCard;
    }

    /**
     * tf 卡状态正常
     */
    public boolean isTfStateOk() {
        // This query takes no mode flag because Normal comes back unchanged in both modes of
        // getTfState.
        return state == TfState.Normal;
    }

    public void setRemainSpace(int remainSpace) {
        this.remainSpace = remainSpace;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotalSpace(int totalSpace) {
        this.totalSpace = totalSpace;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalSpace);
        dest.writeInt(remainSpace);
        dest.writeInt(state);
    }

    /**
     * Source retention only, so lint checks the codes at compile time and any int is accepted at
     * runtime; negatives are Init and NoCard, 0 is Normal and positives are errors.
     */
    @IntDef({ TfState.Init, TfState.NoCard, TfState.Normal, TfState.ErrorMount, TfState.ErrorWr, TfState.ErrorData,
            TfState.ErrorIo, TfState.ErrorFileSystem, TfState.ErrorFormat, TfState.ErrorNr})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TfState {
        int Init = -2;      // 初始化中
        int NoCard = -1;    // 无卡
        int Normal = 0;     // 正常
        int ErrorMount = 1; // 挂载错误
        int ErrorWr = 2;    // 读写错误
        int ErrorData = 3;  // 数据错误
        int ErrorIo = 4;    // I/O错误
        int ErrorFileSystem = 5;    // 文件系统错误
        int ErrorFormat = 6;        // 格式化错误
        int ErrorNr = 7;            // 不识别的卡
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModTfState{" +
                "totalSpace=" + totalSpace +
                ", remainSpace=" + remainSpace +
                ", state=" + state +
                '}';
    }
}
