/*
 * Holds the state of one device-binding session and runs the background polling that talks to a
 * camera over its access point. The screens store the chosen bind type, QR data, Wi-Fi choice and
 * device records here through setters. Two worker threads, started and stopped under one lock,
 * repeat the same cycle until they get an answer or are stopped: open an SDK connection, find the
 * gateway, connect, query. Results go out through LiveData fields. When the ViewModel is cleared,
 * the threads are stopped off the main thread, and a bind that never reached setBindSuccess is
 * reported to the server as an encrypted failure log.
 */
package com.calviza.app.lib.play.vm;

import app.log2.AppLog;

import gateway.GatewayResolver;

import logfile.LogFileHelper;

import mask.PasswordMasker;

import region.RegionHelper;

import workflow.WorkFlowEvent;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;

import com.blankj.utilcode.util.GsonUtils;
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.crypto.EncryptUtil;
import com.pw.sdk.android.crypto.ShaUtil;
import com.pw.sdk.android.ext.biz.BizFlowBind;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppLogEventUtil;
import com.pw.sdk.pwsdkmodel.jni.NormalJniData;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.jni.bind.PwIpcBindingInfo;
import com.pw.sdk.pwsdkmodel.model.Pw4GBindDevice;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;
import com.pw.sdk.pwsdkmodel.model.PwBindApDeviceAck;
import com.pw.sdk.pwsdkmodel.model.PwBindApDeviceRespBody2;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.pw.sdk.pwsdkmodel.model.PwSearchedDevice;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.pwsdkmodel.web.bind.BindLog;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lives for one binding session; onCleared is where failure reporting and the SDK connection
 * teardown happen, so state set here is read again at the very end.
 */
public class VmBind extends AndroidViewModel {

    private static final String TAG = "VmBind";

    private String brandCode;

    // 绑定类型
    public static final int STATE_BIND_TYPE_UNDEFINE = -1;
    /**
     * Bind-type values checked by isApAuto (QR and WIRE_QR) and isApManual (MANUAL); clearBindType
     * resets to UNDEFINE.
     */
    public static final int STATE_BIND_TYPE_QR = 0;
    public static final int STATE_BIND_TYPE_MANUAL = 1;
    public static final int STATE_BIND_TYPE_WIRE_QR = 2;
    public static final int STATE_BIND_TYPE_LAN = 3;

    // 是否手动操作条件
    public static final int STATE_MANUAL_CONFIRM = -1;
    public static final int STATE_MANUAL_ENABLE = 0;


    //二维码信息
    private PwModQrInfo qrInfo;
    /**
     * Network the device should join; setApWifiInfo logs only its SSID and a masked password.
     */
    private PwModApWifi apWifiInfo;
    //绑定流程当前步骤
    public LiveDataSetDirect<WorkFlowEvent> workFlowBind = new LiveDataSetDirect<>();
    private PwBindApDevice apDeviceInfo;
    /**
     * Starts at the int default 0, which equals STATE_BIND_TYPE_QR, until setBindType or
     * clearBindType changes it.
     */
    private int bindType;

    /**
     * Posted by GetDeviceInfoThread only when the device-type query returns result 0 or 1;
     * observers get the raw response.
     */
    public final LiveDataSetDirect<PwDeviceConnectResp> liveDataApGetDeviceInfo = new LiveDataSetDirect<>();
    /**
     * Guards creation, stopping and replacement of both polling threads, so at most one of each
     * kind is tracked at a time.
     */
    private final Object mObjLock = new Object();
    private GetDeviceInfoThread mGetDeviceTypeThread;

    /**
     * When set, handleBindEnd uses it ahead of mCopyApDeviceInfo, comparing its ssid and psw
     * against what the device reports.
     */
    private ParamBind mParamBind;
    /**
     * Fallback source of the MAC for the failure report when no bind parameters were set; that
     * path always uses error code 2.
     */
    private PwBindApDevice mCopyApDeviceInfo;
    /**
     * AP bind reply whose body2 network data handleBindEnd compares with mParamBind to detect
     * error 3201.
     */
    private PwBindApDeviceAck mApBindResp;

    /**
     * 绑定成功的设备ID，0 表示未绑定成功
     */
    private int mBoundDeviceId;
    /**
     * 局域网绑定设备
     */
    PwSearchedDevice wireDeviceInfo;

    /**
     * 局域网绑定密钥
     */
    private String mLanBindKey;

    /**
     * 4G 设备绑定信息
     */
    Pw4GBindDevice pw4GBindDevice;


    /**
     * Latest binding info read from the device; null at session end makes handleBindEnd start from
     * error code 3.
     */
    private PwIpcBindingInfo mIpcBindingInfo;
    private final BindEventHelperV2 mBindEventHelperV2;
    private GetBindingInfoThread mGetBindingInfoThread;

    /**
     * 是否抓取设备绑定日志
     */
    private boolean loadIpcBindLog = false;

    private boolean manualChooseAp;

