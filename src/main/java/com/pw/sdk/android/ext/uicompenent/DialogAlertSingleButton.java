/*
 * Shows a single-button alert with a body text and one button label, both set through chained
 * setters before display and applied in onViewCreated. initDialogWindowSetting sizes the window to
 * 270dp wide with wrapped height, limited to 80% of the screen in each direction. The button runs
 * the optional listener and then calls postClose.
 */
package com.pw.sdk.android.ext.uicompenent;

import app.display.DensityUtil;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;
import com.pw.app.ipcpro.viewholder.VhDialogAlertSingleButton;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogAlertSingleButton extends DialogFragmentPromptRound {
    /**
     * Returns a new instance tagged with the class name through setDialogTag.
     */
    public static DialogAlertSingleButton getInstance() {
        DialogAlertSingleButton dialog = new DialogAlertSingleButton();
        dialog.setDialogTag("DialogAlertSingleButton");
        return dialog;
    }

    /**
     * Held only in memory and not saved to a Bundle, so it is read once in onViewCreated.
     */
    private String mContent;

    private String mBtnText;

    private View.OnClickListener mOnClickListener;

    private VhDialogAlertSingleButton vh;

    public DialogAlertSingleButton setContentText(String content) {
        mContent = content;
        return this;
    }

    public DialogAlertSingleButton setSingleButtonText(String buttonText) {
        mBtnText = buttonText;
        return this;
    }

    public DialogAlertSingleButton setOnSingleEvent(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_alert_single_button;
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm,int gravity) {
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                return DensityUtil.dp(getContext(), 270);
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getGravity() {
                return gravity;
            }

            public int getWidthMax() {
                int width = (int) (dm.widthPixels * 0.8);
                return width;
            }

            // Uses the same 80% rule as the width, truncated to an int: a 2340-pixel-tall screen
            // gives 1872.
            public int getHeightMax() {
                int height = (int) (dm.heightPixels * 0.8);
                return height;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogAlertSingleButton(view);

        // Null or empty strings leave the layout's default text untouched.
        if (!TextUtils.isEmpty(mContent))
            vh.tvContent.setText(mContent);
        if (!TextUtils.isEmpty(mBtnText))
            vh.tvSingle.setText(mBtnText);

        // The listener fires before postClose is called; with no listener, a click only closes the
        // dialog.
        vh.tvSingle.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (mOnClickListener != null)
                    mOnClickListener.onClick(v);
                postClose();
            }
        });
    }
}
