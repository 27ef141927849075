/*
 * Drives one Bluetooth LE device over the connection kept by BleBaseManager.
 * isRequiredServiceSupported checks for service a00b and caches its four characteristics. Each
 * command method then looks one of them up and checks readiness and BLE permission, returning a
 * failure value before touching the radio if any check fails. Reads and most writes block the
 * calling thread with await until the request completes; sendCtrlCmd only queues its write.
 * getWifiList polls characteristic 2a06 and hands each chunk to a GattReadHandle, which rebuilds a
 * length-prefixed JSON list, and setBindInfo sends JSON framed with the same 8-byte header.
 */
package com.pw.sdk.android.ble;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.pw.sdk.android.util.commonutil.BluetoothLeUtil;
import com.pw.sdk.android.util.commonutil.CRC16;
import com.pw.sdk.pwsdkmodel.model.ble.NvcBindInfo;
import com.pw.sdk.pwsdkmodel.model.ble.NvcWifiInfo;
import com.pw.sdk.pwsdkmodel.model.ble.NvcWifiListPack;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import no.nordicsemi.android.ble.callback.MtuCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.livedata.state.ConnectionState;
import no.nordicsemi.android.ble.response.ReadResponse;
import no.nordicsemi.android.ble.response.WriteResponse;

/**
 * NVC 设备蓝牙管理类.<br>
 */
class BleNvcManager extends BleBaseManager {

    public static final long DEFAULT_CMD_TIME_OUT = 6000;
    /**
     * Overall time budget for the whole getWifiList polling loop, not for a single read; once this
     * many milliseconds have passed since the first read, polling stops even if chunks are still
     * arriving.
     */
    public static final long TIME_CONSUMING_CMD_TIME_OUT = 20_000L;
    private static final String TAG = "BleNvcManager";
    /**
     * Logs each connection state change; the same instance must be passed to removeObserver in
     * close, because an observeForever registration is only dropped explicitly.
     */
    private final Observer<ConnectionState> internalStateObserver;

    public BleNvcManager(@NonNull Context context, @NonNull BluetoothDevice btDevice) {
        super(context, btDevice);
        Objects.requireNonNull(btDevice);

        internalStateObserver = new Observer<ConnectionState>() {
            @Override
            public void onChanged(ConnectionState value) {
                // Only a Disconnected state carries a reason code, so it is logged on its own
                // branch.
                if (value instanceof ConnectionState.Disconnected) {
                    ConnectionState.Disconnected disconnectedState = (ConnectionState.Disconnected) value;
                    Logger3.info("[" + TAG + "]" + "StateObserve onChanged() value=[" + value + "], reason=["
                            + disconnectedState.getReason() + "].");
                } else {
                    Logger3.info("[" + TAG + "]" + "StateObserve onChanged() value=[" + value + "].");
                }
            }
        };

        // LiveData accepts observeForever and removeObserver only on the main thread, and both
        // calls in this class are wrapped in ThreadExecUtil.postOrRun.
        ThreadExecUtil.postOrRun(new Runnable() {
            @Override
            public void run() {
                Logger3.info("[" + TAG + "]" + "StateObserve add observer=" + internalStateObserver);
                state.observeForever(internalStateObserver);
            }
        });
    }

