/*
 * Extends the third-party auth record with one-tap login data: account, operator, privacy text and
 * link, a client id, and an access and refresh token pair. Expiry checks compare
 * System.currentTimeMillis() with absolute millisecond times: accessExpiredTime for the access
 * token and the inherited expiredTime for the third-party token. resetTokenData clears only the
 * token pair, so afterwards isLocalDataValidity is false and isNeedRefreshAccessToken is true.
 */
package com.pw.app.ipcpro.model.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log2.Logger3;

import java.io.Serializable;

public class ModOneTapAuthInfo extends ModThirdAuthInfoBase implements Serializable {

    public String account;
    public String operator;

    public String privacyText;
    public String privacyUrl;

    public String clientId;
    public String accessToken;
    public long accessExpiredTime;

    public String refreshToken;

    public ModOneTapAuthInfo(int authTarget) {
        super(authTarget);
        // The base constructor already sets thirdType to 0; it only becomes 10, the value the
        // checks below require, when a caller assigns it.
        thirdType = 0;
    }

    /**
     * The access token counts as live only while now is strictly before the expiry: with expiry
     * 1000, now 999 gives diff -1 and true, and now 1000 gives 0 and false. After a reset, expiry
     * 0 makes diff positive, so the result is false.
     */
    public boolean isAccessNotExpired() {
        long diffValue = System.currentTimeMillis() - accessExpiredTime;
        Logger3.debug("ModOneTapAuthInfo[oneTapLogin]isAccessNotExpired - diffValue: " + diffValue);
        return diffValue < 0;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so every string must be set and
     * non-blank, and the expiry must be positive.
     */
    public boolean isLocalDataValidity() {
        return thirdType == 10
                && !TextUtils.isEmpty(account)
                && !TextUtils.isEmpty(operator)
                && !TextUtils.isEmpty(privacyText)
                && !TextUtils.isEmpty(privacyUrl)
                && !TextUtils.isEmpty(clientId)
                && !TextUtils.isEmpty(accessToken)
                && !TextUtils.isEmpty(refreshToken)
                && accessExpiredTime > 0;
    }

    public boolean isNeedRefreshAccessToken() {
        return !isAccessNotExpired();
    }

    /**
     * Any thirdType other than 10 returns false without reading expiredTime.
     */
    public boolean isThirdTokenNotExpired() {
        if (thirdType == 10) {
            long diffValue = System.currentTimeMillis() - expiredTime;
            Logger3.debug("ModOneTapAuthInfo[oneTapLogin]isThirdTokenNotExpired - diffValue: " + diffValue);
            return diffValue < 0;
        }
        return false;
    }

    /**
     * account, clientId, the privacy fields and the inherited expiredTime are kept.
     */
    public void resetTokenData() {
        accessToken = "";
        accessExpiredTime = 0;
        refreshToken = "";
    }

    @NonNull
    @Override
    public String toString() {
        return "ModOneTapAuthInfo{" +
                "base='" + super.toString() + "'\n" +
                ", account='" + account + '\'' +
                ", operator='" + operator + '\'' +
                ", privacyText='" + privacyText + '\'' +
                ", privacyUrl='" + privacyUrl + '\'' +
                ", clientId='" + clientId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", accessExpiredTime=" + accessExpiredTime +
                ", refreshToken='" + refreshToken + '\'' +
                '}';
    }
}
