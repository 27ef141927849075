/*
 * Turns a hex string of up to 16 characters into an int device id, one hex digit at a time.
 */
package com.pw.sdk.android.util;

import com.blankj.utilcode.util.StringUtils;

/**
 * 设备工具
 */
public class CameraDeviceUtil {

    private static char[] c16hex1 = "0123456789ABCDEF".toCharArray();
    private static char[] c16hex2 = "0123456789abcdef".toCharArray();

    /**
     * 字符对应的索引
     */
    public static int getCharIndex(char deCh) {
        // Upper-case digits are tried before lower-case; any other character counts as digit 0.
        for (int i = 0; i < 16; i++) {
            if (c16hex1[i] == deCh) {
                return i;
            }
        }
        for (int i = 0; i < 16; i++) {
            if (c16hex2[i] == deCh) {
                return i;
            }
        }

        // 兼容代码，这不应该出现
        return 0;
    }

    /**
     * 唯一ID获取DeviceId
     */
    public static int getDeviceIdByUUid(String uuid) {
        if (StringUtils.isEmpty(uuid)) {
            return -1;
        }

        if (uuid.length() > 16) {
            return -1;
        }

        int deviceId = 0;
        int length = uuid.length();

        for (int i = 0; i < length; i++) {
            int currentIndex = getCharIndex(uuid.charAt(i)) & 0x0F;
            deviceId |= currentIndex;

            // Each digit is ORed in and then shifted 2 bits, the last digit not at all; "12" gives
            // 1, shifted to 4, then 4|2 = 6.
            if (i != length - 1) {
                deviceId = deviceId << 2;
            }
        }

        return deviceId;
    }
}
