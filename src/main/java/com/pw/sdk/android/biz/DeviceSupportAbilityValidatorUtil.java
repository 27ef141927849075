/*
 * Decides whether a device, identified by its model string and firmware version, supports a
 * special ability described by a TAbilityEntity. validate is the entry point: it walks the JSON
 * support rules and, for each rule, combines a model regex, checkVersionMatch and compareVersion,
 * device capability flags, and the two-character code lists checked by checkExtraInclude and
 * checkExtraExclude. When there are no support rules, it falls back to the entity's single model
 * regex and firmware list. isPreinstalled applies the same model-regex idea to the pre-install
 * rules.
 */
package com.pw.sdk.android.biz;

import app.log2.AppLog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.util.DeviceDataUtil;
import com.pw.sdk.core.model.TAbilityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备特殊能力点支持验证工具
 */
public class DeviceSupportAbilityValidatorUtil {


    /**
     * Returns false when the rule excludes the device. The model's codes come from the text after
     * the first "_", cut into two-character pairs; an odd trailing character is dropped. Rules are
     * separated by "|" and their codes are joined by "&". A rule excludes the device only when
     * every one of its codes is present. With main's input, "XX-DFEF_101722" gives [10, 17, 22]:
     * "16" is absent, "16&22" lacks 16, and "10" is present, so the result is false. A model
     * without "_" is never excluded.
     */
    private static boolean checkExtraExclude(String deviceModel, String extraInclude) {//为空 是默认匹配 无需排除
        if (StringUtils.isBlank(extraInclude)) return true;
        List<String> target = new ArrayList<>();
        if (deviceModel.contains("_")) {
            String endPointStr = deviceModel.split("_")[1];
            // Integer division drops a trailing odd character, so "10172" yields only [10, 17].
            for (int j = 0; j < endPointStr.length() / 2; j++) {
                String item = endPointStr.substring(j * 2, (j + 1) * 2);
                target.add(item);
            }

            String[] split = extraInclude.split("\\|");
            for (String si : split) {
                String[] split1 = si.split("&");
                if (split1.length == 1) {
                    if (target.contains(split1[0])) return false;
                } else {
                    boolean ok = false;
                    for (String s : split1) {
                        if (target.contains(s)) {
                            continue;
                        } else {
                            // One missing code is enough to keep this AND-rule from excluding the
                            // device.
                            ok = true;
                            break;
                        }
                    }
                    if (!ok) return false;
                }
            }
        }
        return true;
    }


    /**
     * The opposite of checkExtraExclude: the device passes when at least one "|"-separated rule
     * has all of its "&"-joined codes present. For "XX-DFEF_101722" with "16|10&22", 16 is
     * missing, but 10 and 22 are both in [10, 17, 22], so the result is true. A model without "_"
     * fails any non-blank rule.
     */
    private static boolean checkExtraInclude(String deviceModel, String extraInclude) {//为空 是默认匹配
        if (StringUtils.isBlank(extraInclude)) return true;
        List<String> target = new ArrayList<>();
        if (deviceModel.contains("_")) {
            String endPointStr = deviceModel.split("_")[1];
            for (int i = 0; i < endPointStr.length() / 2; i++) {
                String item = endPointStr.substring(i * 2, (i + 1) * 2);
                target.add(item);
            }

            String[] split = extraInclude.split("\\|");
            for (String s : split) {
                String[] split1 = s.split("&");
                boolean match = true;
                for (String s1 : split1) {
                    if (target.contains(s1)) continue;
                    else {
                        match = false;
                        break;
                    }
                }
                if (match) return true;
            }
        }
        return false;
    }


    public static boolean checkVersionMatch(String realNowFirmWare, String ipcFirmversion) {
        if (StringUtils.isBlank(ipcFirmversion)) return true;
        if (null == realNowFirmWare) return false;
        // A leading "v" or "V" is stripped from both sides so that compareVersion sees only
        // numeric nodes.
        if (realNowFirmWare.startsWith("v") || realNowFirmWare.startsWith("V"))
            realNowFirmWare = realNowFirmWare.substring(1);
        String[] split = ipcFirmversion.split(";");
        for (int i = 0; i < split.length; i++) {
            if (split[i].startsWith("v") || split[i].startsWith("V"))
                split[i] = split[i].substring(1);

            if (realNowFirmWare.startsWith("5") && split[i].startsWith("5")) {
                String subR = realNowFirmWare.substring(0, 4);
                String subH = split[i].substring(0, 4);
                if (subH.equalsIgnoreCase(subR)) {
                    return compareVersion(realNowFirmWare, split[i]) >= 0;
                }
            } else if (realNowFirmWare.startsWith("7") && split[i].startsWith("7")) {
                if (realNowFirmWare.startsWith("7.20.") && split[i].startsWith("7.20.")) {
                    return compareVersion(realNowFirmWare, split[i]) >= 0;
                } else if (realNowFirmWare.startsWith("7.20.") || split[i].startsWith("7.20.")) {
                    continue;
                }
                // A 7.x pair outside the 7.20 line is compared directly, with no prefix check.
                return compareVersion(realNowFirmWare, split[i]) >= 0;
            } else {
                continue;
            }
        }
        return false;
    }


