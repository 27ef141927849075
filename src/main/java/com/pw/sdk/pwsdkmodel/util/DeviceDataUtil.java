/*
 * Turns a raw device record or a bare parameter string into a typed device model. A parameter
 * string is first classified by parseDeviceCategory, which gives 1 for IPC, 2 for NVC and 0
 * otherwise, and that category picks the model class to build; category 4 (AH station) is
 * reachable only through the HV classifier in createDeviceByParams. parseDeviceBaseParams copies
 * the record's id, name, server and ownership fields into any model. The IPC and NVC parsers then
 * read capability flags from fixed character positions of the normalized product code. Strings
 * with HV prefixes are handed to DeviceDataHVUtil, and every method is static, so calls need no
 * setup or order.
 */
package com.pw.sdk.pwsdkmodel.util;

import app.log2.Logger3;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.calviza.pwsdk.entity.jni.PwDeviceDataV5;

import com.calviza.lib_common_model.product.ProductUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceAHStation;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceIpc;
import com.pw.sdk.pwsdkmodel.model.PwDeviceNvc;
import com.pw.sdk.pwsdkmodel.model.PwDeviceUnknown;

public class DeviceDataUtil {
    /**
     * Tag for the android Log calls; the Logger3 calls carry the class name inline in brackets
     * instead.
     */
    private static final String TAG = "DeviceDataUtil";

    //NVC 调试用
    private final boolean NVC_DEBUG = true;

    /**
     * Holder of static helpers only, so it cannot be instantiated.
     */
    private DeviceDataUtil() {
    }

    /**
     * Returns null for a null record or for any record whose parameters do not classify as
     * category 1, logging the mac, parameters and category in the second case. Otherwise it builds
     * an IPC model with base fields copied from the record and capabilities parsed from the same
     * parameter string.
     */
    public static PwDeviceIpc convertDataToIpc(PwDeviceDataV5 devData, String loginServerCode) {
        if (devData == null) return null;
        String mac = devData.getDeviceSn();
        String deviceParam = devData.getDeviceParams();
        int category = parseDeviceCategory(deviceParam);
        // Only a category of exactly 1 passes; a 13-character NC code (category 2) or an empty
        // parameter string (category 0) makes the caller receive null.
        if (category != 1) {

            Logger3.warn("[DeviceDataUtil]convertDataToIpc() fail, dev is not ipc. mac=[" + mac
                    + "], param=[" + deviceParam + "], category=[" + category + "].");
            return null;
        }

        PwDeviceIpc device = new PwDeviceIpc();

        // The caller's loginServerCode is kept as the fetch code, separate from the record's own
        // login server code that parseDeviceBaseParams stores.
        device.setFetchLoginServerCode(loginServerCode);

        // parseDeviceBaseParams classifies the parameters a second time and stores the resulting
        // category, which is 1 again because the check above passed.
        DeviceDataUtil.parseDeviceBaseParams(device, devData);

        parseCategoryIpcParams(device, deviceParam);

        Log.i(TAG, "tempLog convertDataToIpc device=" + device.getDeviceIdG2() + " deviceParams=" + deviceParam);
        return device;
    }

    /**
     * Same flow as convertDataToIpc but gated on category 2, returning null for a null record or a
     * non-NVC parameter string.
     */
    public static PwDeviceNvc convertDataToNvc(PwDeviceDataV5 devData, String loginServerCode) {
        if (devData == null) return null;

        String mac = devData.getDeviceSn();
        String deviceParam = devData.getDeviceParams();
        int category = parseDeviceCategory(deviceParam);
        if (category != 2) {
            Logger3.warn("[DeviceDataUtil]convertDataToNvc() fail, dev is not nvc. mac=[" + mac
                    + "], param=[" + deviceParam + "], category=[" + category + "].");
            return null;
        }

        PwDeviceNvc device = new PwDeviceNvc();

        device.setFetchLoginServerCode(loginServerCode);

        DeviceDataUtil.parseDeviceBaseParams(device, devData);

        // The NVC parser repeats the category check and also needs a normalized code of at least
        // 13 characters, so a valid category alone does not guarantee a stream count is set.
        parseCategoryNvcParams(device, deviceParam);

        return device;
    }

