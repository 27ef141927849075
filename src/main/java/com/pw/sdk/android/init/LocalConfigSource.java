/*
 * Persists the init-config JSON returned by the server into a preference store and reads single
 * values back. saveConfig parses the JSON string once and writes each recognised section under its
 * own key, mostly as the section's raw JSON text, which readers must parse themselves. A few
 * sections are split into per-group keys whose suffix is the group name upper-cased, so saves and
 * lookups match regardless of case. The getters only read keys, so they return data only after
 * saveConfig or the matching save method has run; isInitConfigSaved tells whether a saveConfig
 * call ran to its end.
 */
package com.pw.sdk.android.init;

import spstorage.SpStorage;

import app.net.IpAddressUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.check.ObjectUtil;
import com.pw.sdk.android.util.JSONUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class LocalConfigSource implements IConfigSource {

    public static final Object SyncSpLock = new Object();

    public static final String PW_SDK_CAMERA_TYPE = "PW_SDK_CAMERA_TYPE";
    public static final String PW_SDK_FUNC_DOWN_PPS = "PW_SDK_FUNC_DOWN_PPS";
    public static final String PW_SDK_SERVER_INIT_VERSION = "PW_SDK_SERVER_INIT_VERSION";
    public static final String PW_SDK_SOFT_DECODER_MODEL = "PW_SDK_SOFT_DECODER_MODEL";
    public static final String PW_SDK_PING_LIST = "PW_SDK_PING_LIST";
    public static final String PW_SDK_PING_END_TIME = "PW_SDK_PING_END_TIME";
    /**
     * Prefix for partner deny entries; the partner name, upper-cased, is appended to it.
     */
    public static final String PW_SDK_PARTNER_DENY_HEAD = "PW_SDK_PARTNER_DENY_";
    public static final String PW_SDK_TRIGGER_WEB_EVENTS = "PW_SDK_TRIGGER_WEB_EVENTS";
    /**
     * Prefix for per-group login server addresses; the group name, upper-cased, is appended to it.
     */
    public static final String PW_SDK_MEDIA_MGR_IP_HEAD = "PW_SDK_MEDIA_MGR_IP_";
    public static final String PW_SDK_BARREL_CORRECT_ALL = "PW_SDK_BARREL_CORRECT_ALL";
    public static final String PW_SDK_LENS_CONFIG = "PW_SDK_LENS_CONFIG";
    public static final String PW_SDK_IOT_PRODUCT_LIST = "PW_SDK_IOT_PRODUCT_LIST";
    public static final String PW_SDK_SERVER_IP = "PW_SDK_SERVER_IP";
    public static final String PW_SERVER_IP_WEB_CN = "PW_SERVER_IP_WEB_CN";
    public static final String PW_SERVER_IP_WEB_EN = "PW_SERVER_IP_WEB_EN";
    public static final String PW_SDK_NET_TYPE = "PW_SDK_NET_TYPE";
    public static final String PW_SDK_IOT_SERVER_IP_2
            = "PW_SDK_IOT_server_ip_2";
    // 服务器区域记录
    public static final String PW_SERVER_DOMAIN_REGION = "svr_domain_region";

    /**
     * Prefix for per-region server codes; the region, upper-cased, is appended to it.
     */
    public static final String PW_INIT_CONFIG_SERVER_CODE_HEAD = "PW_INIT_CONFIG_SERVER_CODE_";
    public static final String PW_INIT_CONFIG_SAVED = "PW_INIT_CONFIG_SAVED";
    public static final String PW_THREE_OPER_TYPE = "PW_THREE_OPER_TYPE";
    // 媒体服务器ip
    public static final String PW_SERVER_MGR_IP = "PW_SERVER_MGR_IP";

    private SpStorage iStorageSp;

    public LocalConfigSource(@NonNull SpStorage iStorageSp) {
        // Rejects null at construction even though the parameter is annotated, so misuse fails
        // here and not on a later read or write.
        if (iStorageSp == null) {
            throw new NullPointerException("Create LocalConfigSource. iStorageSp is null.");
        }
        this.iStorageSp = iStorageSp;
    }

    /**
     * contentCn   初始化配置的JSON整串
     * domain      服务器区域
     */
    public void saveConfig(@Nullable String contentCn, @Nullable String domain) {
        // Both arguments must be non-empty; otherwise nothing is written, not even the region, and
        // the saved flag keeps its old value.
        if (TextUtils.isEmpty(contentCn) || TextUtils.isEmpty(domain)) {
            return;
        }
        // The region is stored before parsing. If parsing yields null, the region is still
        // updated, but the method returns before the saved flag is set.
        iStorageSp.putString(PW_SERVER_DOMAIN_REGION, domain);
        JSONObject content = JSONUtil.newJSONObject(contentCn);
        if (content == null) {
            return;
        }
        // ipc设备类型
        JSONArray cameraType = JSONUtil.getJSONArray(content, "camera_type");
        if (cameraType != null) {
            iStorageSp.putString(PW_SDK_CAMERA_TYPE, cameraType.toString());
        }
        // IPC镜头
        JSONArray lenConfig = JSONUtil.getJSONArray(content, "lens_config");
        if (lenConfig != null) {
            iStorageSp.putString(PW_SDK_LENS_CONFIG, lenConfig.toString());
            int lenConfigLength = lenConfig.length();
            // Maps each lens entry's PanoTypeEx to its byte string and skips entries that lack
            // either field. A repeated PanoTypeEx keeps the last value; for example, two entries
            // with type A and values x then y store {"A":"y"}.
            JSONObject objCorrectAll = new JSONObject();
            for (int i = 0; i < lenConfigLength; i++) {
                JSONObject objPece = lenConfig.optJSONObject(i);
                if (objPece != null) {
                    String panoType = objPece.optString("PanoTypeEx");
                    String correct = objPece.optString("byte");
                    if (!TextUtils.isEmpty(panoType) && !TextUtils.isEmpty(correct)) {
                        try {
                            objCorrectAll.put(panoType, correct);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Written only when at least one entry qualified, so the earlier combined value stays
            // when the new list yields none.
            if (objCorrectAll.length() >0) {
                String strCorrectAll = objCorrectAll.toString();
                if (!TextUtils.isEmpty(strCorrectAll)) {
                    iStorageSp.putString(PW_SDK_BARREL_CORRECT_ALL, strCorrectAll);
                }
            }
        }
        JSONArray pps = JSONUtil.getJSONArray(content, "func_down_pps");
        if (pps != null) {
            iStorageSp.putString(PW_SDK_FUNC_DOWN_PPS, pps.toString());
        }
        JSONObject serverIP = JSONUtil.getJSONObject(content, "server_ip");
        if (serverIP != null) {
            // 中文网站域名
            String serverIpWebCn = JSONUtil.getString(serverIP, "webcn");
            if (!TextUtils.isEmpty(serverIpWebCn)) {
                iStorageSp.putString(PW_SERVER_IP_WEB_CN, serverIpWebCn);
            }
            // 英文网站域名
            String serverIpWebEn = JSONUtil.getString(serverIP, "weben");
            if (!TextUtils.isEmpty(serverIpWebEn)) {
                iStorageSp.putString(PW_SERVER_IP_WEB_EN, serverIpWebEn);
            }
            // The whole server_ip object, web domains included, is also kept as JSON text, in
            // addition to the split-out entries.
            iStorageSp.putString(PW_SDK_SERVER_IP, serverIP.toString());

            // 其余分组保存为登录服务器地址
            Iterator<String> iterator = serverIP.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // The web domain keys are skipped. Every other non-empty entry becomes a per-group
                // login address; for example, key cn with value v is saved under
                // PW_SDK_MEDIA_MGR_IP_CN.
                if ("webcn".equals(key) || "weben".equals(key)) {
                    continue;
                }
                String loginServerIp = serverIP.optString(key);
                if (!TextUtils.isEmpty(loginServerIp)) {
                    saveLoginServerIp(key, loginServerIp);
                }
            }
        }
        String productList = JSONUtil.getString(content, "domain");
        if (!TextUtils.isEmpty(productList)) {
            // The content's domain string is saved as the server code for the region passed in,
            // not for a region named inside the JSON.
            saveServerCode(domain, productList);
        }

        String version = JSONUtil.getString(content, "version");
        if (!TextUtils.isEmpty(version)) {
            iStorageSp.putString(PW_SDK_SERVER_INIT_VERSION, version);
        }

        JSONObject netType = JSONUtil.getJSONObject(content, "net_type");
        if (netType != null) {
            iStorageSp.putString(PW_SDK_NET_TYPE, netType.toString());
        }

        JSONObject iotServerIP = JSONUtil.getJSONObject(content, "IOT_server_ip_2");
        if (iotServerIP != null) {
            iStorageSp.putString(PW_SDK_IOT_SERVER_IP_2, iotServerIP.toString());
        }
        // 产品列表
        JSONObject googleProductList = JSONUtil.getJSONObject(content, "product_list");
        if (googleProductList != null) {
            iStorageSp.putString(PW_SDK_IOT_PRODUCT_LIST, googleProductList.toString());
        }

        // 软解码设备
        JSONArray softDecoderList = JSONUtil.getJSONArray(content, "Soft_Decoder_Model");
        if (softDecoderList != null) {
            iStorageSp.putString(PW_SDK_SOFT_DECODER_MODEL, softDecoderList.toString());
        }

        // Ping列表
        JSONObject pingList = JSONUtil.getJSONObject(content, "ping_list");
        if (pingList != null) {
            iStorageSp.putString(PW_SDK_PING_LIST, pingList.toString());
        }
        String pingEndTime = JSONUtil.getString(content, "ping_end_time");
        // Only a null result is skipped here, unlike the isEmpty checks on the other strings, so
        // an empty string can be stored.
        if (pingEndTime != null) {
            iStorageSp.putString(PW_SDK_PING_END_TIME, pingEndTime);
        }
        // 合作方禁用配置
        JSONObject partnerDeniesJO = JSONUtil.getJSONObject(content, "partner_deny");
        if (partnerDeniesJO != null) {
            Iterator<String> it = partnerDeniesJO.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (key != null) {
                    String deny = partnerDeniesJO.optString(key);
                    // Keys are upper-cased to match isPartnerDeny. Values are stored exactly as
                    // given, and only the exact string deny counts as denied when read back.
                    iStorageSp.putString(PW_SDK_PARTNER_DENY_HEAD + key.toUpperCase(), deny);
                }
            }
        }
        // 触发Web事件配置
        JSONObject triggerWebEvents = JSONUtil.getJSONObject(content, "trigger_web_events");
        if (ObjectUtil.isNotNull(triggerWebEvents)) {
            iStorageSp.putString(PW_SDK_TRIGGER_WEB_EVENTS, triggerWebEvents.toString());
        }
        // Set last, so the flag becomes true only for a call that got past both early returns.
        iStorageSp.putBoolean(PW_INIT_CONFIG_SAVED, true);
    }

    public void saveLoginServerIp(@Nullable String groupName, @Nullable String ipOrDomain) {
        if (groupName == null) {
            return;
        }
        // Upper-casing the group makes this key match getLoginServerIp for any casing of the same
        // name.
        iStorageSp.putString(PW_SDK_MEDIA_MGR_IP_HEAD + groupName.toUpperCase(), ipOrDomain);
    }

    /**
     * 媒体服务器ip转为整数后保存
     */
    public void saveLoginServerIp(@Nullable String ipOrDomain) {
        if (ipOrDomain != null && !ipOrDomain.isEmpty()) {
            // The int produced by IpAddressUtil is what getMediaMgrIntIp reads back; null or empty
            // input leaves the stored value untouched.
            int ipInt = IpAddressUtil.ipToInt(ipOrDomain);
            iStorageSp.putInt(PW_SERVER_MGR_IP, ipInt);
        }
    }

    public String getGoogleProductList() {
        return iStorageSp.getStringValue(PW_SDK_IOT_PRODUCT_LIST);
    }

    public String getTriggerWebEvents() {
        return iStorageSp.getString(PW_SDK_TRIGGER_WEB_EVENTS);
    }
    public String getServerVersion() {
        return iStorageSp.getStringValue(PW_SDK_SERVER_INIT_VERSION);
    }

    public boolean isPartnerDeny(@Nullable String partnerName) {
        if (partnerName == null) {
            return false;
        }
        String key = PW_SDK_PARTNER_DENY_HEAD + partnerName.toUpperCase();
        String value = iStorageSp.getString(key);
        // TextUtils.equals handles null, so a null stored value yields false; matching is
        // case-sensitive, so DENY does not count.
        return TextUtils.equals(value, "deny");
    }

    //设置第三方的业务类型
    public  void saveThreeOper(String threeOper) {
        iStorageSp.putString(PW_THREE_OPER_TYPE, threeOper);
    }

    public String getThreeOper() {
        return iStorageSp.getString(PW_THREE_OPER_TYPE);
    }

    // 网络类型配置
    public String getConfigNetType() {
        return iStorageSp.getString(PW_SDK_NET_TYPE);
    }

    public String getWebDomain(@Nullable String language) {
        String domainCn = iStorageSp.getString(PW_SERVER_IP_WEB_CN);
        String domanEn = iStorageSp.getString(PW_SERVER_IP_WEB_EN);
        // A null language falls back to the English domain, as does any code other than CN
        // compared case-insensitively; for example, cn returns the Chinese domain.
        if (language == null) {
            return domanEn;
        }
        if (TextUtils.equals(language.toUpperCase(), "CN")) {
            return domainCn;
        } else {
            return domanEn;
        }
    }

    public void saveServerCode(@Nullable String groupName, @Nullable String productList) {
        if (groupName == null) {
            return;
        }
        String key = PW_INIT_CONFIG_SERVER_CODE_HEAD + groupName.toUpperCase();
        iStorageSp.putString(key, productList);
    }

    public String getServerCode(String groupName) {
        // groupName must not be null here, because it is upper-cased before use.
        String key = PW_INIT_CONFIG_SERVER_CODE_HEAD + groupName.toUpperCase();
        return iStorageSp.getString(key);
    }

    @Nullable
    public String getBarrelCorrectAll() {
        return iStorageSp.getString(PW_SDK_BARREL_CORRECT_ALL);
    }

    public String getLoginServerIp(@Nullable String groupName) {
        if (groupName == null) {
            return null;
        }
        // Builds the same key as the two-argument saveLoginServerIp, so a name saved as cn can be
        // read back as CN.
        String key = PW_SDK_MEDIA_MGR_IP_HEAD + groupName.toUpperCase();
        String loginServerIp = iStorageSp.getString(key);
        return loginServerIp;
    }

    /**
     * 媒体服务器的整数Ip
     */
    public int getMediaMgrIntIp() {
        // Reads the int written by the single-argument saveLoginServerIp.
        return iStorageSp.getInt(PW_SERVER_MGR_IP);
    }

    public String getServerDomainRegion() {
        return iStorageSp.getString(PW_SERVER_DOMAIN_REGION);
    }

    public boolean isInitConfigSaved() {
        return iStorageSp.getBoolean(PW_INIT_CONFIG_SAVED);
    }

}
