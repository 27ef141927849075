/*
 * Holds feedback page state set by the caller: a country code, an action URL, an H5 feedback flag
 * and a value derived from the action URL. The fields are plain in-memory state; each getter
 * returns null or false until its matching setter runs.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting;

import app.log2.Logger3;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.calviza.lib_common_base.base.biz.BizWeb;

public class VmAppSettingMallFeedBack extends AndroidViewModel {
    private static final String TAG = "VmAppSettingMallFeedBack";
    private String mCountryCode, mActionUrl, mPValue = null;
    private boolean mSupportH5Feedback;

    public VmAppSettingMallFeedBack(@NonNull Application application) {
        super(application);
    }

    public String getActionUrl() {
        return mActionUrl;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getPValue() {
        return mPValue;
    }

    public boolean isSupportH5Feedback() {
        return mSupportH5Feedback;
    }

    public void setActionUrl(String actionUrl) {
        mActionUrl = actionUrl;
        // Recomputed on every call, so mActionUrl and mPValue stay in step; the value comes
        // straight from BizWeb.extractWindowOpenUrl.
        mPValue = BizWeb.extractWindowOpenUrl(actionUrl);
        Logger3.log("[" + TAG + "]setActionUrl() actionUrl = [" + actionUrl + "], pValue =[" + mPValue + "].");
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setSupportH5Feedback(boolean supportH5Feedback) {
        mSupportH5Feedback = supportH5Feedback;
    }
}
