/*
 * Landscape real-time play screen that adds only a presenter field and a factory returning a new
 * instance with no arguments.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterRealPlayLand;

public class FragmentRealPlayLand extends FragmentWithPresenter {
    private PresenterRealPlayLand presenter;

    public static FragmentRealPlayLand getInstance() {
        return new FragmentRealPlayLand();
    }

    public FragmentRealPlayLand() {
    }
}
