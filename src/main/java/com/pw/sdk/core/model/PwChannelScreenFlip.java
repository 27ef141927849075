/*
 * Tracks a rotation angle for each channel of a device with up to five channels, tagged with a
 * user id and a device id. states holds one int per channel, and the three-argument constructor
 * sizes it to channelNum for 1 to 5, leaving it empty otherwise. There are two encodings. In
 * wide-screen mode, flipped is 180 and normal is 0; otherwise, flipped is 90 and normal is 270.
 * setChannelScreenFlip writes a channel, isChannelScreenFlip reads one, and amendChannelStates
 * forces any other value to the mode's normal one. Out-of-range channels are ignored on write and
 * read back as 0.
 */
package com.pw.sdk.core.model;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Arrays;

/**
 * @brief 多通道画面翻转
 */
public class PwChannelScreenFlip implements Serializable, Cloneable {

    int userId;

    int deviceId;

    // 通道数量
    int channelNum;

    /**
     * 通道状态(旋转角度)
     */
    @NonNull
    int[] states = new int[] {}; // 长度 == 通道数

    /**
     * With this constructor, channelNum is 0 and states is empty, so every read returns 0 and
     * every write is dropped until setStates is called.
     */
    public PwChannelScreenFlip() {}

    /**
     * @param userId     用户 ID
     * @param deviceId   设备 ID
     * @param channelNum 通道数
     */
    public PwChannelScreenFlip(int userId, int deviceId, int channelNum) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.channelNum = channelNum;
        // All entries start at 0. Any channelNum outside 1 to 5, such as 0 or 6, gets an empty
        // array.
        if (channelNum == 1) {
            states = new int[] {0};
        } else if (channelNum == 2) {
            states = new int[] {0, 0};
        } else if (channelNum == 3) {
            states = new int[] {0, 0, 0};
        } else if (channelNum == 4) {
            states = new int[] {0, 0, 0, 0};
        } else if (channelNum == 5) {
            states = new int[] {0, 0, 0, 0, 0};
        } else {
            states = new int[] {};
        }
    }

    /**
     * 画面翻转状态修正
     */
    public void amendChannelStates() {
        // Uses the non-wide encoding, so any value other than 90 becomes 270.
        amendChannelStates(false);
    }

    /**
     * 画面翻转状态修正
     *
     * @param wideScreen true: 仅保留 180, 其余置为 0; false: 仅保留 90, 其余置为 270
     */
    public void amendChannelStates(boolean wideScreen) {
        // The early return on an empty array skips the loop, which would do nothing anyway.
        if (states.length < 1) {
            return;
        }
        // Example: with wideScreen false, {90, 0, 180} becomes {90, 270, 270}; with wideScreen
        // true, {180, 90, 270} becomes {180, 0, 0}.
        for (int i = 0; i < states.length; i++) {
            if (wideScreen) {
                if (states[i] != 180) {
                    states[i] = 0;
                }
            } else {
                if (states[i] != 90) {
                    states[i] = 270;
                }
            }
        }
    }

    public int getChannelNum() {
        return channelNum;
    }

    public int getChannelState(@IntRange(from = 0, to = 5) int channel) {
        // Index 5 passes @IntRange but is never a valid index for a five-element array, so it
        // returns 0. A negative channel is not caught here and indexes the array directly.
        if (channel >= states.length) {
            return 0;
        }
        return states[channel];
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * This returns the live array, not a copy, so writes through it change this object.
     */
    @NonNull
    public int[] getStates() {
        return states;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * 判断当前通道的状态是否是画面翻转
     *
     * @param channel 通道号
     * @return true:画面翻转 (状态为 90)
     */
    public boolean isChannelScreenFlip(@IntRange(from = 0, to = 5) int channel) {
        // Uses the non-wide encoding, so the result is true only when the stored state is 90.
        return isChannelScreenFlip(channel, false);
    }

    /**
     * Changing channelNum does not resize states, so channelNum and states.length can differ
     * afterwards.
     */
    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    /**
     * 设置画面翻转状态
     *
     * @param channelNo 通道号
     * @param flip      true : 画面翻转
     */
    public void setChannelScreenFlip(@IntRange(from = 0, to = 5) int channelNo, boolean flip) {
        setChannelScreenFlip(channelNo, flip, false);
    }

    /**
     * 直接设置通道画面翻转状态
     *
     * @param channelNo 通道号
     * @param flip      true : 画面翻转
     * @param wideScreen true: 翻转为 180, 否则 0; false: 翻转为 90, 否则 270
     */
    public void setChannelScreenFlip(@IntRange(from = 0, to = 5) int channelNo, boolean flip, boolean wideScreen) {
        // The mapping is: wide mode gives flip→180 and no flip→0; otherwise flip→90 and no
        // flip→270. Channels outside the array are dropped by setChannelState.
        if (wideScreen) {
            setChannelState(channelNo, flip ? 180 : 0);
        } else {
            setChannelState(channelNo, flip ? 90 : 270);
        }
    }

    public void setChannelState(@IntRange(from = 0, to = 5) int channel, int state) {
        // Out-of-range writes are ignored without any signal to the caller.
        if (channel >= states.length) {
            return;
        }
        states[channel] = state;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The caller's array is stored as-is, with no check against channelNum.
     */
    public void setStates(@NonNull int[] states) {
        this.states = states;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwChannelScreenFlip{"
                + "userId="
                + userId
                + ", deviceId="
                + deviceId
                + ", channelNum="
                + channelNum
                + "\n, states="
                + Arrays.toString(states)
                + '}';
    }

    @NonNull
    @Override
    public PwChannelScreenFlip clone() {
        // The copy is sized from channelNum, not from states.length, and only the overlap is
        // copied. For example, if channelNum is 2 but states holds 3 entries, the clone keeps 2.
        // If channelNum is 7, the clone gets an empty array.
        PwChannelScreenFlip res = new PwChannelScreenFlip(userId, deviceId, channelNum);
        if (states.length > 0) {
            for (int i = 0; i < states.length && i < res.states.length; i++) {
                res.states[i] = states[i];
            }
        }
        return res;
    }

    /**
     * 判断当前通道的状态是否是画面翻转
     *
     * @param channel 通道号
     * @param wideScreen true: 状态为 180 时翻转; false: 状态为 90 时翻转
     * @return true:画面翻转
     */
    public boolean isChannelScreenFlip(@IntRange(from = 0, to = 5) int channel, boolean wideScreen) {
        // Example: a stored 90 gives false in wide mode and true otherwise. An out-of-range
        // channel reads 0, which gives false in both modes.
        if (wideScreen) {
            return getChannelState(channel) == 180;
        } else {
            return getChannelState(channel) == 90;
        }
    }
}
