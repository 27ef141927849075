/*
 * Runs a request and reply protocol with an IPC device over BLE GATT. Request frames are built by
 * PwNativeApi, written to the bee5a40d characteristic, and answered by indications on the 80b3b147
 * characteristic. Each request method resets the shared mIpcNotifyHandle to the command id it
 * expects, writes, then blocks on that handle's monitor until the indication callback set up in
 * initialize() completes and notifies it, or a timeout passes. While a command is being written,
 * its id sits in mCommandWriteMap, and the heartbeat thread started by initialize() skips its
 * write. isRequiredServiceSupported() must cache the service and both characteristics before
 * initialize() or any request looks them up, and close() stops the heartbeat thread.
 */
package com.pw.sdk.android.ble;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import no.nordicsemi.android.ble.response.WriteResponse;

/**
 * Only one command can be in flight at a time, because every request method reuses the single
 * mIpcNotifyHandle and its monitor.
 */
class BleIpcManager extends BleBaseManager {

    private static final String TAG = "BleIpcManager";

    /**
     * Wait time in milliseconds for a reply to most commands. Bind requests wait this long once
     * for the request and once more for the Ack.
     */
    public static final long WRITE_TIMEOUT = 3_000L;
    public static final long READ_TIMEOUT = 3_000L;
    public static final long READ_WIFI_LIST_TIMEOUT = 20_000L;

    /**
     * Sequence number passed to each heartbeat frame. startHeartBeat() and stopHeartBeat() set it
     * back to 1, and it is incremented even when a heartbeat is skipped.
     */
    private final AtomicInteger mHeartBeatValue = new AtomicInteger(1);
    /**
     * Delay in milliseconds between the end of one heartbeat handler run and the next run.
     */
    public static final long HEARTBEAT_DELAY = 2_000L;
    private HandlerThread mHandlerThread;
    private Handler mHeartHandler;

    /**
     * Shared by the requesting thread and the indication callback, and used as the lock for
     * wait/notify between them. It holds the expected command id, the bytes received so far and
     * the parsed response.
     */
    private final IpcNotifyHandle mIpcNotifyHandle = new IpcNotifyHandle();
    /**
     * Maps command id to the write start time in milliseconds. Any entry makes sendHeartbeat()
     * return -1 without writing, so heartbeat frames do not interleave with a command write.
     */
    private final ConcurrentHashMap<Integer, Long> mCommandWriteMap = new ConcurrentHashMap<>(); // <command, timestamp>

    public BleIpcManager(@NonNull Context context, @NonNull BluetoothDevice btDevice) {
        super(context, btDevice);
    }

    /**
     * Wait time in milliseconds used only by getIpcBindLog().
     */
    public static final long IPC_LOG_RECEIVE_TIMEOUT = 20_000L;

