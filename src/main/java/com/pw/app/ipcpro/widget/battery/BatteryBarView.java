/*
 * Draws a battery gauge: a framed root layout holding a fill bar, a state icon and a percent
 * label, sized either from XML dimensions or from the measured view size. initView inflates the
 * children and reads the attributes. setBarSize works out the inner padding and core area from the
 * outer size, then updateBarView chooses the frame, fill color and width, icon and label from the
 * shared state, percent, low threshold, style and background-color fields. updateBarView does
 * nothing until a positive bar size is known, so setters called before sizing only store values,
 * which the sizing in onMeasure later applies.
 */
package com.pw.app.ipcpro.widget.battery;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BatteryBarView extends FrameLayout {

    /**
     * Source-only marker on state ints; the code acts on 0, 1 and 2, and any other value is
     * treated like 0 except in setBatteryProgress's color choice.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BatteryState {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BatteryStyle {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BarAttachBgColor {
    }

    /**
     * Outer size from the last setBarSize call; while either is zero, updateBarView returns
     * without drawing.
     */
    public int barWidth;
    public int barHeight;
    /**
     * Set only when XML supplies both dimensions above zero; onMeasure then never resizes the bar.
     */
    public boolean barSizeFromAttrs;

    /**
     * Zero selects the gray charging icon, any other value the white one.
     */
    public int barAttachBgColor;
    public int batteryStyle;

    public int batteryState;
    public @IntRange(from = 0, to = 100) int batteryPercent;
    /**
     * Inclusive threshold: with the default 20, a percent of 20 already turns the frame and fill
     * red.
     */
    public @IntRange(from = 0, to = 100) int batteryLowValve;

    /**
     * Inner fill area computed in setBarSize; the fill width is a share of batCoreViewWidth.
     */
    public int batCoreViewWidth;
    public int batCoreViewHeight;

    public FrameLayout rootLayout;
    public View progressView;
    public AppCompatImageView stateIcon;
    public AppCompatTextView percentText;


    public BatteryBarView(Context context) {
        this(context, null);
    }

    public BatteryBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    /**
     * Must run before any setter, because it fills the child-view fields those setters use.
     * Attributes are read by styleable index, with defaults of size 0, background flag 0, style 0,
     * state 1, percent 10, low threshold 20, white text and 10sp.
     */
    public void initView(@NonNull Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.layout_battery_bar_view, this);
        rootLayout = view.findViewById(R.id.vBarRootLayout);
        progressView = view.findViewById(R.id.vBarBatProgressView);
        stateIcon = view.findViewById(R.id.vBarBatStateIcon);
        percentText = view.findViewById(R.id.vBarBatPercentText);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.pw.app.ipcpro.R.styleable.BatteryBarView);

        // A missing width or height gives 0, which leaves the sizing to onMeasure.
        int bgWidHope = (int) typedArray.getDimension(2,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, metrics));
        int bgHeiHope = (int) typedArray.getDimension(1,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, metrics));

        barAttachBgColor = typedArray.getInt(0, 0);
        batteryStyle = typedArray.getInt(9, 0);
        batteryState = typedArray.getInt(8, 1);
        batteryPercent = typedArray.getInt(4, 10);
        batteryLowValve = typedArray.getInt(3, 20);

        setPercentTextColor(typedArray.getColor(6, 0xffffffff));
        setPercentTextSize(typedArray.getDimension(7,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, metrics)));
        // The XML label can be replaced at once, since styles 1 and 2 write the percent number
        // whenever updateBarView runs.
        setPercentText(typedArray.getString(5));

        typedArray.recycle();

        Logger3.debug("BatteryBarView initView wid: " + bgWidHope + " hei: " + bgHeiHope);
        if (bgWidHope > 0 && bgHeiHope > 0) {
            barSizeFromAttrs = true;
            setBarSize(bgWidHope, bgHeiHope);
        }
    }

    /**
     * Example: wid 100 and hei 50 give a core height of 36, padTop 7, rightPad 4 and a core width
     * of 100 - 14 - 4 = 82, so 7 + 82 + 11 fills the width.
     */
    public BatteryBarView setBarSize(int wid, int hei) {
        barWidth = wid;
        barHeight = hei;

        // The cast relies on rootLayout's params being FrameLayout params; gravity centers the bar
        // when this view is larger.
        FrameLayout.LayoutParams rootPara = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        rootPara.width = wid;
        rootPara.height = hei;
        rootPara.gravity = Gravity.CENTER;
        rootLayout.setLayoutParams(rootPara);

        // 电池核心显示区域高度为整体高度的 72%
        batCoreViewHeight = (int) (hei * 0.72f);

        int padTop = (hei - batCoreViewHeight)/2;
        // Integer math truncates: 7*3/5 is 21/5, which is 4.
        int rightPad = padTop*3/5;
        batCoreViewWidth = wid - padTop*2 - rightPad;

        // The right side gets the extra rightPad, so the padded area matches batCoreViewWidth.
        rootLayout.setPadding(padTop, padTop, padTop + rightPad, padTop);

        ViewGroup.LayoutParams stateIconPara = stateIcon.getLayoutParams();
        // The icon is a square as tall as the core area.
        stateIconPara.width = stateIconPara.height = batCoreViewHeight;
        stateIcon.setLayoutParams(stateIconPara);
        stateIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        Logger3.debug("BatteryBarView setBarSize barWidth: " + barWidth + " barHeight: " + barHeight
            + " batCoreViewWidth: " + batCoreViewWidth + " batCoreViewHeight: " + batCoreViewHeight
            + " padTop: " + padTop + " rightPad: " + rightPad);

        // Reapplies the current state so the new core size reaches the fill width.
        updateBarView();
        return this;
    }

    public BatteryBarView setPercentText(String text) {
        percentText.setText(text);
        return this;
    }

    public BatteryBarView setPercentTextColor(@ColorInt int color) {
        percentText.setTextColor(color);
        return this;
    }

    public BatteryBarView setPercentTextSize(float textSizePixel) {
        // The pixel unit used here matches the value getDimension returns. TextView.setTextSize in
        // the fallback reads the value as sp, so the two paths scale differently.
        Paint paint = percentText.getPaint();
        if (paint != null) {
            percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePixel);
        } else {
            percentText.setTextSize(textSizePixel);
        }
        return this;
    }

    /**
     * Redraws at once if the bar is sized; otherwise the value waits for the next setBarSize.
     */
    public BatteryBarView setBatteryState(@BatteryState int state) {
        batteryState = state;
        updateBarView();
        return this;
    }

    public void updateBarView() {
        Logger3.debug("BatteryBarView updateBarView batteryState: " + batteryState
                + " barAttachBgColor: " + barAttachBgColor
                + " batteryStyle: " + batteryStyle
                + " batteryPercent: " + batteryPercent
                + " batteryLowValve: " + batteryLowValve
                + " barWidth: " + barWidth + " barHeight: " + barHeight);
        // Guards against a zero core size before the first measure or attribute size.
        boolean paramsOK = barWidth > 0 && barHeight > 0;
        if (!paramsOK) {
            return;
        }

        // Any state other than 1 and 2, including 0, falls to default: green frame, full fill and
        // the unknown icon.
        switch (batteryState) {
            case 2: { // 仅显示电量，隐藏状态图标
                if (batteryPercent <= batteryLowValve) {
                    rootLayout.setBackgroundResource(R.drawable.vector_battery_red_frame);
                } else {
                    rootLayout.setBackgroundResource(R.drawable.vector_battery_green_frame);
                }
                setBatteryProgress(batteryPercent);

                stateIcon.setVisibility(View.GONE);
            }
            break;
            case 1: { // 显示电量和充电图标
                if (batteryPercent <= batteryLowValve) {
                    rootLayout.setBackgroundResource(R.drawable.vector_battery_red_frame);
                } else {
                    rootLayout.setBackgroundResource(R.drawable.vector_battery_green_frame);
                }
                setBatteryProgress(batteryPercent);

                stateIcon.setVisibility(View.VISIBLE);
                if (barAttachBgColor == 0) {
                    stateIcon.setImageResource(R.drawable.vector_battery_gray_charging_icon);
                } else {
                    stateIcon.setImageResource(R.drawable.vector_battery_white_charging_icon);
                }
            }
            break;
            default: { // 电池状态未知
                rootLayout.setBackgroundResource(R.drawable.vector_battery_green_frame);
                // The fill is full here, but its color still follows batteryPercent in
                // setBatteryProgress; only state 0 forces green.
                setBatteryProgress(100);

                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.drawable.vector_battery_unknown_icon);
            }
            break;
        }
        // Runs after the state branch so label visibility reflects the same batteryState.
        updateBatteryPercentText();
    }

    @SuppressLint("SetTextI18n")
    public void updateBatteryPercentText() {
        // Style 2 shows the number only in state 2, style 1 shows it in every state but 0, and any
        // other style hides it.
        switch (batteryStyle) {
            case 2: {
                if (batteryState == 2) {
                    percentText.setVisibility(View.VISIBLE);
                    // Writes the bare number with no percent sign.
                    percentText.setText(String.valueOf(batteryPercent));
                } else {
                    percentText.setVisibility(View.GONE);
                }
            }
            break;
            case 1: {
                if(batteryState == 0) {
                    percentText.setVisibility(View.GONE);
                }else{
                    percentText.setVisibility(View.VISIBLE);
                    percentText.setText(String.valueOf(batteryPercent));
                }
                Logger3.info("[BatteryBarView]updateBatteryPercentText: WithPercentTextAlways percent=[" + batteryPercent + "].");
            }
            break;
            default: {
                percentText.setVisibility(View.GONE);
            }
            break;
        }

    }

    /**
     * Sets both fields before a single redraw, so the frame, fill color and label never mix the
     * old and new values.
     */
    public BatteryBarView setBatteryStateAndPercent(@BatteryState int batteryState,
                                            @IntRange(from = 0, to = 100) int batteryPercent) {
        this.batteryState = batteryState;
        this.batteryPercent = batteryPercent;
        updateBarView();
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wid = getMeasuredWidth();
        int hei = getMeasuredHeight();

        Logger3.debug("BatteryBarView onMeasure wid: " + wid + " hei: " + hei
                + " barWidth: " + barWidth + " barHeight: " + barHeight);
        // Resizes only when no XML size was given and the measured size differs from the last one,
        // so equal measurements do not trigger a redraw loop of setBarSize calls.
        if (!barSizeFromAttrs && wid > 0 && hei > 0 && (wid != barWidth || hei != barHeight)) {
            setBarSize(wid, hei);
        }
    }

    /**
     * The color comes from the batteryPercent field and batteryState, not from the percent
     * argument; the argument only sets the width.
     */
    public void setBatteryProgress(@IntRange(from = 0, to = 100) int percent) {
        if (batteryState != 0 && batteryPercent <= batteryLowValve) {
            progressView.setBackgroundResource(R.drawable.shape_corner2_red_ff453a_solid_bg);
        } else {
            progressView.setBackgroundResource(R.drawable.shape_corner2_green_45ce5f_solid_bg);
        }

        // Clamps out-of-range input, for example 130 to 100 and -5 to 0.
        if (percent > 100) {
            percent = 100;
        } else if (percent < 0) {
            percent = 0;
        }

        ViewGroup.LayoutParams para = progressView.getLayoutParams();
        // Example: a core width of 82 at 50 percent gives 82*50/100 = 41 pixels, truncated by
        // integer division.
        para.width = batCoreViewWidth*percent/100;
        para.height = batCoreViewHeight;
        progressView.setLayoutParams(para);
    }
}
