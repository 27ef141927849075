/*
 * A rounded dialog that shows the message field as its text. It can be dismissed by tapping
 * outside or pressing back.
 */
package com.pw.app.ipcpro.uicompenent;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogCustomToast;

public class DialogCustomToast extends DialogFragmentPromptRound
{

    public String message;
    public VhDialogCustomToast toastView;

    /**
     * Needs getDialog() to return the built dialog, so onViewCreated calls it rather than the code
     * that creates the fragment.
     */
    public DialogCustomToast makeCancelable()
    {
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        return this;
    }

    @Override
    public int getResId()
    {
        return R.layout.layout_page_dialog_custom_toast;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        makeCancelable();

        toastView = new VhDialogCustomToast(view);
        // message must be set before the view is created; it is only read here.
        toastView.vContent.setText(message);
    }
}
