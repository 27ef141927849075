/*
 * Wraps one String in a final field, so value is never null once constructed.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 持有非空字符串，传入 null 时保存为空串
 */
@Keep
public final class TextHolder {
    public final String value;

    public TextHolder(String value) {
        this.value = value == null ? "" : value;
    }
}
