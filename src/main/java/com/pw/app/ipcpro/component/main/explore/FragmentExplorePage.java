/*
 * Explore-page fragment that passes its resume, destroy and hidden-state changes on to a
 * presenter. Each call is skipped while the presenter field is null, so the fragment's normal
 * lifecycle still runs without one.
 */
package com.pw.app.ipcpro.component.main.explore;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.main.explore.PresenterExplorePage;

public class FragmentExplorePage extends FragmentWithPresenter {

    public static FragmentExplorePage newInstance() {
        return new FragmentExplorePage();
    }

    PresenterExplorePage presenter;

    //
    // lifecycle
    //
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is notified before super.onDestroy. In onResume the order is reversed and
        // the superclass runs first.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (presenter != null) {
            presenter.onHiddenChanged(hidden);
        }
    }

}
