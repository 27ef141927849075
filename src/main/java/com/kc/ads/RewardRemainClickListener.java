/*
 * Click handler for the reward ad's close control. When enabled is false, the click closes the
 * controller with code 6. When it is true, the outcome depends on the controller's adType. Type 4
 * goes straight to closeOrComplete with 21. Type 3 shows a retain dialog on the top Activity
 * unless the proxy says it isn't needed, in which case it also goes to closeOrComplete. Other
 * types do nothing.
 */
package com.kc.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.kc.gw.base.utils.ActivityUtil;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.kc.gw.core.view.YoRewardRemainDialog;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.lang.ref.Reference;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public final class RewardRemainClickListener implements View.OnClickListener {
    public final AtomicBoolean enabled;
    public final ActionListener listener;

    public RewardRemainClickListener(AtomicBoolean atomicBoolean, ActionListener actionListener) {
        this.enabled = atomicBoolean;
        this.listener = actionListener;
    }

    @Override
    public final void onClick(View view) {
        AdViewController adViewController;
        if (this.enabled.get()) {
            ActionListener actionListener = this.listener;
            if (actionListener != null) {
                AdViewController.AdActionHandler adActionHandler = (AdViewController.AdActionHandler) actionListener;
                int adType = adActionHandler.controller.adType;
                // Type 4 never shows a retain dialog.
                if (adType == 4) {
                    AdViewController.closeOrComplete(adActionHandler.controller, 21);
                    return;
                } else {
                    // While accelStarted is set, which this method does after showing a dialog and
                    // LifecycleCallback.onStart also does, a type 3 click does nothing, so a
                    // second dialog is not opened.
                    if (adType == 3 && !adActionHandler.controller.accelStarted.get()) {
                        YoDataProxy yoDataProxy = adActionHandler.controller.proxy;
                        // With no proxy, the dialog is shown and its text is null.
                        if (yoDataProxy == null || yoDataProxy.isNeedRewardRetainType()) {
                            Reference reference = adActionHandler.controller.activityRef;
                            Activity topActivity = ActivityUtil.getTopActivity(reference != null ? (Context) reference.get() : null);
                            AdViewController adViewController2 = adActionHandler.controller;
                            YoDataProxy yoDataProxy2 = adViewController2.proxy;
                            adViewController2.remainDialog = YoRewardRemainDialog.showDialog(topActivity, yoDataProxy2 == null ? null : yoDataProxy2.getRewardRemainText(), new ShowAdCallback(adActionHandler, topActivity));
                            // If showDialog returns null, accelStarted stays false, so the next
                            // click tries again.
                            if (adActionHandler.controller.remainDialog == null) {
                                return;
                            }
                            adActionHandler.controller.accelStarted.set(true);
                            adViewController = adActionHandler.controller;
                            adViewController.onActivityCreated(topActivity);
                            return;
                        }
                        AdViewController.closeOrComplete(adActionHandler.controller, 21);
                        return;
                    }
                    return;
                }
            }
            return;
        }
        if (this.listener != null) {
            ((AdViewController.AdActionHandler) this.listener).controller.close(6);
        }
    }
}
