/*
 * Mutable state of one third-party binding: whether it is bound, the third-party id and a token. A
 * new instance is unbound with empty strings, and reset returns an existing one to that same state
 * so it can be reused in place. setData and the three-argument constructor set all three fields at
 * once.
 */
package com.pw.sdk.pwsdkmodel.model.account;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PwUserBindThirdAccountState {
    @IntDef({BindThirdState.StateNotBind, BindThirdState.StateHadBind})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BindThirdState {
        int StateNotBind = 0;//解绑
        int StateHadBind = 1;//绑定
    }

    //绑定状态
    public int bindState = BindThirdState.StateNotBind;
    //绑定的第三方id
    public String bindId = "";
    //token
    public String bindToken = "";

    /**
     * Unlike setData, this constructor's bindState parameter is not annotated, so lint does not
     * check it against BindThirdState.
     */
    public PwUserBindThirdAccountState(int bindState, String bindId, String bindToken) {
        this.bindState = bindState;
        this.bindId = bindId;
        this.bindToken = bindToken;
    }

    public PwUserBindThirdAccountState() {
    }

    /**
     * Only StateHadBind counts as bound; any other value, including ones outside BindThirdState,
     * reads as unbound.
     */
    public boolean isBind() {
        return this.bindState == BindThirdState.StateHadBind;
    }

    public void reset() {
        this.bindState = BindThirdState.StateNotBind;
        this.bindId = "";
        this.bindToken = "";
    }

    public void setData(@BindThirdState int bindState, String bindId, String bindToken) {
        this.bindState = bindState;
        this.bindId = bindId;
        this.bindToken = bindToken;
    }

    @Override
    public @NonNull
    String toString() {
        return "PwUserBindThirdAccountState{" +
                "bindState=" + bindState +
                ", bindId='" + bindId + '\'' +
                ", bindToken='" + bindToken + '\'' +
                '}';
    }
}
