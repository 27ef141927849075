/*
 * Shows a fixed-width, rounded dialog where the user enters a Wi-Fi name and password, with a hint
 * chosen by the device's frequency mode, a show/hide password toggle, and a confirm button styled
 * and enabled by password length. Chained setters only store fields. onCreate installs the
 * rounded-corner view setting, onViewCreated builds the view holder and wires the listeners, and
 * onAfterUIInited pushes the stored fields into the views, so it relies on vh already existing.
 * Confirm hands [name, password] to the string-array listener and then closes the dialog, while
 * cancel only closes it.
 */
package com.pw.app.ipcpro.component.common;

import app.log.LogUtil;

import app.log2.Logger3;

import viewutil.ViewOutlines;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.ResourceUtils;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnStringArrayResult;
import com.pw.app.ipcpro.uicompenent.RadiusDialogViewSetting;
import com.pw.app.ipcpro.uicompenent.DialogFragmentPromptRound;
import com.pw.app.ipcpro.viewholder.VhDialogInputWifiNameAndPassword;
import com.un.componentax.dialog.ItfDialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

import util.keyboard.InputMethodUtils;

import textinput.EditTextInput;

import textinput.SimpleTextWatcher;

import app.log.LogMasker;

/**
 * DialogFragment: 输入WiFi名称和密码
 * **/

public class DialogFragmentInputWifiNameAndPassword extends DialogFragmentPromptRound {
    private static final String TAG = "DialogInputWifiAnd";
    private String nameHint;
    private String passwordHint;
    private String password;
    private String ssid;//wifi的ssid
    /**
     * Frequency mode chosen by the caller: 2 and 1 each pick their own hint text, and any other
     * value, including the default 0, falls back to the generic hint.
     */
    private int mDualFrequencyDevice;
    /**
     * Takes effect only together with a non-empty ssid, as checked in onAfterUIInited.
     */
    private boolean mNameEditDisabled;

    private String title;

    private OnStringArrayResult onResult;

    private VhDialogInputWifiNameAndPassword vh;// ViewHolder

    public static DialogFragmentInputWifiNameAndPassword getInstance(){
        return new DialogFragmentInputWifiNameAndPassword();
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_input_wifi_name_and_password;
    }

    @Override
    public void initDialogWindowSetting(Context context, DisplayMetrics dm, int gravity) {
        // Width is fixed to the idp_280 dimension in pixels, not derived from the screen width,
        // while the height wraps its content.
        int width = context.getResources().getDimensionPixelSize(R.dimen.idp_280);

        LogUtil.info("DialogFragmentInputWifiNameAndPassword: initDialogWindowSetting() w=" + width);

        setDialogWindowSetting(new ItfDialogWindowSetting() {
            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getWidth() {
                return width;
            }

            public int getHeightMax() {
                // Caps the height at 80% of the screen height, truncated toward zero; for example,
                // a height of 2000 px gives 1600 px.
                return (int) (dm.heightPixels * 0.8);
            }

            @Override
            public int getGravity() {
                return gravity;
            }

            public int getWidthMax() {
                return dm.widthPixels;
            }
        });
    }

