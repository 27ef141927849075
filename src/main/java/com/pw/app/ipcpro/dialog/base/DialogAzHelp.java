/*
 * Shows a rounded prompt whose single button requests a close and then runs an optional listener.
 * Text for the vZoneDes2Tip4 view can be set before or after the view exists. setZoneDes2Tip4
 * stores the text and writes it at once if the view holder is ready, and onViewCreated applies any
 * stored text when the view is built.
 */
package com.pw.app.ipcpro.dialog.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.uicompenent.DialogFragmentPromptRound;
import com.pw.app.ipcpro.viewholder.VhDialogAzHelp;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogAzHelp extends DialogFragmentPromptRound {

    public VhDialogAzHelp viewHolder;

    public boolean singleLLAndSingleText = false;
    public int singleLLBackgroundColor;
    public String hintText;

    public String zoneDes2Tip4Text;
    public View.OnClickListener singleClickListener;
    public String confirmText;

    public DialogAzHelp() {

    }

    public void setVh(VhDialogAzHelp viewHolder) {
        this.viewHolder = viewHolder;
    }

    public static DialogAzHelp newInstance() {
        DialogAzHelp dialog = new DialogAzHelp();
        return dialog;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_az_help;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces any holder given through setVh with one bound to the freshly built view.
        viewHolder = new VhDialogAzHelp(view);
        // Null or empty text keeps the layout's own wording.
        if(!TextUtils.isEmpty(zoneDes2Tip4Text)){
            viewHolder.vZoneDes2Tip4.setText(zoneDes2Tip4Text);
        }

        viewHolder.vSingle.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The close is requested before the listener runs, so a null listener makes the
                // button only close.
                postClose();
                // The listener fires only once
                if(singleClickListener != null) {
                    singleClickListener.onClick(v);
                    singleClickListener = null;
                }
            }
        });
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setSingleLLBackgroundColor(int singleLLBackgroundColor) {
        this.singleLLBackgroundColor = singleLLBackgroundColor;
    }

    public void setSetSingleLLAndSingleText(boolean setSingleLlAndSingleText) {
        this.singleLLAndSingleText = setSingleLlAndSingleText;
    }

    public void setZoneDes2Tip4(String zoneDes2Tip4) {
        this.zoneDes2Tip4Text = zoneDes2Tip4;

        // Before onViewCreated the holder is null, so the text is only stored and onViewCreated
        // shows it later. Empty text is stored but never shown.
        if(viewHolder == null || TextUtils.isEmpty(zoneDes2Tip4)) return;

        viewHolder.vZoneDes2Tip4.setText(zoneDes2Tip4);
    }
}
