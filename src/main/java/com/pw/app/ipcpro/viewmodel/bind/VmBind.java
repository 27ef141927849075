/*
 * Holds the state of the device-binding screens and drives the background work behind them.
 * Callers store the chosen protocol, flow, QR, Wi-Fi and device details through setters, and page
 * changes are posted as integer state codes on workFlowBind. Two polling threads share one lock
 * and feed device info and binding status back through LiveData. One polls the camera through its
 * access point using the SDK; the other polls over Bluetooth GATT. Static helpers turn Bluetooth
 * scan results into ModBleDevice entries. When the model is cleared with no bound device id, a
 * fail log is encrypted and posted to the gateway server.
 */
package com.pw.app.ipcpro.viewmodel.bind;

import app.log.LogUtil;

import app.log2.Logger3;

import app.device.HashUtil;

import app.play.InitializedStateHolder;

import threading.ThreadExecUtil;

import app.playback.event.OpenBluetoothEvent;

import app.country.StoragePathUtil;

import app.device.CryptoUtil;

import app.util.collection.ListUtils;

import app.log.LogMasker;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.calviza.util.callback.ICallback;

import com.blankj.utilcode.util.GsonUtils;
import com.calviza.lib_common_base.base.biz.PayloadCipher;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.model.ModBleDevice;
import com.calviza.lib_common_base.base.net.PwHttpClient;
import com.pw.app.ipcpro.biz.BizFlowBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ble.PwBleManager;
import com.pw.sdk.android.ddb.DdbManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.util.commonutil.AppLogEventUtil;
import com.pw.sdk.android.util.commonutil.BluetoothLeUtil;
import com.pw.sdk.pwsdkmodel.jni.NormalJniData;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.jni.bind.PwIpcBindingInfo;
import com.pw.sdk.pwsdkmodel.model.Pw4GBindDevice;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;
import com.pw.sdk.pwsdkmodel.model.PwBindApDeviceAck;
import com.pw.sdk.pwsdkmodel.model.PwBindApDeviceRespBody2;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.pw.sdk.pwsdkmodel.model.PwSearchedDevice;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.pwsdkmodel.util.DeviceDataUtil;
import com.pw.sdk.pwsdkmodel.web.bind.BindLog;
import com.un.utila.net.NetUtil;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.io.FileWriter;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import no.nordicsemi.android.ble.livedata.state.ConnectionState;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends AndroidViewModel so getApplication() supplies the context used for permission checks,
 * network lookups, preferences and the bind log file path.
 */
public class VmBind extends AndroidViewModel {
    private static final String TAG = "VmBind";

    /**
     * Page-state channel: values posted here are InitializedStateHolder codes. Examples are 1 for
     * the QR page and 55 to ask for Bluetooth, plus 56 and 30 posted from initData and
     * setupDefaultData.
     */
    public final LiveDataSetDirect<InitializedStateHolder> workFlowBind = new LiveDataSetDirect<>();
    /**
     * Receives one event per Bluetooth enable result from onEnableBtResultEvent, each stamped with
     * the time it arrived.
     */
    public final LiveDataSetDirect<OpenBluetoothEvent> liveDataEnableBtResult = new LiveDataSetDirect<>();

    /**
     * Filled only by GetDeviceInfoThread, once getDeviceType answers with result code 0 or 1.
     */
    public final LiveDataSetDirect<PwDeviceConnectResp> liveDataApGetDeviceInfo = new LiveDataSetDirect<>();
    /**
     * Posted by getDeviceBindingInfo only for terminal failures that must be shown. These are
     * failures reported through the extension, or legacy failures for a low-power device.
     */
    public final LiveDataSetDirect<BindingManager.UpdateResult> liveDataBindingInfo = new LiveDataSetDirect<>();
    /**
     * Wi-Fi list for the page; clearWifiList posts an empty list here rather than null.
     */
    public final LiveDataSetDirect<List<PwModApWifi>> liveDataApWifi = new LiveDataSetDirect<>();

    /**
     * Protocol codes are the plain values 1 to 5. They are compared by equality in
     * getDeviceBindingInfo and GetBindingInfoThread.
     */
    public static final int BIND_PROTOCOL_AP = 1;// Wi-Fi绑定
    public static final int BIND_PROTOCOL_WIRE_WAN = 2;// 有线绑定外网
    public static final int BIND_PROTOCOL_WIRE_LAN = 3;// 有线绑定内网
    public static final int BIND_PROTOCOL_4G = 4;// 4G绑定
    public static final int BIND_PROTOCOL_BLE = 5;// 蓝牙绑定

    public static final String INTENT_BLE_DEVICE = "ble_device";

    // workflow states posted to workFlowBind (PresenterBind swaps the page for each)
    public static final int STATE_EXIT = 0;
    public static final int STATE_QR = 1;
    public static final int STATE_OPEN_BLUETOOTH = 55;

    /**
     * Starts as AP and is read by callers through getBindProtocol. The polling thread takes its
     * protocol as a constructor argument instead of reading this field.
     */
    @BindProtocol
    private int mBindProtocol = BIND_PROTOCOL_AP;

    private boolean mBindFlowComplete;// 是否完成绑定流程
    /**
     * Stays 0 until setBindSuccess stores the bound id. handleBindEnd treats 0 as a failed bind
     * and builds a fail log.
     */
    private int mBoundDeviceId;
    @Nullable
    private String mBindDeviceMac;
    private PwModQrInfo qrInfo;
    private PwModApWifi apWifiInfo;
    private PwBindApDevice apDeviceInfo;
    private ModBleDevice mParamBleDevice;
    private BluetoothDevice mBtDevice;
    /**
     * Bind request parameters. When set with a deviceMac, handleBindEnd compares its ssid and psw
     * with what the camera and the AP reply report.
     */
    private ParamBind mParamBind;
    /**
     * AP bind reply; handleBindEnd compares the ssid and key in its body2 against the request and
     * serializes the reply into the fail log.
     */
    private PwBindApDeviceAck mApBindResp;
    /**
     * Fallback source of the MAC for the fail log, used only when no ParamBind was stored.
     */
    private PwBindApDevice mCopyApDeviceInfo;
    private String mLanBindKey;

    private int mBindCategory = 0;
    @BindFlow   // app端流程
    private int mBindFlow = 0;
    /**
     * Tracks binding-info replies across polls and decides which are terminal. resetBindingState
     * restarts it for a new uuid.
     */
    private final BindingManager mBindingManager = new BindingManager();
    /**
     * Last binding info read from the camera. It is serialized into the fail log and picks that
     * log's state code.
     */
    private PwIpcBindingInfo mIpcBindingInfo;

    /**
     * Copied from GlobalBuildConfig.pushEnabled in the constructor and only exposed through
     * isLoadIpcBindLog.
     */
    private boolean loadIpcBindLog = false;

    // 设备支持的绑定协议
    private int mDeviceSupportProtocol = 0;

    @Nullable
    private LiveData<ConnectionState> mLiveBleConnectState;
    private String brandCode;
    private boolean manualChooseAp;

    PwSearchedDevice wireDeviceInfo;
    Pw4GBindDevice pw4GBindDevice;

    private final BindEventHelperV2 mBindEventHelperV2;
    private int deviceType;
    /**
     * Connection attempt counter kept for callers. It is raised by addTryConnectionTimes and reset
     * by initTryConnectionTimes.
     */
    private int tryConnectionTimes;

    private GetDeviceInfoThread mGetDeviceTypeThread;
    /**
     * Single lock guarding both thread references. Starting or stopping either poller waits while
     * another holder of the lock is joining a thread.
     */
    private final Object mObjLock = new Object();
    private GetBindingInfoThread mGetBindingInfoThread;

