/*
 * Creates centred toasts with a custom layout: a rounded background tinted to a given colour and a
 * text view styled from global static settings. The settings are the typeface, the text size in
 * sp, the default-style flag and whether several toasts may coexist. They are set directly or
 * through ToastConfig, which copies the current values and writes them back on apply. createToast
 * reads these globals at call time. When multiple toasts are disallowed, it cancels the previously
 * created toast and remembers the new one in lastToast.
 */
package ui.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.un.componentax.R;

/**
 * 自定义样式的 Toast 工具类，全局配置通过 {@link ToastConfig} 设置
 */
@SuppressLint("InflateParams")
public class ToastUtils {
    // 默认的文本字体
    public static final Typeface defaultTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    /**
     * The typeface that createToast applies, starting as the condensed sans-serif default.
     */
    public static Typeface typeface = defaultTypeface;
    // 默认的文本字号
    public static int textSize = 16;
    // 是否使用默认的样式
    public static boolean enableDefaultStyle = true;
    // 是否允许显示多条Toast
    public static boolean allowMultipleToasts = true;
    /**
     * The most recent toast made while multiple toasts were disallowed. It is neither set nor
     * cleared while they are allowed.
     */
    public static Toast lastToast = null;


    /**
     * ToastUtils.ToastConfig.create()
     *     .setAllowMultipleToasts(true)
     *     .apply();
     * 进行全局配置 {设置 字体 					setTypeface(typeface)
     * 			   设置 字号 					setTextSize(textSize)
     * 			   设置 是否使用默认的样式 		setEnableDefaultStyle(enableDefaultStyle)
     * 			   设置 是否允许显示多条Toast  	setAllowMultipleToasts(allowMultipleToasts)
     * 			   }
     *
     * */
    public static class ToastConfig {
        /**
         * The builder starts from the current global typeface, size and style flag, so apply()
         * leaves any value that was not set unchanged.
         */
        public Typeface typeface = ToastUtils.getTypeface();
        public int textSize = ToastUtils.getTextSize();
        public boolean enableDefaultStyle = ToastUtils.isEnableDefaultStyle();
        /**
         * Unlike the other fields, this starts at true rather than the current global value. So
         * apply() without setAllowMultipleToasts sets the global back to true.
         */
        public boolean allowMultipleToasts = true;

        /**
         * 创建建造者对象
         *
         * @return {@link ToastConfig}
         */
        @CheckResult
        public static ToastConfig create() {
            return new ToastConfig();
        }

        /**
         * 是否允许显示多条Toast
         *
         * @param allowMultipleToasts true：显示多条Toast  false：只显示一条Toast
         * @return {@link ToastConfig}
         */
        @CheckResult
        public ToastConfig setAllowMultipleToasts(boolean allowMultipleToasts) {
            this.allowMultipleToasts = allowMultipleToasts;
            // Returning this lets setters chain before apply().
            return this;
        }

        /**
         * 将配置应用到 ToastUtils 全局类
         */
        public void apply() {
            // Only these four globals change, and toasts created earlier keep the styling they
            // were given.
            ToastUtils.setTypeface(typeface);
            ToastUtils.setTextSize(textSize);
            ToastUtils.setEnableDefaultStyle(enableDefaultStyle);
            ToastUtils.setAllowMultipleToasts(allowMultipleToasts);
        }
    }

    /**
     * 获取文本字体
     *
     * @return {@link Typeface}
     */
    public static Typeface getTypeface() {
        return typeface;
    }

    /**
     * 设置文本字体
     *
     * @param typeface 文本字体
     * @return {@link Typeface}
     */
    public static Typeface setTypeface(Typeface typeface) {
        ToastUtils.typeface = typeface;
        return typeface;
    }

    /**
     * 获取文本字号
     *
     * @return 文本字号
     */
    public static int getTextSize() {
        return textSize;
    }

    /**
     * 设置文本字号
     *
     * @param textSize 文本字号
     * @return 文本字号
     */
    public static int setTextSize(int textSize) {
        // The value is later applied in sp, so 16 means 16 sp.
        ToastUtils.textSize = textSize;
        return textSize;
    }

    /**
     * 获取是否使用默认的样式
     *
     * @return true：使用默认的样式  false：不使用默认的样式
     */
    public static boolean isEnableDefaultStyle() {
        return enableDefaultStyle;
    }

    /**
     * 设置是否使用默认的样式
     *
     * @param enableDefaultStyle true：使用默认的样式  false：不使用默认的样式
     * @return true：使用默认的样式  false：不使用默认的样式
     */
    public static boolean setEnableDefaultStyle(boolean enableDefaultStyle) {
        ToastUtils.enableDefaultStyle = enableDefaultStyle;
        return enableDefaultStyle;
    }

    /**
     * 设置是否允许显示多条Toast
     *
     * @param allowMultipleToasts true：显示多条Toast  false：只显示一条Toast
     * @return true：显示多条Toast  false：只显示一条Toast
     */
    public static boolean setAllowMultipleToasts(boolean allowMultipleToasts) {
        ToastUtils.allowMultipleToasts = allowMultipleToasts;
        return allowMultipleToasts;
    }

    @SuppressLint("ShowToast")
    @CheckResult
    public static Toast createToast(
            @NonNull Context context, @NonNull CharSequence text,
            @ColorInt int bgColor, @ColorInt int textColor,
            int duration
    ) {
        // Only the Toast object and its duration are taken from makeText.
        Toast toast = Toast.makeText(context, "", duration);
        // 下面的自定义视图替换 Toast.makeText 的默认内容
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root inflates the layout without attaching it to a parent.
        View view = inflate.inflate(R.layout.layout_toast, null);
        Drawable toastBg = ViewUtils.getDrawable(context, R.drawable.shape_round);
        // SRC_IN keeps the shape's alpha, and therefore its rounded corners, while replacing its
        // colour.
        toastBg.setColorFilter(new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_IN));//用背景色给圆角背景着色
        ViewUtils.setViewBackground(view, toastBg);
        AppCompatTextView tv = view.findViewById(R.id.vText);
        tv.setText(text);
        tv.setTextColor(textColor);
        tv.setTypeface(typeface);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so textSize is scaled by the user's font size
        // setting.
        tv.setTextSize(2, textSize);
        toast.setView(view);
        // CENTER with zero offsets places the toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        // In single-toast mode, creating a toast cancels the previous one even if that toast is
        // still showing.
        if (!allowMultipleToasts) {
            if (lastToast != null) {
                lastToast.cancel();
            }
            lastToast = toast;
        }
        // The toast is returned without being shown, which is why the method is marked
        // @CheckResult and the caller must call show().
        return toast;
    }
}
