/*
 * Holds the cloud-upload state of recordings, meant to be one of the three constants below,
 * together with a storage offset; both fields are public, and the setters accept any int without
 * checking it against the constants.
 */
package com.pw.sdk.pwsdkmodel.model;

/**
 * 云存录像上传状态
 */
public class PwModRecordUploadState {
    /**
     * Cloud upload state: 0: not uploading, 1: uploading video, 2: uploading index
     */
    public static final int CLD_UPLOAD_IDLE =0;
    public static final int CLD_UPLOAD_VIDEO =1;
    public static final int CLD_UPLOAD_IDX =2;
    /**
     * Starts at 0, the value of CLD_UPLOAD_IDLE, when the no-argument constructor is used.
     */
    public int state;
    public int storageOffset;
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
