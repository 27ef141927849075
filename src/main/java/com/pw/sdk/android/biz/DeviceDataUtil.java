/*
 * Turns server device records (PwDeviceDataV5) and raw parameter strings into typed device models:
 * IPC, NVC or unknown. parseDeviceCategory classifies a param by the length of its base product
 * code. parseDeviceData and the convert methods copy shared identity fields through
 * parseDeviceBaseParams, then run a category parser. That parser reads capability flags from fixed
 * character positions, a '-' suffix and two-character option codes, all taken from ProductUtil.
 * Every method is static, keeps no state and changes only the device object passed in. Base fields
 * must be set before IPC parsing, because one IPC check reads the device MAC.
 */
package com.pw.sdk.android.biz;

import app.log2.AppLog;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceDataV5;
import com.pw.sdk.pwsdkmodel.model.PwDeviceIpc;
import com.pw.sdk.pwsdkmodel.model.PwDeviceNvc;
import com.pw.sdk.pwsdkmodel.model.PwDeviceUnknown;

public class DeviceDataUtil {
    private static final String TAG = "DeviceDataUtil";

    private final boolean NVC_DEBUG = true;

    /**
     * Only static helpers live here; the private constructor keeps the class from being
     * instantiated.
     */
    private DeviceDataUtil() {
    }

    /**
     * 转换列表中的设备数据成IPC设备
     */
    public static PwDeviceIpc convertDataToIpc(final PwDeviceDataV5 deviceData, String fetchLoginServerCode) {
        // A null record returns null with no log entry.
        if (deviceData == null) {
            return null;
        }
        final String mac = deviceData.getDeviceSn();
        final String param = deviceData.getDeviceParams();
        // The category is recomputed from the raw params even if the caller has already classified
        // them. A direct call with a non-IPC record therefore logs and returns null instead of
        // building a half-filled IPC object. Category 1 means a 9-character base product.
        int dCategory = parseDeviceCategory(param);
        if (dCategory != 1) {
            AppLog.e("[DeviceDataUtil]convertDataToIpc() fail, dev is not ipc. mac=[" + mac + "], param=[" + param + "], category=[" + dCategory + "].");
            return null;
        }
        PwDeviceIpc ipc = new PwDeviceIpc();
        // This fetch code is stored apart from the loginServerCode that parseDeviceBaseParams
        // copies from the record, so the device carries both values.
        ipc.setFetchLoginServerCode(fetchLoginServerCode);
        // Base fields must come first: parseCategoryIpcParams compares the device MAC, which only
        // holds the record's serial number after parseDeviceBaseParams has run.
        parseDeviceBaseParams(ipc, deviceData);
        parseCategoryIpcParams(ipc, param);
        return ipc;
    }

    /**
     * 转换列表中的设备数据成NVC设备
     */
    public static PwDeviceNvc convertDataToNvc(final PwDeviceDataV5 deviceData, String fetchLoginServerCode) {
        if (deviceData == null) {
            return null;
        }
        final String mac = deviceData.getDeviceSn();
        final String param = deviceData.getDeviceParams();
        int dCategory = parseDeviceCategory(param);
        // Category 2 needs a 13-character base product with 'N' and 'C' at index 2 and 3.
        if (dCategory != 2) {
            AppLog.e("[DeviceDataUtil]convertDataToNvc() fail, dev is not nvc. mac=[" + mac + "], param=[" + param + "], category=[" + dCategory + "].");
            return null;
        }
        PwDeviceNvc nvc = new PwDeviceNvc();
        nvc.setFetchLoginServerCode(fetchLoginServerCode);
        // The NVC parser reads only the param string, so unlike the IPC path it does not depend on
        // the base fields set here.
        parseDeviceBaseParams(nvc, deviceData);
        parseCategoryNvcParams(nvc, param);
        return nvc;
    }

    /**
     * Builds a model from the param string alone: identity fields such as id, name and MAC are not
     * filled, so callers must set them if needed.
     */
    public static PwDevice createDeviceByParams(String param) {
        PwDevice modelBase = null;
        int category = parseDeviceCategory(param);
        if (category == 1) {
            PwDeviceIpc deviceIpc = new PwDeviceIpc();
            modelBase = deviceIpc;
            // Category and raw param are stored before capability parsing. If the product is
            // unsupported or too short, the parser returns early and the new object keeps its own
            // defaults.
            deviceIpc.setCategory(1);
            modelBase.setDeviceParam(param);
            parseCategoryIpcParams(deviceIpc, param);
        } else if (category == 2) {
            PwDeviceNvc deviceNvc = new PwDeviceNvc();
            modelBase = deviceNvc;
            modelBase.setCategory(2);
            modelBase.setDeviceParam(param);
            parseCategoryNvcParams(deviceNvc, param);
        }
        // Any category other than 1 or 2 falls through to PwDeviceUnknown, including 0 from an
        // empty or unparseable param, so this method never returns null.
        if (modelBase == null) {
            modelBase = new PwDeviceUnknown();
            modelBase.setCategory(0);
            modelBase.setDeviceParam(param);
        }
        return modelBase;
    }


