/*
 * Names the empty loading layout. No widgets are bound and the view argument is unused.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;

public class VhEmptyLoading {
    public static int LAYOUT_RES = R.layout.layout_page_empty_loading;

    public VhEmptyLoading(View view) {
    }
}