    //尝试连接ap的次数
    private int tryConnectionTimes;
    /**
     * The list inside is changed in place by addWifiInfo and sortAndPost, so observers can see the
     * same instance change.
     */
    public LiveDataSetDirect<List<PwModApWifi>> liveDataApWifi = new LiveDataSetDirect<>();

    private int deviceType;

    /**
     * Chooses the first workflow step. Domestic region posts event 1. Otherwise event 30 is posted
     * if the region is overseas or the current user has the per-user select-country flag set, and
     * event 1 if not.
     */
    public VmBind(@NonNull Application application) {
        super(application);
        //是否抓日志监听
        loadIpcBindLog = GlobalBuildConfig.support_get_ipc_bind_log;
        mBindEventHelperV2 = new BindEventHelperV2(application);
        int userId = AppClient.getInstance().getUserId();
        if(RegionHelper.getInstance().isDomestic()){
            workFlowBind.postValue(new WorkFlowEvent(1));
        }else {
            boolean bindSelectCountry = BizSpConfig.isBindSelectCountry(application,userId);
            if (RegionHelper.getInstance().isOverseasRegion() || bindSelectCountry){
                workFlowBind.postValue(new WorkFlowEvent(30));
            }else {
                workFlowBind.postValue(new WorkFlowEvent(1));
            }
        }
        BizFlowBind.uploadBindFailLog(application);
        AppLogEventUtil.checkUploadBindEvent(application);
    }

    public BindEventHelperV2 bindEventHelperV2() {
        return mBindEventHelperV2;
    }

    public void setIpcBindingInfo(PwIpcBindingInfo ipcBindingInfo) {
        this.mIpcBindingInfo = ipcBindingInfo;
    }


    /**
     * 开始检测设备的类型
     */
    @WorkerThread
    public void startGetDeviceType() {
        // Stops and joins any earlier thread before starting a new one, so two loops never drive
        // the shared SDK connection at once. join blocks until the old loop exits (up to about one
        // 50 ms sleep slice plus any SDK call in progress), which is why this is a worker-thread
        // method.
        synchronized (mObjLock) {
            if (mGetDeviceTypeThread != null) {
                mGetDeviceTypeThread.stopThread();
                try {
                    mGetDeviceTypeThread.join();
                } catch (InterruptedException e) {
                    AppLog.warn("[VmBind]startGetDeviceType() stop the old exception=[" + e + "]", e);
                }
                // The old reference is dropped even if join was interrupted, so the old thread may
                // still be running when the new one starts.
                mGetDeviceTypeThread = null;
            }
            // The needPing argument is not stored or read by the thread's constructor.
            mGetDeviceTypeThread = new GetDeviceInfoThread("VmBindGetDeviceInfo", false);
            mGetDeviceTypeThread.start();
            AppLog.info("[VmBind]startGetDeviceType() end.");
        }
    }

    /**
     * 停止获取设备信息
     */
    @WorkerThread
    public void stopGetDeviceType() {
        // Unlocked fast path for the common idle case; the null check is repeated inside the lock
        // in case another thread changes the field.
        if (mGetDeviceTypeThread == null) {
            AppLog.info("[VmBind]stopGetDeviceType() suc. thread is null.");
            return;
        }

        synchronized (mObjLock) {
            if (mGetDeviceTypeThread != null) {
                mGetDeviceTypeThread.stopThread();
                try {
                    mGetDeviceTypeThread.join();

                } catch (InterruptedException e) {
                    AppLog.warn("[VmBind]stopGetDeviceType() exception=[" + e + "]", e);
                }

                mGetDeviceTypeThread = null;
            }
        }
        AppLog.info("[VmBind]stopGetDeviceType() suc. thread exit.");
    }

    /**
     * 开始检测IPC设备的绑定信息，包括绑定失败错误码
     */
    public void startGetBindingInfo() {
        // Same replace-and-restart pattern as startGetDeviceType, but for the binding-info loop.
        // It also blocks the caller while the old thread is joined.
        synchronized (mObjLock) {
            if (mGetBindingInfoThread != null) {
                mGetBindingInfoThread.stopThread();
                try {
                    mGetBindingInfoThread.join();

                } catch (InterruptedException e) {
                    AppLog.error("[VmBind]startGetBindingInfo() stop the old exception=[" + e + "]", e);

                } finally {
                    // Logged in finally so the old thread's exit state is recorded even when join
                    // was interrupted; in that case it may still print false.
                    AppLog.info("[VmBind]startGetBindingInfo() the old exited=[" + mGetBindingInfoThread.isExited() + "]");
                }

                mGetBindingInfoThread = null;
            }

            mGetBindingInfoThread = new GetBindingInfoThread("GetBindingInfo");
            mGetBindingInfoThread.start();

            AppLog.info("[VmBind]startGetBindingInfo() suc.");
        }
    }

    /**
     * 停止检测IPC设备的绑定信息，停止后可以再启动检测的
     */
    public void stopGetBindingInfo() {
        synchronized (mObjLock) {
            if (mGetBindingInfoThread != null) {
                mGetBindingInfoThread.stopThread();
                try {
                    mGetBindingInfoThread.join();

                } catch (InterruptedException e) {
                    AppLog.error("[VmBind]stopGetBindingInfo() exception=[" + e + "]", e);

                } finally {
                    AppLog.info("[VmBind]stopGetBindingInfo() exited=[" + mGetBindingInfoThread.isExited() + "]");
                }

                mGetBindingInfoThread = null;
            }
        }
    }

