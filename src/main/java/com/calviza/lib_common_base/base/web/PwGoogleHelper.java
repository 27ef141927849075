/*
 * Connects a web page shown in a PwWebView to the Google Play Billing client. It gives the page
 * product prices, starts the purchases the page asks for, and reports finished purchases to a
 * server before sending the page on to a result URL. initPay builds and connects the
 * BillingClient, and purchases reach purchaseList either from its purchase listener or from
 * queryPurchases; handlePurchases then acknowledges them and verifies each one on a background
 * thread. productDetailsList is filled by queryProductDetailsSync, and both payGoogleWithUrl and
 * verifyPayload look products up in it, so prices must be queried before a purchase is launched or
 * verified. Order parameters and verification statuses are kept in the GoogleBillingMkvStore under
 * userId and deviceId, while setWebParams supplies the web view and URL that
 * getJsInterfaceProductIds reads and jumpBillingWeb navigates.
 */
package com.calviza.lib_common_base.base.web;

import app.device.WebUtil;

import app.convert.CollectUtil;

import threading.ThreadExecUtil;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.log2.Logger3;

import app.net.HttpsClient;

import app.calviza.util.callback.ICallbackP1;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.blankj.utilcode.util.StringUtils;
import com.calviza.lib_common_base.base.config.PaymentUrls;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PwGoogleHelper {
    /**
     * Per-purchase statuses that verifyPayload keeps in the store. UNKNOWN marks a key with no
     * recorded status and is replaced by PENDING. SUCCESS stops the purchase from being reported
     * again, while PENDING and FAILED let it be reported once more.
     */
    private static final int PAYLOAD_STATUS_UNKNOWN = -1;
    private static final int PAYLOAD_STATUS_PENDING = 0;
    private static final int PAYLOAD_STATUS_SUCCESS = 1;
    private static final int PAYLOAD_STATUS_FAILED = 2;

    /**
     * Runs on its own HandlerThread, started in the constructor, so that release() ends the
     * billing connection away from the caller's thread.
     */
    public final Handler releaseHandler;

    /**
     * userId and deviceId together scope every store read and write, so one account's pending
     * order and statuses are kept apart from another's.
     */
    public int userId;
    public int deviceId;

    /**
     * Within this class, pageSign appears only in log output.
     */
    public int pageSign;

    public Context appContext;
    public FragmentActivity activity;
    /**
     * Created lazily by initPay and set to null by release. Every query, launch, consume and
     * acknowledge call dereferences it, so initPay must have run first.
     */
    public BillingClient billingClient;
    public final GoogleBillingMkvStore store;


    public PwWebView webView;
    /**
     * Sent by jumpBillingWeb as the POST body once handlePurchases has finished verifying
     * purchases.
     */
    public String billingParam;
    /**
     * The page jumpBillingWeb opens. payGoogleWithUrl replaces it when the purchase URL carries a
     * non-blank ability_mall_pay_result_url.
     */
    public String webUrl = "";

    public final GoogleUtil util;
    /**
     * The latest purchase snapshot. The purchase listener and each queryPurchases callback replace
     * its contents as a whole, and handlePurchases reads it.
     */
    public List<Purchase> purchaseList = new ArrayList<>();
    /**
     * Cleared and refilled by queryProductDetailsSync. The billing callbacks that add to it
     * synchronize on the list itself.
     */
    public final List<ProductDetails> productDetailsList = new ArrayList<>();
    /**
     * The endpoint verifyPayload posts purchase data to, built once from PaymentUrls when the
     * class loads.
     */
    public static final String returnUrl = PaymentUrls.getPaymentUrlEn() + "GoogleSubs/returnurl";

    /**
     * Hooks that handlePurchases uses to show a progress indicator while verification runs and to
     * close it on the main thread afterwards. A null util is allowed and skipped.
     */
    public interface GoogleUtil {
        void showProgressDialog();
        void closeProgressDialog();
    }

    /**
     * requireNonNull makes activity and store mandatory: a null for either throws
     * NullPointerException before any field is set. util may be null.
     */
    public PwGoogleHelper(@NonNull FragmentActivity activity, GoogleUtil util, @Nullable GoogleBillingMkvStore store, int userId) {
        Objects.requireNonNull(activity);
        Objects.requireNonNull(store);
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.util = util;
        this.store = store;
        this.userId = userId;
        Logger3.d("[PwGoogleHelper]PwGoogleHelper new instance.@0x" + Integer.toHexString(this.hashCode()) + ", userId: " + userId);

        // Each instance starts its own HandlerThread, and that thread's looper backs
        // releaseHandler.
        HandlerThread handlerThread = new HandlerThread("BillingClientReleaseThread");
        handlerThread.start();
        releaseHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * The disconnect runs later on the release thread, so billingClient may still be non-null just
     * after this returns. Once it is null, a later initPay builds a fresh client.
     */
    public void release() {
        releaseHandler.post(() -> {
            if (billingClient != null) {
                billingClient.endConnection();
                billingClient = null;
            }
        });
    }

    /**
     * webView 端在获取谷歌支付的参数时，通过该方法返回商品的价格信息（"价格,币种,"）。
     */
    public String getPriceList(boolean isDdbConfig) {
        // The product ids come either from the stored config plan or from data the web page placed
        // in the web view.
        List<String> productIdsFromJs = isDdbConfig ? getProductIdsFromDdbConfig() : getJsInterfaceProductIds();
        // productDetailsList will complete its update before this method returns actual results.
        queryProductDetailsSync(productIdsFromJs);
        // queryProductDetailsSync has already blocked this thread for up to 10 seconds. The result
        // maps each productId to "price,currency,": for example, 4990000 micros in USD becomes
        // "4.99,USD,".
        try {
            JSONObject jsPriceList = new JSONObject();
            Logger3.d("PwGoogleHelper getPriceList billingClient productDetailsList : " + this.productDetailsList);
            for (ProductDetails productDetail : this.productDetailsList) {
                // 遍历 ProductDetails 中的订阅计划
                // 检查产品是否有订阅优惠
                List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails =
                        productDetail.getSubscriptionOfferDetails();
                // Only the first subscription offer is priced, which is the same offer
                // payGoogleWithUrl launches.
                if (subscriptionOfferDetails != null && !subscriptionOfferDetails.isEmpty()) {
                    // 获取第一个订阅优惠的定价阶段。用于填充最初的优惠。
                    ProductDetails.SubscriptionOfferDetails offerDetails =
                            subscriptionOfferDetails.get(0);
                    List<ProductDetails.PricingPhase> pricingPhaseList =
                            offerDetails.getPricingPhases().getPricingPhaseList();
                    if (!pricingPhaseList.isEmpty()) {
                        for (ProductDetails.PricingPhase pricingPhase : pricingPhaseList) {
                            // The first phase with a positive price is used, so a free trial phase
                            // is skipped. With phases [0, 2990000] the entry becomes "2.99,...".
                            long priceAmountMicros = pricingPhase.getPriceAmountMicros();
                            if (priceAmountMicros > 0) {
                                // 转换为实际金额
                                String price = BigDecimal.valueOf((priceAmountMicros) / 1000000.0).setScale(2, RoundingMode.HALF_UP).toString();
                                String currency = pricingPhase.getPriceCurrencyCode();
                                StringBuilder sb = new StringBuilder();
                                sb.append(price).append(",");
                                sb.append(currency).append(",");

                                jsPriceList.put(productDetail.getProductId(), sb.toString());
                                break;
                            }
                        }
                    }
                } else {
                    // Products with no subscription offers are priced from their one-time offer. A
                    // product that has neither is left out of the result.
                    if (productDetail.getOneTimePurchaseOfferDetails() != null) {
                        // 转换为实际金额
                        String price = BigDecimal.valueOf((productDetail.getOneTimePurchaseOfferDetails().getPriceAmountMicros()) / 1000000.0).setScale(2, RoundingMode.HALF_UP).toString();
                        String currency = productDetail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                        StringBuilder sb = new StringBuilder();
                        sb.append(price).append(",");
                        sb.append(currency).append(",");

                        jsPriceList.put(productDetail.getProductId(), sb.toString());
                    }
                }
            }
            return jsPriceList.toString();
        } catch (Exception e) {
            Logger3.d("PwGoogleHelper getPriceList loadBillingWebView - Exception: " + e);
            // Any exception during building yields an empty string rather than a partial JSON
            // object.
            return "";
        }
    }


    /**
     * 根据商品ID，找到对应的商品详情
     *
     * @param productId 商品ID
     * @return 商品详情
     */
    public ProductDetails findProductDetails(String productId) {
        // A linear search of the last queried details. It returns null for an empty id or for an
        // id that the last query did not return.
        if (TextUtils.isEmpty(productId)) {
            return null;
        }

        // 在productDetailsList中找到同样的productId
        for (ProductDetails item : this.productDetailsList) {
            if (TextUtils.equals(item.getProductId(), productId)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Matches follow the order of productIds, not the order of the details list, so the first id
     * that has details wins. verifyPayload passes purchase.getProducts() here.
     */
    public ProductDetails findProductDetailsByIds(List<String> productIds) {
        if (CollectUtil.isListEmpty(productIds)) {
            return null;
        }

        for (String id : productIds) {
            for (ProductDetails item : productDetailsList) {
                if (TextUtils.equals(id, item.getProductId())) {
                    return item;
                }
            }
        }

        return null;
    }

    public final List<String> getJsInterfaceProductIds() {
        List<String> resultList = new ArrayList<>();

        // Requires setWebParams to have set webView. Any value under this key that is not a
        // JSONObject yields an empty list.
        Object cacheListObj = this.webView.getDataValue("InAppPurchaseGoodsIdList");
        JSONObject cacheListJson = null;
        if (cacheListObj instanceof JSONObject) {
            cacheListJson = (JSONObject) cacheListObj;
        }
        Logger3.d("PwGoogleHelper getProductFromJsInterface cacheListJson: " + cacheListJson);
        if (cacheListJson == null) {
            return resultList;
        }

        // A missing "ability_mall_list" array throws and is only logged. Ids added before an
        // exception stay in the result.
        try {
            String listName = "ability_mall_list";
            JSONArray productIdsArray = cacheListJson.getJSONArray(listName);
            int count = productIdsArray.length();
            for (int i = 0; i < count; i++) {
                String productId = productIdsArray.getString(i);
                resultList.add(productId);
            }
        } catch (Exception e) {
            Logger3.d("PwGoogleHelper getProductFromJsInterface Exception: " + e);
        }

        Logger3.d("PwGoogleHelper getProductFromJsInterface resultList: " + resultList);
        return resultList;
    }

    public final List<String> getProductIdsFromDdbConfig() {
        List<String> resultList = new ArrayList<>();
        // The expected shape is {"Cloud":{"subscription_en":[ids]}}. An empty or absent string
        // gives an empty list.
        String cacheListStr = this.store.getUserDdbConfigProductsPlan();
        Logger3.d("PwGoogleHelper getProductFromDdbConfigStoreCache cacheListStr: " + cacheListStr);
        if (TextUtils.isEmpty(cacheListStr)) {
            return resultList;
        }

        try {
            JSONObject cacheListJson = new JSONObject(cacheListStr);
            String categoryName = "Cloud";
            JSONObject cloudJson = cacheListJson.getJSONObject(categoryName);
            String productTypeName = "subscription_en";
            JSONArray productIdsArray = cloudJson.getJSONArray(productTypeName);
            int count = productIdsArray.length();
            for (int i = 0; i < count; i++) {
                String productId = productIdsArray.getString(i);
                resultList.add(productId);
            }
        } catch (Exception e) {
            Logger3.d("PwGoogleHelper getProductFromDdbConfigStoreCache Exception: " + e);
        }

        Logger3.d("PwGoogleHelper getProductFromDdbConfigStoreCache resultList: " + resultList);
        return resultList;
    }

    /**
     * 根据订单号、购买状态和确认状态，生成该购买记录的缓存 key。
     *
     * @return key，解析失败时返回 null
     */
    public String getProductIdKey(@NonNull Purchase purchase) {
        // Concatenates orderId and purchaseState, then "|" and acknowledged: orderId "GPA.1" with
        // state 1 and acknowledged false gives "GPA.11|false". Because acknowledgement is part of
        // the key, the same order gets a new key once acknowledged, and its status starts again
        // from UNKNOWN. A missing field throws JSONException, and the key is then null.
        String productIdKey = null;
        try {
            JSONObject purchaseJson = new JSONObject(purchase.getOriginalJson());
            String orderId = purchaseJson.getString("orderId");
            int purchaseState = purchaseJson.getInt("purchaseState");
            boolean acknowledged = purchaseJson.getBoolean("acknowledged");
            productIdKey = orderId + purchaseState + "|" + acknowledged;
        } catch (JSONException e) {
            Logger3.d("PwGoogleHelper getProductIdKey JSONException: " + e);
        }

        return productIdKey;
    }

    /**
     * 初始化 谷歌支付。
     */
    public void initPay(ICallbackP1<Integer> callback) {
        // The client is built only once. Its listener receives the outcome of every
        // launchBillingFlow.
        if (this.billingClient == null) {
            this.billingClient = BillingClient.newBuilder(this.activity).setListener((billingResult, purchases) -> {
                        Logger3.d("PwGoogleHelper initPay onPurchasesUpdated billingResult: " + billingResult + "\n list: " + purchases);
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            Logger3.d("PwGoogleHelper purchaseList : " + this.purchaseList);
                            // A list equal to the current snapshot is ignored, so the same
                            // purchases are not processed twice in a row.
                            if (purchases != null && !purchases.equals(this.purchaseList)) {
                                this.purchaseList.clear();
                                this.purchaseList.addAll(purchases);
                                handlePurchases();
                            }
                        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                            Logger3.d("PwGoogleHelper ITEM_ALREADY_OWNED initPay");
                            queryPurchases();
                        } else {
                            Logger3.d("PwGoogleHelper onPurchasesUpdated failed responseCode: " + responseCode);
                            queryPurchases();
                        }
                    }

            ).enablePendingPurchases() // 允许待处理的购买，后续可处理交易
                    .build();
        }
        Logger3.d("PwGoogleHelper initPay isReady: " + this.billingClient.isReady());
        // When the client is already connected, this reports 1 straight away and does not query
        // purchases again.
        if (this.billingClient.isReady()) {
            callback.onCallback(1);
            return;
        }
        // Reports 1 after a successful setup and then queries purchases. It reports -1 on setup
        // failure or disconnection, so the callback can be called again after an earlier success.
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                Logger3.d("PwGoogleHelper initPay startConnection - onBillingSetupFinished billingResult: " + billingResult + " thread: " + Thread.currentThread());
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    Logger3.d("PwGoogleHelper onBillingSetupFinished  BillingClient.BillingResponseCode success");
                    callback.onCallback(1);

                    queryPurchasesFor(PwGoogleHelper.this);
                } else {
                    Logger3.d("PwGoogleHelper onBillingSetupFinished  BillingClient.BillingResponseCode failed");
                    callback.onCallback(-1);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger3.d("PwGoogleHelper initPay startConnection - onBillingServiceDisconnected");
                callback.onCallback(-1);

            }
        });
    }

    /**
     * A static wrapper that simply calls queryPurchases on the given helper.
     */
    public static void queryPurchasesFor(PwGoogleHelper pwGoogleHelper) {
        pwGoogleHelper.queryPurchases();
    }

    public void jumpBillingWeb(String webParam) {
        // Navigation happens only when a web view and URL were set, there is a body to send, and
        // the activity is still alive.
        if (this.webView == null || TextUtils.isEmpty(this.webUrl)) {
            Logger3.d("PwGoogleHelper jumpBillingWeb has web var is null, webView: " + this.webView + " webUrl: " + this.webUrl);
            return;
        }
        if (TextUtils.isEmpty(webParam)) {
            Logger3.d("PwGoogleHelper jumpBillingWeb webParam is null");
            return;
        }
        if (this.activity == null) {
            Logger3.d("PwGoogleHelper jumpBillingWeb fragmentActivity is null");
            return;
        }
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            Logger3.d("PwGoogleHelper jumpBillingWeb fragmentActivity is isFinishing or isDestroyed");
            return;
        }

        // The WebView is touched only on the UI thread, which the activity's runOnUiThread
        // provides.
        this.activity.runOnUiThread(() -> {
            Logger3.d("PwGoogleHelper jumpBillingWeb has web  webUrl: " + this.webUrl);
            // 判断webUrl是否有"/#/"字符串
            if (this.webUrl.contains("/#/")) {
                this.webView.loadUrl(this.webUrl);
            } else {
                this.webView.postUrl(this.webUrl, webParam.getBytes());
            }
        });
    }

    /**
     * Returns this so the call can be chained after construction. It does not connect billing.
     */
    public PwGoogleHelper setWebParams(@NonNull PwWebView webView, String webUrl, String billingParam) {
        Logger3.d("PwGoogleHelper setParam did: " + this.deviceId + " serverUrl: " + webUrl + " pageSign: " + this.pageSign);

        this.webView = webView;
        this.billingParam = billingParam;

        this.webUrl = webUrl;

        Logger3.d("PwGoogleHelper setParam format some ok");

        return this;
    }

    /**
     * 谷歌支付，调用谷歌支付接口。
     *
     * @param url 支付参数
     */
    public void payGoogleWithUrl(String url) {
        Logger3.d("PwGoogleHelper payGoogleWithUrl url: " + url);
        // The purchase URL's query parameters hold the product id, an optional old token for
        // changing a subscription, the server order parameter "p" and an optional result page.
        Map<String, String> paramsMap = WebUtil.parseParameters(url);
        // 订阅 productId
        String productId = paramsMap.get("apple_product_id");
        String oldToken = paramsMap.get("old_token");
        String serverOrderParam = paramsMap.get("p");
        String payResultUrl = paramsMap.get("ability_mall_pay_result_url");
        if (payResultUrl != null && !payResultUrl.trim().isEmpty())
            webUrl = payResultUrl;
        Logger3.d("PwGoogleHelper payGoogleWithUrl serverOrderParam: " + serverOrderParam + " pay url : " + webUrl);

        // 订单存至缓存
        this.store.setLastOrderParam(this.userId, this.deviceId, serverOrderParam);

        // 根据商品ID，找到对应的商品详情
        ProductDetails productDetails = this.findProductDetails(productId);
        // The product must already be in productDetailsList from an earlier getPriceList call.
        if (productDetails == null) {
            Logger3.format("PwGoogleHelper payGoogleWithUrl 根据productId=%s没有找到相应的product信息", productId);
            return;
        }
        // 检查产品是否有订阅优惠
        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails =
                productDetails.getSubscriptionOfferDetails();
        // Subscriptions launch their first offer, matching the offer whose price getPriceList
        // showed.
        if (subscriptionOfferDetails != null && !subscriptionOfferDetails.isEmpty()) {
            // 订阅
            // 获取第一个优惠
            ProductDetails.SubscriptionOfferDetails selectedOfferDetails = subscriptionOfferDetails.get(0);
            String offerToken = selectedOfferDetails.getOfferToken();
            // 2. 构建 ProductDetailsParams 对象 (指定要购买的产品和优惠)
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
            BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder =
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
                    .setOfferToken(offerToken);
            productDetailsParamsList.add(productDetailsParamsBuilder.build());

            // 3. 构建 BillingFlowParams 对象 (整合所有参数)
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList);

            // A non-empty old_token turns the purchase into a replacement of that existing
            // subscription, using CHARGE_FULL_PRICE.
            if (oldToken != null && !oldToken.isEmpty()) {
                BillingFlowParams.SubscriptionUpdateParams.Builder updateBuilder = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(oldToken)
                        .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE);

                builder.setSubscriptionUpdateParams(updateBuilder.build());
            }

            // The result of the purchase arrives later in the listener set up in initPay, not
            // here.
            BillingFlowParams flowParams2 = builder.build();
            Logger3.d("PwGoogleHelper payGoogleWithUrl Subs flowParams: " + flowParams2);
            // 4. 启动购买流程
            billingClient.launchBillingFlow(this.activity, flowParams2);
        } else {
            // 一次性购买
            // 3. 构建 BillingFlowParams 对象 (整合所有参数)
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
            BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder =
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
            productDetailsParamsList.add(productDetailsParamsBuilder.build());
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();
            Logger3.d("PwGoogleHelper payGoogleWithUrl InApp flowParams: " + flowParams);
            // 4. 启动购买流程
            this.billingClient.launchBillingFlow(this.activity, flowParams);
        }
    }

    /**
     * 查询商品详情（同步方式）。
     * 此方法将阻塞当前线程，直到处理完所有查询结果并将产品信息填入 this.productDetailsList 字段，或等待超时后，才能返回。
     *
     * @param productIds 商品ID列表
     */
    public void queryProductDetailsSync(@NonNull List<String> productIds) {
        // Clears results first, so callers see only this query's products, or nothing if every
        // query fails.
        this.productDetailsList.clear();

        // 倒计时锁，等待2个异步任务完成
        CountDownLatch latch = new CountDownLatch(2);

        // Each id is queried under both product types, and the results of both queries are merged
        // into productDetailsList.
        List<QueryProductDetailsParams.Product> inAppProducts = new ArrayList<>();
        List<QueryProductDetailsParams.Product> subsProducts = new ArrayList<>();

        for (String productId : productIds) {
            // Empty ids are skipped. A null id would throw here.
            if (productId.isEmpty()) {
                continue;
            }

            // 准备INAPP类型查询
            inAppProducts.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());

            // 准备SUBS类型查询
            subsProducts.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build());

            Logger3.i("PwGoogleHelper queryGoogleProductDetailsSync productId: " + productId);
        }

        // 查询INAPP类型商品
        queryProductDetails(inAppProducts, (billingResult, productDetailsList) -> {
            Logger3.i("PwGoogleHelper queryGoogleProductDetailsSync INAPP onProductDetailsResponse billingResult: " + billingResult + " productDetailsList: " + productDetailsList);

            // 如果查询成功，则将结果添加到成员变量列表中
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                synchronized (this.productDetailsList) {
                    this.productDetailsList.addAll(productDetailsList);
                }
            }

            //完成一个任务计数
            latch.countDown();
        });

        // 查询SUBS类型商品
        queryProductDetails(subsProducts, (billingResult, productDetailsList) -> {
            Logger3.i("PwGoogleHelper queryGoogleProductDetailsSync SUBS onProductDetailsResponse billingResult: " + billingResult + " productDetailsList: " + productDetailsList);

            // 如果查询成功，则将结果添加到成员变量列表中
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                synchronized (this.productDetailsList) {
                    this.productDetailsList.addAll(productDetailsList);
                }
            }
            //完成第二个任务计数
            latch.countDown();
        });

        try {
            // 防止闲时锁死
            int timeout = 10; // 超时时间（秒）
            // On timeout the method returns with whatever has arrived so far. A late callback can
            // still add to productDetailsList after this returns.
            if (latch.await(timeout, TimeUnit.SECONDS)) {
                Logger3.i("PwGoogleHelper queryGoogleProductDetailsSync: All queries completed successfully.");
            } else {
                Logger3.e("PwGoogleHelper queryGoogleProductDetailsSync: Timed out waiting for product details queries.");
            }
        } catch (InterruptedException e) {
            Logger3.e("PwGoogleHelper queryGoogle-ProductDetailsSync: The waiting thread was interrupted.", e);
            // 恢复中断状态
            Thread.currentThread().interrupt();
        }
    }

    /**
     * An empty product list is answered at once with OK and no details, so the caller's latch
     * still counts down without calling the billing API.
     */
    public final void queryProductDetails(List<QueryProductDetailsParams.Product> products, ProductDetailsResponseListener listener) {
        if (products.isEmpty()) {
            listener.onProductDetailsResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), new ArrayList<>());
            return;
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build();
        billingClient.queryProductDetailsAsync(params, listener);

    }

    public void verifyPayload(@NonNull Purchase purchase) {
        // Makes a blocking HTTP post and waits for consumption, so it runs on the background
        // thread that handlePurchases uses.
        Logger3.d("PwGoogleHelper verifyPayload Purchase: " + purchase + "\n getOriginalJson: " + purchase.getOriginalJson());
        String productIdKey = getProductIdKey(purchase);
        // The status is looked up under this user, device and purchase key, which may be null if
        // getProductIdKey failed.
        int paySubValue = this.store.getGooglePaySubscrber(this.userId, this.deviceId, productIdKey);
        Logger3.d("PwGoogleHelper verifyPayload productKey: " + productIdKey + " paySubValue: " + paySubValue);
        // A new key is marked PENDING and reporting goes on. PENDING and FAILED also go on to
        // report again.
        if (paySubValue == PAYLOAD_STATUS_UNKNOWN) {
            this.store.setGooglePaySubscrber(this.userId, this.deviceId, productIdKey, PAYLOAD_STATUS_PENDING);
        } else if (paySubValue == PAYLOAD_STATUS_SUCCESS) {
            return;
        } else if (paySubValue == PAYLOAD_STATUS_FAILED) {
            Logger3.d("PwGoogleHelper verifyPayload 2 purchase getOriginalJson: " + purchase.getOriginalJson());
        }

        // The purchase must match details from the last product query, or nothing is reported.
        ProductDetails selectProduct = this.findProductDetailsByIds(purchase.getProducts());
        Logger3.d("PwGoogleHelper verifyPayload 2 selectProduct: " + selectProduct);
        if (selectProduct == null) {
            return;
        }
        // Once one purchase is verified, the stored order parameter is cleared. Any further
        // purchases in the same pass stop here until a new order is stored.
        String lastOrderParam = this.store.getLastOrderParam(this.userId, this.deviceId);
        Logger3.d("PwGoogleHelper verifyPayload 2 lastOrderParam: " + lastOrderParam);
        if (StringUtils.isEmpty(lastOrderParam)) {
            return;
        }
        // Checks again just before sending, in case the status became SUCCESS after the first
        // lookup.
        if (!StringUtils.isEmpty(productIdKey) && this.store.getGooglePaySubscrber(this.userId, this.deviceId, productIdKey) == PAYLOAD_STATUS_SUCCESS) {
            return;
        }

        // The body carries the purchase JSON and its signature under the keys "signtureData" and
        // "signture", plus the stored order parameter under "para".
        JSONObject orderJson = new JSONObject();
        String content = "";
        try {
            orderJson.put("signtureData", purchase.getOriginalJson());
            orderJson.put("signture", purchase.getSignature());
            orderJson.put("para", lastOrderParam);

            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails =
                    selectProduct.getSubscriptionOfferDetails();
            if (subscriptionOfferDetails != null && !subscriptionOfferDetails.isEmpty()) {
                // 订阅

                // 获取第一个订阅优惠的定价阶段。
                ProductDetails.SubscriptionOfferDetails offerDetails =
                        subscriptionOfferDetails.get(0);
                List<ProductDetails.PricingPhase> pricingPhaseList =
                        offerDetails.getPricingPhases().getPricingPhaseList();
                if (!pricingPhaseList.isEmpty()) {
                    // Uses the same first-positive-phase rule as getPriceList, so the server
                    // receives the price the page showed.
                    for (ProductDetails.PricingPhase pricingPhase : pricingPhaseList){
                        long priceAmountMicros = pricingPhase.getPriceAmountMicros();
                        if (priceAmountMicros > 0) {
                            String price = BigDecimal.valueOf(priceAmountMicros / 1000000.0).setScale(2, RoundingMode.HALF_UP).toString();
                            String currency = pricingPhase.getPriceCurrencyCode();
                            orderJson.put("price", price);
                            orderJson.put("currency", currency);
                            break;
                        }
                    }
                }
            } else {
                // 一次性购买
                // 转换为实际金额
                ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = selectProduct.getOneTimePurchaseOfferDetails();
                // A product with neither subscription offers nor a one-time offer throws here. The
                // exception is caught below, content stays "", and the purchase is marked FAILED.
                Objects.requireNonNull(oneTimePurchaseOfferDetails);
                String price = BigDecimal.valueOf((oneTimePurchaseOfferDetails.getPriceAmountMicros()) / 1000000.0).setScale(2, RoundingMode.HALF_UP).toString();
                String currency = selectProduct.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                orderJson.put("price", price);
                orderJson.put("currency", currency);
            }

            // 去服务器进行验证
            String orderJsonStr = orderJson.toString();
            Logger3.d("PwGoogleHelper verifyPayload 2 orderJsonStr: " + orderJsonStr);
            // The response body is compared as plain text below. A network exception leaves
            // content empty.
            content = HttpsClient.post(returnUrl, orderJsonStr);
            Logger3.d("PwGoogleHelper verifyPayload 2 content: " + content);
        } catch (Exception e) {
            Logger3.d("PwGoogleHelper verifyPayload 2 Exception: " + e);
        }

        // Both "success" and "error_repeat" count as verified. The purchase is consumed, the
        // stored order is cleared and, when a key exists, SUCCESS is recorded.
        if (StringUtils.equals(content, "success") || StringUtils.equals(content, "error_repeat")) {
            // 服务器验证支付成功，进行消费
            consumePurchase(purchase);
            // 清空本地的订单号【仅清除当前账户的，不影响其他账户】
            this.store.setLastOrderParam(this.userId, this.deviceId, "");
            if (!StringUtils.isEmpty(productIdKey)) {
                this.store.setGooglePaySubscrber(this.userId, this.deviceId, productIdKey, PAYLOAD_STATUS_SUCCESS);
            }
        } else {
            Logger3.d("PwGoogleHelper verifyPayload 2 content is not success, set PAYLOAD_STATUS_FAILED");
            // Without a key, nothing is recorded, so the next pass sees UNKNOWN again.
            if (!StringUtils.isEmpty(productIdKey))
                this.store.setGooglePaySubscrber(this.userId, this.deviceId, productIdKey, PAYLOAD_STATUS_FAILED);
        }
    }

    public void consumePurchase(Purchase purchase) {
        // Turns consumeAsync into a blocking call for the verification thread.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = (billingResult, s) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Logger3.d("PwGoogleHelper ConsumeResponseListener onConsumeResponse OK");
            } else {
                Logger3.d("PwGoogleHelper ConsumeResponseListener onConsumeResponse: " + billingResult.getResponseCode());
            }
            countDownLatch.countDown();
            countDownLatch.countDown();
        };

        billingClient.consumeAsync(consumeParams, listener);
        try {
            // Waits with no timeout until the consume listener runs.
            countDownLatch.await();
        } catch (Exception e) {
            Logger3.d("PwGoogleHelper sendConsumeToGoogle Exception: " + e);
        }
    }

    /**
     * 处理购买
     */
    public final void handlePurchases() {
        // An empty list does nothing, and the web page is not navigated.
        if (CollectUtil.isListEmpty(this.purchaseList)) {
            Logger3.d("PwGoogleHelper handlePurchases - purchaseList is null");
            return;
        }

        for (Purchase purchase : this.purchaseList) {
            // Only PURCHASED items are acknowledged, asynchronously, and the outcome is only
            // logged. Every purchase in the list is still passed to verifyPayload below, whatever
            // its state.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // 用户购买成功

                // 检查是否需要确认
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // 确认成功
                            Logger3.d("PwGoogleHelper handlePurchases acknowledgePurchase OK");
                        }
                    });
                }
            }
        }
        // 处理多个purchase
        Logger3.d("PwGoogleHelper handlePurchases purchaseList ThreadExeUtil");
        PwGoogleHelper finalThis = this;
        // Verification does network and consume waits, so it runs in the background rather than on
        // the caller's thread.
        ThreadExecUtil.executeBackground("handlePurchases", () -> {
            if (finalThis.util != null) {
                finalThis.util.showProgressDialog();
            }
            Logger3.d("PwGoogleHelper ThreadExeUtil DialogProgressModal.getInstance().postShow");
            for (Purchase purchase : finalThis.purchaseList) {
                finalThis.verifyPayload(purchase);
            }

            // After every purchase has been verified, the progress indicator is closed and the
            // page navigated on the main looper.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                if (finalThis.util != null) {
                    finalThis.util.closeProgressDialog();
                }
                // Posts billingParam to webUrl, which payGoogleWithUrl may have replaced with the
                // pay-result page.
                finalThis.jumpBillingWeb(finalThis.billingParam);
            });
        });
    }

    /**
     * 查询用户购买过的商品。
     */
    public final void queryPurchases() {
        // 使用谷歌接口查询。
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();

        PwGoogleHelper finalThis = this;
        // 查询 一次性购买
        this.billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> {
            Logger3.d("PwGoogleHelper Query purchases INAPP result: " + billingResult + " purchases: " + purchases);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                finalThis.purchaseList.clear();
                finalThis.purchaseList.addAll(purchases);

                // 检查是否有活动的购买
                if (!purchases.isEmpty()) {
                    finalThis.handlePurchases();
                } else {
                    Logger3.d("PwGoogleHelper User has no active SUBS purchases.");
                }
            } else {
                Logger3.w("PwGoogleHelper Query purchases INAPP failed: ");
            }
        });

        // 查询 自动续费的订阅
        params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
        // Subscriptions are queried separately, because QueryPurchasesParams takes a single
        // product type.
        this.billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> {
            Logger3.d("PwGoogleHelper Query purchases SUBS result: " + billingResult + " purchases: " + purchases);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                finalThis.purchaseList.clear();
                finalThis.purchaseList.addAll(purchases);

                // 检查是否有活动的订阅
                if (!purchases.isEmpty()) {
                    finalThis.handlePurchases();
                } else {
                    Logger3.d("PwGoogleHelper User has no active SUBS purchases.");
                }
            } else {
                Logger3.w("PwGoogleHelper Query purchases SUBS failed: ");
            }
        });
    }
}
