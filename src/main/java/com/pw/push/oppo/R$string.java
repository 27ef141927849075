/*
 * Holds one int constant named system_default_channel; the private constructor blocks instances.
 */
package com.pw.push.oppo;

public final class R$string {
    public static final int system_default_channel = 2131955786;

    private R$string() {
    }
}