    /**
     * 获取IPC设备的绑定信息。
     * <p>
     * 结果：
     * -1 - 获取失败，需要重试。
     * 0 - 获取成功，绑定状态正常。
     * 1 - 固件不支持。
     * 2 - 绑定异常。
     */
    private int getDeviceBindingInfo() {
        // Any response other than null, result 0 or result 1 maps to -1, meaning the caller should
        // reconnect and retry.
        final PwDeviceConnectResp resp = PwSdk.PwModuleBind.getDeviceBindingInfo();
        if (resp == null) {
            AppLog.warn("[VmBind]getDeviceBindingState() fail, resp is null.");
            return -1;
        }


        final int resultCode = resp.getResultCode();
        if (resultCode == 1) {
            AppLog.warn("[VmBind]getDeviceBindingInfo cancel, fw not support.");
            return 1;
        } else if (resultCode != 0) {
            AppLog.info("[VmBind]getDeviceBindingInfo fail, result=[" + resultCode + "].");
            return -1;
        }

        // Only reached with result 0, where the response is cast to binding info; it is stored for
        // handleBindEnd and passed to the event helper before the status is checked.
        final PwIpcBindingInfo info = (PwIpcBindingInfo) resp.getResponse();
        setIpcBindingInfo(info);
        bindEventHelperV2().onGetBindingInfo(info);

        final int status = info.getIpcBindingStatus();
        // Status 1 or 2 means the device reports a failed bind. The info is posted to
        // liveDataBindingInfo and 2 is returned, which ends the polling loop.
        if (status == 1 || status == 2) {
            AppLog.info("[VmBind]getDeviceBindingInfo bind fail, bindingInfo=[" + info + "].");
            bindEventHelperV2().onGetBindFailInfo(info);
            // 在这里发送绑定错误信息
            liveDataBindingInfo.postValue(info);

            return 2;

        }

        return 0;
    }

    /**
     * A non-zero id makes handleBindEnd return early, so no failure log is sent for a session that
     * succeeded.
     */
    public void setBindSuccess(int deviceId) {
        AppLog.info("[VmBind]setBindSuccess() deviceId = [" + deviceId + "]");
        mBoundDeviceId = deviceId;
    }


    /**
     * Polls the device for its binding state. Each failed step releases the connection and waits
     * before trying again: 500 ms after a failed createDeviceConnect, 1000 ms after an empty
     * gateway or a failed connect. Only results 1 and 2, or stopThread, end the loop.
     */
    private class GetBindingInfoThread extends Thread {
        private volatile boolean mStop = false;
        private volatile boolean mExited = false;

        public GetBindingInfoThread(@NonNull String name) {
            super(name);
        }

        @Override
        public void run() {
            super.run();
            executeInThread();

            // Set only after executeInThread returns, which includes the final releaseConnect, so
            // true means the SDK connection was already released.
            mExited = true;
        }

        private void executeInThread() {
            while (true) {
                if (mStop) {
                    break;
                }

                final int ret = PwSdk.PwModuleBind.createDeviceConnect();
                if (ret != 0) {
                    releaseConnect();
                    sleepWithCheck(500);
                    continue;
                }

                // A zero-length sleep used as a checkpoint, so a stop request is honoured between
                // SDK calls rather than only at the top of the loop.
                sleepWithCheck(0);
                if (mStop) {
                    break;
                }

                final String gateWay = getGateway();
                if (TextUtils.isEmpty(gateWay)) {
                    releaseConnect();
                    sleepWithCheck(1000);
                    continue;
                }

                sleepWithCheck(0);
                if (mStop) {
                    break;
                }

                if (PwSdk.PwModuleBind.connectDevice(gateWay) != 0) {
                    releaseConnect();
                    sleepWithCheck(1000);
                    continue;
                }

                sleepWithCheck(0);
                if (mStop) {
                    break;
                }

                // A result of 0 (normal status) or -1 does not end the loop. It falls through to
                // reconnect and poll again after 1000 ms, so a normal status keeps being rechecked
                // until stopped.
                final int result = getDeviceBindingInfo();
                if (result == 2 || result == 1) {
                    // 2 - 绑定异常。
                    // 1 - 固件不支持。
                    // 不需要再连接设备获取绑定状态了。
                    break;
                }

                // 需要重新连接
                releaseConnect();
                sleepWithCheck(1000);
            }

            // mStop is set so the thread reads as stopped even when it left through a result. The
            // connection is released on every exit path.
            mStop = true;
            releaseConnect();
        }

        /**
         * 线程停止，可以通过此方法停止线程，指定stopThread()时，可以快速停止线程。
         */
        public void stopThread() {
            AppLog.info("[VmBind]stopThread() called");
            mStop = true;
        }

