/*
 * Holds at most one event callback and forwards event and message pairs to it; dispatching while
 * no callback is set does nothing.
 */
package app.ads.base;

import com.pw.app.ipcpro.feature.ad.delegate.RewardedVideoAdEventCallback;

/**
 * 激励视频广告事件分发
 */
public abstract class RewardedVideoAdDispatcher {

    public RewardedVideoAdEventCallback callback;

    public void dispatchEvent(String event, String message) {
        // The field is read once, so the null check and the call use the same reference even if
        // setCallback swaps it meanwhile.
        RewardedVideoAdEventCallback current = callback;
        if (current != null) {
            current.onEvent(event, message);
        }
    }

    public void setCallback(RewardedVideoAdEventCallback callback) {
        this.callback = callback;
    }
}