    /**
     * 发送IPC绑定请求（AP Type3），成功后再发送Ack.
     */
    public PwDeviceConnectResp bindIpcApType3(ParamBind paramBind) {
        // A null argument yields null, whereas a native build failure below yields an empty
        // PwDeviceConnectResp. Callers must handle both.
        if (paramBind == null) {
            Logger3.debug("[BleIpcManager]bindIpcApType3() fail, paramBind is null.");
            return null;
        }
        PwDeviceConnectResp receiveModel = new PwDeviceConnectResp();
        byte[] reqArray = PwNativeApi.nBindCreateBindIpcApType3Req(paramBind);
        if (reqArray == null) {
            Logger3.warn("[BleIpcManager]bindIpcApType3() reqData is null.");
            return receiveModel;
        }
        // Every command is written to this characteristic. Indications come back on the other UUID
        // registered in initialize().
        BluetoothGattCharacteristic bleCharacteristic = getGattCharacteristic(UUID.fromString("bee5a40d-057b-4d5a-bf41-7a58541d2219"));
        WriteResponse writeResponse = new WriteResponse();

        // 发送创建
        mIpcNotifyHandle.reset(100003);
        // The handle is reset before the write starts, so a reply indicated while the write is
        // still awaiting is matched to 100003 rather than to the previous command.
        mCommandWriteMap.put(100003, System.currentTimeMillis());
        try {
            // split() lets the library break a frame longer than one packet into several writes.
            // await() blocks this thread and throws on failure; the exception is only logged, and
            // the method still waits for a reply.
            writeCharacteristic(bleCharacteristic, reqArray, 2)
                    .split()
                    .await(writeResponse);
        } catch (Exception e) {
            Logger3.error("[BleIpcManager]bindIpcApType3() write fail, e=[" + e + "].", e);
        } finally {
            // Removing the entry in finally lets heartbeats resume even when the write throws.
            mCommandWriteMap.remove(100003);
        }
        Logger3.info("[BleIpcManager]bindIpcApType3() write result=[" + writeResponse.getRawData() + "].");

        // 等待response
        synchronized (mIpcNotifyHandle) {
            try {
                // Releases the monitor while waiting, so the indication callback can enter and
                // call notify(). A reply that completed before this wait started sends no further
                // notify, so the wait then lasts the full 3000 ms.
                mIpcNotifyHandle.wait(WRITE_TIMEOUT);
            } catch (InterruptedException ex) {
                Logger3.error("[BleIpcManager]bindIpcApType3() wait interrupted.", ex);
            }
            // On timeout or interrupt the handle is incomplete, and receiveModel stays the empty
            // response created above.
            if (mIpcNotifyHandle.isComplete()) {
                receiveModel = mIpcNotifyHandle.getResponse();
            }
        }

        // 发送 Ack
        if (receiveModel != null && receiveModel.getResultCode() == 0) {
            // The Ack frame is derived from the original request bytes and is sent only when the
            // first reply has result code 0.
            byte[] ackReqArray = PwNativeApi.nBindCreateBindIpcApType3Ack(reqArray);

            // Rearms the handle for the Ack reply. The same WriteResponse object is reused, so its
            // raw data now reflects the Ack write.
            mIpcNotifyHandle.reset(100004);
            mCommandWriteMap.put(100004, System.currentTimeMillis());

            try {
                writeCharacteristic(bleCharacteristic, ackReqArray, 2)
                        .split()
                        .await(writeResponse);
            } catch (Exception e) {
                Logger3.error("[BleIpcManager]bindIpcApType3() ack write fail, e=[" + e + "].", e);
            } finally {
                mCommandWriteMap.remove(100004);
            }
            Logger3.info("[BleIpcManager]bindIpcApType3() ack write result=[" + writeResponse.getRawData() + "].");

            // 等待Ack-notify
            synchronized (mIpcNotifyHandle) {
                try {
                    mIpcNotifyHandle.wait(WRITE_TIMEOUT);
                } catch (InterruptedException ex) {
                    Logger3.error("[BleIpcManager]bindIpcApType3() wait interrupted.", ex);
                }
                if (mIpcNotifyHandle.isComplete()) {
                    // Replaces the first reply with the Ack reply. If the Ack reply does not
                    // arrive within 3000 ms, the method returns the first reply, which carries
                    // result code 0.
                    receiveModel = mIpcNotifyHandle.getResponse();
                }
            }
            Logger3.info("[BleIpcManager]bindIpcApType3() return=[" + receiveModel + "].");
            return receiveModel;
        } else {
            // Reached when the first reply timed out, which leaves the empty response, or when it
            // carried a non-zero result code.
            Logger3.info("[BleIpcManager]bindIpcApType3() fail, not get ack, return=[" + receiveModel + "].");
            return receiveModel;
        }
    }

    /**
     * stopHeartBeat() runs first, and its exceptions are caught so that super.close() always runs.
     */
    @Override
    public void close() {
        try {
            stopHeartBeat();
        } catch (Exception e) {
            Logger3.error("[BleIpcManager]close stopHeartBeat error.", e);
        }
        super.close();
    }

