/*
 * Shows a small, non-cancelable dialog containing a centred indeterminate spinner tinted with the
 * theme's main colour. The fragment creates a ProgressTinyDialog, whose constructor builds a 40dp
 * FrameLayout holding a 30dp ProgressBar.
 */
package com.pw.app.ipcpro.widget;

import app.log2.Logger3;

import app.display.DensityUtils;

import app.resource.ResourceUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.ipc360home.R;

/**
 * 小的缓冲转圈进度条.
 *
 */
public class DialogProgressTiny extends AppCompatDialogFragment {

    @NonNull
    @Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		Dialog d = new ProgressTinyDialog(getContext());
		// The fragment-level flag blocks back-press dismissal, and the dialog flag blocks
		// dismissal by touching outside.
		setCancelable(false);
		d.setCanceledOnTouchOutside(false);
		return d;
	}

    public static class ProgressTinyDialog extends Dialog {

        public ProgressTinyDialog(Context context) {
            super(context);

			Window window = getWindow();
            if (window != null) {
                // Android requires requestFeature to be called before setContentView, so it comes
                // first.
                window.requestFeature(Window.FEATURE_NO_TITLE);
            } else {
                Logger3.warn("ProgressTinyDialog: create window is null.");
            }

			int bucketSize = DensityUtils.dpToPx(context, 40);
			ViewGroup bucketLayout = new FrameLayout(context);
			setContentView(bucketLayout, new ViewGroup.LayoutParams(bucketSize, bucketSize));

			ProgressBar progress = new ProgressBar(context);
			int progressSize = DensityUtils.dpToPx(context, 30);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					progressSize, progressSize, Gravity.CENTER);
			bucketLayout.addView(progress, lp);

			int mainColor = ResourceUtils.resolveAttrValue(context, R.attr.color_default_main);
			// SRC_ATOP applies the tint only where the spinner itself has pixels.
			progress.setIndeterminateTintList(ColorStateList.valueOf(mainColor));
			progress.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
        }
    }

}
