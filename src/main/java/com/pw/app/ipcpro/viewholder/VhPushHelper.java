/*
 * Exposes only LAYOUT_RES; the constructor takes a root view but binds nothing.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;

public class VhPushHelper {

    public static int LAYOUT_RES = R.layout.layout_page_push_helper;

    public VhPushHelper(View rootView) {
    }

}
