/*
 * Fetches per-account ability status lists from the web gateway over HTTP and caches them by
 * account id in one lazily created singleton. getAccountAbilityOrderWithCache reads the concurrent
 * map first and, on a miss, calls getAccountAbilityOrder, which runs the blocking server request
 * and stores the list only when the result reports available data. The server request turns
 * transport failures, empty bodies, non-200 statuses and parse errors into a result object with an
 * error code instead of throwing. clearInstance marks the current instance cleared and drops it,
 * so the next getInstance builds a fresh instance with an empty cache.
 */
package com.pw.sdk.android.ability;

import app.log2.AppLog;

import collection.CollectionUtil;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import com.pw.sdk.core.web.ability.AbilityStatus;
import com.pw.sdk.core.web.ability.AbilityStatusParam;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 能力管理类
 *
 */
public class PwAbilityManager {

    private static final String TAG = "PwAbilityManager";

    /**
     * Keyed by tabId; holds only lists from results whose isDataAvailable was true, and no shown
     * method removes entries, so they live until the instance is discarded.
     */
    private final ConcurrentHashMap<Integer, List<AbilityStatus>> mAbilityStateMap = new ConcurrentHashMap<>();

    /**
     * 单例
     */
    private static volatile PwAbilityManager sInstance;
    /**
     * 是否已经清理
     */
    private volatile boolean mCleared;
    /**
     * 当前对象的hash
     */
    private final String hashHexStr;

    /**
     * 构造函数
     */
    private PwAbilityManager() {
        super();
        // The hex identity hash tags log lines so an instance created after clearInstance can be
        // told apart from the one it replaced.
        hashHexStr = Integer.toHexString(this.hashCode());
        AppLog.info("[" + TAG + "]PwAbilityManager() newInstance@" + hashHexStr);
        this.mCleared = false;
    }

    /**
     * 清空实例
     */
    public static void clearInstance() {
        // Double-checked locking: the volatile field lets the unlocked check skip the lock, and
        // the second check stops two racing callers from clearing twice.
        if (sInstance != null) {
            synchronized (PwAbilityManager.class) {
                if (sInstance != null) {
                    sInstance.onCleared();
                    // The next getInstance call builds a new manager whose cache starts empty.
                    sInstance = null;
                }
            }
        }
    }

