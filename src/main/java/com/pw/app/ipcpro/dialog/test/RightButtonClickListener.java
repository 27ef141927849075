/*
 * On click, reads the checked state of the alert in CommonAlertHolder and shows it in a short
 * toast. That alert must be assigned before any click.
 */
package com.pw.app.ipcpro.dialog.test;

import android.content.Context;
import android.view.View;

import com.pw.app.ipcpro.utils.ToastUtils;
import com.un.utila.event.ThrottleClickEventAbstract;

class RightButtonClickListener extends ThrottleClickEventAbstract {

    public final Context context;

    public RightButtonClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onThrottleClick(View v) {
        boolean check = CommonAlertHolder.alert.isChecked();
        ToastUtils.showShortToast(context, "testSpanTextDialog RightButtonClick, isCheck: " + check);
    }
}
