/*
 * Assembles the parameter objects sent with web requests: account and locale details for the
 * current user, per-device fields with extra SIM fields for qualifying 4G devices, and request
 * keys from MD5Util. Values come from AppClient, data repositories, the SDK manager's caches and
 * build config. Missing 4G and firmware values become UNKNOWN, and a missing nickname becomes an
 * empty string.
 */
package com.pw.sdk.android.ext.biz;

import collection.CollectionUtil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.model.datarepo.account.LocalAccountInfoSource;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.web.param.ParamAccountInfo;
import com.pw.sdk.android.ext.model.web.param.ParamDevice;
import com.pw.sdk.android.ext.model.web.param.ParamDevice4g;
import com.pw.sdk.android.ext.utils.MD5Util;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class BizWebRequest {
    private static final String TAG = "BizWebRequest";

    /**
     * Used for any 4G field or firmware version that the caches cannot provide.
     */
    public static final String UNKNOWN = "unknown";

    private BizWebRequest() {
    }

    /**
     * @return 不会为 null。
     */
    @NonNull
    public static ParamAccountInfo genRequestBaseInfo(Context context) {
        Context ctx = context.getApplicationContext();
        ParamAccountInfo accountInfo = new ParamAccountInfo();

        AppClient appClient = AppClient.getInstance();
        String account = appClient.getUserServerName();
        int accountId = appClient.getUserId();
        String nickname = LocalAccountInfoSource.getInstance().getAccountNickname(ctx, accountId);
        // A stored nickname may be absent; it is then sent as an empty string.
        if (nickname == null) {
            nickname = "";
        }
        String lan = Locale.getDefault().getLanguage();
        String region = DataRepoCountryCode.getInstance().get();
        TimeZone systemTimeZone = TimeZone.getDefault();
        // getRawOffset is in milliseconds and excludes daylight saving, so the zone is sent in
        // seconds of standard time: UTC+8 gives 28800000 / 1000 = 28800, and UTC-5 gives -18000.
        int zone = systemTimeZone.getRawOffset() / 1000;
        int appId = GlobalBuildConfig.SDK_APP_CODE;
        String appVersionName = GlobalBuildConfig.VERSION_NAME;
        int appVersion = BizAppUtil.versionToInt(appVersionName);

        accountInfo.setAccount(account);
        accountInfo.setAccountId(accountId);
        accountInfo.setNickname(nickname);
        accountInfo.setLan(lan);
        accountInfo.setRegion(region);
        accountInfo.setZone(zone);
        accountInfo.setAppId(appId);
        accountInfo.setAppVersion(appVersion);

        return accountInfo;
    }

    /**
     * @return 不会为 null。
     */
    @NonNull
    public static ParamDevice genRequestDevice(@NonNull PwDevice  device) {
        // A null device fails fast with a NullPointerException, which genRequestDeviceList also
        // hits for a null list element.
        Objects.requireNonNull(device, "device must not null.");

        ParamDevice paramDevice;
        // Only a 4G device that is not limited to third-party cards gets the ParamDevice4g
        // subclass with SIM fields. All other devices get a plain ParamDevice, and both kinds
        // share the fields set below.
        if (device.isSupport4g() && !device.isSupportOnlyThird4gCard()) {
            ParamDevice4g paramDevice4g = new ParamDevice4g();
            PwMod4GDeviceParams device4gInfo = PwSdkManager.getInstance().getDevice4gInfoFromCache(device.getDeviceId());
            String imsi = null;
            String iccid = null;
            String msn = null;
            // Cached 4G info can be missing as a whole or field by field; each missing value
            // becomes UNKNOWN, so the three SIM fields are never null. The msn field takes the
            // cached cgsn value.
            if (device4gInfo != null) {
                imsi = device4gInfo.getImsi();
                iccid = device4gInfo.getIccid();
                msn = device4gInfo.getCgsn();
            }
            if (iccid == null) {
                iccid = UNKNOWN;
            }
            if (msn == null) {
                msn = UNKNOWN;
            }
            if (imsi == null) {
                imsi = UNKNOWN;
            }
            paramDevice4g.setImsi(imsi);
            paramDevice4g.setIccid(iccid);
            paramDevice4g.setMsn(msn);

            paramDevice = paramDevice4g;

        } else {
            paramDevice = new ParamDevice();
        }

        String mac = device.getMac();
        int deviceId = device.getDeviceId();
        String deviceName = device.getDeviceName();
        String deviceType = ProductUtil.getProduct(device.getDeviceParam());
        // The firmware version comes from the manager's cache and is trimmed by
        // genRequestFirmwareVer, so an uncached device reports UNKNOWN.
        String deviceFullVersion = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);
        String firmwareName = BizWebRequest.genRequestFirmwareVer(deviceFullVersion);
        String server = device.getLoginServerCode();
        // Online maps to "on", otherwise "off"; shared maps to "share", otherwise "owner". The MAC
        // is sent as the uuid.
        String status = device.isOnline() ? "on" : "off";
        String auth = device.isShared() ? "share" : "owner";

        paramDevice.setUuid(mac);
        paramDevice.setDeviceId(deviceId);
        paramDevice.setDeviceName(deviceName);
        paramDevice.setDeviceType(deviceType);
        paramDevice.setFirmwareVer(firmwareName);
        paramDevice.setServer(server);
        paramDevice.setDeviceState(status);
        paramDevice.setDevAttr(auth);

        return paramDevice;
    }

    /**
     *
     * @param deviceList 传 null 也不会抛异常。
     * @return 不会为 null。
     */
    @NonNull
    public static List<ParamDevice> genRequestDeviceList(List<PwDevice> deviceList) {
        ArrayList<ParamDevice> paramDeviceList = new ArrayList<>();
        // Null or empty input returns a new empty list, never null.
        if (CollectionUtil.isEmpty(deviceList)) {
            return paramDeviceList;
        }
        //noinspection DuplicatedCode
        for (PwDevice pwDevice : deviceList) {
            paramDeviceList.add(genRequestDevice(pwDevice));
        }
        return paramDeviceList;
    }

    /**
     * Keeps the text from the first "_V" to the end, marker included: "ABC_V1.2.3" gives
     * "_V1.2.3". A null version, or one without the marker, gives UNKNOWN.
     */
    private static String genRequestFirmwareVer(String version) {
        String ret = null;
        if (version != null && version.contains("_V")) {
            int index = version.indexOf("_V");
            ret = version.substring(index);
        }
        if (ret == null) {
            ret = UNKNOWN;
        }
        return ret;
    }

    public static String genRequestGmtKey() {
        return MD5Util.encryptCurGmtTime();
    }

    /**
     * Marked for worker threads only, unlike genRequestGmtKey, so callers must not run it on the
     * main thread.
     */
    @WorkerThread
    public static String genRequestNtpKey() {
        return MD5Util.encryptNtpGmtTime();
    }
}
