/*
 * Lazily turns the inherited title and subtitle strings into a ServerEndpoint, using subtitle when
 * it is non-empty. The text is decoded by GzipUtils, then "+" and "/" become "-" and "_" before
 * AesCipher decrypts it and the JSON is parsed. The result is cached, and both strings are cleared
 * after the first attempt, so a failed attempt is not retried and later calls return null.
 */
package com.kc.ads;

import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class StatusResponse extends AdStringConfig {
    public ServerEndpoint cachedResponse;

    public final ServerEndpoint getResponse() {
        if (this.cachedResponse == null && !TextUtils.isEmpty(title)) {
            String source = title;
            if (!TextUtils.isEmpty(subtitle)) {
                source = subtitle;
            }
            if (!TextUtils.isEmpty(source)) {
                try {
                    String decodedStr = GzipUtils.decodeString(source);
                    if (decodedStr != null) {
                        this.cachedResponse = JsonParser2.fromJson(AesCipher.decryptSafe(decodedStr.replaceAll("\\+", "-").replaceAll("/", "_")), ServerEndpoint.class);
                    }
                } catch (Exception ignored) {
                }
                title = null;
                subtitle = null;
            }
        }
        return this.cachedResponse;
    }

    @Override
    public final void setTitle(String title) {
        this.title = title;
    }
}
