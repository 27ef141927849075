/*
 * Shows a dialog with an image above confirm and cancel buttons. The window width is 80% of the
 * shorter screen side. Callers set the public text, image and listener fields before showing, and
 * onViewCreated applies them. The image comes from a local file path when one is given: it is
 * decoded into a bitmap and sized to that same width, keeping its aspect ratio. Otherwise the
 * image view is handed a URI string. Each button first calls postClose, then runs its listener at
 * most once.
 */
package com.pw.app.ipcpro.uicompenent;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import app.display.DensityUtil;

import viewutil.ViewOutlines;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ipc360home.R;
import com.un.componentax.dialog.ItfDialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 自定义 layout
 */
public class DialogConfirmOrCancelCustomLayout extends DialogFragmentPromptRound {


    // 属性
    public CustomLayoutViewHolder holder;

    public String titleText, contentText, imagePath, imageUri;
    public View.OnClickListener confirmListener, cancelListener;


    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_preinstalled;
    }

    @Override
    public void initDialogWindowSetting(Context context, DisplayMetrics metrics, int dialogGravity) {
        // Using the shorter side keeps the width the same in both orientations; on a 1080x1920
        // screen minWeight is 1080, giving 864 px.
        int minWeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        setDialogWindowSetting(new ItfDialogWindowSetting() {
            @Override
            public int getWidth() {
                return (int) (minWeight * 0.8);
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getGravity() {
                return dialogGravity;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder = new CustomLayoutViewHolder(view);

        int radius = ResourceUtils.resolveAttrDimension(view.getContext(),
                R.attr.dimen_radius_small);

        // The corner radius comes from the theme attribute dimen_radius_small, resolved against
        // the view's context.
        ViewOutlines.setRoundedCorners(holder.contentLayout,  radius);
        //取消
        holder.cancelView.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                    cancelListener = null;
                }
            }
        });
        //确认
        holder.confirmView.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                    confirmListener = null;
                }
            }
        });
        // isTrimEmpty treats null and whitespace-only as empty. A non-blank path wins over
        // imageUri even when the file is missing, and in that case no image is loaded.
        if (!StringUtils.isTrimEmpty(imagePath)) {
            File file = new File(imagePath);
            if (file.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(imagePath);
                    // decodeStream returns null for data it cannot decode, which leaves the image
                    // view untouched.
                    Bitmap bitmap = BitmapFactory.decodeStream(fis);
                    if (bitmap != null) {
                    DisplayMetrics metrics = DensityUtil.getScreenMetrics(getActivity().getWindowManager());
                    int minWeight = Math.min(metrics.widthPixels, metrics.heightPixels);

                    // 计算尺寸
                    ViewGroup.LayoutParams pl = holder.promptLayout.getLayoutParams();
                    // The prompt layout's existing LayoutParams are changed in place, so its width
                    // matches the window width set in initDialogWindowSetting.
                    pl.width = (int) (minWeight * 0.8);
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();
                    // Height over width keeps the aspect ratio. For example, a 400x300 bitmap
                    // gives a rate of 0.75, so an 864 px width gets h = 648.
                    double rate = height * 1.0 / width;
                    int h = (int) (pl.width * rate);
                    Logger3.debug("[DialogCCCL]onViewCreated:path=" + imagePath
                            + ",screen=" + metrics.widthPixels + "x" + metrics.heightPixels
                            + ",w=" + pl.width
                            + ",h=" + h);
                    LinearLayout.LayoutParams ivl = new LinearLayout.LayoutParams(pl.width, h);
                    holder.imageView.setLayoutParams(ivl);
                    holder.imageView.setImageBitmap(bitmap);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including when the stream was never opened and fis is
                    // still null.
                    CloseUtils.closeIOQuietly(fis);
                }
            }
        } else if (!StringUtils.isTrimEmpty(this.imageUri)) {
            // Any exception from parsing or loading the URI is caught and printed, and the dialog
            // still opens without the image.
            try {
                Uri uri = Uri.parse(this.imageUri);
                holder.imageView.setImageURI(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        // A non-empty titleText replaces the confirm button's label and a non-empty contentText
        // replaces the cancel button's label; otherwise the layout labels stay.
        if (titleText != null && !titleText.isEmpty()) {
            holder.confirmView.setText(titleText);
        }
        if (contentText != null && !contentText.isEmpty()) {
            holder.cancelView.setText(contentText);
        }
    }

    /**
     * Looks up the dialog's views by id once; the fields are null if the layout lacks an id.
     */
    public class CustomLayoutViewHolder {
        public LinearLayout   promptLayout,contentLayout;
        public ImageView      imageView;
        public AppCompatTextView cancelView, confirmView;

        public CustomLayoutViewHolder(View view) {
            this.cancelView = view.findViewById(R.id.vCancel);
            this.confirmView = view.findViewById(R.id.vConfirm);
            this.imageView = view.findViewById(R.id.vImageView);
            this.contentLayout=view.findViewById(R.id.vLayout);
            this.promptLayout=view.findViewById(R.id.ll_id);
        }

    }
}
