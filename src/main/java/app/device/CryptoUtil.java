/*
 * Wraps AES in ECB mode with PKCS5 padding, carrying ciphertext as Base64 without line breaks,
 * plus MD5 hex helpers. Both AES methods build their key through buildAesKey, and any failure is
 * logged through logError and becomes a null result. md5Iterate chains md5Hex 1024 times.
 */
package app.device;

import android.util.Base64;

import app.log.LogUtil;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 *  AES加密： 分组密码；
 */
public class CryptoUtil {
    public static final String TAG = CryptoUtil.class.getSimpleName() + " --> ";
    public static final Charset UTF8 = StandardCharsets.UTF_8;

    // ------------------------------------- AES加密 ----------------------------------------------
    /**
     * AES解密（key的长度不足，右边补0）：实质是 ECB分组密码 + PKCS5Padding填充项 + base64编码解密
     *
     * @param text 已加密的数据
     * @param key  密钥，长度32
     * @return 解密后的明文
     */
    public static String aesDecrypt(final String text, final String key) {
        try {
            // Malformed Base64 throws here and is caught below, so bad input returns null just
            // like a wrong key.
            byte[] byteData = base64Decode(text);

            // AES算法填充项规则：PKCS5Padding，也称PKCS7。
            // 区别在于PKCS5,块大小为8；PKCS7 块大小为自定义。
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, buildAesKey(key));
            byteData = cipher.doFinal(byteData);
            // Decrypted bytes are read as UTF-8, mirroring the encoding used in aesEncrypt.
            String content = new String(byteData, UTF8);
            return content;
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    /**
     * AES加密（key的长度不足，右边补0）：实质是 ECB分组密码 + PKCS5Padding填充项 + base64编码
     *
     * @param plain 明文
     * @param key   密钥，长度32
     * @return 加密后的base64编码
     */
    public static String aesEncrypt(final String plain, final String key) {
        try {
            // 被加密的数据，这里为UTF-8编码
            String content = plain;

            // AES算法填充项规则：PKCS5Padding，也称PKCS7。
            // 区别在于PKCS5,块大小为8；PKCS7 块大小为自定义。
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");   //创建密码器
            cipher.init(Cipher.ENCRYPT_MODE, buildAesKey(key)); //初始化加密
            byte[] encodeResult = cipher.doFinal(content.getBytes(UTF8));

            // 以base64编码
            return base64Encode(encodeResult);
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    // ---------------------------------- 辅助方法 ----------------------------------------------

    public static SecretKeySpec buildAesKey(String key) {
        // Keys shorter than 32 characters get '0' appended, e.g. "abc" plus 29 zeros, giving 32
        // bytes and an AES-256 key when every character is one UTF-8 byte; longer keys are kept
        // whole, and a byte length AES does not accept makes cipher.init throw, which the callers
        // turn into null.
        key = padRight(key, 32, "0");
        byte[] secretKey = key.getBytes(UTF8);
        SecretKeySpec spec = new SecretKeySpec(secretKey, "AES");
        return spec;
    }

    public static void logError(Exception e) {
        e.printStackTrace();
        LogUtil.error(TAG + e);
    }

    /**
     * MD5 迭代加密 1024 次
     * @param text 明文
     * @return 加密字符串
     */
    public static String md5Iterate(String text){
        for (int i = 0; i < 1024; i++) {
            // Each round hashes the previous round's 32-character lowercase hex string, not the
            // raw digest bytes.
            text = md5Hex(text);
        }
        return text;
    }

    // ------------------------------------ 系统方法 ---------------------------------------------
    public static byte[] base64Decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 标准MD5加密
     */
    public static String md5Hex(String plain) {
        byte[] secretBytes = null;
        try {
            // The text's bytes come from the platform default charset, unlike the UTF-8 used by
            // the AES methods.
            secretBytes = MessageDigest.getInstance("md5").digest(plain.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有这个md5算法！");
        }
        // A positive BigInteger drops leading zero digits, so a digest starting with byte 0x0f
        // prints as "f..." and the loop below restores the zeros up to 32 characters.
        String md5code = new BigInteger(1, secretBytes).toString(16);// 16进制数字
        // 如果生成数字未满32位，需要前面补0
        while (md5code.length() < 32) {
            md5code = "0" + md5code;
        }
        return md5code;
    }

    public static String padRight(String text, int size, String pad) {
        int len = text.length();
        // Text at or above size is returned unchanged; otherwise pad is appended size - len times.
        if (len < size) {
            StringBuilder str = new StringBuilder();
            str.append(text);
            for (int i = 0; i < size - len; i++) {
                str.append(pad);
            }
            text = str.toString();
        }
        return text;
    }
}
