/*
 * Parameters for binding a third-party account: user type, third type and id, a token, the bind
 * mode and two extra strings, all as public fields. clone returns a shallow copy, and toString
 * prints every field under the same accountOperate tag that the clone error log uses.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

import app.log.LogUtil;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.account.PwAccountNativeThirdType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ParamBindThirdAccount extends ParamAccountBase implements Cloneable {
    /**
     * userType starts at 1; bindType starts at 0, which is not a ThirdBindType value until set.
     */
    public int userType = 1;
    @PwAccountNativeThirdType
    public int thirdType;
    public String thirdId;//third id号
    public String thirdToken;//第三方 Token
    public int bindType;//绑定类型, 见 ThirdBindType
    public String param1;
    public String param2;

    @NonNull
    @Override
    public String toString() {
        return "[accountOperate]ParamBindThirdAccount{" +
                "platformPrefix='" + platformPrefix + '\'' +
                ", userType=" + userType +
                ", thirdType=" + thirdType +
                ", thirdId='" + thirdId + '\'' +
                ", thirdToken='" + thirdToken + '\'' +
                ", bindType=" + bindType +
                ", param1='" + param1 + '\'' +
                ", param2='" + param2 + '\'' +
                '}';
    }

    @NonNull
    @Override
    public ParamBindThirdAccount clone() {
        ParamBindThirdAccount cloneObj = null;
        try {
            cloneObj = (ParamBindThirdAccount) super.clone();
        } catch (Exception ex) {
            LogUtil.errorWithTrace("[accountOperate]ParamBindThirdAccount clone - Exception: " + ex, ex);
        }
        // Reached only if super.clone failed; it copies each field by hand, so a field added to
        // the class must be added here too or the fallback copy loses it.
        if (cloneObj == null) {
            cloneObj = new ParamBindThirdAccount();
            cloneObj.platformPrefix = this.platformPrefix;
            cloneObj.userType = this.userType;
            cloneObj.thirdType = this.thirdType;
            cloneObj.thirdId = this.thirdId;
            cloneObj.thirdToken = this.thirdToken;
            cloneObj.bindType = this.bindType;
            cloneObj.param1 = this.param1;
            cloneObj.param2 = this.param2;


        }
        return cloneObj;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            ThirdBindType.BindPwAccount,
            ThirdBindType.BindAutoRegister,
            ThirdBindType.BindThirdAccountInApp
    })
    public @interface ThirdBindType {
        // ThirdBindType values are 1, 2 and 21, not contiguous, so do not iterate or index them as
        // a range.
        int BindPwAccount = 1;//绑定已有pw帐号
        int BindAutoRegister = 2;// 自动注册帐号并绑定
        int BindThirdAccountInApp = 21;//app内绑定pw帐号与第三方帐号
    }
}
