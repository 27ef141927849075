/*
 * Turns byte arrays into lowercase hex and computes HMAC-SHA1 and SHA-256 digests of UTF-8 strings
 * as hex; the two digest methods signal failure differently, hmacSha1 with an empty string and
 * sha256Hex with null.
 */
package app.device;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 哈希算法
 *
 */
public final class HashUtil {

    public static String toHexString(byte[] bytes) {
        if (bytes == null)
            return null;

        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x on a byte prints its unsigned two-digit value, e.g. -1 as ff and 10 as 0a.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static String hmacSha1(String key, String value) {
        String type = "HmacSHA1";
        try {
            // A null key or value throws inside the try and yields the empty string.
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), type);
            Mac mac = Mac.getInstance(type);
            mac.init(secretKey);
            byte[] bytes = mac.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return HashUtil.toHexString(bytes);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
        return "";
    }

    /**
     * sha256
     * @param str 字符串
     * @return    字符串
     */
    public static String sha256Hex(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = messageDigest.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff maps negative bytes to 128..255 before hex conversion, and
                // single-digit results get a leading 0, so 0x0a prints 0a.
                int value = b & 0xff;
                String hex = Integer.toHexString(value);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
