/*
 * Maps an ad display position to its native ad slot, with lookup and removal that tolerate a null
 * position. The constructor stores the caller's map without copying it, and the field is public,
 * so changes made through either reference are seen by both.
 */
package ad.model;

import com.calviza.lib_common_base.base.model.http.H5AdConfig;

import java.util.HashMap;

/**
 * H5原生广告注册表
 */
public class AdRegistry {
    /**
     * 广告数据集合，key为广告展示位置
     */
    public HashMap<String, NativeAdSlot> adsByPosition = new HashMap<>();

    public AdRegistry(HashMap<String, NativeAdSlot> adsByPosition) {
        this.adsByPosition = adsByPosition;
    }

    /**
     * 按"广告展示位置"获取广告槽位
     *
     * @param position {@link H5AdConfig.AdPosition}
     */
    public NativeAdSlot findAd(@H5AdConfig.AdPosition String position) {
        // HashMap accepts a null key, but this guard means a slot stored under a null key is never
        // returned here.
        if (null == position) {
            return null;
        }

        return adsByPosition.get(position);
    }

    /**
     * 按“广告展示位置”移除该槽位广告
     */
    public void removeAd(String position) {
        if (null == position) {
            return;
        }

        adsByPosition.remove(position);
    }
}
