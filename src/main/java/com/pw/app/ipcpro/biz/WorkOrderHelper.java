/*
 * Builds the device-info and user-info parameters for the work order page. Each is a map turned
 * into a JSON-object string by ParamsUtils.
 */
package com.pw.app.ipcpro.biz;

import app.log.LogUtil;

import app.log2.Logger3;

import android.content.Context;

import com.pw.app.ipcpro.utils.ParamsUtils;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.account.LocalAccountInfoSource;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工单跳转参数生成工具类
 */
public class WorkOrderHelper {
    public static String buildDeviceInfoParam(List<PwDeviceBase> list) {

        Map<String, String> map = new HashMap<>();

        String deviceParam;

        // Entries are keyed by MAC, so when devices share a MAC only the last one is kept. An
        // empty list gives the string for an empty map.
        for (int i = 0; i < list.size(); i++) {
            deviceParam = ParamsUtils.toArrayParams(list.get(i).getMac(), list.get(i).getDeviceName());

            map.put(list.get(i).getMac(), deviceParam);
            Logger3.info("BizWorkOrderHelper getDeviceInfo param:" + deviceParam);
        }
        String urlParam = ParamsUtils.toJSONObjectParams(map);
        Logger3.info("BizWorkOrderHelper getDeviceInfo urlParam:" + urlParam);
        return urlParam;
    }


    public static String buildUserInfoParam(Context context) {
        Map map = new HashMap();
        int userId = AppClient.getInstance().getUserId();
        // Values are wrapped in double quotes here, before ParamsUtils serializes the map.
        map.put("userId", "\"" + userId + "\"");

        String userAccount;
        try {
            userAccount = URLEncoder.encode(AppClient.getInstance().getUserServerName(), "UTF-8");
        } catch (Exception e) {
            // If encoding fails the account becomes empty, whereas a failed nickname encoding
            // below keeps the raw nickname.
            userAccount = "";
            LogUtil.error("[BizWorkOrderHelper] getUserInfo encode userAccount error:" + e.getMessage());
        }
        map.put("userAccount", "\"" + userAccount + "\"");
        map.put("avatar", "\"\"");

        String nickName = LocalAccountInfoSource.getInstance().getAccountNickname(context, userId);
        try {
            // URLEncoder turns spaces into '+' and encodes non-ASCII characters as %XX UTF-8
            // bytes.
            nickName = java.net.URLEncoder.encode(nickName, "UTF-8");
        } catch (Exception e) {
            LogUtil.error("[BizWorkOrderHelper] getUserInfo encode nickName error:" + e.getMessage());
        }

        map.put("nickName", "\"" + nickName + "\"");
        String urlParam = ParamsUtils.toJSONObjectParams(map);
        Logger3.info("BizWorkOrderHelper getUserInfo urlParam:" + urlParam);
        return urlParam;
    }
}
