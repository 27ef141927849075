/*
 * Media advanced screen with no logic of its own besides declaring its PresenterMediaAdvanced
 * field.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterMediaAdvanced;

public class ActivityMediaAdvanced extends ActivityWithPresenter
{
    PresenterMediaAdvanced presenter;
}
