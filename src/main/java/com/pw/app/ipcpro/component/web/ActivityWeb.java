/*
 * Web screen started with a web-type code and a device id, stored under the IntentDataKey names.
 * WebType lists the type codes. The back key goes to the presenter when one is set, otherwise to
 * the default handler.
 */
package com.pw.app.ipcpro.component.web;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.web.PresenterWeb;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActivityWeb extends ActivityWithPresenter {

    public static void startAct(@NonNull Context ctx, int webType, int deviceId) {
        Intent intent = new Intent(ctx, ActivityWeb.class);
        intent.putExtra(IntentDataKey.WebType, webType);
        intent.putExtra(IntentDataKey.DeviceId, deviceId);
        ctx.startActivity(intent);
    }

    /**
     * SOURCE retention keeps these annotations to compile time only. Callers use the int and
     * String constants declared inside them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WebType {
        int None = 0;
        int AiColorizeEvaluate = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentDataKey {
        String WebType = "WebType";
        String DeviceId = "DeviceId";
    }

    PresenterWeb presenter;

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.onBack();
        } else {
            super.onBackPressed();
        }
    }

}
