/*
 * Shows a camera channel's play state over its cover picture. A full-size cover image fills the
 * frame, and a centered vertical column with a spinner and a bold caption sits on top of it.
 * Construction reads the XML attributes first, because initViews uses showLoading and
 * loadingTextColor when it builds the children. Callers then switch among loading, offline and
 * hidden states by toggling the two children's visibility and the caption text. setCoverImage
 * loads the stored thumbnail for a channel and device. The frame's gray background shows until a
 * cover finishes loading, then turns transparent.
 */
package com.calviza.common.base.widget;

import app.display.DensityUtil;

import viewutil.ViewVisibility;

import app.country.StoragePathUtil;

import app.image.ImageLoader;

import app.image.ScaleTypeIds;

import app.resource.ResourceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import com.calviza.common.base.R;
import com.pw.sdk.android.init.AppClient;

/**
 * 设备状态显示，加载封面型
 */
public class IpcPlayStateView extends FrameLayout {
    /**
     * Set in initViews and kept for the later resource lookups in setOfflineState and
     * setCoverImage.
     */
    private Context context;
    /**
     * Caption color from the loadingTextColor attribute, black when the attribute is absent;
     * several state setters overwrite it with white.
     */
    private int loadingTextColor;
    /**
     * Initial spinner visibility. When attributes are present it defaults to true, but with no
     * attributes readAttributes leaves it at false, so a view built in code starts with the
     * spinner hidden.
     */
    private boolean showLoading;


    private AppCompatImageView coverImageView;
    private ProgressBar loadingProgress;
    private AppCompatTextView loadingText;

    public IpcPlayStateView(@NonNull Context context) {
        this(context, null);
    }

