/*
 * Lists the third-party account types by the numbers the server uses. They appear as thirdType on
 * bound accounts and as keys of the bind-state map. Email and phone are at 51 and 52, apart from
 * the social logins at 1 to 3.
 */
package com.pw.sdk.pwsdkmodel.model.account;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 服务器返回的第三方账号类型
 * */
@IntDef(value = {
        PwAccountNativeThirdType.TypeNone,
        PwAccountNativeThirdType.TypeGoogle,
        PwAccountNativeThirdType.TypeApple,
        PwAccountNativeThirdType.TypeFaceBook,
        PwAccountNativeThirdType.TypeEmail,
        PwAccountNativeThirdType.TypePhone,
})
@Retention(RetentionPolicy.SOURCE)
public @interface PwAccountNativeThirdType {
    int TypeNone = 0;
    int TypeGoogle = 1;
    int TypeApple = 2;
    int TypeFaceBook = 3;
    int TypeEmail = 51;
    int TypePhone = 52;
}
