/*
 * Bind state of one third-party account: a state code, bind id and token, all public and mutable.
 * A new object and reset both give StateNotBind with empty strings. setData and the three-argument
 * constructor assign values unchecked.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*******************************************************************
 *
 * file: 
 *  用户绑定第三方帐号状态返回数据类
 * 
 ******************************************************************/

public class PwUserBindThirdAccountState {
    /**
     * 绑定状态
     * 参考 {@link PwUserBindThirdAccountState.BindThirdState}
     */
    public int bindState = BindThirdState.StateNotBind;//@BindThirdState
    /**
     * 第三方绑定id
     */
    public String bindId = "";
    /**
     * 第三方绑定token
     */
    public String bindToken = "";

    public PwUserBindThirdAccountState() {
    }

    public PwUserBindThirdAccountState(int bindState, String bindId, String bindToken) {
        this.bindState = bindState;
        this.bindId = bindId;
        this.bindToken = bindToken;
    }

    /**
     * Restores exactly the values a newly built object has.
     */
    public void reset() {
        bindState = BindThirdState.StateNotBind;
        bindId = "";
        bindToken = "";
    }

    /**
     * Accepts any int and null strings, and nothing limits bindState to the BindThirdState values.
     */
    public void setData(int bindState, String bindId, String bindToken) {
        this.bindState = bindState;
        this.bindId = bindId;
        this.bindToken = bindToken;
    }

    /**
     * True only for StateHadBind (1), so any other stored value, not just 0, reads as not bound.
     */
    public boolean isBind() {
        return this.bindState == BindThirdState.StateHadBind;
    }

    /**
     * 第三方绑定状态
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BindThirdState {
        /**
         * (0) 未绑定
         */
        int StateNotBind = 0;
        /**
         * (1) 已绑定
         */
        int StateHadBind = 1;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwUserBindThirdAccountState{" +
                "bindState=" + bindState +
                ", bindId='" + bindId + '\'' +
                ", bindToken='" + bindToken + '\'' +
                '}';
    }
}
