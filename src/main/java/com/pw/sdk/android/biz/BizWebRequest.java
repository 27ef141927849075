/*
 * Builds the parameter objects sent with web requests: account and locale details for the
 * signed-in user, and a description of each device. genRequestDeviceList maps each device through
 * genRequestDevice. That method uses the 4G parameter type when the device supports 4G beyond
 * third-party cards, and fills the card fields from the SDK's cached 4G info. It also trims the
 * cached firmware version through genRequestFirmwareVer. Missing card and firmware strings are
 * replaced with UNKNOWN, and the two web-key helpers delegate to BizWeb, one with the local clock
 * and one with NTP time.
 */
package com.pw.sdk.android.biz;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calviza.lib_common_base.base.biz.BizWeb;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.model.web.param.ParamAccountInfo;
import com.calviza.lib_common_base.base.model.web.param.ParamDevice;
import com.calviza.lib_common_base.base.model.web.param.ParamDevice4g;
import com.calviza.lib_common_model.product.ProductUtil;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.account.LocalAccountInfoSource;
import com.pw.sdk.android.util.commonutil.TimeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;

import app.util.collection.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * web请求的相关数据。
 */
public class BizWebRequest {

    private static final String TAG = "BizWebRequest";

    //region 内部定义

    /**
     * 未知
     */
    public static final String UNKNOWN = "unknown";

    //endregion

    //region 构造函数,禁止使用

    private BizWebRequest() {
    }

    //endregion

    /**
     * 封装成基础信息。
     *
     * @param context 上下文。
     * @return paramBaseInfo对象，不为null。
     */
    @NonNull
    public static ParamAccountInfo genRequestBaseInfo(Context context) {
        // Switches to the application context before passing it to the account source, so the
        // caller's own context is not what gets passed on.
        context = context.getApplicationContext();
        ParamAccountInfo result = new ParamAccountInfo();

        AppClient appClient = AppClient.getInstance();
        String accountName = appClient.getUserServerName();
        int userId = appClient.getUserId();
        String nickname = LocalAccountInfoSource.getInstance().getAccountNickname(context, userId);
        // A missing nickname is sent as an empty string rather than null.
        nickname = (nickname == null ? "" : nickname);
        String lan = Locale.getDefault().getLanguage();
        String area = DataRepoCountryCode.getInstance().get();
        // The current time-zone offset divided by 1000; for example, an offset of 28800000 becomes
        // 28800.
        int zone = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;
        int appCode = GlobalBuildConfig.getAppVersionCode();
        int appVer = BizAppUtil.versionToInt(GlobalBuildConfig.getChannel());

        result.setAccount(accountName);
        result.setAccountId(userId);
        result.setNickname(nickname);
        result.setLan(lan);
        result.setRegion(area);
        result.setZone(zone);
        result.setAppId(appCode);
        result.setAppVersion(appVer);
        return result;
    }

    //region 获取请求设备

    /**
     * 构造web请求的设备信息，支持4G卡的话，会额外带4G卡信息。
     *
     * @param device 设备信息。
     * @return 请求设备，不为null。
     */
    @NonNull
    public static ParamDevice genRequestDevice(@NonNull PwDeviceBase device) {
        // Throws a NullPointerException with this message when device is null, which also makes a
        // null list element fail in genRequestDeviceList.
        Objects.requireNonNull(device, "device must not null.");

        ParamDevice requestDev;
        // Only devices that support 4G and are not limited to third-party cards get the 4G
        // variant. All other devices get a plain ParamDevice with no card fields.
        if (device.isSupport4g() && !device.isSupportOnlyThird4gCard()) {
            // 只支持第三方4G卡的设备，不传递4G卡信息
            requestDev = new ParamDevice4g();
            // Card data comes from the SDK cache only, so a device whose 4G info is not cached
            // sends UNKNOWN for IMSI, ICCID and MSN.
            PwMod4GDeviceParams deviceCardInfo = PwSdkManager.getInstance().getDevice4gInfoFromCache(device.getDeviceId());
            String imsi = null;
            String iccid = null;
            String msn = null;
            if (deviceCardInfo != null) {
                imsi = deviceCardInfo.getImsi();
                iccid = deviceCardInfo.getIccid();
                // The MSN field is filled from the cached CGSN value.
                msn = deviceCardInfo.getCgsn();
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
            ((ParamDevice4g) requestDev).setImsi(imsi);
            ((ParamDevice4g) requestDev).setIccid(iccid);
            ((ParamDevice4g) requestDev).setMsn(msn);
        } else {
            requestDev = new ParamDevice();
        }

        // region 获取请求需要的参数。
        String uuid = device.getMac();
        int deviceId = device.getDeviceId();
        String name = device.getDeviceName();
        // The raw device parameter is normalized by ProductUtil before it is sent as the device
        // type.
        String type = ProductUtil.normalize(device.getDeviceParam());
        String firmwareVersion = genRequestFirmwareVer(PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId));
        String server = device.getLoginServerCode();
        // Online state and ownership are reduced to the strings on/off and share/owner.
        String deviceState = device.isOnline() ? "on" : "off";
        String deviceAttr = device.isShared() ? "share" : "owner";
        //endregion

        requestDev.setUuid(uuid);
        requestDev.setDeviceId(deviceId);
        requestDev.setDeviceName(name);
        requestDev.setDeviceType(type);
        requestDev.setFirmwareVer(firmwareVersion);
        requestDev.setServer(server);
        requestDev.setDeviceState(deviceState);
        requestDev.setDevAttr(deviceAttr);

        return requestDev;
    }

    /**
     * 构造web请求的设备信息的数组
     *
     * @param devices 设备列表
     * @return 请求设备，不为null。
     */
    @NonNull
    public static List<ParamDevice> genRequestDeviceList(List<PwDeviceBase> devices) {
        List<ParamDevice> resultList = new ArrayList<>();
        // A null or empty input yields an empty list, never null. Otherwise the output keeps the
        // input order, with one entry per device.
        if (!ListUtils.isNullOrEmpty(devices)) {
            for (int i = 0; i < devices.size(); i++) {
                PwDeviceBase device = devices.get(i);
                ParamDevice requestDevice = genRequestDevice(device);
                resultList.add(requestDevice);
            }
        }
        return resultList;
    }

    //endregion

    //region 请求构造

    // 截取完整固件版本中从"_V"开始的部分
    private static String genRequestFirmwareVer(String fullVersion) {
        String content = null;
        // Example: "ABC_V1.2.3" yields "_V1.2.3", cut at the first "_V". A null version, or one
        // without "_V", yields UNKNOWN.
        if (fullVersion != null && fullVersion.contains("_V")) {
            content = fullVersion.substring(fullVersion.indexOf("_V"));
        }
        return (content == null) ? UNKNOWN : content;
    }

    //endregion

    //region 其它

    /**
     * 使用本地GMT时间生成Rest请求的WebKey。
     *
     * @return 字符串的数据key字段格式。
     */
    public static String genWebKeyByLocalGmtTime() {
        return BizWeb.currentWebKey();
    }

    /**
     * 使用NTP时间生成Rest请求的WebKey。
     *
     * @return 字符串的数据key字段格式。
     */
    @WorkerThread
    public static String genWebKeyByNtpGmtTime() {
        // Marked @WorkerThread, so call it off the main thread; the NTP time lookup runs
        // synchronously before BizWeb builds the key.
        return BizWeb.genWebKey2(TimeUtil.getNtpTime());
    }

    //endregion
}
