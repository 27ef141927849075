/*
 * A FrameLayout that holds one playing view at child index 0, with an interaction container and a
 * top container stacked above it. It can also force its height from a width-to-height ratio.
 * addAdvanceView replaces all children and rebuilds that stack, and the getters rely on that
 * order. A positive ratio takes precedence over maxRatio, and with neither set, measuring is left
 * to FrameLayout.
 */
package com.kc.gw.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.kc.gw.base.utils.ViewUtil;
import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 自定义布局组件，支持播放组件和广告组件的互动
 */
@Keep
public class YoAdvanceLayout extends FrameLayout {

    /**
     * Both come from the wh_ratio and wh_ratio_max attributes or from the setters, and 0 disables
     * them.
     */
    public float ratio = 0;
    public float maxRatio = 0;
    //广告互动容器
    public FrameLayout interactionContainer;

    public FrameLayout topContainer;

    public YoAdvanceLayout(Context context) {
        this(context, null);
    }

    public YoAdvanceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YoAdvanceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Non-positive attribute values keep the defaults. Errors are swallowed, and the array is
     * recycled in finally.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.YoAdvanceLayout);
            if (typedArray != null) {
                float ratioValue = typedArray.getFloat(R.styleable.YoAdvanceLayout_wh_ratio, 0);
                if (ratioValue > 0) {
                    this.ratio = ratioValue;
                }
                float maxRatioValue = typedArray.getFloat(R.styleable.YoAdvanceLayout_wh_ratio_max, 0);
                if (maxRatioValue > 0) {
                    this.maxRatio = maxRatioValue;
                }


            }
        } catch (Throwable e) {
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

    }


    /**
     * Clears every child first, so calling this again drops the previous interaction and top
     * containers. The added view is drawn beneath both containers.
     */
    public void addAdvanceView(View view) {
        removeAllViews();
        ViewUtil.addToFrameLayout(this, view);
        interactionContainer = new FrameLayout(getContext());
        ViewUtil.addToFrameLayout(this, interactionContainer);

        topContainer = new FrameLayout(getContext());
        // The fixed id lets the top container be looked up with findViewById.
        topContainer.setId(R.id.yo_top_container);
        ViewUtil.addToFrameLayout(this, topContainer);

    }

    //获取绑定的播放view
    public View getAdvanceView() {
        // Index 0 holds the view passed to addAdvanceView, or otherwise whichever child was added
        // first.
        if (getChildCount() > 0) {
            return getChildAt(0);
        }
        return null;
    }

    public View getClickableView() {
        View videoView = getAdvanceView();
        // A YoVideoView supplies its own clickable view, and any other child is itself the
        // clickable view.
        if (videoView != null && videoView instanceof YoVideoView) {
            return ((YoVideoView) videoView).getClickableView();
        }
        return videoView;
    }

    public FrameLayout getInteractionContainer() {
        return interactionContainer;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the height spec is EXACTLY, width is capped at height times ratio and height is
        // recomputed from that width: ratio 2, height 300 and width 800 give 600 by 300. Otherwise
        // height becomes width divided by ratio, so width 800 gives 400. In both cases the height
        // is then passed on as EXACTLY.
        if (ratio > 0) {
            int wdSpec = widthMeasureSpec;
            int hSpec = heightMeasureSpec;
            int widthMode = MeasureSpec.getMode(hSpec);
            int widthSize = MeasureSpec.getSize(wdSpec);
            int heightSize = MeasureSpec.getSize(hSpec);

            int temp;
            if (widthMode == MeasureSpec.EXACTLY) {
                temp = (int) (heightSize * ratio);
                int maxWidth = Math.min(temp, widthSize);
                wdSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
                temp = (int) (maxWidth / ratio);
            } else {
                temp = (int) (widthSize / ratio);
            }

            hSpec = MeasureSpec.makeMeasureSpec(temp, MeasureSpec.EXACTLY);
            super.onMeasure(wdSpec, hSpec);
            return;
        }

        // Same computation using maxRatio when ratio is unset.
        if (maxRatio > 0) {
            int wdSpec = widthMeasureSpec;
            int hSpec = heightMeasureSpec;
            int widthMode = MeasureSpec.getMode(hSpec);
            int widthSize = MeasureSpec.getSize(wdSpec);
            int heightSize = MeasureSpec.getSize(hSpec);

            int temp;
            if (widthMode == MeasureSpec.EXACTLY) {
                temp = (int) (heightSize * maxRatio);
                int maxWidth = Math.min(temp, widthSize);
                wdSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
                temp = (int) (maxWidth / maxRatio);
            } else {
                temp = (int) (widthSize / maxRatio);
            }

            hSpec = MeasureSpec.makeMeasureSpec(temp, MeasureSpec.EXACTLY);
            super.onMeasure(wdSpec, hSpec);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A changed ratio forces a new measure pass and a redraw.
     */
    public void setRatio(float newRatio) {
        if (this.ratio != newRatio) {
            this.ratio = newRatio;
            requestLayout();
            invalidate();
        }
    }

    public void setMaxRatio(float newRatio) {
        if (this.maxRatio != newRatio) {
            this.maxRatio = newRatio;
            requestLayout();
            invalidate();
        }
    }

}
