/*
 * Holds an upload state code and a storage offset. The three constants give the state codes that
 * the field comment lists. The fields are public, so they can be set directly as well as through
 * the setters. Nothing here limits state to those three constants.
 */
package com.pw.sdk.core.model;

/**
 * 录像上传状态
 */
public class PwModRecordUploadState {
    public static final int CLD_UPLOAD_IDLE                 = 0;
    public static final int CLD_UPLOAD_VIDEO                = 1;
    public static final int CLD_UPLOAD_IDX                  = 2;

    public int state;  //0 空闲 ，1 上传视频中， 2上传索引
    public int storageOffset;  //存储偏移

    public PwModRecordUploadState() {
    }

    public PwModRecordUploadState(int state, int storageOffset) {
        this.state = state;
        this.storageOffset = storageOffset;
    }

    public int getState() {
        return state;
    }

    public int getStorageOffset() {
        return storageOffset;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStorageOffset(int storageOffset) {
        this.storageOffset = storageOffset;
    }

    @Override
    public String toString() {
        return "PwModRecordUploadState{" +
                "state=" + state +
                ", storageOffset=" + storageOffset +
                '}';
    }
}
