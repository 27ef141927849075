/*
 * Turns raw image bytes, such as a decrypted picture, into a Bitmap and logs when there is no
 * input or decoding fails.
 */
package com.pw.sdk.android.biz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import app.log.LogUtil;

public class BizBitmapUtil {

    private static final String TAG = "BizBitmapUtil";

    private BizBitmapUtil() {
    }

    @Nullable
    public static Bitmap decodeByteArray(byte[] data) {
        if (data == null) {
            LogUtil.info(TAG + ":decodeByteArray: decrypt data = null.");
            return null;
        }
        // BitmapFactory returns null for bytes it cannot decode; that null is logged and passed
        // back to the caller.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            LogUtil.info(TAG + ":decodeByteArray: decode data failed.");
        }
        return bitmap;
    }
}
