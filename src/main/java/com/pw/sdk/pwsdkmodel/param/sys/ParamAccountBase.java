/*
 * Base for account request parameters: holds the account channel prefix, a rule for filling it in,
 * and a clone with a prefix-only fallback.
 */
package com.pw.sdk.pwsdkmodel.param.sys;

import app.log.LogUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ParamAccountBase implements Cloneable, Serializable {
    public String platformPrefix; // 帐号渠道前缀

    /**
     * 用于根据 传入值 设置 prefix
     *  - 传入为空 且 当前有前缀: 置为传入值
     *  - 传入非空 且 当前无前缀: 置为传入值
     */
    public void checkSetPlatformPrefix(String account) {
        // TextUtils.isEmpty treats null and "" alike. Example: account "cn" with no prefix sets
        // "cn"; account "cn" over prefix "us" keeps "us"; an empty account over "us" sets the
        // prefix to that empty value; empty over empty changes nothing.
        if (TextUtils.isEmpty(account)) {
            if (!TextUtils.isEmpty(platformPrefix)) {
                this.platformPrefix = account;
            }
        } else {
            if (TextUtils.isEmpty(platformPrefix)) {
                this.platformPrefix = account;
            }
        }
    }

    public ParamAccountBase() {

    }

    /**
     * @param platformPrefix 帐号渠道前缀
     */
    public ParamAccountBase(String platformPrefix) {
        this.platformPrefix = platformPrefix;
    }


    @NonNull
    @Override
    public ParamAccountBase clone() {
        ParamAccountBase cloneObj = null;
        try {
            // super.clone keeps the runtime subclass with all its fields; the fallback below
            // builds a plain ParamAccountBase holding only the prefix.
            cloneObj = (ParamAccountBase) super.clone();
        } catch (Exception ex) {
            LogUtil.info("ParamAccountBase:clone - Exception: " + ex);
        }
        if (cloneObj == null) {
            cloneObj = new ParamAccountBase();
            cloneObj.platformPrefix = platformPrefix;
        }
        return cloneObj;
    }
}
