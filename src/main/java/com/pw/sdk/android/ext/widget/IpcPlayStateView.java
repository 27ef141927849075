/*
 * Shows a play-state placeholder: a full-size thumbnail with a centered column of a 30dp spinner
 * above a bold status label, all over a gray background. The state methods only switch the spinner
 * and label between visible and gone and set the label's text and color, so the most recent call
 * decides what shows, and none of them touches the thumbnail. setCoverImage builds a thumbnail
 * path from the current user name, an id and a channel type, passes it to ImageLoader, and sets
 * the background to transparent when the image loads or back to gray when loading fails. Every
 * constructor runs init, so all child views exist before any state method is called.
 */
package com.pw.sdk.android.ext.widget;

import A5426.A5401;

import app.display.DensityUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.pw.image_loader.glide.target.ImageViewTarget;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.init.AppClient;

import fileutil.FileHelper;
import imageloader.ImageLoadOptions;
import imageloader.ImageLoader;
import app.resource.ResourceStrings;

public class IpcPlayStateView extends FrameLayout {
    public static final String TAG = "IpcPlayStateView";

    private AppCompatImageView mThumbnail;
    private AppCompatTextView mViewStateText;
    private ProgressBar mProgressBar;
    /**
     * Kept so the resource lookups and image loads made after construction have a Context.
     */
    private Context mContext;

    /**
     * Each shorter constructor hands off to the next, so init runs once per instance whichever
     * constructor is used.
     */
    public IpcPlayStateView(@NonNull Context context) {
        this(context, null);
    }

    public IpcPlayStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IpcPlayStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Gray stays until a cover image loads; the load callbacks in setCoverImage switch it
        // later.
        setBackgroundResource(R.color.color_gray);
        mThumbnail = new AppCompatImageView(context);
        // The thumbnail is added first, so the FrameLayout draws it beneath the status column
        // added next.
        addView(mThumbnail, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mThumbnail.setScaleType(ScaleType.CENTER_CROP);
        LinearLayout mLinearViewState = new LinearLayout(mContext);
        // The column wraps its content, and the FrameLayout centers it over the thumbnail.
        addView(mLinearViewState, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLinearViewState.setOrientation(LinearLayout.VERTICAL);
        mLinearViewState.setGravity(Gravity.CENTER);

        mProgressBar = new ProgressBar(mContext);
        Drawable progress = ContextCompat.getDrawable(mContext, R.drawable.rotate_loading);
        mProgressBar.setIndeterminateDrawable(progress);
        int mProgressBarWidth = DensityUtil.dpToPx(mContext, 30);
        int mProgressBarHeight = DensityUtil.dpToPx(mContext, 30);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mProgressBarWidth, mProgressBarHeight, Gravity.CENTER);
        mLinearViewState.addView(mProgressBar, layoutParams);
        mViewStateText = new AppCompatTextView(mContext);
        LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mLinearViewState.addView(mViewStateText, layoutParamsText);
        int contentColor = ResourceStrings.resolveColor(mContext, R.attr.color_default_content_primary);
        mViewStateText.setTextColor(contentColor);
        mViewStateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mViewStateText.setGravity(Gravity.CENTER);
        mViewStateText.getPaint().setFakeBoldText(true);
        // Only the spinner shows at first; the label stays gone until a state method makes it
        // visible.
        mViewStateText.setVisibility(View.GONE);
    }

    public void setLoadingStateNormal() {
        mProgressBar.setVisibility(View.VISIBLE);
        mViewStateText.setText(R.string.str_play_loading);
        mViewStateText.setTextColor(Color.WHITE);
        mViewStateText.setVisibility(View.VISIBLE);
    }

    /**
     * Same label handling as setLoadingStateNormal, but with the spinner hidden and a different
     * loading string.
     */
    public void setLoadingStateTiny() {
        mProgressBar.setVisibility(View.GONE);
        mViewStateText.setText(R.string.str_loading_2);
        mViewStateText.setTextColor(Color.WHITE);
        mViewStateText.setVisibility(View.VISIBLE);
    }

    public void setLoadingStateOnlyProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
        mViewStateText.setVisibility(View.GONE);
    }

    /**
     * Gives the same visibility result as setLoadingStateOnlyProgress: spinner shown, label gone.
     */
    public void setLoadingStateGunBall() {
        mProgressBar.setVisibility(View.VISIBLE);
        mViewStateText.setVisibility(View.GONE);
    }

    /**
     * Unlike the loading states, the text and white color come from resources through
     * ResourceStrings rather than from Color.WHITE.
     */
    public void setOfflineState() {
        mProgressBar.setVisibility(View.GONE);
        String text = ResourceStrings.getString(mContext, R.string.equipment_offline);
        mViewStateText.setText(text);
        int color = ResourceStrings.getColor(mContext, R.color.color_white);
        mViewStateText.setTextColor(color);
        mViewStateText.setVisibility(View.VISIBLE);
    }

    public void setCoverImage(int mId, int typeChannel) {
        setCoverImage(mId, typeChannel, ImageLoadOptions.CENTER_CROP);
    }

    public void setCoverImage(int mId, int typeChannel, int loadMode) {
        String userName = AppClient.getInstance().getUserName();
        String fileName = BizFileUtil.getThumbnailFullPath(mContext, userName, mId, typeChannel);
        // The size is read from the file on disk and passed to the loader together with the path.
        long fileSize = FileHelper.getFileSize(fileName);
        // Any other loadMode leaves the scale type as it was before, for example CENTER_CROP from
        // init.
        if (loadMode == ImageLoadOptions.FIT_CENTER) {
            mThumbnail.setScaleType(ScaleType.FIT_CENTER);
        } else if (loadMode == ImageLoadOptions.CENTER_CROP) {
            mThumbnail.setScaleType(ScaleType.CENTER_CROP);
        }

        ImageLoader.load(mContext, mThumbnail, loadMode, fileName, fileSize, 0,
                new ImageViewTarget(mThumbnail) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Going back to gray keeps the area from turning transparent when no image
                        // could be shown.
                        IpcPlayStateView.this.setBackgroundResource(R.color.color_gray);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable A5401<? super Drawable> transition) {
                        super.onResourceReady(drawable, transition);
                        // Clearing the background stops gray from showing around an image that
                        // does not fill the view, as FIT_CENTER can leave.
                        IpcPlayStateView.this.setBackgroundColor(Color.TRANSPARENT);
                    }
                });
    }

    /**
     * With true, both the spinner and the label are hidden, leaving only the cover. With false,
     * both are shown, and the label keeps the text last set, which may be none.
     */
    public void showCoverOnly(boolean isStop){
        if(isStop){
            mProgressBar.setVisibility(View.GONE);
            mViewStateText.setVisibility(View.GONE);
        }else{
            mProgressBar.setVisibility(View.VISIBLE);
            mViewStateText.setVisibility(View.VISIBLE);
        }
    }

}