    /**
     * 在Gatt连接过程中发送IPC录入设备绑定账号请求.
     *
     * @param paramBind ipc绑定参数
     */
    public PwDeviceConnectResp gattBindIpcAccount(ParamBind paramBind) {
        if (paramBind == null) {
            Logger3.debug("[BleIpcManager]gattBindIpcAccount() fail, paramBind is null.");
            return null;
        }

        PwDeviceConnectResp receiveModel = new PwDeviceConnectResp();
        // The trailing 0 selects the request frame. The Ack later in this method is built from the
        // same paramBind with 1.
        byte[] reqArray = PwNativeApi.nBindCreateBindIpcApAccountReq(paramBind, 0);
        if (reqArray == null) {
            Logger3.warn("[BleIpcManager]gattBindIpcAccount() reqData is null.");
            return receiveModel;
        }
        BluetoothGattCharacteristic bleCharacteristic = getGattCharacteristic(UUID.fromString("bee5a40d-057b-4d5a-bf41-7a58541d2219"));
        WriteResponse writeResponse = new WriteResponse();

        // 发送
        mIpcNotifyHandle.reset(100007);
        // This write is not recorded in mCommandWriteMap, so the heartbeat check does not pause
        // for it.
        try {
            writeCharacteristic(bleCharacteristic, reqArray, 2)
                    .split()
                    .await(writeResponse);
        } catch (Exception e) {
            Logger3.error("[BleIpcManager]gattBindIpcAccount() write fail, e=[" + e + "].", e);
        }
        Logger3.info("[BleIpcManager]gattBindIpcAccount() write result=[" + writeResponse.getRawData() + "].");

        // 等待response
        synchronized (mIpcNotifyHandle) {
            try {
                mIpcNotifyHandle.wait(WRITE_TIMEOUT);
            } catch (InterruptedException ex) {
                Logger3.error("[BleIpcManager]gattBindIpcAccount() wait interrupted.", ex);
            }
            if (mIpcNotifyHandle.isComplete()) {
                receiveModel = mIpcNotifyHandle.getResponse();
            }
        }

        // 发送 Ack
        if (receiveModel != null && receiveModel.getResultCode() == 0) {
            // Unlike bindIpcApType3, the Ack here is rebuilt from paramBind with flag 1 rather
            // than derived from the request bytes.
            byte[] ackReqArray = PwNativeApi.nBindCreateBindIpcApAccountReq(paramBind, 1);

            // Rearms the handle for command 100008, the Ack reply.
            mIpcNotifyHandle.reset(100008);

            try {
                writeCharacteristic(bleCharacteristic, ackReqArray, 2)
                        .split()
                        .await(writeResponse);
            } catch (Exception e) {
                Logger3.error("[BleIpcManager]gattBindIpcAccount() ack write fail, e=[" + e + "].", e);
            }
            Logger3.info("[BleIpcManager]gattBindIpcAccount() ack write result=[" + writeResponse.getRawData() + "].");

            // 等待Ack-notify
            synchronized (mIpcNotifyHandle) {
                try {
                    mIpcNotifyHandle.wait(WRITE_TIMEOUT);
                } catch (InterruptedException ex) {
                    Logger3.error("[BleIpcManager]gattBindIpcAccount() wait interrupted.", ex);
                }
                if (mIpcNotifyHandle.isComplete()) {
                    // As in bindIpcApType3, a missing Ack reply leaves the first successful reply
                    // as the result.
                    receiveModel = mIpcNotifyHandle.getResponse();
                }
            }
            Logger3.info("[BleIpcManager]gattBindIpcAccount() return=[" + receiveModel + "].");
            return receiveModel;
        } else {
            Logger3.info("[BleIpcManager]gattBindIpcAccount() fail, not get ack, return=[" + receiveModel + "].");
            return receiveModel;
        }
    }

