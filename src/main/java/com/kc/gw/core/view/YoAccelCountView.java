/*
 * Draws one line made of an optional prefix, an optional countdown such as "9秒" in a larger red
 * bold font over a thick yellow bar, and an optional suffix. onMeasure measures the texts and
 * stores the widths, the formatted count and the baseline in fields that onDraw only reads. Any
 * change to the texts or seconds therefore needs requestLayout, which both setters call.
 */
package com.kc.gw.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.kc.gw.base.utils.ViewUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.Locale;

/**
 * 计时View
 */
@Keep
public class YoAccelCountView extends View {

    public String prefixText = "去浏览";   // 前缀文字
    public String suffixText = "免看此广告";  // 后缀文字
    public int seconds = 9;    // 剩余时间
    public String countText; // 计时

    public int textColor = 0xFF222222;        // 文字颜色
    public int countColor = 0xFFFF1B1B;       // 时间颜色
    public int lineColor = 0xFFFFCC00;        // 时间线颜色
    public float strokeWidth;                  // 时间线宽度
    public float countSizeRatio = 1.25f;      // 时间字体大小为文字Size的1.25倍大

    public float textSize;     // 文字大小
    public float textGap;  // 文字/时间 间距

    public float firstTextWidth;
    public float countTextWidth;

    public float baseline;
    public TextPaint textPaint;
    public TextPaint countPaint;
    public Paint linePaint;

    public YoAccelCountView(Context context) {
        this(context, null);
    }

    public YoAccelCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YoAccelCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * The paints copy the color and size fields once here, so later assignments to those public
     * fields do not change drawing. By default the text is 20dp and the count is 20 × 1.25 = 25dp.
     */
    public final void init(Context context) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textSize = ViewUtil.dpToPx(context, 20.0F);
        strokeWidth = ViewUtil.dpToPx(context, 8.0F);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        countPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        countPaint.setTextSize(textSize * countSizeRatio);
        countPaint.setColor(countColor);
        countPaint.setTypeface(Typeface.DEFAULT_BOLD);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(lineColor);

        textGap = ViewUtil.dpToPx(getContext(), 2.0F);

        setClickable(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float prefixAndCountWidth = 0;
        if (!TextUtils.isEmpty(prefixText)) {
            canvas.drawText(prefixText, 0, baseline, textPaint);
            prefixAndCountWidth += firstTextWidth;
        }

        if (seconds > 0) {
            prefixAndCountWidth += textGap;
            float startX = prefixAndCountWidth;
            // The bar lies at baseline + 2px across the count's width and is drawn before the
            // digits so they sit on top of it. Its 8dp stroke spreads about 4dp on each side of
            // that line.
            float startY = baseline + 2;
            canvas.drawLine(startX, startY, startX + countTextWidth, startY, linePaint);
            canvas.drawText(countText, startX, baseline, countPaint);
            prefixAndCountWidth += countTextWidth;
            prefixAndCountWidth += textGap;
        }

        if (!TextUtils.isEmpty(suffixText)) {
            float x = prefixAndCountWidth;
            canvas.drawText(suffixText, x, baseline, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Each float width is truncated when it is added to this int. For example, a prefix of
        // 80.6px and then a suffix of 120.7px give 80 and then 200, before the count and its two
        // gaps are added.
        int reqWidth = 0;
        if (!TextUtils.isEmpty(prefixText)) {
            firstTextWidth = textPaint.measureText(prefixText);
            reqWidth += firstTextWidth;
        } else {
            firstTextWidth = 0;
        }

        if (!TextUtils.isEmpty(suffixText)) {
            reqWidth += textPaint.measureText(suffixText);
        }

        // countText and its width are refreshed only here. A seconds value of 0 or -1 zeroes the
        // width, and onDraw then also skips both gaps.
        if (seconds > 0) {
            countText = String.format(Locale.getDefault(), "%d秒", seconds);
            countTextWidth = countPaint.measureText(countText);
            // 时间文字两侧各留一个间距
            reqWidth = (int) (countTextWidth + textGap + textGap + reqWidth);
        } else {
            countTextWidth = 0;
        }

        final Paint.FontMetrics fm = countPaint.getFontMetrics();
        final int reqHeight = (int) Math.ceil(fm.descent - fm.ascent + getPaddingTop() + getPaddingBottom());

        final int wMode = MeasureSpec.getMode(widthMeasureSpec);
        final int wSize = MeasureSpec.getSize(widthMeasureSpec);
        final int hMode = MeasureSpec.getMode(heightMeasureSpec);
        final int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // UNSPECIFIED uses the required size, EXACTLY uses the given size, and AT_MOST uses the
        // smaller of the two, which can clip the suffix.
        int width = wMode == MeasureSpec.UNSPECIFIED ? reqWidth : wMode != MeasureSpec.EXACTLY ? Math.min(reqWidth, wSize) : wSize;
        int height = hMode == MeasureSpec.UNSPECIFIED ? reqHeight : hMode != MeasureSpec.EXACTLY ? Math.min(reqHeight, hSize) : hSize;

        // Height and baseline both come from the count font, so all three texts share one
        // vertically centred baseline. Height 35 with ascent -28 and descent 7 gives 17.5 + 10.5 =
        // 28.
        baseline = height / 2f - ((fm.ascent + fm.descent) / 2f);
        setMeasuredDimension(width, height);
    }

    public void setSeconds(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        if (this.seconds == seconds) {
            return;
        }
        this.seconds = seconds;
        requestLayout();
        invalidate();
    }

    /**
     * Null or the current prefix is ignored. Otherwise seconds becomes -1 and the suffix is
     * cleared, leaving only the new text until a positive setSeconds shows the count again.
     */
    public void setTextStr(String text) {
        if (text == null ||
                text.equals(prefixText)) {
            return;
        }
        prefixText = text;
        seconds = -1;
        suffixText = null;
        requestLayout();
        invalidate();
    }
}