    public VmBind(@NonNull Application application) {
        super(application);
        loadIpcBindLog = GlobalBuildConfig.pushEnabled;
        // The event helper is created and set up before anything else, so every later step can
        // report to it, including the fail report in onCleared.
        mBindEventHelperV2 = new BindEventHelperV2(application);
        mBindEventHelperV2.setupEvent();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        Logger3.info("[VmBind]onCleared().");
        // Stopping the pollers joins their threads and the SDK teardown may block, so this part
        // runs on a background thread. The threads also release their own connection on exit.
        ThreadExecUtil.executeBackground("VmBindClear", new Runnable() {
            @Override
            public void run() {
                stopGetDeviceType();
                stopGetBindingInfo();

                PwSdk.PwModuleBind.disconnectDevice();
                PwSdk.PwModuleBind.destroyDeviceConnect();
            }
        });
        // Bluetooth scanning and GATT are shut down on the calling thread, without waiting for the
        // background teardown.
        PwBleManager.getIns().stopScanBle();
        PwBleManager.getIns().disconnectGatt();
        // Sends a fail log only when no device id was recorded. The helper's handleBindFail is
        // called afterwards in every case.
        handleBindEnd();
        mBindEventHelperV2.handleBindFail();
    }

    public boolean isManualChooseAp() {
        return manualChooseAp;
    }

    public void setManualChooseAp(boolean manualChooseAp) {
        this.manualChooseAp = manualChooseAp;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getTryConnectionTimes() {
        return tryConnectionTimes;
    }

    public void addTryConnectionTimes() {
        this.tryConnectionTimes ++;
    }

    public void initTryConnectionTimes(){
        this.tryConnectionTimes = 0 ;
    }
    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
        Logger3.info("[VmBind]setBrandCode:" + brandCode);
    }

    public PwModQrInfo getQrInfo() {
        return qrInfo;
    }

    public void clearQr(){
        this.qrInfo = null;
    }
    public boolean haveQr() {
        return this.qrInfo != null;
    }

    public void setQrInfo(PwModQrInfo qrInfo) {
        this.qrInfo = qrInfo;
    }

    public void clearWifiList() {
        liveDataApWifi.postValue(new ArrayList<>());
    }

    public void setPw4GBindDevice(Pw4GBindDevice pw4GBindDevice) {
        this.pw4GBindDevice = pw4GBindDevice;
    }

    public void setWireDeviceInfo(PwSearchedDevice wireDeviceInfo) {
        this.wireDeviceInfo = wireDeviceInfo;
    }

    public PwSearchedDevice getWireDeviceInfo() {
        return wireDeviceInfo;
    }

    public Pw4GBindDevice getPw4GBindDevice() {
        return pw4GBindDevice;
    }

    public int getBindProtocol() {
        return mBindProtocol;
    }

    /**
     * Values outside BindProtocol are not rejected here; only lint checks the annotation.
     */
    public void setBindProtocol(@BindProtocol int protocol) {
        this.mBindProtocol = protocol;
    }

    /**
     * Returns the gateway address of the current network. Exceptions and null both become an empty
     * string, so callers test with isEmpty rather than for null.
     */
    @NonNull
    public String getGateway() {
        String gateway = null;
        try {
            gateway = new NetUtil(getApplication()).getGateway();
        } catch (Exception e) {
            Logger3.errorWithTrace("[VmBind]getGateway() exception=" + e, e);
        }
        if (gateway == null) {
            Logger3.warn("[VmBind]getGateway() is null to empty.");
            gateway = "";
        }
        return gateway;
    }

    public boolean isLoadIpcBindLog() {
        return loadIpcBindLog;
    }

    public int getBindCategory() {
        return mBindCategory;
    }

    public void setBindCategory(int category) {
        Logger3.info("[VmBind]setBindCategory() value = [" + category + "]");
        mBindCategory = category;
    }

    public int getBindFlow() {
        return mBindFlow;
    }

    public void setBindFlow(int bindFlow) {
        Logger3.info("[VmBind]setBindFlow value=[" + bindFlow + "].");
        mBindFlow = bindFlow;
    }

    /**
     * The QR flow counts as automatic AP binding and the manual flow as manual AP binding; the BLE
     * quick flow is neither.
     */
    public boolean isApAuto() {
        return this.mBindFlow == BindFlow.FLOW_QR;
    }

    public boolean isApManual() {
        return this.mBindFlow == BindFlow.FLOW_MANUAL;
    }

    public ModBleDevice getParamBleDevice() {
        return mParamBleDevice;
    }

    public void setParamBleDevice(ModBleDevice data) {
        Logger3.info("[VmBind]setParamBleDevice() data=[" + data + "].");
        mParamBleDevice = data;
    }

    /**
     * Every bit of protocol must be set in the stored mask. With mask 0x5, protocol 0x4 gives 0x4
     * and returns true, while protocol 0x6 gives 0x4 and returns false.
     */
    public boolean isDeviceSupportProtocol(int protocol) {
        return (mDeviceSupportProtocol & protocol) == protocol;
    }

    /**
     * 设置：设备支持的绑定协议
     */
    public void setDeviceSupportProtocol(int protocol) {
        Logger3.info("[VmBind]setDeviceSupportProtocol() value=["
                + Integer.toHexString(protocol) + "]");
        mDeviceSupportProtocol = protocol;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBtDevice;
    }

    public boolean isBindFlowComplete() {
        return mBindFlowComplete;
    }

    public void setBindFlowComplete(boolean bindFlowComplete) {
        Logger3.info("[VmBind]setBindFlowComplete() bindFlowComplete=["
                + bindFlowComplete + "]");
        mBindFlowComplete = bindFlowComplete;
    }

    public String getLanBindKey() {
        return mLanBindKey;
    }

    public void setLanBindKey(String key) {
        // The key is masked in the log, as the Wi-Fi password is in setApWifiInfo.
        Logger3.info("[VmBind]setLanBindKey() lanBindKey = [" + LogMasker.maskString(key) + "]");
        mLanBindKey = key;
    }

    public PwBindApDevice getApDeviceInfo() {
        return apDeviceInfo;
    }

    public PwModApWifi getApWifiInfo() {
        return apWifiInfo;
    }

    public void setApWifiInfo(PwModApWifi apWifiInfo) {
        Logger3.info("[VmBind]setApWifiInfo:" +
                (apWifiInfo == null ? "null" : "["
                        + apWifiInfo.getSsid() + ","
                        + LogMasker.maskString(apWifiInfo.getPsw()) + "]"));
        this.apWifiInfo = apWifiInfo;
    }

    public void setApDeviceInfo(PwBindApDevice apDeviceInfo) {
        this.apDeviceInfo = apDeviceInfo;
    }

    public void setBluetoothDevice(BluetoothDevice btDevice) {
        Logger3.info("[VmBind]setBluetoothDevice() btDevice = [" + btDevice + "]");
        mBtDevice = btDevice;
    }

    public String getBindDeviceMac() {
        return mBindDeviceMac;
    }

    public void setBindDeviceMac(@Nullable String mac) {
        Logger3.info("[VmBind]setBindDeviceMac() mac=[" + mac + "]");
        mBindDeviceMac = mac;
    }

    public void setCopyBindDevice(PwBindApDevice info) {
        Logger3.info("[VmBind]setCopyBindDevice() info = [" + info + "]");
        mCopyApDeviceInfo = info;
    }

    public void setApBindResp(PwBindApDeviceAck ack) {
        mApBindResp = ack;
    }

    /**
     * The id stored here is what makes handleBindEnd skip the fail log when the model is cleared.
     */
    public void setBindSuccess(int deviceId) {
        Logger3.info("[VmBind]setBindSuccess() deviceId = [" + deviceId + "]");
        mBoundDeviceId = deviceId;
    }

    public void setBindDataParam(ParamBind param) {
        mParamBind = param;
    }

    /**
     * Tears down the SDK access-point connection. The polling loops call this before every retry
     * sleep, so each attempt starts again from createDeviceConnect.
     */
    private void releaseConnect() {
        PwSdk.PwModuleBind.disconnectDevice();
        PwSdk.PwModuleBind.destroyDeviceConnect();
    }

