/*
 * Keeps references to the preinstalled dialog's two LinearLayouts, its image and its cancel and
 * confirm texts, so callers can set content and handlers without repeated lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogPreinstalled {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_preinstalled;

    public LinearLayout vLayout;
    public LinearLayout ll_id;
    public ImageView vImageView;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * Sets no listeners and no content, so the dialog shows whatever the layout defines until the
     * caller changes these fields.
     */
    public VhDialogPreinstalled(View view) {
        vLayout = view.findViewById(R.id.vLayout);
        ll_id = view.findViewById(R.id.ll_id);
        vImageView = view.findViewById(R.id.vImageView);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
