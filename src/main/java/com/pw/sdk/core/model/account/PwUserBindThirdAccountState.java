/*
 * Mutable bind state for one account kind: a flag plus id and token strings, starting as not bound
 * with empty strings. setData overwrites all three, reset returns them to the starting values, and
 * isBind reads only the flag.
 */
package com.pw.sdk.core.model.account;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PwUserBindThirdAccountState {

    /**
     * @see BindThirdState
     */
    public int bindState = BindThirdState.StateNotBind;
    public String bindId = "";
    public String bindToken = "";

    public PwUserBindThirdAccountState() {

    }

    /**
     * Gives the same result as the no-argument constructor followed by setData.
     */
    public PwUserBindThirdAccountState(@BindThirdState int bindState, @NonNull String bindId, String bindToken) {
        this.bindState = bindState;
        this.bindId = bindId;
        this.bindToken = bindToken;
    }

    public boolean isBind() {
        return this.bindState == BindThirdState.StateHadBind;
    }

    public void reset() {
        this.bindState = BindThirdState.StateNotBind;
        this.bindId = "";
        this.bindToken = "";
    }

    public void setData(@BindThirdState int bindState, @NonNull String bindId, String bindToken) {
        this.bindState = bindState;
        this.bindId = bindId;
        this.bindToken = bindToken;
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

    /**
     * The annotation is dropped at compile time, so it only guides lint. Other ints still compile,
     * and isBind treats them as not bound.
     */
    @IntDef({BindThirdState.StateNotBind,
            BindThirdState.StateHadBind})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BindThirdState {
        /**
         * 未绑定
         */
        int StateNotBind = 0;
        /**
         * 已绑定
         */
        int StateHadBind = 1;
    }
}