    /**
     * Runs from onCleared and acts only when no device id was stored. With ParamBind and a device
     * MAC it derives a state code. With binding info, a mismatched ssid or password gives 3101;
     * otherwise status 1 gives 3102, status 2 gives 3103 and any other status 3100. Without
     * binding info the code is 3. Without ParamBind, it falls back to the copied AP device MAC
     * with code 2.
     */
    private void handleBindEnd() {
        Logger3.info("[VmBind]handleBindEnd() bindedDev=[" + mBoundDeviceId + "].");
        if (mBoundDeviceId == 0) {// 绑定失败情况
            AppClient ins = AppClient.getInstance();
            String accout = ins.getUserServerName();
            if (mParamBind != null) {
                if (mParamBind.deviceMac != null) {
                    String param = GsonUtils.toJson(mParamBind);
                    String resp = GsonUtils.toJson(mApBindResp);
                    String ipcBindLog = GsonUtils.toJson(mIpcBindingInfo);
                    BindLog bindLog = new BindLog(System.currentTimeMillis()
                            , param, resp, ipcBindLog);
                    bindLog.setApBindResp(resp);
                    String deviceMac = mParamBind.deviceMac;
                    int stateCode;
                    if (mIpcBindingInfo != null) {
                        // Example: the requested ssid matches but the password differs, so the
                        // code is 3101 and the status switch is skipped.
                        if (!TextUtils.equals(mParamBind.ssid, mIpcBindingInfo.getSsid())
                                || !TextUtils.equals(mParamBind.psw, mIpcBindingInfo.getSsidKey())) {
                            stateCode = 3101;
                        } else {
                            switch (mIpcBindingInfo.getIpcBindingStatus()) {
                                case 1:
                                    stateCode = 3102;
                                    break;
                                case 2:
                                    stateCode = 3103;
                                    break;
                                default:
                                    stateCode = 3100;
                            }
                        }
                    } else {
                        stateCode = 3;
                    }
                    // Only the generic codes 3 and 3100 are refined with the AP reply; 3101, 3102
                    // and 3103 are kept. Example: no binding info, and body2 reports another ssid,
                    // gives 3201.
                    if (stateCode == 3 || stateCode == 3100) {
                        boolean useFail = false;
                        if (mApBindResp != null) {
                            PwBindApDeviceRespBody2 body2 = mApBindResp.getBody2();
                            if (body2 != null) {
                                boolean ssidEqual = TextUtils.equals(mParamBind.ssid, body2.getSsid());
                                boolean ssidKeyEqual = TextUtils.equals(mParamBind.psw, body2.getSsidKey());
                                if (!ssidEqual || !ssidKeyEqual) {
                                    useFail = true;
                                }
                            }
                        }
                        if (useFail) {
                            stateCode = 3201;
                        }
                    }
                    sendBindFailLog(stateCode, accout, deviceMac, bindLog);
                }
            } else {
                // This branch runs only when ParamBind is null. A ParamBind without a deviceMac
                // sends nothing at all.
                if (mCopyApDeviceInfo != null) {
                    String mac = mCopyApDeviceInfo.getMacId();
                    if (mac != null) {
                        String param = GsonUtils.toJson(mParamBind);
                        String resp = GsonUtils.toJson(mApBindResp);
                        BindLog bindLog = new BindLog(System.currentTimeMillis(), param, resp);
                        sendBindFailLog(2, accout, mac, bindLog);
                    }
                }
            }
        }
    }

    /**
     * The key comes from the account and the MAC: hash the account, then hash that hex string
     * joined with the MAC. If the result is longer than 40 characters, characters 3 through 34 (32
     * in all) become the AES key for the JSON log. Otherwise extInfo is left out and only the
     * code, type and MAC are sent. The bind type passed on is always 1.
     */
    private void sendBindFailLog(int stateCode, String account, String mac, BindLog bindLog) {
        String key = HashUtil.sha256Hex(account);
        if (key != null) {
            key = HashUtil.sha256Hex(key + mac);
        }
        String info = null;
        if (bindLog != null && key != null && key.length() > 40) {
            info = CryptoUtil.aesEncrypt(GsonUtils.toJson(bindLog),
                    key.substring(3, 35));
        }
        info = newBindFailLog(stateCode, 1, mac, info);
        String finalInfo = info;
        sendBindLogAsync(mac, finalInfo);
    }

    /**
     *
     * @param stateCode 状态码
     * @param bindType 绑定类型
     * @param mac 设备mac地址
     * @param info 扩展信息，可为空
     * @return json字符串
     */
    public String newBindFailLog(int stateCode, int bindType, String mac, String info){
        // Keys are added in order; if one put throws, the keys already added stay and the partial
        // object is still returned as JSON.
        JSONObject obj = new JSONObject();
        try{
            obj.put("stateCode", stateCode);
            obj.put("bindType", bindType);
            obj.put("mac", mac);
            if (info != null) {
                obj.put("extInfo", info);
            }
        }catch (JSONException e){
            Logger3.error("[VmBind]newBindFailLog() bindType = [" + bindType +"], mac = ["+mac + "] create fail",e);
        }
        return obj.toString();
    }

    // 解析设备品牌系列
    public static String parseBleBrandSeries(String bluetoothName) {
        // A null name maps to series "0", and names starting with Nvc to "9", without a lookup.
        // For IPC names the third dash-separated part goes through parseBrandCode, so
        // IPC-uuid-xBk7 looks up code "k7". Any other name looks up an empty code.
        if (bluetoothName == null) return "0";
        if (bluetoothName.startsWith("Nvc")) {
            return "9";
        }
        String businessCode = "";
        if (bluetoothName.startsWith("IPC")) {
            String[] strs = bluetoothName.split("-");
            if (strs.length >= 3) {
                String brandCode = parseBrandCode(strs[2]);
                businessCode = brandCode;
            }
        }
        String series = DdbManager.getIns().getBusinessSeries(businessCode);
        Logger3.info("[VmBind]parseBleBrandSeries() name=["
                + bluetoothName + "], code=[" + businessCode
                + "], series=[" + series + "].");
        return series;
    }

    /**
     * Takes the two characters after the first B that has two characters following it; for example
     * "A1B2C3" gives "2C". Input with no such match is returned unchanged, and null gives an empty
     * string.
     */
    public static String parseBrandCode(String bizCode) {
        String gateCode;
        if (bizCode == null) return "";
        Pattern pattern = Pattern.compile("B(.{2})");
        Matcher matcher = pattern.matcher(bizCode);
        if (matcher.find()) {
            gateCode = matcher.group(1);
        } else {
            gateCode = bizCode;
        }
        Logger3.info("[VmBind][BrandCode]getBrandCode src=[" + bizCode + "]," +
                " resultCode=[" + gateCode + "]." );
        return gateCode;
    }


    // 解析设备的UUID
    public static String parseBleDeviceMac(String bluetoothName) {
        // For IPC-prefixed names the second dash-separated part is the uuid, so "IPC-ab12-x" gives
        // "ab12". Any other name, or an IPC name with no dash, is returned whole.
        if (bluetoothName == null) return null;
        String uuid;
        if (bluetoothName.startsWith("IPC")) {
            String[] strs = bluetoothName.split("-");
            if (strs.length >= 2) {
                uuid = strs[1];
            } else {
                uuid = bluetoothName;
            }
        } else {
            uuid = bluetoothName;
        }
        return uuid;
    }

