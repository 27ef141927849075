/*
 * An activity on the presenter-hosting base whose onCreate only passes the saved state to the
 * base.
 */
package com.pw.app.ipcpro.component.account;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;

public class ActivityAwsComment extends ActivityWithPresenter {

    @Override
    public void onCreate(@Nullable Bundle saveInstanceStatus) {
        super.onCreate(saveInstanceStatus);
    }
}
