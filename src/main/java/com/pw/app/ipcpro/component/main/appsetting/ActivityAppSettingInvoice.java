/*
 * Invoice screen with no logic of its own besides declaring its PresenterAppSettingInvoice field.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingInvoice;

public class ActivityAppSettingInvoice extends ActivityWithPresenter
{
    PresenterAppSettingInvoice presenter;
}
