/*
 * Binds the first page of the device list guide: play and arrow images, a content text and a next
 * text view, all resolved from the root view in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogDeviceListGuidePage1 {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_device_list_guide_page1;

    public AppCompatImageView vPlay;
    public AppCompatImageView vArrow;
    public AppCompatTextView vContent;
    public AppCompatTextView vNext;

    public VhDialogDeviceListGuidePage1(View rootView) {
        vPlay = rootView.findViewById(R.id.vPlay);
        vArrow = rootView.findViewById(R.id.vArrow);
        vContent = rootView.findViewById(R.id.vContent);
        vNext = rootView.findViewById(R.id.vNext);
    }

}