    /**Get IPC Info.*/
    public PwDeviceConnectResp getBindIpcInfo() {
        // Drops any entries left in the map, so the heartbeat check starts this exchange from an
        // empty map.
        mCommandWriteMap.clear();
        Logger3.info("[BleIpcManager]getBindIpcInfo() mCommandWriteMap clear.");

        PwDeviceConnectResp receiveModel = new PwDeviceConnectResp();
        byte[] reqArray = PwNativeApi.nBindCreateGetIpcInfoReq();
        if (reqArray == null) {
            Logger3.warn("[BleIpcManager]getBindIpcInfo() reqData is null.");
            return receiveModel;
        }
        BluetoothGattCharacteristic bleCharacteristic = getGattCharacteristic(UUID.fromString("bee5a40d-057b-4d5a-bf41-7a58541d2219"));
        WriteResponse writeResponse = new WriteResponse();

        // 发送
        mIpcNotifyHandle.reset(100001);
        // Blocks heartbeat writes only for the duration of the write. During the reply wait that
        // follows, heartbeats may be written again.
        mCommandWriteMap.put(100001, System.currentTimeMillis());
        try {
            // These query frames are written without split(), unlike the bind frames.
            writeCharacteristic(bleCharacteristic, reqArray, 2)
                    .await(writeResponse);
        } catch (Exception e) {
            Logger3.error("[BleIpcManager]getBindIpcInfo() write fail, e=[" + e + "].", e);
        } finally {
            mCommandWriteMap.remove(100001);
        }
        Logger3.info("[BleIpcManager]getBindIpcInfo() write result=[" + writeResponse.getRawData() + "].");

        // 等待response
        synchronized (mIpcNotifyHandle) {
            try {
                mIpcNotifyHandle.wait(WRITE_TIMEOUT);
            } catch (InterruptedException ex) {
                Logger3.error("[BleIpcManager]getBindIpcInfo() wait interrupted.", ex);
            }
            if (mIpcNotifyHandle.isComplete()) {
                // Returns the handle's parsed response only when the handle reports completion.
                // Otherwise the empty response created above is returned.
                receiveModel = mIpcNotifyHandle.getResponse();
            }
        }
        Logger3.info("[BleIpcManager]getBindIpcInfo() return=[" + receiveModel + "].");
        return receiveModel;
    }

    // 获取绑定记录
    public PwDeviceConnectResp getIpcBindLog() {
        PwDeviceConnectResp receiveModel = new PwDeviceConnectResp();
        byte[] reqArray = PwNativeApi.nBindCreateGetIpcBindLogReq();
        if (reqArray == null) {
            Logger3.warn("[BleIpcManager]getIpcBindLog() reqData is null.");
            return receiveModel;
        }
        BluetoothGattCharacteristic bleCharacteristic = getGattCharacteristic(UUID.fromString("bee5a40d-057b-4d5a-bf41-7a58541d2219"));
        WriteResponse writeResponse = new WriteResponse();

        // 发送
        mIpcNotifyHandle.reset(100005);
        mCommandWriteMap.put(100005, System.currentTimeMillis());
        try {
            writeCharacteristic(bleCharacteristic, reqArray, 2)
                    .await(writeResponse);
        } catch (Exception e) {
            Logger3.error("[BleIpcManager]getIpcBindLog() write fail, e=[" + e + "].", e);
        } finally {
            mCommandWriteMap.remove(100005);
        }
        Logger3.info("[BleIpcManager]getIpcBindLog() write result=[" + writeResponse.getRawData() + "].");

        // 等待response
        synchronized (mIpcNotifyHandle) {
            try {
                // Uses the 20 s log timeout instead of WRITE_TIMEOUT.
                mIpcNotifyHandle.wait(IPC_LOG_RECEIVE_TIMEOUT);
            } catch (InterruptedException ex) {
                Logger3.error("[BleIpcManager]getIpcBindLog() wait interrupted.", ex);
            }
            if (mIpcNotifyHandle.isComplete()) {
                receiveModel = mIpcNotifyHandle.getResponse();
            }
        }

        Logger3.info("[BleIpcManager]getIpcBindLog() return=[" + receiveModel + "].");
        return receiveModel;
    }

