/*
 * Wraps one Bluetooth LE device for network setup and control, built on the Nordic
 * ObservableBleManager. During connection, the library calls isRequiredServiceSupported. It looks
 * up two GATT services and five characteristics and caches them by UUID in two concurrent maps. It
 * also calls initialize, which asks for a larger MTU. Every public command then takes its
 * characteristic from that cache. Each command first checks, in the same order, that the manager
 * is ready, the characteristic is cached and the app holds Bluetooth permission. Most commands
 * block the caller until the GATT operation ends or times out, but sendCtrlCmd only queues its
 * write and returns.
 */
package com.pw.sdk.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.BluetoothLeUtil;
import com.pw.sdk.android.util.CRC16;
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
import java.util.concurrent.ConcurrentHashMap;

import no.nordicsemi.android.ble.callback.MtuCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.livedata.ObservableBleManager;
import no.nordicsemi.android.ble.response.ReadResponse;
import no.nordicsemi.android.ble.response.WriteResponse;

/**
 * BLE设备管理类
 */
class BleDeviceManager extends ObservableBleManager {
    /**
     * 日志TAG
     */
    private static final String TAG = "BleDeviceManager";

    // 某些耗时较久的命令的超时时长（ms）
    public final static long TIME_CONSUMING_CMD_TIME_OUT = 120 * 1000;
    // 默认命令超时时长（ms）
    public final static long DEFAULT_CMD_TIME_OUT = 6 * 1000;

    /**
     * App的全局Context
     */
    private final Context mAppCtx;
    /**
     * 此工具类管理的Android蓝牙对象
     */
    private final BluetoothDevice mBluetoothDevice;
    /**
     * UUID/ServiceMap
     */
    private final ConcurrentHashMap<UUID, BluetoothGattService> mServiceMap;
    /**
     * UUID/CharacteristicMap
     */
    private final ConcurrentHashMap<UUID, BluetoothGattCharacteristic> mCharacteristicMap;


    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public BleDeviceManager(@NonNull final Context context, @NonNull final BluetoothDevice bluetoothDevice) {
        super(context);
        // Both maps start empty and stay empty until the library calls isRequiredServiceSupported
        // during connection, so every characteristic lookup before that returns null and every
        // command fails its guard.
        this.mServiceMap = new ConcurrentHashMap<>();
        this.mCharacteristicMap = new ConcurrentHashMap<>();
        // A null device fails here with NullPointerException before any field refers to it; the
        // two maps have already been created by then.
        Objects.requireNonNull(bluetoothDevice);
        // Only the application context is stored, so an Activity passed in is not retained through
        // this field.
        this.mAppCtx = context.getApplicationContext();
        this.mBluetoothDevice = bluetoothDevice;
    }

