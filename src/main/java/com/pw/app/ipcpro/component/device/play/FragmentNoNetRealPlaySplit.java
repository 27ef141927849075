/*
 * Presenter-backed fragment with no logic of its own. getInstance only calls the no-argument
 * constructor, and all behaviour comes from FragmentWithPresenter and PresenterNoNetRealPlaySplit.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.app.ipcpro.component.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.play.PresenterNoNetRealPlaySplit;

public class FragmentNoNetRealPlaySplit extends FragmentWithPresenter {

    private PresenterNoNetRealPlaySplit presenter;

    public static FragmentNoNetRealPlaySplit getInstance() {

        FragmentNoNetRealPlaySplit fragment = new FragmentNoNetRealPlaySplit();
        return fragment;
    }
}
