/*
 * Wraps one GATT client connection to a single BLE device and turns Android's asynchronous GATT
 * callbacks into blocking request methods. getBindState, getWifiList, refreshWifiList and
 * setBindInfo each check the connection, look up their characteristic, check permission and swap
 * in a fresh mBleGattMsgEvent under mObjLock. Each then starts a read or write and waits on
 * mObjLock for up to DEFAULT_CMD_TIME_OUT ms. The callback thread records the reply in that event
 * under the characteristic's UUID and calls notify, and the caller accepts the reply only if the
 * UUID matches. connect() must come first, and characteristics resolve only after service
 * discovery, which starts on connection. Connection and discovery events are also forwarded to an
 * optional BleGattStateCallback.
 */
package com.pw.sdk.android.ble;

import app.log2.Logger;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.pw.sdk.android.util.BluetoothLeUtil;
import com.pw.sdk.android.util.CRC16;
import com.pw.sdk.pwsdkmodel.model.ble.NvcBindInfo;
import com.pw.sdk.pwsdkmodel.model.ble.NvcWifiInfo;
import com.pw.sdk.pwsdkmodel.model.ble.NvcWifiListPack;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class BleGattService {
    private static final String TAG = "BleGattService";
    // 6 Second Timeout
    public static final long DEFAULT_CMD_TIME_OUT = 6000L;

    public static final int GATT_MAX_MTU = 512;
    /**
     * Starts at 23, the default ATT MTU, and is overwritten by onMtuChanged.
     */
    private int mMtu = 23;
    /**
     * Guards mBleGattMsgEvent: request threads wait on this monitor, and GATT callbacks set the
     * reply and notify on it.
     */
    private final Object mObjLock = new Object();
    private final Context mAppCtx;
    private final String mAddress;
    private final BluetoothDevice mBtDevice;
    private Handler mHandler;
    private BluetoothGatt mBtGatt;
    private BleGattStateCallback mBleGattStateCallback;
    /**
     * Replaced with a new instance before every request, so a reply left over from an earlier
     * request cannot satisfy the UUID check of the next one.
     */
    private BleGattMsgEvent mBleGattMsgEvent = new BleGattMsgEvent();
    /**
     * Volatile because the GATT callback thread writes it and request callers read it on other
     * threads.
     */
    private volatile boolean mConnected = false;
    /**
     * Accumulates the Wi-Fi list across repeated reads of characteristic 2a06; getWifiList resets
     * it before each request.
     */
    private GattReadHandle mReadHandle = new GattReadHandle();

    /**
     * Only stores the application context, the device and its address; no connection is made until
     * connect().
     */
    public BleGattService(@NonNull Context context, @NonNull BluetoothDevice btDevice) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(btDevice);
        mAppCtx = context.getApplicationContext();
        mBtDevice = btDevice;
        mAddress = btDevice.getAddress();
        mHandler = new Handler(Looper.getMainLooper()) {
        };
    }

    /**
     * Copies the field to a local first, so disconnect() clearing it between the null check and
     * the call cannot cause a NullPointerException.
     */
    private void onConnectStateChangeEvent(BluetoothGatt gatt, int status, int newState) {
        BleGattStateCallback bleGattStateCallback = mBleGattStateCallback;
        if (bleGattStateCallback != null) {
            bleGattStateCallback.onConnectionStateChange(gatt, status, newState);
        }
    }

    private void onServicesDiscoveredEvent(BluetoothGatt gatt, int status) {
        BleGattStateCallback bleGattStateCallback = mBleGattStateCallback;
        if (bleGattStateCallback != null) {
            bleGattStateCallback.onServicesDiscovered(gatt, status);
        }
    }

    /**
     * Runs on the Bluetooth callback thread. Each handler matches the characteristic UUID, records
     * a BleGattMsg in mBleGattMsgEvent and wakes the waiting request thread.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Older callback signature: takes the value from the characteristic and delegates to
            // the newer overload, passing an empty array instead of null so the length checks
            // below hold.
            byte[] value = characteristic.getValue();
            onCharacteristicRead(gatt, characteristic, value != null ? value : new byte[0], status);
        }

        @Override
        public void onCharacteristicRead(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, @NonNull byte[] value, int status) {
            UUID newUUID = characteristic.getUuid();
            // 获取绑定状态
            if (UUID.fromString("00002c07-0000-1000-8000-00805f9b34fb").equals(newUUID)) {
                // An empty value yields -1. The byte is signed, so a device byte of 0xFF also
                // arrives as -1, the same value getBindState uses for failure.
                byte realValue = value.length >= 1 ? value[0] : -1;
                Logger.info("[BleGattService]onCharacteristicRead() GET_BIND_STATE address=[" + mAddress + "], realValue=[" + realValue + "].");
                BleGattMsg message = new BleGattMsg();
                message.setIntValue(realValue);
                synchronized (mObjLock) {
                    mBleGattMsgEvent.newReceive(newUUID, message);
                    // Wakes getBindState, which is waiting on mObjLock; the early return skips the
                    // Wi-Fi branch.
                    mObjLock.notify();
                    return;
                }
            }
            if (UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb").equals(newUUID)) {
                // The list arrives in chunks. The accumulated bytes and string are published once
                // the read handle reports completion, or once getWifiList has flagged a timeout;
                // otherwise another read is issued.
                if (mReadHandle.onRead(newUUID, value) || mReadHandle.isTimeOut()) {
                    byte[] dataByte = mReadHandle.getByteValue();
                    String strValue = mReadHandle.getStrValue();
                    // Resets the handle after its data has been taken, so the next getWifiList
                    // starts with an empty buffer.
                    mReadHandle.reset();
                    int len = dataByte.length;
                    Logger.info("[BleGattService]onCharacteristicRead() GET_WIFI_LIST address=[" + mAddress + "], data len=[" + len + "], strValue=[" + strValue + "].");
                    BleGattMsg message = new BleGattMsg();
                    // Here the int value carries the byte count of the collected data, not a GATT
                    // status.
                    message.setIntValue(len);
                    message.setStrValue(strValue);
                    synchronized (mObjLock) {
                        mBleGattMsgEvent.newReceive(newUUID, message);
                        // If the timeout path led here, getWifiList has already stopped waiting,
                        // so this reply has no waiter; the next request replaces the event before
                        // it is read.
                        mObjLock.notify();
                    }
                } else {
                    // 数据未读完，继续读取
                    Logger.info("[BleGattService]onCharacteristicRead() GET_WIFI_LIST address=[" + mAddress + "], curr len=[" + value.length + "], data=[" + Arrays.toString(value) + "].");
                    // Each re-read triggers another onCharacteristicRead with the next chunk. The
                    // loop stops only when the handle reports completion or the timeout flag is
                    // set.
                    gatt.readCharacteristic(characteristic);
                    return;
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // For writes, the reply's int value is the GATT status, where 0 is
            // BluetoothGatt.GATT_SUCCESS.
            super.onCharacteristicWrite(gatt, characteristic, status);
            UUID newUUID = characteristic.getUuid();
            // 刷新wifi列表
            if (UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb").equals(newUUID)) {
                Logger.info("[BleGattService]onCharacteristicWrite() REFRESH_WIFI_LIST address=[" + mAddress + "], status=[" + status + "].");
                BleGattMsg message = new BleGattMsg();
                message.setIntValue(status);
                synchronized (mObjLock) {
                    mBleGattMsgEvent.newReceive(newUUID, message);
                    mObjLock.notify();
                    return;
                }
            }
            // 设置绑定信息
            if (UUID.fromString("00002b06-0000-1000-8000-00805f9b34fb").equals(newUUID)) {
                // Same pattern as the refresh write; the status is handed to setBindInfo through
                // the shared event.
                Logger.info("[BleGattService]onCharacteristicWrite() SET_BIND_INFO address=[" + mAddress + "], status=[" + status + "].");
                BleGattMsg message = new BleGattMsg();
                message.setIntValue(status);
                synchronized (mObjLock) {
                    mBleGattMsgEvent.newReceive(newUUID, message);
                    mObjLock.notify();
                }
            }
        }


        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // 设备信息
            BluetoothDevice btDevice = gatt.getDevice();
            String address = btDevice.getAddress();
            String name = btDevice.getName();
            switch (newState) {
                case BluetoothGatt.STATE_CONNECTED:
                    Logger.info("[BleGattService]onConnectionStateChange() address = [" + address + "], name = [" + name + "] STATE_CONNECTED. status = [" + status + "], newState = [" + newState + "]");
                    // mConnected is set before service discovery starts. Characteristic lookups
                    // still return null until onServicesDiscovered has fired.
                    mConnected = true;
                    gatt.discoverServices();
                    // 事件转发
                    onConnectStateChangeEvent(gatt, status, newState);
                    break;
                case BluetoothGatt.STATE_DISCONNECTED:
                    Logger.info("[BleGattService]onConnectionStateChange() address = [" + address + "], name = [" + name + "] STATE_DISCONNECTED. status = [" + status + "], newState = [" + newState + "]");
                    // Cleared before forwarding, so request methods called from the listener
                    // already see the disconnected state.
                    mConnected = false;
                    onConnectStateChangeEvent(gatt, status, newState);
                    // Closed after the event is forwarded. mBtGatt still holds this object, and
                    // the next connect() closes it again before creating a new client.
                    gatt.close();
                    break;
                default:
                    Logger.info("[BleGattService]onConnectionStateChange() address = [" + address + "] name = [" + name + "] status = [" + status + "], newState = [" + newState + "]");
                    // Intermediate states such as connecting or disconnecting are only logged and
                    // forwarded.
                    onConnectStateChangeEvent(gatt, status, newState);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            // Records the negotiated MTU whatever the status value is.
            mMtu = mtu;
            Logger.info("[BleGattService]onMtuChanged() address=[" + mAddress + "], mtu=[" + mtu + "], status=[" + status + "]");
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Logger.info("[BleGattService]onServicesDiscovered() address = [" + gatt.getDevice().getAddress() + "], status = [" + status + "]");
            // 事件转发
            onServicesDiscoveredEvent(gatt, status);
        }
    };

    /**
     * 发起低功耗蓝牙的GATT连接
     *
     * @return int 0 成功, -1 失败
     */
    public int connect(BleGattStateCallback bleGattStateCallback) {
        // When already connected, returns 0 without storing the new callback argument, so the
        // earlier listener stays in place.
        if (mConnected) {
            Logger.info("[BleGattService]connect() now is connected.");
            return 0;
        }
        if (!BluetoothLeUtil.checkHasBlePermission(mAppCtx)) {
            Logger.info("[BleGattService]connect() fail,  not has permission. address=[" + mAddress + "].");
            return -1;
        }
        mBleGattStateCallback = bleGattStateCallback;
        // Closes any earlier client before creating a new one, so this service holds at most one
        // open GATT client.
        if (mBtGatt != null) {
            mBtGatt.close();
        }
        // autoConnect is true, so the system waits for the device to become available instead of
        // failing fast; TRANSPORT_LE forces a low-energy connection.
        mBtGatt = mBtDevice.connectGatt(mAppCtx, true, mGattCallback,
                BluetoothDevice.TRANSPORT_LE);
        // 0 only means connectGatt returned a client; the actual link result arrives later in
        // onConnectionStateChange.
        int result = mBtGatt == null ? -1 : 0;
        Logger.info("[BleGattService]connect() address=[" + mAddress + "], result=[" + result + "].");
        return result;
    }

    /**
     * 断开输入设备上的 GATT，或从远程设备取消挂起连接。
     *
     * @return int 0
     */
    public int disconnect() {
        Logger.info("[BleGattService]disconnect() called.");
        if (mBtGatt != null) {
            mBtGatt.disconnect();
        }
        // Clearing the callback before the disconnect event arrives means the listener does not
        // receive STATE_DISCONNECTED. mConnected stays true until the callback itself clears it.
        mBleGattStateCallback = null;
        mBtGatt = null;
        return 0;
    }

    /**
     * 获取设备绑定状态
     *
     * @return int device bind state
     */
    public int getBindState() {
        // Checks run in order: connected, characteristic found, then permission. Every failure
        // returns -1, which callers cannot tell apart from a bind state byte of -1.
        if (!mConnected) {
            // 程序错误
            Logger.info("[BleGattService]getBindState() fail, not connect.");
            return -1;
        }
        // 构建数据
        UUID newUUID = UUID.fromString("00002c07-0000-1000-8000-00805f9b34fb");
        BluetoothGattCharacteristic characteristic = getGattCharacteristic(newUUID);
        if (characteristic == null) {
            // 程序错误
            Logger.info("[BleGattService]getBindState() fail, characteristic is null.");
            return -1;
        }
        // 权限检查
        if (!BluetoothLeUtil.checkHasBlePermission(mAppCtx)) {
            // 权限错误
            Logger.info("[BleGattService]getBindState() fail, not has permission.");
            return -1;
        }
        Logger.info("[BleGattService]getBindState() begin, address=[" + mAddress + "].");
        // The fresh event must be installed before the read is issued, otherwise a fast callback
        // could be overwritten and lost.
        synchronized (mObjLock) {
            mBleGattMsgEvent = new BleGattMsgEvent();
        }
        // 发送数据
        if (!mBtGatt.readCharacteristic(characteristic)) {
            mBtGatt.readCharacteristic(characteristic);
        }
        // 等待响应
        BleGattMsg message = null;
        synchronized (mObjLock) {
            try {
                // The reply may already have arrived between the read and taking the lock.
                // Checking first avoids waiting for a notify that has already happened, and the
                // full 6 s with it.
                if (!newUUID.equals(mBleGattMsgEvent.getReceiveUUID())) {
                    mObjLock.wait(DEFAULT_CMD_TIME_OUT);
                }
            } catch (InterruptedException ignore) {
                // Restores the interrupt flag and falls through to the UUID check, so an
                // interrupted call returns the reply if one is present, otherwise -1.
                Thread.currentThread().interrupt();
            }
            // A single wait is followed by this re-check, so a spurious wakeup or an unrelated
            // notify without a matching UUID counts as a timeout.
            if (newUUID.equals(mBleGattMsgEvent.getReceiveUUID())) {
                message = mBleGattMsgEvent.getMessage();
            }
        }
        // 处理响应
        if (message == null) {
            // 请求超时
            Logger.info("[BleGattService]getBindState() timeout, address=[" + mAddress + "].");
            return -1;
        }
        int result = message.getIntValue();
        Logger.info("[BleGattService]getBindState() finish, address=[" + mAddress + "], return=[" + result + "].");
        return result;
    }

    /**
     * Maps supported characteristic UUIDs to their owning service: 2a06, 2a07, 2b06 and 2c07 live
     * under service a00b, and 2d07 under a00c. Any other UUID, or missing services before
     * discovery, yields null.
     */
    protected BluetoothGattCharacteristic getGattCharacteristic(UUID uuid) {
        BluetoothGattService service = null;
        if (UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb").equals(uuid) ||
                UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb").equals(uuid) ||
                UUID.fromString("00002b06-0000-1000-8000-00805f9b34fb").equals(uuid) ||
                UUID.fromString("00002c07-0000-1000-8000-00805f9b34fb").equals(uuid)) {
            service = getGattService(UUID.fromString("0000a00b-0000-1000-8000-00805f9b34fb"));
        } else if (UUID.fromString("00002d07-0000-1000-8000-00805f9b34fb").equals(uuid)) {
            service = getGattService(UUID.fromString("0000a00c-0000-1000-8000-00805f9b34fb"));
        } else {
            Logger.error("[BleGattService]getGattCharacteristic() fail, uuid not support. uuid = [" + uuid + "]");
        }
        return mBtGatt != null && service != null ? service.getCharacteristic(uuid) : null;
    }

    protected BluetoothGattService getGattService(UUID uuid) {
        return mBtGatt != null ? mBtGatt.getService(uuid) : null;
    }

    /**
     * 获取附近热点列表
     */
    public ResponseObject getWifiList() {
        // Precondition failures return null, while timeouts and unparsable data return a
        // ResponseObject with suc set to false, so callers must handle both.
        ResponseObject response = null;
        if (!mConnected) {
            // 程序错误
            Logger.info("[BleGattService]getWifiList() fail, not connect.");
            return null;
        }
        // 构建数据
        UUID newUUID = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
        BluetoothGattCharacteristic characteristic = getGattCharacteristic(newUUID);
        if (characteristic == null) {
            // 程序错误
            Logger.info("[BleGattService]getWifiList() fail, characteristic is null.");
            return null;
        }
        // 权限检查
        if (!BluetoothLeUtil.checkHasBlePermission(mAppCtx)) {
            // 权限错误
            Logger.info("[BleGattService]getWifiList() fail, not has permission.");
            return null;
        }
        Logger.info("[BleGattService]getWifiList() begin, address=[" + mAddress + "].");
        // 发送数据
        mReadHandle.reset();
        synchronized (mObjLock) {
            mBleGattMsgEvent = new BleGattMsgEvent();
        }
        if (!mBtGatt.readCharacteristic(characteristic)) {
            mBtGatt.readCharacteristic(characteristic);
        }
        // 等待响应
        BleGattMsg message = null;
        synchronized (mObjLock) {
            try {
                if (!newUUID.equals(mBleGattMsgEvent.getReceiveUUID())) {
                    mObjLock.wait(DEFAULT_CMD_TIME_OUT);
                }
            } catch (InterruptedException ignore) {
                Thread.currentThread().interrupt();
            }
            // On a timeout the handle is flagged, so the next chunk callback publishes what it has
            // and stops re-reading instead of looping.
            if (!mReadHandle.isEnd()) {
                mReadHandle.setTimeOut(true);
            }
            if (newUUID.equals(mBleGattMsgEvent.getReceiveUUID())) {
                message = mBleGattMsgEvent.getMessage();
            }
        }
        // 处理响应
        response = new ResponseObject();
        if (message == null) {
            // 请求超时
            Logger.info("[BleGattService]getWifiList() timeout, address=[" + mAddress + "].");
            response.setSuc(false);
            response.setError(15000L);
            return response;
        } else {
            String strValue = message.getStrValue();
            try {
                // The collected string is parsed as a JSON array of NvcWifiInfo. A null result
                // sets suc to false, and malformed JSON is caught below with the same outcome.
                List<NvcWifiInfo> wifis = GsonUtils.fromJson(strValue, GsonUtils.getListType(NvcWifiInfo.class));
                if (wifis == null) {
                    response.setSuc(false);
                } else {
                    response.setResponseObject0(new NvcWifiListPack(wifis));
                    response.setSuc(true);
                }
            } catch (JsonSyntaxException exp) {
                // 返回数据不可解析
                response.setSuc(false);
            }
        }
        Logger.info("[BleGattService]getWifiList() finish, address=[" + mAddress + "], data=[" + response + "].");
        return response;
    }

    /**
     * 刷新wifi列表
     *
     * @return int 写入状态, -1 失败
     */
    public int refreshWifiList() {
        // Same guard order as getBindState. Here -1 also stands for timeout, while a completed
        // write returns its GATT status.
        if (!mConnected) {
            // 程序错误
            Logger.info("[BleGattService]refreshWifiList() fail, not connect.");
            return -1;
        }
        // 构建数据
        UUID newUUID = UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");
        BluetoothGattCharacteristic characteristic = getGattCharacteristic(newUUID);
        if (characteristic == null) {
            // 程序错误
            Logger.info("[BleGattService]refreshWifiList() fail, characteristic is null.");
            return -1;
        }
        // 权限检查
        if (!BluetoothLeUtil.checkHasBlePermission(mAppCtx)) {
            // 权限错误
            Logger.info("[BleGattService]refreshWifiList() fail, not has permission.");
            return -1;
        }
        Logger.info("[BleGattService]refreshWifiList() begin, address=[" + mAddress + "].");
        // 发送数据
        byte[] data = new byte[1];
        // 传0xA6 表示刷新WIFI列表
        data[0] = (byte) 0xA6;
        // The one-byte command is stored on the characteristic before the write is queued.
        characteristic.setValue(data);
        // 写入类型，无须回应 = WRITE_TYPE_NO_RESPONSE, 有回应 = WRITE_TYPE_DEFAULT
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        // Reset before the write, as in getBindState, so only a reply to this write can match.
        synchronized (mObjLock) {
            mBleGattMsgEvent = new BleGattMsgEvent();
        }
        if (!mBtGatt.writeCharacteristic(characteristic)) {
            mBtGatt.writeCharacteristic(characteristic);
        }
        // 等待响应
        BleGattMsg message = null;
        synchronized (mObjLock) {
            try {
                if (!newUUID.equals(mBleGattMsgEvent.getReceiveUUID())) {
                    mObjLock.wait(DEFAULT_CMD_TIME_OUT);
                }
            } catch (InterruptedException ignore) {
                Thread.currentThread().interrupt();
            }
            if (newUUID.equals(mBleGattMsgEvent.getReceiveUUID())) {
                message = mBleGattMsgEvent.getMessage();
            }
        }
        // 处理响应
        if (message == null) {
            // 请求超时
            Logger.info("[BleGattService]refreshWifiList() timeout, address=[" + mAddress + "].");
            return -1;
        }
        // The GATT write status from onCharacteristicWrite; 0 means the write succeeded.
        int result = message.getIntValue();
        Logger.info("[BleGattService]refreshWifiList() finish, address=[" + mAddress + "], return=[" + result + "].");
        return result;
    }

    /**
     * 设置绑定信息
     *
     * @param bindInfo {@link NvcBindInfo}
     * @return int 写入状态, -1 失败
     */
    public int setBindInfo(NvcBindInfo bindInfo) {
        if (!mConnected) {
            // 程序错误
            Logger.info("[BleGattService]setBindInfo() fail, not connect.");
            return -1;
        }
        // Checked after the connection, so a null bindInfo on a disconnected service still logs
        // the connection failure.
        if (bindInfo == null) {
            // 程序错误
            Logger.info("[BleGattService]setBindInfo() fail, bindInfo is null.");
            return -1;
        }
        // 构建数据
        UUID newUUID = UUID.fromString("00002b06-0000-1000-8000-00805f9b34fb");
        BluetoothGattCharacteristic characteristic = getGattCharacteristic(newUUID);
        if (characteristic == null) {
            // 程序错误
            Logger.info("[BleGattService]setBindInfo() fail, characteristic is null.");
            return -1;
        }
        // 权限检查
        if (!BluetoothLeUtil.checkHasBlePermission(mAppCtx)) {
            // 权限错误
            Logger.info("[BleGattService]setBindInfo() fail, not has permission.");
            return -1;
        }
        Logger.info("[BleGattService]setBindInfo() begin, address=[" + mAddress + "].");
        // 发送数据
        String jsonText = GsonUtils.toJson(bindInfo, NvcBindInfo.class);
        byte[] jsonByte = jsonText.getBytes(StandardCharsets.UTF_8);
        // char holds 16 bits, so the JSON body must stay under 65536 bytes. A longer body would
        // wrap totalLen, leaving the buffer below too small for the put.
        char totalLen = (char) jsonByte.length;
        // The CRC covers only the JSON bytes, not the header, and is truncated to 16 bits.
        char crc16 = (char) CRC16.calculateCRC16(jsonByte);
        // 数据包：ABCD(2) 数据包长度(2) CRC16(2) 数据包（n）
        char head = 0xABCD;
        // The six header bytes are followed by the body. For example, a 100-byte JSON gives a
        // 106-byte packet: AB CD, 00 64, two CRC bytes, then the 100 JSON bytes.
        ByteBuffer buffer = ByteBuffer.allocate(6 + totalLen);
        // Each 16-bit field is written high byte first, so the head appears on the wire as AB then
        // CD.
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putChar(head);
        buffer.putChar(totalLen);
        buffer.putChar(crc16);
        buffer.put(jsonByte);
        byte[] data = buffer.array();
        characteristic.setValue(data);
        // 写入类型，无须回应 = WRITE_TYPE_NO_RESPONSE, 有回应 = WRITE_TYPE_DEFAULT
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        synchronized (mObjLock) {
            mBleGattMsgEvent = new BleGattMsgEvent();
        }
        // As in refreshWifiList, one retry whose result is not checked; a failed write shows up as
        // -1 after the timeout.
        if (!mBtGatt.writeCharacteristic(characteristic)) {
            mBtGatt.writeCharacteristic(characteristic);
        }
        // 等待响应
        BleGattMsg message;
        synchronized (mObjLock) {
            try {
                if (!newUUID.equals(mBleGattMsgEvent.getReceiveUUID())) {
                    mObjLock.wait(DEFAULT_CMD_TIME_OUT);
                }
            } catch (InterruptedException ignore) {
                Thread.currentThread().interrupt();
            }
            // Any other UUID, or none at all, means no reply to this write arrived within the
            // timeout.
            if (newUUID.equals(mBleGattMsgEvent.getReceiveUUID())) {
                message = mBleGattMsgEvent.getMessage();
            } else {
                message = null;
            }
        }
        // 处理响应
        if (message == null) {
            // 请求超时
            Logger.info("[BleGattService]setBindInfo() timeout, address=[" + mAddress + "].");
            return -1;
        }
        int result = message.getIntValue();
        Logger.info("[BleGattService]setBindInfo() finish, address=[" + mAddress + "], return=[" + result + "].");
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Only the device is included; the connection state and GATT client are left out.
        return "BleGattService{"+
                "BtDevice=" + mBtDevice +
                "}";
    }
}
