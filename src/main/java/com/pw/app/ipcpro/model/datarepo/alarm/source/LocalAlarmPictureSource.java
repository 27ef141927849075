/*
 * Stores and looks up alarm thumbnail pictures on local storage for one account. hasLocalPicture
 * and savePicture both get the file location from StoragePathUtil, built from the account, a
 * picture key and a capture time. A picture saved with a given key and time is therefore the one
 * later found by the same pair. Picture keys for a storage type come from a DeviceStorage built
 * for the same account.
 */
package com.pw.app.ipcpro.model.datarepo.alarm.source;

import app.country.StoragePathUtil;

import app.fileio.FileUtils2;

import android.app.Application;

import com.pw.sdk.android.storage.DeviceStorage;

import java.io.File;

public class LocalAlarmPictureSource {

    private final Application mApplication;
    private DeviceStorage mDeviceStorage;
    private final String mAccount;

    public LocalAlarmPictureSource(Application application, String account) {
        mApplication = application;
        mAccount = account;
        mDeviceStorage = new DeviceStorage(mApplication, account);
    }

    public String getPictureKey(int storageType) {
        return mDeviceStorage.getPictureKey(storageType);
    }

    public boolean hasLocalPicture(int pictureKey, long captureTime) {
        String imagePath = StoragePathUtil.getAlarmPictureThumbnailPath(mApplication, mAccount, pictureKey, captureTime);
        File file = new File(imagePath);
        return file.exists();
    }

    /**
     * Replaces any existing local picture; a null {@code data} only removes it.
     */
    public void savePicture(int pictureKey, long captureTime, byte[] data) {
        String imagePath = StoragePathUtil.getAlarmPictureThumbnailPath(mApplication, mAccount, pictureKey, captureTime);
        File file = new File(imagePath);
        if (file.exists()) {
            file.delete();
        }

        if (data == null) {
            return;
        }

        FileUtils2.writeBytes(file, data);
    }

}
