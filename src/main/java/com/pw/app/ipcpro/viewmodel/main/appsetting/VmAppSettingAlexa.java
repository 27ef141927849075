/*
 * Holds the state of an Alexa account-link flow: URL and auth responses, an AWS code, an unbind
 * flag and a stored link record. The record is JSON in BizSpConfig. initData takes it out,
 * clearing the stored copy, and keeps it only for the current app user. saveAlexaLinkData writes
 * the record back or builds a new one from the auth token. getAccessToken prefers a freshly set
 * auth token over the stored link.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting;

import app.log2.Logger3;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.blankj.utilcode.util.GsonUtils;
import com.pw.app.ipcpro.net.alexa.ResponseAlexaUrl;
import com.pw.app.ipcpro.net.alexa.ResponseAuthToken;
import com.pw.app.ipcpro.net.alexa.ResponseCodeAuthData;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.alexa.AlexaLink;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmAppSettingAlexa extends AndroidViewModel {
    private static final String TAG = "VmAppSettingAlexa";
    /**
     * Bind-state codes for the two live data fields below; no code in this class posts them.
     */
    public static final int STATE_LINK_ALEXA = 0;
    public static final int STATE_UNBIND = 2;
    public static final int STATE_BINDED = 3;

    public LiveDataSetDirect<Integer> liveDataBindState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataBindStateV2 = new LiveDataSetDirect<>();
    // alexa跳转需要的Url数据
    private ResponseAlexaUrl mAlexaUrlData;
    private ResponseCodeAuthData mCodeAuthData;
    // 获取 aws user 的结果，包括accessToken
    private ResponseAuthToken mAuthTokenData;
    private String mAwsCode;
    private AlexaLink mAlexaLink;
    private boolean mUnbindAccountFlag = false;

    public VmAppSettingAlexa(@NonNull Application application) {
        super(application);
    }

    /**
     * Reads the stored JSON and clears the stored copy at once, so the link can be loaded only
     * once until saveAlexaLinkData writes it again. A parse exception is logged, and null is
     * returned.
     */
    private AlexaLink loadAlexaLinkData() {
        String linkJson = BizSpConfig.getAlexaLinkData(getApplication());
        BizSpConfig.setAlexaLinkData(getApplication(), null);
        AlexaLink info = null;
        try {
            info = GsonUtils.fromJson(linkJson, AlexaLink.class);
            // the stored data holds the access token, so only its length is logged
            Logger3.info("[VmAppSettingAlexa]loadAlexaLinkData() length=[" + (linkJson == null ? 0 : linkJson.length()) + "].");
        } catch (Exception e) {
            Logger3.errorWithCause("[VmAppSettingAlexa]loadAlexaLinkData() length=[" + (linkJson == null ? 0 : linkJson.length()) + "] convert fail.", e);
        }
        return info;
    }

    /**
     * The token from setAuthTokenData wins. The loaded link's token is used only when no auth
     * token is set, and null is returned when neither exists.
     */
    public String getAccessToken() {
        String accessToken = null;
        if (mAuthTokenData != null) {
            accessToken = mAuthTokenData.getAccess_token();
        } else if (mAlexaLink != null) {
            accessToken = mAlexaLink.getAccessToken();
        }
        return accessToken;
    }

    public String getAwsCode() {
        return mAwsCode;
    }

    public void initData() {
        mAlexaLink = loadAlexaLinkData();
        // A link saved under a different app user id is discarded, so that user's token is not
        // reused.
        if (mAlexaLink != null && AppClient.getInstance().getUserId() != mAlexaLink.getAppUserId()) {
            mAlexaLink = null;
        }
    }

    public boolean isUnbindAccountFlag() {
        return mUnbindAccountFlag;
    }

    /**
     * Writes the loaded link back unchanged if one is held. Otherwise it builds a link for the
     * current user from the auth token, and it writes nothing when there is no token either.
     */
    public void saveAlexaLinkData() {
        AlexaLink link = mAlexaLink;
        if (link == null) {
            link = new AlexaLink();
            link.setAppUserId(AppClient.getInstance().getUserId());
            if (mAuthTokenData == null) {
                return;
            }
            link.setAccessToken(mAuthTokenData.getAccess_token());
            // expires_in is narrowed to int by the cast.
            link.setExpiresIn((int) mAuthTokenData.getExpires_in());
        }
        String linkJson = GsonUtils.toJson(link);
        BizSpConfig.setAlexaLinkData(getApplication(), linkJson);
        Logger3.info("[VmAppSettingAlexa]saveAlexaLinkData() length=[" + (linkJson == null ? 0 : linkJson.length()) + "]");
    }

    public void setAlexaUrlData(ResponseAlexaUrl responseAlexaUrl) {
        mAlexaUrlData = responseAlexaUrl;
    }

    public void setAuthTokenData(ResponseAuthToken responseAuthToken) {
        mAuthTokenData = responseAuthToken;
    }

    public void setAwsCode(String awsCode) {
        mAwsCode = awsCode;
    }

    public void setCodeAuthData(ResponseCodeAuthData codeAuthData) {
        this.mCodeAuthData = codeAuthData;
    }

    public void setUnbindAccountFlag(boolean unbindAccountFlag) {
        mUnbindAccountFlag = unbindAccountFlag;
    }

}
