/*
 * Handles a click by dismissing the confirm dialog even after its state is saved, then calls
 * onError on the dialog's listener if one is set.
 */
package com.kc.ads;

import android.view.View;

import com.kc.gw.core.view.YoConfirmDialog;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 对话框关闭点击监听：关闭对话框并通知错误回调。
 */
@Keep
public final class DialogDismissListener implements View.OnClickListener {

    /** 所属对话框 */
    public final YoConfirmDialog dialog;

    /**
     * 构造监听器。
     */
    public DialogDismissListener(final YoConfirmDialog dialog) {
        super();
        this.dialog = dialog;
    }


    /**
     * 点击时：
     * 1) 允许丢失式关闭对话框；
     * 2) 若存在回调，则调用 onError。
     */
    @Override
    public final void onClick(final View view) {
        this.dialog.dismissAllowingStateLoss();
        // The listener is read at click time, so one set after construction is still told; with
        // none, the click only dismisses.
        if (null != this.dialog.listener) {
            this.dialog.listener.onError();
        }
    }
}