    /**
     * Builds a model from the parameter string alone, without a record, so id, name, mac and
     * server fields keep the model's defaults. The string must be non-null because startsWith is
     * called on it directly. It never returns null: anything it cannot classify becomes an unknown
     * device with category 0.
     */
    public static PwDevice createDeviceByParams(String param) {
        PwDevice dev = null;
        int category;
        // Strings with the HV, G2, 00000HV or 11111HV prefixes are classified by DeviceDataHVUtil;
        // the local parseDeviceCategory returns only 0, 1 or 2, so category 4 can only come from
        // this branch.
        if (param.startsWith("HV")  || param.startsWith("G2")
                || param.startsWith("00000HV") || param.startsWith("11111HV") ) {
            category = DeviceDataHVUtil.parseDeviceCategory(param);
        }else {
            category = parseDeviceCategory(param);
        }

        Log.i(TAG, "[DeviceDataUtil]createDeviceByParams() called, deviceParams=" + param);

        Log.i(TAG, "[DeviceDataUtil]createDeviceByParams() called, category=" + category);
        // Category and raw parameters are stored on the model before the capability parse, so they
        // are kept even if the parser rejects the code and returns early.
        if (category == 1) {
            PwDeviceIpc ipc = new PwDeviceIpc();
            dev = ipc;
            ipc.setCategory(category);
            ipc.setDeviceParam(param);
            parseCategoryIpcParams(ipc, param);
            Log.i(TAG, "tempLog createDeviceByParams device=" + ipc.getDeviceIdG2() + " deviceParams=" + param);
        }else if (category == 2) {
            PwDeviceNvc nvc = new PwDeviceNvc();
            dev = nvc;
            nvc.setCategory(category);
            nvc.setDeviceParam(param);
            parseCategoryNvcParams(nvc, param);
        }else if (category == 4) {
            // AH station capabilities are parsed by the HV helper, not by this class.
            PwDeviceAHStation ahStation = new PwDeviceAHStation();
            dev = ahStation;
            ahStation.setCategory(4);
            ahStation.setDeviceParam(param);
            DeviceDataHVUtil.parseCategoryAhStationParams(ahStation, param);
            Log.i(TAG, "[DeviceDataUtil]parseDeviceDatassss() called, device" + dev);
        }

        // Covers category 0 and any value other than 1, 2 or 4; for example, a classifier result
        // of 3 still yields an unknown device whose category is forced to 0.
        if (dev == null) {
            dev = new PwDeviceUnknown();
            dev.setCategory(0);
            dev.setDeviceParam(param);
        }
        return dev;
    }

