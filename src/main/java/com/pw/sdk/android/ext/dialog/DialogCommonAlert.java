/*
 * Builds and shows a two-button alert dialog from values gathered by chained setters. The setters
 * only store fields. The first buildShowDialog call inflates the layout, copies those fields into
 * its views, creates and shows the AlertDialog, and then sizes its window. Later calls reuse that
 * dialog, so setters called after the first build don't change it. Both buttons dismiss the dialog
 * before running their listener, and a checkbox row appears only when a checked-change listener is
 * set.
 */
package com.pw.sdk.android.ext.dialog;

import app.log2.AppLog;

import app.log2.Logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;
import com.pw.app.ipcpro.widget.lis.LisPressLinearLayout;
import com.calviza.shared_ui.widget.LisPressTextView;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogCommonAlert {
    static final String TAG = "DialogCommonAlert";

    /**
     * The context is kept only when it is an Activity. Otherwise an error is logged and actContext
     * stays null.
     */
    public DialogCommonAlert(@NonNull Context act) {
        if (act == null || !(act instanceof Activity)) {
            Logger.e("DialogCommonAlert actContext is null or not Activity context");
            return;
        }

        this.actContext = act;
    }


    /**
     * Used as the content only when contentText is null or empty. It is shown with link handling
     * so that its clickable spans respond to taps.
     */
    SpannableString spannableString;
    Context actContext;
    View rootView;
    AlertDialog.Builder builder;
    AlertDialog alertDialog;
    /**
     * Set by the first buildShowDialog call and never reset, so every later call reshows the
     * existing dialog instead of building a new one.
     */
    boolean isSetContentView;
    String titleText;
    int titleTextResColor;
    AppCompatTextView vTitle;
    String contentHeaderText;
    AppCompatTextView vContentHeader;
    String contentText;
    int contentTextResColor;
    AppCompatTextView vContent;
    String leftButtonText;

    /**
     * Defaults to centered. configCustomDialogView applies it to the content, and to the header
     * when the header has text, only when the value is greater than zero. Zero leaves the layout's
     * gravity in place.
     */
    int contentTextGravity = Gravity.CENTER;

    public DialogCommonAlert setContentTextGravity(int contentTextGravity) {

        this.contentTextGravity = contentTextGravity;
        return this;
    }

    int leftButtonTextResColor;


    LisPressTextView vLeftButton;
    View.OnClickListener vLeftButtonClickListener;
    String rightButtonText;
    int rightButtonTextResColor;
    LisPressTextView vRightButton;
    AppCompatCheckBox vCheckBox;
    /**
     * When non-null, the checkbox row is shown and this listener is told of each toggle made
     * through that row.
     */
    OnCheckedChangeListener checkedChangeListener;
    View.OnClickListener vRightButtonClickListener;

    /**
     * Read at build time. False hides the left button with GONE, so it takes no space in the row.
     */
    boolean isLeftBtnVisible = true;

    public DialogCommonAlert setLeftBtnVisible(boolean isLeftBtnVisible) {
        this.isLeftBtnVisible = isLeftBtnVisible;
        return this;
    }

    /**
     * Passed to the builder at the first build. Because it defaults to false, the back key and
     * taps outside the dialog don't close it unless this is set to true.
     */
    boolean isCancelable = false;

    public DialogCommonAlert setCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
        return this;
    }

    /**
     * Does nothing until buildShowDialog has created the dialog. After that it reshows the same
     * dialog without rebuilding it.
     */
    public void ShowDialog() {
        if (alertDialog == null) {
            return;
        }
        alertDialog.show();
    }

    /**
     * The first call builds and shows the dialog, and only then adjusts its window. Any exception
     * thrown while styling the window is printed, and the dialog stays shown with its default
     * size.
     */
    public DialogCommonAlert buildShowDialog() {
        if (isSetContentView) {
            alertDialog.show();
            return DialogCommonAlert.this;
        }

        isSetContentView = true;
        configCustomDialogView();
        this.builder = new AlertDialog.Builder(actContext);
        this.builder.setCancelable(isCancelable);
        this.builder.setView(rootView);
        alertDialog = this.builder.create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {
            try {
                window.setBackgroundDrawableResource(R.drawable.shape_corner_12_solid_white);

                window.setGravity(Gravity.CENTER);
                //设置属性
                WindowManager.LayoutParams params = window.getAttributes();
                int orientation = actContext.getResources().getConfiguration().orientation;
                boolean vertical = orientation == Configuration.ORIENTATION_PORTRAIT;
                // The width is a share of the screen width: 80% in portrait and 50% otherwise. For
                // example, 1080 px in portrait gives 864 px, and 2400 px in landscape gives 1200
                // px.
                params.width = (int) (actContext.getResources().getDisplayMetrics().widthPixels * (vertical ? 0.80: 0.5));
                window.setAttributes(params);
                window.getDecorView().setPadding(0, 0, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return DialogCommonAlert.this;
    }

    @SuppressLint("ResourceType")
    void configCustomDialogView() {
        //创建一个布局文件
        rootView = LayoutInflater.from(actContext).inflate(R.layout.layout_dialog_common_alert, null);
        // Each text is applied only when it is non-empty, so a null or empty value keeps whatever
        // text the layout defines.
        vTitle = rootView.findViewById(R.id.vTitle);
        if (!TextUtils.isEmpty(titleText)) {
            vTitle.setText(titleText);
        }

        // A color is applied only when its int is non-zero; zero, the default, keeps the
        // layout's color. The same test is used for every color below.
        if (titleTextResColor != 0) {
            vTitle.setTextColor(titleTextResColor);
        }

        vContentHeader = rootView.findViewById(R.id.vContentHeader);
        if (!TextUtils.isEmpty(contentHeaderText)) {
            // The header is made visible only when it has text. Otherwise it keeps the visibility
            // set in the layout.
            vContentHeader.setVisibility(View.VISIBLE);
            vContentHeader.setText(contentHeaderText);
            if (contentTextGravity > 0) {
                vContentHeader.setGravity(contentTextGravity);
            }
        }

        vContent = rootView.findViewById(R.id.vContent);
        // Plain text takes precedence: the spannable is used only when contentText is null or
        // empty, and neither is applied when both are empty.
        if (!TextUtils.isEmpty(contentText)) {
            vContent.setText(contentText);
        } else if (!TextUtils.isEmpty(spannableString)) {
            // LinkMovementMethod makes the ClickableSpans inside the spannable react to taps.
            vContent.setMovementMethod(LinkMovementMethod.getInstance());
            vContent.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明，否则会一直出现高亮
            vContent.setText(spannableString);
        }
        if (contentTextResColor != 0) {
            vContent.setTextColor(contentTextResColor);
        }
        if (contentTextGravity > 0) {
            vContent.setGravity(contentTextGravity);
        }

        vLeftButton = rootView.findViewById(R.id.vLeftButton);
        if (!TextUtils.isEmpty(leftButtonText)) {
            vLeftButton.setText(leftButtonText);
        }

        if (leftButtonTextResColor != 0) {
            vLeftButton.setTextColor(leftButtonTextResColor);
        }
        // The dialog is dismissed first and the listener is called afterwards. With a null
        // listener, the button only closes the dialog.
        vLeftButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                alertDialog.dismiss();
                if (null != vLeftButtonClickListener) {
                    vLeftButtonClickListener.onClick(v);
                }
            }
        });

        vLeftButton.setVisibility(isLeftBtnVisible ? View.VISIBLE : View.GONE);

        vRightButton = rootView.findViewById(R.id.vRightButton);
        if (!TextUtils.isEmpty(rightButtonText)) {
            vRightButton.setText(rightButtonText);
        }
        if (rightButtonTextResColor != 0) {
            vRightButton.setTextColor(rightButtonTextResColor);
        }
        // Follows the same order as the left button: dismiss, then the optional listener.
        vRightButton.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                alertDialog.dismiss();
                if (null != vRightButtonClickListener) {
                    vRightButtonClickListener.onClick(v);
                }
            }
        });

        LisPressLinearLayout vCheckBoxLayout = rootView.findViewById(R.id.vCheckBoxLayout);
        // The row is shown only when a listener is set. Without one, vCheckBox is never looked up
        // and getCheckState stays false.
        vCheckBoxLayout.setVisibility(checkedChangeListener == null ? View.GONE : View.VISIBLE);

        if (null != checkedChangeListener) {
            vCheckBox = rootView.findViewById(R.id.vCheckBox);
            // Taps land on the whole row. The box is flipped by hand and the listener receives the
            // new state, so an unchecked box becomes checked and the listener gets true.
            vCheckBoxLayout.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    boolean isChecked = vCheckBox.isChecked();
                    AppLog.d("DialogCommonAlert vCheckBox isChecked: " + isChecked);
                    vCheckBox.setChecked(!isChecked);
                    checkedChangeListener.onCheckedChanged(vCheckBox, !isChecked);
                }
            });
        }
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
     * Returns false before the build, or when no checked-change listener was set, because
     * vCheckBox is then null.
     */
    public boolean getCheckState(){
        if (vCheckBox == null) {
            return false;
        }
        return vCheckBox.isChecked();
    }

    public DialogCommonAlert setCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
        return this;
    }

    public DialogCommonAlert setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public DialogCommonAlert setContentHeaderText(String contentHeaderText) {
        this.contentHeaderText = contentHeaderText;
        return this;
    }

    public DialogCommonAlert setContentText(String contentText) {
        this.contentText = contentText;

        return this;
    }

    public DialogCommonAlert setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    public DialogCommonAlert setLeftButtonClickListener(View.OnClickListener listener) {
        this.vLeftButtonClickListener = listener;
        return this;
    }

    public DialogCommonAlert setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
        return this;
    }

    public DialogCommonAlert setRightButtonClickListener(View.OnClickListener listener) {
        this.vRightButtonClickListener = listener;
        return this;
    }

    /**
     * Takes a color value, not a resource id. Zero means keep the layout's color.
     */
    public DialogCommonAlert setTitleTextColor(@ColorInt int colorId) {
        this.titleTextResColor = colorId;
        return this;
    }

    public DialogCommonAlert setLeftButtonTextColor(@ColorInt int colorId) {
        this.leftButtonTextResColor = colorId;
        return this;
    }

    public DialogCommonAlert setRightButtonTextColor(@ColorInt int colorId) {
        this.rightButtonTextResColor = colorId;
        return this;
    }

    public DialogCommonAlert setContentTextColor(@ColorInt int colorId) {
        this.contentTextResColor = colorId;
        return this;
    }

    /**
     * Overload that stores a spannable instead of plain text. It is shown only if contentText is
     * left empty.
     */
    public DialogCommonAlert setContentText(SpannableString spannableString) {
        this.spannableString = spannableString;
        return this;
    }

    /**
     * Null until the first build inflates the layout.
     */
    public AppCompatTextView getContent() {
        return vContent;
    }

    /**
     * False before the first build.
     */
    public boolean isShowing(){
        if (alertDialog == null) {
            return false;
        }
        return alertDialog.isShowing();
    }

    /**
     * 自定义Checkbox Checked 状态监听
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(AppCompatCheckBox checkBox, boolean isChecked);
    }

}
