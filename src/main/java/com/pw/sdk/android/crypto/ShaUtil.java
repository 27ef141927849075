/*
 * Provides SHA-256 and HMAC-SHA1 helpers that return lowercase hex strings, plus the byte-to-hex
 * formatter that Md5Util also uses. Each helper encodes its string inputs as UTF-8 and catches
 * failures instead of throwing, returning an empty string from genHmacSha1 and sha256ToHex or null
 * from sha256.
 */
package com.pw.sdk.android.crypto;

import app.log2.AppLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * SHA Utility, no service involved
 */
public final class ShaUtil {
    private static final String TAG = "ShaUtil";
    private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";
    private ShaUtil () {}

    public static String bytesToHexString(byte[] bytes) {
        // A null array gives null, while an empty array gives an empty string.
        if (bytes == null) return null;
        StringBuilder ret = new StringBuilder();
        for (byte aByte : bytes) {
            ret.append(String.format("%02x", aByte));
        }
        return ret.toString();
    }

    public static String genHmacSha1(String seed, String psw) {
        String ret = "";
        try {
            // seed becomes the HMAC key and psw the message; a null argument throws inside the
            // try, so the method returns an empty string.
            SecretKeySpec signingKey = new SecretKeySpec(seed.getBytes(StandardCharsets.UTF_8), HMAC_SHA1_ALGORITHM);
            Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(psw.getBytes(StandardCharsets.UTF_8));
            ret = bytesToHexString(rawHmac);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
        return ret;
    }

    public static String sha256(String original) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] messageDigest = md.digest(original.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();

            for (byte b : messageDigest) {
                // Masking with 0xFF makes the byte unsigned, so -16 becomes "f0"; a single-digit
                // result such as "5" gets a leading zero to stay two characters.
                String hex = Integer.toHexString(b & 0xFF);
                if(hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String sha256ToHex(String original) {
        String sha2Hex = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            sha2Hex = bytesToHexString(md.digest(original.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            AppLog.logException(TAG+" [ShaUtil]sha256 - Exception: " + e);
        }
        return sha2Hex;
    }
}
