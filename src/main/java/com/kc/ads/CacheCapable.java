package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 广告缓存能力接口
 */
@Keep
public interface CacheCapable {

    /**
     * 当前广告/场景是否支持缓存
     *
     * @return 是否启用缓存逻辑
     */
    boolean isSupportCache();
}
