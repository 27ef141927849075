/*
 * Stores and checks alarm picture thumbnails on local storage for one account, keyed by device id
 * and timestamp. Both the existence check and the save build the path through StoragePathUtil from
 * the same inputs, so they always refer to the same file. The picture key comes from a
 * DeviceStorage built for the same account.
 */
package com.pw.sdk.android.ext.model.datarepo.alarm.source;

import app.country.StoragePathUtil;

import app.fileio.FileUtils2;

import android.app.Application;

import com.pw.sdk.android.storage.DeviceStorage;

import java.io.File;

/**
 * 本地Alarm图片数据源
 */
public class LocalAlarmPictureSource {
    private final Application mApplication;
    private final String mAccount;
    private DeviceStorage mDeviceStorage;

    public LocalAlarmPictureSource(Application application, String account) {
        this.mApplication = application;
        this.mAccount = account;
        mDeviceStorage = new DeviceStorage(application, account);
    }

    public String getPictureKey(int deviceId) {
        return mDeviceStorage.getPictureKey(deviceId);
    }

    public boolean hasLocalPicture(int deviceId, long timestamp) {
        final String path = StoragePathUtil.getAlarmPictureThumbnailPath(mApplication, mAccount, deviceId, timestamp);
        final File file = new File(path);
        return file.exists();
    }

    public void savePicture(int deviceId, long timestamp, byte[] data) {
        final String path = StoragePathUtil.getAlarmPictureThumbnailPath(mApplication, mAccount, deviceId, timestamp);
        final File file = new File(path);
        // Any existing file is removed before the null check, so passing null data clears the
        // stored thumbnail instead of leaving the old one.
        if (file.exists()) {
            file.delete();
        }
        if (data == null) {
            return;
        }
        FileUtils2.writeBytes(file, data);
    }
}
