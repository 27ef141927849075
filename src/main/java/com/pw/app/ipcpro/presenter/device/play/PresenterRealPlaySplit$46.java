/*
 * Click handler, built on ThrottleClickEventAbstract, whose onThrottleClick hides
 * presenter.vh.vTipPlay3Ball when the tip is tapped.
 */
package com.pw.app.ipcpro.presenter.device.play;

import android.view.View;

import com.un.utila.event.ThrottleClickEventAbstract;

class PresenterRealPlaySplit$46 extends ThrottleClickEventAbstract {
    final PresenterRealPlaySplit presenter;

    public PresenterRealPlaySplit$46(PresenterRealPlaySplit presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onThrottleClick(View v) {
        // GONE rather than INVISIBLE, so the tip also stops taking layout space.
        presenter.vh.vTipPlay3Ball.setVisibility(View.GONE);
    }
}
