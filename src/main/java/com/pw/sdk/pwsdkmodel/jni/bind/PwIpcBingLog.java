package com.pw.sdk.pwsdkmodel.jni.bind;

import androidx.annotation.NonNull;
import java.io.Serializable;

/**
 * One packet of the camera's bind log read over BLE: total bytes of the log, this packet's offset and size,
 * and its bytes. IpcNotifyHandle joins the packets into one buffer.
 */
public class PwIpcBingLog implements Serializable {
    private int total;
    private int offset;
    private int size;
    private byte[] data;

    public PwIpcBingLog() {
    }

    public PwIpcBingLog(int total, int offset, int size, byte[] data) {
        this.total = total;
        this.offset = offset;
        this.size = size;
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwIpcBingLog{" +
                "total=" + total +
                ", offset=" + offset +
                ", size=" + size +
                ", data=" + data +
                '}';
    }
}