    public IpcPlayStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IpcPlayStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initViews, which reads showLoading and loadingTextColor while creating
        // the children.
        readAttributes(context, attrs);
        initViews(context);
    }


    private void initViews(Context context) {

        this.context = context;
        // Gray shows behind the cover until an image is ready; setCoverImage switches it back and
        // forth.
        this.setBackgroundResource(R.color.cmn_color_gray);

        // Added first so it is drawn beneath the loading column added next.
        coverImageView = new AppCompatImageView(context);
        addView(coverImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        LinearLayout containerLoading = new LinearLayout(this.context);
        FrameLayout.LayoutParams containerLoadingParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(containerLoading, containerLoadingParams);
        containerLoading.setOrientation(LinearLayout.VERTICAL);
        containerLoading.setGravity(Gravity.CENTER);

        loadingProgress = new ProgressBar(this.context);
        Drawable progressDrawable = ContextCompat.getDrawable(this.context, R.drawable.com_draw_rotate_loading);
        loadingProgress.setIndeterminateDrawable(progressDrawable);
        LinearLayout.LayoutParams loadingImageParams = new LinearLayout.LayoutParams(
                DensityUtil.dp(this.context, 30), DensityUtil.dp(this.context, 30), Gravity.CENTER);
        containerLoading.addView(loadingProgress, loadingImageParams);
        loadingProgress.setVisibility(showLoading ? View.VISIBLE : View.GONE);

        loadingText = new AppCompatTextView(this.context);
        LinearLayout.LayoutParams loadingTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        loadingText.setTextColor(loadingTextColor);
        // Sized in dp rather than sp, so the caption ignores the user's font scale.
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.getPaint().setFakeBoldText(true);
        containerLoading.addView(loadingText, loadingTextParams);
        // The caption starts hidden whatever the attributes say; only the state setters and
        // setLoadingHidden(false) show it.
        loadingText.setVisibility(View.GONE);

    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Views made in code get a black caption and keep showLoading false.
        if (attrs == null) {
            loadingTextColor = Color.BLACK;
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IpcPlayStateView);
        this.showLoading = array.getBoolean(
                R.styleable.IpcPlayStateView_showLoading, true);

        this.loadingTextColor = array.getColor(
                R.styleable.IpcPlayStateView_loadingTextColor, Color.BLACK);
        // The TypedArray is recycled once both values are read.
        array.recycle();
    }

    /**
     * Shows or hides spinner and caption together; the caption shows whatever text the last state
     * setter left, empty if none has run.
     */
    public void setLoadingHidden(boolean hidden) {
        if (hidden) {
            this.loadingProgress.setVisibility(View.GONE);
            this.loadingText.setVisibility(View.GONE);
        } else {
            this.loadingProgress.setVisibility(View.VISIBLE);
            this.loadingText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Defaults to center crop when no scale type is given.
     */
    public void setCoverImage(int chnId, int chnDeviceId) {
        setCoverImage(chnId, chnDeviceId, ScaleTypeIds.CENTER_CROP_TYPE);
    }

    /**
     * The rotation is delegated to ViewVisibility.mirrorAndRotate and applies only to the cover
     * image, not to the loading views.
     */
    public void setCoverUpDownRotate(float changed) {
        ViewVisibility.mirrorAndRotate(coverImageView, changed);
    }

    /**
     * Same effect as setLoadingStateOnlyProgress: spinner shown, caption hidden, caption text left
     * as it was.
     */
    public void setLoadingStateGunBall() {
        this.loadingProgress.setVisibility(View.VISIBLE);
        this.loadingText.setVisibility(View.GONE);
    }

    public void setLoadingStateNormal() {
        this.loadingProgress.setVisibility(View.VISIBLE);
        this.loadingText.setText(R.string.str_play_loading);
        this.loadingText.setTextColor(Color.WHITE);
        this.loadingText.setVisibility(View.VISIBLE);
    }

    public void setLoadingStateOnlyProgress() {
        this.loadingProgress.setVisibility(View.VISIBLE);
        this.loadingText.setVisibility(View.GONE);
    }

    /**
     * Shows only a white caption with the spinner hidden.
     */
    public void setLoadingStateTiny() {
        this.loadingProgress.setVisibility(View.GONE);
        this.loadingText.setText(R.string.str_loading_2);
        this.loadingText.setTextColor(Color.WHITE);
        this.loadingText.setVisibility(View.VISIBLE);
    }

    /**
     * Touches only the spinner; the caption keeps its current visibility and text.
     */
    public void setLoadingVisible(boolean visible) {
        this.loadingProgress.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Hides the spinner and shows only the caption, colored from the white color resource rather
     * than Color.WHITE.
     */
    public void setOfflineState() {
        this.loadingProgress.setVisibility(View.GONE);
        loadingText.setText(ResourceUtils.readString(context, R.string.equipment_offline));
        int color = ResourceUtils.readColor(context, R.color.cmn_color_white);
        loadingText.setTextColor(color);
        this.loadingText.setVisibility(View.VISIBLE);
    }

    /**
     * 加载封面
     */
    public void setCoverImage(int chnId, int chnDeviceId, int coverImageType) {
        // The thumbnail path depends on the logged-in user name plus the channel and device ids,
        // so the same channel under another account maps to another file.
        String loginName = AppClient.getInstance().getUserName();
        String filePath = StoragePathUtil.getDeviceThumbnailFile(
                context, loginName, chnId, chnDeviceId);
        long fileBytesCount = FileUtils.getLength(filePath);

        // Any type other than fit-center or center-crop leaves the current scale type as it is;
        // for example, an unknown type after a fit-center call keeps fit-center.
        if (coverImageType == ScaleTypeIds.FIT_CENTER_TYPE) {
            coverImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (coverImageType == ScaleTypeIds.CENTER_CROP_TYPE) {
            coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.loadSignedUrlInto(
                context,
                coverImageView,
                coverImageType,
                filePath,
                fileBytesCount,
                0,
                new DrawableImageViewTarget(coverImageView) {
                    // Reset to gray at each load start, so a transparent background from an
                    // earlier load does not linger while the new image loads.
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        IpcPlayStateView.this.setBackgroundResource(R.color.cmn_color_gray);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Once the drawable is in place the cover covers the frame, so the gray
                        // background is cleared.
                        super.onResourceReady(resource, transition);
                        IpcPlayStateView.this.setBackgroundColor(Color.TRANSPARENT);
                    }
                });
    }
}
