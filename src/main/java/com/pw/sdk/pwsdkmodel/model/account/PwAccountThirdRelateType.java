/*
 * A source-only lint annotation that limits an int to the default, email or phone relate type,
 * numbered 0 to 2.
 */
package com.pw.sdk.pwsdkmodel.model.account;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {PwAccountThirdRelateType.TypeDefault, PwAccountThirdRelateType.TypeEmail, PwAccountThirdRelateType.TypePhone})
@Retention(RetentionPolicy.SOURCE)
public @interface PwAccountThirdRelateType {
    int TypeDefault = 0;
    int TypeEmail = 1;
    int TypePhone = 2;
}
