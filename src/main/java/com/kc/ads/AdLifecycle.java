/*
 * Resume, pause and destroy hooks for an ad; FeedAdImpl forwards each of them to its container.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface AdLifecycle {
    /**
     * 恢复广告
     */
    void resume();

    /**
     * 暂停广告
     */
    void pause();

    /**
     * 销毁广告
     */
    void destroy();
}
