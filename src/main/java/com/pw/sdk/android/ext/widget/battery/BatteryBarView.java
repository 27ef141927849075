/*
 * Draws a battery gauge inside a FrameLayout, built from an inflated layout. The gauge is a framed
 * bar whose inner progress view widens with the charge, plus an optional state icon and an
 * optional percent label. Settings come from XML attributes in initView and from chained setters,
 * and each setter stores a value and then calls updateBarView to redraw. Nothing is drawn until
 * the bar has a positive size. That size comes from the barWidth and barHeight attributes or, when
 * either is missing, from each measure pass. setBarSize derives the inner core size that
 * setBatteryProgress later scales by percent, and colors depend on comparing batteryPercent with
 * batteryLowValve.
 */
package com.pw.sdk.android.ext.widget.battery;

import app.log2.AppLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BatteryBarView extends FrameLayout {

    static final String TAG = "BatteryBarView";
    @IntRange(from = 0, to = 100)
    int batteryPercent;
    /**
     * At or below this value the frame and fill turn red, except in the Unknown state, which
     * always draws green.
     */
    @IntRange(from = 0, to = 100)
    int batteryLowValve;
    int barWidth;
    int barHeight;
    /**
     * Set in initView only when both size attributes are positive, and from then on onMeasure no
     * longer resizes the bar.
     */
    private boolean barSizeFromAttrs;
    /**
     * Inner area left inside the padding, computed in setBarSize. setBatteryProgress scales this
     * width by percent and uses this height as the fill height.
     */
    int batCoreViewWidth;
    int batCoreViewHeight;
    FrameLayout vBarRootLayout;
    View vBarBatProgressView;
    AppCompatImageView vBarBatStateIcon;
    AppCompatTextView vBarBatPercentText;

    @IntDef({BatteryState.Unknown, BatteryState.Charging, BatteryState.UnCharging})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BatteryState {
        /** UnKnown.*/
        int Unknown = 0;
        /** Charging.*/
        int Charging = 1;
        /** UnCharging.*/
        int UnCharging = 2;
    }

    int batteryState;

    /**
     * Chooses when updateBatteryPercentText shows the number, and any value outside these three
     * hides the label.
     */
    @IntDef({BatteryStyle.NoPercentText, BatteryStyle.WithPercentTextAlways, BatteryStyle.WithPercentTextOnlyUnCharging})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BatteryStyle {
        /** No PercentText(only for status)*/
        int NoPercentText = 0;
        int WithPercentTextAlways = 1;
        int WithPercentTextOnlyUnCharging = 2;
    }

    int batteryStyle;

    /**
     * Only White changes the output: it picks the gray charging icon, while Black, Other and any
     * other value get the white one.
     */
    @IntDef({BarAttachBgColor.White, BarAttachBgColor.Black, BarAttachBgColor.Other})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BarAttachBgColor {
        /** White.*/
        int White = 0;
        /** Black.*/
        int Black = 1;
        /** Other.*/
        int Other = 2;
    }

    int barAttachBgColor;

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
     * Attribute values are only stored here, and drawing waits for setBarSize. With all defaults
     * (Charging, 10 percent, valve 20) the first draw shows a red frame and a red fill, because 10
     * <= 20.
     */
    void initView(@NonNull Context context, AttributeSet attrs) {
        View rootView = View.inflate(context, R.layout.layout_battery_bar_view, this);

        vBarRootLayout = rootView.findViewById(R.id.vBarRootLayout);
        vBarBatProgressView = rootView.findViewById(R.id.vBarBatProgressView);
        vBarBatStateIcon = rootView.findViewById(R.id.vBarBatStateIcon);
        vBarBatPercentText = rootView.findViewById(R.id.vBarBatPercentText);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryBarView);
        int mWidth = (int) typedArray.getDimension(R.styleable.BatteryBarView_barWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
        int mHeight = (int) typedArray.getDimension(R.styleable.BatteryBarView_barHeight,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));

        barAttachBgColor = typedArray.getInt(R.styleable.BatteryBarView_barAttachBgColor, BarAttachBgColor.White);
        batteryStyle = typedArray.getInt(R.styleable.BatteryBarView_batteryStyle, BatteryStyle.NoPercentText);
        batteryState = typedArray.getInt(R.styleable.BatteryBarView_batteryState, BatteryState.Charging);
        batteryPercent = typedArray.getInt(R.styleable.BatteryBarView_batteryPercent, 10);
        batteryLowValve = typedArray.getInt(R.styleable.BatteryBarView_batteryLowValve, 20);

        int txtColor = typedArray.getColor(R.styleable.BatteryBarView_batteryPercentTextColor, Color.WHITE);
        setBatteryPercentTextColor(txtColor);
        float mTxtSize = typedArray.getDimension(R.styleable.BatteryBarView_batteryPercentTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, dm));
        setBatteryPercentTextSize(mTxtSize);
        // Text read from attributes can be replaced by the number in updateBatteryPercentText
        // whenever the style and state show the percent.
        setBatteryPercentText(typedArray.getString(R.styleable.BatteryBarView_batteryPercentText));
        typedArray.recycle();

        AppLog.debug(TAG + " initView wid: " + mWidth + " hei: " + mHeight);
        // A zero default for either dimension leaves sizing to onMeasure.
        if (mWidth > 0 && mHeight > 0) {
            barSizeFromAttrs = true;
            setBarSize(mWidth, mHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();
        AppLog.debug(TAG + " onMeasure wid: " + mWidth + " hei: " + mHeight + " barWidth: " + barWidth + " barHeight: " + barHeight);
        // Resizing only when the measured size differs from the stored bar size avoids resetting
        // layout params on every pass with the same dimensions.
        if (!barSizeFromAttrs && mWidth > 0 && mHeight > 0 && (mWidth != barWidth || mHeight != barHeight)) {
            setBarSize(mWidth, mHeight);
        }
    }

    public BatteryBarView setBarAttachBgColor(int bgColor) {
        this.barAttachBgColor = bgColor;
        updateBarView();
        return this;
    }

    /**
     * Worked example for a 100 by 50 bar: the core height is 36 (50 * 0.72), padTop is 7 ((50 -
     * 36) / 2) and padRight is 4 (7 * 3 / 5). The core width is then 82 (100 - 14 - 4), and the
     * padding is left 7, top 7, right 11, bottom 7.
     */
    public BatteryBarView setBarSize(int barWidth, int barHeight) {
        this.barWidth = barWidth;
        this.barHeight = barHeight;

        FrameLayout.LayoutParams vBarParams = (FrameLayout.LayoutParams) vBarRootLayout.getLayoutParams();
        vBarParams.width = barWidth;
        vBarParams.height = barHeight;
        vBarParams.gravity = Gravity.CENTER;
        vBarRootLayout.setLayoutParams(vBarParams);

        float scale = 0.72F;
        this.batCoreViewHeight = (int) (barHeight * scale);
        int padTop = (barHeight - batCoreViewHeight) / 2;
        int padRight = (padTop * 3 / 5); // padRight < padTop;
        this.batCoreViewWidth = barWidth - padTop * 2 - padRight;
        vBarRootLayout.setPadding(padTop, padTop, padTop + padRight, padTop);

        ViewGroup.LayoutParams lp = vBarBatStateIcon.getLayoutParams();
        // The icon is a square as tall as the core area.
        lp.width = lp.height = batCoreViewHeight;
        vBarBatStateIcon.setLayoutParams(lp);
        vBarBatStateIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        AppLog.debug(TAG + " setBarSize barWidth: " + barWidth + " barHeight: " + barHeight
                + " batCoreViewWidth: " + batCoreViewWidth + " batCoreViewHeight: " + batCoreViewHeight
                + " padTop: " + padTop + " rightPad: " + padRight);

        updateBarView();
        return this;
    }

    /**
     * The threshold change redraws at once, so a battery at 25 turns red when the valve moves from
     * 20 to 30.
     */
    public BatteryBarView setBatteryLowValve(@IntRange(from = 0, to = 100) int batteryLowValve) {
        this.batteryLowValve = batteryLowValve;
        updateBarView();
        return this;
    }

    public BatteryBarView setBatteryPercent(@IntRange(from = 0, to = 100) int batteryPercent) {
        this.batteryPercent = batteryPercent;
        updateBarView();
        return this;
    }

    /**
     * Only sets the label text and leaves its visibility unchanged.
     */
    public BatteryBarView setBatteryPercentText(String txtString) {
        vBarBatPercentText.setText(txtString);
        return this;
    }

    public BatteryBarView setBatteryPercentTextColor(@ColorInt int color) {
        vBarBatPercentText.setTextColor(color);
        return this;
    }

    /**
     * The pixel unit used here matches the value getDimension returns in initView.
     * TextView.setTextSize(float) reads its argument as sp.
     */
    public BatteryBarView setBatteryPercentTextSize(float txtSize) {
        TextPaint txtPaint = vBarBatPercentText.getPaint();
        if (txtPaint != null) {
            vBarBatPercentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        }else {
            vBarBatPercentText.setTextSize(txtSize);
        }
        return this;
    }

    /**
     * The fill color follows the stored batteryPercent rather than the percent argument. The width
     * comes from clamping the argument and then scaling it. With a core width of 82, 50 gives 41
     * px, 150 clamps to 100 and gives 82, and -5 clamps to 0.
     */
    void setBatteryProgress(@IntRange(from = 0, to = 100) int percent) {
        if (batteryState == BatteryState.Unknown || batteryPercent > batteryLowValve) {
            vBarBatProgressView.setBackgroundResource(R.drawable.shape_corner2_green_45ce5f_solid_bg);
        } else {
            vBarBatProgressView.setBackgroundResource(R.drawable.shape_corner2_red_ff453a_solid_bg);
        }
        if (percent > 100) {
            percent = 100;
        } else if (percent < 0) {
            percent = 0;
        }
        // Multiplying before dividing keeps integer precision: 82 * 33 / 100 gives 27, whereas 33
        // / 100 first would give 0.
        int wid = batCoreViewWidth * percent / 100;

        ViewGroup.LayoutParams lp = vBarBatProgressView.getLayoutParams();
        lp.width = wid;
        lp.height = batCoreViewHeight;
        vBarBatProgressView.setLayoutParams(lp);
    }

    public BatteryBarView setBatteryState(@BatteryState int batteryState) {
        this.batteryState = batteryState;
        updateBarView();
        return this;
    }

    public BatteryBarView setBatteryStyle(@BatteryStyle int style) {
        this.batteryStyle = style;
        updateBarView();
        return this;
    }

    /**
     * Charging and UnCharging share the frame rule, which is red when batteryPercent <=
     * batteryLowValve, so 20 with valve 20 is red and 21 is green. The two states differ only in
     * whether the icon shows. Any other state value falls to the default branch, which draws a
     * full green bar with the unknown icon.
     */
    void updateBarView() {
        AppLog.debug(TAG + " updateBarView batteryState: " + batteryState + " barAttachBgColor: " + barAttachBgColor
                + " batteryStyle: " + batteryStyle + " batteryPercent: " + batteryPercent
                + " batteryLowValve: " + batteryLowValve + " barWidth: " + barWidth + " barHeight: " + barHeight);
        if (barWidth <= 0 || barHeight <= 0) {
            return; // Bar size not known yet.
        }
        int resId;
        switch (batteryState) {
            case BatteryState.Charging:
                if (batteryPercent <= batteryLowValve) { // RedFrame
                    resId = R.drawable.vector_battery_red_frame;
                } else {
                    resId = R.drawable.vector_battery_green_frame;
                }
                vBarRootLayout.setBackgroundResource(resId);
                setBatteryProgress(batteryPercent);
                vBarBatStateIcon.setVisibility(View.VISIBLE);
                if (barAttachBgColor == BarAttachBgColor.White) {
                    resId = R.drawable.vector_battery_gray_charging_icon;
                } else {
                    resId = R.drawable.vector_battery_white_charging_icon;
                }
                vBarBatStateIcon.setImageResource(resId);
                break;
            case BatteryState.UnCharging:
                if (batteryPercent <= batteryLowValve) { // RedFrame
                    resId = R.drawable.vector_battery_red_frame;
                } else {
                    resId = R.drawable.vector_battery_green_frame;
                }
                vBarRootLayout.setBackgroundResource(resId);
                setBatteryProgress(batteryPercent);
                vBarBatStateIcon.setVisibility(View.GONE);
                break;
            default: // Unknown
                resId = R.drawable.vector_battery_green_frame;
                vBarRootLayout.setBackgroundResource(resId);
                // A fixed 100 fills the whole core so that an unknown level does not look empty.
                setBatteryProgress(100);
                vBarBatStateIcon.setVisibility(View.VISIBLE);
                vBarBatStateIcon.setImageResource(R.drawable.vector_battery_unknown_icon);
                break;
        }

        updateBatteryPercentText();
    }

    @SuppressLint("SetTextI18n")
    void updateBatteryPercentText() {
        if (batteryStyle == BatteryStyle.NoPercentText) {
            vBarBatPercentText.setVisibility(GONE);
        } else if (batteryStyle == BatteryStyle.WithPercentTextAlways) {
            if (batteryState == BatteryState.Unknown) {
                vBarBatPercentText.setVisibility(GONE);
            } else {
                vBarBatPercentText.setVisibility(VISIBLE);
                vBarBatPercentText.setText(String.valueOf(batteryPercent));
            }
            AppLog.info("[BatteryBarView]updateBatteryPercentText: WithPercentTextAlways percent=[" + batteryPercent + "].");
        } else if (batteryStyle == BatteryStyle.WithPercentTextOnlyUnCharging) {
            if (batteryState == BatteryState.UnCharging) {
                vBarBatPercentText.setVisibility(VISIBLE);
                vBarBatPercentText.setText(String.valueOf(batteryPercent));
            } else {
                vBarBatPercentText.setVisibility(GONE);
            }
        } else {
            vBarBatPercentText.setVisibility(GONE);
        }
    }

    /**
     * Sets both values before a single redraw, whereas calling setBatteryState and then
     * setBatteryPercent would redraw twice.
     */
    public BatteryBarView updateBatteryState(@BatteryState int batteryState, @IntRange(from = 0, to = 100) int percent) {
        this.batteryState = batteryState;
        this.batteryPercent = percent;
        updateBarView();
        return this;
    }
}