    /**
     * Only a ModBleDevice extra with a BluetoothDevice, a name and an address starts the BLE quick
     * flow. A missing intent, extra or field falls back to setupDefaultData. The quick flow sets
     * protocol BLE and category 2 for Nvc names or 1 otherwise. It then routes to the connect
     * state, or asks for Bluetooth first when it is off.
     */
    public void initData(Intent intent) {
        if (intent == null) {
            Logger3.info("[VmBind]initData to setupDefaultData"
                    + ", intent is null.");
            setupDefaultData();
            return;
        }
        ModBleDevice bleDevice = intent.getParcelableExtra(INTENT_BLE_DEVICE);
        if (bleDevice == null) {
            Logger3.info("[VmBind]initData to setupDefaultData"
                    + ", bleDevice is null.");
            setupDefaultData();
            return;
        }
        String bluetoothName = bleDevice.getBluetoothName();
        String bluetoothAddress = bleDevice.getBluetoothAddress();
        if (bleDevice.getBluetoothDevice() == null
                || TextUtils.isEmpty(bluetoothName)
                || TextUtils.isEmpty(bluetoothAddress)) {
            Logger3.debug("[VmBind]initData to setupDefaultData"
                    + ", bleDevice invalid. bleDevice=["
                    + bleDevice + "].");
            setupDefaultData();
            return;
        }
        String brandSeries = parseBleBrandSeries(bluetoothName);
        int category = bluetoothName.startsWith("Nvc") ? 2 : 1;
        setBindFlow(BindFlow.FLOW_BLE_QUICK);
        setBindProtocol(VmBind.BIND_PROTOCOL_BLE);
        setBindCategory(category);
        setParamBleDevice(bleDevice);
        if (isBluetoothEnabled()) {
            // STATE_CONNECT_BLE
            workFlowBind.postValue(new InitializedStateHolder(56));
            Logger3.info("[VmBind]onCameraScanResult() to STATE_CONNECT_BLE"
                    + ", brandSeries=[" + brandSeries + "]"
                    + ", bleDevice=[" + bleDevice + "]."
            );
        } else {
            // STATE_OPEN_BLUETOOTH
            workFlowBind.postValue(new InitializedStateHolder(55));
            Logger3.info("[VmBind]initData() to:STATE_OPEN_BLUETOOTH"
                    + ", brandSeries=[" + brandSeries + "]"
                    + ", bleDevice=[" + bleDevice + "]."
            );
        }
    }

    /**
     * 解析出设备的展示名称
     *
     * @param scanResult 扫描结果
     * @return 设备信息，如果不是IPC的话返回null
     */
    @RequiresPermission(android.Manifest.permission.BLUETOOTH_CONNECT)
    @Nullable
    public static ModBleDevice verifyBleResult(ScanResult scanResult) {
        if (scanResult == null) {
            return null;
        }
        BluetoothDevice btDevice = scanResult.getDevice();
        if (btDevice == null) {
            Logger3.debug("[VmBind]verifyBleResult() return null"
                    + ", device is null.");
            return null;
        }

        // Advertising data is parsed first, and the IPC name pattern is tried only when that
        // yields nothing. A device matching both is therefore described by its advertised payload.
        ModBleDevice bleDevice = verifyBleResultProtocolV1(scanResult);
        if (bleDevice != null) return bleDevice;

        bleDevice = verifyBleResultBtName(scanResult);
        return bleDevice;
    }

    /**
     * 根据蓝牙名称解析出设备的信息。
     *
     * @param scanResult 扫描结果
     * @return 设备信息，如果不是IPC的话返回null
     */
    @RequiresPermission(android.Manifest.permission.BLUETOOTH_CONNECT)
    public static ModBleDevice verifyBleResultBtName(ScanResult scanResult) {
        if (scanResult == null) {
            Logger3.debug("[VmBind]verifyBleResultBtName() return null"
                    + ", scanResult is null.");
            return null;
        }
        BluetoothDevice btDevice = scanResult.getDevice();
        if (btDevice == null) {
            Logger3.debug("[VmBind]verifyBleResultBtName() return null"
                    + ", btDevice is null.");
            return null;
        }
        String bluetoothAddress = btDevice.getAddress();
        if (TextUtils.isEmpty(bluetoothAddress)) {
            Logger3.debug("[VmBind]verifyBleResultBtName() return null"
                    + ", btAddress is empty.");
            return null;
        }

        // On Android 12 and later, getName requires the BLUETOOTH_CONNECT permission that the
        // annotation declares.
        String bluetoothName = btDevice.getName();
        if (TextUtils.isEmpty(bluetoothName)) {
            Logger3.debug("[VmBind]verifyBleResultBtName() return null"
                    + ", bluetoothName is empty.");
            return null;
        }

        // Only names starting with IPC are accepted. The uuid parsed from the name also becomes
        // the display name, whereas the advertising path shows the Bluetooth name.
        if (!bluetoothName.startsWith("IPC")) {
            Logger3.debug("[VmBind]verifyBleResultBtName() return null"
                    + ", name not matched."
                    + " name=[" + bluetoothName + "]."
            );
            return null;
        }

        ModBleDevice bleDevice = new ModBleDevice();
        bleDevice.setBluetoothAddress(bluetoothAddress);
        bleDevice.setBluetoothName(bluetoothName);
        String uuid = parseBleDeviceMac(bluetoothName);
        bleDevice.setDeviceUuid(uuid);
        bleDevice.setDisplayName(uuid);
        bleDevice.setBrandSeries(parseBleBrandSeries(bluetoothName));
        bleDevice.setBluetoothDevice(btDevice);
        bleDevice.setBluetoothRssi(scanResult.getRssi());

        Logger3.info("[VmBind]verifyBleResultBtName() return=[" + bleDevice + "].");
        return bleDevice;
    }

