/*
 * Runs one background worker that takes a device through server-side binding for a bind key: it
 * polls the native layer for the device uuid, queries the bind state once, asks the web server
 * whether the device may be paired, then fetches the device id and adds the device. startBind and
 * stopBind share one lazily created instance under a static lock. Results reach the caller only
 * through PwSdk's native callback: event 200 when pairing is refused, and event 203 with the
 * device id when the add succeeds.
 */
package com.pw.sdk.android.bind;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calviza.lib_common_base.base.net.PwHttpClient;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.PwHttpUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.un.componentax.utils.AppContext;

import app.convert.JsonUtil;

import app.check.TextUtil;

import net.zennora.ConnectivityUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 绑定，对应JNI的绑定
 */
public class BindByServer {
    private static final String TAG = "BindByServer";
    /**
     * Guards creation and clearing of the shared instance and serialises every start and stop, so
     * mRunnable is only swapped while this lock is held.
     */
    private static final Object sLock = new Object();
    private static volatile BindByServer sBindByServer;
    private volatile String mBindKey;
    /**
     * Current worker, or null after stop. An exited worker is dropped from here at once, though
     * its thread may still be finishing a pass.
     */
    private volatile BindRunnable mRunnable;

    /**
     * The flags are volatile because exit() and isThreadEnd() are called from the thread running
     * startBind or stopBind while bind() runs on the background thread.
     */
    public class BindRunnable implements Runnable {
        private String currentBindingKey;
        private volatile boolean mThreadExit;
        private volatile boolean mThreadEnd;

        public BindRunnable(String currentBindingKey) {
            this.currentBindingKey = currentBindingKey;
        }

        /**
         * Stages live in local variables and each pass does one stage. The loop leaves only on
         * exit(), refusal or a successful add; failed lookups and failed adds are retried with no
         * limit.
         */
        private void bind(String bindKey) {
            LogUtil.info(TAG + ":bind(" + bindKey + ") start." + hashKey());
            Context context = AppContext.getAppContext();
            String uuid = null;
            int state = 0;//0表示下一步绑定，1表示下一步看可不可绑定
            boolean canBind = false;//true表示可绑定
            while (!mThreadExit) {
                boolean hasNet = ConnectivityUtils.hasInternetAccessQuiet(context);
                LogUtil.info(TAG + ":NetConnectUtil.checkHasValidNet " + hasNet);
                // While the uuid is unknown, an empty lookup sleeps 1000 + 500 ms, so retries come
                // every 1.5 s; once the uuid is found there is still a 500 ms pause before the
                // next stage.
                if (TextUtils.isEmpty(uuid)) {
                    uuid = PwNativeApi.nGetSSID(bindKey);
                    if (TextUtils.isEmpty(uuid)) {
                        sleep(1000L);
                    }
                    sleep(500L);
                    continue;
                }
                LogUtil.info("BindByServer[bind ipc]BindByServer uuid=" + uuid);
                // The bind-state result is only logged and state moves to 1 regardless, so this
                // native call is made once per worker.
                if (state == 0) {
                    long res = PwNativeApi.nBindState(uuid);
                    LogUtil.info("BindByServer[bind ipc]end PwNativeApi.nBindState uuid=" + uuid + ", res=" + res);
                    sleep(500L);
                    state = 1;
                    continue;
                }
                //在state>0的时候查看是否可以绑定
                if (!canBind) {
                    // canBind is never reset, so the ownership check runs at most once. A refusal
                    // is reported before the exit flag is checked again, so a worker exited during
                    // the request can still send event 200.
                    boolean bind = checkDevBelongByUuid(uuid);
                    canBind = bind;
                    if (!canBind) {
                        LogUtil.info("BindByServer[bind ipc]Device[" + uuid + "] has been refused to pair");
                        //通知外面
                        PwSdk.getCbNative().onEvent(200);
                        break;
                    } else {
                        //能绑定
                        sleep(500L);
                    }
                } else {
                    //能绑定
                    int deviceId = PwNativeApi.nGetDeviceId(uuid);
                    LogUtil.info("BindByServer[bind ipc]PwNativeApi.nGetDeviceId deviceId=" + deviceId);
                    // A negative id means the native lookup has none yet; wait 1 s and ask again
                    // on the next pass.
                    if (deviceId < 0) {
                        //获取失败就继续
                        sleep(1000L);
                    } else {
                        LogUtil.info("BindByServer[bind ipc]begin bind device by server");
                        ResponseBase response = PwNativeApi.nAddDevice(uuid, "123456", uuid);
                        LogUtil.info("BindByServer[bind ipc]begin bind device by server result=" + response.isSuc());
                        // A failed add goes straight to the next pass with no pause, fetching the
                        // device id again before retrying.
                        if (!response.isSuc()) {
                            //绑定失败就继续
                        } else {
                            //绑定成功通知外面
                            PwSdk.getCbNative().onEvent(203, deviceId);
                            break;
                        }
                    }
                }
            }
            // Set on every exit from the loop, so start() can see that this worker is finished and
            // launch a fresh one even for the same key.
            mThreadEnd = true;
            LogUtil.info(TAG + ":bind(" + bindKey + ") end.@" + hashKey());
        }

        private String hashKey() {
            return Integer.toHexString(hashCode());
        }

