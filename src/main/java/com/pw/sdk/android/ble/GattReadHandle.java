/*
 * Rebuilds one payload that a device delivers across successive characteristic reads. The first
 * accepted chunk must begin with an 8-byte big-endian header: the 0xABCD marker, payload length,
 * check code and version. Each later chunk is appended until the declared length is reached, and
 * then the bytes are decoded as UTF-8 into the string value and a BleGattPacket. State persists
 * between onRead calls, so one instance serves one payload; reset clears it for reuse, and isEnd
 * tells the caller when to stop feeding chunks.
 */
package com.pw.sdk.android.ble;

import app.log2.Logger3;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.UUID;

/**
 * 针对 NVC 设备的获取 WiFi 列表读取 Json 内容的特殊处理类.
 ***/
public class GattReadHandle {

    private static final String TAG = "GattReadHandle";
    /**
     * Built from the header chunk; its string value is filled in only once the payload is
     * complete.
     */
    private BleGattPacket mMessageData;
    /**
     * Null until a header chunk is accepted; onRead uses that null to decide whether the next
     * chunk must be a header.
     */
    private byte[] mByteValue;
    private String mStrValue;
    private UUID mUUID;
    /**
     * Number of payload bytes copied into mByteValue so far.
     */
    private int mOffset;
    private int mLength;
    /**
     * Volatile so isEnd and isTimeOut see the latest value without taking the lock that onRead and
     * reset hold.
     */
    private volatile boolean mEnd;
    private volatile boolean mTimeOut;

    /**
     * Two uppercase hex digits per byte, e.g. {0x0A, (byte) 0xFF} gives "0AFF"; a null array gives
     * the text "null".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static void printPacketData(byte[] value, int dataOffset) {
        ByteBuffer buffer = ByteBuffer.wrap(value);
        buffer.order(ByteOrder.BIG_ENDIAN);

        byte[] data = new byte[value.length - dataOffset];
        //noinspection ByteBufferBackingArray
        buffer.get(data, dataOffset, data.length);

        String str = new String(data, StandardCharsets.UTF_8);

        Logger3.info("[" + TAG + "]"
                + "onRead() str=[" + str + "].");
    }

    public byte[] getByteValue() {
        return mByteValue;
    }

    public int getLength() {
        return mLength;
    }

    public BleGattPacket getMessageData() {
        return mMessageData;
    }

    public String getStrValue() {
        return mStrValue;
    }

    public UUID getUUID() {
        return mUUID;
    }

    /**
     * 是否已经读完.
     */
    public boolean isEnd() {
        return mEnd;
    }

    /**
     * 超时了.
     */
    public boolean isTimeOut() {
        return mTimeOut;
    }

    /**
     * 多线程调用时注意同步.
     */
    public synchronized boolean onRead(@NonNull UUID uuid, @NonNull byte[] value) {
        // Returns true once the declared length has been collected. Before a header is accepted, a
        // chunk shorter than 8 bytes or lacking the 0xABCD marker is dropped, returning false with
        // state untouched.
        Objects.requireNonNull(uuid);
        Objects.requireNonNull(value);

        // The copy only feeds the hex log of the header chunk; parsing reads the original array.
        byte[] valueCopy = new byte[value.length];
        System.arraycopy(value, 0, valueCopy, 0, value.length);

        ByteBuffer byteBuffer = ByteBuffer.wrap(value);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);

        int curDataLen = value.length;
        if (mByteValue == null) {
            // 包头: 开始校验码 + 长度 + 校验码 + 版本, 共 8 字节
            if (value.length < 8) {
                return false;
            }

            char startCheckCode = byteBuffer.getChar();
            if (startCheckCode != '\uabcd') {
                return false;
            }

            char len = byteBuffer.getChar();
            char checkCode = byteBuffer.getChar();
            char version = byteBuffer.getChar();
            String hexStr = bytesToHex(valueCopy);
            Logger3.info("[" + TAG + "]"
                    + "onRead() 0xABCD, total=[" + (int) len + "]"
                    + ", hex=[" + hexStr + "].");

            mMessageData = new BleGattPacket(uuid, startCheckCode, len, checkCode, version, null);
            mLength = len;
            mOffset = 0;
            mByteValue = new byte[len];
            // The payload in this first chunk follows the 8 header bytes, and the buffer's
            // position is already past the header, so the copy below starts there.
            curDataLen = value.length - 8;
        }

        // Example with length 30 and 20-byte reads: the header chunk adds 12 bytes (offset 12),
        // the next is capped at the 18 remaining (offset 30), and its extra 2 bytes are ignored.
        int newLen = curDataLen;
        // 如果偏移位置已经比总长度少了, 那么全拷贝
        // 否则只拷贝剩余的长度
        if (newLen > (mLength - mOffset)) {
            newLen = mLength - mOffset;
        }
        //noinspection ByteBufferBackingArray
        byteBuffer.get(mByteValue, mOffset, newLen);
        mOffset += newLen;

        // A declared length of 0 completes on the header chunk itself with an empty string.
        if (mOffset >= mLength) {
            mStrValue = new String(mByteValue, StandardCharsets.UTF_8);
            mMessageData.setValue(mStrValue);
            mEnd = true;
            return true;
        }
        return false;
    }

    /**
     * Clears every field, so the next onRead again expects a fresh header.
     */
    public synchronized void reset() {
        mMessageData = null;
        mUUID = null;
        mByteValue = null;
        mStrValue = null;
        mOffset = 0;
        mLength = 0;
        mEnd = false;
        mTimeOut = false;
    }

    public void setByteValue(byte[] byteValue) {
        mByteValue = byteValue;
    }

    public void setEnd(boolean end) {
        mEnd = end;
    }

    public void setLength(int length) {
        mLength = length;
    }

    public void setStrValue(String strValue) {
        mStrValue = strValue;
    }

    public void setTimeOut(boolean timeOut) {
        mTimeOut = timeOut;
    }

    public void setUUID(UUID UUID) {
        mUUID = UUID;
    }
}
