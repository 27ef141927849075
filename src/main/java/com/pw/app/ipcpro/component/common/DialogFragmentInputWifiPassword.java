/*
 * Dialog that asks for a Wi-Fi password and hands the typed text to a callback. Callers chain
 * setTitle, setHint, setContent and setOnClickListener on the instance before showing it, and
 * these setters only store fields. onViewCreated builds the view holder and wires the buttons.
 * onAfterUIInited then copies the stored strings into the views, so it relies on vh already being
 * set. Confirm reports the text and then closes, while cancel just closes.
 */
package com.pw.app.ipcpro.component.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import lib.ipc.app.common.callback.OnResultString;
import lib.ipc.app.common.ui.dialog.DefaultDialogViewSetting;
import lib.ui.base.dialog.BaseDialogFragment;
import com.un.utila.event.ThrottleClickEventAbstract;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogInputWifiPassword;

public class DialogFragmentInputWifiPassword extends BaseDialogFragment {
    /**
     * Holds the views from onViewCreated until onDismiss sets it back to null.
     */
    private VhDialogInputWifiPassword vh;
    private String title;
    private String content;
    private String hint;
    private OnResultString onResult;

    public DialogFragmentInputWifiPassword() {
    }

    public static DialogFragmentInputWifiPassword getInstance() {
        return new DialogFragmentInputWifiPassword();
    }

    @Override
    protected void onAfterUIInited() {
        vh.vDialogTitle.setText(title);
        vh.vWifiPassword.setHint(hint);
        // Content fills the field after the hint is set, so a null or empty content leaves the
        // hint visible.
        vh.vWifiPassword.setText(content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DefaultDialogViewSetting());
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_input_wifi_password;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        vh = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogInputWifiPassword(view);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                close();
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The callback is optional; without one the typed text is dropped and the dialog
                // still closes.
                if (onResult != null) {
                    onResult.onResult(vh.vWifiPassword.getText().toString());
                }
                close();
            }
        });
    }

    public DialogFragmentInputWifiPassword setContent(String content) {
        this.content = content;
        return this;
    }

    public DialogFragmentInputWifiPassword setHint(String hint) {
        this.hint = hint;
        return this;
    }

    /**
     * Despite its name this sets the result callback, which receives the password when confirm is
     * tapped.
     */
    public DialogFragmentInputWifiPassword setOnClickListener(OnResultString onResult) {
        this.onResult = onResult;
        return this;
    }

    public DialogFragmentInputWifiPassword setTitle(String title) {
        this.title = title;
        return this;
    }
}
