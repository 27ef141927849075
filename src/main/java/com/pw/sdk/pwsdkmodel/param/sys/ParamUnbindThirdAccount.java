/*
 * Bundles the inputs for unbinding a third-party account from a user as public fields that callers
 * fill directly. toString prefixes its output with an account-operation tag and includes
 * platformPrefix, which is inherited from ParamAccountBase.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.account.PwAccountNativeThirdType;

/**
 * 参数封装
 */

public class ParamUnbindThirdAccount extends ParamAccountBase {

    /**
     * Defaults to 1 when a caller leaves it unset.
     */
    public int userId = 1;
    public String userName;

    @PwAccountNativeThirdType
    public int thirdType;
    public String thirdId;

    /**
     * Empty rather than null by default, unlike the other String fields.
     */
    public String thirdToken = "";
    public String sessionId;


    @NonNull
    @Override
    public String toString() {
        return "[accountOperate]ParamUnbindThirdAccount{" +
                "platformPrefix='" + platformPrefix + '\'' +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", thirdType=" + thirdType +
                ", thirdId='" + thirdId + '\'' +
                ", thirdToken='" + thirdToken + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