        /**
         * 判断线程是否已退出。
         *
         * @return 是否已退出。
         */
        public boolean isExited() {
            return mExited;
        }

        /**
         * 休眠。
         * <p>
         * 如果在等待中要停止，指定stopThread()时，可以快速响应停止。
         *
         * @param resendTime 休眠时长。
         */
        private void sleepWithCheck(long resendTime) {
            // Sleeps in 50 ms slices and checks mStop before each one, so a stop takes effect
            // within about one slice. Example: 1000 gives times = 20; the loop runs while times is
            // at least 0, so 21 slices, about 1050 ms. 500 gives 11 slices, about 550 ms. Values
            // under 50 sleep once, and negative values are clamped to 0.
            if (mStop) {
                ThreadExeUtil.sleep(0);
                return;
            }

            final long sleep = Math.max(resendTime, 0);
            if (sleep < 50L) {
                ThreadExeUtil.sleep(sleep);
                return;
            }

            long times = sleep / 50L;
            while (!mStop) {
                if (times < 0) {
                    break;
                }

                ThreadExeUtil.sleep(50L);
                --times;
            }
        }
    }

    /**
     * Same connect-and-retry cycle as GetBindingInfoThread, but after connecting it asks for the
     * device type. Result 0 or 1 is posted to liveDataApGetDeviceInfo and ends the loop; a null
     * response or any other result retries after 1000 ms.
     */
    private class GetDeviceInfoThread extends Thread {
        private volatile boolean mStop = false;
        private volatile boolean mExited = false;

        public GetDeviceInfoThread(@NonNull String name, boolean needPing) {
            super(name);
        }

        @Override
        public void run() {
            super.run();
            executeInThread();

            mExited = true;
        }

        private void executeInThread() {
            while (true) {
                if (mStop) {
                    break;
                }

                final int ret = PwSdk.PwModuleBind.createDeviceConnect();
                if (ret != 0) {
                    releaseConnect();
                    sleepWithCheck(500);
                    continue;
                }

                sleepWithCheck(0);
                if (mStop) {
                    break;
                }

                final String gateWay = getGateway();
                if (TextUtils.isEmpty(gateWay)) {
                    releaseConnect();
                    sleepWithCheck(1000);
                    continue;
                }

                sleepWithCheck(0);
                if (mStop) {
                    break;
                }

                if (PwSdk.PwModuleBind.connectDevice(gateWay) != 0) {
                    releaseConnect();
                    sleepWithCheck(1000);
                    continue;
                }

                sleepWithCheck(0);
                if (mStop) {
                    break;
                }

                // Called after every successful connect, so it can fire more than once if the type
                // query fails and the loop reconnects.
                bindEventHelperV2().onConnectedAp();

                final PwDeviceConnectResp resp = PwSdk.PwModuleBind.getDeviceType();
                // A null response is treated as -1, so it goes to the retry path instead of being
                // posted.
                final int resultCode = resp == null ? -1 : resp.getResultCode();
                if (resultCode == 0) {
                    bindEventHelperV2().onGetApDeviceInfo(resp);
                    liveDataApGetDeviceInfo.postValue(resp);
                    break;

                } else if (resultCode == 1) {
                    bindEventHelperV2().onGetApDeviceInfo(resp);
                    liveDataApGetDeviceInfo.postValue(resp);
                    break;
                }

                releaseConnect();
                sleepWithCheck(1000);
            }

            mStop = true;
            releaseConnect();
        }

        /**
         * 线程停止，可以通过此方法停止线程，指定stopThread()时，可以快速停止线程。
         */
        public void stopThread() {
            AppLog.info("[VmBind]stopThread() called");
            mStop = true;
        }

        /**
         * 判断线程是否已退出。
         *
         * @return 是否已退出。
         */
        public boolean isExited() {
            return mExited;
        }

        /**
         * 休眠。
         * <p>
         * 如果在等待中要停止，指定stopThread()时，可以快速响应停止。
         *
         * @param resendTime 休眠时长。
         */
        private void sleepWithCheck(long resendTime) {
            if (mStop) {
                ThreadExeUtil.sleep(0);
                return;
            }

            final long sleep = Math.max(resendTime, 0);
            if (sleep < 50L) {
                ThreadExeUtil.sleep(sleep);
                return;
            }

            long times = sleep / 50L;
            while (!mStop) {
                if (times < 0) {
                    break;
                }

                ThreadExeUtil.sleep(50L);
                --times;
            }
        }
    }


    public int getBindType() {
        return bindType;
    }

    public void setBindType(int entry) {
        this.bindType = entry;
    }

    /**
     * Resets to -1 so that isApAuto and isApManual both return false until a new type is set.
     */
    public void clearBindType() {
        this.bindType = STATE_BIND_TYPE_UNDEFINE;
    }


    public PwModApWifi getApWifiInfo() {
        return apWifiInfo;
    }

    public void setApWifiInfo(PwModApWifi apWifiInfo) {
        // The password is masked before logging; the object itself is stored unchanged.
        AppLog.info("[VmBind]setApWifiInfo:" + (apWifiInfo == null ? "null" : "[" + apWifiInfo.getSsid() + "," + PasswordMasker.mask(apWifiInfo.getPsw()) + "]"));
        this.apWifiInfo = apWifiInfo;
    }