    /**
     * 获取模组绑定信息.
     */
    public PwDeviceConnectResp getIpcBindingInfo() {
        PwDeviceConnectResp receiveModel = new PwDeviceConnectResp();
        byte[] reqArray = PwNativeApi.nBindCreateGetIpcBindingInfoReq();
        if (reqArray == null) {
            Logger3.warn("[BleIpcManager]getIpcBindingInfo() reqData is null.");
            return receiveModel;
        }
        BluetoothGattCharacteristic bleCharacteristic = getGattCharacteristic(UUID.fromString("bee5a40d-057b-4d5a-bf41-7a58541d2219"));
        WriteResponse writeResponse = new WriteResponse();

        // 发送
        mIpcNotifyHandle.reset(100006);
        mCommandWriteMap.put(100006, System.currentTimeMillis());
        try {
            writeCharacteristic(bleCharacteristic, reqArray, 2)
                    .await(writeResponse);
        } catch (Exception e) {
            Logger3.error("[BleIpcManager]getIpcBindingInfo() write fail, e=[" + e + "].", e);
        } finally {
            mCommandWriteMap.remove(100006);
        }
        Logger3.info("[BleIpcManager]getIpcBindingInfo() write result=[" + writeResponse.getRawData() + "].");

        // 等待response
        synchronized (mIpcNotifyHandle) {
            try {
                mIpcNotifyHandle.wait(WRITE_TIMEOUT);
            } catch (InterruptedException ex) {
                Logger3.error("[BleIpcManager]getIpcBindingInfo() wait interrupted.", ex);
            }
            if (mIpcNotifyHandle.isComplete()) {
                receiveModel = mIpcNotifyHandle.getResponse();
            }
        }
        Logger3.info("[BleIpcManager]getIpcBindingInfo() return=[" + receiveModel + "].");
        return receiveModel;
    }

    /**
     * 获取模组Wi-Fi搜索列表.
     */
    public PwDeviceConnectResp getSearchWifiList() {
        PwDeviceConnectResp receiveModel = new PwDeviceConnectResp();
        byte[] reqArray = PwNativeApi.nBindCreateGetIpcSearchWifiListReq();
        if (reqArray == null) {
            Logger3.warn("[BleIpcManager]getSearchWifiList() reqData is null.");
            return receiveModel;
        }
        BluetoothGattCharacteristic bleCharacteristic = getGattCharacteristic(UUID.fromString("bee5a40d-057b-4d5a-bf41-7a58541d2219"));
        WriteResponse writeResponse = new WriteResponse();

        // 发送
        mIpcNotifyHandle.reset(100002);
        mCommandWriteMap.put(100002, System.currentTimeMillis());
        try {
            writeCharacteristic(bleCharacteristic, reqArray, 2)
                    .await(writeResponse);
        } catch (Exception e) {
            Logger3.error("[BleIpcManager]getSearchWifiList() write fail, e=[" + e + "].", e);
        } finally {
            mCommandWriteMap.remove(100002);
        }
        Logger3.info("[BleIpcManager]getSearchWifiList() write result=[" + writeResponse.getRawData() + "].");

        // 等待response
        synchronized (mIpcNotifyHandle) {
            try {
                // Waits up to 20 s, the longest timeout in the class.
                mIpcNotifyHandle.wait(READ_WIFI_LIST_TIMEOUT);
            } catch (InterruptedException ex) {
                Logger3.error("[BleIpcManager]getSearchWifiList() wait interrupted.", ex);
            }
            if (mIpcNotifyHandle.isComplete()) {
                receiveModel = mIpcNotifyHandle.getResponse();
            }
        }
        Logger3.info("[BleIpcManager]getSearchWifiList() return=[" + receiveModel + "].");
        return receiveModel;
    }

