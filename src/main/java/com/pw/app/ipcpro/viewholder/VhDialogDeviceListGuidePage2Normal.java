/*
 * Binds the same five ids as VhDialogDeviceListGuidePage2NonTrans, but types vBg as StrokeView.
 * The layout named by LAYOUT_RES must therefore put a StrokeView under that id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.main.devicelist.StrokeView;

public class VhDialogDeviceListGuidePage2Normal {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_device_list_guide_page2_normal;

    public RelativeLayout vAll;
    /**
     * The generic findViewById casts its result to StrokeView at this assignment, so any other
     * view type under vBg throws ClassCastException when the constructor runs.
     */
    public StrokeView vBg;
    public AppCompatImageView vArrow;
    public AppCompatTextView vContent;
    public AppCompatTextView vOk;

    public VhDialogDeviceListGuidePage2Normal(View pageContentView) {
        vAll = pageContentView.findViewById(R.id.vAll);
        vBg = pageContentView.findViewById(R.id.vBg);
        vArrow = pageContentView.findViewById(R.id.vArrow);
        vContent = pageContentView.findViewById(R.id.vContent);
        vOk = pageContentView.findViewById(R.id.vOk);
    }

}