    public PwBindApDevice getApDeviceInfo() {
        return apDeviceInfo;
    }

    public void setApDeviceInfo(PwBindApDevice deviceInfo) {
        this.apDeviceInfo = deviceInfo;
    }

    public boolean haveQr() {
        return qrInfo != null;
    }

    public PwModQrInfo getQrInfo() {
        return qrInfo;
    }

    public void setQrInfo(PwModQrInfo qrInfo) {
        this.qrInfo = qrInfo;
    }

    public void clearQr() {
        this.qrInfo = null;
    }

    public void setPw4GBindDevice(Pw4GBindDevice pw4GBindDev) {
        this.pw4GBindDevice = pw4GBindDev;
    }

    /**
     * Never returns null: a resolver exception or a null result becomes the empty string. Callers
     * use TextUtils.isEmpty on it to decide to retry or fail.
     */
    @NonNull
    public String getGateway() {
        String ret = null;
        try {
            final GatewayResolver resolver = new GatewayResolver(getApplication());
            ret = resolver.resolve();

        } catch (Exception e) {
            AppLog.error("[VmBind]getGateway() exception=" + e, e);
        }

        if (ret == null) {
            AppLog.warn("[VmBind]getGateway() is null to empty.");
            ret = "";
        }

        return ret;
    }

    /**
     * 设置设备的绑定区域：用户名、服务器区域代码及本地语言
     *
     * @return 是否成功
     */
    public boolean setBindAreaSync(String uuid) {
        // Empty or null uuid returns false without an SDK call. Otherwise the SDK receives the
        // user name, the code of the connected server and the default locale language (for example
        // "en"). Its boolean result is returned as is.
        if (TextUtils.isEmpty(uuid)) {
            AppLog.error("[VmBind]setBindAreaSync() fail. mac=[" + uuid + "] is empty.");
            return false;
        }

        final AppClient client = AppClient.getInstance();
        final String username = client.getUserName();
        final String areaCode = client.getSdkConnectedServerCode();
        final String lang = Locale.getDefault().getLanguage();
        final boolean result = PwSdk.PwModuleBind.setDeviceBindArea(uuid, username, areaCode, lang);
        AppLog.info("[VmBind][bind]setDeviceBindArea()" +
                " uuid=[" + uuid + "]," +
                " areaCode=[" + areaCode + "]," +
                " lang=[" + lang + "]," +
                " result=[" + result + "].");
        return result;
    }

    /**
     * Wired-QR binding counts as automatic AP binding alongside plain QR.
     */
    public boolean isApAuto() {
        return getBindType() == STATE_BIND_TYPE_QR || getBindType() == STATE_BIND_TYPE_WIRE_QR;
    }

    public boolean isApManual() {
        return getBindType() == STATE_BIND_TYPE_MANUAL;
    }

    public PwSearchedDevice getWireDeviceInfo() {
        return wireDeviceInfo;
    }

    public void setWireDeviceInfo(PwSearchedDevice wireDeviceInfo) {
        this.wireDeviceInfo = wireDeviceInfo;
    }

    public void setLanBindKey(String lanBindKey) {
        // Only a masked form of the key is logged.
        AppLog.info("[VmBind]setLanBindKey() lanBindKey = [" + (lanBindKey == null ? "null" : PasswordMasker.mask(lanBindKey)) + "]");
        this.mLanBindKey = lanBindKey;
    }

    public void setBindDataParam(ParamBind param) {
        this.mParamBind = param;
    }

    public void setCopyBindDevice(PwBindApDevice info) {
        AppLog.info("[VmBind]setCopyBindDevice() info = [" + info + "]");
        this.mCopyApDeviceInfo = info;
    }

    public void setApBindResp(PwBindApDeviceAck apBindResp) {
        this.mApBindResp = apBindResp;
    }

    public String getLanBindKey() {
        return mLanBindKey;
    }

    public Pw4GBindDevice getPw4GBindDevice() {
        return pw4GBindDevice;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
        AppLog.info("[VmBind]setBrandCode:" + brandCode);
    }


    public String getBrandCode() {
        return brandCode;
    }

    public void setManualChooseAp(boolean manualChooseAp) {
        this.manualChooseAp = manualChooseAp;
    }

    public boolean isManualChooseAp() {
        return manualChooseAp;
    }

    public int getTryConnectionTimes() {
        return tryConnectionTimes;
    }


    /**
     * Retry counter kept for callers; it is reset and incremented only through these methods, and
     * nothing here reads it.
     */
    public void initTryConnectionTimes() {
        this.tryConnectionTimes = 0;
    }

    public void addTryConnectionTimes() {
        this.tryConnectionTimes++;
    }

