/*
 * Computes MD5 digests of strings or byte arrays and renders them as lowercase hex. hashStr passes
 * the result of hash into md5BytesToString, while md5 hashes the UTF-8 bytes and formats them
 * through ShaUtil.bytesToHexString. For null or empty input, hash and md5 return null and hashStr
 * returns an empty string.
 */
package com.pw.sdk.android.crypto;

import app.log2.AppLog;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String hashStr(String ss) {
        return md5BytesToString(hash(ss));
    }

    public static String hashStr(byte[] bs) {
        return md5BytesToString(hash(bs));
    }

    /**
     * 计算字符串的 md5
     * @param ss 要计算hash值的字符串
     */
    public static byte[] hash(String ss) {
        if (null == ss || ss.isEmpty()) {
            return null;
        }
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (null == m) {
            return null;
        }
        // getBytes() with no charset uses the platform default, whereas md5 uses UTF-8, so
        // non-ASCII text can hash differently between hash and md5.
        m.update(ss.getBytes());
        return m.digest();
    }
    /**
     * 计算字节数组 的 md5
     *
     * @param bs 要计算hash值的字节数组
     */
    public static byte[] hash(byte[] bs) {
        if (null == bs || bs.length <= 0) {
            return null;
        }
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (null == m) {
            return null;
        }
        m.update(bs);
        return m.digest();
    }

    public static String md5BytesToString(byte[] data) {
        if (null == data || data.length <= 0) {
            return "";
        }

        StringBuilder buf = new StringBuilder();
        for (byte b : data) {
            // %02x keeps the leading zero and treats the byte as unsigned, so byte -1 becomes "ff"
            // and byte 10 becomes "0a".
            buf.append(String.format("%02x", b));
        }
        return buf.toString();
    }

    public static String md5(String original) {
        if (TextUtils.isEmpty(original)) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(original.getBytes(StandardCharsets.UTF_8));
            // The catch takes any exception, logs it and falls through to return null, the same
            // result as for empty input.
            return ShaUtil.bytesToHexString(md.digest());
        } catch (Exception e) {
            AppLog.logError("Md5Util md5 - Exception: " + e);
        }
        return null;
    }
}
