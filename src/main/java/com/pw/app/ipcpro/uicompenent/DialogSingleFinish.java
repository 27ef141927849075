/*
 * Round prompt dialog that shows one image and a close control. onViewCreated picks the first
 * non-blank source in the order imageUrl, imagePath, imageUri, sizes the image to 80% of the
 * shorter screen side and loads it. The close view and the image each close the dialog through
 * postClose and then fire their own listener once. Whitespace-only strings count as blank when the
 * source is chosen.
 */
package com.pw.app.ipcpro.uicompenent;

import app.log2.Logger3;

import app.image.ImageLoader;

import app.display.DensityUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogSingleFinish;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.io.File;
import java.io.FileInputStream;

public class DialogSingleFinish extends DialogFragmentPromptRound {
    public VhDialogSingleFinish vh;
    public String               imageUrl;
    public String               imageUri;
    public String               imagePath;

    public View.OnClickListener imageClickListener;
    public View.OnClickListener closeClickListener;
    
    @NonNull
    public static DialogSingleFinish newInstance() {
        return new DialogSingleFinish();
    }
    
    public DialogSingleFinish imagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }
    
    public DialogSingleFinish imageUrl(String imgUrl) {
        this.imageUrl = imgUrl;
        return this;
    }

    public DialogSingleFinish closeClickListener(View.OnClickListener listener) {
        this.closeClickListener = listener;
        return this;
    }

    public DialogSingleFinish imageClickListener(View.OnClickListener listener) {
        this.imageClickListener = listener;
        return this;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_single_finish;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogSingleFinish(view);

        // imageUrl has priority: when it is non-blank, the path and URI fields are ignored even if
        // set.
        if (!StringUtils.isTrimEmpty(imageUrl)) {
            FragmentActivity activity = getActivity();
            // Without an attached activity nothing is sized or loaded; only a warning is logged
            // and the image stays empty.
            if(activity != null) {
                DisplayMetrics dm = DensityUtil.getDisplayMetrics(activity.getWindowManager());
                int maxwidth = Math.min(dm.widthPixels, dm.heightPixels);
                ViewGroup.LayoutParams llParams = vh.vImageLayout.getLayoutParams();
                Logger3.debug("DialogSingleFinish[cloudRca]Use imgUrl - llParams.width=" + llParams.width);
                // The width is 80% of the shorter display side, truncated. On a 1080x2340 screen
                // the minimum is 1080, so the width is 864 px. The height stays as the layout
                // defines it.
                llParams.width = (int) ((double) maxwidth * 0.8);
                vh.vImage.setLayoutParams(llParams);

                Glide.with(activity)
                        .load(imageUrl)
                        .into(vh.vImage);
            }else{
                Logger3.warn("DialogSingleFinish[cloudRca]Use imgUrl - getActivity is null");
            }
        } else if (!StringUtils.isTrimEmpty(imagePath)) {
            File file = new File(imagePath);
            // A missing file skips the image with no log entry.
            if (file.exists()) {
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(imagePath);
                    Bitmap bmp = BitmapFactory.decodeStream(stream);
                    DisplayMetrics dm = DensityUtil.getDisplayMetrics(getActivity().getWindowManager());
                    int maxwidth = Math.min(dm.widthPixels, dm.heightPixels);
                    ViewGroup.LayoutParams llParams = vh.vImageLayout.getLayoutParams();
                    llParams.width = (int) ((double) maxwidth * 0.8);
                    // The height follows the bitmap's aspect ratio at the new width: a 400x300
                    // bitmap gives a ratio of 0.75, so a width of 864 gives a height of 648.
                    double ratio = (bmp.getHeight() * 1.0) / (double) bmp.getWidth();
                    int newHeight = (int) ((double) llParams.width * ratio);
                    // New LinearLayout params are built here, so the image gets both the width and
                    // the computed height, while the URL branch changes only the width.
                    LinearLayout.LayoutParams lmParams = new LinearLayout.LayoutParams(llParams.width, newHeight);
                    vh.vImage.setLayoutParams(lmParams);

                    //圆角处理
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(50));
                    ImageLoader.loadBitmap(getActivity(), bmp, vh.vImage, options);
                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    CloseUtils.closeIOQuietly(stream);
                }
            }
        } else if (!StringUtils.isTrimEmpty(imageUri)) {
            // Reached only when both imageUrl and imagePath are blank; a parse or load failure is
            // printed and ignored.
            try {
                vh.vImage.setImageURI(Uri.parse(imageUri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        vh.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(@NonNull View view) {
                postClose();
                // The listener is cleared after its first call, so it runs at most once per dialog
                // instance even if the view is clicked again.
                if (closeClickListener != null) {
                    closeClickListener.onClick(view);
                    closeClickListener = null;
                }
            }
        });

        vh.vImage.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(@NonNull View view) {
                // Tapping the image also closes the dialog before its listener runs, with the same
                // once-only clearing as the close control.
                postClose();
                if (imageClickListener != null) {
                    imageClickListener.onClick(view);
                    imageClickListener = null;
                }
            }
        });
    }
}
