/*
 * Fetches the ability codes distributed to this app from the ability-mall gateway, caches them in
 * a static list, and answers lookups against that cache. getDistributedAbility makes a blocking
 * Retrofit Call.execute() request. It only does so while the cache is null, so lookups return
 * false until a fetch has succeeded.
 */
package com.pw.sdk.android.ext.utils;

import app.log2.AppLog;

import net.renladex.RetrofitManager;

import retrofit2.Call;

import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.net.PageData;
import com.pw.sdk.android.ext.net.abilitymall.AbilityMallApi;
import com.pw.sdk.android.ext.net.abilitymall.TAbilitySetDistributeChannelDTO;
import com.pw.sdk.android.init.AppClient;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbilitySetDistributeUtil {
    /**
     * Stays null until a fetch succeeds. A failed fetch leaves it null, so the next
     * getDistributedAbility call tries again.
     */
    static public List<TAbilitySetDistributeChannelDTO> abilitySetDistributeChannels;

    static public void getDistributedAbility() {
        if (abilitySetDistributeChannels == null) {
            String serverCode = AppClient.getInstance().getLoginServerCode();
            String webGatewayServerIp = AppClient.getInstance().getWebGatewayServerIp(serverCode);
            AbilityMallApi sdkInternalApi = RetrofitManager.getInstance().getService(AbilityMallApi.class, webGatewayServerIp);
            Map<String, Object> requestParam = new HashMap<>();
            // Only the first page is requested, with up to 100 entries.
            requestParam.put("limit", 100);
            requestParam.put("page", 1);
            requestParam.put("appCode", GlobalBuildConfig.SDK_APP_CODE);

            // The market type follows whether the SDK connects to the CN servers.
            requestParam.put("marketType", AppClient.getInstance().isSdkConnectToCn() ? "CN" : "EN");
            Call<PwNetDataBase<PageData<TAbilitySetDistributeChannelDTO>>> call = sdkInternalApi.tabilitysetdistributechannel_page(requestParam);
            try {
                // Any exception is caught and printed, including the NullPointerException from a
                // null body or null data, and the cache then stays null.
                PwNetDataBase<PageData<TAbilitySetDistributeChannelDTO>> netDataBase = call.execute().body();
                AppLog.d("getDistributedAbility netDataBase: " + netDataBase);

                abilitySetDistributeChannels = netDataBase.data.getList();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Codes arrive as strings and are parsed one by one. A non-numeric code throws
     * NumberFormatException out of this method.
     */
    static public boolean isAbilityDistributed(int abilityCode) {
        if (abilitySetDistributeChannels == null) {
            return false;
        }

        for (TAbilitySetDistributeChannelDTO d : abilitySetDistributeChannels) {
            if (Integer.parseInt(d.getAbilityCode()) == abilityCode) {
                return true;
            }
        }

        return false;
    }
}