    /**
     * 配网广播数据解析
     *
     * @param scanResult 扫描结果
     * @return 设备信息，如果不是IPC的话返回null
     */
    @RequiresPermission(android.Manifest.permission.BLUETOOTH_CONNECT)
    public static ModBleDevice verifyBleResultProtocolV1(ScanResult scanResult) {
        if (scanResult == null) {
            Logger3.debug("[VmBind]verifyBleResultProtocolV1() return null"
                    + ", scanResult is null.");
            return null;
        }
        BluetoothDevice btDevice = scanResult.getDevice();
        if (btDevice == null) {
            Logger3.debug("[VmBind]verifyBleResultProtocolV1() return null"
                    + ", btDevice is null.");
            return null;
        }
        String bluetoothAddress = btDevice.getAddress();
        if (TextUtils.isEmpty(bluetoothAddress)) {
            Logger3.debug("[VmBind]verifyBleResultProtocolV1() return null"
                    + ", bleAddress is empty.");
            return null;
        }
        ScanRecord sr = scanResult.getScanRecord();
        if (sr == null) {
            Logger3.debug("[VmBind]verifyBleResultProtocolV1() return null"
                    + ", scanRecord is null.");
            return null;
        }
        String name = btDevice.getName();

        // Reads manufacturer data registered under id 0xffff. The layout expected below is two
        // flag bytes, one version byte, then the payload.
        byte[] byteData = sr.getManufacturerSpecificData(0xffff);
        if (byteData == null) {
            Logger3.info("[VmBind]verifyBleResultProtocolV1() byteData is null"
                    + ", name=[" + name + "]"
                    + ", byteData=[" + HashUtil.toHexString(byteData) + "]."
            );
            return null;
        }
        // The payload must reach its MAC field: 3 header bytes plus payload offsets 0 to 8 need 12
        // bytes, so an 11-byte record is rejected.
        if (byteData.length < 12) {
            Logger3.info("[VmBind]verifyBleResultProtocolV1() byteData"
                    + " length is less than 12"
                    + ", name=[" + name + "]"
                    + ", byteData=[" + HashUtil.toHexString(byteData) + "]."
            );
            return null;
        }
        byte[] flag = new byte[2];
        System.arraycopy(byteData, 0, flag, 0, 2);
        // flag
        if (flag[0] != 0x77 || flag[1] != 0x70) {
            Logger3.info("[VmBind]verifyBleResultProtocolV1() flag"
                    + " is not 0x7770"
                    + ", name=[" + name + "]"
                    + ", flag=[" + HashUtil.toHexString(flag) + "]."
            );
            return null;
        }
        byte ver = byteData[2];
        // Only the low three bits of the version byte choose the payload handling. 0x08 gives 0
        // (used as is), 0x09 gives 1 (passed through PayloadCipher), and 0x0A gives 2 and is
        // rejected.
        byte decryptType = (byte) (ver & 0x07);
        // The payload is everything after the header; for a 12-byte record it is 9 bytes.
        int keyAboutLen = byteData.length - 3;
        byte[] keyAboutData = new byte[keyAboutLen];
        if (decryptType == 0x0) {
            System.arraycopy(byteData, 3, keyAboutData, 0, keyAboutData.length);
        } else if (decryptType == 0x1) {
            byte[] bs = new byte[byteData.length - 3];
            System.arraycopy(byteData, 3, bs, 0, bs.length);
            // The cipher output must be the same length as its input. Otherwise the record is
            // dropped rather than parsed from a partly filled buffer.
            byte[] resultBs = PayloadCipher.encrypt(bs);
            if (resultBs != null && resultBs.length == bs.length) {
                System.arraycopy(resultBs, 0, keyAboutData, 0, resultBs.length);
                LogUtil.debug("[VmBind]verifyBleResultProtocolV1() decrypt success, "
                        + "ver=[" + Integer.toHexString(ver) + "]"
                        + ", ciphertext=[" + HashUtil.toHexString(bs) + "]"
                        + ", plaintext=[" + HashUtil.toHexString(keyAboutData) + "]"
                        + ", name=[" + name + "]."
                );
            } else {
                Logger3.info("[VmBind]verifyBleResultProtocolV1() decrypt fail"
                        + ", ver=[" + Integer.toHexString(ver) + "]"
                        + ", ciphertext=[" + HashUtil.toHexString(bs) + "]"
                        + ", name=[" + name + "]."
                );
                return null;
            }
        } else {
            Logger3.info("[VmBind]verifyBleResultProtocolV1() decryptType"
                    + " not support"
                    + ", ver=[" + Integer.toHexString(ver) + "]"
                    + ", decryptType=[" + decryptType + "]."
            );
            return null;
        }
        // Payload offsets 1 and 2 hold the business code as UTF-8 text, and offsets 3 to 8 hold
        // the six MAC bytes.
        byte[] businessCodeData = new byte[2];
        System.arraycopy(keyAboutData, 1, businessCodeData, 0, businessCodeData.length);
        // 业务码
        String businessCode = new String(businessCodeData, StandardCharsets.UTF_8);
        String series = DdbManager.getIns().getBusinessSeries(businessCode);
        byte[] macData = new byte[6];
        System.arraycopy(keyAboutData, 3, macData, 0, macData.length);
        // Each byte prints as two uppercase hex digits with no separators. A negative byte prints
        // as its unsigned value, so 0xAB gives "AB" and the uuid is always 12 characters.
        String macStr = String.format("%02X%02X%02X%02X%02X%02X"
                , macData[0], macData[1], macData[2]
                , macData[3], macData[4], macData[5]);
        ModBleDevice bleDevice = new ModBleDevice();
        bleDevice.setBluetoothAddress(btDevice.getAddress());
        bleDevice.setBluetoothName(name);
        bleDevice.setDeviceUuid(macStr);
        // The display name here is the raw Bluetooth name, which may be null because getName was
        // not checked on this path.
        bleDevice.setDisplayName(name);
        bleDevice.setBrandSeries(series);
        bleDevice.setBluetoothDevice(btDevice);
        bleDevice.setBluetoothRssi(scanResult.getRssi());

        Logger3.info("[VmBind]verifyBleResultProtocolV1() return=["
                + bleDevice
                + "], brandCode=[" + businessCode + "]."
        );
        return bleDevice;
    }

    @Nullable
    public LiveData<ConnectionState> getLiveBleConnectState() {
        return mLiveBleConnectState;
    }

    public void setLiveBleConnectState(@Nullable LiveData<ConnectionState> liveData) {
        this.mLiveBleConnectState = liveData;
    }

    /**
     * Reports enabled only when BLE permission is held and checkBleEnabled returns exactly 1; any
     * other return value counts as off.
     */
    public boolean isBluetoothEnabled() {
        Application app = getApplication();
        if (!BluetoothLeUtil.checkHasBlePermission(app)) {
            Logger3.info("[VmBind]isBluetoothEnabled not hasPrem.");
            return false;
        }
        int enableValue = BluetoothLeUtil.checkBleEnabled(app);
        boolean result = enableValue == 1;
        Logger3.info("[VmBind]isBluetoothEnabled"
                + " return=[" + result + "]"
                + ", enableValue=[" + enableValue + "]."
        );
        return result;
    }

    /**
     * Each event carries the current time, so two events with the same result are still distinct
     * objects.
     */
    public void onEnableBtResultEvent(boolean result) {
        long stamp = System.currentTimeMillis();
        Logger3.info("[VmBind]onEnableBtResultEvent() value=[" + stamp + "].");
        liveDataEnableBtResult.postValue(new OpenBluetoothEvent(stamp, result));
    }

    /**
     * CN region goes straight to the QR page (1). Otherwise, RU region or the user's saved
     * select-country flag, keyed by user id, leads to state 30, and any other case to the QR page.
     */
    public void setupDefaultData() {
        int userId = AppClient.getInstance().getUserId();
        boolean inCnRegion = DataRepoCountryCode.getInstance().isCnRegion();
        if (inCnRegion) {
            LogUtil.info("[VmBind]setupDefaultData goto STATE_QR, cn.");
            workFlowBind.postValue(new InitializedStateHolder(1));
            return;
        }

        Application app = getApplication();
        boolean selectCountry = BizSpConfig.getBindSelectCountry(app, userId);
        boolean inRuRegion = DataRepoCountryCode.getInstance().isRuRegion();
        if (inRuRegion || selectCountry) {
            LogUtil.info("[VmBind]setupDefaultData goto STATE_COUNTRY_SELECT"
                    + ", ru=[" + inRuRegion + "]"
                    + ", selectCountry=[" + selectCountry + "].");
            workFlowBind.postValue(new InitializedStateHolder(30));
        } else {
            LogUtil.info("[VmBind]setupDefaultData goto STATE_QR"
                    + ", region=[" + DataRepoCountryCode.getCountyCode(app) + "].");
            workFlowBind.postValue(new InitializedStateHolder(1));
        }
    }


    public BindEventHelperV2 bindEventHelperV2() {
        return mBindEventHelperV2;
    }

    public void checkUploadAsync() {
        Logger3.info("[VmBind]checkUploadAsync() called.");
        Application app = getApplication();
        BizFlowBind.uploadBindFailLog(app);
        AppLogEventUtil.checkUploadBindEvent(app);
    }

