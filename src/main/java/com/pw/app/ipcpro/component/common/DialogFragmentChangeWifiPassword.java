/*
 * Shows a dialog with editable Wi-Fi name and password fields, prefilled from values stored by the
 * chained setters, and returns the edited pair through a string-array listener. The setters only
 * store fields. onAfterUIInited copies those fields into the views of the view holder that
 * onViewCreated builds, so it depends on onViewCreated having run first. Cancel and confirm both
 * hide the soft keyboard and close the dialog, but only confirm reports the entered text.
 */
package com.pw.app.ipcpro.component.common;

import util.keyboard.InputMethodUtils;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnStringArrayResult;
import com.pw.app.ipcpro.uicompenent.DialogFragmentPromptRound;
import com.pw.app.ipcpro.viewholder.VhDialogChangeWifiPassword;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * DialogFragment: 更改WiFi密码
 * **/

public class DialogFragmentChangeWifiPassword extends DialogFragmentPromptRound {

    private String nameHint;
    private String passwordHint;
    private String password;
    private String ssid;

    private String title;

    private OnStringArrayResult onResult;

    private VhDialogChangeWifiPassword vh;// ViewHolder

    public static DialogFragmentChangeWifiPassword getInstance(){
        return new DialogFragmentChangeWifiPassword();
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_change_wifi_password;
    }

    @Override
    public void onAfterUIInited() {
        // Any setter called after this point changes only the field, not the visible title, hints
        // or text.
        vh.vDialogTitle.setText(title);
        vh.vWifiName.setHint(nameHint);
        vh.vWifiPassword.setHint(passwordHint);
        vh.vWifiName.setText(ssid);
        vh.vWifiPassword.setText(password);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view holder must exist here before either listener or onAfterUIInited touches vh.
        vh = new VhDialogChangeWifiPassword(view);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                InputMethodUtils.hideSoftInput(v.getContext(), v);
                postClose();// 关闭对话框
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The result is always [name, password] in that order, read fresh from the fields,
                // so the user's edits replace the values passed to setSsid and setPassword.
                String name = vh.vWifiName.getText().toString();
                String password = vh.vWifiPassword.getText().toString();

                InputMethodUtils.hideSoftInput(v.getContext(), v);

                // With no listener set, the dialog still closes and the typed input is dropped.
                if (onResult != null) {
                    onResult.onResult(new String[]{name, password});
                }
                postClose();// 关闭对话框
            }
        });
    }

    public DialogFragmentChangeWifiPassword setNameHint(String nameHint) {
        this.nameHint = nameHint;
        return this;
    }

    public DialogFragmentChangeWifiPassword setPassword(String password) {
        this.password = password;
        return this;
    }

    public DialogFragmentChangeWifiPassword setPasswordHint(String passwordHint) {
        this.passwordHint = passwordHint;
        return this;
    }

    public DialogFragmentChangeWifiPassword setResultListener(OnStringArrayResult onResult) {
        this.onResult = onResult;
        return this;
    }

    public DialogFragmentChangeWifiPassword setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    /**
     * 设置对话框默认标题
     * **/
    public DialogFragmentChangeWifiPassword setTitle(String title) {
        this.title = title;
        return this;
    }
}
