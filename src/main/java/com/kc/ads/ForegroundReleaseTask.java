package com.kc.ads;

import com.kc.gw.core.impl.view.YoDataProxy;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 类型为 6 的广告任务，{@link #onForeground()} 触发时执行 {@link AdTaskBase#release()}
 */
@Keep
public final class ForegroundReleaseTask extends AdTaskBase {

    /**
     * @param ownerAdData 本次广告所属的 YoDataProxy
     */
    public ForegroundReleaseTask(YoDataProxy ownerAdData) {
        super(6, ownerAdData);
    }

    @Override
    public final void onForeground() {
        // Release happens at the foreground signal, and nothing else is done then.
        release();
    }
}
