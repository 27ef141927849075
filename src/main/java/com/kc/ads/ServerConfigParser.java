/*
 * configure stores a raw server payload in title, and getConfig decodes it on its first call. A
 * non-empty subtitle is used in place of title. The string goes through GzipUtils, has '+' and '/'
 * swapped for '-' and '_', is decrypted by AesCipher.decryptSafe and is parsed by JsonParser2 into
 * a TimedEntry. The result is cached, and both raw fields are cleared after the first attempt.
 */
package com.kc.ads;

import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 服务端广告配置包装：延迟解析配置载荷。
 */
@Keep
public final class ServerConfigParser extends AdStringConfig {

    /** 已解析配置 */
    public TimedEntry config;


    /**
     * 获取配置对象（懒加载并解析）。
     *
     * @return TimedEntry 解析后的配置对象，可能为 null
     */
    public final TimedEntry getConfig() {
        // 尚未解析：优先取 subtitle，否则取 title
        if (null == this.config) {
            String value = this.title;
            if (!TextUtils.isEmpty(this.subtitle)) {
                value = this.subtitle;
            }
            if (!TextUtils.isEmpty(value)) {
                // Any exception leaves config null, and since the raw fields are cleared anyway,
                // later calls return null without trying again.
                try {
                    // 解码 → 替换为 URL 安全字符 → 解密 → 解析为配置对象
                    String content = GzipUtils.decodeString(value);
                    if (null != content) {
                        this.config = JsonParser2.parse(
                            AesCipher.decryptSafe(content.replaceAll("\\+", "-").replaceAll("/", "_")
                            ), TimedEntry.class);
                    }
                } catch (final Exception ignore) {}
                // 清理原始字段
                this.title = null;
                this.subtitle = null;
            }
        }

        return this.config;
    }

    /**
     * 记录原始配置载荷。
     *
     * @param value 原始载荷
     */
    @Override
    public final void configure(final String value) {
        // Only title is written, so a subtitle set elsewhere still takes precedence.
        this.title = value;
    }
}