    public static int compareVersion(String a, String b) {
        //x.x.x.x
        try {
            String[] aNode = a.split("\\.");
            String[] bNode = b.split("\\.");
            for (int i = 0; i < 3; i++) {
                if (Integer.parseInt(aNode[i]) > Integer.parseInt(bNode[i])) return 1;
                if (Integer.parseInt(aNode[i]) < Integer.parseInt(bNode[i])) return -1;
            }
            if (aNode.length > bNode.length) {
                return 1;
            }
            if (aNode.length < bNode.length) {
                return -1;
            }
            if (aNode.length == 3)
                return 0;
            if (aNode.length == 4) {
                try {
                    if (Integer.parseInt(aNode[3]) > Integer.parseInt(bNode[3])) return 1;
                    if (Integer.parseInt(aNode[3]) < Integer.parseInt(bNode[3])) return -1;
                } catch (Exception e) {
                    //dev--alps--1.suf.4
                    return aNode[3].compareToIgnoreCase(bNode[3]);
                }
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }


    /**
     * True when any pre-install rule's IPCModel regex matches the whole model string, as
     * String.matches requires. Blank patterns are skipped. A parse error or a missing key is
     * swallowed and gives false.
     */
    public static boolean isPreinstalled(String deviceFireware, String deviceModel, TAbilityEntity tAbilityEntity) {
        if (StringUtils.isNotBlank(tAbilityEntity.getPreInstallRule())) {
            try {
                JsonArray preInstallArray = JsonParser.parseString(tAbilityEntity.getPreInstallRule()).getAsJsonArray();
                for (int i = 0; i < preInstallArray.size(); i++) {
                    JsonObject pitemInstallJo = (JsonObject) preInstallArray.get(i);
                    String preIpcModel = pitemInstallJo.get("IPCModel").getAsString();
                    if (StringUtils.isNotBlank(preIpcModel)) {
                        boolean atchPreModel = deviceModel.matches(preIpcModel);
                        if (atchPreModel) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Runs checkExtraExclude on a sample; this input prints false.
     */
    public static void main(String[] args) {
        boolean matched = checkExtraExclude("XX-DFEF_101722", "16|16&22|10");
        System.out.println(matched);
    }

    public static boolean validate(int code, String deviceFireware, String deviceModel, TAbilityEntity tAbilityEntity) {
        /**
         *  用于计算特殊的能力支持
         */
        AppLog.logDebug("[vasSkill]validate - code=" + code + ", deviceFireware=" + deviceFireware + ", deviceModel=" + deviceModel + "\n, TAbilityEntity=" + tAbilityEntity);
        // When support rules exist, they alone decide the result, and the legacy IpcModel and
        // IpcFirmversion fields are ignored.
        if (StringUtils.isNotBlank(tAbilityEntity.getSupportRule())) {
            try {
                JsonArray supportArray = JsonParser.parseString(tAbilityEntity.getSupportRule()).getAsJsonArray();
                // 规则格式示例: [{"IPCModel":"CFAE-.*","firmwareVersion":"6.8.6.7"}]
                PwDevice tempDevice = null;
                for (int i = 0; i < supportArray.size(); i++) {
                    JsonObject itemSupportJo = (JsonObject) supportArray.get(i);
                    String supportIpcModel = itemSupportJo.get("IPCModel").getAsString();
                    // A blank IPCModel applies the rule to every model.
                    boolean arriveSupportModel = StringUtils.isBlank(supportIpcModel);
                    if (!arriveSupportModel && StringUtils.isNotBlank(supportIpcModel)) {
                        arriveSupportModel = deviceModel.matches(supportIpcModel);
                    }
                    if (arriveSupportModel) {
                        // The rule must carry firmwareVersion; if it is absent, the exception that
                        // follows stops the whole scan and the method returns false.
                        String firmwareVersion = itemSupportJo.get("firmwareVersion").getAsString();
                        boolean isVerMatch = checkVersionMatch(deviceFireware, firmwareVersion);

                        if (isVerMatch) {
                            // The device object is built at most once and reused for every later
                            // rule that reaches this point.
                            if(tempDevice == null)tempDevice = DeviceDataUtil.createDeviceByParams(deviceModel);
                            boolean matchForce = true;
                            // Capability flags only add requirements: a flag that is absent or
                            // false never rejects the device.
                            if (itemSupportJo.has("isGunball") && itemSupportJo.get("isGunball").getAsBoolean()) {
                                if(tempDevice.isSupportGunBall() == false){
                                    matchForce = false;
                                    //maybe gun
                                    //but deviceModel is a ball
                                }
                            }
                            if (matchForce && itemSupportJo.has("isSupportMoveTrack") && itemSupportJo.get("isSupportMoveTrack").getAsBoolean()) {
                                if(tempDevice.isSupportMoveTrack() == false){
                                    matchForce = false;
                                }
                            }
                            // extraInclude runs before extraExclude; each runs only while the rule
                            // still matches.
                            if (matchForce && itemSupportJo.has("extraInclude")) {
                                matchForce = checkExtraInclude(deviceModel, itemSupportJo.get("extraInclude").getAsString());
                            }
                            if (matchForce && itemSupportJo.has("extraExclude")) {
                                matchForce = checkExtraExclude(deviceModel, itemSupportJo.get("extraExclude").getAsString());
                            }

                            // 不匹配时继续检查下一条规则
                            if (matchForce) return true;
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.logError("[vasSkill]validate - Exception=" + e);
            }
            AppLog.logWarn("[vasSkill]validate - code=" + code + ", SupportRule not match");
            return false;
        } else if (StringUtils.isBlank(tAbilityEntity.getIpcModel()) || deviceModel.matches(tAbilityEntity.getIpcModel())) {
            boolean isVerMatch = checkVersionMatch(deviceFireware, tAbilityEntity.getIpcFirmversion());
            AppLog.logInfo("[vasSkill]validate - code=" + code + ", isVerMatch=" + isVerMatch);
            return isVerMatch;
        } else {
            AppLog.logWarn("[vasSkill]validate - code=" + code + ", finally not match");
            return false;
        }
    }
}