        public void exit() {
            mThreadExit = true;
            LogUtil.info(TAG + ":exit." + mThreadExit + ".@" + hashKey());
        }

        public String getBindKey() {
            return currentBindingKey;
        }

        public boolean isThreadEnd() {
            return mThreadEnd;
        }

        @Override
        public void run() {
            LogUtil.info(TAG + ":bind(" + currentBindingKey + ") run.@" + hashKey());
            // exit() can arrive before the executor runs this runnable; the bind is then skipped
            // and the worker is marked ended.
            if (mThreadExit) {
                mThreadEnd = true;
                return;
            }
            mThreadEnd = false;
            bind(currentBindingKey);
        }
    }

    /**
     * An interrupt only cuts the pause short and is logged; the loop stops only through the
     * mThreadExit flag, checked at the top of each pass.
     */
    private void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Logger3.exception("sleep exception in startBind");
            e.printStackTrace();
        }
    }

    /**
     * Example: while a worker for key A runs, start(A) keeps it and returns true; start(B), or
     * start(A) after A's worker ended, exits it and starts a new thread named BIND_ plus the key.
     * An empty key returns false and changes nothing.
     */
    private boolean start(String bindKey) {
        LogUtil.info(TAG + ":start() key=" + bindKey + ".id=" + this);
        if (TextUtils.isEmpty(bindKey)) {
            return false;
        }
        mBindKey = bindKey;//开始绑定一个新的key时赋值
        //不一样或者不在运行，就要重启线程
        if (mRunnable != null && (!TextUtils.equals(bindKey, mRunnable.getBindKey()) || mRunnable.isThreadEnd())) {
            LogUtil.info(TAG + ":start() run end=" + mRunnable.isThreadEnd());
            // exit() only sets a flag, so the old thread finishes its current pass while the new
            // worker starts at once.
            mRunnable.exit();
            mRunnable = null;
        }
        //开始一个
        if (mRunnable == null) {
            mRunnable = new BindRunnable(bindKey);
            //开始一个新线程
            ThreadExecUtil.executeBackground("BIND_" + bindKey, mRunnable);
        }
        return true;
    }

    /**
     * 开启绑定，需要填入绑定key
     *
     * @param bindKey 绑定key
     * @return 是否绑定开始。true = 已经开始绑定
     */
    @Keep
    public static boolean startBind(String bindKey) {
        LogUtil.info(TAG + "->startBind() called. bindKey = [" + bindKey + "]");
        synchronized (sLock) {
            if (sBindByServer == null) {
                sBindByServer = new BindByServer();
            }
            return sBindByServer.start(bindKey);
        }
    }

    private boolean stop() {
        LogUtil.info(TAG + ":stop() key=" + mBindKey + ".id=" + this);
        mBindKey = null;
        if (mRunnable != null) {
            mRunnable.exit();
            LogUtil.info(TAG + ":stop() run end=" + mRunnable.isThreadEnd());
            mRunnable = null;
        }
        return true;
    }

    /**
     * 关闭绑定
     *
     * @return true=已经停止绑定。
     */
    @Keep
    public static boolean stopBind() {
        LogUtil.info(TAG + "->stopBind() called.");
        // Returns false when nothing was started or stopBind already ran; otherwise the instance
        // is discarded, so the next startBind builds a new one.
        synchronized (sLock) {
            if (sBindByServer == null) {
                return false;
            }
            boolean res = sBindByServer.stop();
            sBindByServer = null;
            return res;
        }
    }

    /**
     * Posts a form with the uuid as mac, the partner key as prefix and a freshly generated request
     * key. An IOException is only printed, and the still-null response is passed on to
     * getResponseStrBody.
     */
    public boolean checkDevBelongByUuid(String uuid) {
        String USER_CHECK_AUTH_WITH_JUMP = "https://%s/Client/CheckAppAuthWithJump";
        String hostWebIp = AppClient.getInstance().getLoginRegionWebServerIp();
        String url = String.format(USER_CHECK_AUTH_WITH_JUMP, hostWebIp);
        String key = PwHttpUtil.generateRequestKey();
        String cmd = String.format("mac=%s&prefix=%s&key=%s", uuid, AppClient.getInstance().getConfPartnerKey(), key);
        Request request = PwHttpClient.getPostRequest(url, RequestBody.create(PwHttpClient.getFormMediaType(), cmd));
        Response response = null;
        try {
            response = PwHttpClient.getInstance().getHttpClient().newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String responseBody = PwHttpClient.getResponseStrBody(response);
        LogUtil.info("BindByServer[bind ipc]checkDevBelongByUuid response string is " + responseBody);
        JSONObject jsonObject = JsonUtil.parseJsonObject(responseBody);
        if (jsonObject == null) {
            LogUtil.info("BindByServer[bind ipc]checkDevBelongByUuid result json is null");
            //不关心结果了，返回true，就去获取device id然后绑定去了
            return true;
        }
        LogUtil.info("[bind ipc]checkDevBelongByUuid result json = " + jsonObject);
        String result = jsonObject.optString("result");
        // Only a result equal to unmatched, in any case, refuses pairing: {"result":"UNMATCHED"}
        // gives false, while {"result":"ok"} or a missing result field gives true.
        return !TextUtil.isEqualIgnoreCase(result, "unmatched");
    }

    public String getBindKey() {
        return mBindKey;
    }
}
