/*
 * Activity that holds a presenter field of the no-net guide type; it overrides no lifecycle hooks.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterNoNetGuide;

public class ActivityNoNetGuide extends ActivityWithPresenter {

    private PresenterNoNetGuide presenter;

    public static ActivityNoNetGuide getInstance() {
        ActivityNoNetGuide fragment = new ActivityNoNetGuide();
        return fragment;
    }

}
