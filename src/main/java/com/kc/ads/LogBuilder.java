/*
 * Appends a decrypted prefix and an int to the caller's builder, which stays modified, then logs
 * it.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class LogBuilder {
    public static void appendLog(String encryptedKey, StringBuilder sb, int arg, String tag) {
        sb.append(AesCipher.decryptSafe(encryptedKey));
        sb.append(arg);
        AnalyticsLog.logDebug(tag, sb.toString());
    }
}