    /**
     * 从服务器获取指定账号能力订单，同步方法。
     *
     * @param tabId 账号id
     * @return 账号能力订单列表
     */
    @NonNull
    @WorkerThread
    private PwNetDataBase<List<AbilityStatus>> getAccountAbilityOrderFromServer(int tabId) {
        long starTime = SystemClock.elapsedRealtime();
        // The gateway address depends on the server code of the current login, so the same tabId
        // can hit different hosts after a change of login server.
        String serverCode = AppClient.getInstance().getLoginServerCode();
        String webGatewayIP = AppClient.getInstance().getWebGatewayServerIp(serverCode);
        String serverApi = "/ability-mall/bussiness/tabilitydevicestatus/queryAbilityStatus";

        String apiUrl = webGatewayIP + serverApi;

        AbilityStatusParam p = new AbilityStatusParam(tabId);
        String sp = GsonUtils.toJson(p, AbilityStatusParam.class);
        Request request = PwHttpClient.getPostRequest(apiUrl,
                RequestBody.create(PwHttpClient.getJsonMediaType(), sp));
        final PwNetDataBase<List<AbilityStatus>> resultData = new PwNetDataBase<>();
        // Code -1 marks every early return below: no response, empty body or non-200 status.
        resultData.setCode(-1);

        Response response = null;
        try {
            response = PwHttpClient.getInstance().getHttpClient()
                    .newCall(request)
                    .execute();
        } catch (IOException e) {
            AppLog.error("[" + TAG + "]getAccountAbilityOrderFromServer() call execute err. "
                    + "userId=[" + tabId + "]", e);
        }

        if (response == null) {
            AppLog.info("[" + TAG + "]getAccountAbilityOrderFromServer() fail, response is null."
                    + " userId=[" + tabId + "], spend=[" + speedTime(starTime) + "ms].");
            return resultData;
        }

        final int responseCode = response.code();
        // The body is read before the status check so that a failed response's body can still be
        // logged.
        final String responseStrBody = PwHttpClient.getResponseStrBody(response);
        if (TextUtils.isEmpty(responseStrBody)) {
            AppLog.info("[" + TAG + "]getAccountAbilityOrderFromServer() fail, responseBody is empty."
                    + " userId=[" + tabId + "], body=[" + responseStrBody + "]"
                    + ", spend=[" + speedTime(starTime) + "ms].");
            return resultData;
        }
        if (responseCode != 200) {
            AppLog.info("[" + TAG + "]getAccountAbilityOrderFromServer() fail"
                    + ", responseCode=[" + responseCode + "]."
                    + " userId=[" + tabId + "], body=[" + responseStrBody + "]"
                    + ", spend=[" + speedTime(starTime) + "ms].");
            return resultData;
        }

        // The date pattern must match the server's date strings; a mismatch surfaces as
        // JsonSyntaxException and ends up in the parse-failure branch.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        // The anonymous TypeToken subclass keeps the full generic type so Gson builds
        // AbilityStatus objects inside the list rather than untyped maps.
        Type dataType = new TypeToken<PwNetDataBase<List<AbilityStatus>>>() {
        }.getType();
        PwNetDataBase<List<AbilityStatus>> nData = null;
        try {
            nData = GsonUtils.fromJson(gson, responseStrBody, dataType);
            if (nData.data == null) {
                // A missing data field becomes an empty list, so callers that get a parsed result
                // can iterate it without a null check.
                nData.data = new ArrayList<>();
            }
        } catch (JsonSyntaxException e) {
            AppLog.error("[" + TAG + "]getAccountAbilityOrderFromServer() parse body err"
                    + ", body=[" + responseStrBody + "]"
                    + ", spend=[" + speedTime(starTime) + "ms].", e);
        }

        if (nData == null) { // 数据解析失败
            // Code 1 separates a body that could not be parsed from the transport failures that
            // keep -1.
            resultData.code = 1;
            resultData.msg = "parse data fail";
            AppLog.info("[" + TAG + "]getAccountAbilityOrderFromServer() suc, parse data fail."
                    + " userId=[" + tabId + "], body=[" + responseStrBody + "]"
                    + ", spend=[" + speedTime(starTime) + "ms].");
            return resultData;
        }

        AppLog.info("[" + TAG + "]getAccountAbilityOrderFromServer() suc, "
                + "userId=[" + tabId + "], body=[" + responseStrBody + "]"
                + ", data size=[" + CollectionUtil.size(nData.getData()) + "]"
                + ", spend=[" + speedTime(starTime) + "ms].");
        // The parsed object is returned as is, so its code and msg are whatever the server sent.
        return nData;
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static PwAbilityManager getInstance() {
        if (sInstance == null) {
            synchronized (PwAbilityManager.class) {
                if (sInstance == null) {
                    sInstance = new PwAbilityManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * elapsedRealtime is monotonic, so the logged durations are not skewed by wall-clock changes.
     */
    private long speedTime(long startTime) {
        return SystemClock.elapsedRealtime() - startTime;
    }

    /**
     * 从服务器获取指定账号能力订单，同步方法。
     *
     * @param tabId 账号id
     * @return 账号能力订单列表
     */
    @NonNull
    @WorkerThread
    public PwNetDataBase<List<AbilityStatus>> getAccountAbilityOrder(int tabId) {
        PwNetDataBase<List<AbilityStatus>> pwNetDataBase = getAccountAbilityOrderFromServer(tabId);
        // A failed fetch leaves any previously cached list for this tabId untouched.
        if (pwNetDataBase.isDataAvailable()) {
            mAbilityStateMap.put(tabId, pwNetDataBase.data);
        }
        return pwNetDataBase;
    }


    /**
     * 从缓存+服务器获取指定账号能力订单，同步方法。<br/>
     * 优先从缓存里获取，如果缓存没有数据，从服务器获取。
     *
     * @param tabId 账号id
     * @return 账号能力订单列表
     */
    @Nullable
    public List<AbilityStatus> getAccountAbilityOrderWithCache(int tabId) {
        // A cached list is returned with no expiry; only getAccountAbilityOrder replaces it with
        // fresher data.
        List<AbilityStatus> lAbilityStatus = mAbilityStateMap.get(tabId);
        if (lAbilityStatus != null) {
            return lAbilityStatus;
        }

        // On a miss this runs the blocking network request on the calling thread.
        final PwNetDataBase<List<AbilityStatus>> resultData = getAccountAbilityOrder(tabId);
        if (resultData.isDataAvailable()) {
            mAbilityStateMap.put(tabId, resultData.getData());
        }
        // Returns null when the fetch did not yield available data and nothing was cached before.
        return mAbilityStateMap.get(tabId);
    }

    protected void onCleared() {
        AppLog.info("[" + TAG + "]onCleared() instance@" + hashHexStr + ", cleared=[" + mCleared + "].");
        // Repeated calls only log; the flag is set once per instance.
        if (mCleared) {
            return;
        }
        mCleared = true;
    }
}
