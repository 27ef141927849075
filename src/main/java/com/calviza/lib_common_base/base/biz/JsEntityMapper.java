package com.calviza.lib_common_base.base.biz;

import androidx.annotation.Nullable;

import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwServerCredential;

import app.calviza.web.jsbridge.entity.PwJsCloudStorageInfo;
import app.calviza.web.jsbridge.entity.PwJsDevice;

/**
 * Turns the SDK's device and cloud-credential models into the entities the web pages receive
 * through the JS bridge.
 */
public class JsEntityMapper {

    /**
     * A null device gives null. The uuid is the device's MAC; a device parameter starting with
     * "00000" or "01111" loses those 5 characters.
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
        if (deviceParam != null && (deviceParam.startsWith("00000") || deviceParam.startsWith("01111"))) {
            deviceParam = deviceParam.substring(5);
        }
        jsDevice.setDeviceParam(deviceParam);
        jsDevice.setServerCode(device.getLoginServerCode());
        jsDevice.setOnline(device.isOnline());
        jsDevice.setOwnerType(device.getOwnerType());
        return jsDevice;
    }

    /**
     * A null credential gives null. The bucket is the first segment of the AWS file path, kept only
     * when the path has at least two segments.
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
