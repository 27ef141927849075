/*
 * Shows a bottom sheet with two text options and a cancel button. Callers set texts, listeners, a
 * divider color and an optional highlighted index through chained setters before showing it,
 * because onCreateDialog reads each field once while building the view. Cancel dismisses the
 * dialog. The option views receive the caller's listeners directly, so closing the sheet after a
 * pick is left to those listeners.
 */
package com.pw.app.ipcpro.dialog.base;

import app.resource.ResourceUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogBottomSelection;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogBottomSelection extends PopupDialogFragment {

    public VhDialogBottomSelection viewHolder;
    /**
     * A value of 0 means unset and keeps the layout's divider color, so a fully transparent color
     * cannot be applied through this field.
     */
    public int dividingLineColor;
    public String firstText;
    public String secondText;
    public View.OnClickListener firstClickListener = null;
    public View.OnClickListener secondClickListener = null;
    /**
     * 0 highlights the first option and 1 the second; -1 or any other value highlights neither.
     */
    public int selectedIndex = -1;

    public static DialogBottomSelection newInstance() {
        DialogBottomSelection dialogFragment = new DialogBottomSelection();
        dialogFragment.setArgs(R.layout.layout_page_dialog_bottom_selection, Gravity.BOTTOM);
        return dialogFragment;
    }

    public DialogBottomSelection setDividingLineColor(int dividingLineColor) {
        this.dividingLineColor = dividingLineColor;
        return this;
    }

    public DialogBottomSelection setFirstText(String firstText) {
        this.firstText = firstText;
        return this;
    }

    public DialogBottomSelection setSecondText(String secondText) {
        this.secondText = secondText;
        return this;
    }

    public DialogBottomSelection setFirstClickListener(View.OnClickListener firstClickListener) {
        this.firstClickListener = firstClickListener;
        return this;
    }

    public DialogBottomSelection setSecondClickListener(View.OnClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
        return this;
    }

    public DialogBottomSelection setSelectedIndex(int index){
        this.selectedIndex = index;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        if(getContext() == null) dismiss();

        viewHolder = new VhDialogBottomSelection(mView);

        viewHolder.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Dismisses the captured Dialog object directly rather than going through the
                // fragment.
                dialog.dismiss();
            }
        });

        if(selectedIndex == 0) {
            // The theme's color_default_main attribute is resolved only at creation, so changing
            // selectedIndex after showing has no effect.
            viewHolder.vFirstSelection.setTextColor(ResourceUtils.resolveAttrValue(getContext(), R.attr.color_default_main));
        }else if(selectedIndex == 1) {
            viewHolder.vSecondSelection.setTextColor(ResourceUtils.resolveAttrValue(getContext(), R.attr.color_default_main));
        }

        if(dividingLineColor != 0) viewHolder.vDividingLine.setBackgroundColor(dividingLineColor);

        // Null keeps the layout's text, but an empty string is applied and blanks the option.
        if(firstText != null) viewHolder.vFirstSelection.setText(firstText);
        if(secondText != null) viewHolder.vSecondSelection.setText(secondText);

        // A null listener leaves the option without any click handler set by this class.
        if(firstClickListener != null)  viewHolder.vFirstSelection.setOnClickListener(firstClickListener);
        if(secondClickListener != null) viewHolder.vSecondSelection.setOnClickListener(secondClickListener);


        return dialog;
    }
}
