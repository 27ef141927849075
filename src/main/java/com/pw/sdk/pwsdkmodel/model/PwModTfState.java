/*
 * Holds a TF card's total and remaining space together with a coarse state and a detailed state
 * code, and moves them between components as a Parcel or by Java serialization. getTfState reads
 * the coarse state first: when it says the card is in, the result is 0 whatever the detailed code
 * is; otherwise the result is either -1 or the detailed code. A new instance starts with both
 * states set to no card. The two annotation types list the allowed codes for lint checks at source
 * level only.
 */
package com.pw.sdk.pwsdkmodel.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * TF卡状态
 */
public class PwModTfState implements Serializable, Parcelable {
    private final static String TAG = "PwModTfState";

    /**
     * total space
     */
    private int totalSpace;
    /**
     * remain space
     */
    private int remainSpace;
    /**
     * normal state of tf
     */
    private int normalState = TfNormalState.XMN_TF_ST_NOCARD;
    /**
     * detail state of tf
     */
    private int detailState = TfDetailState.NoCard;

    public PwModTfState() {
    }

    /**
     * A null Parcel leaves the defaults: zero space and both states set to no card.
     */
    public PwModTfState(Parcel in) {
        if (in == null) {
            return;
        }
        this.totalSpace = in.readInt();
        this.remainSpace = in.readInt();
        this.normalState = in.readInt();
        this.detailState = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getNormalState() {
        return normalState;
    }

    public int getRemainSpace() {
        return remainSpace;
    }

    /**
     * 详细状态码 <br>
     * 0: 正常
     * -1: 本地录像卡无卡
     * 5: 文件系统损坏
     * 6: 需要格式化
     * 1: 初始化失败
     * 2: 读写缓存数据失败
     * 3: 缓存数据错误
     * 4: 本地io操作失败
     * 7: 不支持该卡
     *
     * @param detail true : 返回详细状态码
     *               false : 不对异常的状态进行区分
     *               <pre>
     *                 正常时：
     *                  返回：0
     *                  否则：
     *                  返回：-1
     *              </pre>
     */
    public int getTfState(boolean detail) {
        // For example, normalState 1 (card in) gives 0. normalState 2 with detailState 6 gives 6
        // when detail is true and -1 when it is false. The default object gives -1 either way.
        int ret = -1;
        if (isTfStateOk()) {
            ret = 0;
        } else {
            if (detail) {
                ret = detailState;
            }
        }

        return ret;
    }

    public int getTotalSpace() {
        return totalSpace;
    }

    /**
     * 是否无卡
     *
     * @param detail 同 {@link #getTfState(boolean)}
     */
    public boolean isTfStateNoCard(boolean detail) {
        // getTfState(false) returns -1 for every state other than card in, so with detail false
        // this is true for an error state as well. With detail true, normalState 2 and detailState
        // 6 give false.
        return getTfState(detail) == TfDetailState.NoCard;
    }

    public boolean isTfStateOk() {
        // Checks only normalState; detailState plays no part here.
        return normalState == TfNormalState.XMN_TF_ST_OK;
    }

    public void setDetailState(int detailState) {
        this.detailState = detailState;
    }

    public void setNormalState(int normalState) {
        this.normalState = normalState;
    }

    public void setRemainSpace(int remainSpace) {
        this.remainSpace = remainSpace;
    }

    public void setTotalSpace(int totalSpace) {
        this.totalSpace = totalSpace;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModTfState{" +
                "totalSpace=" + totalSpace +
                ", remainSpace=" + remainSpace +
                ", normalState=" + normalState +
                ", detailState=" + detailState +
                '}';
    }

    /**
     * With SOURCE retention, lint sees these values only on annotated uses; the int setters here
     * carry no annotation, so any int is stored.
     */
    @IntDef(value = {
            //正常时
            TfNormalState.XMN_TF_ST_NOCARD,
            TfNormalState.XMN_TF_ST_OK,
            //异常时
            TfNormalState.XMN_TF_ST_ERROR

    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface TfNormalState {
        /**
         * 无卡
         */
        int XMN_TF_ST_NOCARD = 0;
        /**
         * 有卡
         */
        int XMN_TF_ST_OK = 1;
        /**
         * 异常状态
         */
        int XMN_TF_ST_ERROR = 2;
    }

    /**
     * getTfState(true) returns detailState as stored, so callers compare its result against these
     * constants; Normal has the value 0, the same value getTfState returns for card in.
     */
    @IntDef(value = {
            /**
             * 无卡
             */
            TfDetailState.NoCard,
            /**
             * 正常
             */
            TfDetailState.Normal,
            /**
             * 初始化失败
             */
            TfDetailState.ErrorMount,
            /**
             * 读写缓存数据失败
             */
            TfDetailState.ErrorWr,
            /**
             * 缓存数据错误
             */
            TfDetailState.ErrorData,
            /**
             * 本地io操作失败
             */
            TfDetailState.ErrorIo,
            /**
             * 文件系统损坏
             */
            TfDetailState.ErrorFileSystem,
            /**
             * 需要格式化
             */
            TfDetailState.ErrorFormat,
            /**
             * 不支持该卡
             */
            TfDetailState.ErrorNr,
            /**
             * Init
             */
            TfDetailState.Init

    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TfDetailState {
        /**
         * 初始化
         */
        int Init = -2;
        /**
         * 无卡
         */
        int NoCard = -1;
        /**
         * 正常
         */
        int Normal = 0;
        /**
         * 初始化失败
         */
        int ErrorMount = 1;
        /**
         * 读写缓存数据失败
         */
        int ErrorWr = 2;
        /**
         * 缓存数据错误
         */
        int ErrorData = 3;
        /**
         * 本地io操作失败
         */
        int ErrorIo = 4;
        /**
         * 文件系统损坏
         */
        int ErrorFileSystem = 5;
        /**
         * 需要格式化
         */
        int ErrorFormat = 6;
        /**
         * 不支持该卡
         */
        int ErrorNr = 7;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order the Parcel constructor reads in: total, remaining, normal, detail.
        dest.writeInt(totalSpace);
        dest.writeInt(remainSpace);
        dest.writeInt(normalState);
        dest.writeInt(detailState);
    }

    public static final Parcelable.Creator<PwModTfState> CREATOR = new Parcelable.Creator<PwModTfState>() {
        @Override
        public PwModTfState createFromParcel(Parcel in) {
            return new PwModTfState(in);
        }

        @Override
        public PwModTfState[] newArray(int size) {
            return new PwModTfState[size];
        }
    };
}
