/*
 * Holds the disconnect panel and its try-again text for the invalid-network page, both looked up
 * once from the root given to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhNetworkInvalid {
    public static int LAYOUT_RES = R.layout.layout_page_network_invalid;

    public LinearLayout llDisconnect;
    public AppCompatTextView vTryAgain;

    public VhNetworkInvalid(View v) {
        llDisconnect = v.findViewById(R.id.llDisconnect);
        vTryAgain = v.findViewById(R.id.vTryAgain);
    }
}
