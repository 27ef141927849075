/*
 * Holds the app_conf_10_net_type config, one IP address per carrier key, with
 * DefaultConfig.getNetType as the built-in source, and classifies an address by exact match
 * against those entries.
 */
package com.pw.sdk.android.init;

import app.net.IpAddressUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calviza.lib_common_base.base.net.AppConfigProviderAbs;
import com.calviza.lib_common_base.base.net.DefaultConfig;

import java.util.concurrent.ConcurrentHashMap;

public class NetTypeProvider extends AppConfigProviderAbs {
    private static final String APP_CONFIG_NET_TYPE = "app_config_net_type";
    private static final String TAG = "NetTypeProvider";

    public final static String KEY_NET_TEL = "net_tel";
    public final static String KEY_NET_CNC = "net_cnc";
    public final static String KEY_NET_CMC = "net_cmc";
    private final ConcurrentHashMap<String, String> mNetTypeMap = new ConcurrentHashMap<>();

    @NonNull
    @Override
    public String provideDdbConfigType() {
        return "app_conf_10_net_type";
    }

    @NonNull
    @Override
    public String provideSaveKeyPrefix() {
        return APP_CONFIG_NET_TYPE;
    }

    @Override
    public String getDefaultConfigItemByKey(String key){
        return DefaultConfig.getNetType(key);
    }

    /**
     * 返回网络类型：0 无匹配，1 电信，2 联通，3 移动
     */
    public int matchNetType(String netIp) {
        // Keys are checked in the order tel, cnc, cmc by exact string equality, and the first
        // match wins, so an address listed under two keys gets the lower number. A missing key
        // yields null, which never equals the address. Empty or null input returns 0.
        if (TextUtils.isEmpty(netIp)){
            return 0;
        }

        String netTel = getConfigItemByKey(KEY_NET_TEL, null);
        if (netIp.equals(netTel)) {
            return 1;
        }

        String netCNC = getConfigItemByKey(KEY_NET_CNC, null);
        if (netIp.equals(netCNC)) {
            return 2;
        }

        String netCMC = getConfigItemByKey(KEY_NET_CMC, null);
        if (netIp.equals(netCMC)){
            return 3;
        }

        return 0;
    }

    public int matchNetType(int netIp) {
        // Converts the int form to text with IpAddressUtil, then applies the same matching.
        return matchNetType(IpAddressUtil.ipToString(netIp));
    }
}
