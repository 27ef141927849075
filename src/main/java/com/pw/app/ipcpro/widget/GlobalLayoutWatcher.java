/*
 * Global layout listener whose callback is empty, so registering it does nothing.
 */
package com.pw.app.ipcpro.widget;

import android.view.ViewTreeObserver;

public class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    @Override
    public void onGlobalLayout() {
    }
}
