/*
 * Builds a fixed-width confirm/cancel alert from chained setters that store the title, body,
 * button labels and click listeners in fields. The fragment framework then calls getResId for the
 * layout, initDialogWindowSetting for the window size and onCreate to round the view's corners. It
 * then calls onViewCreated, which copies the stored text onto the view holder and wires both
 * buttons. Setters must run before the view is created, because their values are read only in
 * onViewCreated. Each button runs the caller's listener, if any, and then calls postClose.
 */
package com.pw.sdk.android.ext.uicompenent;

import app.display.DensityUtil;
import viewutil.ViewUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;
import com.pw.app.ipcpro.viewholder.VhDialogAlertConfirmCancel;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogAlertConfirmOrCancel extends DialogFragmentPrompt {
    /**
     * Returns a new instance already tagged with the class name through setDialogTag.
     */
    public static DialogAlertConfirmOrCancel getInstance() {
        DialogAlertConfirmOrCancel dialog = new DialogAlertConfirmOrCancel();
        dialog.setDialogTag("DialogAlertConfirmOrCancel");
        return dialog;
    }

    /**
     * These text fields are held only in memory and are not written to a Bundle. They are read
     * once, when the view is created.
     */
    private String mTitleText;

    private String mContent;

    private String mConfirmText;

    private String mCancelText;

    private View.OnClickListener mOnConfirmClickListener;

    private View.OnClickListener mOnCancelClickListener;

    private VhDialogAlertConfirmCancel vh;

    public DialogAlertConfirmOrCancel setTitleText(String mTitleText) {
        this.mTitleText = mTitleText;
        return this;
    }

    public DialogAlertConfirmOrCancel setContentText(String mContent) {
        this.mContent = mContent;
        return this;
    }

    public DialogAlertConfirmOrCancel setConfirmText(String mConfirmText) {
        this.mConfirmText = mConfirmText;
        return this;
    }

    public DialogAlertConfirmOrCancel setCancelText(String mCancelText) {
        this.mCancelText = mCancelText;
        return this;
    }

    public DialogAlertConfirmOrCancel setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
        return this;
    }

    public DialogAlertConfirmOrCancel setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        mOnCancelClickListener = onCancelClickListener;
        return this;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_alert_confirm_cancel;
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm,int gravity) {
        // Width is a fixed 270dp converted to pixels for the current density, height wraps the
        // content, and gravity is whatever the caller passed in.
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

            // Truncates 80% of the screen width to an int: a 1080-pixel-wide display gives 864.
            public int getWidthMax() {
                int width = (int) (dm.widthPixels * 0.8);
                return width;
            }

            public int getHeightMax() {
                int height = (int) (dm.heightPixels * 0.8);
                return height;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rounds the dialog view's corners with a 12dp radius, converted to pixels.
        setDialogViewSetting(view -> ViewUtils.setRadius(view, DensityUtil.dp(getContext(), 12)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogAlertConfirmCancel(view);

        // A null or empty value skips setText, so the layout's own text stays in place.
        if (!TextUtils.isEmpty(mTitleText))
            vh.tvTitle.setText(mTitleText);
        if (!TextUtils.isEmpty(mContent))
            vh.tvContent.setText(mContent);
        if (!TextUtils.isEmpty(mConfirmText))
            vh.tvConfirm.setText(mConfirmText);
        if (!TextUtils.isEmpty(mCancelText))
            vh.tvCancel.setText(mCancelText);

        // 设置确定按钮点击事件
        vh.tvConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The caller's listener runs first and postClose follows, so with no listener the
                // button only closes the dialog.
                if (mOnConfirmClickListener != null)
                    mOnConfirmClickListener.onClick(v);
                postClose();
            }
        });
        // 设置取消按钮点击事件
        vh.tvCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (mOnCancelClickListener != null)
                    mOnCancelClickListener.onClick(v);
                postClose();
            }
        });
    }
}
