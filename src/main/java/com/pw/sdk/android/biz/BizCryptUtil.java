/*
 * Decrypts picture bytes with the SDK's AES routine after rejecting missing input or an empty key.
 */
package com.pw.sdk.android.biz;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.log.LogUtil;

import com.pw.sdk.android.PwSdk;

public class BizCryptUtil {

    private static final String TAG = "CryptUtil";

    private BizCryptUtil() {
    }

    @Nullable
    public static byte[] decryptPicture(byte[] bytes, String decryptKey) {
        if (bytes == null) {
            LogUtil.info(TAG + ":decryptPicture: bytes is null.");
            return null;
        }
        if (TextUtils.isEmpty(decryptKey)) {
            LogUtil.info(TAG + ":decryptPicture: decryptKey is null.");
            return null;
        }
        // The whole array is decrypted, with its full length passed along with the key.
        return PwSdk.PwModuleSystem.aesDecrypt(bytes, bytes.length, decryptKey);
    }
}
