/*
 * Presenter-backed fragment with no logic of its own. getInstance only calls the no-argument
 * constructor, and all behaviour comes from FragmentWithPresenter and PresenterNoNetRealPlayLand.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.app.ipcpro.component.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterNoNetRealPlayLand;

public class FragmentNoNetRealPlayLand extends FragmentWithPresenter {

    private PresenterNoNetRealPlayLand presenter;

    public static FragmentNoNetRealPlayLand getInstance() {

        FragmentNoNetRealPlayLand fragment = new FragmentNoNetRealPlayLand();
        return fragment;
    }

}
