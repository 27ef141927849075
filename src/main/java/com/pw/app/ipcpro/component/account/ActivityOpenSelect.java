/*
 * A login-base activity with a private open-select presenter field, whose onCreate only passes the
 * saved state on to the base class.
 */
package com.pw.app.ipcpro.component.account;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pw.app.ipcpro.component.account.login.ActivityWithPresenterLoginBase;
import com.pw.app.ipcpro.presenter.account.PresenterOpenSelect;

public class ActivityOpenSelect extends ActivityWithPresenterLoginBase {

    private PresenterOpenSelect presenter;

    @Override
    public void onCreate(@Nullable Bundle saveInstanceStatus) {
        super.onCreate(saveInstanceStatus);
    }
}
