/*
 * Base record for a third-party authorization, filled in by callers through public fields. The
 * nested IntDef annotations have SOURCE retention, so they only let lint check the target and
 * result-code ints at compile time. Nothing is enforced when the code runs. Subclasses add
 * provider-specific data and rely on thirdType, expiredTime and the auth helpers defined here.
 */
package com.pw.app.ipcpro.model.account;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.account.PwAccountType;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ModThirdAuthInfoBase implements Serializable {

    //用于绑定，登录，注销
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ThirdAuthTarget.TargetToLogin, ThirdAuthTarget.TargetToBind, ThirdAuthTarget.TargetToUnregister})
    public @interface ThirdAuthTarget {
        // The target values 0 to 2 are plain ints; any other int still compiles outside lint and
        // matches none of them.
        int TargetToLogin = 0;
        int TargetToBind = 1;
        int TargetToUnregister = 2;

    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ThirdAuthResCode.AuthFailed, ThirdAuthResCode.AuthSuccess,
            ThirdAuthResCode.AuthCancel, ThirdAuthResCode.AuthAbnormal,
            ThirdAuthResCode.AuthTypeNoMatch
    })
    public @interface ThirdAuthResCode {
        //授权失败
        int AuthFailed = 0;
        //授权成功
        int AuthSuccess = 1;
        //授权取消
        int AuthCancel = 2;
        //授权异常
        int AuthAbnormal = 3;
        //授权账号类型不匹配
        int AuthTypeNoMatch = 4;

    }

    /**
     * 第三方类型，取值见 {@link PwAccountType}
     */
    @PwAccountType
    public int thirdType;
    /**
     * One of the ThirdAuthTarget values, fixed by the constructor.
     */
    public int authTarget;
    /**
     * Defaults to 0, which equals AuthFailed, so a new instance reports isAuthFailed() true until
     * a result is stored.
     */
    public int authResCode;
    public String authResMsg;

    public String id;
    public String token;

    /**
     * An absolute time in milliseconds, compared with System.currentTimeMillis() in
     * ModOneTapAuthInfo.
     */
    public long expiredTime;

    public ModThirdAuthInfoBase(@ThirdAuthTarget int authTargetType) {
        this.authTarget = authTargetType;
        this.thirdType = 0;
    }

    public boolean isAuthAbnormal() {
        return authResCode == ThirdAuthResCode.AuthAbnormal;
    }

    public boolean isAuthAvailable() {
        // Needs thirdType of at least 100, a success code and a non-empty id and token. A one-tap
        // record with thirdType 10 therefore never passes this check.
        return thirdType >= 100 && authResCode == ThirdAuthResCode.AuthSuccess
                && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(token);
    }

    public boolean isAuthFailed() {
        return authResCode == ThirdAuthResCode.AuthFailed;
    }

    public boolean isAuthSuccess() {
        return authResCode == ThirdAuthResCode.AuthSuccess;
    }

    public boolean isAuthTypeNoMatch() {
        return authResCode == ThirdAuthResCode.AuthTypeNoMatch;
    }

    @NonNull
    @Override
    public String toString() {
        return "ModThirdAuthInfo{" +
                "thirdType=" + thirdType +
                ", authTarget=" + authTarget +
                ", authResCode=" + authResCode +
                ", authResMsg='" + authResMsg + '\'' +
                ", id='" + id + '\'' +
                ", token='" + token + '\'' +
                ", expiredTime='" + expiredTime + '\'' +
                '}';
    }
}
