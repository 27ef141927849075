/*
 * Produces lowercase hexadecimal MD5 digests of strings and derives time-based tokens from them.
 * Each token method formats a time, swaps each decimal digit for a letter from dstRepo, hashes,
 * swaps the digits in the hex digest the same way, and hashes again, so every token is 32 hex
 * characters. srcRepo and dstRepo are shared static tables read by convertString.
 */
package com.pw.sdk.android.ext.utils;

import com.pw.sdk.android.util.PwHttpUtil;
import com.pw.sdk.android.util.TimeUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串加密
 */
public class MD5Util {

    // 源repo
    static String srcRepo = "0123456789";

    // 参照repo
    static String dstRepo = "cypadmfzjh";

    /**
     * md5
     */
    public static String StringToMd5(String plainText) {
        // Only the two checked exceptions are caught, each giving an empty string; a null input
        // throws.
        try {
            //获取md5加密对象
            MessageDigest instance = MessageDigest.getInstance("MD5");
            //对字符串加密，返回字节数组
            byte[] digest = instance.digest(plainText.getBytes("UTF-8"));

            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                //获取低八位有效值
                int i = b & 0xff;
                //将整数转化为16进制
                String hexString = Integer.toHexString(i);
                // toHexString drops leading zeros, so byte 0x0a alone gives "a"; the "0" prefix
                // keeps every byte at two characters and the result at 32.
                if (hexString.length() == 1) {
                    sb.append("0").append(Integer.toHexString(b & 0xff));
                } else {
                    sb.append(Integer.toHexString(b & 0xff));
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    // 格式化字符串
    static String convertString(String str) {
        // Null maps to an empty string instead of throwing.
        if (str == null) {
            return "";
        }

        char[] chars = new char[str.length()];

        // 遍历str每一个字符 获取字符类型
        for (int i = 0, strLen = str.length(); i < strLen; i++) {
            // 判断字符串是否是数字
            if (str.charAt(i) >= 48 && str.charAt(i) <= 57) {
                // srcRepo lists the digits in order, so digit d is replaced by the character at
                // index d of dstRepo; e.g. "a1" keeps 'a' and turns '1' into the second character
                // of dstRepo.
                for (int k = 0; k < srcRepo.length(); k++) {
                    if (str.charAt(i) == srcRepo.charAt(k)) {
                        chars[i] = dstRepo.charAt(k);
                    }
                }
            } else {
                // Non-digits, including the hex letters a–f, pass through unchanged.
                chars[i] = str.charAt(i);
            }
        }

        return new String(chars);
    }

    public static final String encrypt(String srcStr) {
        final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // Uses the platform default charset, whereas StringToMd5 asks for UTF-8.
            byte[] strTemp = srcStr.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;

            char[] str = new char[2 * j];

            int k = 0;

            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Shift binds tighter than &, so this is (byte0 >>> 4) & 0xf; the mask removes the
                // sign bits, e.g. byte 0xff gives 'f' and then 'f'.
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Any failure, a null input included, returns null instead of a string.
            return null;
        }
    }

    /**
     * @return 当前时间按一定规则加密后的字符串
     */
    public static final String encryptCurGmtTime() {
        // Evaluated innermost first: format the current time, swap digits, hash, swap digits in
        // the hex digest, hash again. A null from the inner hash becomes an empty string in
        // convertString.
        return encrypt(convertString(encrypt(convertString(PwHttpUtil.formatRequestTime(System.currentTimeMillis())))));
    }

    public static final String encryptNtpGmtTime() {
        // Same chain, but it starts from TimeUtil's NTP time instead of the device clock.
        return encrypt(convertString(encrypt(convertString(PwHttpUtil.formatRequestTime(TimeUtil.getNtpTime())))));
    }

    public static final String encryptTime(Date date) {
        // Hour precision in the formatter's default time zone, so every call within one hour gives
        // the same token; e.g. 14:05 and 14:55 on the same day hash identically.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH");
        String curTime = format.format(date);
        return encrypt(convertString(encrypt(convertString(curTime))));
    }

}
