/*
 * Turns a raw PwDeviceDataV5 record into a typed device model. parseDeviceData classifies the
 * record with parseDeviceCategory, hands category 4 to convertDataToAHStation and category 2 to
 * convertDataToNvc, and otherwise builds a PwDeviceUnknown. Each converter checks the category
 * again, fills the shared fields through parseDeviceBaseParams, and then reads the stream count
 * from fixed positions of the normalized param string. All methods are static and keep no state
 * between calls.
 */
package com.pw.sdk.pwsdkmodel.util;

import app.log2.Logger3;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.calviza.pwsdk.entity.jni.PwDeviceDataV5;

import com.calviza.lib_common_model.product.ProductUtil;
import com.pw.sdk.pwsdkmodel.model.PwDeviceAHStation;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceNvc;
import com.pw.sdk.pwsdkmodel.model.PwDeviceUnknown;

public class DeviceDataHVUtil {

    private static final String TAG = "DeviceDataHVUtil";

    private DeviceDataHVUtil() {
    }

    /**
     * Returns null for a null record or when the param string does not classify as 4.
     */
    public static PwDeviceAHStation convertDataToAHStation(PwDeviceDataV5 deviceDataV5, String loginServerCode) {
        if (deviceDataV5 == null) {
            return null;
        }

        String mac = deviceDataV5.getDeviceSn();
        String param = deviceDataV5.getDeviceParams();

        int category = parseDeviceCategory(param);
        if (category != 4) {
            Logger3.warn("[DeviceDataHVUtil]convertDataToIpc() fail, dev is not ah station."
                    + " mac=[" + mac + "], param=[" + param + "], category=[" + category + "].");
            return null;
        }

        PwDeviceAHStation ipc = new PwDeviceAHStation();
        // Stores the caller's server code as the fetch code; parseDeviceBaseParams then stores the
        // record's own loginServerCode through a separate setter.
        ipc.setFetchLoginServerCode(loginServerCode);
        parseDeviceBaseParams(ipc, deviceDataV5);
        parseCategoryAhStationParams(ipc, param);

        return ipc;
    }

    /**
     * Same flow as convertDataToAHStation, but requires category 2 and reads the stream count
     * through parseCategoryNvcParams.
     */
    public static PwDeviceNvc convertDataToNvc(PwDeviceDataV5 deviceDataV5, String loginServerCode) {
        if (deviceDataV5 == null) {
            return null;
        }

        String mac = deviceDataV5.getDeviceSn();
        String param = deviceDataV5.getDeviceParams();

        int category = parseDeviceCategory(param);
        if (category != 2) {
            Logger3.warn("[DeviceDataHVUtil]convertDataToNvc() fail, dev is not nvc."
                    + " mac=[" + mac + "], param=[" + param + "], category=[" + category + "].");
            return null;
        }

        PwDeviceNvc nvc = new PwDeviceNvc();
        nvc.setFetchLoginServerCode(loginServerCode);
        parseDeviceBaseParams(nvc, deviceDataV5);
        parseCategoryNvcParams(nvc, param);

        return nvc;
    }

    public static void parseCategoryAhStationParams(PwDeviceAHStation ipc, String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        if (ipc == null) {
            return;
        }

        String paramNormal = ProductUtil.normalize(param);
        if (!ProductUtil.hasContent(paramNormal)) {
            Logger3.error("[DeviceDataHVUtil]parseCategoryAhStationParams() not supported: " + paramNormal);
            return;
        }

        //to check length.
        if (paramNormal.length() < 16) {
            Logger3.error("[DeviceDataHVUtil]parseCategoryAhStationParams() param invalid, params=[" + param + "].");
            return;
        }

        // Reset before the category check, so a param that fails the check or has a non-digit at
        // index 15 leaves the stream count at 0.
        ipc.setNoNetMode(false);
        ipc.setStreamCount(0);

        // Classifies the raw param, while the digit below is read from the normalized one.
        int category = parseDeviceCategory(param);
        if (category != 4) {
            Logger3.error("[DeviceDataHVUtil]parseCategoryAhStationParams() param fail, dev is not nvc."
                    + " params=[" + param + "].");
            return;
        }

        //视频路数.
        char flagStreamCount = paramNormal.charAt(15);
        // Reads a single decimal digit, so the count ranges from 0 to 9; a '4' at index 15 gives
        // 4.
        if ((flagStreamCount >= '0') && (flagStreamCount <= '9')) {
            int tmpCount = flagStreamCount - '0';
            ipc.setStreamCount(tmpCount);
        }
        // Set whenever the method gets this far, whatever the digit was.
        ipc.setSupportWifi5g(true);
        Logger3.error("[DeviceDataHVUtil]parseCategoryAhStationParams(), 基站是否 是否支持Wifi5g");
    }

