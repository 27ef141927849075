/*
 * Int constants for login account kinds. @IntDef names the values lint accepts for annotated ints,
 * and TypePhoneOneTap is outside that set.
 */
package com.pw.sdk.core.model.account;

import androidx.annotation.IntDef;

@IntDef({PwAccountType.TypeNone, PwAccountType.TypeCustom, PwAccountType.TypeEmail,
        PwAccountType.TypePhone, PwAccountType.TypeGoogle})
public @interface PwAccountType {

    int TypeNone = 0;
    int TypeCustom = 1;
    int TypeEmail = 2;
    int TypePhone = 3;
    int TypePhoneOneTap = 10;
    int TypeGoogle = 100;
}
