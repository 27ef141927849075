/*
 * Shows an indeterminate progress dialog with an optional message. It uses one static instance
 * shared by every caller and sets rounded styling in onCreate. withMessage stores the text for
 * onViewCreated. Because the instance is reused, a message stays in place for later shows until it
 * is replaced, and a null message leaves the layout's own text.
 */
package com.pw.app.ipcpro.uicompenent;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogProgressSuperNightVisionAsync;
import com.un.componentax.dialog.DialogFragmentIndistinctProgress;

public class DialogProgressSuperNightVisionAsync extends DialogFragmentIndistinctProgress {
    /**
     * Created eagerly when the class is initialized; getInstance returns this same fragment on
     * every call.
     */
    public static final DialogProgressSuperNightVisionAsync instance = new DialogProgressSuperNightVisionAsync();

    public static DialogProgressSuperNightVisionAsync getInstance() {
        return instance;
    }

    public String message;

    public DialogProgressSuperNightVisionAsync withMessage(String message) {
        this.message = message;
        return this;
    }

    public VhDialogProgressSuperNightVisionAsync viewHolder;

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_progress_super_night_vision_async;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setDialogViewSetting(new RadiusDialogViewSetting());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogProgressSuperNightVisionAsync(view);
        if (this.message != null) {
            viewHolder.vContent.setText(this.message);
        }
    }
}
