/*
 * Chooses the firmware upgrade offer that applies to a device from the list of conditions in an
 * `UpgradeConditionPack`. `filterUpgradeInfo` validates its inputs and then runs every condition
 * through four filters in order: request-type bits, firmware version range, app/region JSON
 * config, and the server `push_num` flag. Version ranges are checked with `BizFirmware`'s
 * comparisons. An offer is built only when exactly one condition passes every filter; that offer
 * carries its target version and upgrade type.
 */
package com.pw.sdk.android.biz;

import app.convert.JsonUtil;
import app.log2.Logger3;
import app.util.collection.ListUtils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pw.sdk.pwsdkmodel.jni.CspDeviceFirmwareVersionResult;
import com.pw.sdk.pwsdkmodel.jni.UpgradeCondition;
import com.pw.sdk.pwsdkmodel.jni.UpgradeConditionPack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 固件升级条件筛选逻辑<br/>
 */
public class BizFirmwareUpgrade {

    private static final String TAG = "BizFirmwareUpgrade";

    /**
     * The class is only a holder for static methods; calling the constructor, even through
     * reflection, throws.
     */
    private BizFirmwareUpgrade() {
        throw new RuntimeException("BizFirmwareUpgrade can not support new.");
    }

    /**
     * Tests whether every bit of the first argument is set in the second. Callers pass a single
     * flag first, so `filterType(2, 6)` is true because 6 has bit 2 set, while `filterType(1, 6)`
     * is false.
     */
    private static boolean filterType(int wsType, int serviceType) {
        return (wsType & serviceType) == wsType;
    }

    @Nullable
    public static CspDeviceFirmwareVersionResult filterUpgradeInfo(
        @Nullable UpgradeConditionPack pack,
        String currFwPureVer,
        int appCode,
        String appVersion,
        String region,
        int wsType) {
        Logger3.debug("BizFirmwareUpgrade[upgrade]filterUpgradeInfo() "
            + "currFwPureVer=[" + currFwPureVer + "], appCode=[" + appCode + "], appVersion=[" + appVersion + "], "
            + "region=[" + region + "], type=[" + wsType + "], pack=[" + pack + "].");

        // 服务器返回的列表
        if (pack == null) {
            Logger3.debug("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() pack is null return.");
            return null;
        }
        final ArrayList<UpgradeCondition> list = pack.getList();
        if (ListUtils.isNullOrEmpty(list)) {
            Logger3.debug("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() "
                + "list=[" + list + "] empty return.");
            return null;
        }

        // 当前固件版本
        if (TextUtils.isEmpty(currFwPureVer)) {
            Logger3.debug("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() currFwPureVer is null return.");
            return null;
        }

        // app 版本号
        if (TextUtils.isEmpty(appVersion)) {
            Logger3.debug("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() appVersion is null return.");
            return null;
        }

        Logger3.debug("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() "
            + "- upgradeConditionList: " + list.size());
        final List<UpgradeCondition> matchedList = new ArrayList<>();
        // The counter only labels null entries in the log. Null entries are skipped and never
        // reach the filters.
        int i = -1;
        for (UpgradeCondition upgradeCondition : list) {
            ++i;
            if (upgradeCondition == null) {
                Logger3.debug("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() loop index=[" + i + "] item == null, continue!");
                continue;
            }

            // 只对当前请求的升级类型进行判断
            if (!isMatchedType(upgradeCondition, wsType)) {
                continue;
            }

            // 匹配固件版本区间
            if (!isMatchedVersionRange(upgradeCondition.getVersionRange(), currFwPureVer)) {
                continue;
            }

            // 匹配APP类型编号、版本号、国家
            if (!isMatchedAppConf(upgradeCondition.getAppConf(), appCode, appVersion, region)) {
                continue;
            }

            // 匹配push_num分流标志，分流标志不为0即为满足升级条件
            if (!isMatchedServerConf(upgradeCondition.getServerConf())) {
                continue;
            }

            // 如果匹配，保存该升级项
            matchedList.add(upgradeCondition);
        }

        // 如果找到了不唯一的升级项目（0项或多项），则不提示升级
        final int size = ListUtils.sizeOrZero(matchedList);
        Logger3.debug("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() matched size=[" + size + "]");
        // Zero matches and multiple matches are treated alike. Ambiguous server data produces no
        // offer rather than a guess at which condition wins.
        if (size != 1) {
            Logger3.debug("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() "
                + "matched size=[" + size + "] return null.");
            return null;
        } else {
            final UpgradeCondition upgradeCondition = matchedList.get(0);
            if (upgradeCondition == null) {
                Logger3.warn("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() "
                    + "matched size=[" + size + "] upgradeCondition is null.");
                return null;
            }
            final String targetVersion = upgradeCondition.getUpgradeVersion();
            // A matched condition with no target version cannot become an offer, so null is
            // returned even though the match count was 1.
            if (TextUtils.isEmpty(targetVersion)) {
                Logger3.warn("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() "
                    + "matched size=[" + size + "] UpgradeVersion=[" + targetVersion + "] empty.");
                return null;
            }
            // 成功搜索到当前适用的升级信息，则以该升级信息为升级方案进行判断
            CspDeviceFirmwareVersionResult firmwareVersionResult = new CspDeviceFirmwareVersionResult();
            firmwareVersionResult.setFirmwareVersion(targetVersion);
            firmwareVersionResult.setUpgradeType(upgradeCondition.getUpgradeType());
            Logger3.debug("[BizFirmwareUpgrade][upgrade]filterUpgradeInfo() "
                + "return firmwareVersionResult[" + firmwareVersionResult + "].");
            return firmwareVersionResult;
        }
    }