    /**
     * Called on every poll by GetBindingInfoThread. BLE reads the info over GATT; other protocols
     * use the SDK access-point connection. BindingManager folds the reply into an UpdateResult.
     * Any binding info is stored for the fail log and reported to the event helper before the
     * terminal check. Non-terminal results return after logging, and the caller keeps polling.
     */
    private BindingManager.UpdateResult getDeviceBindingInfo(@BindProtocol int bindProtocol) {
        PwDeviceConnectResp resp;
        if(bindProtocol == BIND_PROTOCOL_BLE){
            resp = PwBleManager.getIns().gattBindGetIpcBindingInfo();
        }else{
            resp = PwSdk.PwModuleBind.getDeviceBindingInfo();
        }
        BindingManager.UpdateResult result = mBindingManager.update(resp);
        BindingManager.Result resultValue = result.getResult();
        PwIpcBindingInfo bindingInfo = result.getBindingInfo();
        if (bindingInfo != null) {
            setIpcBindingInfo(bindingInfo);
            bindEventHelperV2().onGetBindingInfo(bindingInfo);
        }
        // Terminal results end the caller's polling loop. Of these, only failures can reach
        // liveDataBindingInfo. They are posted at once when the extension reports status, or after
        // the legacy path when the AP device's type resolves to a low-power device.
        if (result.isTerminal()) {
            boolean mustShowErrorBindingInfo = false;
            switch (resultValue) {
                case UNSUPPORTED_97001:
                    Logger3.info("[VmBind]getDeviceBindingInfo()"
                            + " firmware does not support 97001.");
                    break;
                case BINDING_SUCCEEDED:
                    Logger3.info("[VmBind]getDeviceBindingInfo()"
                            + " extension reports binding success.");
                    break;
                case BINDING_FAILED:
                    PwIpcBindingInfo errorBindingInfo = result.requireBindingInfo();
                    bindEventHelperV2().onGetBindFailInfo(errorBindingInfo);
                    if (mBindingManager.shouldUseExtensionForStatus()) {
                        LogUtil.info("[VmBind]getDeviceBindingInfo()"
                                + " extension reports terminal failure"
                                + ", bindingInfo=[" + errorBindingInfo + "].");
                        liveDataBindingInfo.postValue(result);
                        break;
                    }
                    PwBindApDevice bindApDevice = getApDeviceInfo();
                    boolean isLowPower = false;
                    if (bindApDevice != null) {
                        // The AP device's ipcType is turned into a PwDevice only to test
                        // isLowPower. Without AP device info the failure is only logged.
                        PwDevice pwDevice = DeviceDataUtil.createDeviceByParams(bindApDevice.getIpcType());
                        if (pwDevice != null && pwDevice.isLowPower()) isLowPower = true;
                    }
                    LogUtil.info("[VmBind]getDeviceBindingInfo()"
                            + " receive legacy error"
                            + ", errorBindingInfo=[" + errorBindingInfo + "]"
                            + ", apDevice=[" + bindApDevice + "]"
                            + ", lowPower=[" + isLowPower + "]."
                    );

                    if (isLowPower) mustShowErrorBindingInfo = true;
                    break;
            }
            if (mustShowErrorBindingInfo) liveDataBindingInfo.postValue(result);
        } else if (resultValue == BindingManager.Result.REQUEST_FAILED) {
            Logger3.info("[VmBind]getDeviceBindingInfo()"
                    + " request failed, response=[" + resp + "]");
        }
        return result;
    }

    @NonNull
    public List<PwModApWifi> handleWifiList(List<PwModApWifi> srcList, String[] ignoreStrArr) {
        if (ListUtils.isNullOrEmpty(srcList)) {
            Logger3.info("[VmBind]handleWifiList() return empty."
                    + " srcList = [" + srcList + "]");
            return new ArrayList<>();
        }
        List<PwModApWifi> list = new ArrayList<>();
        outer:
        for (PwModApWifi wifi : srcList) {
            String ssid = wifi.getSsid();
            if (TextUtils.isEmpty(ssid)) continue;
            for (String s : ignoreStrArr) {
                if (ssid.startsWith(s)) continue outer;
            }
            list.add(wifi);
        }
        Collections.sort(list, new Comparator<PwModApWifi>() {
            @Override
            public int compare(PwModApWifi o1, PwModApWifi o2) {
                // Reversed operands give descending order.
                return o2.getRssiLevel() - o1.getRssiLevel();
            }
        });
        Logger3.info("[VmBind]handleWifiList() resultList = [" + list + "]");
        return list;
    }

    /**
     * Also clears the stored binding info, so a later fail log cannot carry info from an earlier
     * device.
     */
    public void resetBindingState(@NonNull String uuid) {
        mBindingManager.resetBindingState(uuid);
        mIpcBindingInfo = null;
    }