    @Override
    public void onAfterUIInited() {
        vh.vDialogTitle.setText(title);
        vh.vWifiName.setHint(nameHint);
        vh.vWifiPassword.setHint(passwordHint);
        // The name field is locked only when locking was requested and there is an SSID to show,
        // so a null or empty ssid keeps it editable. Both branches set the enabled and clickable
        // state explicitly, so the result does not depend on the layout's defaults.
        if (mNameEditDisabled && !TextUtils.isEmpty(ssid)) {
            vh.vWifiName.setEnabled(false);
            vh.vWifiName.setClickable(false);
        } else {
            vh.vWifiName.setEnabled(true);
            vh.vWifiName.setClickable(true);
        }
        vh.vWifiName.setText(ssid);
        vh.vWifiPassword.setText(password);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new RadiusDialogViewSetting() {
            @Override
            public void onViewCreated(View v) {
                Resources res = v.getResources();
                // The corner radius comes from the idp_12 dimension, converted to pixels with the
                // view's own resources.
                ViewOutlines.setRoundedCorners(v,res.getDimensionPixelSize(R.dimen.idp_12));
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogInputWifiNameAndPassword(view);
        // mDualFrequencyDevice must be set before the view is created, because changing it later
        // does not update the hint. Only mode 2 also swaps the illustration image; the other modes
        // keep the layout's image.
        if (mDualFrequencyDevice == 2) {
            vh.vDialogHint.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_wifi_double_channel_tip));
            vh.ivImage.setImageResource(R.drawable.ic_bind_wifi_type_tip_2);
        } else if (mDualFrequencyDevice == 1) {
            vh.vDialogHint.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_wifi_signal_channel_tip));
        } else {
            vh.vDialogHint.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_most_only_support));
        }
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                InputMethodUtils.hideSoftInput(v.getContext(), v);
                postClose();// 关闭对话框
            }
        });
        // vUnseen and vSeen work as a pair: each tap sets the password visibility, moves the
        // cursor to the end, and swaps which button is shown, so exactly one of the two stays
        // visible after any tap.
        vh.vUnseen.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                EditTextInput.setPasswordVisible(vh.vWifiPassword,true);
                EditTextInput.moveCursorToEnd(vh.vWifiPassword);
                vh.vUnseen.setVisibility(View.GONE);
                vh.vSeen.setVisibility(View.VISIBLE);
            }
        });
        vh.vSeen.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                EditTextInput.setPasswordVisible(vh.vWifiPassword,false);
                EditTextInput.moveCursorToEnd(vh.vWifiPassword);
                vh.vUnseen.setVisibility(View.VISIBLE);
                vh.vSeen.setVisibility(View.GONE);
            }
        });

        vh.vWifiPassword.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The button turns gray and unclickable for lengths 1 to 7 and for 64 or more.
                // Length 0 and lengths 8 to 63 give the main style. For example, 5 chars is gray,
                // 0 is enabled, and 12 is enabled.
                if ((s.length() < 8 && s.length() != 0) || s.length() > 63) {
                    // A password that is too short or too long only greys out the button and makes
                    // it unclickable; the confirm listener below does not check the length again.
                    vh.vConfirm.setBackgroundResource(R.drawable.shape_button_bg_gray);
                    vh.vConfirm.setClickable(false);
                } else {
                    vh.vConfirm.setBackgroundResource(R.drawable.shape_button_bg_main);
                    vh.vConfirm.setClickable(true);
                }
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                String name = vh.vWifiName.getText().toString();
                String password = vh.vWifiPassword.getText().toString();

                // Only the password passes through LogMasker.maskString before logging; the name
                // is logged as entered.
                Logger3.debug(TAG + ":onResult() values=[" + name + "],[" + LogMasker.maskString(password) +"].");
                InputMethodUtils.hideSoftInput(v.getContext(), v);

                // Without a listener, the input is discarded but the dialog still closes.
                if (onResult != null) {
                    onResult.onResult(new String[]{name, password});
                }
                postClose();// 关闭对话框
            }
        });
    }

    public DialogFragmentInputWifiNameAndPassword setDualFrequencyDevice(int dualFrequencyDevice)     {
        mDualFrequencyDevice=dualFrequencyDevice;
        return this;
    }

    public DialogFragmentInputWifiNameAndPassword setNameEditDisabled(boolean disabled) {
        mNameEditDisabled=disabled;
        return this;
    }

    public DialogFragmentInputWifiNameAndPassword setNameHint(String nameHint) {
        this.nameHint = nameHint;
        return this;
    }

    public DialogFragmentInputWifiNameAndPassword setPassword(String password) {
        this.password = password;
        return this;
    }

    public DialogFragmentInputWifiNameAndPassword setPasswordHint(String passwordHint) {
        this.passwordHint = passwordHint;
        return this;
    }

    public DialogFragmentInputWifiNameAndPassword setResultListener(OnStringArrayResult onResult) {
        this.onResult = onResult;
        return this;
    }

    public DialogFragmentInputWifiNameAndPassword setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    /**
     * 设置对话框默认标题
     * **/
    public DialogFragmentInputWifiNameAndPassword setTitle(String title) {
        this.title = title;
        return this;
    }
}
