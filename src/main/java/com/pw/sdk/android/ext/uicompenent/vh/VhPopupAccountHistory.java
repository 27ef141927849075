/*
 * Caches the list and cancel text of the account history popup; it shares its layout id with
 * VhPopupwindowAccountHistory but also looks up vCancel.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.rv.RecycleViewMaxHeight;
import com.pw.sdk.android.ext.R;

public class VhPopupAccountHistory {
    public static int LAYOUT_RES = R.layout.layout_page_popupwindow_account_history;

    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    public VhPopupAccountHistory(View itemView) {
        vList = itemView.findViewById(R.id.vList);
        vCancel = itemView.findViewById(R.id.vCancel);
    }
}
