/*
 * Static helpers over the per-user device list that PwMkvHelper caches. Every read fetches the
 * list from the helper again, and lookups by id or MAC return the first match in list order or
 * null. The Rx methods load, change and write back the list on an IO thread, then report a Boolean
 * on the main thread. Any exception reaches the error consumer, which reports false, so a non-null
 * callback always gets a non-null answer. Each Rx method returns its Disposable, and disposing it
 * stops the callback.
 */
package com.pw.sdk.android.repo.device;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.util.callback.ICallbackP1;

import app.convert.CollectUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * 数据仓库 - 设备本地数据
 */
public final class DataLocalDevice {
    static final String TAG = "DataLocalDevice";

    /**
     * 从MKV获取本地的设备列表，此方法返回指定设备
     */
    public static PwDeviceBase getLocalDevice(int deviceId) {
        // Scans the list each call, so the cost grows with the number of cached devices.
        for (PwDeviceBase deviceTemp : getLocalDevices()) {
            if (deviceTemp.getDeviceId() == deviceId) {
                return deviceTemp;
            }
        }
        return null;
    }

    /**
     * 从MKV获取本地MKV缓存的设备列表，此方法返回所有设备
     */
    @NonNull
    public static List<PwDeviceBase> getLocalDevices() {
        // deleteLocalDevice calls removeIf on this list, so the helper has to return a list that
        // supports removal.
        return PwMkvHelper.getUserLocalDevices();
    }

    /**
     * 更新当前本地缓存列表
     *
     * @param deviceList 本地缓存设备列表
     * @return true为更新成功；false为更新不成功
     */
    public static boolean updateLocalDevices(@NonNull List<PwDeviceBase> deviceList) {
        // Writes synchronously on the caller's thread, unlike the callback overload below.
        return PwMkvHelper.updateUserLocalDevices(deviceList);
    }

