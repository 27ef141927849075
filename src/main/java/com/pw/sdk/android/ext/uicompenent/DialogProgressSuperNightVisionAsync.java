/*
 * Shows one shared modal progress dialog with an optional content message on the round dialog
 * style. setContentText only stores the text, and onViewCreated binds the view holder and applies
 * it. The stored text is never cleared, so on the shared instance it carries over to later shows
 * until it is replaced.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;
import com.pw.app.ipcpro.viewholder.VhDialogProgressSuperNightVisionAsync;
import com.un.componentax.dialog.DialogFragmentIndistinctProgress;

/**
 *   等待时弹窗
 */

public class DialogProgressSuperNightVisionAsync extends DialogFragmentIndistinctProgress {

    /**
     * Created once and returned by every getInstance call.
     */
    private static final DialogProgressSuperNightVisionAsync instance = new DialogProgressSuperNightVisionAsync();

    public static DialogProgressSuperNightVisionAsync getInstance() {
        return instance;
    }

    VhDialogProgressSuperNightVisionAsync vh;
    private String contentText;

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_progress_super_night_vision_async;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSettingRound());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh=new VhDialogProgressSuperNightVisionAsync(view);
        // A null text leaves the layout's own content text, while an empty string clears it.
        if(contentText!=null){
            vh.vContent.setText(contentText);
        }

    }
    public DialogProgressSuperNightVisionAsync setContentText(String text){
        contentText=text;
        return this;
    }

}
