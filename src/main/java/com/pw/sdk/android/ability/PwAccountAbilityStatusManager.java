/*
 * Fetches per-user ability status lists from the server and caches them in a concurrent map keyed
 * by user id, and posts ability trial records to a gateway endpoint, all through one lazily
 * created singleton. getAccountAbilityOrder always goes to the server and refreshes the cache when
 * the data is usable, while getAccountAbilityOrderWithCache answers from the map first and falls
 * back to that call. setAbilityTrial builds its URL from AppClient's login server code and posts
 * JSON synchronously through the shared OkHttp client. clearInstance marks the current instance
 * cleared and drops it, so the next getIns builds a new one with an empty cache.
 */
package com.pw.sdk.android.ability;

import app.log2.AppLog;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.calviza.web.wisdomtree.entity.AbilityAccountTrial;
import app.calviza.web.wisdomtree.entity.AbilityStatus;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calviza.lib_common_base.base.net.PwHttpClient;
import com.calviza.lib_common_base.base.net.ZhiHuiShuServerRequest;
import com.pw.sdk.android.init.AppClient;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * [智能产品]账号能力状态
 *
 */
public class PwAccountAbilityStatusManager {
    private static final String TAG = "PwAccountAbilityStatusManager";

    private static volatile PwAccountAbilityStatusManager sInstance;