    @Override
    public void initialize() {
        super.initialize();

        // 设置通知Indications
        BluetoothGattCharacteristic bleCharacteristic = getGattCharacteristic(UUID.fromString("80b3b147-a0bd-4d4a-a255-79ff817b81fb"));
        // The callback is registered before indications are enabled, so no indication arrives
        // without a handler.
        setIndicationCallback(bleCharacteristic).with((device, data) -> {
            byte[] bytes = data.getValue();
            Logger3.info("[BleIpcManager]Indication DataReceivedCallback: len=" + (bytes != null ? bytes.length : "null") + ", data=" + Arrays.toString(bytes));
            if (bytes != null) {
                // Every indication is first parsed as a heartbeat reply. Heartbeat replies are
                // only logged and never reach the waiting command.
                int ipcResult = PwNativeApi.nBindParseIpcHeartbeatResp(bytes);
                // 非心跳响应交给当前等待的命令处理
                if (ipcResult < 0) {
                    // The callback takes the same monitor as the waiting request thread, so
                    // onReceive and the completion check cannot interleave with the reset or the
                    // read in a request method.
                    synchronized (mIpcNotifyHandle) {
                        // After the handle completes, further indications are ignored until the
                        // next reset(), so a late or extra packet cannot overwrite a response that
                        // has already been delivered.
                        if (!mIpcNotifyHandle.isComplete()) {
                            mIpcNotifyHandle.onReceive(bytes);
                            // notify() is called only when this chunk completes the reply. A reply
                            // split over several indications accumulates in the handle, and the
                            // waiter wakes once at the end.
                            if (mIpcNotifyHandle.isComplete()) {
                                mIpcNotifyHandle.notify();
                            }
                        }
                    }
                }
            }
        });
        // enqueue() only queues the request, so indications may not be enabled yet when
        // initialize() returns. Success and failure are only logged.
        enableIndications(bleCharacteristic).with((device, data) -> {
            byte[] bytes = data.getValue();
            Logger3.info("[BleIpcManager]Indication DataSentCallback:len="
                    + (bytes != null ? bytes.length : "null")
                    + ", data="
                    + Arrays.toString(bytes));
        }).fail((device, status) -> {
            Logger3.debug("[BleIpcManager]Indication failed, status: " + status);
        }).done(device -> {
            Logger3.info("[BleIpcManager]Indication enabled.");
        }).enqueue();

        // The first heartbeat is sent right away from the new thread, possibly before the enable
        // request queued above has finished.
        startHeartBeat();
    }

    /**
     * 是否是必须支持的服务和特征值.
     *
     * @param gatt gatt服务
     *
     * @return 是否是必须支持的
     */
    @Override
    public boolean isRequiredServiceSupported(@NonNull BluetoothGatt gatt) {
        // The device is used only in the log messages.
        BluetoothDevice device = getBluetoothDevice();

        BluetoothGattCharacteristic bleCharacteristic;
        UUID uuidService = UUID.fromString("54a32df3-00a2-44d6-b4b2-756b6d3fe090");
        BluetoothGattService service = gatt.getService(uuidService);
        if (service == null) {
            Logger3.warn("[BleIpcManager]isRequiredServiceSupported() config service is null, uuid=[" + uuidService + "], btDevice=[" + device + "]");
            return false;
        } else {
            // Caches the service before its characteristics are checked. A later failure returns
            // false and leaves this entry in the cache.
            putGattService(uuidService, service);
        }

        List<String> uuids4Service = new ArrayList<>();
        uuids4Service.add("bee5a40d-057b-4d5a-bf41-7a58541d2219");
        uuids4Service.add("80b3b147-a0bd-4d4a-a255-79ff817b81fb");
        // Both characteristics are required. The first missing one returns false, and any earlier
        // one stays cached.
        for (String uuidStr : uuids4Service) {
            UUID uuid = UUID.fromString(uuidStr);
            bleCharacteristic = service.getCharacteristic(uuid);
            if (bleCharacteristic == null) {
                Logger3.warn("[BleIpcManager]isRequiredServiceSupported() characteristic is null, uuid=[" + uuid + "], btDevice=[" + device + "]");
                return false;
            } else {
                putGattCharacteristic(uuid, bleCharacteristic);
            }
        }

        return true;
    }