    /**
     * 删除本地缓存中指定deviceId {@param deviceId} 的设备
     *
     * @param deviceId 要删除的设备Id
     * @param resCallback 移除回调结果：true为移除成功；false为移除不成功
     * @return 订阅
     */
    @NonNull
    public static Disposable deleteLocalDevice(int deviceId, @Nullable ICallbackP1<Boolean> resCallback) {
        // The emitted value is ignored; apply uses the captured deviceId.
        return Observable.just(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Throwable {
                        List<PwDeviceBase> deviceList = getLocalDevices();
                        // Removes every entry with this id and skips null entries; true if at
                        // least one was removed.
                        boolean removeIf = deviceList.removeIf(new Predicate<PwDeviceBase>() {
                            @Override
                            public boolean test(PwDeviceBase pwDevice) {
                                return pwDevice != null && deviceId == pwDevice.getDeviceId();
                            }
                        });
                        Logger3.debug("DataLocalDevice [getDevices]deleteLocalDevice - apply, deviceId: " + deviceId + ", removeIf result: " + removeIf);
                        // With no match nothing is written and the result is false: from [5, 7],
                        // deleting 9 reports false, while deleting 7 writes [5].
                        if (removeIf) {
                            removeIf = DataLocalDevice.updateLocalDevices(deviceList) || deviceList.isEmpty();
                        }
                        // The result also reflects the return value of updateLocalDevices, which is
                        // false for an emptied list although it was stored.
                        return removeIf;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean aBoolean) throws Throwable {
                                   if (resCallback != null) {
                                       resCallback.onCallback(aBoolean);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Throwable {
                                   // Covers exceptions thrown while loading, removing or writing.
                                   Logger3.error("DataLocalDevice [getDevices]deleteLocalDevice - accept, throwable: " + throwable);
                                   if (resCallback != null) {
                                       resCallback.onCallback(false);
                                   }
                               }
                           }
                );
    }

    /**
     * 更新设备的上线状态
     *
     * @param deviceId       要更新设备的Id
     * @param isOnline       true为上线；false为离线
     * @param resCallback 找到该设备就返回true；没有该设备就返回false
     * @return 订阅
     */
    @NonNull
    public static Disposable updateLocalDeviceOnline(int deviceId, boolean isOnline, @Nullable ICallbackP1<Boolean> resCallback) {
        // The matching object is changed in place and the whole list is then written back.
        return Observable.just(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer integer) throws Throwable {
                        PwDeviceBase deviceTemp = null;
                        List<PwDeviceBase> deviceList = getLocalDevices();
                        if (!deviceList.isEmpty()) {
                            for (PwDeviceBase deviceItem : deviceList) {
                                if (deviceId == deviceItem.getDeviceId()) {
                                    deviceTemp = deviceItem;
                                    deviceTemp.setOnline(isOnline);
                                    // Only the first matching device is updated, and the write
                                    // result is ignored.
                                    DataLocalDevice.updateLocalDevices(deviceList);
                                    break;
                                }
                            }
                        }
                        // True means the device was found, not that the write succeeded.
                        return null != deviceTemp;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean aBoolean) throws Throwable {
                                   if (resCallback != null) {
                                       resCallback.onCallback(aBoolean);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Throwable {
                                   Logger3.error("DataLocalDevice [getDevices]updateLocalDeviceOnline - accept, throwable: " + throwable);
                                   if (resCallback != null) {
                                       resCallback.onCallback(false);
                                   }
                               }
                           }
                );
    }



    /**
     * 以json字符串获取当前本地缓存列表
     */
    @Nullable
    public static String getLocalDevicesJsonStr() {
        return PwMkvHelper.getUserLocalDevicesJsonStr();
    }

    /**
     * 将json列表转为对象列表
     */
    @NonNull
    public static List<PwDevice> fromLocalDevicesJson(String deviceJsonStr) {
        // The result is empty for an empty string or a parse failure, and errors are only logged,
        // so callers cannot tell a failure from an empty list.
        List<PwDevice> result = new CopyOnWriteArrayList<>();
        if (!TextUtils.isEmpty(deviceJsonStr)) {
            try {
                // Parses into PwDevice elements, not the PwDeviceBase type the other methods use.
                List<PwDevice> deviceList = GsonUtils.fromJson(deviceJsonStr, GsonUtils.getListType(PwDevice.class));
                if (null != deviceList) {
                    result.addAll(deviceList);
                }
            } catch (Exception e) {
                Logger3.error("DataLocalDevice [getDevices]fromLocalDevicesJson - Exception: " + e);
            }
        }
        return result;
    }


    /**
     * 更新当前本地缓存列表
     *
     * @param deviceList 本地缓存设备列表
     * @param resCallback 更新结果回调：true为更新成功；false为更新不成功
     * @return 订阅
     */
    @NonNull
    public static Disposable updateLocalDevices(@NonNull List<PwDeviceBase> deviceList, @Nullable ICallbackP1<Boolean> resCallback) {
        return Observable.just(deviceList)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<List<PwDeviceBase>, Boolean>() {
                    @Override
                    public Boolean apply(List<PwDeviceBase> list) throws Throwable {
                        // Writes the captured deviceList, which is the same object emitted by
                        // just(), and reports the helper's result.
                        return PwMkvHelper.updateUserLocalDevices(deviceList);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean aBoolean) throws Throwable {
                                   if (resCallback != null) {
                                       resCallback.onCallback(aBoolean);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Throwable {
                                   Logger3.error("DataLocalDevice [getDevices]updateLocalDevices - accept, throwable: " + throwable);
                                   if (resCallback != null) {
                                       resCallback.onCallback(false);
                                   }
                               }
                           }
                );
    }

    /**
     * 从MKV获取本地的设备列表，此方法返回指定设备
     *
     * @param mac 所获取设备的mac
     * @param resCallback 回调
     */
    public static void getLocalDevice(String mac, @NonNull ICallbackP1<PwDeviceBase> resCallback) {
        // An empty MAC is answered at once on the caller's thread, while any other MAC is answered
        // on a background thread, never on the main thread.
        if (TextUtils.isEmpty(mac)) {
            resCallback.onCallback(null);
        } else {
            ThreadExecUtil.executeBackground("getLocalDevice-" + mac, new Runnable() {
                @Override
                public void run() {
                    resCallback.onCallback(getLocalDevice(mac));
                }
            });
        }
    }

    /**
     * 从MKV获取本地的设备列表，此方法返回指定设备
     *
     * @param mac 所获取设备的mac
     */
    public static PwDeviceBase getLocalDevice(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        } else {
            for (PwDeviceBase deviceTemp : getLocalDevices()) {
                // The first device whose MAC matches under CollectUtil.equalsIgnoreCaseNonNull is
                // returned.
                if (CollectUtil.equalsIgnoreCaseNonNull(deviceTemp.getMac(), mac)) {
                    return deviceTemp;
                }
            }
        }
        return null;
    }


}