    /**
     * 获取设备绑定状态
     *
     * @return 设备绑定状态，-1:获取失败
     */
    public int getBindState() {
        // Read characteristic of the config service. It can only be found after
        // isRequiredServiceSupported has cached it.
        final UUID CHARACTERISTIC_UUID = UUID.fromString("00002c07-0000-1000-8000-00805f9b34fb");

        // The three guards run in a fixed order: ready, characteristic cached, then permission.
        // Each returns -1, the same value as a failed read, so callers can tell the causes apart
        // only from the log.
        if (!this.isReady()) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]getBindState() not ready, state=[%s], device=[%s].",
                    TAG,
                    this.getConnectionState(),
                    this.mBluetoothDevice
                )
            );
            return -1;
        }

        final BluetoothGattCharacteristic characteristic = this.getGattCharacteristic(CHARACTERISTIC_UUID);
        if (null == characteristic) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]getBindState() fail, characteristic is null.",
                    TAG
                )
            );
            return -1;
        }

        if (!BluetoothLeUtil.checkHasBlePermission(this.mAppCtx)) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]getBindState() fail, not has permission.",
                    TAG
                )
            );
            return -1;
        }

        // 读取操作
        final ReadResponse response = new ReadResponse();
        try {
            // Blocks until the read completes or the 6000 ms default timeout passes. A failure is
            // only logged, and the result is then judged by whether the response received any
            // data.
            this.readCharacteristic(characteristic).timeout(DEFAULT_CMD_TIME_OUT).await(response);
        } catch (Exception e) {
            AppLogHolder.logger.error(
                String.format(
                    Locale.CHINA,
                    "[%s]getBindState() fail, e=[%s].",
                    TAG,
                    e
                ),
                e
            );
        }
        final Data data = response.getRawData();
        if (null == data) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]getBindState() fail, data is null.",
                    TAG
                )
            );
            return -1;
        }
        // Takes the first byte as unsigned, giving 0 to 255. For example, a value starting 0x02
        // returns 2, and any bytes after the first are ignored. An empty value makes getIntValue
        // return null, which is turned into -1.
        Integer bindState = data.getIntValue(Data.FORMAT_UINT8, 0);
        if (null == bindState) {
            bindState = -1;
        }
        AppLogHolder.logger.debug(
            String.format(
                Locale.CHINA,
                "[%s]getBindState() finish, address=[%s], return=[%s].",
                TAG,
                this.mBluetoothDevice,
                bindState
            )
        );

        return bindState;
    }

    /**
     * Returns a characteristic cached by isRequiredServiceSupported. It returns null when the UUID
     * is null, is not one of the five required ones, or the device has not yet passed that check.
     * The explicit null test matters because ConcurrentHashMap.get throws NullPointerException on
     * a null key.
     */
    @Nullable
    protected BluetoothGattCharacteristic getGattCharacteristic(final UUID uuid) {
        if (null == uuid) {
            return null;
        }
        return this.mCharacteristicMap.get(uuid);
    }

    /**
     * Same lookup as getGattCharacteristic but over the service cache. Only the two service UUIDs
     * checked in isRequiredServiceSupported can ever be found here.
     */
    @Nullable
    protected BluetoothGattService getGattService(final UUID uuid) {
        if (null == uuid) {
            return null;
        }
        return this.mServiceMap.get(uuid);
    }

    /**
     * Returns the device given to the constructor, which was already checked there to be non-null.
     */
    @Override
    @Nullable
    public BluetoothDevice getBluetoothDevice() {
        return this.mBluetoothDevice;
    }

    /**
     * 获取连接的wifi列表信息
     *
     * @return 查询响应结果
     */
    public ResponseObject getWifiList() {
        // Unlike the int-returning commands, the early failures here return null rather than a
        // ResponseObject. Callers must handle both a null result and a result whose suc flag is
        // false.
        if (!this.isReady()) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]getWifiList() not ready, state=[%s], device=[%s].",
                    TAG,
                    this.getConnectionState(),
                    this.mBluetoothDevice
                )
            );
            return null;
        }

        // The whole polling loop shares one 120000 ms budget. It is measured with elapsedRealtime,
        // so wall-clock changes do not shorten or stretch it.
        final long TIME_OUT = TIME_CONSUMING_CMD_TIME_OUT;

        // The same UUID is handed to the read handle with every chunk read in the loop below.
        UUID characteristicUuid = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
        final BluetoothGattCharacteristic characteristic = this.getGattCharacteristic(characteristicUuid);
        if (null == characteristic) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]getWifiList() fail, characteristic is null.",
                    TAG
                )
            );
            return null;
        }

        if (!BluetoothLeUtil.checkHasBlePermission(this.mAppCtx)) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]getWifiList() fail, not has permission.",
                    TAG
                )
            );
            return null;
        }

        AppLogHolder.logger.debug(
            String.format(
                Locale.CHINA,
                "[%s]getWifiList() begin, device=[%s].",
                TAG,
                this.getBluetoothDevice()
            )
        );
        // Start time for the budget check at the top of each pass.
        final long beginTime = SystemClock.elapsedRealtime();

        // 读取操作
        final GattReadHandle gattReadHandle = new GattReadHandle();
        gattReadHandle.reset();
        // Reads the characteristic repeatedly and passes each value to the handle. It stops when
        // onRead reports completion, a read throws, the data or value is null, or the budget runs
        // out. Every exit uses break, so the outcome is decided after the loop from the handle's
        // end state.
        while (true) {
            long spendTime = SystemClock.elapsedRealtime() - beginTime;
            // The budget is checked only here, at the start of a pass. Each single read is given
            // the full 120000 ms as its own timeout, so one read in progress is not cut short by
            // this check.
            if (spendTime >= TIME_OUT) {
                AppLogHolder.logger.warn(
                    String.format(
                        Locale.CHINA,
                        "[%s]getWifiList() timeout, speed=[%sms].",
                        TAG,
                        spendTime
                    )
                );
                // Marks the handle as timed out before leaving, so its state reflects why polling
                // stopped.
                gattReadHandle.setTimeOut(true);
                break;
            }

            final ReadResponse response = new ReadResponse();
            try {
                // Any exception ends polling at once, with no retry, and the handle's end state
                // then decides the result.
                this.readCharacteristic(characteristic).timeout(TIME_OUT).await(response);
            } catch (Exception e) {
                AppLogHolder.logger.error(
                    String.format(
                        Locale.CHINA,
                        "[%s]getWifiList() fail, e=[%s].",
                        TAG,
                        e
                    ),
                    e
                );
                break;
            }

            final Data data = response.getRawData();
            if (null == data) {
                AppLogHolder.logger.warn(
                    String.format(
                        Locale.CHINA,
                        "[%s]getWifiList() fail, data is null.",
                        TAG
                    )
                );
                break;
            }
            final byte[] value = data.getValue();
            if (null == value) {
                AppLogHolder.logger.warn(
                    String.format(
                        Locale.CHINA,
                        "[%s]getWifiList() fail, value is null.",
                        TAG
                    )
                );
                break;
            }
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]getWifiList() device=[%s], curr len=[%s], data=[%s].",
                    TAG,
                    this.getBluetoothDevice(),
                    value.length,
                    GattReadHandle.bytesToHex(value)
                )
            );
            // Each chunk is logged as hex before being fed to the handle. onRead returns true once
            // the handle treats the transfer as finished, which ends polling without another
            // sleep.
            if (gattReadHandle.onRead(characteristicUuid, value)) {
                // 读取完成
                AppLogHolder.logger.warn(
                    String.format(
                        Locale.CHINA,
                        "[%s]getWifiList() read suc, break.",
                        TAG
                    )
                );
                break;
            }


            // Waits 500 ms between reads. With the 120000 ms budget, this gives at most about 240
            // passes, and fewer when the reads themselves take time.
            ThreadExeUtil.sleep(500);
        }

        final ResponseObject responseObject = new ResponseObject();
        // Every exit that leaves the handle without an end state lands here, including a thrown
        // read and a null value as well as the timeout. All of them give suc false with error code
        // 15000.
        if (!gattReadHandle.isEnd()) {
            AppLogHolder.logger.debug(
                String.format(
                    "[%s]getWifiList() timeout, device=[%s].",
                    TAG,
                    this.mBluetoothDevice
                )
            );

            responseObject.setSuc(false);
            responseObject.setError(15 * 1000);

            return responseObject;
        }

        // 转换为目标对象
        final String wifiListStr = gattReadHandle.getStrValue();
        try {
            // A null parse result, such as for the literal text null, gives suc false with no
            // error code. Malformed JSON is caught below and also ends with suc false.
            List<NvcWifiInfo> wifiList = GsonUtils.fromJson(wifiListStr, GsonUtils.getListType(NvcWifiInfo.class));
            if (null == wifiList) {
                responseObject.setSuc(false);
            } else {
                responseObject.setResponseObject0(new NvcWifiListPack(wifiList));
                responseObject.setSuc(true);
            }
        } catch (JsonSyntaxException e) {
            responseObject.setSuc(false);
            AppLogHolder.logger.error(
                String.format(
                    "[%s]getWifiList() fail, JsonSyntaxException. str=[%s].",
                    TAG,
                    wifiListStr
                ),
                e
            );
        }

        AppLogHolder.logger.debug(
            String.format(
                "[%s]getWifiList() finish, device=[%s], data=[%s], len=[%s], str=[%s].",
                TAG,
                this.getBluetoothDevice(),
                responseObject,
                gattReadHandle.getLength(),
                wifiListStr
            )
        );

        return responseObject;
    }

    /**
     * Queued by the library during connection setup, before the manager reports ready. 517 is the
     * largest ATT MTU Android allows; the device may grant less, and the callback only logs the
     * agreed value.
     */
    @Override
    protected void initialize() {
        // 设置MTU
        this.requestMtu(517).with(new MtuCallback() {
            @Override
            public void onMtuChanged(@NonNull BluetoothDevice bluetoothDevice, int mtu) {
                AppLogHolder.logger.debug(
                    String.format(
                        "[%s]onMtuChanged() device=[%s], mtu=[%s]",
                        TAG,
                        bluetoothDevice,
                        mtu
                    )
                );
            }
        }).enqueue();
    }

    /**
     * Called by the library after service discovery, and returning false makes it treat the device
     * as not supported. The config service 0xa00b with four characteristics and the control
     * service 0xa00c with one must both be present. The first missing item ends the check with
     * false.
     */
    @Override
    protected boolean isRequiredServiceSupported(@NonNull final BluetoothGatt gatt) {
        final BluetoothDevice bluetoothDevice = this.getBluetoothDevice();

        // One list serves both services. It is filled for the config service, then cleared and
        // refilled for the control service.
        ArrayList<String> charUuidList = null;

        // 盒子配网服务
        {
            final UUID SERVICE_UUID = UUID.fromString("0000a00b-0000-1000-8000-00805f9b34fb");
            final BluetoothGattService service = gatt.getService(SERVICE_UUID);
            if (null == service) {
                AppLogHolder.logger.warn(
                    String.format(
                        Locale.CHINA,
                        "[%s]isRequiredServiceSupported() config service is null, uuid=[%s], btDevice=[%s]",
                        TAG,
                        SERVICE_UUID,
                        bluetoothDevice
                    )
                );
                return false;
            }
            // The service is cached before its characteristics are checked, so it stays in the map
            // even if one of them turns out to be missing.
            this.mServiceMap.put(SERVICE_UUID, service);
            charUuidList = new ArrayList<>();
            // 读
            charUuidList.add("00002a06-0000-1000-8000-00805f9b34fb");
            // 写
            charUuidList.add("00002a07-0000-1000-8000-00805f9b34fb");
            // 写（配网）
            charUuidList.add("00002b06-0000-1000-8000-00805f9b34fb");
            // 读（配网）
            charUuidList.add("00002c07-0000-1000-8000-00805f9b34fb");
            // Each UUID is looked up only within this service. A characteristic with the same UUID
            // under another service would not satisfy the check.
            for (String charUuid : charUuidList) {
                final UUID TEMP_UUID = UUID.fromString(charUuid);
                final BluetoothGattCharacteristic characteristic = service.getCharacteristic(TEMP_UUID);
                if (null == characteristic) {
                    AppLogHolder.logger.warn(
                        String.format(
                            Locale.CHINA,
                            "[%s]isRequiredServiceSupported() characteristic is null, uuid=[%s], btDevice=[%s]",
                            TAG,
                            TEMP_UUID,
                            bluetoothDevice
                        )
                    );
                    return false;
                }
                // Entries are cached one by one, so a failure partway through leaves the earlier
                // characteristics in the map.
                this.mCharacteristicMap.put(TEMP_UUID, characteristic);
            }

        }

        // 盒子控制服务
        {
            final UUID SERVICE_UUID = UUID.fromString("0000a00c-0000-1000-8000-00805f9b34fb");
            final BluetoothGattService service = gatt.getService(SERVICE_UUID);
            if (null == service) {
                AppLogHolder.logger.warn(
                    String.format(
                        Locale.CHINA,
                        "[%s]isRequiredServiceSupported() control service is null, uuid=[%s], btDevice=[%s]",
                        TAG,
                        SERVICE_UUID,
                        bluetoothDevice
                    )
                );
                return false;
            }
            this.mServiceMap.put(SERVICE_UUID, service);
            // The list was created in the block above, and that block returns before this point if
            // it fails, so it is never null here.
            charUuidList.clear();
            // 写
            charUuidList.add("00002d07-0000-1000-8000-00805f9b34fb");
            // Only one control characteristic is required, which sendCtrlCmd later writes.
            for (String charUuid : charUuidList) {
                final UUID TEMP_UUID = UUID.fromString(charUuid);
                final BluetoothGattCharacteristic characteristic = service.getCharacteristic(TEMP_UUID);
                if (null == characteristic) {
                    AppLogHolder.logger.warn(
                        String.format(
                            Locale.CHINA,
                            "[%s]isRequiredServiceSupported() characteristic is null, uuid=[%s], btDevice=[%s]",
                            TAG,
                            TEMP_UUID,
                            bluetoothDevice
                        )
                    );
                    return false;
                }
                this.mCharacteristicMap.put(TEMP_UUID, characteristic);
            }
        }

        AppLogHolder.logger.debug(
            String.format(
                Locale.CHINA,
                "[%s]isRequiredServiceSupported() suc, device=[%s].",
                TAG,
                bluetoothDevice
            )
        );

        return true;
    }


    /**
     * 刷新wifi列表请求
     *
     * @return 0:suc; -1:fail
     */
    public int refreshWifiList() {
        // Write characteristic of the config service.
        final UUID CHARACTERISTIC_UUID = UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");

        if (!this.isReady()) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]refreshWifiList() not ready, state=[%s], device=[%s].",
                    TAG,
                    this.getConnectionState(),
                    this.mBluetoothDevice
                )
            );
            return -1;
        }

        final BluetoothGattCharacteristic characteristic = this.getGattCharacteristic(CHARACTERISTIC_UUID);
        if (null == characteristic) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]refreshWifiList() fail, characteristic is null.",
                    TAG
                )
            );
            return -1;
        }

        if (!BluetoothLeUtil.checkHasBlePermission(this.mAppCtx)) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]refreshWifiList() fail, not has permission.",
                    TAG
                )
            );
            return -1;
        }
        // The request is the single command byte 0xA6. It has none of the head, length or CRC
        // framing that setBindInfo builds.
        byte[] byteArray = new byte[]{(byte) 0xA6};

        // 写操作
        final WriteResponse response = new WriteResponse();
        try {
            // A write without response gets no reply from the device, so success here only shows
            // that the byte was sent within 6000 ms. An exception is only logged, and the outcome
            // is then taken from the response's raw data.
            this.writeCharacteristic(
                characteristic,
                byteArray,
                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            ).timeout(DEFAULT_CMD_TIME_OUT).await(response);
        } catch (Exception e) {
            AppLogHolder.logger.error(
                String.format(
                    Locale.CHINA,
                    "[%s]refreshWifiList() fail, e=[%s].",
                    TAG,
                    e
                ),
                e
            );
        }
        // The response receives raw data only when the write went out. A null value means the
        // write failed or timed out, and is reported as -1.
        final Data data = response.getRawData();
        if (null == data) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]refreshWifiList() fail, data is null.",
                    TAG
                )
            );
            return -1;
        }
        AppLogHolder.logger.debug(
            String.format(
                "[%s]refreshWifiList() finish, device=[%s], data=[%s].",
                TAG,
                this.mBluetoothDevice,
                data
            )
        );

        return 0;
    }

    /**
     * 发送盒子控制命令
     *
     * @param cmd 命令名称码
     * @return 0:suc; -1:fail
     */
    public int sendCtrlCmd(final byte cmd) {
        // Single write characteristic of the control service.
        final UUID CHARACTERISTIC_UUID = UUID.fromString("00002d07-0000-1000-8000-00805f9b34fb");

        if (!this.isReady()) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]sendCtrlCmd() not ready, state=[%s], device=[%s].",
                    TAG,
                    this.getConnectionState(),
                    this.mBluetoothDevice
                )
            );
            return -1;
        }

        final BluetoothGattCharacteristic characteristic = this.getGattCharacteristic(CHARACTERISTIC_UUID);
        if (null == characteristic) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]sendCtrlCmd() fail, characteristic is null.",
                    TAG
                )
            );
            return -1;
        }

        if (!BluetoothLeUtil.checkHasBlePermission(this.mAppCtx)) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]sendCtrlCmd() fail, not has permission.",
                    TAG
                )
            );
            return -1;
        }
        AppLogHolder.logger.debug(
            String.format(
                Locale.CHINA,
                "[%s]sendCtrlCmd() begin,  device=[%s], cmd=[%s].",
                TAG,
                this.getBluetoothDevice(),
                String.format(Locale.CHINA, "0x%02X", cmd)
            )
        );

        // The caller's byte is sent exactly as given, with no framing or checksum.
        final byte[] byteArray = new byte[]{cmd};

        // 写操作
        final WriteResponse response = new WriteResponse() {
            @Override
            public void onDataSent(@NonNull BluetoothDevice device, @NonNull Data data) {
                AppLogHolder.logger.debug(
                    String.format(
                        Locale.CHINA,
                        "[%s]sendCtrlCmd() onDataSent, device=[%s], cmd=[%s], data=[%s].",
                        TAG,
                        device,
                        cmd,
                        data
                    )
                );
                // 未做错误判定
                super.onDataSent(device, data);
            }
        };
        // enqueue returns at once, so this method returns 0 whenever the guards pass, before the
        // write has happened. The 200 ms timeout and any write failure never reach the return
        // value.
        this.writeCharacteristic(
            characteristic,
            byteArray,
            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        ).with(response).timeout(200).enqueue();
        AppLogHolder.logger.debug(
            String.format(
                Locale.CHINA,
                "[%s]sendCtrlCmd() finish, device=[%s], cmd=[%s].",
                TAG,
                this.getBluetoothDevice(),
                cmd
            )
        );

        return 0;
    }

    /**
     * 设置配网信息
     *
     * @param bindInfo 配网信息
     * @return 0:suc; -1:fail
     */
    public int setBindInfo(final NvcBindInfo bindInfo) {
        // Config-write characteristic of the config service, which receives the framed bind
        // packet.
        final UUID CHARACTERISTIC_UUID = UUID.fromString("00002b06-0000-1000-8000-00805f9b34fb");

        if (!this.isReady()) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]setBindInfo() not ready, state=[%s], device=[%s].",
                    TAG,
                    this.getConnectionState(),
                    this.mBluetoothDevice
                )
            );
            return -1;
        }

        // Checked after readiness, so a null argument on a manager that is not ready is logged as
        // not ready instead.
        if (null == bindInfo) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]setBindInfo() fail, bindInfo is null.",
                    TAG
                )
            );
            return -1;
        }

        final BluetoothGattCharacteristic characteristic = this.getGattCharacteristic(CHARACTERISTIC_UUID);
        if (null == characteristic) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]setBindInfo() fail, characteristic is null.",
                    TAG
                )
            );
            return -1;
        }

        if (!BluetoothLeUtil.checkHasBlePermission(mAppCtx)) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]setBindInfo() fail, not has permission.",
                    TAG
                )
            );
            return -1;
        }

        AppLogHolder.logger.debug(
            String.format(
                Locale.CHINA,
                "[%s]setBindInfo() begin, device=[%s].",
                TAG,
                this.getBluetoothDevice()
            )
        );

        // 命令包格式：head + len + crc16 + type + data
        final byte PACK_TYPE_CMD = 0x01;

        // The bind info is serialized to JSON and encoded as UTF-8. The length and CRC fields
        // below cover these payload bytes only, not the header.
        byte[] data = GsonUtils.toJson(bindInfo, NvcBindInfo.class).getBytes(StandardCharsets.UTF_8);
        // The length field is 16 bits, so it can only describe payloads of 0 to 65535 bytes. The
        // same value also sizes the buffer.
        char len = (char) data.length;
        // Only the low 16 bits of the CRC result are kept for the two-byte field.
        char crc16 = (char) CRC16.calculateCRC16(data);
        // 分配总长度表示包长度byte[]
        ByteBuffer byteBuffer = ByteBuffer.allocate(4 + 2 + 2 + len);
        // 采用网络中常用的“高位编号表示的数据位于地址内存的低位”（大端模式）
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        // 固定head
        byteBuffer.putChar((char) (0xABCD));
        // After the two-byte head come the length at bytes 2–3, the CRC at 4–5 and the type 0x0001
        // at 6–7, all big-endian, with the payload from byte 8. For a 20-byte JSON the array is 28
        // bytes: AB CD 00 14, then the CRC high and low bytes, then 00 01 and the JSON.
        byteBuffer.putChar(len);
        byteBuffer.putChar(crc16);
        byteBuffer.putChar((char) PACK_TYPE_CMD);
        byteBuffer.put(data);

        // array() returns the whole backing array, which is exactly filled because the allocation
        // equals the 8-byte header plus the payload.
        byte[] byteArray = byteBuffer.array();

        // 配网操作
        final WriteResponse response = new WriteResponse();
        try {
            // Blocks for up to 6000 ms. As in refreshWifiList, an exception is only logged and the
            // result falls through to the raw-data check below.
            this.writeCharacteristic(
                characteristic,
                byteArray,
                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            ).timeout(DEFAULT_CMD_TIME_OUT).await(response);
        } catch (Exception e) {
            AppLogHolder.logger.error(
                String.format(
                    Locale.CHINA,
                    "[%s]refreshWifiList() fail, e=[%s].",
                    TAG,
                    e
                ),
                e
            );
        }
        // No raw data means the packet was not sent within the timeout or the write failed. Both
        // cases are reported as -1, the same value as the guard failures above.
        if (null == response.getRawData()) {
            AppLogHolder.logger.debug(
                String.format(
                    Locale.CHINA,
                    "[%s]setBindInfo() timeout, device=[%s].",
                    TAG,
                    this.getBluetoothDevice()
                )
            );
            return -1;
        }
        AppLogHolder.logger.debug(
            String.format(
                Locale.CHINA,
                "[%s]setBindInfo() finish,  device=[%s], return=0.",
                TAG,
                this.getBluetoothDevice()
            )
        );

        return 0;
    }

}
