package com.calviza.lib_common_base.base.biz;

import androidx.annotation.Nullable;

import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwServerCredential;

import app.calviza.web.jsbridge.entity.PwJsCloudStorageInfo;
import app.calviza.web.jsbridge.entity.PwJsDevice;

/**
 * Turns the SDK's models into the entities the JS bridge hands to web pages, as the older
 * com.pw.sdk.core.web.ability.js converters do for their copies of these entities.
 */
public class JsEntityMapper {

    /**
     * A device as a page sees it; firmware comes from the caller. A null device gives null.
     */
    @Nullable
    public static PwJsDevice toJsDevice(PwDeviceBase device, String firmware) {
        if (device == null) {
            return null;
        }
        PwJsDevice jsDevice = new PwJsDevice();
        jsDevice.setDeviceId(device.getDeviceId());
        jsDevice.setDeviceUuid(device.getMac());
        jsDevice.setDeviceName(device.getDeviceName());
        jsDevice.setFirmware(firmware);
        String deviceParam = device.getDeviceParam();
        // "00000" and "01111" are a 5-character prefix that pages do not read
        if (deviceParam != null && (deviceParam.startsWith("00000") || deviceParam.startsWith("01111"))) {
            deviceParam = deviceParam.substring(5);
        }
        jsDevice.setDeviceParam(deviceParam);
        jsDevice.setServerCode(device.getLoginServerCode());
        jsDevice.setOnline(device.isOnline());
        jsDevice.setOwner(device.isOwner());
        jsDevice.setOwnerType(device.getOwnerType());
        jsDevice.setLowPower(device.isLowPower());
        return jsDevice;
    }

    /**
     * The cloud storage of a credential: the bucket is the first segment of its file path when
     * the path has at least two. A null credential gives null.
     */
    @Nullable
    public static PwJsCloudStorageInfo toCloudStorageInfo(PwServerCredential credential) {
        if (credential == null) {
            return null;
        }
        String bucket = null;
        String awsFilePath = credential.getAwsFilePath();
        if (awsFilePath != null) {
            String[] paths = awsFilePath.split("/");
            if (paths.length >= 2) {
                bucket = paths[0];
            }
        }
        PwJsCloudStorageInfo info = new PwJsCloudStorageInfo();
        info.setBucket(bucket);
        info.setRegion(credential.getRegion());
        info.setCredentialTime(credential.getCredentialTime());
        return info;
    }
}
