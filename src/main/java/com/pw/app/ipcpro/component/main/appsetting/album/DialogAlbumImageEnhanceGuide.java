/*
 * Shows a full-screen guide that prompts the user to tap to enhance image quality, and reports
 * that tap to an optional callback. A caller builds it with newInstance, may chain setCallback,
 * then shows it. initView binds the view holder and sets the guide text. initViewEvent puts a
 * throttled click listener on the enhance view. On a tap the dialog dismisses itself and then
 * passes itself to the callback.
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
import com.pw.app.ipcpro.viewholder.VhDialogAlbumImageEnhanceGuide;
import com.un.componentax.dialog.CustomDialogFragment;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogAlbumImageEnhanceGuide extends CustomDialogFragment {

    private static final String TAG = "DialogAlbumImageEnhanceGuide";
    private VhDialogAlbumImageEnhanceGuide vh;
    private int mCount = 0;
    /**
     * Stays null unless setCallback is called; with no callback, a tap only closes the dialog.
     */
    private Callback mCallback = null;

    @Override
    public void onAfterUIInited() {
        super.onAfterUIInited();
    }

    public DialogAlbumImageEnhanceGuide() {
        super(R.layout.layout_page_dialog_album_image_enhance_guide);
    }

    public static DialogAlbumImageEnhanceGuide newInstance() {
        Logger3.log("[" + TAG + "]newInstance().");
        Bundle bundle = new Bundle();
        DialogAlbumImageEnhanceGuide dialogAlbumImageEnhanceGuide = new DialogAlbumImageEnhanceGuide();
        dialogAlbumImageEnhanceGuide.setArguments(bundle);
        return dialogAlbumImageEnhanceGuide;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState, @Nullable Bundle arguments) {
        super.initData(savedInstanceState, arguments);
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        vh = new VhDialogAlbumImageEnhanceGuide(view);
        vh.vGuideText.setText(R.string.str_click_to_enhance_image_quality);
    }

    @Override
    public void initViewEvent(View view) {
        super.initViewEvent(view);
        // This uses vh, which initView creates, so initView must run before initViewEvent. The
        // throttled listener filters rapid repeat taps, so a double tap does not fire the callback
        // twice in quick succession.
        vh.vEnhance.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("[" + TAG + "]onThrottleClick() vEnhance.");
                // The dialog is dismissed before the callback fires, so the callback gets a dialog
                // that is already closing. The state-loss variant avoids the IllegalStateException
                // that a plain dismiss throws after the host's state is saved.
                DialogAlbumImageEnhanceGuide.this.dismissAllowingStateLoss();
                if (mCallback != null) {
                    mCallback.onEnhanceClick(DialogAlbumImageEnhanceGuide.this);
                }
            }
        });
    }

    /**
     * Returns this for chaining, as in newInstance().setCallback(cb). A later call replaces the
     * earlier callback, and passing null turns notification off.
     */
    public DialogAlbumImageEnhanceGuide setCallback(Callback callback) {
        this.mCallback = callback;
        return this;
    }

    @Override
    public void setupWindow(@NonNull Window window) {
        super.setupWindow(window);
        // Same full-screen sizing as the progress dialog: the width and height overrides apply
        // after the base window setup.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    /**
     * Lets the caller start enhancement; the argument is the dialog instance that was tapped.
     */
    public interface Callback {
        void onEnhanceClick(DialogAlbumImageEnhanceGuide dialog);
    }
}
