/*
 * Symmetric cipher helpers whose algorithm name comes from decodeString, with ciphertext carried
 * as hex text. buildKeySpec derives a key string once into the static aesKey by decrypting a
 * stored constant with a fixed helper key. Every later call wraps that cached string, and encrypt
 * and decrypt then take the resulting spec. While keySource is null, it is first rebuilt through
 * hashing and decryption with values from CryptoConfig.
 */
package com.kc.ads;

import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具类
 */
@Keep
public final class CipherUtil {

    //密码
    private static final String PWD = "FHE8H@3A";

    //key码
    public static String aesKey;

    /**
     * Read only by buildKeySpec, whose derivation branch runs only while this is null.
     */
    public static String keySource = "79EAD0CEFF704F50";

    //加密
    public static String encrypt(String content, SecretKeySpec sks) {
        // Any failure, including null content, is printed and yields an empty string, as does an
        // empty result.
        try {
            // 产生密码器
            Cipher cipher = Cipher.getInstance(decodeString("ALT"));
            // 加密操作，参数1:加密模式，秘钥
            cipher.init(Cipher.ENCRYPT_MODE, sks);
            // 进行加密操作，执行加密操作
            byte[] result = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            //加密之后会发现出现负数
            if (result == null || result.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            // A boxed Byte makes %02X print the unsigned byte, so -1 becomes FF and 10 becomes 0A,
            // giving two uppercase hex digits per byte.
            for (Byte aByte : result) {
                //"%02X"是格式控制字符串。它表示输出为两位十六进制数，
                // 如果不足两位，将用0补齐，如果超过两位，则实际显示
                sb.append(String.format("%02X", aByte));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Lowers each UTF-8 byte by (i*7)%13, so the offsets run 0, 7, 1, 8, 2, 9 by position and wrap
     * within byte range. Null or empty input gives an empty string.
     */
    public static String decodeString(String word) {
        if (TextUtils.isEmpty(word)) {
            return "";
        }
        byte[] b = word.getBytes(StandardCharsets.UTF_8);
        int length = b.length;
        for (int i = 0; i < length; i++) {
            b[i] -= (i * 7) % 13;
        }
        return new String(b, StandardCharsets.UTF_8);
    }

    //生成key
    public static SecretKeySpec buildKeySpec() {

        SecretKeySpec sks;
        // Turns keySource into a 32-character MD5 hex string, decrypts those bytes with a key made
        // from CryptoConfig.secretSeed, and stores the result back in keySource.
        if (keySource == null) {
            //md5转换
            //把字符串转字节数组

            byte[] bs1 = CryptoConfig.toBytes(keySource);
            String key = null;

            try {
                //创建md5对象
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                //将字节串体如md5对象
                md5.update(bs1);
                //生成十六进制串
                byte[] hexBinary = md5.digest();
                char[] arr = new char[32];
                int i, j = 0;
                // Each digest byte yields its high nibble first; the 0xf mask drops sign
                // extension, so byte 0xAB gives digits[10] then digits[11].
                for (i = 0; i < 16; i++) {
                    byte b = hexBinary[i];
                    int bi = b;
                    arr[j++] = HexCodec.digits[(bi >>> 4) & 0xf];
                    arr[j++] = HexCodec.digits[bi & 0xf];
                }
                key = new String(arr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            keySource = key;

            String data = CryptoConfig.secretSeed;
            byte[] bs = data.getBytes(StandardCharsets.UTF_8);
            //16进制转化
            StringBuffer hs = new StringBuffer();
            String stmp = "";
            // Each seed byte becomes two uppercase hex digits, such as 10 as 0A, and hexToBytes
            // turns them back into key bytes.
            for (int ii = 0; ii < bs.length; ii++) {
                //将字节按照16进制转化
                stmp = Integer.toHexString(0xFF & bs[ii]);
                if (stmp.length() == 1) {
                    stmp = "0" + stmp;
                }
                //转换大写
                hs.append(stmp.toUpperCase());
            }
            data = hs.toString();
            byte[] sourceBytes = CryptoConfig.toBytes(key);
            String k = data;
            byte[] raw = null;
            try {
                byte[] keyBytes = CryptoConfig.hexToBytes(k);
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, decodeString("ALT"));
                Cipher cipher = Cipher.getInstance(CryptoConfig.transformation);
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                raw = cipher.doFinal(sourceBytes);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | IllegalBlockSizeException | BadPaddingException e) {
                e.printStackTrace();
            }
            String s = "";
            try {
                s = new String(raw, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            keySource = s;

        }
        // Computed once and cached in a static field shared by every caller.
        if (aesKey == null) {
            sks = toKeySpec("0123456789ABCDEF");
            aesKey = decodeString(PWD) +
                decrypt("4A253BB24827E58904150ED9731F8CDE", sks);
        }
        //把密码转换成keyspec
        sks = new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), CipherUtil.decodeString("ALT"));
        return sks;
    }

    //解密
    public static String decrypt(String str, SecretKeySpec seckey) {
        try {
            Cipher cipher = Cipher.getInstance(CipherUtil.decodeString("ALT"));
            cipher.init(Cipher.DECRYPT_MODE, seckey);//此处的解密模式为Cipher.DECRYPT_MODE
            int len = str.length();
            byte[] arr = new byte[len / 2];
            for (int i = 0; i < len; i = i + 2) {
                arr[i / 2] = (byte) (Character.digit(str.charAt(i), 16) * 16 + Character.digit(str.charAt(i + 1), 16));
            }
            return new String(cipher.doFinal(arr), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Uses the UTF-8 bytes as given, so a 16-character ASCII string gives a 16-byte key.
     */
    public static SecretKeySpec toKeySpec(String keyString) {
        //得到加密的密码对象
        byte[] enCodeFormat = keyString.getBytes(StandardCharsets.UTF_8);
        SecretKeySpec keyS = new SecretKeySpec(enCodeFormat, CipherUtil.decodeString("ALT"));
        return keyS;
    }

}
