/*
 * Decrypts hex-encoded string constants on first use and caches each result in a static field.
 * getCachedKey03 decrypts with CipherUtil's default key, and every other getter derives its key
 * from that result, so getCachedKey03 always runs first. Getter numbers do not match the field
 * each one fills, so follow the field named in the body.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class EncryptedStrings {
    public static String cachedKey01 = null;
    public static String cachedKey02 = null;
    public static String cachedKey03 = null;
    public static String cachedKey04 = null;
    public static String cachedKey05 = null;
    public static String cachedKey06 = null;
    public static String cachedKey07 = null;
    public static String cachedKey08 = null;
    public static String cachedKey09 = null;
    public static String cachedKey10 = null;
    public static String cachedKey11 = null;
    public static String cachedKey12 = null;
    public static String cachedKey13 = null;
    public static String cachedKey14 = null;
    public static String cachedKey15 = null;
    public static String cachedKey16 = null;
    public static String cachedKey17 = null;
    public static String cachedKey18 = null;
    public static String cachedKey19 = null;
    public static String cachedKey20 = null;
    public static String cachedKey21 = null;

    public static String getCachedKey02() {
        // The null check doubles as the cache test, so a null decryption result is retried on
        // every call.
        if (cachedKey10 == null) {
            cachedKey10 = CipherUtil.decrypt("839D5F9EFD60DFB5ADE81831963A6643", CipherUtil.keyFrom(getCachedKey03()));
        }
        return cachedKey10;
    }

    public static String getCachedKey03() {
        // Root of the key chain; it needs no other cached value.
        if (cachedKey20 == null) {
            cachedKey20 = CipherUtil.decrypt("C5AD20DBBF0B78D853DF7E116DF303A50177B6E3BB6790CF3105145A50DF3906", CipherUtil.defaultKey());
        }
        return cachedKey20;
    }

    public static String getCachedKey04() {
        if (cachedKey12 == null) {
            cachedKey12 = CipherUtil.decrypt("69A72004D4CF2B2A5B71F716EDD22203", CipherUtil.keyFrom(getCachedKey03()));
        }
        return cachedKey12;
    }

    public static String getCachedKey05() {
        if (cachedKey11 == null) {
            cachedKey11 = CipherUtil.decrypt("771A710A158A25F7E551542625EF3B4D", CipherUtil.keyFrom(getCachedKey03()));
        }
        return cachedKey11;
    }

    public static String getCachedKey06() {
        if (cachedKey09 == null) {
            cachedKey09 = CipherUtil.decrypt("132FC2CE2BCA7F6C8591A2EAFA71DDFE", CipherUtil.keyFrom(getCachedKey03()));
        }
        return cachedKey09;
    }

    public static String getCachedKey01() {
        if (cachedKey01 == null) {
            cachedKey01 = CipherUtil.decrypt("28F7179C14C9BE9956EE32ABA66EC154", CipherUtil.keyFrom(getCachedKey03()));
        }

        return cachedKey01;
    }
}