    private static void parseCategoryNvcParams(PwDeviceNvc nvc, String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        if (nvc == null) {
            return;
        }

        String paramNormal = ProductUtil.normalize(param);
        if (!ProductUtil.hasContent(paramNormal)) {
            Logger3.error("[DeviceDataHVUtil]parseCategoryNvcParams() not supported: " + paramNormal);
            return;
        }

        //to check length.
        if (paramNormal.length() < 13) {
            Logger3.error("[DeviceDataHVUtil]parseCategoryNvcParams() param invalid, params=[" + param + "].");
            return;
        }

        // Same reset as for the station: any failure below leaves streamCount 0 and noNetMode
        // false.
        nvc.setNoNetMode(false);
        nvc.setStreamCount(0);

        int category = parseDeviceCategory(param);
        if (category != 2) {
            Logger3.error("[DeviceDataHVUtil]parseCategoryNvcParams() param fail, dev is not nvc."
                    + " params=[" + param + "].");
            return;
        }

        //视频路数.
        char flagStreamCount1 = paramNormal.charAt(6);
        char flagStreamCount2 = paramNormal.charAt(7);
        // Indices 6 and 7 form a two-digit decimal count from 0 to 99: '1','6' gives 16 and
        // '0','8' gives 8, while a non-digit in either position leaves 0.
        if ((flagStreamCount1 >= '0') && (flagStreamCount1 <= '9')
                && (flagStreamCount2 >= '0') && (flagStreamCount2 <= '9')) {
            int count = (flagStreamCount1 - '0') * 10 + (flagStreamCount2 - '0');
            nvc.setStreamCount(count);
        }
    }

    public static void parseDeviceBaseName(PwDeviceBase deviceBase, String dNickname) {
        if (deviceBase == null) {
            Logger3.warn("[DeviceDataHVUtil]parseDeviceBaseName device == null");
            return;
        }

        String origName = dNickname;
        // A null nickname is still stored, so the device name becomes null.
        if (origName == null) {
            Logger3.warn("[DeviceDataHVUtil]parseDeviceBaseName src == null");
            deviceBase.setDeviceName(origName);
            return;
        }

        if (!origName.contains("@")) {
            Logger3.info("[DeviceDataHVUtil]parseDeviceBaseName src not contains @, src=[" + origName + "].");
            deviceBase.setDeviceName(origName);
            return;
        }

        //名称格式: name@share
        deviceBase.setOwnerType(1);
        // Splits at the first '@' only: Door@guest gives name Door and share name guest, any later
        // '@' stays in the share name, and a leading '@' gives an empty device name.
        int fId = origName.indexOf("@");
        String dName = origName.substring(0, fId);
        deviceBase.setDeviceName(dName);

        String shareNickName = origName.substring(fId + 1);
        deviceBase.setShareName(shareNickName);

        Logger3.info("[DeviceDataHVUtil]parseDeviceBaseName"
                + " src=[" + origName + "], name=[" + dName + "], share=[" + shareNickName + "].");
    }

