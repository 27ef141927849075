/*
 * Carries a byte array and a separate length, both settable.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;
import java.io.Serializable;

/**
 * A picture index answer: the raw index bytes and their length.
 */
public class PictureIndex implements Serializable {
    private byte[] data;
    private int length;

    public PictureIndex() {
    }

    /**
     * The array is kept as passed, not copied, and length is not checked against it.
     */
    public PictureIndex(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @NonNull
    @Override
    public String toString() {
        // String concatenation of the array prints its type and identity hash, not the bytes.
        return "PictureIndex{" +
                "data=" + data +
                ", length=" + length +
                '}';
    }
}