    /**
     * 解析IPC产品编码，获取相应的设备能力
     */
    private static void parseCategoryIpcParams(PwDeviceIpc deviceBase, final String param) {
        // Returns silently on empty params, unsupported products or products shorter than 9
        // characters. In those cases none of the resets below happen, so the device keeps the
        // values it already had.
        if (TextUtils.isEmpty(param) || deviceBase == null) {
            return;
        }
        String product = ProductUtil.getProduct(param);
        if (!ProductUtil.isSupported(product)) {
            AppLog.w("[DeviceDataUtil]parseCategoryIpcParams() not supported: " + product);
            return;
        }
        int length = product.length();
        // The minimum of 9 guards the charAt calls for index 0 to 8 below.
        if (length < 9) {
            AppLog.w("[DeviceDataUtil]parseCategoryIpcParams(), params Not Valid: " + product);
            return;
        }

        // Every capability is reset first, so the object reflects only this product code even if
        // it is parsed again. The blocks below then switch features on in a fixed order, and later
        // blocks overwrite values that earlier ones set.
        deviceBase.setNoNetMode(false);//默认要有网络模式
        deviceBase.setDefKbps(512);//默认
        deviceBase.setSupportFishEye(false);// 默认产品无鱼眼
        deviceBase.setLowPower(false);//默认非低功耗
        deviceBase.setSupportAlarmPir(false);//默认是没有人体探测功能
        deviceBase.setSupportAlarmPirSense(false);// 默认产品不支持调节人体红外感光灵敏度
        deviceBase.setSupportLampW(false);//默认无白光灯
        deviceBase.setSupportLampGW(false);//默认无金属白灯
        deviceBase.setSupportLampAdjust(false);//默认无调节白光灯的强度
        deviceBase.setSupportLampD(false);//默认无D灯
        deviceBase.setSupportMoveTrack(false);//默认无巡航
        deviceBase.setPan(false);//默认是不支持水平镜像
        deviceBase.setTilt(false);//默认是不支持垂直镜像
        deviceBase.setZoomType(0);// 默认不支持电子或物理ZOOM
        deviceBase.setZoomRange(1);//默认1倍，没有变倍
        deviceBase.setSupportRotate(false);// 默认不支持机身旋转
        deviceBase.setUpHoisting(false);// 默认不支持电动升降
        deviceBase.setSupportUnion(false);//默认无飞行联动
        deviceBase.setSupport4g(false);//默认不支持4G
        deviceBase.setLensNum(1);//默认1
        deviceBase.setSupportGunBall(false);// 默认不支持枪球
        deviceBase.setFishEyeGun(false);// 默认不支持鱼眼枪
        deviceBase.setSupportNightVisionM(false);//默认不支持M黑光
        deviceBase.setSupportNightWhiteLight(false);//默认无夜视白光灯
        deviceBase.setStarLightDev(false);//默认不支持双镜头微光功能
        deviceBase.setSupportT31(false);//默认不支持T31
        deviceBase.setSupportT21(false);//默认不支持T21
        deviceBase.setT23N(false);//默认不支持T23N
        deviceBase.setSupportMonoGunBall(false);//默认不支持单头枪球
        deviceBase.setABFrame(false);//默认无透明边框
        deviceBase.setOptions(null);//默认无选项字段
        deviceBase.setDuoFang(false);//默认无多方
        deviceBase.setQuanZhi(false);//默认无全志
        deviceBase.setSupportUnitGunBall(false);//默认不支持单体枪球
        // The pixel baseline comes from the product code; options 06 and 07 further down can only
        // raise it.
        deviceBase.setPixels(ProductUtil.getSupportPixels(product));
        deviceBase.setLinkageDisabled(false);//默认可以联动
        deviceBase.setOption17(false);//默认无option17属性
        deviceBase.setOption10(false);//默认无option10属性
        deviceBase.setMulGunLensNum(0);//默认无多镜头枪机
        deviceBase.setOption20(false);//默认option20为false
        deviceBase.setOption22(false);
        deviceBase.setOption23(false);
        deviceBase.setLensType(0);//默认普通镜头
        deviceBase.setPlaybackZoomGradeForSale(false);
        deviceBase.setHasDefaultHumanDetect(false);

        // Characters 0 to 8 of the product are split out one by one. Below, index 2-3 select chip
        // flags, 4-5 sensor flags, 6-7 the lens layout, and 8 the low-power and 4G variants.
        final char secondWord = product.charAt(0);
        final char thirdWord = product.charAt(1);
        final char fourthWord = product.charAt(2);
        final char fifthWord = product.charAt(3);
        final char sixthWord = product.charAt(4);
        final char seventhWord = product.charAt(5);
        final char eighthWord = product.charAt(6);
        final char ninthWord = product.charAt(7);
        final char tenthWord = product.charAt(8);

        // The chip tests are independent ifs, so one code can set several flags. For example,
        // index 2-3 of '5','3' sets both SupportT31 and LowPower.
        boolean isQuanzhiFish = ProductUtil.isQuanZhiSoc(fourthWord, fifthWord);
        boolean isMultiIpcSoc = ProductUtil.isMultiChannelSoc(fourthWord, fifthWord);

        //判断是否是全志芯片
        if (isQuanzhiFish) {
            deviceBase.setQuanZhi(true);
        }

        // 多方
        if ('7' == fourthWord && fifthWord == '0') {
            deviceBase.setDuoFang(true);
        }

        // 加入T21的判断
        if ('2' == fourthWord && ('A' == fifthWord || 'B' == fifthWord || 'C' == fifthWord)) {
            deviceBase.setSupportT21(true);
        }
        // With '8' at index 2, T31 is set for any index-3 value except '1'. With '9' at index 2,
        // it is set whatever index 3 holds.
        if (('2' == fourthWord && ('I' == fifthWord || 'K' == fifthWord || 'J' == fifthWord || 'M' == fifthWord))
                || ('5' == fourthWord && ('3' == fifthWord || '4' == fifthWord || '5' == fifthWord))
                || ('8' == fourthWord && '1' != fifthWord) || '9' == fourthWord) {
            deviceBase.setSupportT31(true);
        }
        if ('2' == fourthWord && ('S' == fifthWord || 'T' == fifthWord || 'U' == fifthWord)) {
            deviceBase.setT23N(true);
        }
        // 判断全智851
        if ('4' == fourthWord && ('0' == fifthWord || '1' == fifthWord)) {
            deviceBase.setQuanzhi851(true);
        }
        // 低功耗
        if ('5' == fourthWord && (fifthWord == '3' || fifthWord == '4')) {
            deviceBase.setLowPower(true);
        }
        // 低功耗
        if ('8' == fourthWord && ('5' == fifthWord || '6' == fifthWord || '9' == fifthWord)) {
            deviceBase.setLowPower(true);
        }
        //SXYZ结尾为低功耗
        if (tenthWord == 'S' || tenthWord == 'X' || tenthWord == 'Y' || tenthWord == 'Z') {
            deviceBase.setLowPower(true);
        }

        // Both sensor flags are assigned outright rather than only set to true, so each parse
        // overwrites them.
        deviceBase.setSensorK306(sixthWord == '4' && seventhWord == '8');

        deviceBase.setSensorF355P(ProductUtil.isSensorF355P(sixthWord, seventhWord));

        //根据第7,8字符判断物理ZOOM镜头
        if (ProductUtil.isLensDefZoom2Ball(eighthWord, ninthWord)) {
            deviceBase.setZoomType(2);
            deviceBase.setZoomRange(10);
        }
        if (ProductUtil.isLensDefZoom3Ball(eighthWord, ninthWord)) {
            deviceBase.setZoomType(2);
            deviceBase.setZoomRange(20);
        }

        if (ProductUtil.isLensDefUnit2Gun(eighthWord, ninthWord)) { //单个枪机
            deviceBase.setUnitGun(true);
            deviceBase.setUnitEnabled(true);
            deviceBase.setUnitVideoEnabled(true);
            deviceBase.setSupportGunBall(false);
            deviceBase.setLensNum(2);
        }
        if (ProductUtil.isLensDefGunBall(eighthWord, ninthWord)) { //枪球
            deviceBase.setSupportGunBall(true);
            deviceBase.setLensNum(2);
        }
        if (ProductUtil.isLensDefZoom2GunBall(eighthWord, ninthWord)) { //物理变倍枪球
            deviceBase.setZoomType(2);
            deviceBase.setZoomRange(10);
            deviceBase.setSupportGunBall(true);
            // With '9' at index 2, this becomes a three-lens layout and zoom type 4 replaces the
            // type 2 set just above. The zoom range stays 10.
            if ('9' == fourthWord) {
                deviceBase.setLensNum(3);
                deviceBase.setZoomType(4);
            } else {
                deviceBase.setLensNum(2);
            }
        }
        if (ProductUtil.isLensDefZoom3GunBall(eighthWord, ninthWord)) { //物理变倍枪球
            deviceBase.setSupportGunBall(true);
            deviceBase.setLensNum(2);
            deviceBase.setZoomType(2);
            deviceBase.setZoomRange(20);
        }
        if (ProductUtil.isLensDefUnit2GunBall(eighthWord, ninthWord)) { //2个单枪体枪球
            deviceBase.setSupportGunBall(true);
            deviceBase.setSupportUnitGunBall(true);
            deviceBase.setUnitEnabled(true);
            deviceBase.setUnitVideoEnabled(true);
            deviceBase.setLensNum(3);
        }
        if (ProductUtil.isLensDefZoom2Unit2GunBall(eighthWord, ninthWord)) { //2个变倍单枪体枪球
            deviceBase.setSupportGunBall(true);
            deviceBase.setSupportUnitGunBall(true);
            deviceBase.setUnitEnabled(true);
            deviceBase.setUnitVideoEnabled(true);
            deviceBase.setLensNum(3);
            deviceBase.setZoomType(2);
            deviceBase.setZoomRange(10);
        }
        if (ProductUtil.isLensDefZoom3Unit2GunBall(eighthWord, ninthWord)) { //2个变倍单枪体枪球
            deviceBase.setSupportGunBall(true);
            deviceBase.setSupportUnitGunBall(true);
            deviceBase.setUnitEnabled(true);
            deviceBase.setUnitVideoEnabled(true);
            deviceBase.setLensNum(3);
            deviceBase.setZoomType(2);
            deviceBase.setZoomRange(20);
        }
        // Multi-gun layouts store the extra gun count on its own: MulGunLensNum is one less than
        // LensNum (3 of 4, 4 of 5), and SupportUnitGunBall is cleared.
        if (ProductUtil.isLensDefUnit3GunBall(eighthWord, ninthWord)) { //4个单枪体枪球
            deviceBase.setMulGunLensNum(3);
            deviceBase.setLensNum(4);
            deviceBase.setSupportGunBall(true);
            deviceBase.setUnitEnabled(true);
            deviceBase.setUnitVideoEnabled(true);
            deviceBase.setSupportUnitGunBall(false);
        }
        if (ProductUtil.isLensDefZoom2Unit3GunBall(eighthWord, ninthWord)) { //4个变倍单枪体枪球
            deviceBase.setMulGunLensNum(3);
            deviceBase.setLensNum(4);
            deviceBase.setSupportGunBall(true);
            deviceBase.setUnitEnabled(true);
            deviceBase.setUnitVideoEnabled(true);
            deviceBase.setSupportUnitGunBall(false);
            deviceBase.setZoomType(2);
            deviceBase.setZoomRange(10);
        }
        if (ProductUtil.isLensDefUnit4GunBall(eighthWord, ninthWord)) { //5个单枪体枪球
            deviceBase.setMulGunLensNum(4);
            deviceBase.setLensNum(5);
            deviceBase.setSupportGunBall(true);
            deviceBase.setUnitEnabled(true);
            deviceBase.setUnitVideoEnabled(true);
            deviceBase.setSupportUnitGunBall(false);
        }
        if (ProductUtil.isLensDefZoom2Unit4GunBall(eighthWord, ninthWord)) { //5个变倍单枪体枪球
            deviceBase.setMulGunLensNum(4);
            deviceBase.setLensNum(5);
            deviceBase.setSupportGunBall(true);
            deviceBase.setUnitEnabled(true);
            deviceBase.setUnitVideoEnabled(true);
            deviceBase.setSupportUnitGunBall(false);
            deviceBase.setZoomType(2);
            deviceBase.setZoomRange(10);
        }
        if (ProductUtil.isLensDefZoom3Unit4GunBall(eighthWord, ninthWord)) { //5个变倍单枪体枪球
            deviceBase.setMulGunLensNum(4);
            deviceBase.setLensNum(5);
            deviceBase.setSupportGunBall(true);
            deviceBase.setUnitEnabled(true);
            deviceBase.setUnitVideoEnabled(true);
            deviceBase.setSupportUnitGunBall(false);
            deviceBase.setZoomType(2);
            deviceBase.setZoomRange(20);
        }
        // Fish-eye is set for index 6 of '1' together with index 7 of '8', '9' or 'A'.
        if (eighthWord == '1' && (ninthWord == '8' || ninthWord == '9' || ninthWord == 'A')) { //鱼眼
            deviceBase.setSupportFishEye(true);
        }
        if (eighthWord == '8' && ninthWord == '4') { // 鱼眼枪
            deviceBase.setFishEyeGun(true);
        }
        // Index 6 of '9' forces electronic zoom type 1 with range 6. This overwrites any physical
        // zoom that a lens predicate above set for the same pair.
        if (eighthWord == '9') { //电子变倍镜头
            deviceBase.setZoomType(1);
            deviceBase.setZoomRange(6);
        }

        // Index 8 in B, K, L, M, N, Q or S enables 4G. Because 'S' also set low power above, such
        // a product gets both flags.
        if (tenthWord == 'B' || tenthWord == 'K' || tenthWord == 'L' || tenthWord == 'M'
                || tenthWord == 'N' || tenthWord == 'Q' || tenthWord == 'S') {
            deviceBase.setSupport4g(true);
        }

        // StarLightDev is assigned in both branches, so it depends only on index 4-5. For example,
        // '2','O' or '9','1' give true, and anything else gives false.
        if (('2' == sixthWord && ('O' == seventhWord || 'P' == seventhWord)) ||
                ('8' == sixthWord && ('3' == seventhWord || '8' == seventhWord)) ||
                ('4' == sixthWord && '4' == seventhWord) ||
                ('9' == sixthWord && '1' == seventhWord)) {
            deviceBase.setStarLightDev(true); //双镜头微光设备
        } else {
            deviceBase.setStarLightDev(false);//双镜头微光设备
        }

        //该设备按鱼眼枪处理
        if ("406A8EFF0730".equalsIgnoreCase(deviceBase.getMac())) {
            deviceBase.setFishEyeGun(true);
        }

        // The suffix is everything after the first '-', cut at the first '_' after it; for example
        // "ABCDEFGHI-WR2_X" gives "WR2". With no '-', indexOf returns -1, suffixLen is 0 and the
        // whole suffix block is skipped, so the defaults stay.
        int suffixIndex = product.indexOf('-');
        int suffixLen = suffixIndex + 1;
        String suffix = null;
        if (suffixLen > 0) {
            suffix = product.substring(suffixLen);
            suffixIndex = suffix.indexOf('_');
            if (suffixIndex >= 0) {
                suffix = suffix.substring(0, suffixIndex);
            }

            //T 巡航
            if (suffix.contains("T")) {
                deviceBase.setSupportMoveTrack(true);
            }
            //D灯
            if (suffix.contains("D")) {
                deviceBase.setSupportLampD(true);
            }
            //P 支持机身旋转
            if (suffix.contains("P")) {
                deviceBase.setSupportRotate(true);
            }
            //I 支持4G
            if (suffix.contains("I")) {
                deviceBase.setSupport4g(true);
            }

            //K 带K表示升降  没有K表示不能升降
            if (suffix.contains("K")) {
                deviceBase.setUpHoisting(true);
            }

            //M,白光灯+标准M黑光夜视
            if (suffix.contains("M")) {
                deviceBase.setSupportNightVisionM(true);
                deviceBase.setSupportNightWhiteLight(true);
            }

            //E 单枪球
            if (suffix.contains("E")) {
                deviceBase.setSupportGunBall(true);
                deviceBase.setSupportMonoGunBall(true);
                deviceBase.setLensNum(1);
                deviceBase.setZoomType(0);
                deviceBase.setZoomRange(1);
            }

            //0与(1-9)为码流
            for (int i = 0; i < suffix.length(); i++) {
                char tmpSuffix = suffix.charAt(i);
                if (tmpSuffix > '0' && tmpSuffix <= '9') {
                    deviceBase.setDefKbps((tmpSuffix - '0' + 1) * 256);
                }
            }
            if (suffix.contains("0")) {
                //0为384k码流
                deviceBase.setDefKbps(384);
            }

            //带J或W的加上白光灯，如果有G的为金属白灯,其中有A的为定频白光灯，不调节强度
            if (suffix.contains("J") || suffix.contains("W")) {
                deviceBase.setSupportLampW(true);
                deviceBase.setSupportLampAdjust(true);
                if (suffix.contains("G")) {
                    deviceBase.setSupportLampGW(true);
                }
                if (suffix.contains("A")) {
                    deviceBase.setSupportLampAdjust(false);
                }
            }
            //带R的加上人体探测
            if (suffix.contains("R")) {
                deviceBase.setSupportAlarmPir(true);
                //后缀带字RV的，可微调人体探测灵敏度
                if (suffix.contains("RV")) {
                    deviceBase.setSupportAlarmPirSense(true);
                }
            }

            //带Y为云台
            if (suffix.contains("Y")) {
                deviceBase.setPan(true);
                deviceBase.setTilt(true);
                //云台默认带飞行联动功能
                deviceBase.setSupportUnion(true);
                // 'H' drops tilt but keeps pan. Ver is set only when LensNum is 1 at this point,
                // which depends on the lens and 'E' checks above. Union set here may still be
                // cleared by the final rules.
                if (suffix.contains("H")) {//带H横躺云台
                    deviceBase.setPan(true);
                    deviceBase.setTilt(false);
                    deviceBase.setVer(deviceBase.getLensNum() == 1);
                }
                if (suffix.contains("B")) {//带B为球球枪球
                    deviceBase.setBallBallGunBall(true);
                    //再带H为上下双球球枪球
                    if (suffix.contains("H")) {
                        deviceBase.setSingleBallBallGunBall(true);
                    }
                }

            }
        }


        // The options string is stored even when null, matching the reset above. Codes are read
        // two characters at a time, so "0610" gives "06" then "10". A trailing odd character is
        // ignored because the loop stops at opLen - 2, and unknown codes fall through the switch.
        // Codes apply in string order, so where two touch the same field the later one wins.
        String op = ProductUtil.getOptions(product);
        AppLog.i("[DeviceDataUtil]parseParams - product=[" + product + "], options=[" + op + "].");
        deviceBase.setOptions(op);
        if (op != null) {
            int opLen = op.length();
            for (int i = 0; i <= opLen - 2; i += 2) {
                String opKey = op.substring(i, i + 2);
                switch (opKey) {
                    case "01":
                        //01单枪球（多枪支持）
                        deviceBase.setSupportGunBall(true);
                        deviceBase.setSupportMonoGunBall(true);
                        deviceBase.setLensNum(1);
                        deviceBase.setZoomType(0);
                        deviceBase.setZoomRange(1);
                        break;
                    case "03":
                        //03幻影单枪500W
                        deviceBase.setUnitCapturePixels(5000000);
                        break;
                    case "04":
                        //04幻影单枪600W
                        deviceBase.setUnitCapturePixels(6000000);
                        break;
                    case "05":
                        //05标准单枪黑光夜视
                        deviceBase.setSupportSuperNightVision(true);
                        break;
                    case "06":
                        //06 200W
                        if (deviceBase.getPixels() < 2000000) {
                            deviceBase.setPixels(2000000);
                        }
                        break;
                    case "07":
                        //07 300W
                        if (deviceBase.getPixels() < 3000000) {
                            deviceBase.setPixels(3000000);
                        }
                        break;
                    case "09":
                        //09黑热黑光夜视
                        deviceBase.setSupportSuperNightVision_09(true);
                        break;
                    case "10":
                        deviceBase.setLinkageDisabled(true);
                        deviceBase.setOption10(true);
                        break;
                    case "11":
                        //单体枪机
                        deviceBase.setUnitGun(deviceBase.getLensNum() == 2);
                        deviceBase.setUnitEnabled(false);//不区分音视频
                        deviceBase.setUnitVideoEnabled(false);
                        break;
                    case "12":
                        //单枪机500W主码流
                        deviceBase.setUnitGun(deviceBase.getLensNum() == 2);
                        deviceBase.setUnitEnabled(false);
                        deviceBase.setUnitVideoEnabled(true);
                        deviceBase.setUnitCapturePixels(5000000);
                        break;
                    case "13":
                        //单枪机600W主码流
                        deviceBase.setUnitGun(deviceBase.getLensNum() == 2);
                        deviceBase.setUnitEnabled(false);
                        deviceBase.setUnitVideoEnabled(true);
                        deviceBase.setUnitCapturePixels(6000000);
                        break;
                    case "14":
                        //单枪400W
                        deviceBase.setUnitCapturePixels(4000000);
                        break;
                    case "15":
                        deviceBase.setForeverFreeCloud(true);
                        break;
                    case "16":
                    case "19":
                        //物理变倍10倍镜头+电子变倍
                        if (ProductUtil.isLensDefZoom2Ball(eighthWord, ninthWord)) {
                            deviceBase.setZoomType(3);
                            deviceBase.setZoomRange(10);
                            deviceBase.setLensNum(2);
                            deviceBase.setLensType(7);
                        } else if (ProductUtil.isLensDefZoom2GunBall(eighthWord, ninthWord)) {
                            deviceBase.setZoomType(3);
                            deviceBase.setZoomRange(10);
                            deviceBase.setLensNum(3);
                            deviceBase.setLensType(13);
                        } else if (ProductUtil.isLensDefZoom2Unit2GunBall(eighthWord, ninthWord)) {
                            deviceBase.setZoomType(3);
                            deviceBase.setZoomRange(10);
                            deviceBase.setLensNum(4);
                        } else {
                            deviceBase.setZoomType(0);
                            deviceBase.setZoomRange(1);
                        }
                        if ("19".equals(opKey)) {
                            deviceBase.setPlaybackZoomGradeForSale(true);
                        }
                        break;
                    case "17":
                        deviceBase.setLinkageDisabled(true);
                        deviceBase.setOption17(true);
                        break;
                    case "20":
                        deviceBase.setOption20(true);
                        break;
                    case "22":
                        deviceBase.setOption22(true);
                        break;
                    case "23":
                        deviceBase.setOption23(true);
                        break;
                    case "24":
                        deviceBase.setLowPower(true);
                        break;
                    case "26":
                        //横躺的广角枪球
                        deviceBase.setLensNum(2);
                        deviceBase.setSupportUnitGunBall(true);
                        deviceBase.setUnitEnabled(false);
                        deviceBase.setWideAngle(true);
                        deviceBase.setLinkageDisabled(true);
                        break;
                    case "29":
                        //默认开启人体侦测，不需要用户设置
                        deviceBase.setHasDefaultHumanDetect(true);
                        break;
                    case "31":
                        deviceBase.setLinkageDisabled(true);
                        deviceBase.setOption31(true);
                        break;
                }
            }
        }

        // These final rules run after the suffix and options and can only clear flags. Union is
        // removed for lifting bodies that cannot rotate.
        if (!deviceBase.isSupportRotate() && deviceBase.isUpHoisting()) {
            deviceBase.setSupportUnion(false);//升降类不支持飞行联动
        }
        // Union is also cleared for physical zoom, vertical, gun-ball and unit-gun layouts, as
        // reported by the device's own getters. Those getters therefore see all values set above.
        if (deviceBase.isSupportPhysicZoom() || deviceBase.isSupportTenPhysicZoom()
                || deviceBase.isVer() || deviceBase.isSupportGunBall() || deviceBase.isUnitGun()) {
            deviceBase.setSupportUnion(false);  //物理变倍造型、升降机身等无法飞行联动
        }
        // Custom IP is turned off for the same kinds of multi-lens or zoom layouts. No branch here
        // turns it on, so otherwise it keeps the value the object already had.
        if (deviceBase.isSupportGunBall() || deviceBase.isSupportTenPhysicZoom()
                || deviceBase.isSupportTwentyPhysicZoom() || deviceBase.isUnitGun()
                || deviceBase.isBallBallGunBall()) {
            deviceBase.setSupportCustomizeIp(false);//枪球等不支持自定义IP
        }
    }

