/*
 * Builds and shows a dialog with one text field and two buttons, configured through chained
 * setters that only store fields. The first buildShowDialog call inflates the layout, applies
 * those fields, and installs a filter that rejects inserts containing banned characters. It also
 * ties the confirm button's enabled state and color to whether the field has text. Confirm passes
 * the current text to an OnConfirmInputListener, and the dialog closes only when that listener
 * returns true. The left button always closes it, and later buildShowDialog calls reshow the same
 * dialog.
 */
package com.pw.sdk.android.ext.dialog;

import app.log2.Logger;

import textinput.SimpleTextWatcher;

import app.resource.ResourceStrings;

import Haptics.Feedback;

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

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;
import com.calviza.shared_ui.widget.LisPressTextView;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialogCommonInput {
    static final String TAG = "DialogCommonInput";

    /**
     * Keeps the context only when it is an Activity. Otherwise it logs an error and leaves
     * actContext null.
     */
    public DialogCommonInput(@NonNull Context act) {
        if (act == null || !(act instanceof Activity)) {
            Logger.e("DialogCommonInput actContext is null or not Activity context");
            return;
        }

        this.actContext = act;
    }

    Context actContext;
    View rootView;
    AlertDialog.Builder builder;
    AlertDialog alertDialog;
    boolean isSetContentView;
    String titleText;
    int titleTextColor;
    AppCompatTextView vTitle;
    String leftButtonText;
    int leftButtonTextColor;
    LisPressTextView vLeftButton;
    View.OnClickListener vLeftButtonClickListener;
    String rightButtonText;
    /**
     * Confirm text color while the field is empty. rightButtonTextInputColor is used once the
     * field has text, and a zero in either selects a fallback resource color.
     */
    int rightButtonTextNormalColor;
    int rightButtonTextInputColor;
    LisPressTextView vRightButton;
    /**
     * Receives the field's text on confirm and decides, through its boolean result, whether the
     * dialog closes.
     */
    OnConfirmInputListener vRightButtonClickListener;
    String inputHintText;
    int inputHintTextColor;
    /**
     * Prefilled field text. It is set before the filter and the watcher are attached.
     */
    String inputText;
    int inputTextColor;
    AppCompatEditText vInput;

    /**
     * The dialog is never cancelable, so only the buttons close it. The window is 80% of the
     * screen width in every orientation, e.g. 1080 px gives 864 px. The first call builds the
     * dialog; later calls only reshow it.
     */
    public DialogCommonInput buildShowDialog() {
        if (isSetContentView) {
            alertDialog.show();
            return this;
        }

        isSetContentView = true;
        configCustomDialogView();
        this.builder = new AlertDialog.Builder(actContext);
        this.builder.setCancelable(false);
        this.builder.setView(rootView);
        alertDialog = this.builder.create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {
            try {
                window.setBackgroundDrawableResource(R.drawable.shape_corner_12_solid_white);

                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = (int) (actContext.getResources().getDisplayMetrics().widthPixels * 0.80);
                window.setAttributes(params);
                window.getDecorView().setPadding(0, 0, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return DialogCommonInput.this;
    }

    @SuppressLint("ResourceType")
    void configCustomDialogView() {
        //创建一个布局文件
        rootView = LayoutInflater.from(actContext).inflate(R.layout.layout_dialog_common_input, null);
        vTitle = rootView.findViewById(R.id.vTitle);
        if (!TextUtils.isEmpty(titleText)) {
            vTitle.setText(titleText);
        }

        // A color is applied only when its int is non-zero; zero, the default, keeps the
        // layout's color.
        if (titleTextColor != 0) {
            vTitle.setTextColor(titleTextColor);
        }

        vInput = rootView.findViewById(R.id.vInput);
        // Focus is requested before the dialog is shown, so the field starts as the focused view.
        vInput.requestFocus();
        if (!TextUtils.isEmpty(inputText)) {
            // This runs before the watcher is attached. The watcher touches vRightButton, which is
            // looked up only further down. A prefilled text is therefore passed to the watcher
            // once the confirm button is set up.
            vInput.setText(inputText);
        }
        if (!TextUtils.isEmpty(inputHintText)) {
            vInput.setHint(inputHintText);
        }
        // Input and hint colors follow the same rule: zero keeps the layout's color.
        if (inputTextColor != 0) {
            vInput.setTextColor(inputTextColor);
        }
        if (inputHintTextColor != 0) {
            vInput.setHintTextColor(inputHintTextColor);
        }
        // setFilters replaces any filters the layout declares. It runs after setText above, so a
        // prefilled value is not checked by this filter.
        vInput.setFilters(new InputFilter[]{DialogCommonInput.getBanSpecialCharInputFilter()});

        SimpleTextWatcher inputWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled at full alpha only while the field is non-empty. An empty
                // field disables it at half alpha, and a fallback color is used when no custom
                // non-zero color is set.
                if (s.length() > 0) {
                    vRightButton.setEnabled(true);
                    vRightButton.setAlpha(1);
                    if (rightButtonTextInputColor != 0) {
                        vRightButton.setTextColor(rightButtonTextInputColor);
                    } else {
                        vRightButton.setTextColor(ResourceStrings.getColor(actContext, R.color.color_default_color));
                    }
                } else {
                    vRightButton.setEnabled(false);
                    vRightButton.setAlpha(0.5f);
                    if (rightButtonTextNormalColor != 0) {
                        vRightButton.setTextColor(rightButtonTextNormalColor);
                    } else {
                        vRightButton.setTextColor(ResourceStrings.getColor(actContext, R.color.color_gray_666666));
                    }
                }
            }
        };
        vInput.addTextChangedListener(inputWatcher);

        vLeftButton = rootView.findViewById(R.id.vLeftButton);
        if (!TextUtils.isEmpty(leftButtonText)) {
            vLeftButton.setText(leftButtonText);
        }

        if (leftButtonTextColor != 0) {
            vLeftButton.setTextColor(leftButtonTextColor);
        }
        vLeftButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Feedback is performed before dismissing. This button closes the dialog even when
                // no listener is set.
                Feedback.perform(actContext, v);
                alertDialog.dismiss();
                if (null != vLeftButtonClickListener) {
                    vLeftButtonClickListener.onClick(v);
                }
            }
        });

        vRightButton = rootView.findViewById(R.id.vRightButton);
        if (!TextUtils.isEmpty(rightButtonText)) {
            vRightButton.setText(rightButtonText);
        }
        if (rightButtonTextNormalColor != 0) {
            // Applied here as the starting color. The watcher call just below recolors the button
            // when text is prefilled.
            vRightButton.setTextColor(rightButtonTextNormalColor);
        }
        // Confirm starts disabled at half alpha. The watcher above enables it once text is typed
        // or when text is prefilled.
        vRightButton.setEnabled(false);
        vRightButton.setAlpha(0.5f);
        if (vInput.length() > 0) {
            inputWatcher.afterTextChanged(vInput.getText());
        }
        vRightButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Feedback.perform(actContext, v);
                if (null != vRightButtonClickListener) {
                    // With no listener, confirm does nothing and the dialog stays open. The text
                    // is passed as a String, or as an empty string when getText is null, and a
                    // false result leaves the dialog open with the text intact.
                    if (vRightButtonClickListener.onConfirmInputListener(vInput.getText() != null ? vInput.getText().toString() : "")) {
                        alertDialog.dismiss();
                    }
                }
            }
        });
    }

    public void ShowDialog() {
        if (alertDialog == null) {
            return;
        }
        alertDialog.show();
    }

    /**
     * No-op before the first build.
     */
    public void dismissDialog(){
        if (alertDialog == null) {
            return;
        }
        this.alertDialog.dismiss();
    }

    /**
     * False until the first build creates the dialog.
     */
    public boolean isShowing(){
        if (alertDialog == null) {
            return false;
        }
        return alertDialog.isShowing();
    }

    /**
     * Setters store values only. They must be called before the first buildShowDialog to have any
     * effect.
     */
    public DialogCommonInput setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public DialogCommonInput setInputHintText(String inputHintText) {
        this.inputHintText = inputHintText;
        return this;
    }

    public DialogCommonInput setInputText(String inputText) {
        this.inputText = inputText;
        return this;
    }

    public DialogCommonInput setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    public DialogCommonInput setLeftButtonClickListener(View.OnClickListener listener) {
        this.vLeftButtonClickListener = listener;
        return this;
    }

    public DialogCommonInput setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
        return this;
    }

    public DialogCommonInput setRightButtonClickListener(OnConfirmInputListener listener) {
        this.vRightButtonClickListener = listener;
        return this;
    }

    public DialogCommonInput setTitleTextColor(@ColorInt int colorId) {
        this.titleTextColor = colorId;
        return this;
    }

    public DialogCommonInput setInputHintTextColor(@ColorInt int colorId) {
        this.inputHintTextColor = colorId;
        return this;
    }

    public DialogCommonInput setInputTextColor(@ColorInt int colorId) {
        this.inputTextColor = colorId;
        return this;
    }

    public DialogCommonInput setLeftButtonTextColor(@ColorInt int colorId) {
        this.leftButtonTextColor = colorId;
        return this;
    }

    public DialogCommonInput setRightButtonTextNormalColor(@ColorInt int colorId) {
        this.rightButtonTextNormalColor = colorId;
        return this;
    }

    public DialogCommonInput setRightButtonTextInputColor(@ColorInt int colorId) {
        this.rightButtonTextInputColor = colorId;
        return this;
    }


    /**
     * Rejects an insertion as a whole. If any character of the inserted source matches the fixed
     * class, filter returns an empty string, so nothing is inserted; otherwise it returns null,
     * which keeps the source unchanged. For example, pasting a word with one banned character
     * inserts none of it, while deletions pass because their source is empty. The pattern is
     * compiled again on every edit.
     */
    public static InputFilter getBanSpecialCharInputFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern compile = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]");
                Matcher matcher = compile.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
    }

    /**
     * Applies the same rule with a regex supplied by the caller. Because find() is used, a match
     * anywhere in the source rejects the whole insert. The regex is compiled on each edit, so an
     * invalid one throws PatternSyntaxException while typing rather than when this method is
     * called.
     */
    public static InputFilter getBanSpecialCharInputFilter(final String banStr) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern compile = Pattern.compile(banStr);
                Matcher matcher = compile.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
    }

    /**
     * 自定义输入框确认按钮响应监听
     */
    public interface OnConfirmInputListener {
        /**
         * Returns true to close the dialog, or false to keep it open.
         */
        boolean onConfirmInputListener(String userInput);
    }
}
