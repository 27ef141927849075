/*
 * Activity on the login base class that is launched through startByFileType, which logs the call
 * and hands the given file type string to the new activity as the Intent extra "fileType"; a null
 * value is passed along as is.
 */
package com.pw.app.ipcpro.component.common;

import app.log2.Logger3;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.component.account.login.ActivityWithPresenterLoginBase;
import com.pw.app.ipcpro.presenter.common.PresenterWebManual;

/**
 * @desc: 产品说明书
 */
public class ActivityWebManual extends ActivityWithPresenterLoginBase {

    private static final String TAG = "ActivityWebManual";

    PresenterWebManual presenter;

    public static void startByFileType(Context context, String fileType) {
        Logger3.d("[ActivityWebManual]startByFileType() fileType = [" + fileType + "]");
        Intent intent = new Intent(context, ActivityWebManual.class);
        intent.putExtra("fileType", fileType);
        context.startActivity(intent);
    }
}
