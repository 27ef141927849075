/*
 * A Runnable that tears down an ad's views: it releases and clears the owner's countdown timer if
 * there is one, removes the click listeners from both views and detaches the primary view from its
 * parent, leaving the secondary view attached.
 */
package com.kc.ads;

import android.view.View;

import com.kc.gw.base.utils.ViewUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class ViewCleanupTask implements Runnable {
    public final AdController2 owner;
    public final View primaryView;
    public final View secondaryView;

    public ViewCleanupTask(AdController2 owner, View primaryView, View secondaryView) {
        this.owner = owner;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    public final void run() {
        // Clearing the field after release stops a second run from releasing the same timer again.
        if (this.owner.countdownTimer != null) {
            this.owner.countdownTimer.release();
            this.owner.countdownTimer = null;
        }
        ViewUtil.setOnClickListener(this.primaryView, null);
        ViewUtil.setOnClickListener(this.secondaryView, null);
        ViewUtil.removeParent(this.primaryView);
    }
}
