/*
 * Caches only the RecycleViewMaxHeight list of the account history popup, the same layout id
 * VhPopupAccountHistory uses.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import com.pw.rv.RecycleViewMaxHeight;
import com.pw.sdk.android.ext.R;

public class VhPopupwindowAccountHistory {
    public static int LAYOUT_RES = R.layout.layout_page_popupwindow_account_history;

    public RecycleViewMaxHeight vList;

    public VhPopupwindowAccountHistory(View itemView) {
        vList = itemView.findViewById(R.id.vList);
    }
}
