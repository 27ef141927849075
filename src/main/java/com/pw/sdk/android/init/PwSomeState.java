/*
 * Source-only annotation holding three int state constants: None 0, Ok 1, Offline 2.
 */
package com.pw.sdk.android.init;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PwSomeState {
    int None = 0;
    int Ok = 1;
    int Offline = 2;
}
