/*
 * Holds only the FrameLayout used as a fragment container, looked up from a given view, plus its
 * layout id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhAccountLoginMaster {
    public static int LAYOUT_RES = R.layout.layout_page_account_login_master;





    public FrameLayout vFragmentContainer;

    public VhAccountLoginMaster(View view) {
        vFragmentContainer = (FrameLayout) view.findViewById(R.id.vFragmentContainer);
    }
}
