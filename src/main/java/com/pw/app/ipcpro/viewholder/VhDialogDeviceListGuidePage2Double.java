/*
 * Binds the double page of the device list guide: a RelativeLayout vAll, a StrokeView background,
 * an arrow image, content text and an OK text view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.main.devicelist.StrokeView;

public class VhDialogDeviceListGuidePage2Double {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_device_list_guide_page2_double;

    public RelativeLayout vAll;
    /**
     * StrokeView comes from the device list component package, and the generic lookup casts to it,
     * so the layout must use that class for this id.
     */
    public StrokeView vBg;
    public AppCompatImageView vArrow;
    public AppCompatTextView vContent;
    public AppCompatTextView vOk;

    public VhDialogDeviceListGuidePage2Double(View rootView) {
        vAll = rootView.findViewById(R.id.vAll);
        vBg = rootView.findViewById(R.id.vBg);
        vArrow = rootView.findViewById(R.id.vArrow);
        vContent = rootView.findViewById(R.id.vContent);
        vOk = rootView.findViewById(R.id.vOk);
    }

}
