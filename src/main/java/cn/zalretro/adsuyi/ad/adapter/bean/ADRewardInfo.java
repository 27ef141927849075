/*
 * Reward video ad result that keeps its loader and passes showing and expiry checks through to it.
 * It tracks whether showing was requested and carries a reward map set by the adapter. Callers
 * read that map through getRewardMap, which never returns null.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;

import java.util.HashMap;
import java.util.Map;

public class ADRewardInfo extends ADBaseInfo<ADSuyiRewardVodAdListener> implements ADSuyiRewardVodAdInfo {

    private ADRewardLoader loader;

    public ADRewardInfo(ADSuyiAdapterParams params, ADRewardLoader loader) {
        super(params);
        this.loader = loader;
    }

    private boolean shown;

    @Override
    public boolean hasExpired() {
        // A null loader means the ad never reports as expired.
        return loader == null ? false : loader.isExpired();
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean isReady() {
        // Always true; the loader is not asked.
        return true;
    }

    @Override
    public void showRewardVod(@NonNull Activity activity) {
        if (loader == null) {
            return;
        }
        // Marked shown only when a loader exists, just before the loader's adapterShow runs.
        shown = true;
        loader.adapterShow(activity);
    }

    private Map<String, Object> rewardMap;

    public void setRewardMap(Map<String, Object> rewardMap) {
        this.rewardMap = rewardMap;
    }

    @Override
    public Map<String, Object> getRewardMap() {
        if (rewardMap == null) {
            // Created lazily so callers always get a map. The same HashMap is then kept, so
            // entries a caller adds persist. After setRewardMap(null), the next read creates a
            // fresh empty map.
            rewardMap = new HashMap<>();
        }
        return rewardMap;
    }
}
