/*
 * Manages Google Play subscription purchases. It drops purchases from other packages, posts each
 * unacknowledged one to a payment server with the saved order parameter and its price, and
 * acknowledges it with Google Play when the reply is "success". Each purchase's state is stored in
 * BizSpConfig, and the product prices are then posted to a web view. It also looks up a product's
 * currency code, falling back to "USD". The constructor sets only appContext; the purchase and web
 * flow reads activity, webView, webUrl, webBaseParam, skuDetailsList and billingClient, which must
 * already hold values. ConsumeTracker counts purchases down and shows a result dialog.
 */
package com.pw.app.ipcpro.helper;

import app.log2.Logger3;
import app.net.HttpsClient;
import app.resource.ResourceStrings;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.blankj.utilcode.util.StringUtils;
import com.calviza.lib_common_base.base.config.PaymentUrls;
import com.ipc360home.R;
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogSingleButton;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.blankj.utilcode.util.AppUtils;
import com.pw.sdk.android.util.CollectUtil;
import com.calviza.lib_common_base.base.web.PwWebView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleBillingHelper {

    PwWebView webView;
    FragmentActivity activity;
    Context appContext;

    String webUrl;
    String webBaseParam;

    /**
     * Built on first use by getBillingPriceCode when null; verifyPayload uses it to acknowledge
     * purchases.
     */
    BillingClient billingClient;
    /**
     * Price source for loadBillingWebView and the lookup list for selectSkuDetails;
     * loadBillingWebView does nothing while it is empty.
     */
    List<SkuDetails> skuDetailsList = new ArrayList<>();
    /**
     * Edited in place: handlePurchases removes foreign-package entries and a successful
     * acknowledge removes its purchase.
     */
    List<Purchase> purchaseList = new ArrayList<>();
    /**
     * Together with userId, scopes every BizSpConfig record read or written here to one account.
     */
    int accountType;
    int userId;

    /**
     * Replaced by a fresh tracker on every handlePurchases run, so an acknowledge callback counts
     * against the tracker current when it fires.
     */
    ConsumeTracker consumeTracker;
    /**
     * When the tracker completes with this set, the success dialog is shown and the flag is
     * cleared, so it shows once per setting.
     */
    boolean pendingSuccessDialog;
    /**
     * Created on first use in handlePurchases and held around each single verifyPayload call.
     */
    ReentrantLock verifyLock;

    public GoogleBillingHelper(@NonNull Context context) {
        appContext = context;
    }

    /**
     * With no purchases it goes straight to the price page; otherwise it filters and verifies them
     * on a background thread, then loads the page.
     */
    private void handlePurchases() {
        if (CollectUtil.isEmpty(purchaseList)) {
            Logger3.log("GoogleBillingHelper handlePurchases - purchaseList is null, " +
                    "goto prepareLoadBillingWeb");
            loadBillingWebView();
            return;
        }
        ThreadExeUtil.execGlobal("handlePurchases", new Runnable() {
            @Override
            public void run() {
                consumeTracker = new ConsumeTracker();
                // One count per purchase in the list at this moment; verifyPayload lowers it for
                // purchases it treats as done.
                consumeTracker.setPendingCount(purchaseList.size());
                consumeTracker.setCompleteListener(new ConsumeTracker.CompleteListener() {
                    @Override
                    public void onComplete() {
                        Logger3.log("GoogleBillingHelper handlePurchases - consumeCount: " + consumeTracker.pendingCount);
                        if (consumeTracker.pendingCount > 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Confirm reruns handlePurchases over the current
                                    // purchaseList; cancel only closes the dialog.
                                    DialogConfirmOrCancel.getInstance()
                                            .setContentText(ResourceStrings.getString(activity, R.string.str_subscribe_fail))
                                            .setOnConfirmEvent(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    handlePurchases();
                                                }
                                            }).setOnCancelEvent(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                }
                                            }).postShow(activity);
                                }
                            });
                        } else if (pendingSuccessDialog) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Cleared on the UI thread before showing, so a second
                                    // completion does not show the dialog again.
                                    pendingSuccessDialog = false;
                                    DialogSingleButton.getInstance()
                                            .setConfirmText(ResourceStrings.getString(activity, R.string.str_confirm))
                                            .setContentText(ResourceStrings.getString(activity, R.string.str_success))
                                            .setOnSingleEvent(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            }).postShow(activity);
                                }
                            });
                        }
                    }
                });
                Logger3.log("GoogleBillingHelper handlePurchases - purchaseList size: " + purchaseList.size());
                // Walks backwards so remove(k) only shifts entries already visited; with [a, b,
                // c], removing index 2 and then 1 leaves index 0 in place.
                for (int k = purchaseList.size() - 1; k >= 0; k--) {
                    Purchase purchase = purchaseList.get(k);
                    Logger3.log("GoogleBillingHelper handlePurchases purchase:" + purchase);

                    String purchasePkName = purchase.getPackageName();
                    String appPkName = AppUtils.getAppPackageName();
                    if (!TextUtils.equals(purchasePkName, appPkName)) {
                        Logger3.log("GoogleBillingHelper handlePurchases check pk name no equal" +
                                ", purchasePkName:" + purchasePkName + " appPkName: " + appPkName);
                        purchaseList.remove(k);
                    }
                }
                if (verifyLock == null) {
                    verifyLock = new ReentrantLock();
                }
                // Exceptions are caught per purchase, so one failing verification does not stop
                // the rest of the list.
                for (Purchase purchase : purchaseList) {
                    try {
                        verifyLock.lock();
                        verifyPayload(purchase);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger3.log("GoogleBillingHelper handlePurchases - verifyPayload Exception: " + e);
                    } finally {
                        verifyLock.unlock();
                    }
                }
                // Runs once every verifyPayload call has returned; acknowledge responses arrive
                // later through their own callbacks.
                loadBillingWebView();
            }
        });
    }

    /**
     * Uses activity if set, else appContext, and creates billingClient on first need with a
     * listener that only logs. The callback gets "USD" when there is no context, when setup fails
     * or when the service disconnects.
     */
    public void getBillingPriceCode(@NonNull String productId, @NonNull ICallbackP1<String> callback) {
        Context context = activity;
        if (context == null) {
            context = appContext;
        }
        if (context == null) {
            Logger3.log("GoogleBillingHelper getBillingPriceCode context no available");
            callback.onCallback("USD");
            return;
        }
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context)
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(@NonNull BillingResult billingResult,
                                                       @Nullable List<Purchase> list) {
                            Logger3.log("GoogleBillingHelper getBillingPriceCode onPurchasesUpdated" +
                                    " billingResult: " + billingResult + "\n list: " + list);
                        }
                    }).enablePendingPurchases().build();
        }
        Logger3.log("GoogleBillingHelper getBillingPriceCode isReady: " + billingClient.isReady());
        // A connected client queries at once; otherwise the query waits for a successful setup.
        if (billingClient.isReady()) {
            getPriceCodeFromProductDetails(productId, callback);
        } else {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    Logger3.log("GoogleBillingHelper getBillingPriceCode startConnection -" +
                            " onBillingSetupFinished billingResult: " + billingResult + " thread: " + Thread.currentThread());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        getPriceCodeFromProductDetails(productId, callback);
                    } else {
                        callback.onCallback("USD");
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Logger3.log("GoogleBillingHelper getBillingPriceCode startConnection -" +
                            " onBillingServiceDisconnected");
                    callback.onCallback("USD");
                }
            });
        }
    }

    /**
     * Queries subscription details for the single productId and passes on the currency of the
     * first result; "USD" comes back on a null client, a non-OK code or an empty list.
     */
    void getPriceCodeFromProductDetails(@NonNull String productId, @NonNull ICallbackP1<String> callback) {
        Logger3.log("GoogleBillingHelper " +
                "getPriceCodeFromProductDetails - productId: " + productId);
        if (billingClient == null) {
            callback.onCallback("USD");
            return;
        }
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.SUBS)
                .setSkusList(skuList).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                             @Nullable List<SkuDetails> skuDetailsList) {
                Logger3.log("GoogleBillingHelper " +
                        "getPriceCodeFromProductDetails onSkuDetailsResponse - billingResult: " + billingResult
                        + " ResponseCode: " + billingResult.getResponseCode() +
                        " thread: " + Thread.currentThread() + "\n skuDetailsList: " + skuDetailsList);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && !CollectUtil.isEmpty(skuDetailsList)) {
                    SkuDetails skuDetails = skuDetailsList.get(0);
                    String productPriceCode = skuDetails.getPriceCurrencyCode();
                    Logger3.log("GoogleBillingHelper " +
                            "getPriceCodeFromProductDetails onSkuDetailsResponse - productPriceCode: " + productPriceCode);
                    callback.onCallback(productPriceCode);
                } else {
                    callback.onCallback("USD");
                }
            }
        });
    }

    /**
     * Tries each requested sku in order and returns the first detail that matches. For skuList [x,
     * y] with only y loaded, it returns y's detail; an empty list or no match gives null.
     */
    SkuDetails selectSkuDetails(List<String> skuList) {
        if (CollectUtil.isEmpty(skuList)) {
            return null;
        }
        for (String sku : skuList) {
            for (SkuDetails skuDetails : skuDetailsList) {
                if (TextUtils.equals(sku, skuDetails.getSku())) {
                    return skuDetails;
                }
            }
        }
        return null;
    }

    /**
     * Joins orderId, purchaseState and acknowledged from the purchase JSON with no separator
     * before the state. For orderId "X", state 1 and not acknowledged it gives "X1|false". If a
     * field is missing or the JSON is invalid it returns null.
     */
    String buildPurchaseKey(@NonNull Purchase purchase) {
        String productKey = null;
        try {
            JSONObject payloadObj = new JSONObject(purchase.getOriginalJson());
            String orderId = payloadObj.getString("orderId");
            String state = payloadObj.getInt("purchaseState") + "|"
                    + payloadObj.getBoolean("acknowledged");
            productKey = orderId + state;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productKey;
    }

    /**
     * Returns quietly unless webView, webUrl, webParam and a live activity are all present, then
     * posts webParam as the request body on the UI thread.
     */
    void jumpBillingWeb(String webParam) {
        if (webView == null || TextUtils.isEmpty(webUrl)) {
            Logger3.log("GoogleBillingHelper jumpBillingWeb" +
                    " has web var is null, webView: " + webView
                    + " webUrl: " + webUrl);
            return;
        }
        if (TextUtils.isEmpty(webParam)) {
            Logger3.log("GoogleBillingHelper jumpBillingWeb" +
                    " webParam is null");
            return;
        }
        if (activity == null) {
            Logger3.log("GoogleBillingHelper jumpBillingWeb" +
                    " fragmentActivity is null");
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            Logger3.log("GoogleBillingHelper jumpBillingWeb" +
                    " fragmentActivity is isFinishing or isDestroyed");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getBytes() encodes with the platform default charset.
                webView.postUrl(webUrl, webParam.getBytes());
            }
        });
    }

    /**
     * Builds a JSON object from sku to "price,currency," and appends it unencoded to webBaseParam
     * as "&pricelist=". It needs the web fields set and a non-empty skuDetailsList, and the work
     * runs on a background thread.
     */
    void loadBillingWebView() {
        if (webView == null || webUrl == null || webBaseParam == null) {
            Logger3.log("GoogleBillingHelper loadBillingWebView - " +
                    "webView or webUrl or webBaseParam is null");
            return;
        }
        if (CollectUtil.isEmpty(skuDetailsList)) {
            Logger3.log("GoogleBillingHelper loadBillingWebView - productList is null");
            return;
        }
        ThreadExeUtil.execGlobal("loadBillingWebView", new Runnable() {
            @Override
            public void run() {
                Logger3.log("GoogleBillingHelper loadBillingWebView - serverCode: " + AppClient.getInstance().getSdkConnectedServerCode()
                        + " webUrl: " + webUrl + " webBaseParam: " + webBaseParam);
                try {
                    JSONObject jsonObject = new JSONObject();
                    for (SkuDetails skuDetails : skuDetailsList) {
                        // Micros are divided by one million as a double and rounded HALF_UP to two
                        // places; 4990000 micros in USD gives "4.99,USD,".
                        String productCodeEx = BigDecimal.valueOf(skuDetails.getPriceAmountMicros() / 1000000.0).setScale(2, RoundingMode.HALF_UP).toString() + ","
                                + skuDetails.getPriceCurrencyCode() + ",";
                        jsonObject.put(skuDetails.getSku(), productCodeEx);
                    }
                    String purchaseProductParam = webBaseParam + "&pricelist=" + jsonObject.toString();
                    Logger3.log("GoogleBillingHelper loadBillingWebView - purchaseProductParam: " + purchaseProductParam);
                    jumpBillingWeb(purchaseProductParam);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger3.log("GoogleBillingHelper loadBillingWebView - Exception: " + e);
                }
            }
        });
    }

    /**
     * Countdown of purchases still to settle. consumeOne calls the listener each time the count
     * reaches zero or goes below, so extra calls past zero fire it again.
     */
    static class ConsumeTracker {

        private interface CompleteListener {
            void onComplete();
        }

        int pendingCount;
        CompleteListener completeListener;

        public ConsumeTracker() {
        }

        private void setPendingCount(int pendingCount) {
            this.pendingCount = pendingCount;
        }

        private void consumeOne() {
            pendingCount--;
            if (pendingCount <= 0) {
                if (completeListener != null) {
                    completeListener.onComplete();
                }
            }
        }

        private void setCompleteListener(@NonNull CompleteListener l) {
            this.completeListener = l;
        }
    }

    /**
     * Stored state per purchase key: -1 means unseen and is recorded as 0, and 1 means already
     * delivered, so it returns at once. A 0 or 2 goes on. Acknowledged purchases just count down.
     * Unacknowledged ones are sent to the payment server, and a "success" reply leads to an
     * acknowledge, whose result stores 1 or 2.
     */
    void verifyPayload(@NonNull Purchase purchase) {
        Logger3.log("GoogleBillingHelper verifyPayload Purchase: " + purchase
                + "\n getOriginalJson: " + purchase.getOriginalJson());
        String productKey = buildPurchaseKey(purchase);
        // productKey may be null when the purchase JSON lacks a field, and it is passed through
        // unchanged.
        int paySuccessKey = BizSpConfig.getGooglePayScriberKey(activity, accountType, userId, productKey);
        Logger3.log("GoogleBillingHelper verifyPayload productKey: " + productKey
                + " paySubValue: " + paySuccessKey);
        if (paySuccessKey == -1) {
            BizSpConfig.setGooglePayScriberKey(activity, accountType, userId, productKey, 0);
        } else if (paySuccessKey == 1) {
            return;
        }
        int purchaseState = 0;
        Logger3.log("GoogleBillingHelper verifyPayload purchaseState: " + purchaseState);
        Logger3.log("GoogleBillingHelper verifyPayload 2 isAcknowledged: " + purchase.isAcknowledged());
        // An acknowledged purchase needs no server call and goes to the else branch.
        if (!purchase.isAcknowledged()) {
            SkuDetails selectSku = selectSkuDetails(purchase.getSkus());
            Logger3.log("GoogleBillingHelper verifyPayload 2 selectSku: " + selectSku);
            // A purchase with no loaded price detail counts as settled without contacting the
            // server.
            if (selectSku == null) {
                consumeTracker.consumeOne();
                return;
            }
            String orderParam = BizSpConfig.getLastOrderParam(activity, accountType, userId);
            Logger3.log("GoogleBillingHelper verifyPayload 2 lastOrderParam: " + orderParam);
            // Returns without touching the tracker when StringUtils.isEmpty holds for the saved order
            // parameter.
            if (StringUtils.isEmpty(orderParam)) {
                return;
            }
            // Reads the stored state again just before the network call, so a key marked 1
            // meanwhile is not sent twice.
            if (!StringUtils.isEmpty(productKey)) {
                int payKey = BizSpConfig.getGooglePayScriberKey(activity, accountType, userId, productKey);
                if (payKey == 1) {
                    return;
                }
            }
            String resultString = "";
            JSONObject subsData = new JSONObject();
            try {
                // The body carries the original purchase JSON, its signature, the saved order
                // parameter, the two-decimal price and the currency, under these exact key names.
                subsData.put("signtureData", purchase.getOriginalJson());
                subsData.put("signture", purchase.getSignature());
                subsData.put("para", orderParam);
                subsData.put("price", BigDecimal.valueOf(selectSku.getPriceAmountMicros()
                        / 1000000.0).setScale(2, RoundingMode.HALF_UP).toString());
                subsData.put("currency", selectSku.getPriceCurrencyCode());
                String subsDataStr = subsData.toString();
                Logger3.log("GoogleBillingHelper verifyPayload 2 orderJsonStr: " + subsDataStr);
                // Runs on the handlePurchases worker thread, and its reply string decides whether
                // to acknowledge.
                resultString = HttpsClient.post(PaymentUrls.getPaymentUrlEn() + "GoogleSubs/returnurl", subsDataStr);
                Logger3.log("GoogleBillingHelper verifyPayload 2 content: " + resultString);
            } catch (Exception e) {
                e.printStackTrace();
                Logger3.log("GoogleBillingHelper verifyPayload 2 Exception: " + e);
            }
            // Acknowledge only when StringUtils.equals holds for the reply and "success". An exception
            // above leaves resultString empty.
            if (StringUtils.equals(resultString, "success")) {
                // The acknowledge is keyed by purchase token, and its result arrives in the
                // listener below.
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                Logger3.log("GoogleBillingHelper verifyPayload" +
                                        " - 2 onAcknowledgePurchaseResponse billingResult: " + billingResult);
                                // On OK the purchase leaves the list and counts down, the saved
                                // order parameter is cleared and the key is marked 1. Otherwise
                                // the key is marked 2 and the page reloads, but the tracker is not
                                // counted down.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    purchaseList.remove(purchase);
                                    consumeTracker.consumeOne();
                                    BizSpConfig.setLastOrderParam(activity, accountType, userId, "");
                                    if (!StringUtils.isEmpty(productKey)) {
                                        BizSpConfig.setGooglePayScriberKey(activity, accountType, userId, productKey, 1);
                                    }
                                } else {
                                    if (!StringUtils.isEmpty(productKey)) {
                                        BizSpConfig.setGooglePayScriberKey(activity, accountType, userId, productKey, 2);
                                    }
                                    loadBillingWebView();
                                }
                            }
                        });
            }
        } else {
            // consume
            consumeTracker.consumeOne();
            // handlePurchases also calls loadBillingWebView after its loop, so this path loads the
            // page once more.
            loadBillingWebView();
        }
    }
}
