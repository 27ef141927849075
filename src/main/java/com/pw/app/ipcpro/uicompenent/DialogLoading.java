/*
 * Shows a modal loading dialog of content size with an optional hint text. The caller sets the
 * hint through setHintText before the view is created. onCreate applies the rounded view setting
 * and a centered window setting, and onViewCreated writes the hint into the layout's text view.
 */
package com.pw.app.ipcpro.uicompenent;

import app.display.DensityUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.un.componentax.dialog.DialogFragmentModal;
import com.un.componentax.dialog.ItfDialogWindowSetting;

public class DialogLoading extends DialogFragmentModal {
    public String hintText;

    public DialogLoading setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_loading;
    }

    public void initDialogWindowSetting(Context context, DisplayMetrics displayMetrics, int position) {
        Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Gravity comes from the position argument; onCreate passes Gravity.CENTER.
        int gravity = position;
        ItfDialogWindowSetting windowSetting = new ItfDialogWindowSetting() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public int getGravity() {
                return gravity;
            }
        };
        setDialogWindowSetting(windowSetting);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = getActivity();
        // Without an attached activity, neither the view setting nor the window setting is
        // applied.
        if (activity == null) {
            return;
        }

        setDialogViewSetting(new RadiusDialogViewSetting());

        DisplayMetrics displayMetrics = DensityUtil.getMetrics(activity.getWindowManager());
        initDialogWindowSetting(activity, displayMetrics, Gravity.CENTER);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        TextView tvHintText = (AppCompatTextView) rootView.findViewById(R.id.tvHintText);
        // A null or empty hint leaves the text defined in the layout.
        if (!TextUtils.isEmpty(hintText)) {
            tvHintText.setText(hintText);
        }
    }
}
