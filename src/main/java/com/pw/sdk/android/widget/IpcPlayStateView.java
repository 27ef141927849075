/*
 * Shows a device thumbnail as a cover, with a centered spinner and status text laid over it. The
 * constructors read the XML attributes first, then build the children in code: a full-size image
 * view, and on top of it a centered vertical LinearLayout that holds the progress bar and the
 * text. Callers switch between the state methods, which toggle the spinner and the text and set
 * the text's string and color. setCoverImage loads the current user's thumbnail file for a
 * product, and sets the background to transparent when the image arrives or back to gray if
 * loading fails.
 */
package com.pw.sdk.android.widget;

import app.country.StoragePathUtil;
import app.display.DensityUtils;
import app.fileio.FileUtils2;
import app.image.ImageLoader;
import app.image.ScaleTypeIds;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import app.resource.ResourceUtils;
import viewutil.ViewVisibility;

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

import com.bumptech.glide.request.transition.Transition;
import com.calviza.lib_common_base.base.R;
import com.pw.sdk.android.init.AppClient;

@SuppressWarnings({"WeakerAccess", "unused"})
public class IpcPlayStateView extends FrameLayout {
    public static final String TAG = "IpcPlayStateView";
    private Context mContext;
    //UI
    private AppCompatImageView mThumbnail;
    private AppCompatTextView mViewStateText;
    private ProgressBar mProgressBar;
    // Starting text color, from the loadingTextColor attribute or black by default; every state
    // method that shows text replaces it with white.
    private int mLoadingTextColor;
    //Property
    private boolean mShowLoading;

    public IpcPlayStateView(@NonNull Context context) {
        this(context, null);
    }

    public IpcPlayStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IpcPlayStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initAttrs must run before init, because init reads mShowLoading and mLoadingTextColor
        // when it creates the spinner and the text view.
        initAttrs(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // The gray shows until a thumbnail loads; the load callbacks in setCoverImage later switch
        // it between transparent and gray.
        setBackgroundResource(R.color.cmn_color_gray);
        {
            //图片
            mThumbnail = new AppCompatImageView(context);
            // The thumbnail is added first, so it is drawn beneath the LinearLayout that is added
            // after it.
            addView(mThumbnail, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

            //LL
            LinearLayout ll = new LinearLayout(mContext);
            LayoutParams lp = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
            );
            addView(ll, lp);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setGravity(Gravity.CENTER);

            {
                //加载动画
                mProgressBar = new ProgressBar(mContext);
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.com_draw_rotate_loading);
                mProgressBar.setIndeterminateDrawable(drawable);

                // The spinner is a fixed 30dp square, converted to pixels for the screen density.
                int width = DensityUtils.dpToPx(mContext, 30);
                int height = DensityUtils.dpToPx(mContext, 30);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width, height, Gravity.CENTER);

                ll.addView(mProgressBar, lp1);
                // Without XML attributes, mShowLoading keeps its default of false, so the spinner
                // starts hidden.
                mProgressBar.setVisibility(mShowLoading ? View.VISIBLE : View.GONE);

                //View状态加载文案
                mViewStateText = new AppCompatTextView(mContext);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER);
                ll.addView(mViewStateText, lp2);

