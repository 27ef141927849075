package com.kc.ads;

import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class StrategyHolder extends AdStringConfig {
    public EventRecord config;

    /**
     * Decodes once and caches the result. The raw fields are cleared after any attempt, so a
     * failed decode returns null on later calls until configure sets a new value.
     */
    public final EventRecord getConfig() {
        if (this.config == null) {
            // The second value takes precedence over the first one when present
            String useData = title;
            if (!TextUtils.isEmpty(subtitle)) {
                useData = subtitle;
            }
            if (!TextUtils.isEmpty(useData)) {
                try {
                    String decode = GzipUtils.decodeString(useData);
                    if (decode != null) {
                        // Switch to the URL-safe Base64 alphabet before decoding
                        this.config = JsonMapper.parse(AesCipher.decryptSafe(decode.replaceAll("\\+", "-").replaceAll("/", "_")), EventRecord.class);
                    }
                } catch (Exception e) {
                    // A value that cannot be decoded leaves the config unset
                }
                this.title = null;
                this.subtitle = null;
            }
        }
        return this.config;
    }

    @Override
    public final void configure(String quote) {
        this.title = quote;
    }
}