    /**
     * 解析nvc产品编码，获取相应的设备能力
     */
    private static void parseCategoryNvcParams(PwDeviceNvc dvc, final String param) {
        // The early exits match the IPC parser, except that the product must be at least 13
        // characters. NoNetMode and StreamCount are reset before the category check, so a param
        // that fails that check still ends with a stream count of 0.
        if (TextUtils.isEmpty(param) || dvc == null) {
            return;
        }
        String product = ProductUtil.getProduct(param);
        if (!ProductUtil.isSupported(product)) {
            AppLog.w("[DeviceDataUtil]parseCategoryNvcParams() not supported: " + product);
            return;
        }
        int length = product.length();
        if (length < 13) {
            AppLog.w("[DeviceDataUtil]parseCategoryNvcParams() param invalid, params=[" + param + "].");
            return;
        }

        dvc.setNoNetMode(false);//默认要有网络模式
        dvc.setStreamCount(0);

        // Category is recomputed from the param string, so a direct call with a non-NVC code logs
        // and stops after the resets.
        int category = parseDeviceCategory(param);
        if (category != 2) {
            AppLog.w("[DeviceDataUtil]parseCategoryNvcParams() param fail, dev is not nvc. params=[" + param + "].");
            return;
        }

        final char fourthWord = product.charAt(2);
        final char fifthWord = product.charAt(3);
        final char sixthWord = product.charAt(4);
        final char seventhWord = product.charAt(5);
        final char eighthWord = product.charAt(6);
        final char ninthWord = product.charAt(7);

        // Index 6 and 7 form a two-digit stream count; '1','6' gives 16. If either character is
        // not a digit, the count stays 0.
        if (eighthWord >= '0' && eighthWord <= '9'
                && ninthWord >= '0' && ninthWord <= '9') {
            dvc.setStreamCount((eighthWord - '0') * 10 + ninthWord - '0');
        }
    }

