/*
 * Fulfils the GoogleBillingMkvStore contract by forwarding each call unchanged to the static
 * PwMkvSdkHelper, which does the actual storing. The class holds no state of its own. The
 * subscriber flag is addressed by user id, app code and product id, and the last order parameter
 * by user id and app id.
 */
package com.pw.sdk.android.web;

import com.calviza.lib_common_base.base.web.GoogleBillingMkvStore;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;

public class GoogleBillingMkvStoreImpl implements GoogleBillingMkvStore {

    private static final String TAG = "GoogleBillingMkvStore";
    @Override
    public void setGooglePaySubscrber(int userId, int appCode, String productId, int subscrber) {
        PwMkvSdkHelper.setGooglePaySubscrber(userId, appCode, productId, subscrber);
    }

    @Override
    public int getGooglePaySubscrber(int userId, int appCode, String productId) {
        return PwMkvSdkHelper.getGooglePaySubscrber(userId, appCode, productId);
    }

    @Override
    public void setLastOrderParam(int userId, int appid, String param) {
        PwMkvSdkHelper.setLastOrderParam(userId, appid, param);
    }

    @Override
    public String getLastOrderParam(int userId, int appCode) {
        return PwMkvSdkHelper.getLastOrderParam(userId, appCode);
    }

    /**
     * Takes only the plan string, with no user or app key. getUserDdbConfigProductsPlan reads it
     * back through the same helper.
     */
    public void setUserDdbConfigProductsPlan(String plan) {
        PwMkvSdkHelper.setUserDdbConfigProductsPlan(plan);
    }

    @Override
    public String getUserDdbConfigProductsPlan() {
        return PwMkvSdkHelper.getUserDdbConfigProductsPlan();
    }
}
