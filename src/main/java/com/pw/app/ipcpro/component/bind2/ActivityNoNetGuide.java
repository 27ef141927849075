/*
 * Activity subclass holding a PresenterNoNetGuide field, plus a factory that constructs it
 * directly.
 */
package com.pw.app.ipcpro.component.bind2;

import com.pw.app.ipcpro.presenter.bind2.PresenterNoNetGuide;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityNoNetGuide extends ActivityWithPresenter {
    private PresenterNoNetGuide presenter;

    /**
     * Returns a new object on every call; nothing is cached.
     */
    public static ActivityNoNetGuide getInstance() {
        return new ActivityNoNetGuide();
    }
}