    @Override
    public void close() {
        // Failures while removing the observer are only logged, never thrown.
        ThreadExecUtil.postOrRun(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger3.info("[" + TAG + "]" + "StateObserve remove observer=" + internalStateObserver);
                    state.removeObserver(internalStateObserver);
                } catch (Exception e) {
                    Logger3.error("[" + TAG + "]" + "close error.", e);
                }
            }
        });

        super.close();
    }

    /**
     * Reads one unsigned byte from characteristic 2c07 and returns it as the bind state, 0 to 255,
     * blocking until the read finishes. -1 covers every failure: not ready, characteristic not
     * cached, no permission, no data or an empty value.
     */
    public int getBindState() {
        boolean isReady = isReady();
        if (!isReady) {
            Logger3.info("[" + TAG + "]" + "getBindState() not ready, state=[" + getConnectionState()
                    + "], device=[" + getBluetoothDevice() + "].");
            return -1;
        }
        UUID uuid = UUID.fromString("00002c07-0000-1000-8000-00805f9b34fb");
        BluetoothGattCharacteristic chara = getGattCharacteristic(uuid);
        if (chara == null) {
            Logger3.info("[" + TAG + "]" + "getBindState() fail, characteristic is null.");
            return -1;
        }
        boolean hasPermission = BluetoothLeUtil.checkHasBlePermission(getAppCtx());
        if (!hasPermission) {
            Logger3.info("[" + TAG + "]" + "getBindState() fail, not has permission.");
            return -1;
        }

        ReadResponse resp = new ReadResponse();
        try {
            // A failed await is only logged, and the null check below turns a response that
            // received no data into -1.
            readCharacteristic(chara).await(resp);
        } catch (Exception e) {
            Logger3.error("[" + TAG + "]" + "getBindState() fail, e=[" + e + "].", e);
        }
        Data data = resp.getRawData();
        if (data == null) {
            Logger3.info("[" + TAG + "]" + "getBindState() fail, data is null.");
            return -1;
        }
        int bindState = -1;
        // getIntValue returns null when the value has no byte at offset 0, leaving bindState at
        // -1; a byte 0xFF reads as 255, not -1, because the format is unsigned.
        Integer bindValue = data.getIntValue(Data.FORMAT_UINT8, 0);
        if (bindValue != null) {
            bindState = bindValue;
        }
        Logger3.info("[" + TAG + "]" + "getBindState() finish, address=[" + getBluetoothDevice()
                + "], return=[" + bindState + "].");
        return bindState;
    }

    /**
     * Returns null when a precondition fails. Otherwise it returns a ResponseObject whose success
     * flag is set only when the full payload arrived and parsed as a JSON array of NvcWifiInfo,
     * which is then wrapped in NvcWifiListPack.
     */
    public ResponseObject getWifiList() {
        boolean isReady = isReady();
        if (!isReady) {
            Logger3.info("[" + TAG + "]" + "getWifiList() not ready, state=[" + getConnectionState()
                    + "], device=[" + getBluetoothDevice() + "].");
            return null;
        }
        UUID uuid = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
        BluetoothGattCharacteristic chara = getGattCharacteristic(uuid);
        if (chara == null) {
            Logger3.info("[" + TAG + "]" + "getWifiList() fail, characteristic is null.");
            return null;
        }
        boolean hasPermission = BluetoothLeUtil.checkHasBlePermission(getAppCtx());
        if (!hasPermission) {
            Logger3.info("[" + TAG + "]" + "getWifiList() fail, not has permission.");
            return null;
        }
        Logger3.info("[" + TAG + "]" + "getWifiList() begin, device=[" + getBluetoothDevice() + "].");
        long beginRead = SystemClock.elapsedRealtime();

        // A fresh handle per call, so chunks from an earlier call never mix into this one; it
        // keeps its header and offset across this loop's reads.
        GattReadHandle readObject = new GattReadHandle();
        readObject.reset();
        // Each pass reads the characteristic once more and feeds the value to the handle, stopping
        // on completion, a read error, a null value or after TIME_CONSUMING_CMD_TIME_OUT ms. With
        // a 100 ms pause that allows at most about 200 polls, fewer when reads are slow.
        while (true) {
            long readSpeed = SystemClock.elapsedRealtime() - beginRead;
            if (readSpeed >= TIME_CONSUMING_CMD_TIME_OUT) {
                Logger3.warn("[" + TAG + "]" + "getWifiList() timeout, speed=[" + readSpeed + "ms].");
                readObject.setTimeOut(true);
                break;
            }
            ReadResponse resp = new ReadResponse();
            try {
                readCharacteristic(chara).await(resp);
            } catch (Exception e) {
                Logger3.error("[" + TAG + "]" + "getWifiList() fail, e=[" + e + "].", e);
                break;
            }
            Data data = resp.getRawData();
            if (data == null) {
                Logger3.warn("[" + TAG + "]" + "getWifiList() fail, data is null.");
                break;
            }
            byte[] byteValue = data.getValue();
            if (byteValue == null) {
                Logger3.warn("[" + TAG + "]" + "getWifiList() fail, value is null.");
                break;
            }
            Logger3.info("[" + TAG + "]" + "getWifiList() device=[" + getBluetoothDevice()
                    + "], curr len=[" + byteValue.length
                    + "], data=[" + GattReadHandle.bytesToHex(byteValue) + "].");
            // The handle drops chunks until one begins with the 0xABCD header marker, so an
            // unframed value at the start only costs another poll.
            boolean isEnd = readObject.onRead(uuid, byteValue);
            if (isEnd) {
                Logger3.warn("[" + TAG + "]" + "getWifiList() read suc, break.");
                break;
            }
            // The timeout check at the top of the loop counts this pause as well.
            ThreadExecUtil.sleep(100L);
        }
        ResponseObject responseObject = new ResponseObject();
        boolean isEnd = readObject.isEnd();
        // Every early exit (timeout, read error, null data or null value) lands here with the
        // handle unfinished and is reported with error code 15000.
        if (!isEnd) {
            Logger3.info("[" + TAG + "]" + "getWifiList() timeout, device=["
                    + getBluetoothDevice() + "].");
            responseObject.setSuc(false);
            responseObject.setError(15000L);
            return responseObject;
        }
        String jsonStr = readObject.getStrValue();
        try {
            // Gson gives null for an empty or JSON null payload, which is reported as failure with
            // no error code.
            List<NvcWifiInfo> wifiList = GsonUtils.fromJson(jsonStr,
                    GsonUtils.getListType(NvcWifiInfo.class));
            if (wifiList == null) {
                responseObject.setSuc(false);
            } else {
                NvcWifiListPack pack = new NvcWifiListPack(wifiList);
                responseObject.setResponseObject0(pack);
                responseObject.setSuc(true);
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON also yields a failed response without an error code; the raw string
            // is logged for diagnosis.
            responseObject.setSuc(false);
            Logger3.error("[" + TAG + "]" + "getWifiList() fail, JsonSyntaxException."
                    + " str=[" + jsonStr + "].", e);
        }
        Logger3.info("[" + TAG + "]"
                + "getWifiList() finish, " + "device=[" + getBluetoothDevice() + "], "
                + "data=[" + responseObject + "], "
                + "len=[" + readObject.getLength() + "], "
                + "str=[" + jsonStr + "].");
        return responseObject;
    }

    @Override
    public void initialize() {
        Logger3.info("[" + TAG + "]" + "initialize() called");

        // Asks for 517, the largest ATT MTU; the request is queued, the negotiated value is only
        // logged and nothing here waits for it.
        requestMtu(517).with(new MtuCallback() {
            @Override
            public void onMtuChanged(@NonNull BluetoothDevice device, int mtu) {
                Logger3.info("[" + TAG + "]" + "onMtuChanged() device=[" + device
                        + "], mtu=[" + mtu + "]");
            }
        }).enqueue();
    }

    @Override
    public boolean isRequiredServiceSupported(@NonNull BluetoothGatt gatt) {
        // Returns false at the first missing service or characteristic, keeping whatever was
        // cached before that point.
        Logger3.info("[" + TAG + "]" + "isRequiredServiceSupported() begin.");
        BluetoothDevice btDevice = getBluetoothDevice();
        UUID serviceUuid = UUID.fromString("0000a00b-0000-1000-8000-00805f9b34fb");
        BluetoothGattService service = gatt.getService(serviceUuid);
        if (service == null) {
            Logger3.warn("[" + TAG + "]" + "isRequiredServiceSupported() config service is null"
                    + ", uuid=[" + serviceUuid + "], btDevice=[" + btDevice + "]");
            return false;
        }
        putGattService(serviceUuid, service);

        // These four are the characteristics the command methods later fetch with
        // getGattCharacteristic; a UUID absent from this list would make its command fail with -1
        // or null.
        ArrayList<String> charaUuidStrList = new ArrayList<>();
        charaUuidStrList.add("00002a06-0000-1000-8000-00805f9b34fb");
        charaUuidStrList.add("00002a07-0000-1000-8000-00805f9b34fb");
        charaUuidStrList.add("00002b06-0000-1000-8000-00805f9b34fb");
        charaUuidStrList.add("00002c07-0000-1000-8000-00805f9b34fb");
        for (String charaUuidStr : charaUuidStrList) {
            UUID charaUuid = UUID.fromString(charaUuidStr);
            BluetoothGattCharacteristic chara = service.getCharacteristic(charaUuid);
            if (chara == null) {
                Logger3.warn("[" + TAG + "]" + "isRequiredServiceSupported() characteristic is null"
                        + ", uuid=[" + charaUuid + "], btDevice=[" + btDevice + "]");
                return false;
            }
            putGattCharacteristic(charaUuid, chara);
        }

        Logger3.info("[" + TAG + "]" + "isRequiredServiceSupported() suc, device=[" + btDevice + "].");
        return true;
    }

    /**
     * Writes the single command byte 0xA6 to characteristic 2a07 and waits until it is sent,
     * returning 0 when sent data is reported and -1 otherwise. A write without response confirms
     * only that the data left this side, not that the device acted on it.
     */
    public int refreshWifiList() {
        boolean isReady = isReady();
        if (!isReady) {
            Logger3.info("[" + TAG + "]" + "refreshWifiList() not ready, state=[" + getConnectionState()
                    + "], device=[" + getBluetoothDevice() + "].");
            return -1;
        }
        UUID uuid = UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");
        BluetoothGattCharacteristic chara = getGattCharacteristic(uuid);
        if (chara == null) {
            Logger3.info("[" + TAG + "]" + "refreshWifiList() fail, characteristic is null.");
            return -1;
        }
        boolean hasPermission = BluetoothLeUtil.checkHasBlePermission(getAppCtx());
        if (!hasPermission) {
            Logger3.info("[" + TAG + "]" + "refreshWifiList() fail, not has permission.");
            return -1;
        }

        // The cast is needed because 0xA6 (166) exceeds the byte range; it is stored as -90 with
        // the same bit pattern.
        byte value = (byte) 0xA6;
        byte[] byteArr = new byte[1];
        byteArr[0] = value;

        WriteResponse resp = new WriteResponse();
        try {
            writeCharacteristic(chara, byteArr, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
                    .await(resp);
        } catch (Exception e) {
            Logger3.error("[" + TAG + "]" + "refreshWifiList() fail, e=[" + e + "].", e);
        }
        // WriteResponse gets its raw data from the sent notification, so null means no sent data
        // was reported, including after an exception above.
        Data data = resp.getRawData();
        if (data == null) {
            Logger3.info("[" + TAG + "]" + "refreshWifiList() fail, data is null.");
            return -1;
        }

        Logger3.info("[" + TAG + "]" + "refreshWifiList() finish, "
                + "device=[" + getBluetoothDevice() + "], "
                + "data=[" + data + "]."
        );
        return 0;
    }

    /**
     * Sends any one-byte command to characteristic 2a07, the same one refreshWifiList writes 0xA6
     * to, but only enqueues the write. A 0 return means the request was queued; the later outcome
     * reaches only the response callback, which logs it.
     */
    public int sendCtrlCmd(byte value) {
        boolean isReady = isReady();
        if (!isReady) {
            Logger3.info("[" + TAG + "]" + "sendCtrlCmd() not ready, state=[" + getConnectionState()
                    + "], device=[" + getBluetoothDevice() + "].");
            return -1;
        }
        UUID uuid = UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");
        BluetoothGattCharacteristic chara = getGattCharacteristic(uuid);
        if (chara == null) {
            Logger3.info("[" + TAG + "]" + "sendCtrlCmd() fail, characteristic is null.");
            return -1;
        }
        boolean hasPermission = BluetoothLeUtil.checkHasBlePermission(getAppCtx());
        if (!hasPermission) {
            Logger3.info("[" + TAG + "]" + "sendCtrlCmd() fail, not has permission.");
            return -1;
        }

        // %02X on a byte prints its unsigned hex form, so value -90 logs as 0xA6; the later logs
        // print the same byte as signed decimal.
        String hexStr = String.format(Locale.CHINA, "0x%02X", value);
        Logger3.info("[" + TAG + "]" + "sendCtrlCmd() begin,  device=[" + getBluetoothDevice() + "]"
                + ", cmd=[" + hexStr + "].");

        byte[] byteArr = new byte[1];
        byteArr[0] = value;

        WriteResponse resp = new WriteResponse() {
            @Override
            public void onDataSent(@NonNull BluetoothDevice device, @NonNull Data data) {
                Logger3.info("[" + TAG + "]" + "sendCtrlCmd() onDataSent, "
                        + "device=[" + device + "], cmd=[" + value + "], data=[" + data + "].");
                // Calling super keeps WriteResponse recording the device and sent data.
                super.onDataSent(device, data);
            }
        };
        writeCharacteristic(chara, byteArr, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
                .with(resp)
                .enqueue();
        Logger3.info("[" + TAG + "]" + "sendCtrlCmd() finish, "
                + "device=[" + getBluetoothDevice() + "], cmd=[" + value + "].");
        return 0;
    }

    /**
     * Serializes bindInfo to JSON and writes it to characteristic 2b06 as one framed value,
     * blocking until sent. It returns 0 when sent data is reported and -1 for every failure,
     * including a null bindInfo.
     */
    public int setBindInfo(NvcBindInfo bindInfo) {
        boolean isReady = isReady();
        if (!isReady) {
            Logger3.info("[" + TAG + "]" + "setBindInfo() not ready, state=[" + getConnectionState()
                    + "], device=[" + getBluetoothDevice() + "].");
            return -1;
        }
        if (bindInfo == null) {
            Logger3.info("[" + TAG + "]" + "setBindInfo() fail, bindInfo is null.");
            return -1;
        }
        UUID uuid = UUID.fromString("00002b06-0000-1000-8000-00805f9b34fb");
        BluetoothGattCharacteristic chara = getGattCharacteristic(uuid);
        if (chara == null) {
            Logger3.info("[" + TAG + "]" + "setBindInfo() fail, characteristic is null.");
            return -1;
        }
        boolean hasPermission = BluetoothLeUtil.checkHasBlePermission(getAppCtx());
        if (!hasPermission) {
            Logger3.info("[" + TAG + "]" + "setBindInfo() fail, not has permission.");
            return -1;
        }
        Logger3.info("[" + TAG + "]" + "setBindInfo() begin, device=[" + getBluetoothDevice() + "].");

        String jsonStr = GsonUtils.toJson(bindInfo, NvcBindInfo.class);
        byte[] jsonData = jsonStr.getBytes(StandardCharsets.UTF_8);
        // 要发送的长度、Json 校验码
        char sendLen = (char) jsonData.length;
        // The CRC covers only the UTF-8 JSON bytes, not the header, and the char cast keeps its
        // low 16 bits.
        char crcCode = (char) CRC16.calculateCRC16(jsonData);
        // 开始校验码 + 长度 + Json 校验码 + 版本 + Json 数据
        int arrLen = 2 + 2 + 2 + 2 + sendLen;
        ByteBuffer buffer = ByteBuffer.allocate(arrLen);
        // ByteBuffer is big-endian by default; setting it explicitly makes the high byte of each
        // 16-bit field go first, matching the order GattReadHandle reads.
        buffer.order(ByteOrder.BIG_ENDIAN);
        // 开始校验码
        buffer.putChar('\uabcd');
        // 长度
        buffer.putChar(sendLen);
        // Json 校验码
        buffer.putChar(crcCode);
        // 版本
        buffer.putChar((char) 1);
        // Json 数据
        buffer.put(jsonData);

        // The buffer is filled exactly to arrLen, so its backing array is the whole frame with no
        // trailing bytes.
        byte[] byteArr = buffer.array();
        WriteResponse resp = new WriteResponse();
        try {
            writeCharacteristic(chara, byteArr, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
                    .await(resp);
        } catch (Exception e) {
            Logger3.error("[" + TAG + "]" + "refreshWifiList() fail, e=[" + e + "].", e);
        }
        Data data = resp.getRawData();
        if (data == null) {
            Logger3.info("[" + TAG + "]" + "setBindInfo() timeout, device=["
                    + getBluetoothDevice() + "].");
            return -1;
        }
        Logger3.info("[" + TAG + "]"
                + "setBindInfo() finish,  device=[" + getBluetoothDevice() + "], return=0.");
        return 0;
    }
}
