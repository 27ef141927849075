/*
 * Parses a scanned QR string into a PwModQrInfo. Characters 1 and 2 give the device kind, and
 * characters 4 and 5 form a hex byte whose eight bits fill eight capability flags. After the first
 * 'M', one hex digit gives the MAC length, followed by that many MAC characters. Any exception
 * during parsing is logged and turned into a null result.
 */
package com.pw.sdk.pwsdkmodel.util;

import app.log2.Logger3;

import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;

public class PwQrCodeUtil {

    private static int getDeviceType(String type) {
        // Compares case-insensitively; an unrecognized code maps to 0, the same as tv.
        if (type.equalsIgnoreCase("tv"))
            return 0;
        else if (type.equalsIgnoreCase("ts"))
            return 1;
        else if (type.equalsIgnoreCase("tl"))
            return 20;
        else if (type.equalsIgnoreCase("tp"))
            return 21;
        else if (type.equalsIgnoreCase("td"))
            return 2;
        else if (type.equalsIgnoreCase("t4")) {
            return 3;
        } else if (type.equalsIgnoreCase("tc")) {
            return 4;
        }
        return 0;
    }


    /**
     * 解析扫描到的结果字符串
     *
     * @param s 扫描到的二维码字符串
     * @return 扫到的结果信息封装在QrInfo实例返回
     */
    public static PwModQrInfo parseQrCode(String s) {
        // Catches null or too-short input and bad hex digits alike, so each such failure reaches
        // the caller as null.
        try {
            PwModQrInfo info = new PwModQrInfo();
            info.seteDevKind(getDeviceType(s.substring(1, 3)));
            // Each line re-parses the same byte and tests one bit. For A5 (165), the set bits
            // 0x01, 0x04, 0x20 and 0x80 set ApSmart, 4G, Ble and BleWireInNet to 1 and the rest to
            // 0.
            info.setUlBeApSmart(twoHexCharWith(s.substring(4, 6), 0x01) > 0 ? 1 : 0);
            info.setUlBeWire(twoHexCharWith(s.substring(4, 6), 0x02) > 0 ? 1 : 0);
            info.setUlBe4G(twoHexCharWith(s.substring(4, 6), 0x04) > 0 ? 1 : 0);
            info.setUlBe4GInNet(twoHexCharWith(s.substring(4, 6), 0x08) > 0 ? 1 : 0);
            info.setUlBeWireInNet(twoHexCharWith(s.substring(4, 6), 0x10) > 0 ? 1 : 0);
            info.setUlBeBle(twoHexCharWith(s.substring(4, 6), 0x20) > 0 ? 1 : 0);
            info.setUlBeHaLow(twoHexCharWith(s.substring(4, 6), 0x40) > 0 ? 1 : 0);
            info.setUlBeBleWireInNet(twoHexCharWith(s.substring(4, 6), 0x80) > 0 ? 1 : 0);

            // Without an 'M', indexOf returns -1 and macStart becomes 0, so the first character is
            // read as the length.
            int macStart = s.indexOf("M") + 1;
            // A non-hex length digit gives -1, which makes the substring below throw and the
            // method return null; a length of 6 followed by abcdef gives MAC ABCDEF.
            info.setUlMacLen(Character.digit(s.charAt(macStart), 16));
            info.setSzMac(s.substring(macStart + 1, macStart + 1 + info.getUlMacLen()).toUpperCase());
            return info;
        } catch (Exception e) {
            Logger3.info("parseQrCode fail: " + e.getMessage());
            return null;
        }
    }

    /**
     * 将传入的十六进制字符转化成十进制后与mask做与运算并返回结果
     *
     * @param s    两位十六进制字符
     * @param mask 掩码
     * @return 十进制数与mask做与运算结果的整型值
     */
    private static int twoHexCharWith(String s, int mask) {
        int first = Character.digit(s.charAt(0), 16);
        int second = Character.digit(s.charAt(1), 16);
        if (first == -1 || second == -1) {
            throw new IllegalArgumentException("Invalid hex character");
        }
        // Joins the two nibbles into one byte value: 1F with mask 0x10 gives 31 & 16 = 16.
        return ((first << 4) | second) & mask;
    }

}
