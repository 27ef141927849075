/*
 * Holds raw config text from AdStringConfig and turns it into a ConfigPayload once.
 */
package com.kc.ads;

import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

// 缓存配置
@Keep
public final class ConfigCache extends AdStringConfig {
	public ConfigPayload parsedConfig;

	@Override
	public final void configure(String text) {
		title = text;
	}

	// 首次调用时解码原始数据，之后返回缓存结果
	 public final ConfigPayload getConfig() {
		// The raw fields are cleared after the first attempt, so a failed decode makes every later
		// call return null.
		if (parsedConfig == null) {
			String data = title;
			// A non-empty subtitle takes precedence over title.
			if (!TextUtils.isEmpty(subtitle)) {
				data = subtitle;
			}
			if (!TextUtils.isEmpty(data)) {
				try {
					String iDecodeToContent = GzipUtils.decodeString(data);
					if (iDecodeToContent != null) {
						// '+' and '/' become '-' and '_', the URL-safe Base64 characters, before
						// decrypting and JSON parsing.
						parsedConfig = JsonParser2.parse(AesCipher.decryptSafe(iDecodeToContent.replaceAll("\\+", "-").replaceAll("/", "_")), ConfigPayload.class);
					}
				} catch (Exception ignored) {
				}
				title = null; // 无论解码成功与否都清空原始数据
				subtitle = null;
			}
		}
		return parsedConfig;
	}
}