    /** 根据升级信息的appConf确定"是否匹配当前App版本适用"该条升级信息. */
    public static boolean isMatchedAppConf(
        final String appConf, final int appCode, final String appVersion, final String region) {
        // Missing app data or an unparseable `appConf` is lenient: the condition applies to every
        // app instead of being rejected.
        if (TextUtils.isEmpty(appVersion)) {
            Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedAppConf() appVersion = ["
                + appVersion + "] is empty.");
            return true;
        }

        // 拆解appConf
        final JSONObject object = JsonUtil.parseJsonObject(appConf);
        if (object == null) {
            Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedAppConf() appConf = ["
                + appConf + "] to Json fail.");
            return true;
        }

        // 系统(平台/版本)
        if (!BizWebMatchRule.isMatchApp(object.optJSONObject("appId"), appCode, appVersion)) {
            return false;
        }

        // 国家/地区
        if (!BizWebMatchRule.isMatchRegion(object.optJSONObject("country"), region)) {
            return false;
        }

        Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedAppConf()"
            + " appConf = [" + appConf + "], appCode = [" + appCode + "], appVersion = [" + appVersion + "], region = ["
            + region + "] return = [ true ].");

        return true;
    }

    /** 根据push_num参数确定"当前设备request是否匹配该请求的升级信息". */
    public static boolean isMatchedServerConf(
        final String serverConf) {
        // An absent config, invalid JSON, or a missing `push_num` key all let the condition
        // through. Only an explicit value can exclude it.
        if (TextUtils.isEmpty(serverConf)) {
            Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedServerConf() "
                + "serverConf = [" + serverConf + "] is empty.");
            return true;
        }
        final JSONObject object = JsonUtil.parseJsonObject(serverConf);
        if (object == null) {
            Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedServerConf() "
                + "serverConf = [" + serverConf + "] to Json fail.");
            return true;
        }
        if (!object.has("push_num")) {
            Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedServerConf() "
                + "serverConf = [" + serverConf + "] push_num not find.");
            return true;
        }

        // `optString` turns a JSON number into its text, so both 5 and "5" parse to 5. A value
        // that fails to parse leaves `num` at 0 and excludes the condition, the same as an
        // explicit 0.
        final String numStr = object.optString("push_num");
        int num = 0;
        try {
            num = Integer.parseInt(numStr);
        } catch (Exception e) {
            Logger3.error("[BizFirmwareUpgrade][upgrade]isMatchedServerConf() "
                + "numStr = [" + serverConf + "] parseInt fail.", e);
        }
        final boolean ret = num != 0;
        Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedServerConf() "
            + "serverConf = [" + serverConf + "] push_num=[" + num + "] return=[" + ret + "].");
        return ret;
    }

    /** 判断该条升级信息的type是否属于当前请求升级的type类型. */
    public static boolean isMatchedType(UpgradeCondition upgradeCondition, int wsType) {
        if (upgradeCondition == null) {
            Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedType() item is null.");
            return false;
        }
        // The request type is a bit set: 1 for bind, 2 for the app home, 4 for manual. The
        // condition matches if any requested bit has its flag set on the condition. For example,
        // `wsType` 6 matches a manual-only condition, and `wsType` 0 matches nothing.
        if (filterType(1, wsType)
            && upgradeCondition.isBind()) {
            Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedType() isBind.");
            return true;
        } else if (filterType(2,
            wsType)
            && upgradeCondition
            .isAppHome()) {
            Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedType() isAppHome.");
            return true;
        } else if (filterType(4, wsType)
            && upgradeCondition.isManual()) {
            Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedType() isManual.");
            return true;
        }

        Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedType() type=[" + wsType + "] not match.");
        return false;
    }

    /** 判断当前固件版本是否处于该条升级信息的版本区间内. */
    public static boolean isMatchedVersionRange(String range, String curFwPureVer) {
        if (TextUtils.isEmpty(range)) {
            Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedVersionRange()"
                + " verRange=[" + range + "]is empty.");
            return false;
        }
        // 确定区间
        boolean matched = false;
        // Java's split drops trailing empty strings, so ",5.0.3" gives two parts, "5.2.0," gives
        // one, and "," gives none. A range with zero parts or more than two is rejected.
        String[] split = range.split(",");
        if (split.length < 1 || split.length > 2) {
            Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedVersionRange()"
                + " verRange=[" + range + "]split=[" + Arrays.toString(split) + "] invalid.");
            return false;
        }
        // A leading comma means there is no lower bound. The upper bound is exclusive, so a
        // current version equal to `endVer` does not match.
        if (range.startsWith(",")) {
            // ",5.0.3"
            String endVer = range.substring(range.indexOf(",") + 1);
            matched = BizFirmware.isLess(curFwPureVer, endVer);
            Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedVersionRange()"
                + " verRange=[" + range + "], curFwPureVer=[" + curFwPureVer + "] return=[" + matched + "]");
            return matched;
        } else if (range.endsWith(",")) {
            // "5.2.0,"
            String startVer = range.substring(0, range.indexOf(","));
            // A trailing comma means there is no upper bound, and the lower bound is inclusive.
            matched = BizFirmware.isGreaterOrEqual(curFwPureVer, startVer);
            Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedVersionRange()"
                + " verRange=[" + range + "], curFwPureVer=[" + curFwPureVer + "] return=[" + matched + "]");
            return matched;
        } else {
            // "5.2.0,5.7.0"
            if (split.length != 2) {
                Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedVersionRange()"
                    + " verRange=[" + range + "]split=[" + Arrays.toString(split) + "] no start or no end.");
                return false;
            }
            String startVer = split[0];
            String endVer = split[1];
            // The bounded range is half-open. For example, "5.20.28" in "5.20.24,5.20.30" matches,
            // while "5.20.30" in the same range does not.
            matched = BizFirmware.isGreaterOrEqual(curFwPureVer, startVer) && BizFirmware.isLess(curFwPureVer, endVer);
            Logger3.debug("[BizFirmwareUpgrade][upgrade]isMatchedVersionRange()"
                + " verRange=[" + range + "], curFwPureVer=[" + curFwPureVer + "] return=[" + matched + "]");
            return matched;
        }
    }
}