    public static void parseDeviceBaseParams(PwDeviceBase deviceBase, PwDeviceDataV5 deviceDataV5) {
        if (deviceBase == null) {
            return;
        }
        if (deviceDataV5 == null) {
            return;
        }

        // Runs the same classification as the converters and stores its result; parseDeviceData
        // overrides it to 0 for unknown devices.
        deviceBase.setDeviceId(deviceDataV5.getDeviceId());
        parseDeviceBaseName(deviceBase, deviceDataV5.getDeviceName());
        int category = parseDeviceCategory(deviceDataV5.getDeviceParams());
        Logger3.info("DeviceDataHVUtil parseDeviceBaseParams category: " + category);
        deviceBase.setCategory(category);
        deviceBase.setMac(deviceDataV5.getDeviceSn());
        deviceBase.setDeviceParam(deviceDataV5.getDeviceParams());
        deviceBase.setLoginServerCode(deviceDataV5.getLoginServerCode());
        deviceBase.setManageServerIp(deviceDataV5.getManageServerIp());

        // Runs after parseDeviceBaseName, so the record's owner type replaces the 1 that a
        // name@share nickname sets.
        deviceBase.setOwnerType(deviceDataV5.getOwnType());
    }

    /**
     * The prefix length picks the family: 9 gives 1, 13 with N at index 2 and C at index 3 gives
     * 2, and 16 defers to the text after the first '-'. Any other length, or a null prefix, gives
     * 0.
     */
    public static int parseDeviceCategory(String param) {
        if (TextUtils.isEmpty(param)) {
            return 0;
        }

        String prefix = ProductUtil.getSeriesPrefix(param);
        if (prefix == null) {
            return 0;
        }

        if (prefix.length() == 9) {
            return 1;
        }

        if (prefix.length() == 13) {
            char word1 = prefix.charAt(2); //NVC
            char word2 = prefix.charAt(3);
            if ((word1 == 'N') && (word2 == 'C')) {
                return 2;
            }
        }

        if (prefix.length() == 16) {
            // Works on the full param, not the prefix. The part after the first '-' runs up to the
            // next '_' or to the end, and a '-' that is missing or last gives 0.
            int lineIndex = param.indexOf('-');
            if (lineIndex == -1 || lineIndex == param.length() - 1) {
                return 0;
            }
            int underlineIndex = param.indexOf('_', lineIndex);
            String extractedPart;
            if (underlineIndex != -1) {
                extractedPart = param.substring(lineIndex + 1, underlineIndex);
            } else {
                extractedPart = param.substring(lineIndex + 1);
            }

            Logger3.info("DeviceDataHVUtil parseDeviceCategory extracted: " + extractedPart);

            // A1 is tested before A2, so a part holding both, such as A2A1, gives 4, while x-A2_y
            // extracts A2 and gives 2.
            if (extractedPart.contains("A1")) {
                return 4;
            }

            if (extractedPart.contains("A2")) {
                return 2;
            }

            return 0;
        }


        return 0;
    }

    @Nullable
    public static PwDeviceBase parseDeviceData(PwDeviceDataV5 deviceDataV5, String loginServerCode) {
        if (deviceDataV5 == null) {
            return null;
        }

        String param = deviceDataV5.getDeviceParams();
        int category = parseDeviceCategory(param);
        Logger3.info("DeviceDataHVUtil parseDeviceData category: " + category + ", params: " + param);
        PwDeviceBase deviceBase = null;

        if (category == 4) {
            deviceBase = convertDataToAHStation(deviceDataV5, loginServerCode);
        }

        if (category == 2) {
            deviceBase = convertDataToNvc(deviceDataV5, loginServerCode);
        }

        // Null only when the category is neither 4 nor 2, or when a converter returned null.
        if (deviceBase != null) {
            return deviceBase;
        }

        PwDeviceUnknown deviceUnknown = new PwDeviceUnknown();
        parseDeviceBaseParams(deviceUnknown, deviceDataV5);
        // Forces category 0 after parseDeviceBaseParams stored the parsed one, so a category 1
        // record also ends up as 0; loginServerCode is not applied here.
        deviceUnknown.setCategory(0);

        return deviceUnknown;
    }
}
