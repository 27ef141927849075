/*
 * Binds first and second selection texts, a divider and a cancel text from the root it is given,
 * the same field set as VhDialogBottomSelection under its own LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogCloudVideoFilter {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_cloud_list_filter;

    public AppCompatTextView vFirstSelection;
    public View vDividingLine;
    public AppCompatTextView vSecondSelection;
    public AppCompatTextView vCancel;

    /**
     * A field stays null for any of these ids not present under rootView.
     */
    public VhDialogCloudVideoFilter(View rootView) {
        vFirstSelection = rootView.findViewById(R.id.vFirstSelection);
        vDividingLine = rootView.findViewById(R.id.vDividingLine);
        vSecondSelection = rootView.findViewById(R.id.vSecondSelection);
        vCancel = rootView.findViewById(R.id.vCancel);
    }

}
