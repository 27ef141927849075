/*
 * Third-party and native account kinds, used as keys in the bind-state map.
 */
package com.pw.sdk.core.model.account;

public @interface PwAccountNativeThirdType {
    int TypeNone = 0;
    int TypeGoogle = 1;
    int TypeApple = 2;
    int TypeFaceBook = 3;

    int TypeEmail = 51;
    int TypePhone = 52;
}