    //region parse
    private static void parseCategoryIpcParams(PwDeviceIpc device, String params) {
        // Silently does nothing for empty params or a null device. The code is normalized and must
        // pass hasContent and be at least 9 characters long before anything is written, so a
        // rejected code leaves the model unchanged. After that, defaults are applied and the rule
        // blocks run in a fixed order: chip model, sensor, lens pair, sn letter, model-code
        // letters, two-character suffix options, and finally the consistency rules. Later blocks
        // overwrite earlier ones, so moving a block changes the result.
        if (TextUtils.isEmpty(params)) return;
        if (device == null) return;

        String product = ProductUtil.normalize(params);
        Logger3.warn("[DeviceDataUtil]parseCategoryIpcParams deviceParams=" + params + " product="+product);

        if (!ProductUtil.hasContent(product)) {
            Logger3.error("[DeviceDataUtil]parseCategoryIpcParams() not supported: "
                    + product);
            return;
        }

        // The nine fixed positions read below (indices 0 to 8) need at least 9 characters; a
        // shorter code would make charAt throw.
        if (product.length() < 9) {
            Logger3.error("[DeviceDataUtil]parseCategoryIpcParams(), params Not Valid: "
                    + product);
            return;
        }

        // Capability flags are reset here, before any rule runs, so the rules below mostly only
        // have to switch features on. The baseline when no later rule applies is 512 kbps, one
        // lens, zoom type 0 and zoom range 1.
        device.setNoNetMode(false);  //无网络模式，默认不是

        //region 默认值
        device.setDefKbps(512);
        device.setSupportFishEye(false);
        device.setLowPower(false);
        device.setSupportAlarmPir(false);
        device.setSupportAlarmPirSense(false);
        device.setSupportLampW(false);
        device.setSupportLampGW(false);
        device.setSupportLampAdjust(false);
        device.setSupportLampD(false);
        device.setSupportMoveTrack(false);
        device.setPan(false);
        device.setTilt(false);
        device.setZoomType(0);
        device.setZoomRange(1);
        device.setSupportRotate(false);
        device.setUpHoisting(false);
        device.setSupportUnion(false);
        device.setSupport4g(false);
        device.setLensNum(1);
        device.setSupportGunBall(false);
        device.setFishEyeGun(false);
        device.setSupportNightVisionM(false);
        device.setSupportNightWhiteLight(false);
        device.setStarLightDev(false);
        device.setSupportT31(false);
        device.setSupportT21(false);
        device.setT23N(false);
        device.setSupportMonoGunBall(false);
        device.setABFrame(false);
        device.setOptions(null);
        device.setDuoFang(false);
        device.setQuanZhi(false);
        device.setQuanzhiV821(false);
        device.setQuanzhi851(false);
        device.setSupportUnitGunBall(false);

        // Pixels start from the product's capacity; suffix options 06 and 07 can later raise this
        // value but never lower it.
        device.setPixels(ProductUtil.getDeviceCapacity(product));
        device.setLinkageDisabled(false);
        device.setOption17(false);
        device.setOption10(false);
        device.setMulGunLensNum(0);
        device.setOption20(false);
        device.setOption22(false);
        device.setOption23(false);
        device.setOption26(false);
        device.setOption41(false);
        device.setSupport16M(false);
        device.setLensType(0);
        device.setPlaybackZoomGradeForSale(false);
        device.setHasDefaultHumanDetect(false);
        device.setTriplePtzGunBall(false);
        device.setSupportWifi5g(false);
        // Unlike the flags above, this one defaults to true; it is cleared later only for model 46
        // with three or more lenses.
        device.setSupportDefinitionSwitch(true);//默认有清晰度切换
        //endregion

        char prefix1 = product.charAt(0);
        // Fixed layout of the normalized code: characters 0–1 are the prefix, 2–3 the model, 4–5
        // the sensor, 6–7 the lens and 8 the sn letter.
        char prefix2 = product.charAt(1);
        char model1 = product.charAt(2);
        char model2 = product.charAt(3);
        char sensor1 = product.charAt(4);
        char sensor2 = product.charAt(5);
        char lens1 = product.charAt(6);
        char lens2 = product.charAt(7);
        char sn = product.charAt(8);

        //全志
        if (ProductUtil.isFourOrNSeries(model1, model2)) {
            device.setQuanZhi(true);
        }

        // Model pair 70 marks DuoFang.
        if ('7' == model1 && model2 == '0') {
            device.setDuoFang(true);
        }

        //T21
        if ('2' == model1 && ('A' == model2 || 'B' == model2 || 'C' == model2)) {
            device.setSupportT21(true);
        }
        //T31
        if (('2' == model1 && ('I' == model2 || 'K' == model2 || 'J' == model2 || 'M' == model2))
                || ('5' == model1 && ('3' == model2 || '4' == model2 || '5' == model2))
                || ('8' == model1 && '1' != model2)
                || '9' == model1) {
            // Accepts model 2I, 2K, 2J or 2M; 53, 54 or 55; any model starting with 8 except 81;
            // and any model starting with 9. For example, model 85 is flagged here and also as low
            // power below.
            device.setSupportT31(true);
        }

        //T23N
        if ('2' == model1 && ('S' == model2 || 'T' == model2 || 'U' == model2)) {
            device.setT23N(true);
        }

        //全志851
        if ('4' == model1 && ('0' == model2 || '1' == model2)) {
            device.setQuanzhi851(true);
        }

        //全志V821
        if ('4' == model1 && ('4' == model2 || '5' == model2 || '6' == model2)) {
            device.setQuanzhiV821(true);
        }

        //低功耗产品
        if (('5' == model1 && (model2 == '3' || model2 == '4'))
                || ('8' == model1 && ('5' == model2 || '6' == model2 || '9' == model2))) {
            // Model pairs 53, 54, 85, 86 and 89 are low power. The sn letter and suffix option 24
            // can also turn this on, and nothing in this method turns it back off.
            device.setLowPower(true);
        }

        if (sn == 'S' || sn == 'X' || sn == 'Y' || sn == 'Z') {
            // sn letters S, X, Y and Z also mean low power; S additionally sets 4G below and Z
            // additionally sets 16M.
            device.setLowPower(true);
        }

        //支持16M
        if (sn == 'C' || sn == 'D' || sn == 'J' || sn == 'U' || sn == 'V' || sn == 'Z') {
            // sn letters C, D, J, U, V and Z set 16M; suffix options 88 to 99 can also set it, but
            // only when sn is O.
            device.setSupport16M(true);
        }

        //K306
        if (sensor1 == '4' && sensor2 == '8') {
            // Sensor pair 48 is K306; the else branch writes false explicitly, because this flag
            // is not cleared in the defaults above.
            device.setSensorK306(true);
        } else {
            device.setSensorK306(false);
        }

        // F355P is always written, true or false, from the sensor pair.
        device.setSensorF355P(ProductUtil.isSpecialCodePair(sensor1, sensor2));

        //10倍变倍
        if (ProductUtil.isSixCode(lens1, lens2)) {
            // The lens checks are separate ifs, not an else chain, so if more than one predicate
            // accepted the same pair, the last matching block's values would stand.
            device.setZoomType(2);
            device.setZoomRange(10);
        }
        //20倍变倍
        if (ProductUtil.isFourCode(lens1, lens2)) {
            device.setZoomType(2);
            device.setZoomRange(20);
        }

        //插件枪机, 双目
        if (ProductUtil.isFiveCode(lens1, lens2)) {
            // The isFiveCode pair gives a two-lens unit gun with unit and unit video enabled, and
            // clears gun-ball.
            device.setUnitGun(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setSupportGunBall(false);
            device.setLensNum(2);
        }

        //枪球一体, 双目
        if (ProductUtil.isEightCode(lens1, lens2)) {
            device.setSupportGunBall(true);
            device.setLensNum(2);
        }
        //枪球一体, 10倍
        if (ProductUtil.isSevenCode(lens1, lens2)) {
            device.setZoomType(2);
            device.setZoomRange(10);
            device.setSupportGunBall(true);
            // With model starting with 9, the isSevenCode pair gives three lenses and zoom type 4,
            // replacing the type 2 set just above while keeping range 10; other models get two
            // lenses.
            if ('9' == model1) {
                device.setLensNum(3);
                device.setZoomType(4);
            } else {
                device.setLensNum(2);
            }
        }
        //枪球一体, 双目, 20倍
        if (ProductUtil.isACode(lens1, lens2)) {
            device.setSupportGunBall(true);
            device.setLensNum(2);
            device.setZoomType(2);
            device.setZoomRange(20);
        }

        //枪球一体带插件, 三目
        if (ProductUtil.isCCode(lens1, lens2)) {
            device.setSupportGunBall(true);
            device.setSupportUnitGunBall(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setLensNum(3);
        }

        //枪球一体带插件, 三目, 10倍
        if (ProductUtil.isBCode(lens1, lens2)) {
            device.setSupportGunBall(true);
            device.setSupportUnitGunBall(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setLensNum(3);
            device.setZoomType(2);
            device.setZoomRange(10);
        }

        //枪球一体带插件, 三目, 20倍
        if (ProductUtil.isDCode(lens1, lens2)) {
            device.setSupportGunBall(true);
            device.setSupportUnitGunBall(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);

            device.setLensNum(3);
            device.setZoomType(2);
            device.setZoomRange(20);
        }

        //多枪机, 四目
        if (ProductUtil.isFCode(lens1, lens2)) {
            // For the multi-gun pairs, the gun lens count is always one less than the total lens
            // count: 3 of 4 here, and 4 of 5 in the five-lens blocks below.
            device.setMulGunLensNum(3);
            device.setLensNum(4);
            device.setSupportGunBall(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setSupportUnitGunBall(false);
        }

        //多枪机, 四目, 10倍
        if (ProductUtil.isJCode(lens1, lens2)) {
            device.setMulGunLensNum(3);
            device.setLensNum(4);
            device.setSupportGunBall(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setSupportUnitGunBall(false);
            device.setZoomType(2);
            device.setZoomRange(10);

        }

        //多枪机, 四目, 20倍
        if (ProductUtil.isKCode(lens1, lens2)) {
            device.setMulGunLensNum(3);
            device.setLensNum(4);
            device.setSupportGunBall(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setSupportUnitGunBall(false);
            device.setZoomType(2);
            device.setZoomRange(20);
        }

        //多枪机, 五目
        if (ProductUtil.isECode(lens1, lens2)) {
            device.setMulGunLensNum(4);
            device.setLensNum(5);
            device.setSupportGunBall(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setSupportUnitGunBall(false);
        }

        //多枪机, 五目, 10倍
        if (ProductUtil.isGCode(lens1, lens2)) {
            device.setMulGunLensNum(4);
            device.setLensNum(5);
            device.setSupportGunBall(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setSupportUnitGunBall(false);
            device.setZoomType(2);
            device.setZoomRange(10);

        }

        //多枪机, 五目, 20倍
        if (ProductUtil.isHCode(lens1, lens2)) {
            device.setMulGunLensNum(4);
            device.setLensNum(5);
            device.setSupportGunBall(true);
            device.setUnitEnabled(true);
            device.setUnitVideoEnabled(true);
            device.setSupportUnitGunBall(false);
            device.setZoomType(2);
            device.setZoomRange(20);
        }

        //鱼眼
        if (lens1 == '1' && (lens2 == '8' || lens2 == '9' || lens2 == 'A')) {
            // Lens pairs 18, 19 and 1A are fisheye.
            device.setSupportFishEye(true);
        }
        //鱼眼枪机
        if (lens1 == '8' && lens2 == '4') {
            device.setFishEyeGun(true);
        }
        //光学变倍
        if (lens1 == '9') {
            // Any lens pair starting with 9 gets zoom type 1 with range 6, replacing zoom values
            // from the earlier lens blocks if one of them also matched.
            device.setZoomType(1);
            device.setZoomRange(6);//默认6倍光学变倍
        }

        //4G
        if (sn == 'B' || sn == 'K' || sn == 'L' || sn == 'M' || sn == 'N' || sn == 'Q' || sn == 'S') {
            device.setSupport4g(true);
        }
        //5G WiFi
        if (sn == 'I' || sn == 'R') {
            device.setSupportWifi5g(true);
        }

        //星光
        if ((('2' == sensor1 && ('O' == sensor2 || 'P' == sensor2))) ||
                ('8' == sensor1 && ('3' == sensor2 || '8' == sensor2)) ||
                ('4' == sensor1 && '4' == sensor2) ||
                ('9' == sensor1 && '1' == sensor2)
        ) {
            // Sensor pairs 2O, 2P, 83, 88, 44 and 91 are starlight; the else branch writes false
            // explicitly.
            device.setStarLightDev(true);
        } else {
            device.setStarLightDev(false);
        }

        //三目及以上不支持清晰度切换
        if ('4' == model1 && '6' == model2 && device.getLensNum() >= 3) {
            // Runs after every lens rule so it sees the final lens count; for example, model 46
            // with the isCCode lens pair has three lenses and loses definition switching.
            device.setSupportDefinitionSwitch(false);
        }

        //三云台枪球
        if (ProductUtil.isSpecialSeries(lens1, lens2)) {
            // This clears the gun-ball flags set by earlier lens blocks. Lens letters L, M and N
            // give three lenses and P, Q and R give four, with 10x or 20x zoom type 2 as the
            // letter dictates; any other first lens letter keeps the counts set earlier. The
            // closing block of the method also disables unit and linkage for this type.
            device.setSupportGunBall(false);
            device.setSupportUnitGunBall(false);
            device.setTriplePtzGunBall(true);

            if (lens1 == 'L') {
                // 无变倍，三目
                device.setLensNum(3);

            } else if (lens1 == 'M') {
                // 10倍，三目
                device.setLensNum(3);
                device.setZoomType(2);
                device.setZoomRange(10);

            } else if (lens1 == 'N') {
                // 20倍，三目
                device.setLensNum(3);
                device.setZoomType(2);
                device.setZoomRange(20);

            } else if (lens1 == 'P') {
                // 无变倍，四目
                device.setLensNum(4);

            } else if (lens1 == 'Q') {
                // 10倍，四目
                device.setLensNum(4);
                device.setZoomType(2);
                device.setZoomRange(10);

            } else if (lens1 == 'R') {
                // 20倍，四目
                device.setLensNum(4);
                device.setZoomType(2);
                device.setZoomRange(20);
            }
        }

        // Each letter of the model code is tested with contains, so its position does not matter
        // and several features can be combined; an empty or null model code skips the whole block.
        String macPart = ProductUtil.getModelCode(product);
        if (!TextUtils.isEmpty(macPart)) {
            //轨道
            if (macPart.contains("T")) {
                device.setSupportMoveTrack(true);
            }

            //灯亮控制
            if (macPart.contains("D")) {
                device.setSupportLampD(true);
            }

            //旋转
            if (macPart.contains("P")) {
                device.setSupportRotate(true);
            }

            //4g
            if (macPart.contains("I")) {
                device.setSupport4g(true);
            }

            //电动升降杆
            if (macPart.contains("K")) {
                device.setUpHoisting(true);
            }

            //夜视
            if (macPart.contains("M")) {
                device.setSupportNightVisionM(true);
                device.setSupportNightWhiteLight(true);
            }

            //枪球一体
            if (macPart.contains("E")) {
                // Letter E forces single-lens mono gun-ball with no zoom, overriding the lens
                // blocks above, including optical zoom from a lens pair starting with 9.
                device.setSupportGunBall(true);
                device.setSupportMonoGunBall(true);
                device.setLensNum(1);
                device.setZoomType(0);
                device.setZoomRange(1);
            }

            //码率: 数字n对应 (n + 1) * 256
            for (int i = 0; i < macPart.length(); i++) {
                // Each digit n from 1 to 9 sets 256 * (n + 1) kbps, and the last such digit in the
                // string wins. For example, "D3" gives 256 * 4 = 1024 and "2T5" gives 1536. Digit
                // 0 is excluded here and handled just below.
                int tempChar = macPart.charAt(i);
                if (tempChar > '0' && tempChar <= '9') {
                    tempChar -= '0';
                    tempChar += 1;
                    device.setDefKbps(256 * tempChar);
                }
            }
            //码率384k
            if (macPart.contains("0")) {
                // Checked after the loop, so any 0 overrides the other digits: "30" gives 384, not
                // 1024.
                device.setDefKbps(384);
            }
            //LED灯
            if (macPart.contains("J")) {
                // J and W both enable an adjustable lamp. J is tested first, so W is ignored when
                // both are present. G adds the GW lamp, and A switches adjustment back off.
                device.setSupportLampW(true);
                device.setSupportLampAdjust(true);
                if (macPart.contains("G")) {
                    device.setSupportLampGW(true);
                }
                //无可调节LED灯
                if (macPart.contains("A")) {
                    device.setSupportLampAdjust(false);
                }
            } else if (macPart.contains("W")) {
                device.setSupportLampW(true);
                device.setSupportLampAdjust(true);
                if (macPart.contains("G")) {
                    device.setSupportLampGW(true);
                }
                //无可调节LED灯
                if (macPart.contains("A")) {
                    device.setSupportLampAdjust(false);
                }
            }
            //PIR, 强PIR
            if (macPart.contains("R")) {
                // R enables PIR; sense needs R immediately followed by V, so "RV" qualifies and
                // "VR" does not.
                device.setSupportAlarmPir(true);
                if (macPart.contains("RV")) {
                    device.setSupportAlarmPirSense(true);
                }
            }
            //合体
            if (macPart.contains("Y")) {
                // Y enables union with pan and tilt. H then drops tilt and marks vertical only
                // when one lens is counted at this point. Because vertical later cancels union,
                // "YH" on a single-lens code ends with union off.
                device.setPan(true);
                device.setTilt(true);
                device.setSupportUnion(true);
                //水平
                if (macPart.contains("H")) {
                    device.setPan(true);
                    device.setTilt(false);
                    if (device.getLensNum() == 1) {
                        device.setVer(true); //单目，标记为纵向
                    } else {
                        device.setVer(false); //多目，不标记为纵向
                    }
                }
                //不支持枪球一体
                if (macPart.contains("B")) {
                    // B clears both gun-ball flags but leaves the lens count set by earlier rules
                    // unchanged.
                    device.setSupportGunBall(false);
                    device.setSupportUnitGunBall(false);
                }
            }
        }

        /*----- 后缀信息 -----*/
        String options = ProductUtil.getSuffix(product);
        Logger3.info("[DeviceDataUtil]parseParams - product=[" + product
                + "], options=[" + options + "].");

        // The raw suffix is stored even when null or of odd length.
        device.setOptions(options);
        if (options != null) {
            // The suffix is read as consecutive two-character codes, and an odd trailing character
            // is skipped. For example, "0316X" yields "03" and "16". An empty suffix gives
            // maxIndex -2, so the loop does not run.
            final int maxIndex = options.length() - 2;
            for (int i = 0; i <= maxIndex; i = i + 2) {
                String option = options.substring(i, i + 2);
                // Codes apply in suffix order, so a later code can override an earlier one; for
                // example, "0126" ends with two lenses. Unknown codes are ignored.
                switch (option) {
                    // Option 01 applies the same single-lens gun-ball settings as model-code
                    // letter E.
                    case "01": {//单目枪球一体
                        device.setSupportGunBall(true);
                        device.setSupportMonoGunBall(true);
                        device.setLensNum(1);
                        device.setZoomType(0);
                        device.setZoomRange(1);
                        break;
                    }
                    case "03": {//插件500万
                        device.setUnitCapturePixels(5000000);
                        break;
                    }
                    case "04": {//插件600万
                        device.setUnitCapturePixels(6000000);
                        break;
                    }
                    case "05": {
                        device.setSupportSuperNightVision(true);
                        break;
                    }
                    case "09": {
                        device.setSupportSuperNightVision_09(true);
                        break;
                    }
                    case "06": {
                        // Options 06 and 07 only raise pixels to a floor; a capacity of 4000000 is
                        // unchanged by 06.
                        if (device.getPixels() < 2000000) {
                            device.setPixels(2000000);
                        }
                        break;
                    }
                    case "07": {
                        if (device.getPixels() < 3000000) {
                            device.setPixels(3000000);
                        }
                        break;
                    }

                    case "10": {//禁用联动
                        // Options 10, 17 and 31 each disable linkage and set their own marker
                        // flag.
                        device.setLinkageDisabled(true);
                        device.setOption10(true);
                        break;
                    }
                    case "17": {//禁用联动
                        device.setLinkageDisabled(true);
                        device.setOption17(true);
                        break;
                    }

                    case "11": {//插件型号
                        // The unit gun flag is true only when exactly two lenses are counted at
                        // the point this option is read.
                        device.setUnitGun(device.getLensNum() == 2);
                        device.setUnitEnabled(false);
                        device.setUnitVideoEnabled(false);
                        break;
                    }

                    case "12": {//插件500万
                        device.setUnitGun(device.getLensNum() == 2);
                        device.setUnitEnabled(false);
                        device.setUnitVideoEnabled(true);
                        device.setUnitCapturePixels(5000000);
                        break;
                    }
                    case "13": {//插件600万
                        device.setUnitGun(device.getLensNum() == 2);
                        device.setUnitEnabled(false);
                        device.setUnitVideoEnabled(true);
                        device.setUnitCapturePixels(6000000);
                        break;
                    }
                    case "14": {//插件400万
                        device.setUnitCapturePixels(4000000);
                        break;
                    }

                    case "15":{//永久免费云存储
                         device.setForeverFreeCloud(true);
                        break;
                     }

                    case "19":
                    case "16": {//伪变倍
                        // Options 16 and 19 set zoom type 3 with range 10 and a lens count chosen
                        // by the lens pair. For any other pair they reset zoom to type 0 and range
                        // 1, which also undoes zoom set by the lens blocks. Option 19 additionally
                        // marks playback.
                        if (ProductUtil.isSixCode(lens1, lens2)) {
                            device.setZoomType(3);
                            device.setZoomRange(10);
                            device.setLensNum(2);
                            device.setLensType(7);
                        } else if (ProductUtil.isSevenCode(lens1, lens2)) {
                            device.setZoomType(3);
                            device.setZoomRange(10);
                            device.setLensNum(3);
                            device.setLensType(13);
                        } else if (ProductUtil.isBCode(lens1, lens2)) {
                            device.setZoomType(3);
                            device.setZoomRange(10);
                            device.setLensNum(4);
                        } else {
                            device.setZoomType(0);
                            device.setZoomRange(1);
                        }
                        //19代表回放使用伪变倍
                        if ("19".equals(option)) {
                            device.setPlaybackZoomGradeForSale(true);
                        }
                        break;
                    }
                    case "20": {
                        device.setOption20(true);
                        break;
                    }
                    case "22": {
                        device.setOption22(true);
                        break;
                    }
                    case "23": {
                        device.setOption23(true);
                        break;
                    }
                    case "24": {//低功耗
                        device.setLowPower(true);
                        break;
                    }
                    case "26": {// 双目
                        device.setOption26(true);
                        device.setLensNum(2);
                        device.setSupportUnitGunBall(true);
                        device.setUnitEnabled(false);
                        device.setWideAngle(true);
                        device.setLinkageDisabled(true);
                        break;
                    }
                    case "29": {
                        device.setHasDefaultHumanDetect(true);
                        break;
                    }
                    case "31": {
                        device.setLinkageDisabled(true);
                        device.setOption31(true);
                        break;
                    }
                    case "41": {
                        device.setOption41(true);
                        break;
                    }
                    case "88":
                    case "89":
                    case "92":
                    case "93":
                    case "94":
                    case "95":
                    case "97":
                    case "99": {
                        // These codes only matter when the sn letter is O.
                        if (sn == 'O') {
                            device.setSupport16M(true);
                        }
                        break;
                    }
                    case "91": {//5G
                        if (sn == 'O') {
                            device.setSupportWifi5g(true);
                            device.setSupport16M(true);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }

        // These closing rules run after every code and option has been applied, so they see the
        // final flags.
        if (!device.isSupportRotate() && device.isUpHoisting()) { //此机型无旋转
            //这种情况下，没有合体能力
            device.setSupportUnion(false);
        }

        //变倍、纵向、枪球一体、插件枪机不支持合体
        if (device.isSupportPhysicZoom() || device.isSupportTenPhysicZoom()
                || device.isVer() || device.isSupportGunBall() || device.isUnitGun()) {
            // Union is cleared when any of these model checks is true; vertical comes from the H
            // letter above.
            device.setSupportUnion(false);
        }

        if (device.isSupportGunBall() || device.isSupportTenPhysicZoom()
                || device.isSupportTwentyPhysicZoom() || device.isUnitGun() || device.isTriplePtzGunBall()) {
            // Customize IP is only ever switched off here; otherwise it keeps whatever value the
            // model already had.
            device.setSupportCustomizeIp(false);
        }

        //三云台枪球：无插件，禁用联动
        if (device.isTriplePtzGunBall()) {
            // Runs last, so it overrides unit flags set by the lens blocks or by options 12 and
            // 13.
            device.setUnitEnabled(false);
            device.setUnitVideoEnabled(false);
            device.setLinkageDisabled(true);
            device.setOption31(true);
        }
    }

    private static void parseCategoryNvcParams(PwDeviceNvc device, String params) {
        // Does nothing for empty params or a null device, and needs a normalized code of at least
        // 13 characters. The stream count is reset to 0 before the category check runs on the raw
        // params, so a code that fails that check or has a non-digit count ends with 0 streams.
        if (TextUtils.isEmpty(params)) return;
        if (device == null) return;

        String product = ProductUtil.normalize(params);
        if (!ProductUtil.hasContent(product)) {
            Logger3.error("[DeviceDataUtil]parseCategoryNvcParams() not supported: "
                    + product);
            return;
        }

        if (product.length() < 13) {
            Logger3.error("[DeviceDataUtil]parseCategoryNvcParams() param invalid, params=["
                    + params + "].");
            return;
        }

        /**默认值**/
        device.setNoNetMode(false);  //无网络模式，默认不是

        device.setStreamCount(0);

        if (parseDeviceCategory(params) != 2) {
            Logger3.error("[DeviceDataUtil]parseCategoryNvcParams() param fail, dev is not nvc. params=["
                    + params + "].");
            return;
        }

        // NVC layout: characters 2–3 are the brand, 4–5 the model and 6–7 the stream count.
        char brandTag1 = product.charAt(2);    //品牌标记
        char brandTag2 = product.charAt(3);
        char model1 = product.charAt(4);    //型号标记1
        char model2 = product.charAt(5);//型号标记2
        char streamCount1 = product.charAt(6);    //支持路数标记
        char streamCount2 = product.charAt(7);

        // Both count characters must be decimal digits: "16" gives 16, "08" gives 8, and "1A"
        // leaves the count at 0.
        if ((streamCount1 >= '0' && streamCount1 <= '9') && (streamCount2 >= '0' && streamCount2 <= '9')) {
            int streamCount = 10 * (streamCount1 - '0') + (streamCount2 - '0');
            device.setStreamCount(streamCount);
        }
    }

    /**
     * 解析设备名称, 分享设备的格式为 name@shareName
     */
    public static void parseDeviceBaseName(PwDeviceBase device, String src) {
        //设备为空
        if (device == null) {
            Logger3.warn("[DeviceDataUtil]parseDeviceBaseName device == null");
            return;
        }

        //解析源为空
        if (src == null) {
            Logger3.warn("[DeviceDataUtil]parseDeviceBaseName src == null");
            // A null source still writes null as the name, which clears any earlier name.
            device.setDeviceName(src);
            return;
        }

        //非分享设备
        if (!src.contains("@")) {
            Logger3.info("[DeviceDataUtil]parseDeviceBaseName src not contains @, src=[" + src + "].");
            device.setDeviceName(src);
            return;
        }

        //分享设备
        device.setOwnerType(1);

        //拆分出名称和分享者别名
        int index = src.indexOf("@");
        // Splits at the first @: "cam@bob@x" gives name "cam" and share "bob@x", and "@bob" gives
        // an empty name.
        String name = src.substring(0, index);
        device.setDeviceName(name);

        String shareName = src.substring(index + 1);
        device.setShareName(shareName);

        Logger3.info("[DeviceDataUtil]parseDeviceBaseName src=[" + src + "], name=[" + name
                + "], share=[" + shareName + "].");
    }

    /**
     * Does nothing if either argument is null. The name is parsed before ownership is copied, so
     * the record's own owner type replaces the value 1 that parseDeviceBaseName sets for shared
     * names. The category is recomputed from the record's parameters.
     */
    public static void parseDeviceBaseParams(PwDeviceBase device, PwDeviceDataV5 deviceData) {
        if (device == null) return;
        if (deviceData == null) return;

        //设备ID
        device.setDeviceId(deviceData.getDeviceId());

        //设备名称和类型
        parseDeviceBaseName(device, deviceData.getDeviceName());

        //设备分类
        int category = parseDeviceCategory(deviceData.getDeviceParams());
        device.setCategory(category);

        //Mac
        device.setMac(deviceData.getDeviceSn());

        //设备参数
        device.setDeviceParam(deviceData.getDeviceParams());

        //登录服务器
        device.setLoginServerCode(deviceData.getLoginServerCode());

        //管理服务器
        device.setManageServerIp(deviceData.getManageServerIp());

        //所有人类型
        device.setOwnerType(deviceData.getOwnType());
    }

    /**
     * Classifies using the series prefix from ProductUtil; empty input or a null prefix gives 0.
     * Any 9-character prefix is IPC (1) whatever its content. One fixed 20-character literal, or a
     * 13-character prefix with N at index 2 and C at index 3, is NVC (2). Everything else is 0.
     */
    public static int parseDeviceCategory(String deviceParams) {
        if (TextUtils.isEmpty(deviceParams)) return 0;

        String product = ProductUtil.getSeriesPrefix(deviceParams);
        Log.i(TAG, "[DeviceDataUtil]parseDeviceData() parseDeviceCategory called, product=" + product);
        if (product == null) return 0;

        //IPC长度为9
        if (product.length() == 9) return 1;

        if ("UTCA04MC406123456789".equals(product)) {
            return 2;
        }

        //NVC长度为13, 其中第2、3位为 N、C
        if (product.length() == 13) {
            char param2 = product.charAt(2);
            char param3 = product.charAt(3);
            if (param2 == 'N' && param3 == 'C') {
                return 2;
            }
        }

        return 0;
    }

    /**
     * Returns null only for a null record or when the HV helper itself returns null; any other
     * record yields a model, falling back to unknown.
     */
    @Nullable
    public static PwDeviceBase parseDeviceData(PwDeviceDataV5 deviceData,
                                               String loginServerCode) {
        if (deviceData == null) return null;

        PwDevice device = null;

        String deviceParams = deviceData.getDeviceParams();
        // The parameter string must be non-null here. G2 is not among these prefixes, so a G2
        // string is classified by parseDeviceCategory below rather than by the HV helper.
        if (deviceParams.startsWith("HV") || deviceParams.startsWith("00000HV") || deviceParams.startsWith("11111HV")) {  //HV设备解析
            return DeviceDataHVUtil.parseDeviceData(deviceData, loginServerCode);
        }else {
            //根据类型建立设备 IPC or NVC
            int category = DeviceDataUtil.parseDeviceCategory(deviceData.getDeviceParams());
            // The convert methods recompute the same category, so neither returns null for a
            // non-null record that reaches them.
            if (category == 1) {
                device = DeviceDataUtil.convertDataToIpc(deviceData, loginServerCode);
            } else if (category == 2) {
                device = DeviceDataUtil.convertDataToNvc(deviceData, loginServerCode);
            }

            //无法识别时当作未知类型处理
            if (device == null) {
                // The unknown model still receives every base field; category is then set to 0
                // explicitly, after parseDeviceBaseParams has stored the parsed value.
                PwDeviceBase deviceBase = new PwDeviceUnknown();
                DeviceDataUtil.parseDeviceBaseParams(deviceBase, deviceData);
                deviceBase.setCategory(0);

                device = (PwDevice) deviceBase;
            }
        }
        return device;
    }
    //endregion


}
