/*
 * Personal-info page fragment that logs each lifecycle step through Logger3. It passes resume,
 * pause, destroy and becoming-visible events on to its presenter when that field is set. The
 * superclass call comes first in each method except onDestroy, where the presenter is notified
 * before super.onDestroy.
 */
package com.pw.app.ipcpro.component.main.mine;

import app.log2.Logger3;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.main.mine.PresenterPersonalInfoPage;

public class FragmentPersonalInfoPage extends FragmentWithPresenter {
    private static final String TAG = "FragmentPersonalInfoPage";

    public static FragmentPersonalInfoPage newInstance() {
        return new FragmentPersonalInfoPage();
    }

    PresenterPersonalInfoPage presenter;


    //
    // lifecycle
    //
    @Override
    public void onResume() {
        super.onResume();
        Logger3.log("FragmentPersonalInfoPage Override - onResume");
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger3.log("FragmentPersonalInfoPage Override - onPause");
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        Logger3.log("FragmentPersonalInfoPage Override - onDestroy");
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger3.log("FragmentPersonalInfoPage Override - onHiddenChanged hidden: " + hidden);
        // Only a change to visible reaches the presenter, so it is always called with false.
        // Hiding the fragment is logged but not forwarded.
        if (presenter != null && !hidden) {
            presenter.onHiddenChanged(hidden);
        }
    }
}