    /**
     * An empty uuid returns false without calling the SDK. Otherwise the SDK gets the uuid,
     * account name, connected server code and the device language (such as "en"), and its boolean
     * result is returned.
     */
    public boolean setBindAreaSync(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            Logger3.debug("[VmBind]setBindAreaSync() fail."
                    + " mac=[" + uuid + "] is empty.");
            return false;
        }
        AppClient instance = AppClient.getInstance();
        String userId = instance.getUserServerName();
        String bindServerCode = instance.getSdkConnectedServerCode();
        String lang = Locale.getDefault().getLanguage();
        boolean result = PwSdk.PwModuleBind.setDeviceBindArea(uuid,
                userId, bindServerCode, lang);
        Logger3.info("[VmBind][bind]setDeviceBindArea()"
                + " uuid=[" + uuid + "]"
                + ", areaCode=[" + bindServerCode + "]"
                + ", lang=[" + lang + "], result=[" + result + "].");
        return result;
    }

    public void setIpcBindingInfo(PwIpcBindingInfo ipcBindingInfo) {
        this.mIpcBindingInfo = ipcBindingInfo;
    }

    /**
     * Blocks while any previous thread is stopped and joined, so at most one device-info thread
     * runs; the join is why this belongs on a worker thread. The lock is shared with the
     * binding-info poller.
     */
    @WorkerThread
    public void startGetDeviceType() {
        synchronized (mObjLock) {
            if (mGetDeviceTypeThread != null) {
                mGetDeviceTypeThread.stopThread();
                try {
                    mGetDeviceTypeThread.join();
                } catch (InterruptedException e) {
                    Logger3.logThrowable("[VmBind]startGetDeviceType() stop the old exception=["
                            + e + "]", e);
                }
                mGetDeviceTypeThread = null;
            }
            mGetDeviceTypeThread = new GetDeviceInfoThread("VmBindGetDeviceInfo",
                    false);
            mGetDeviceTypeThread.start();
            Logger3.info("[VmBind]startGetDeviceType() end.");
        }
    }

    @WorkerThread
    public void stopGetDeviceType() {
        // Unlocked fast path. The reference is checked again under the lock, because another
        // thread may have cleared it in between.
        if (mGetDeviceTypeThread == null) {
            Logger3.info("[VmBind]stopGetDeviceType() suc. thread is null.");
            return;
        }
        synchronized (mObjLock) {
            if (mGetDeviceTypeThread != null) {
                mGetDeviceTypeThread.stopThread();
                try {
                    mGetDeviceTypeThread.join();
                } catch (InterruptedException e) {
                    Logger3.logThrowable("[VmBind]stopGetDeviceType() exception=["
                            + e + "]", e);
                }
                mGetDeviceTypeThread = null;
            }
        }
        Logger3.info("[VmBind]stopGetDeviceType() suc. thread exit.");
    }

    /**
     * Uses the same replace-and-join pattern as startGetDeviceType, for the binding-info poller.
     * Only the AP and BLE protocols get a loop; any other value starts a thread that exits at
     * once.
     */
    public void startGetBindingInfo(@BindProtocol int bindProtocol) {
        synchronized (mObjLock) {
            if (mGetBindingInfoThread != null) {
                mGetBindingInfoThread.stopThread();
                try {
                    mGetBindingInfoThread.join();
                } catch (InterruptedException e) {
                    Logger3.errorWithTrace("[VmBind]startGetBindingInfo()"
                            + " stop the old exception=[" + e + "]", e);
                } finally {
                    // Logs whether the old thread finished, even when the join was interrupted.
                    Logger3.info("[VmBind]startGetBindingInfo()"
                            + " the old exited=[" + mGetBindingInfoThread.isExited() + "]");
                }
                mGetBindingInfoThread = null;
            }
            mGetBindingInfoThread = new GetBindingInfoThread(
                    "GetBindingInfo", bindProtocol);
            mGetBindingInfoThread.start();
            Logger3.info("[VmBind]startGetBindingInfo() suc.");
        }
    }

    /**
     * Called from onCleared's background task as well; it waits under the lock until the current
     * poll step returns and the thread ends.
     */
    public void stopGetBindingInfo() {
        synchronized (mObjLock) {
            if (mGetBindingInfoThread != null) {
                mGetBindingInfoThread.stopThread();
                try {
                    mGetBindingInfoThread.join();
                } catch (InterruptedException e) {
                    Logger3.errorWithTrace("[VmBind]stopGetBindingInfo()"
                            + " exception=[" + e + "]", e);
                } finally {
                    Logger3.info("[VmBind]stopGetBindingInfo()"
                            + " exited=[" + mGetBindingInfoThread.isExited() + "]");
                }
                mGetBindingInfoThread = null;
            }
        }
    }

    // 获取设备信息
    public class GetDeviceInfoThread extends Thread {
        /**
         * Written by stopThread from other threads and read by the loop, hence volatile. The loop
         * also sets it itself when it finishes.
         */
        private volatile boolean mStop = false;
        /**
         * Becomes true only after the loop has returned inside run.
         */
        private volatile boolean mExited = false;

        public GetDeviceInfoThread(@NonNull String name, boolean getDeviceType) {
            super(name);
        }

        /**
         * Sleeps in 50 ms slices, so stopThread takes effect within one slice. For 1000 ms, count
         * starts at 20 and runs down to 0, giving 21 slices or 1050 ms if not stopped. Values
         * under 50 sleep once, and 0 is a zero sleep used as a check point.
         */
        private void sleepWithCheck(long millis) {
            if (mStop) {
                ThreadExecUtil.sleep(0);
                return;
            }
            millis = Math.max(millis, 0);
            if (millis < 50) {
                ThreadExecUtil.sleep(millis);
                return;
            }
            long count = millis / 50;
            for (; !mStop && count >= 0; count--) {
                ThreadExecUtil.sleep(50);
            }
        }

        /**
         * Each pass creates the SDK connection, reads the gateway, connects to it and asks for the
         * device type. A failed create releases and retries after 500 ms; a failed gateway,
         * connect or query retries after about a second. A reply code of 0 or 1 is posted and ends
         * the loop, and a null reply counts as -1 and is retried.
         */
        private void executeInThread() {
            while (!mStop) {// 外部手动中断线程或拿到设备信息后退出线程
                int ret = PwSdk.PwModuleBind.createDeviceConnect();
                if (ret != 0) {
                    releaseConnect();
                    sleepWithCheck(500);
                    continue;
                }

                // A zero-length sleep followed by a stop check, so a stop during the SDK call is
                // noticed before the next step.
                sleepWithCheck(0);
                if (mStop) break;

                String gateway = getGateway();
                if (TextUtils.isEmpty(gateway)) {
                    releaseConnect();
                    sleepWithCheck(1000);
                    continue;
                }
                sleepWithCheck(0);
                if (mStop) break;

                ret = PwSdk.PwModuleBind.connectDevice(gateway);
                if (ret != 0) {
                    releaseConnect();
                    sleepWithCheck(1000);
                    continue;
                }
                sleepWithCheck(0);
                if (mStop) break;
                // Fires only after the gateway connect succeeds, so it can fire again on every
                // retry.
                bindEventHelperV2().onConnectedAp();

                PwDeviceConnectResp resp = PwSdk.PwModuleBind.getDeviceType();
                int respCode = resp == null ? -1 : resp.getResultCode();
                if (respCode == 0) {
                    bindEventHelperV2().onGetApDeviceInfo(resp);
                    liveDataApGetDeviceInfo.postValue(resp);
                    break;
                } else if (respCode == 1) {
                    bindEventHelperV2().onGetApDeviceInfo(resp);
                    liveDataApGetDeviceInfo.postValue(resp);
                    break;// 拿到数据就退出
                } else {
                    releaseConnect();
                    sleepWithCheck(1000);
                }
            }
            // Both stop and success leave through here, so the connection is always released on
            // exit.
            mStop = true;
            releaseConnect();
        }

        @Override
        public void run() {
            super.run();
            executeInThread();
            mExited = true;
        }

        public void stopThread() {
            Logger3.info("[VmBind]stopThread() called");
            mStop = true;
        }

        public boolean isExited() {
            return mExited;
        }
    }

    // 获取设备绑定信息
    public class GetBindingInfoThread extends Thread {
        private volatile boolean mStop = false;
        private volatile boolean mExited = false;

        /**
         * Decides which loop run takes: AP and BLE are handled, and any other value does nothing.
         */
        private int bindProtocol;

        public GetBindingInfoThread(@NonNull String name, int bindProtocol) {
            super(name);
            this.bindProtocol = bindProtocol;
        }

        private void sleepWithCheck(long millis) {
            if (mStop) {
                ThreadExecUtil.sleep(0);
                return;
            }
            millis = Math.max(millis, 0);
            if (millis < 50) {
                ThreadExecUtil.sleep(millis);
                return;
            }
            long count = millis / 50;
            for (; !mStop && count >= 0; count--) {
                ThreadExecUtil.sleep(50);
            }
        }

        /**
         * Reconnects for every poll: create, gateway and connect as in GetDeviceInfoThread, then
         * one getDeviceBindingInfo call. A terminal result ends the loop. Otherwise the connection
         * is released and the next poll follows after about a second.
         */
        private void executeApThread() {
            while (!mStop) {// 外部手动中断线程或拿到最终绑定结果后退出线程
                int ret = PwSdk.PwModuleBind.createDeviceConnect();
                if (ret != 0) {
                    releaseConnect();
                    sleepWithCheck(500);
                    continue;
                }

                sleepWithCheck(0);
                if (mStop) break;

                String gateway = getGateway();
                if (TextUtils.isEmpty(gateway)) {
                    releaseConnect();
                    sleepWithCheck(1000);
                    continue;
                }
                sleepWithCheck(0);
                if (mStop) break;

                ret = PwSdk.PwModuleBind.connectDevice(gateway);
                if (ret != 0) {
                    releaseConnect();
                    sleepWithCheck(1000);
                    continue;
                }
                sleepWithCheck(0);
                if (mStop) break;

                BindingManager.UpdateResult result = getDeviceBindingInfo(bindProtocol);
                if (result.isTerminal()) break;

                releaseConnect();
                sleepWithCheck(1000);
            }
            mStop = true;
            releaseConnect();
        }

        /**
         * No SDK connection is made, because binding info comes over the existing GATT link. Polls
         * about once a second until a terminal result or a stop, and releases nothing itself.
         */
        private void executeBleThread() {
            while (!mStop) {// 外部手动中断线程或拿到最终绑定结果后退出线程
                BindingManager.UpdateResult result = getDeviceBindingInfo(bindProtocol);
                if (result.isTerminal()) break;
                sleepWithCheck(1000);
            }
            mStop = true;
        }

        @Override
        public void run() {
            super.run();
            if (BIND_PROTOCOL_AP == bindProtocol) {
                executeApThread();
            } else if (BIND_PROTOCOL_BLE == bindProtocol) {
                executeBleThread();
            }
            mExited = true;
        }

        public void stopThread() {
            Logger3.info("[VmBind]stopThread() called");
            mStop = true;
        }

        public boolean isExited() {
            return mExited;
        }
    }

    // 通过ap查询设备绑定日志信息
    public PwDeviceConnectResp getIpcBindLogViaAp(PwBindApDevice bindDevice) {
        // Runs synchronously on the caller's thread: it connects to the gateway, reads the bind
        // log and hands it to storeDeviceBindLogAsync, then releases the connection. A failed
        // connectDevice releases and returns null.
        if(bindDevice == null){
            Logger3.warn("[VmBind]getIpcBindLogViaAp fail, getBindLog bindDevice = null.");
            return null;
        }
        String gateway = getGateway();
        if (TextUtils.isEmpty(gateway)) {
            Logger3.warn("[VmBind]getIpcBindLogViaAp fail, getBindLog" +
                    " gateway=["+gateway+"] empty.");
            return null;
        }
        Logger3.info("[VmBind]getIpcBindLogViaAp getBindLog gateway=["+gateway+"].");
        PwSdk.PwModuleBind.createDeviceConnect();
        int ret = PwSdk.PwModuleBind.connectDevice(gateway);
        if (ret != 0) {
            releaseConnect();
            Logger3.info("[VmBind]getIpcBindLogViaAp fail, getBindLog connect"
                    + " [" + gateway + "]"
                    + " result=[" + ret + "].");
            return null;
        }
        PwDeviceConnectResp resp = PwSdk.PwModuleBind.getDeviceBindLog();
        storeDeviceBindLogAsync(resp,bindDevice);
        releaseConnect();
        return resp;
    }

    // 查询设备绑定日志信息
    public PwDeviceConnectResp getIpcBindLogViaBle(PwBindApDevice bindDevice) {
        // Reads the log over GATT and leaves the SDK connection alone. A null reply is returned as
        // is, and storeDeviceBindLogAsync ignores it.
        if(bindDevice == null){
            Logger3.warn("[VmBind]getIpcBindLogViaBle fail, getBindLog bindDevice = null.");
            return null;
        }
        Logger3.info("[VmBind]getIpcBindLogViaBle() called. bindDevice=[" + bindDevice + "]");
        PwDeviceConnectResp response = PwBleManager.getIns().gattBindGetIpcBindLog();
        storeDeviceBindLogAsync(response,bindDevice);
        return response;
    }


    /**
     * Stores only a reply with result code 0 for a known device. The background task appends a
     * header line with the MAC and IPC type, then the string value when the reply is
     * NormalJniData. It also records the MAC and type in preferences.
     */
    public void storeDeviceBindLogAsync(PwDeviceConnectResp resp,PwBindApDevice bindDevice) {
        if(resp == null){
            Logger3.info("[VmBind]storeDeviceBindLogAsync() fail, resp is null.");
            return;
        }
        int respCode = resp.getResultCode();
        if(respCode != 0){
            Logger3.info("[VmBind]storeDeviceBindLogAsync() fail, resultCode=["
                    +respCode+"] no ok.");
            return;
        }
        if(bindDevice == null){
            Logger3.info("[VmBind]storeDeviceBindLogAsync() fail, bindDevice is null.");
            return;
        }
        ThreadExecUtil.executeBackground("StoreIpcBindLog", new Runnable() {
            @Override
            public void run() {
                String deviceParamInfo = "bindDeviceMac="+ bindDevice.getMacId() +"===========DeviceParam="+ bindDevice.getIpcType()+"\n";
                writeIpcBindLog(deviceParamInfo);
                if(resp.getResponse() instanceof NormalJniData){
                    NormalJniData normalJniData = (NormalJniData) resp.getResponse();
                    writeIpcBindLog(normalJniData.getStringValue());
                }
                BizSpConfig.setIpcBindMacLog(getApplication(),bindDevice.getMacId(),bindDevice.getIpcType());
                Logger3.info("[VmBind]storeDeviceBindLogAsync() suc.");
            }
        });
    }

    /**
     * Opens the file in append mode for each message and closes it in finally. An IOException is
     * printed and dropped, so callers never see a write failure.
     */
    public void writeIpcBindLog(String msg){
        String path = StoragePathUtil.getIpcBindLogPath(getApplication());
        try {
            FileWriter fileWriter = new FileWriter(path, true);
            try {
                fileWriter.write(msg);
                fileWriter.flush();
            } finally {
                fileWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the given server's gateway rather than the login server, and only logs the reply; a
     * failed send is not kept for later.
     */
    public void sendCheckServerResultAsync(String serverCode, String info) {
        String ip = AppClient.getInstance().getWebGatewayServerIp(serverCode);
        String url = ip + "/gateway/customer-service/bussiness/tbindlog";
        JSONObject object = new JSONObject();
        AppClient appClient = AppClient.getInstance();
        try {
            object.put("bindInfo", info);
            object.put("serverCode", serverCode);
            object.put("userAccount", appClient.getUserServerName());
            object.put("userId", appClient.getUserId());
        } catch (JSONException e) {
            Logger3.error("[VmBind]sendCheckServerResultAsync() JSONException.", e);
        }
        String bodyStr = object.toString();
        RequestBody body = RequestBody.create(PwHttpClient.getJsonMediaType(), bodyStr);
        Logger3.info("[VmBind]sendCheckServerResultAsync requet:"
                + " url = [" + url
                + "], body = [" + bodyStr +"]");
        Request request = PwHttpClient.getPostRequest(url, body);
        PwHttpClient.getInstance().enqueueRequestPost(request, new ICallback<Response>() {
            @Override
            public void onCallback(Response callbackValue, int errorCode, String msgKey, Object msgValues) {
                String resp = PwHttpClient.getResponseStrBody(callbackValue);
                Logger3.info("[VmBind]sendCheckServerResultAsync response:"
                        + " url = [" + url
                        + "], code = [" + errorCode
                        + "], resp = [" + resp +"]");
            }
        });
    }

    /**
     * Posts to the login server's gateway, adding the device uuid and the app version code. A null
     * bindInfo sends nothing. When the callback reports a nonzero error code, the whole request
     * body is saved with setBindFailLog.
     */
    public void sendBindLogAsync(String mac, String bindInfo) {
        if (bindInfo == null) {
            Logger3.info("[VmBind]sendBindLogAsync() info must not null.");
            return;
        }
        String serverCode = AppClient.getInstance().getLoginServerCode();
        String ip = AppClient.getInstance().getWebGatewayServerIp(serverCode);
        String url = ip +
                "/gateway/customer-service/bussiness/tbindlog";
        JSONObject object = new JSONObject();
        AppClient appClient = AppClient.getInstance();
        try {
            object.put("bindInfo", bindInfo);
            object.put("serverCode", serverCode);
            object.put("deviceUuid", mac);
            object.put("userAccount", appClient.getUserServerName());
            object.put("userId", appClient.getUserId());
            object.put("appCode", GlobalBuildConfig.getAppVersionCode());
        } catch (JSONException e) {
            Logger3.error("[VmBind]sendBindLogAsync() JSONException.", e);
        }
        String bodyStr = object.toString();
        RequestBody body = RequestBody.create(PwHttpClient.getJsonMediaType(), bodyStr);
        Logger3.info("[VmBind]sendBindLogAsync request:"
                + " url = [" + url
                + "], body = [" + bodyStr +"]");
        Request request = PwHttpClient.getPostRequest(url, body);
        PwHttpClient.getInstance().enqueueRequestPost(request, new ICallback<Response>() {
            @Override
            public void onCallback(Response callbackValue, int errorCode, String msgKey, Object msgValues) {
                String resp = PwHttpClient.getResponseStrBody(callbackValue);
                Logger3.info("[VmBind]sendBindLogAsync response:"
                        + " url = [" + url
                        + "], code = [" + errorCode
                        + "], resp = [" + resp +"]");
                if(errorCode != 0){
                    BizSpConfig.setBindFailLog(getApplication(),bodyStr);
                }
            }
        });
    }



    /**
     * Source-retained marker for the five protocol values; lint checks annotated parameters and
     * fields, and nothing is kept at runtime.
     */
    @IntDef({BIND_PROTOCOL_AP, BIND_PROTOCOL_WIRE_WAN, BIND_PROTOCOL_WIRE_LAN,
            BIND_PROTOCOL_4G, BIND_PROTOCOL_BLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BindProtocol {

    }

    /**
     * 绑定流程
     */
    @IntDef({BindFlow.FLOW_QR, BindFlow.FLOW_MANUAL, BindFlow.FLOW_BLE_QUICK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BindFlow {
        // 0 is the QR flow tested by isApAuto, 1 the manual flow tested by isApManual, and 2 the
        // BLE quick flow set by initData.
        int FLOW_QR = 0;
        int FLOW_MANUAL = 1;
        int FLOW_BLE_QUICK = 2;
    }
}
