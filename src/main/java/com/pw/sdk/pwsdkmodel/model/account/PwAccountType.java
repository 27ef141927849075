/*
 * A source-only lint annotation for the login account type held in PwAccountLoginRsp.userNameType.
 * The values are not contiguous: one-tap phone is 10 and Google is 100, so both fall outside
 * isCustom's <= TypeCustom test.
 */
package com.pw.sdk.pwsdkmodel.model.account;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        PwAccountType.TypeNone,
        PwAccountType.TypeCustom,
        PwAccountType.TypeEmail,
        PwAccountType.TypePhone,
        PwAccountType.TypeGoogle,
        PwAccountType.TypePhoneOneTap,
})
@Retention(RetentionPolicy.SOURCE)
public @interface PwAccountType {
    int TypeNone = 0;
    int TypeCustom = 1;
    int TypeEmail = 2;
    int TypePhone = 3;
    int TypeGoogle = 100;
    int TypePhoneOneTap = 10;
}
