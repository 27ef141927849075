/*
 * Hosts a web page that reads a price currency code through a JavaScript bridge, and also holds a
 * JSON object of purchase goods ids that is set from outside. The three-argument constructor, also
 * reached from the attribute constructor, runs init and then picks the currency once. A connected
 * server code of "sh", in any case, fixes it to "CNY". Otherwise a billing helper is asked for the
 * currency of one subscription product, and its callback overwrites the field. Until that callback
 * runs, the page reads the default "USD".
 */
package com.pw.app.ipcpro.widget;

import app.log2.AppLog;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.app.ipcpro.helper.GoogleBillingHelper;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.web.PwWebView;

import org.json.JSONObject;

public class AbilityMallWebView extends PwWebView {

    /**
     * Assigned only on the non-"sh" path of getMoneyType, so it stays null when the currency is
     * fixed by the server code.
     */
    GoogleBillingHelper billingHelper;
    JSONObject inAppPurchaseGoodsIdList = new JSONObject();
    String priceCurrencyCode = "USD";

    public AbilityMallWebView(@NonNull Context context) {
        super(context);
    }

    public void setInAppPurchaseGoodsIdList(JSONObject inAppPurchaseGoodsIdList) {
        this.inAppPurchaseGoodsIdList = inAppPurchaseGoodsIdList;
    }

    public JSONObject getInAppPurchaseGoodsIdList() {
        return inAppPurchaseGoodsIdList;
    }

    public AbilityMallWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbilityMallWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(mContext, attrs, defStyleAttr);
        getMoneyType();
    }

    /**
     * Called from page script and returns whichever code was stored last, so a read made before
     * the billing callback sees the default or the "sh" value.
     */
    @JavascriptInterface
    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    void getMoneyType() {
        // 根据服务器code确定币种
        if ("sh".equalsIgnoreCase(AppClient.getInstance().getSdkConnectedServerCode())) {
            priceCurrencyCode = "CNY";
            AppLog.log("AbilityMallWebView getMoneyType priceCurrencyCode " + priceCurrencyCode);
            return;
        }

        (billingHelper = new GoogleBillingHelper(mContext)).getBillingPriceCode("ipc360home_google_e_7_1_subscription", new ICallbackP1<String>() {
            @Override
            public void onCallback(String priceCurrencyCode) {
                AppLog.log("AbilityMallWebView getMoneyType getBillingPriceCode: " + priceCurrencyCode);
                AbilityMallWebView.this.priceCurrencyCode = priceCurrencyCode;
            }
        });
    }

}
