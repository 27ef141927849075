/*
 * Shows a full-screen dialog with a fixed message: enhancement has started and the result will be
 * saved to the album. The constructor hands the layout resource to CustomDialogFragment. initView
 * binds the view holder and sets the text. setupWindow stretches the window to fill the screen.
 * This class adds no click handlers or callbacks, so closing the dialog is up to whoever shows it.
 */
package com.pw.app.ipcpro.component.main.appsetting.album;

import app.log2.Logger3;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogAbilityImageEnhanceProgress;
import com.un.componentax.dialog.CustomDialogFragment;

public class DialogAbilityImageEnhanceProgress extends CustomDialogFragment {

    private static final String TAG = "DialogAbilityImageEnhanceProgress";
    private VhDialogAbilityImageEnhanceProgress vh;

    public DialogAbilityImageEnhanceProgress() {
        super(VhDialogAbilityImageEnhanceProgress.LAYOUT_RES);
    }

    /**
     * An empty Bundle is attached, so the fragment has arguments set even though none are read
     * here.
     */
    public static DialogAbilityImageEnhanceProgress newInstance() {
        Logger3.log("[" + TAG + "]newInstance().");
        Bundle bundle = new Bundle();
        DialogAbilityImageEnhanceProgress imageEnhanceProgress = new DialogAbilityImageEnhanceProgress();
        imageEnhanceProgress.setArguments(bundle);
        return imageEnhanceProgress;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState, @Nullable Bundle arguments) {
        super.initData(savedInstanceState, arguments);
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // vh stays null until initView runs, so any code that reaches the view holder earlier
        // would fail.
        vh = new VhDialogAbilityImageEnhanceProgress(view);
        vh.vText.setText(R.string.str_start_enhancement_and_it_will_be_automatically_saved_to_the_album_upon_completion);
    }

    @Override
    public void initViewEvent(View view) {
        super.initViewEvent(view);
    }

    @Override
    public void setupWindow(@NonNull Window window) {
        super.setupWindow(window);
        // The base setupWindow runs first, so the MATCH_PARENT width and height written back here
        // win over any size it set.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }
}
