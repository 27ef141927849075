/*
 * Encrypts and decrypts strings with a javax.crypto Cipher and carries the ciphertext as URL-safe
 * Base64 on one line. The transformation name and key are built once, at class load, by
 * CipherUtil.unscramble from fixed strings. encrypt and decrypt each create and initialise a new
 * Cipher, so calls share no cipher state. decryptSafe wraps decrypt and returns an empty string on
 * any failure.
 */
package com.kc.ads;

import android.util.Base64;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

@Keep
public final class AesCipher {
    public static final String transformation = CipherUtil.unscramble("501562D544B6620C180EE6BE5A3C41B68A298B25B409217D345A51F0DFCF7332", CipherUtil.keyMaterial());
    public static final String secretKey = CipherUtil.unscramble("F6E0A1BCB7217D4BDC505942C65BF5E0F6383FC353CC23153746D6835F2B2EF2", CipherUtil.keyMaterial());

    public static String encrypt(final String message) throws
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        if (message == null) throw new IllegalArgumentException("message == null");
        Cipher cipher = Cipher.getInstance(transformation);
        // The key is the US-ASCII bytes of secretKey, so it must be 16, 24 or 32 characters long
        // for AES, or init throws InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(
                        secretKey.getBytes(StandardCharsets.US_ASCII), "AES"
                ));
        final byte[] encrypted = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
        // URL_SAFE writes '-' and '_' where standard Base64 has '+' and '/', and NO_WRAP adds no
        // line breaks, so the result fits in a URL or a single log line.
        return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decrypt(final String encrypted) throws
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        if (encrypted == null) throw new IllegalArgumentException("message == null");
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(
                        secretKey.getBytes(StandardCharsets.US_ASCII), "AES")
                );

        // Maps the standard Base64 alphabet to the URL-safe one so decrypt accepts either form;
        // for example "ab+/" becomes "ab-_" before decoding.
        final String fixEncrypted =
                encrypted.replace('+', '-').replace('/', '_');

        final byte[] decrypted = cipher.doFinal(
                Base64.decode(fixEncrypted, Base64.URL_SAFE | Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    /**
     * Every failure, including null input, malformed Base64, wrong key or bad padding, returns ""
     * instead of throwing, so callers cannot tell a failure from an empty plaintext.
     */
    public static String decryptSafe(final String encrypted) {
        try {
            return decrypt(encrypted);
        } catch (Exception e) {
            return "";
        }
    }
}
