/*
 * Decides whether a web-side rule applies to this app and region, using static checks over JSON
 * rule objects. isMatchApp looks up the app code as a string key and tests the app version against
 * a two-element range whose upper bound is excluded. isMatchRegion applies an include or exclude
 * list through isRegionExist. A missing rule or missing key counts as a match, while a range array
 * of the wrong size counts as a mismatch. Each check logs its inputs and outcome through Logger3.
 */
package com.pw.sdk.android.biz;

import app.log2.Logger3;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * web匹配规则：app版本及地区的匹配规则。
 */
public class BizWebMatchRule {
    private static final String TAG = "BizWebMatchRule";

    /**
     * The class holds static methods only, and calling this constructor, even by reflection,
     * throws.
     */
    private BizWebMatchRule() {
        throw new RuntimeException("BizWebMatchRule can not support new.");
    }

    /**
     * 检测是否匹配app
     *
     * <pre>
     * 规则以app code的字符串为键，值为版本区间 [最小版本, 最大版本)，
     * 例如 [0,999999]
     * </pre>
     *
     * @param appcodeJson app匹配规则
     * @param appCodeInt  app对应的Int值
     * @param appVer      app对应版本的字符串
     * @return 如果app匹配Web端的规则，则为true，否则为false
     */
    public static boolean isMatchApp(JSONObject appcodeJson, int appCodeInt, String appVer) {
        // 空，表示没有限制， 也认为匹配
        if (appcodeJson == null) {
            Logger3.debug("[BizWebMatchRule]isMatchApp() jsonObj is null.");
            return true;
        }

        // Rule keys are the decimal text of the app code, so code 12 is looked up under the key
        // "12".
        String appCodeStr = String.valueOf(appCodeInt);
        JSONArray appCodeJsonArr = appcodeJson.optJSONArray(appCodeStr);
        // appCode 不存在表示没有限制， 也认为匹配
        if (appCodeJsonArr == null) {
            Logger3.debug("[BizWebMatchRule]isMatchApp() jsonObj=[" + appcodeJson + "] appCode=[" + appCodeStr + "] not find.");
            return true;
        }

        int len = appCodeJsonArr.length();
        // Any array size other than two, including an empty array, rejects the app rather than
        // being treated as no limit.
        if (len != 2) {
            Logger3.debug("[BizWebMatchRule]isMatchApp() jsonObj=[" + appcodeJson + "] appCodeJson=[" + appCodeJsonArr + "] len invalid.");
            return false;
        }

        // 解析规则的数组： [0,999999]
        int appVerInt = BizAppUtil.versionToInt(appVer);
        // optInt yields 0 for a missing or non-numeric entry. Example: with the range [100,200], a
        // version int of 100 matches and 200 does not, because the upper bound is exclusive.
        int minVer = appCodeJsonArr.optInt(0);
        int maxVer = appCodeJsonArr.optInt(1);

        boolean matched = (appVerInt >= minVer && appVerInt < maxVer);
        Logger3.debug("[BizWebMatchRule]isMatchApp() jsonObj=[" + appcodeJson + "] appVerInt=[" + appVerInt + "] return=[" + matched + "].");
        return matched;
    }

    /**
     * 检测是否匹配地区
     *
     * <pre>
     * 示例
     *      {"logic":"include","list":["CN"]}
     *      {"logic":"exclude","list":["CN"]}
     *      logic: 逻辑关系表达式;
     *        include - 包含;
     *        exclude - 排除;
     *      list:地区数组列表
     * </pre>
     *
     * @param regionJson region匹配规则
     * @param region     地区
     * @return 如果地区匹配Web端的规则，则为true，否则为false
     */
    public static boolean isMatchRegion(JSONObject regionJson, String region) {
        // 空，表示没有限制， 也认为匹配
        if (regionJson == null) {
            Logger3.debug("[BizWebMatchRule]isMatchRegion() jsonObj = [" + regionJson + "], region = [" + region + "] json is null.");
            return true;
        }

        String logic = regionJson.optString("logic");
        JSONArray list = regionJson.optJSONArray("list");
        // Starts as true, so an absent or unrecognized logic value leaves the region matched.
        boolean matched = true;
        if (logic.equals("include")) {
            // With include, an empty region or a missing list never matches, because isRegionExist
            // returns false for both.
            matched = isRegionExist(region, list);
        } else if (logic.equals("exclude")) {
            // 没有地区，或地区在排除列表中，都视为不匹配。
            if (TextUtils.isEmpty(region) || isRegionExist(region, list)) {
                matched = false;
            }
        }

        Logger3.debug("[BizWebMatchRule]isMatchRegion() json = [" + regionJson + "], region = [" + region + "] return = [" + matched + "]");
        return matched;
    }

    /**
     * 判断地区是否在数组中存在。 数组中的地区转为大写后再比较。
     *
     * @param region     待查找的地区，示例：CN
     * @param regionList 地区的数组 示例：["CN"]
     * @return true 匹配，false，不匹配。
     */
    public static boolean isRegionExist(String region, JSONArray regionList) {
        if (TextUtils.isEmpty(region)) {
            return false;
        }
        if (regionList == null) {
            return false;
        }
        // Only the list entries are upper-cased, so an entry "cn" becomes "CN" and is then
        // compared exactly with the region as given.
        for (int i = 0; i < regionList.length(); i++) {
            String item = regionList.optString(i);
            if (TextUtils.equals(item.toUpperCase(), region)) {
                return true;
            }
        }
        return false;
    }

}
