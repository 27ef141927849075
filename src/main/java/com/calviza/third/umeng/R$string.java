/*
 * Holds the integer resource identifier for the app_name string; its constructor is private.
 */
package com.calviza.third.umeng;

public final class R$string {
    private R$string() {
    }

    public static final int app_name = 2131951783;
}
