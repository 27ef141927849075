/*
 * Shows an end-anchored popup for choosing between full-screen and original display modes. The
 * caller sets colorMode and the two row listeners before showing it. onCreateDialog highlights the
 * current mode, then wires each row to run its listener and dismiss.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogScreenTypeSelect;

/**
 * 显示原画和全屏的选择
 */
public class DialogScreenTypeSelect extends PopupDialogFragment {
    public VhDialogScreenTypeSelect viewHolder;

    public static DialogScreenTypeSelect newInstance() {
        DialogScreenTypeSelect dialog = new DialogScreenTypeSelect();
        dialog.setArgs(R.layout.layout_page_dialog_screen_type_select, Gravity.END);
        return dialog;
    }

    /**
     * Both listeners are optional. A null listener means its row only dismisses the dialog.
     */
    public View.OnClickListener oriListener;
    public View.OnClickListener fullListener;

    // 屏幕的显示模式：0 全屏，1 原画
    public int colorMode;

    /**
     * Read only in onCreateDialog. Values other than 0 or 1 call neither highlight method, so both
     * rows keep the icons and colours from the layout.
     */
    public DialogScreenTypeSelect setColorMode(int colorMode) {
        this.colorMode = colorMode;
        return this;
    }

    public DialogScreenTypeSelect setFullListener(View.OnClickListener listener) {
        this.fullListener = listener;
        return this;
    }

    public DialogScreenTypeSelect setOriListener(View.OnClickListener listener) {
        this.oriListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window gravity is reapplied on the created dialog to match the gravity given to setArgs.
        dialog.getWindow().setGravity(Gravity.END);

        viewHolder = new VhDialogScreenTypeSelect(mView);
        // The highlight methods need viewHolder, so they can only run after the line above creates
        // it.
        if (colorMode == 0) {
            setFullColorSelected();
        } else if (colorMode == 1) {
            setOriColorSelected();
        }
        viewHolder.llOri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs while the dialog is still showing; dismiss follows it whether
                // or not a listener is set.
                if (oriListener != null) {
                    oriListener.onClick(v);
                }
                dismiss();
            }
        });
        viewHolder.llFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the original row: the callback first, then dismiss.
                if (fullListener != null) {
                    fullListener.onClick(v);
                }
                dismiss();
            }
        });

        return dialog;
    }

    /**
     * The selected row gets the "select" icon and #FFFDC026 text, and the other row is reset to
     * its plain icon and #FFFFFFFF text. Because of this, calling either method switches the
     * highlight in both directions.
     */
    public void setFullColorSelected() {
        viewHolder.vFullIcon.setImageResource(R.drawable.vector_screen_full_select);
        viewHolder.vFullText.setTextColor(Color.parseColor("#FFFDC026"));
        viewHolder.vOrigionIcon.setImageResource(R.drawable.vector_screen_original);
        viewHolder.vOrigionText.setTextColor(Color.parseColor("#FFFFFFFF"));
    }

    /**
     * Mirror of setFullColorSelected with the two rows swapped. It also needs viewHolder to be
     * non-null.
     */
    public void setOriColorSelected() {
        viewHolder.vOrigionIcon.setImageResource(R.drawable.vector_screen_original_select);
        viewHolder.vOrigionText.setTextColor(Color.parseColor("#FFFDC026"));
        viewHolder.vFullIcon.setImageResource(R.drawable.vector_screen_full);
        viewHolder.vFullText.setTextColor(Color.parseColor("#FFFFFFFF"));
    }
}