    public int sendHeartbeat() {
        // getAndIncrement hands out 1, 2, 3 and so on, consuming a number even when the write is
        // then skipped. For example, if call 2 is skipped, the next frame sent carries 3.
        int heart = mHeartBeatValue.getAndIncrement();
        byte[] reqArray = PwNativeApi.nBindCreateIpcHeartbeatReq(heart);
        // A native build failure returns -1, the same value as a skipped heartbeat.
        if (reqArray == null) {
            Logger3.warn("[BleIpcManager]sendHeartbeat() reqData is null.");
            return -1;
        }
        BluetoothGattCharacteristic bleCharacteristic = getGattCharacteristic(UUID.fromString("bee5a40d-057b-4d5a-bf41-7a58541d2219"));
        WriteResponse writeResponse = new WriteResponse();

        // The map is checked after the frame is built, so a skipped heartbeat still consumes its
        // sequence number.
        if (!mCommandWriteMap.isEmpty()) {
            Logger3.warn("[BleIpcManager]sendHeartbeat() cancel, heat=[" + heart + "], commandMap=[" + mCommandWriteMap + "].");
            return -1;
        }
        try {
            // Heartbeat writes use the same characteristic as commands and are not split. A write
            // failure is logged, and the method still reports 0.
            writeCharacteristic(bleCharacteristic, reqArray, 2)
                    .await(writeResponse);
        } catch (Exception e) {
            Logger3.error("[BleIpcManager]sendHeartbeat() write fail, e=[" + e + "].", e);
        }

        // Sleeps on the heartbeat thread, so a sent heartbeat gives a period of about 1000 ms plus
        // 2000 ms plus the write time, roughly 3 s. A skipped one returns before this sleep, so
        // the next attempt comes 2 s later.
        ThreadExecUtil.sleep(1000L);
        Logger3.info("[BleIpcManager]sendHeartbeat called, value = [" + heart + "]");
        return 0;
    }

    /**
     * Resets the sequence to 1, then creates the thread and handler under the instance lock only
     * if they are absent. Each call posts one immediate what=1 message.
     */
    public void startHeartBeat() {
        Logger3.info("[BleIpcManager]startHeartBeat() called.");
        mHeartBeatValue.set(1);
        synchronized (this) {
            if (mHandlerThread == null) {
                mHandlerThread = new HandlerThread("BleHeart_" + hashCode());
                mHandlerThread.start();
            }
            if (mHeartHandler == null) {
                mHeartHandler = new Handler(mHandlerThread.getLooper()) {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        // Each what=1 message sends one heartbeat, then reposts itself after
                        // HEARTBEAT_DELAY. The loop runs until stopHeartBeat() removes the pending
                        // message.
                        if (msg.what == 1) {
                            sendHeartbeat();
                            sendEmptyMessageDelayed(1, HEARTBEAT_DELAY);
                        }
                    }
                };
            }
            mHeartHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Runs under the same lock as startHeartBeat(), so creation and teardown of the thread and
     * handler cannot interleave.
     */
    public void stopHeartBeat() {
        Logger3.info("[BleIpcManager]stopHeartBeat() called.");
        synchronized (this) {
            if (mHeartHandler != null) {
                // Removes every pending message, which ends the self-rescheduling loop. A
                // heartbeat already inside handleMessage still finishes.
                mHeartHandler.removeCallbacksAndMessages(null);
                mHeartHandler = null;
            }

            if (mHandlerThread != null) {
                // quit() stops the looper, and nulling both fields lets the next startHeartBeat()
                // create a fresh thread and handler.
                mHandlerThread.quit();
                mHandlerThread = null;
            }
        }
        // Resets the sequence outside the lock, so the next start begins from 1 even if a
        // heartbeat was midway.
        mHeartBeatValue.set(1);
    }

}
