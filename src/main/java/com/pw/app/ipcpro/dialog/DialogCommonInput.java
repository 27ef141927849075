/*
 * Builds and shows a modal, non-cancelable text-input dialog with a title, an input field, and
 * left and right buttons. Callers set the texts and listeners through the chained setters or
 * public fields, then call show(). The first show() inflates the views via initViews(); later
 * calls re-show the same dialog. The input field rejects any insertion that contains listed
 * punctuation, and the right button stays disabled until the field holds text. Confirming passes
 * the text to OnConfirmInputListener, whose return value decides whether the dialog closes.
 */
package com.pw.app.ipcpro.dialog;

import app.log.LogUtil;

import textinput.SimpleTextWatcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.LisPressTextView;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.resource.ResourceUtils;
import util.keyboard.InputMethodUtils;

public class DialogCommonInput {
    public Context context;
    public View contentView;
    /**
     * Set by the first show(); later calls only re-show the existing dialog, so fields changed
     * after that are not applied to the views.
     */
    public boolean shown;
    public String title, message, inputText, leftText, rightText;
    public AlertDialog dialog;
    public OnConfirmInputListener confirmListener;
    public View.OnClickListener leftClickListener;
    public AlertDialog.Builder dialogBuilder;
    public AppCompatTextView titleView;
    public AppCompatEditText inputView;
    public LisPressTextView leftButton, rightButton;
    /**
     * Each color is applied only when greater than zero; zero leaves the layout's own color.
     */
    public int titleColor, inputTextColor, leftTextColor, rightActiveColor, rightInactiveColor;

    /**
     * Only an Activity context is stored; for any other context the constructor logs and the field
     * stays null.
     */
    public DialogCommonInput(@NonNull Context context) {
        if (!(context instanceof Activity)) {
            LogUtil.info("DialogCommonInput actContext is null or not Activity context");
            return;
        }
        this.context = context;
    }

    /**
     * Returns a filter that drops the whole inserted chunk when any of its characters is in the
     * punctuation class, which holds ASCII and full-width forms. For example, pasting "ab#c"
     * inserts nothing. Returning null keeps the input unchanged. The pattern is compiled on every
     * filter call.
     */
    public static InputFilter createSpecialCharFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String regStr = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(regStr);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
    }

    public DialogCommonInput show() {
        if (!shown) {
            shown = true;
            initViews();
            dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setView(contentView);
            dialog = dialogBuilder.create();
            // Window width, gravity and background are set after show(); if this styling throws,
            // the error is printed and the dialog stays shown.
            dialog.show();
            final Window dWin = dialog.getWindow();
            if (dWin != null) {
                try {
                    dWin.setBackgroundDrawableResource(R.drawable.shape_corner_12_solid_white);
                    dWin.setGravity(Gravity.CENTER);
                    final WindowManager.LayoutParams wlp = dWin.getAttributes();
                    // Width is 80% of the screen width in pixels, e.g. 1080 px gives 864 px.
                    wlp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
                    dWin.setAttributes(wlp);
                    dWin.getDecorView().setPadding(0, 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Reuses the dialog built on the first call, keeping its views and any typed text.
            dialog.show();
        }
        return this;
    }

    @SuppressLint("ResourceType")
    public void initViews() {
        final LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_dialog_common_input, null);
        titleView = contentView.findViewById(R.id.vTitle);
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        if (titleColor > 0)
            titleView.setTextColor(titleColor);
        inputView = contentView.findViewById(R.id.vInput);
        inputView.requestFocus();
        if (!TextUtils.isEmpty(inputText))
            inputView.setText(inputText);
        if (!TextUtils.isEmpty(message))
            inputView.setHint(message);
        if (inputTextColor > 0)
            inputView.setTextColor(inputTextColor);
        // Filters are installed after the preset text, so inputText itself does not pass through
        // the filter.
        inputView.setFilters(new InputFilter[]{createSpecialCharFilter()});
        // Toggles the confirm button on each edit. With text present it is enabled at full opacity
        // in the active color; otherwise it is disabled at half opacity. rightButton is assigned
        // further down, and the watcher only runs on edits made after initViews() finishes.
        inputView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    rightButton.setEnabled(true);
                    rightButton.setAlpha(1.0F);
                    if (rightActiveColor > 0)
                        rightButton.setTextColor(rightActiveColor);
                    else
                        rightButton.setTextColor(ResourceUtils.readColor(context, R.color.color_default_color));
                } else {
                    rightButton.setEnabled(false);
                    rightButton.setAlpha(0.5F);
                    if (rightInactiveColor > 0)
                        rightButton.setTextColor(rightInactiveColor);
                    else
                        rightButton.setTextColor(ResourceUtils.readColor(context, R.color.color_gray_666666));
                }
            }
        });
        leftButton = contentView.findViewById(R.id.vLeftButton);
        if (!TextUtils.isEmpty(leftText))
            leftButton.setText(leftText);
        if (leftTextColor > 0)
            leftButton.setTextColor(leftTextColor);
        // Hides the keyboard and dismisses before calling the caller's listener, so that listener
        // runs with the dialog already closed.
        leftButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                InputMethodUtils.hideSoftInput(context, v);
                dialog.dismiss();
                if (leftClickListener != null)
                    leftClickListener.onClick(v);
            }
        });
        rightButton = contentView.findViewById(R.id.vRightButton);
        if (!TextUtils.isEmpty(rightText))
            rightButton.setText(rightText);
        if (rightInactiveColor > 0)
            rightButton.setTextColor(rightInactiveColor);
        // Starts disabled at half opacity until the watcher sees text.
        rightButton.setEnabled(false);
        rightButton.setAlpha(0.5F);
        rightButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                InputMethodUtils.hideSoftInput(context, v);
                if (null != confirmListener) {
                    // The dialog closes only when the listener returns true, so the listener can
                    // keep it open for rejected input. With no listener set, a tap leaves the
                    // dialog open. A null Editable is passed as an empty string.
                    if (confirmListener.onConfirmInputListener(inputView.getText() != null ?
                            inputView.getText().toString() :
                            "")) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Does nothing before the first show(), since dialog is null until then.
     */
    public void dismiss() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return this.dialog.isShowing();
    }

    /**
     * Used as the input field's hint, not as a separate line of text. Like the other setters, it
     * must be called before the first show().
     */
    public DialogCommonInput setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogCommonInput setConfirmListener(OnConfirmInputListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public DialogCommonInput setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public DialogCommonInput setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Return true to dismiss the dialog after confirming, or false to keep it open.
     */
    public interface OnConfirmInputListener {
        boolean onConfirmInputListener(String input);
    }

}