    /**
     * Double-checked lazy creation: the volatile field lets other threads see a fully built
     * instance, and the lock runs only while it is still null.
     */
    public static PwAccountAbilityStatusManager getIns() {
        if (sInstance == null) {
            synchronized (PwAccountAbilityStatusManager.class) {
                if (sInstance == null) {
                    sInstance = new PwAccountAbilityStatusManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * After this, getIns returns a new instance with an empty cache, but callers still holding the
     * old reference keep using its map.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (PwAccountAbilityStatusManager.class) {
                if (sInstance != null) {
                    sInstance.onCleared();
                    sInstance = null;
                }
            }
        }
    }

    /**
     * An entry for a user id exists only after a server response whose data was reported
     * available, and the entry is replaced on each later successful fetch.
     */
    private final ConcurrentHashMap<Integer, List<AbilityStatus>> mAbilityStateMap = new ConcurrentHashMap<>();
    private final String hashHexStr;
    private volatile boolean mCleared;

    private PwAccountAbilityStatusManager() {
        // The hex identity hash tags this instance's log lines, so successive singletons created
        // after clearInstance can be told apart.
        hashHexStr = Integer.toHexString(hashCode());
        AppLog.info("[PwAccountAbilityStatusManager]PwAbilityManager() newInstance@" + hashHexStr);
        mCleared = false;
    }

    /**
     * Uses elapsedRealtime, which is monotonic, so the logged durations are not affected by
     * wall-clock changes.
     */
    private long speedTime(long startElapsedTime) {
        return SystemClock.elapsedRealtime() - startElapsedTime;
    }


    /**
     * Blocks on the network. A failed fetch leaves any older cached list untouched and returns the
     * failed wrapper to the caller unchanged.
     */
    @NonNull
    @WorkerThread
    public PwNetDataBase<List<AbilityStatus>> getAccountAbilityOrder(int userId) {
        PwNetDataBase<List<AbilityStatus>> result = ZhiHuiShuServerRequest.getAccountAbilityOrderFromServer(userId);
        if (result.isDataAvailable()) {
            mAbilityStateMap.put(userId, result.getData());
        }
        return result;
    }


    /**
     * 使用缓存数据获取用户能力状态
     *
     * @return null 没有数据 or 查询失败
     */
    @Nullable
    public List<AbilityStatus> getAccountAbilityOrderWithCache(int userId) {
        List<AbilityStatus> result = mAbilityStateMap.get(userId);
        if (result != null) {
            return result;
        }
        // On a cache miss this makes the same blocking server call as getAccountAbilityOrder, so
        // it must not run on the main thread either.
        PwNetDataBase<List<AbilityStatus>> serverData = getAccountAbilityOrder(userId);
        if (serverData.isDataAvailable()) {
            mAbilityStateMap.put(userId, serverData.getData());
        }
        // Reading back from the map yields null when the fetch gave no usable data, because
        // nothing was stored for this id.
        return mAbilityStateMap.get(userId);
    }

    /**
     * Only the first call flips the flag. Later calls just log the current value and return.
     */
    public void onCleared() {
        AppLog.info("[PwAccountAbilityStatusManager]onCleared() instance@" + hashHexStr + ", cleared=[" + mCleared + "].");
        if (mCleared) {
            return;
        }
        mCleared = true;
    }


    /**
     * @return code
     */
    public int setAbilityTrial(AbilityAccountTrial trial) {
        // Returns -1 for a null trial, a transport error, a non-200 status or a body that cannot
        // be parsed. Otherwise it returns the code field of the server's JSON envelope.
        if (trial == null) {
            AppLog.info("[PwAccountAbilityStatusManager]setAbilityTrial() fail, entity = [" + trial + "]");
            return -1;
        }
        final long startElapsedTime = SystemClock.elapsedRealtime();

        // init
        String loginServerCode = AppClient.getInstance().getLoginServerCode();
        // The gateway base address is looked up from the current login server code, so the login
        // server code must already be set before this is called.
        String urlEnhance2 = AppClient.getInstance().getWebGatewayServerIp(loginServerCode);
        String url = urlEnhance2 + "/gateway/ability-mall/bussiness/tabilityaccounttrial";

        String param = GsonUtils.toJson(trial, AbilityAccountTrial.class);
        Request request = PwHttpClient.getPostRequest(url, RequestBody.create(PwHttpClient.getJsonMediaType(), param));

        OkHttpClient httpClient = PwHttpClient.getInstance().getHttpClient();
        Response response;
        try {
            // execute() runs synchronously on the calling thread. An IOException becomes a null
            // response and is reported as -1 below.
            response = httpClient.newCall(request).execute();
        } catch (IOException e) {
            AppLog.logException("[PwAccountAbilityStatusManager]setAbilityTrial() request execute error, url=[" + url + "], param=[" + param + "].", e);
            response = null;
        }
        if (response == null) {
            AppLog.info("[PwAccountAbilityStatusManager]setAbilityTrial() fail, url=[" + url + "], param=[" + param + "]"
                    + ", spend=[" + speedTime(startElapsedTime) + "ms]."
            );
            return -1;
        }

        final int code = response.code();
        // The body is read before the status check so that the failure log below can include it.
        final String responseStrBody = PwHttpClient.getResponseStrBody(response);
        if (code != 200) {
            AppLog.info("[PwAccountAbilityStatusManager]setAbilityTrial() fail"
                    + ", url=[" + url + "]"
                    + ", param=[" + param + "]"
                    + ", code=[" + code + "]"
                    + ", body=[" + responseStrBody + "]"
                    + ", spend=[" + speedTime(startElapsedTime) + "ms]."
            );
            return -1;
        }
        // The anonymous TypeToken subclass keeps the generic type PwNetDataBase<Object> at runtime
        // for Gson. Only the envelope's code is used afterwards.
        Type type = new TypeToken<PwNetDataBase<Object>>() {
        }.getType();
        PwNetDataBase<Object> result;
        try {
            // Malformed JSON throws JsonSyntaxException, which is logged and treated like a null
            // result.
            result = GsonUtils.fromJson(responseStrBody, type);
        } catch (JsonSyntaxException e) {
            AppLog.error("[PwAccountAbilityStatusManager]setAbilityTrial() parse body error. body=[" + responseStrBody + "].", e);
            result = null;
        }
        if (result == null) {
            AppLog.info("[PwAccountAbilityStatusManager]setAbilityTrial() fail, body invalid"
                    + ". url=[" + url + "]"
                    + ", param=[" + param + "]"
                    + ", code=[" + code + "]"
                    + ", body=[" + responseStrBody + "]"
                    + ", spend=[" + speedTime(startElapsedTime) + "ms]."
            );
            return -1;
        }
        final int codeFromServer = result.getCode();
        AppLog.info("[PwAccountAbilityStatusManager]setAbilityTrial() finish, return=[" + codeFromServer + "]"
                + ", url=[" + url + "]"
                + ", param=[" + param + "]"
                + ", code=[" + code + "]"
                + ", body=[" + responseStrBody + "]"
                + ", spend=[" + speedTime(startElapsedTime) + "ms]."
        );
        // The server's business code is passed through unchanged, even when the HTTP call itself
        // returned 200.
        return codeFromServer;
    }
}