    @Override
    protected void onCleared() {
        // Stopping the threads joins them and can block, so it runs on the global executor.
        // handleBindEnd and handleBindFail run right away on the calling thread and may finish
        // before the threads have stopped.
        super.onCleared();
        AppLog.info("[VmBind]onCleared().");

        ThreadExeUtil.execGlobal("VmBindClear", new Runnable() {
            @Override
            public void run() {
                stopGetDeviceType();
                stopGetBindingInfo();
                // After both threads are stopped the connection is released again, covering any
                // connection opened outside the polling threads.
                PwSdk.PwModuleBind.disconnectDevice();
                PwSdk.PwModuleBind.destroyDeviceConnect();
            }
        });

        handleBindEnd();
        mBindEventHelperV2.handleBindFail();
    }

    /**
     * Disconnects before destroying, the reverse of the createDeviceConnect-then-connectDevice
     * order used by every caller.
     */
    private void releaseConnect() {
        PwSdk.PwModuleBind.disconnectDevice();
        PwSdk.PwModuleBind.destroyDeviceConnect();
    }

    /**
     * Picks a failure code when the session ends without a bound device. With mParamBind set, the
     * start value is 3 if no binding info was read, 3101 if the device's ssid or key differs from
     * the parameters, 3102 or 3103 for status 1 or 2, and 3100 otherwise. With only
     * mCopyApDeviceInfo the code is 2. With neither, or a null MAC, nothing is sent.
     */
    private void handleBindEnd() {
        AppLog.info("[VmBind]handleBindEnd() bindedDev=[" + mBoundDeviceId + "].");
        if (mBoundDeviceId != 0) {
            // 绑定成功了。
            return;
        }

        int errCode = 0;
        String mac = "";
        BindLog bindLog = null;
        final String email = AppClient.getInstance().getUserServerName();

        if (mParamBind != null) {
            mac = mParamBind.deviceMac;
            if (mac == null) {
                // 参数错误了
                return;
            }

            // The parameters, AP reply and binding info are serialised into the BindLog that
            // becomes the encrypted extInfo.
            final String bindParam = GsonUtils.toJson(mParamBind);
            final String apBindResp = GsonUtils.toJson(mApBindResp);
            final String ipcBindingInfo = GsonUtils.toJson(mIpcBindingInfo);

            bindLog = new BindLog(System.currentTimeMillis(), bindParam, apBindResp, ipcBindingInfo);
            bindLog.setApBindResp(apBindResp);

            if (mIpcBindingInfo == null) {
                errCode = 3;

            } else if (!TextUtils.equals(mParamBind.ssid, mIpcBindingInfo.getSsid())
                    || !TextUtils.equals(mParamBind.psw, mIpcBindingInfo.getSsidKey())) {
                // 设备收到的网络信息与绑定参数不一致
                errCode = 3101;

            } else {
                final int status = mIpcBindingInfo.getIpcBindingStatus();

                if (status == 1) {
                    errCode = 3102;

                } else if (status == 2) {
                    errCode = 3103;

                } else {
                    errCode = 3100;
                }
            }
            // Only the no-info (3) and no-explicit-failure (3100) cases are refined. Example:
            // parameters with ssid "A" but an AP reply body2 with ssid "B" turns 3100 into 3201.
            // 3101, 3102 and 3103 are kept.
            if (errCode == 3 || errCode == 3100) {
                // AP 绑定应答中的网络信息与绑定参数不一致
                if (mApBindResp != null && mApBindResp.getBody2() != null) {
                    final PwBindApDeviceRespBody2 body = mApBindResp.getBody2();
                    if (!TextUtils.equals(mParamBind.ssid, body.getSsid())
                            || !TextUtils.equals(mParamBind.psw, body.getSsidKey())) {
                        errCode = 3201;
                    }
                }
            }

            sendBindFailLog(errCode, email, mac, bindLog);

        } else if (mCopyApDeviceInfo != null) {
            mac = mCopyApDeviceInfo.getMacId();
            if (mac == null) {
                // 参数错误了
                return;
            }

            // This branch builds its log from mParamBind, which is null here, and mApBindResp,
            // without binding info.
            errCode = 2;
            bindLog = new BindLog(System.currentTimeMillis(),
                    GsonUtils.toJson(mParamBind),
                    GsonUtils.toJson(mApBindResp));

            sendBindFailLog(errCode, email, mac, bindLog);
        }
    }

    /**
     * Derives a per-user, per-device key: sha256 of the email, then sha256 of that digest joined
     * with the MAC. When the digest is longer than 40 characters, characters 3 through 34 (32
     * characters) are the encryption key. If the log, a digest or that length is missing, the
     * report is sent without extInfo.
     */
    private void sendBindFailLog(int errCode, String email, String mac, BindLog bindLog) {
        final String serverUuid = ShaUtil.sha256(email);
        String secretKey = null;
        if (serverUuid != null) {
            secretKey = ShaUtil.sha256(serverUuid + mac);
        }

        String extInfo = null;
        if (bindLog != null && secretKey != null && secretKey.length() > 40) {
            // 取摘要中的一段作为加密密钥
            extInfo = EncryptUtil.encrypt(GsonUtils.toJson(bindLog), secretKey.substring(3, 35));
        }

        // bindType is always 1 in the report, whatever the bindType field holds.
        final String info = newBindFailLog(errCode, 1, mac, extInfo);
        sendBindLogAsync(mac, info);
    }

