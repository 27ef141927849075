/*
 * Looks up five child views of an inflated page by resource id and keeps them in public fields, so
 * callers can reach them without searching again. LAYOUT_RES names the layout that is expected to
 * supply these ids.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogDeviceListGuidePage2NonTrans {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_device_list_guide_page2_non_trans;

    public RelativeLayout vAll;
    public AppCompatImageView vBg;
    public AppCompatImageView vArrow;
    public AppCompatTextView vContent;
    public AppCompatTextView vOk;

    /**
     * Each findViewById searches pageContentView and its descendants and returns null for an id it
     * does not find, so that field stays null.
     */
    public VhDialogDeviceListGuidePage2NonTrans(View pageContentView) {
        vAll = pageContentView.findViewById(R.id.vAll);
        vBg = pageContentView.findViewById(R.id.vBg);
        vArrow = pageContentView.findViewById(R.id.vArrow);
        vContent = pageContentView.findViewById(R.id.vContent);
        vOk = pageContentView.findViewById(R.id.vOk);
    }

}
