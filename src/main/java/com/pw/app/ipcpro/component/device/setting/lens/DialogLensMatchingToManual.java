/*
 * Shows a centred popup telling the user lens matching did not succeed and offering two buttons:
 * switch to manual matching or set it up later. The message text travels in the fragment arguments
 * from newInstance to onCreate and is shown in onCreateDialog, with a default string when it is
 * empty. Each button dismisses the dialog first and then tells the optional callback which choice
 * was made.
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import app.log2.Logger3;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogLensMatchingToManual;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogLensMatchingToManual extends PopupDialogFragment {

    private static final String TAG = "DialogLensMatchingToManual";

    public static final String ARG_CONTENT_TEXT = "arg_content_text";

    /**
     * setArgs is given the layout and gravity, and the message is added to the Bundle it returns,
     * so it survives re-creation and is read back in onCreate.
     */
    public static DialogLensMatchingToManual newInstance(String content) {
        Logger3.debug("["+TAG+"]newInstance() content=["+content+"]");
        DialogLensMatchingToManual df = new DialogLensMatchingToManual();
        Bundle bundle = df.setArgs(R.layout.layout_page_dialog_lens_matching_to_manual, Gravity.CENTER);
        bundle.putString(ARG_CONTENT_TEXT, content);
        df.setArguments(bundle);
        return df;
    }

    private String mContentText;
    private VhDialogLensMatchingToManual vh;
    private ICallback mCallback;

    /**
     * Widens the window to full screen width while letting its height wrap the content.
     */
    @Override
    public void initWindow(@NonNull Window window, int gravity) {
        super.initWindow(window, gravity);
        WindowManager.LayoutParams gavLp = window.getAttributes();
        gavLp.gravity = gravity;
        gavLp.width = WindowManager.LayoutParams.MATCH_PARENT;
        gavLp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(gavLp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            mContentText = args.getString(ARG_CONTENT_TEXT);
        }
        Logger3.debug("["+TAG+"]onCreate() contentText=["+mContentText+"]");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog result = super.onCreateDialog(savedInstanceState);
        // Touching outside does not close the dialog, so the user has to pick one of the two
        // buttons.
        result.setCanceledOnTouchOutside(false);

        // Binds the view holder to mView, the view the base class uses for this dialog.
        vh = new VhDialogLensMatchingToManual(mView);

        // A null or empty message falls back to the default not-matching alert string.
        if(TextUtils.isEmpty(mContentText)) {
            vh.vContent.setText(R.string.str_not_matching_alert);
        } else {
            vh.vContent.setText(mContentText);
        }

        Logger3.info("["+TAG+"]onCreateDialog() contentText=["+mContentText+"]");

        vh.vLensMatchManual.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.debug("["+TAG+"]onThrottleClick() vLensMatchManual.");
                // Dismisses before calling back; the allowing-state-loss variant avoids an
                // IllegalStateException when the host's state has already been saved.
                dismissAllowingStateLoss();
                if(mCallback != null) mCallback.onChangeToManual(DialogLensMatchingToManual.this);
            }
        });
        vh.vSettingLater.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.debug("["+TAG+"]onThrottleClick() vSettingLater.");
                dismissAllowingStateLoss();
                if(mCallback != null) mCallback.onSettingLater(DialogLensMatchingToManual.this);
            }
        });

        return result;
    }

    /**
     * The callback is held only in a field, not in the arguments, so a dialog re-created by the
     * system has none and its buttons only dismiss it.
     */
    public void setCallback(ICallback callback) {
        mCallback = callback;
    }

    /**
     * Each method receives the dialog itself so one listener can tell several dialogs apart.
     */
    public interface ICallback {
        void onChangeToManual(DialogLensMatchingToManual df);
        void onSettingLater(DialogLensMatchingToManual df);
    }

}