    /**
     * 上报服务器检查结果
     */
    public void sendCheckServerResultAsync(String serverCode, String bindInfo) {
        // Posts to the same endpoint as sendBindLogAsync, but on the given server code and without
        // deviceUuid or appCode. A failed response is only logged, not saved.
        final String bindLogUrl = AppClient.getInstance().getWebGatewayServerIp(serverCode) + "/customer-service/bussiness/tbindlog";
        final JSONObject json = new JSONObject();
        final AppClient client = AppClient.getInstance();
        // A JSONException is logged and the request is still sent with whatever fields were added
        // before it.
        try {
            json.put("bindInfo", bindInfo);
            json.put("serverCode", serverCode);
            json.put("userAccount", client.getUserServerName());
            json.put("userId", client.getUserId());

        } catch (JSONException e) {
            AppLog.jsonError("[VmBind]sendCheckServerResultAsync() JSONException.", e);
        }

        final String body = json.toString();
        final RequestBody requestBody = RequestBody.create(PwHttpClient.getJsonMediaType(), body);
        AppLog.info("[VmBind]sendCheckServerResultAsync requet: url = ["
                + bindLogUrl + "], body = [" + body + "]");

        final Request request = PwHttpClient.getPostRequest(bindLogUrl, requestBody);
        PwHttpClient.getInstance().enqueueRequestPost(request, new ICallback<Response>() {
            @Override
            public void onCallback(Response response, int resultCode, String msg, Object data) {
                final String strResp = PwHttpClient.getResponseStrBody(response);
                AppLog.info("[VmBind]sendCheckServerResultAsync response: url = ["
                        + bindLogUrl + "], code = [" + resultCode + "], resp = [" + strResp + "]");
            }
        });
    }

    /**
     * 异步上报绑定日志，失败时保存待后续上报
     */
    public void sendBindLogAsync(String deviceUuid, String bindInfo) {
        // A null payload is dropped; the server code and account come from the current login.
        if (bindInfo == null) {
            AppLog.info("[VmBind]sendBindLogAsync() info must not null.");
            return;
        }

        final String serverCode = AppClient.getInstance().getLoginServerCode();
        final String bindLogUrl = AppClient.getInstance().getWebGatewayServerIp(serverCode) + "/customer-service/bussiness/tbindlog";
        final JSONObject json = new JSONObject();
        final AppClient client = AppClient.getInstance();
        try {
            json.put("bindInfo", bindInfo);
            json.put("serverCode", serverCode);
            json.put("deviceUuid", deviceUuid);
            json.put("userAccount", client.getUserServerName());
            json.put("userId", client.getUserId());
            json.put("appCode", GlobalBuildConfig.SDK_APP_CODE);

        } catch (JSONException e) {
            AppLog.jsonError("[VmBind]sendBindLogAsync() JSONException.", e);
        }

        final String body = json.toString();
        final RequestBody requestBody = RequestBody.create(PwHttpClient.getJsonMediaType(), body);
        AppLog.info("[VmBind]sendBindLogAsync request: url = ["
                + bindLogUrl + "], body = [" + body + "]");

        final Request request = PwHttpClient.getPostRequest(bindLogUrl, requestBody);
        PwHttpClient.getInstance().enqueueRequestPost(request, new ICallback<Response>() {
            @Override
            public void onCallback(Response response, int resultCode, String msg, Object data) {
                final String strResp = PwHttpClient.getResponseStrBody(response);
                AppLog.info("[VmBind]sendBindLogAsync response: url = ["
                        + bindLogUrl + "], code = [" + resultCode + "], resp = [" + strResp + "]");

                // A non-zero result code saves the exact request body in BizSpConfig, so it can be
                // resent later instead of being lost.
                if (resultCode != 0) {
                    BizSpConfig.setBindFailLog(getApplication(), body);
                }
            }
        });
    }

    /**
     * 构建绑定失败日志
     */
    public String newBindFailLog(int errCode, int bindType, String mac, String extInfo) {
        // Example: errCode 3102, bindType 1, mac m and no extInfo give
        // {"stateCode":3102,"bindType":1,"mac":"m"}; extInfo is added only when non-null.
        final JSONObject json = new JSONObject();
        try {
            json.put("stateCode", errCode);
            json.put("bindType", bindType);
            json.put("mac", mac);
            if (extInfo != null) {
                json.put("extInfo", extInfo);
            }

        } catch (JSONException e) {
            AppLog.jsonError("[VmBind]newBindFailLog() bindType = [" + bindType + "], mac = [" + mac + "] create fail", e);
        }

        return json.toString();
    }

    public boolean isLoadIpcBindLog() {
        return loadIpcBindLog;
    }

