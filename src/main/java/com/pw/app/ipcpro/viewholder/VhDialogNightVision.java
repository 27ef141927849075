/*
 * Looks up a cancel text, a FrameLayout container and a DevNightVisionFunView from a root view,
 * and keeps them in public fields for the code that drives this dialog.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.presenter.device.setting.dev.helper.DevNightVisionFunView;

public class VhDialogNightVision {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_night_vision;
    public AppCompatTextView vCancel;
    public FrameLayout vContainer;
    public DevNightVisionFunView vNightVisionFunView;

    /**
     * Each field's declared type decides the cast, so a view of another class under an ID throws
     * here.
     */
    public VhDialogNightVision(View view) {
        vCancel = view.findViewById(R.id.vCancel);
        vContainer = view.findViewById(R.id.vContainer);
        vNightVisionFunView = view.findViewById(R.id.vNightVisionFunView);
    }
}
