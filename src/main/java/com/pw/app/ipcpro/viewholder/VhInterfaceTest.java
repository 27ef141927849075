/*
 * Binds the interface-test page's views, so page code can attach handlers and show results: two
 * containers, a return-data text view and three buttons.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ipc360home.R;

public class VhInterfaceTest {
    public static int LAYOUT_RES = R.layout.layout_page_interface_test;
    public LinearLayout vAll;
    public LinearLayout vBack;
    public TextView tvReturnData;
    public Button btnSet;
    public Button btnSet2;
    public Button btnGet;

    /**
     * Each lookup runs once here. The parent itself is not kept; only the children found in it are
     * stored.
     */
    public VhInterfaceTest(View parent) {
        this.vAll = (LinearLayout) parent.findViewById(R.id.vAll);
        this.vBack = (LinearLayout) parent.findViewById(R.id.vBack);
        this.tvReturnData = (TextView) parent.findViewById(R.id.tvReturnData);
        this.btnSet = (Button) parent.findViewById(R.id.btnSet);
        this.btnSet2 = (Button) parent.findViewById(R.id.btnSet2);
        this.btnGet = (Button) parent.findViewById(R.id.btnGet);
    }
}
