/*
 * Centered modal loading dialog with a rounded view setting and an optional hint text, sized to
 * its content within 80% of the screen in each direction. The hint must be set with setHintText
 * before the view is created, because onViewCreated reads it only once.
 */
package com.pw.sdk.android.ext.uicompenent;

import app.display.DensityUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;
import com.un.componentax.dialog.DialogFragmentModal;
import com.un.componentax.dialog.DialogWindowSetting;

public class DialogLoading extends DialogFragmentModal {

    private String mHintText;


    public static DialogLoading newInstance() {
        return new DialogLoading();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_loading;
    }

    /**
     * Content-sized window capped at 80% of each screen dimension, for example 864 x 1536 px on a
     * 1080 x 1920 screen. The gravity comes from the caller.
     */
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm, int gravity) {
        int smallWidth = Math.min(dm.widthPixels, dm.heightPixels);
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return (int) (dm.heightPixels * 0.8);
            }

            @Override
            public int getGravity() {
                return gravity;
            }

            @Override
            public int getWidth() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getWidthMax() {
                return (int) (dm.widthPixels * 0.8);
            }

        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an attached activity, it returns before applying the rounded view setting and
        // the window sizing.
        final Activity act = getActivity();
        if (act == null) return;

        setDialogViewSetting(new DialogViewSettingRound());

        final DisplayMetrics dm = DensityUtil.getDisplayMetrics(act.getWindowManager());
        // Builds the window setting here with center gravity, using the activity's display
        // metrics.
        initDialogWindowSetting(act, dm, Gravity.CENTER);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppCompatTextView tvHintText = view.findViewById(R.id.tvHintText);
        // A null or empty hint keeps the text defined in the layout.
        if (!TextUtils.isEmpty(mHintText)) {
            tvHintText.setText(mHintText);
        }
    }


    public DialogLoading setHintText(String hintText) {
        this.mHintText = hintText;
        return this;
    }

}
