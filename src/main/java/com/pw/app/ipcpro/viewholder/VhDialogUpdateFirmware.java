/*
 * Binds the widgets of a firmware-update dialog layout to public fields, so calling code can fill
 * in the text and attach click handlers without repeating lookups. LAYOUT_RES names the layout to
 * inflate. The view given to the constructor should come from that layout, because each field is
 * looked up once by id and stays null if the id is absent.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ipc360home.R;

public class VhDialogUpdateFirmware {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_update_firmware;

    public FrameLayout vContainer;

    public AppCompatTextView vContent;

    public LinearLayoutCompat vFwInfoLayout;

    public AppCompatTextView vVersionInfoTitle;

    public AppCompatTextView vFwInfo;

    public AppCompatTextView vConfirm;

    public AppCompatImageView vClose;

    /**
     * Looks up all seven widgets under the given root. Call it only after the layout has been
     * inflated into that view.
     */
    public VhDialogUpdateFirmware(View view) {
        vContainer = view.findViewById(R.id.vContainer);
        vContent = view.findViewById(R.id.vContent);
        vFwInfoLayout = view.findViewById(R.id.vFwInfoLayout);
        vVersionInfoTitle = view.findViewById(R.id.vVersionInfoTitle);
        vFwInfo = view.findViewById(R.id.vFwInfo);
        vConfirm = view.findViewById(R.id.vConfirm);
        vClose = view.findViewById(R.id.vClose);
    }

}
