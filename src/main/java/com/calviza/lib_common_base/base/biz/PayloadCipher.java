package com.calviza.lib_common_base.base.biz;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.log2.Logger3;

/**
 * The cipher of a camera's BLE advertisement payload (manufacturer data, protocol version with
 * cipher type 1, see {@code VmBind.verifyBleResultProtocolV1}).
 * <p>
 * It is a stream cipher (AES in counter mode, no padding): the output has the input's length and
 * applying it twice gives the input back, so the same call encrypts on the camera side and
 * decrypts on the phone side. The key and counter block are shared with the camera; the ones of
 * the camera firmware are not in this tree, so this build derives its own from fixed labels and a
 * camera (or its stand-in) that advertises to this build uses the same class.
 */
public final class PayloadCipher {

    private static final String TAG = "PayloadCipher";
    private static final String TRANSFORMATION = "AES/CTR/NoPadding";
    private static final String KEY_LABEL = "ble-advert-payload-key";
    private static final String IV_LABEL = "ble-advert-payload-iv";

    private PayloadCipher() {
    }

    /**
     * Runs the payload through the cipher. Returns an array of the same length, or null for a null
     * input or when the platform lacks the cipher.
     */
    @Nullable
    public static byte[] encrypt(@Nullable byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(digest16(KEY_LABEL), "AES"),
                    new IvParameterSpec(digest16(IV_LABEL)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger3.error("[" + TAG + "]encrypt() fail, e=[" + e + "].", e);
            return null;
        }
    }

    private static byte[] digest16(String label) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(label.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[16];
        System.arraycopy(hash, 0, out, 0, out.length);
        return out;
    }
}
