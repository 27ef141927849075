/*
 * Keeps the title text, the max-height list and vCancel of an inflated page in public fields, each
 * found once by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogDeviceSelect {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_device_select;

    public AppCompatTextView vTitle;
    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    /**
     * A field is left null when its id is absent from pageContentView's hierarchy.
     */
    public VhDialogDeviceSelect(View pageContentView) {
        vTitle = pageContentView.findViewById(R.id.vTitle);
        vList = pageContentView.findViewById(R.id.vList);
        vCancel = pageContentView.findViewById(R.id.vCancel);
    }

}
