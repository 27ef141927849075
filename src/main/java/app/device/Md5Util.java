/*
 * Computes MD5 digests as bytes or lowercase hex; md5Bytes and md5String read the text in the
 * platform default charset, while md5Hex uses UTF-8 and formats through HashUtil.
 */
package app.device;

import android.text.TextUtils;

import app.log2.AppLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * msg的md5的byte[]
     */
    public static byte[] md5Bytes(String msg) {
        // Null or empty input gives null, which md5String turns into an empty string through
        // toHex.
        if (msg == null || msg.isEmpty()) {
            return null;
        }
        
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");// 不区分大小写
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable, after printing the exception.
        if (digest == null) {
            return null;
        }

        digest.update(msg.getBytes());
        return digest.digest();
    }

    /**
     * msg的md5的String
     */
    public static String md5String(String msg) {
        return toHex(md5Bytes(msg));
    }

    
    /**
     * md5
     * @return null表示异常
     */
    public static String md5Hex(String input) {
        // Null or empty input gives null here, not the empty string md5String returns.
        if (TextUtils.isEmpty(input))
            return null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = input.getBytes(StandardCharsets.UTF_8); 
            md.update(bytes);
            byte[] digest = md.digest();

            return HashUtil.toHexString(digest);
        }
        catch (Exception e) {
            AppLog.info("Md5Util md5 - Exception: "+e);
            return null;
        }
    }
    

    public static String toHex(byte[] bytes) {
        // Each byte becomes two lowercase hex digits, so a 16-byte MD5 digest gives 32 characters.
        if (bytes == null || bytes.length <= 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