    /**
     * 获取设备名达， 是否为分享设备
     * name@share, name 为设备名称, share 是否为分享设备
     */
    public static void parseDeviceBaseName(PwDeviceBase device, String deviceName) {
        // A null device is logged and ignored.
        if (device == null) {
            AppLog.e("[DeviceDataUtil]parseDeviceBaseName device == null");
            return;
        }
        // A null name is logged and stored as null, with the owner type left unchanged.
        if (deviceName == null) {
            AppLog.e("[DeviceDataUtil]parseDeviceBaseName src == null");
            device.setDeviceName(deviceName);
            return;
        }
        // Names without '@' are kept whole, and the owner type is left as it was.
        if (!deviceName.contains("@")) {
            AppLog.i("[DeviceDataUtil]parseDeviceBaseName src not contains @, src=[" + deviceName + "].");
            // 没有 share 标记，默认为自己的
            device.setDeviceName(deviceName);
            return;
        }
        // Owner type 1 marks a shared name. The split is at the first '@': "cam@home" gives name
        // "cam" and share "home", "a@b@c" gives "a" and "b@c", and "@x" gives an empty name.
        device.setOwnerType(1);
        int separatorPos = deviceName.indexOf("@");
        String name = deviceName.substring(0, separatorPos);
        device.setDeviceName(name);
        String share = deviceName.substring(separatorPos + 1);
        device.setShareName(share);
        AppLog.i("[DeviceDataUtil]parseDeviceBaseName src=[" + deviceName + "], name=[" + name + "], share=[" + share + "].");
    }