                mViewStateText.setTextColor(mLoadingTextColor);
                mViewStateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                mViewStateText.setGravity(Gravity.CENTER);
                mViewStateText.getPaint().setFakeBoldText(true);
                // The text starts hidden and empty; a state method must set it and make it
                // visible.
                mViewStateText.setVisibility(GONE);
            }
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if(attrs == null) {
            // When there are no attributes, only the color gets a value, and the spinner flag
            // stays false. With XML present, showLoading defaults to true instead.
            mLoadingTextColor = 0xFF000000;
            return;
        }
        //加载属性
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.IpcPlayStateView);
        //是否显示Loading动画
        mShowLoading = t.getBoolean(R.styleable.IpcPlayStateView_showLoading, true);
        //Loading文案颜色
        mLoadingTextColor = t.getColor(R.styleable.IpcPlayStateView_loadingTextColor, 0xFF000000);
        // The TypedArray is recycled only after both values have been read from it.
        t.recycle();
    }

    //region Other
    public void setCoverImage(int productId, int loopErr) {
        // Uses CENTER_CROP, which matches the scale type set in init.
        setCoverImage(productId, loopErr, ScaleTypeIds.CENTER_CROP_TYPE);
    }

    public void setCoverImage(int productId, int loopErr, int scaleType) {
        //获取地址
        String userName = AppClient.getInstance().getUserName();
        // The path depends on the signed-in user name, productId and loopErr, so the same three
        // values always point to the same thumbnail file.
        String devicePath = StoragePathUtil.getDeviceThumbnailFile(mContext, userName, productId, loopErr);
        //获取文件修改时间
        long lastModified = FileUtils2.getLastModified(devicePath);

        //设置加载类型
        if (scaleType == ScaleTypeIds.FIT_CENTER_TYPE) {
            mThumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (scaleType == ScaleTypeIds.CENTER_CROP_TYPE) {
            mThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        //加载缩略图
        ImageLoader.loadSignedUrlInto(
                mContext,
                mThumbnail,
                scaleType,
                devicePath,
                lastModified,
                0,
                new DrawableImageViewTarget(mThumbnail) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure the gray background comes back, so the cover area does not
                        // stay transparent with no image.
                        IpcPlayStateView.this.setBackgroundResource(R.color.cmn_color_gray);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        // A transparent background matters with FIT_CENTER, where the image may
                        // not fill the view and the uncovered margins would otherwise show gray.
                        IpcPlayStateView.this.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
        );
    }

    public void setCoverUpDownRotate(float degree) {
        // Affects only the thumbnail; the spinner and the text keep their orientation.
        ViewVisibility.mirrorAndRotate(mThumbnail, degree);
    }

    // Sets the same visible state as setLoadingStateOnlyProgress: spinner shown, text hidden.
    public void setLoadingStateGunBall() {
        mProgressBar.setVisibility(VISIBLE);
        mViewStateText.setVisibility(GONE);
    }

    public void setLoadingStateNormal() {
        mProgressBar.setVisibility(VISIBLE);
        // The string and color are set again every time, because the offline or tiny state may
        // have changed them.
        mViewStateText.setText(R.string.str_play_loading);
        mViewStateText.setTextColor(Color.WHITE);
        mViewStateText.setVisibility(VISIBLE);
    }

    public void setLoadingStateOnlyProgress() {
        mProgressBar.setVisibility(VISIBLE);
        mViewStateText.setVisibility(GONE);
    }

    // Shows text only. Unlike the other loading states, this one hides the spinner.
    public void setLoadingStateTiny() {
        mProgressBar.setVisibility(GONE);
        mViewStateText.setText(R.string.str_loading_2);
        mViewStateText.setTextColor(Color.WHITE);
        mViewStateText.setVisibility(VISIBLE);
    }

    public void setLoadingVisible(boolean show) {
        // Changes only the spinner; the text keeps its current visibility and content.
        mProgressBar.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOfflineState() {
        mProgressBar.setVisibility(GONE);
        // Hides the spinner and shows the offline string in white, both read through
        // ResourceUtils.
        mViewStateText.setText(ResourceUtils.readString(mContext, R.string.equipment_offline));
        mViewStateText.setTextColor(ResourceUtils.readColor(mContext, R.color.cmn_color_white));
        mViewStateText.setVisibility(VISIBLE);
    }

    // Passing false shows the text with whatever it last held, which is empty if no state method
    // has run yet.
    public void showCoverOnly(boolean showCoverOnly) {
        if (showCoverOnly) {
            mProgressBar.setVisibility(GONE);
            mViewStateText.setVisibility(GONE);
        } else {
            mProgressBar.setVisibility(VISIBLE);
            mViewStateText.setVisibility(VISIBLE);
        }
    }
    //endregion
}