    /**
     * 存储设备绑定日志
     */
    public void storeDeviceBindLogAsync(PwDeviceConnectResp resp, PwBindApDevice bindDevice) {
        // Only a non-null response with result 0 and a non-null device are stored; the file writes
        // and preference update run on the global executor.
        if (resp == null) {
            AppLog.info("[VmBind]storeDeviceBindLogAsync() fail, resp is null.");
            return;
        }

        final int resultCode = resp.getResultCode();
        if (resultCode != 0) {
            AppLog.info("[VmBind]storeDeviceBindLogAsync() fail, resultCode=[" + resultCode + "] no ok.");
            return;
        }

        if (bindDevice == null) {
            AppLog.info("[VmBind]storeDeviceBindLogAsync() fail, bindDevice is null.");
            return;
        }

        ThreadExeUtil.execGlobal("StoreIpcBindLog", new Runnable() {
            @Override
            public void run() {
                // A header line with the device MAC and IPC type comes first, then the raw text,
                // only when the response is NormalJniData.
                writeIpcBindLog("bindDeviceMac=" + bindDevice.getMacId() + "===========DeviceParam=" + bindDevice.getIpcType() + "\n");
                if (resp.getResponse() instanceof NormalJniData) {
                    NormalJniData data = ((NormalJniData) resp.getResponse());
                    String info = data.getStringValue();
                    writeIpcBindLog(info);
                }
                // Records which MAC and IPC type the stored log belongs to.
                BizSpConfig.setIpcBindMacLog(getApplication(), bindDevice.getMacId(), bindDevice.getIpcType());
                AppLog.info("[VmBind]storeDeviceBindLogAsync() suc.");
            }
        });
    }

    /**
     * Opens the log file in append mode for each call and closes it in finally. An I/O error is
     * only printed, so the caller gets no failure signal.
     */
    public void writeIpcBindLog(String content) {
        final String logFile = LogFileHelper.getLogFilePath(getApplication());
        try {
            final FileWriter fileWriter = new FileWriter(logFile, true);
            try {
                fileWriter.write(content);
                fileWriter.flush();
            } finally {
                fileWriter.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted by getDeviceBindingInfo when the device reports binding status 1 or 2.
     */
    public final LiveDataSetDirect<PwIpcBindingInfo> liveDataBindingInfo = new LiveDataSetDirect<>();

    public List<PwModApWifi> getWifiList() {
        return liveDataApWifi.getValue();
    }

    /**
     * A null entry is ignored. A new list is posted only when none exists. Later additions change
     * the current list without posting, so observers are notified by sortAndPost.
     */
    public void addWifiInfo(PwModApWifi info) {
        if (info == null) {
            AppLog.info("[VmBind]addWifiInfo: info is null.");
            return;
        }
        List<PwModApWifi> list = liveDataApWifi.getValue();
        if (list == null) {
            AppLog.info("[VmBind]addWifiInfo: list is null. create new instance.");
            list = new ArrayList<>();
            liveDataApWifi.postValue(list);
        }

        list.add(info);
    }

    public void clearWifiList() {
        liveDataApWifi.postValue(new ArrayList<>());
    }

    /**
     * Sorts in place by signal strength, strongest first, then reposts the same list. Example:
     * RSSI -40 and -70 give compare(-70, -40) = -40 - (-70) = 30, so -40 comes first.
     */
    public void sortAndPost() {
        final List<PwModApWifi> apList = liveDataApWifi.getValue();
        if (apList == null) {
            return;
        }
        // 按信号强度从强到弱排序
        Collections.sort(apList, new Comparator<PwModApWifi>() {
            @Override
            public int compare(PwModApWifi o1, PwModApWifi o2) {
                final int st1 = o1.getRssi();
                final int st2 = o2.getRssi();
                return (st2 - st1);
            }
        });
        liveDataApWifi.postValueDirect();
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }


    /**
     * One synchronous attempt with no retry, for a blocking caller thread. The createDeviceConnect
     * result is not checked; a missing device, an empty gateway or a failed connect returns null.
     * On success the log is stored asynchronously, and the connection is released before the
     * response is returned.
     */
    public PwDeviceConnectResp getDeviceBindLog(PwBindApDevice bindDevice) {
        if (bindDevice == null) {
            AppLog.warn("[VmBind]getDeviceBindLog fail, getBindLog bindDevice = null.");
            return null;
        }

        final String gateWay = getGateway();
        if (TextUtils.isEmpty(gateWay)) {
            AppLog.warn("[VmBind]getDeviceBindLog fail, getBindLog gateway=[" + gateWay + "] empty.");
            return null;
        }
        AppLog.info("[VmBind]getDeviceBindLog getBindLog gateway=[" + gateWay + "].");

        PwSdk.PwModuleBind.createDeviceConnect();
        final int ret = PwSdk.PwModuleBind.connectDevice(gateWay);
        if (ret != 0) {
            releaseConnect();

            AppLog.info("[VmBind]getDeviceBindLog fail, getBindLog connect [" + gateWay + "] result=[" + ret + "].");
            return null;
        }

        final PwDeviceConnectResp bindLog = PwSdk.PwModuleBind.getDeviceBindLog();
        storeDeviceBindLogAsync(bindLog, bindDevice);

        releaseConnect();
        return bindLog;
    }


}