    /**
     * 解析设备基础信息
     */
    public static void parseDeviceBaseParams(PwDeviceBase device, final PwDeviceDataV5 deviceData) {
        if (device == null || deviceData == null) {
            return;
        }
        // Identity fields are copied straight from the record, except the name and category, which
        // are derived.
        device.setDeviceId(deviceData.getDeviceId());
        // This runs before setOwnerType, so the record's own owner type replaces the 1 this call
        // sets for names with '@'. The share name it stores is kept.
        parseDeviceBaseName(device, deviceData.getDeviceName());//要放到setOwnerType前面
        // Category is derived from the params with the same rules used by the convert methods, so
        // the stored value matches the model type they build.
        device.setCategory(parseDeviceCategory(deviceData.getDeviceParams()));
        device.setMac(deviceData.getDeviceSn());
        device.setDeviceParam(deviceData.getDeviceParams());
        device.setLoginServerCode(deviceData.getLoginServerCode());
        device.setManageServerIp(deviceData.getManageServerIp());
        device.setOwnerType(deviceData.getOwnType());
    }

    /**
     * 解析设备参数，获取设备类型
     */
    public static int parseDeviceCategory(final String param) {
        // Returns 0 for empty params or when ProductUtil finds no base product.
        if (TextUtils.isEmpty(param)) {
            return 0;
        }
        String baseProduct = ProductUtil.getBaseProduct(param);
        if (baseProduct == null) {
            return 0;
        }

        // A 9-character base product is an IPC (1), whatever its content. A 13-character one is an
        // NVC (2) only if index 2 and 3 are 'N' and 'C'. Any other length, and 13-character codes
        // without that marker, give 0.
        int bPLen = baseProduct.length();
        int dCategory = 0;
        if (bPLen == 9) {
            dCategory = 1;
        } else if (bPLen == 13) {
            if (baseProduct.charAt(2) == 'N' && baseProduct.charAt(3) == 'C') {
                dCategory = 2;
            }
        }
        return dCategory;
    }

    /**
     * 解析设备基本信息, 并根据类型，转换设备
     *
     * @return {@link PwDeviceIpc}, {@link PwDeviceNvc} or {@link PwDeviceUnknown}
     */
    @Nullable
    public static PwDevice parseDeviceData(final PwDeviceDataV5 deviceData, String fetchLoginServerCode) {
        // Null input returns null, which is why the method is marked Nullable; every non-null
        // record yields a device.
        if (deviceData == null) {
            return null;
        }
        // The convert methods compute the same category again and accept it, so for 1 and 2 they
        // always return a device. Only other categories reach the fallback below.
        int category = parseDeviceCategory(deviceData.getDeviceParams());
        PwDevice device = null;
        if (category == 1) {
            device = convertDataToIpc(deviceData, fetchLoginServerCode);
        } else if (category == 2) {
            device = convertDataToNvc(deviceData, fetchLoginServerCode);
        }

        if (device == null) {
            // Unknown devices still receive the base identity fields. Category is then set to 0,
            // which is the value parseDeviceBaseParams already derived for such params.
            device = new PwDeviceUnknown();
            parseDeviceBaseParams(device, deviceData);
            device.setCategory(0);
        }
        return device;
    }
}
