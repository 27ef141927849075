/*
 * Builds a configurable settings-style row: a FrameLayout that inflates layout_option_bar_view,
 * caches its child views, and then applies each attribute it reads through the same public setters
 * that callers use afterwards. State lives partly in int style fields (place, content, state, the
 * right-side styles) and partly in the child views' own visibility, checked and enabled flags;
 * setters change both, and the click handlers read both. Several setters read barContentStyle, so
 * initView calls setBarContentStyle before the gravity and weight setters. setViewListener runs
 * last and sends row clicks, switch changes and check box changes to the optional listener
 * interfaces.
 */
package com.pw.sdk.android.ext.widget.bar;

import app.log2.AppLog;

import app.display.DensityUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.pw.sdk.android.ext.R;
import com.un.componentax.widget.CheckBoxNoWatch;
import com.un.componentax.widget.SwitchNoWatch;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类描述：自定义View，选项栏容器
 */

public class OptionBarView extends FrameLayout {

    /**
     * Tag used by the android.util.Log calls in the setters and by the AppLog lines in the click
     * handlers.
     */
    static final String TAG = "OptionBarView";

    /** xml 常量属性 */
    @IntDef(value = {
            BarPlaceStyle.Single,
            BarPlaceStyle.InGroup
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BarPlaceStyle {
        // Single (0) makes setBarPlaceStyle fall back to shape_option_bar_bg when no custom
        // background is given. InGroup (1) and any other value fall back to no background. The
        // @IntDef has SOURCE retention, so only tooling checks callers, and nothing stops other
        // ints at run time.
        int Single = 0; // 独自占一组
        int InGroup = 1; // 在一组中
    }

    /**
     * Popular (0) shows the right part of the first line and lets the weight setter split the row.
     * PureTextButton (1) hides the right part, turns on the pure-text gravity choice and sends row
     * clicks to OnBarPureClickListener instead of the other listeners.
     */
    @IntDef(value = {
            BarContentStyle.Popular, // 内容默认
            BarContentStyle.PureTextButton
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BarContentStyle {
        int Popular = 0;
        int PureTextButton = 1;
    }

    /**
     * Only Normal and Disable have a case in setAlpha. Pressed is stored by setBarStateStyle but
     * leaves the root layout untouched. The click handlers treat every value except Disable as
     * clickable.
     */
    @IntDef(value = {
            BarStateStyle.Normal, // 状态默认
            BarStateStyle.Pressed,
            BarStateStyle.Disable
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BarStateStyle {
        int Normal = 0;
        int Pressed = 1;
        int Disable = 2;
    }

    /**
     * The constants are indices 0 to 7, not percentages. setBarFirstLineLeftWeightStyle maps each
     * one to a left/right weight pair, so Percent70 (4) becomes weights 0.7 and 0.3.
     */
    @IntDef(value = {
            BarFirstLineLeftWeightStyle.Percent30, // 首行左侧宽度-30%
            BarFirstLineLeftWeightStyle.Percent40, // 首行左侧宽度-40%
            BarFirstLineLeftWeightStyle.Percent50, // 首行左侧宽度-50%
            BarFirstLineLeftWeightStyle.Percent60, // 首行左侧宽度-60%
            BarFirstLineLeftWeightStyle.Percent70, // 首行左侧宽度-70%
            BarFirstLineLeftWeightStyle.Percent80, // 首行左侧宽度-80%
            BarFirstLineLeftWeightStyle.Percent90, // 首行左侧宽度-90%
            BarFirstLineLeftWeightStyle.Percent100 // 首行左侧宽度-100%
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BarFirstLineLeftWeightStyle {
        int Percent30 = 0; // 首行左侧宽度-30%
        int Percent40 = 1; // 首行左侧宽度-40%
        int Percent50 = 2; // 首行左侧宽度-50%
        int Percent60 = 3; // 首行左侧宽度-60%
        int Percent70 = 4; // 首行左侧宽度-70%
        int Percent80 = 5; // 首行左侧宽度-80%
        int Percent90 = 6; // 首行左侧宽度-90%
        int Percent100 = 7; // 首行左侧宽度-100%
    }

    /**
     * Read only by setBarPureTextGravityStyle, and only while the content style is PureTextButton.
     * Center is the default passed in initView; any value other than Center gives start alignment.
     */
    @IntDef(value = {
            GravityStyle.Start,
            GravityStyle.Center
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface GravityStyle {
        int Start = 0; // 首对齐
        int Center = 1; // 居中
    }

    /**
     * Bold (1) is the default applied by initView. setBarFirstLineLeftTextStyle treats any unknown
     * value like Normal.
     */
    @IntDef(value = {
            TextStyle.Normal,
            TextStyle.Bold
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TextStyle {
        int Normal = 0; // 常规
        int Bold = 1; // 加粗
    }

    /**
     * Chooses which single control in the right-hand frame of the first line is visible.
     * LoadFailed and Text both show the text view, RightArrow and CustomIcon share one image view,
     * and None or unknown values hide all five controls. The row-click handler also branches on
     * this value to decide which listeners fire.
     */
    @IntDef(value = {
            BarFirstLineRightRightStyle.None,
            BarFirstLineRightRightStyle.Loading,
            BarFirstLineRightRightStyle.LoadFailed,
            BarFirstLineRightRightStyle.RightArrow,
            BarFirstLineRightRightStyle.SwitchBox,
            BarFirstLineRightRightStyle.Text,
            BarFirstLineRightRightStyle.CheckBox,
            BarFirstLineRightRightStyle.CustomIcon,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BarFirstLineRightRightStyle {
        int None = 0; // 无
        int Loading = 1; // 加载
        int LoadFailed = 2; // 加载失败
        int RightArrow = 3; // 向右箭头
        int SwitchBox = 4; // 开关框
        int Text = 5; // 文字
        int CheckBox = 6; // 选择框
        int CustomIcon = 7; // 自定义
    }

    /**
     * Only swaps the check box background selector; any value other than Circle gets the square
     * selector.
     */
    @IntDef(value = {
            BarCheckBoxStyle.Circle,
            BarCheckBoxStyle.Square
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BarCheckBoxStyle {
        int Circle = 0; // 圆形
        int Square = 1; // 方形
    }

    /**
     * UnableUncheck lets a tap tick the box but never untick it. Both the row click and the check
     * box's own change listener keep it checked in that mode.
     */
    @IntDef(value = {
            BarCheckBoxCheckStyle.Normal,
            BarCheckBoxCheckStyle.UnableUncheck,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BarCheckBoxCheckStyle {
        int Normal = 0; // 选中 / 取消
        int UnableUncheck = 1; // 可选中不可取消
    }

    /**
     * Chooses which of the three views left of the right-hand control is shown: text, red dot or
     * icon. None and unknown values hide all three.
     */
    @IntDef(value = {
            BarFirstLineRightLeftStyle.None,
            BarFirstLineRightLeftStyle.Text,
            BarFirstLineRightLeftStyle.RedDot,
            BarFirstLineRightLeftStyle.Icon
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BarFirstLineRightLeftStyle {
        int None = 0;
        int Text = 1;
        int RedDot = 2;
        int Icon = 3;
    }

    /**
     * Checked together with barStateStyle in every click handler. False swallows row clicks and
     * switch and check box callbacks, but it does not disable the views themselves.
     */
    boolean barClickable = true; // 视觉子根布局点击状态
    /**
     * Each style field holds the last value passed to its setter. The getters return these fields
     * and never read the state back from the views.
     */
    int barPlaceStyle;
    int barContentStyle; // 内容包含控件 0：普通控件 1：无控件文字居中
    /**
     * Disable here blocks all three handlers in setViewListener, even when only setBarStateStyle
     * was called and the root layout is still enabled.
     */
    int barStateStyle;
    int barFirstLineLeftWeightStyle;
    int barFirstLineLeftTextStyle;
    /**
     * Read by the row click handler and by both change listeners to decide which callback may
     * fire. It is assigned only inside setBarFirstLineRightRightStyle.
     */
    int barFirstLineRightRightStyle;
    int barFirstLineRightRightCheckBoxStyle;
    /**
     * Consulted only when the check box toggles; it does not change how the box looks.
     */
    int barFirstLineRightRightCheckBoxCheckStyle;
    int barFirstLineRightLeftStyle;
    int barPureTextGravityStyle;
    /**
     * The three tag fields are stored for callers to read back. Nothing in the class reads them
     * for layout or events.
     */
    int barIntTag;
    String barStringTag;
    boolean barBoolTag;

    /** 点击监听 */
    @Nullable
    OnBarClickListener onBarClickListener;
    /**
     * Every listener is optional. The handlers in setViewListener null-check each one before
     * calling it, and passing null to a setter turns that callback off.
     */
    @Nullable
    OnBarLoadRefreshClickListener onBarLoadRefreshClickListener;
    @Nullable
    OnBarArrowJumpClickListener onBarArrowJumpClickListener;
    @Nullable
    OnBarSwitchBoxClickListener onBarSwitchBoxClickListener;
    @Nullable
    OnBarCheckBoxClickListener onBarCheckBoxClickListener;
    @Nullable
    OnBarPureClickListener onBarPureClickListener;

    /** 视图组件 */
    OptionBarStateLinearLayout vBarRootLayout;
    /**
     * The child views are looked up once in initView from the inflated layout and never replaced.
     * Every setter writes to them directly, so initView must have run before any setter is used.
     */
    LinearLayout vBarFirstLineLayout;
    ImageView vBarFirstLineLeftIcon;
    AppCompatTextView vBarFirstLineLeftText;
    AppCompatTextView vBarFirstLineLeftFollowText;

    LinearLayout vBarFirstLineLeftLayout;
    /**
     * Hidden by setBarContentStyle for PureTextButton. It receives fresh weight LayoutParams from
     * setBarFirstLineLeftWeightStyle.
     */
    ConstraintLayout vBarFirstLineRightLayout;

    /**
     * The right-right frame holds five mutually exclusive controls, whose visibility is driven by
     * setBarFirstLineRightRightStyle.
     */
    FrameLayout vBarFirstLineRightRightLayout;
    ProgressBar vBarFirstLineRightRightProgressBar;
    ImageView vBarFirstLineRightRightIcon;
    SwitchNoWatch vBarFirstLineRightRightSwitch;
    TextView vBarFirstLineRightRightText;
    CheckBoxNoWatch vBarFirstLineRightRightCheckBox;

    /**
     * The right-left frame holds text, a red dot and an icon; at most one of them is shown, as
     * chosen by setBarFirstLineRightLeftStyle.
     */
    FrameLayout vBarFirstLineRightLeftLayout;
    TextView vBarFirstLineRightLeftText;
    TextView vBarFirstLineRightLeftRedDot;
    ImageView vBarFirstLineRightLeftIcon;

    TextView vBarSecondLineText;
    TextView vBarThirdLineText;
    /**
     * Holds at most one caller-supplied view, because setBarAddCustomView clears the frame before
     * adding.
     */
    FrameLayout vBarLastLineCustomLayout;

    /**
     * 构造函数
     */
    public OptionBarView(Context context) {
        // Delegates with a null AttributeSet, so initView still runs and every setter receives the
        // fallback values written there, unless a theme supplies others.
        this(context, null);
    }

    public OptionBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyleAttr goes only to the FrameLayout constructor. initView calls obtainStyledAttributes
     * without it, so a default style attribute does not reach the OptionBarView attributes.
     */
    public OptionBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
    /** 构造函数 */

    /**
     * 初始化
     */
    void initView(@NonNull Context context, AttributeSet attrs) {
        // 初始化视图组件
        View view = inflate(context, R.layout.layout_option_bar_view, this);
        // With this view as the root, inflate attaches the layout to this FrameLayout and returns
        // this view, so the lookups below search the bar's own children.
        vBarRootLayout = view.findViewById(R.id.vBarRootLayout);
        vBarFirstLineLayout = view.findViewById(R.id.vBarFirstLineLayout);
        vBarFirstLineLeftIcon = view.findViewById(R.id.vBarFirstLineLeftIcon);
        vBarFirstLineLeftText = view.findViewById(R.id.vBarFirstLineLeftText);
        vBarFirstLineLeftFollowText = view.findViewById(R.id.vBarFirstLineLeftFollowText);
        vBarFirstLineLeftLayout = view.findViewById(R.id.vBarFirstLineLeftLayout);
        vBarFirstLineRightLayout = view.findViewById(R.id.vBarFirstLineRightLayout);
        vBarFirstLineRightRightLayout = view.findViewById(R.id.vBarFirstLineRightRightLayout);
        vBarFirstLineRightRightProgressBar = view.findViewById(R.id.vBarFirstLineRightRightProgressBar);
        vBarFirstLineRightRightIcon = view.findViewById(R.id.vBarFirstLineRightRightIcon);
        vBarFirstLineRightRightSwitch = view.findViewById(R.id.vBarFirstLineRightRightSwitch);
        vBarFirstLineRightRightText = view.findViewById(R.id.vBarFirstLineRightRightText);
        vBarFirstLineRightRightCheckBox = view.findViewById(R.id.vBarFirstLineRightRightCheckBox);
        vBarFirstLineRightLeftLayout = view.findViewById(R.id.vBarFirstLineRightLeftLayout);
        vBarFirstLineRightLeftText = view.findViewById(R.id.vBarFirstLineRightLeftText);
        vBarFirstLineRightLeftRedDot = view.findViewById(R.id.vBarFirstLineRightLeftRedDot);
        vBarFirstLineRightLeftIcon = view.findViewById(R.id.vBarFirstLineRightLeftIcon);
        vBarSecondLineText = view.findViewById(R.id.vBarSecondLineText);
        vBarThirdLineText = view.findViewById(R.id.vBarThirdLineText);
        vBarLastLineCustomLayout = view.findViewById(R.id.vBarLastLineCustomLayout);
        // 获取xml自定属性
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Fallback sizes are converted with TypedValue.applyDimension. A dp value such as 15
        // becomes 15 × density pixels (45 px at density 3), and sp values are also scaled by the
        // font scale. getDimension returns pixels as well, and the (int) casts truncate them.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptionBarView);
        // The custom background is read first because setBarPlaceStyle needs it to choose between
        // that drawable and the place-style default.
        Drawable barCustomBackground = typedArray.getDrawable(R.styleable.OptionBarView_barCustomBackground);
        // The background is set before the two padding lines below. A background drawable that
        // carries its own padding can replace the view's padding, so applying padding afterwards
        // keeps the XML values or the 15dp defaults.
        setBarPlaceStyle(typedArray.getInt(R.styleable.OptionBarView_barPlaceStyle, BarPlaceStyle.Single), barCustomBackground);
        setBarStateStyle(typedArray.getInt(R.styleable.OptionBarView_barStateStyle, BarStateStyle.Normal));
        setBarPaddingTopBottom((int) typedArray.getDimension(R.styleable.OptionBarView_barPaddingTopBottom, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics)));
        setBarPaddingStartEnd((int) typedArray.getDimension(R.styleable.OptionBarView_barPaddingStartEnd, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics)));
        // The content style must be stored before the gravity and weight setters that follow,
        // since both branch on barContentStyle. PureTextButton also hides the right part of the
        // first line here.
        setBarContentStyle(typedArray.getInt(R.styleable.OptionBarView_barContentStyle, BarContentStyle.Popular));
        setBarPureTextGravityStyle(typedArray.getInt(R.styleable.OptionBarView_barPureTextGravityStyle, GravityStyle.Center));
        // With the default Percent50 and Popular content, the left and right parts each get weight
        // 0.5. In PureTextButton mode this call only stores the value.
        setBarFirstLineLeftWeightStyle(typedArray.getInt(R.styleable.OptionBarView_barFirstLineLeftWeightStyle, BarFirstLineLeftWeightStyle.Percent50));
        // A missing left icon attribute gives null, which hides the icon view. Its size and end
        // margin are still applied to the hidden view.
        setBarFirstLineLeftIcon(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineLeftIcon));
        setBarFirstLineLeftIconSize((int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftIconSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, displayMetrics)));
        setBarFirstLineLeftIconMarginEnd((int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftIconMarginEnd, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics)));
        setBarFirstLineLeftTextStyle(typedArray.getInt(R.styleable.OptionBarView_barFirstLineLeftTextStyle, TextStyle.Bold));
        setBarFirstLineLeftTextColor(typedArray.getColor(R.styleable.OptionBarView_barFirstLineLeftTextColor, context.getColor(R.color.color_333333)));
        setBarFirstLineLeftTextSize(typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics)));
        // A missing title attribute gives null, which the setter turns into an empty title that
        // stays visible.
        setBarFirstLineLeftText(typedArray.getString(R.styleable.OptionBarView_barFirstLineLeftText));
        // A null end drawable clears every compound drawable of the title. A given drawable is
        // bounded to a square of the given size (16dp by default) with 2dp padding to the text.
        setBarFirstLineLeftTextEndDrawable(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineLeftTextEndDrawable),
                (int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftTextEndDrawableSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics)),
                (int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftTextEndDrawablePadding, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics)));
        setBarFirstLineLeftFollowTextColor(typedArray.getColor(R.styleable.OptionBarView_barFirstLineLeftFollowTextColor, context.getColor(R.color.color_333333)));
        setBarFirstLineLeftFollowTextSize(typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftFollowTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, displayMetrics)));
        // The follow text is hidden when its attribute is absent or empty.
        setBarFirstLineLeftFollowText(typedArray.getString(R.styleable.OptionBarView_barFirstLineLeftFollowText));
        // A missing follow background leaves the layout's own background and padding alone. A
        // given drawable also sets 4dp by 1dp padding.
        setBarFirstLineLeftFollowTextBackground(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineLeftFollowTexBackground));
        // The default RightArrow style loads the arrow drawable into the shared right icon. The
        // custom icon read a few lines below replaces it only when that attribute is present.
        setBarFirstLineRightRightStyle(typedArray.getInt(R.styleable.OptionBarView_barFirstLineRightRightStyle, BarFirstLineRightRightStyle.RightArrow));
        // The check box look and check rule are applied whatever right style was chosen, so
        // switching to CheckBox later keeps them.
        setBarFirstLineRightRightCheckBoxStyle(typedArray.getInt(R.styleable.OptionBarView_barFirstLineRightRightCheckBoxStyle, BarCheckBoxStyle.Circle));
        setBarFirstLineRightRightCheckBoxCheckStyle(typedArray.getInt(R.styleable.OptionBarView_barFirstLineRightRightCheckBoxCheckStyle, BarCheckBoxCheckStyle.Normal));
        setBarFirstLineRightRightTextColor(typedArray.getColor(R.styleable.OptionBarView_barFirstLineRightRightTextColor, context.getColor(R.color.color_999999)));
        setBarFirstLineRightRightTextSize(typedArray.getDimension(R.styleable.OptionBarView_barFirstLineRightRightTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, displayMetrics)));
        // Right text, color and background are filled in even when the style does not show the
        // text view, so a later Text or LoadFailed style shows them.
        setBarFirstLineRightRightText(typedArray.getString(R.styleable.OptionBarView_barFirstLineRightRightText));
        setBarFirstLineRightRightTextBackground(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineRightRightTextBackground));
        // setBarFirstLineRightRightCustomIcon ignores null, so a bar without a custom icon
        // attribute keeps the arrow drawable set above.
        setBarFirstLineRightRightCustomIcon(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineRightRightCustomIcon));
        setBarFirstLineRightRightCustomIconSize((int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineRightRightCustomIconSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics)));
        // The default None hides the right-left text, dot and icon. Their text, color and icon are
        // still filled in so that a later style change shows them.
        setBarFirstLineRightLeftStyle(typedArray.getInt(R.styleable.OptionBarView_barFirstLineRightLeftStyle, BarFirstLineRightLeftStyle.None));
        setBarFirstLineRightLeftTextColor(typedArray.getColor(R.styleable.OptionBarView_barFirstLineRightLeftTextColor, context.getColor(R.color.color_999999)));
        setBarFirstLineRightLeftTextSize(typedArray.getDimension(R.styleable.OptionBarView_barFirstLineRightLeftTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, displayMetrics)));
        setBarFirstLineRightLeftText(typedArray.getString(R.styleable.OptionBarView_barFirstLineRightLeftText));
        setBarFirstLineRightLeftTextBackground(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineRightLeftTextBackground));
        setBarFirstLineRightLeftIcon(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineRightLeftIcon));
        setBarFirstLineRightLeftIconSize((int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineRightLeftIconSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics)));
        setBarSecondLineTextColor(typedArray.getColor(R.styleable.OptionBarView_barSecondLineTextColor, context.getColor(R.color.color_999999)));
        setBarSecondLineTextSize(typedArray.getDimension(R.styleable.OptionBarView_barSecondLineTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, displayMetrics)));
        // The second and third line texts hide themselves when their attribute is absent.
        setBarSecondLineText(typedArray.getString(R.styleable.OptionBarView_barSecondLineText));
        setBarSecondLineTextMarginStart((int) typedArray.getDimension(R.styleable.OptionBarView_barSecondLineTextMarginStart, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, displayMetrics)));
        setBarThirdLineTextColor(typedArray.getColor(R.styleable.OptionBarView_barThirdLineTextColor, context.getColor(R.color.color_999999)));
        setBarThirdLineTextSize(typedArray.getDimension(R.styleable.OptionBarView_barThirdLineTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, displayMetrics)));
        setBarThirdLineText(typedArray.getString(R.styleable.OptionBarView_barThirdLineText));
        // The clickable flag and the tags that follow are plain field writes with no visible
        // effect.
        setBarClickable(typedArray.getBoolean(R.styleable.OptionBarView_barClickable, true));
        // 标签
        setBarIntTag(typedArray.getInt(R.styleable.OptionBarView_barIntTag, 0));
        setBarStringTag(typedArray.getString(R.styleable.OptionBarView_barStringTag));
        // This is the last attribute read. The TypedArray is recycled right after it and must not
        // be used again, and listeners are attached only after all the setters above have run.
        setBarBoolTag(typedArray.getBoolean(R.styleable.OptionBarView_barBoolTag, false));
        // 函数资源释放
        typedArray.recycle();
        // 设置事件监听
        setViewListener();
    }
    /** 初始化 */

    /**
     * 内部静态类：接口
     */
    public interface OnBarClickListener {
        /**
         * 选项卡点击
         *
         * @param barContentStyle 选项卡内容类型
         * @param jumpPositionCode 点击位置码：跳转位置
         */
        void onBarClick(@BarContentStyle int barContentStyle, int jumpPositionCode);
    }

    /**
     * Fired by a row click only while the right-right style is LoadFailed.
     */
    public interface OnBarLoadRefreshClickListener {
        /**
         * 加载刷新点击
         */
        void onBarLoadRefreshClick();
    }

    /**
     * Fired by a row click only while the right-right style is RightArrow, right after
     * OnBarClickListener.
     */
    public interface OnBarArrowJumpClickListener {
        /**
         * 点击跳转
         */
        void onBarArrowJumpClick();
    }

    /**
     * Receives the new checked value from either a row click or the check box's own change
     * listener. Under UnableUncheck it is only ever called with true.
     */
    public interface OnBarCheckBoxClickListener {
        /**
         * 点击选择
         */
        void onBarCheckBoxClick(boolean isChecked);
    }

    /**
     * Called from the switch's change listener with the new state. This happens only in non-pure
     * content with the SwitchBox style, while the bar is clickable and not disabled. Row clicks
     * never call it.
     */
    public interface OnBarSwitchBoxClickListener {
        /**
         * 点击开关
         */
        void onBarSwitchBoxClick(boolean isOn);
    }

    /**
     * The only callback a row click fires in PureTextButton mode.
     */
    public interface OnBarPureClickListener {
        /**
         * 纯文字按钮点击
         */
        void onBarPureClick();
    }

    public boolean getBarBoolTag() {
        return barBoolTag;
    }

    public int getBarContentStyle() {
        return barContentStyle;
    }

    /**
     * Returns the custom frame's first child, or null unless the frame holds exactly one child.
     */
    public View getBarCustomChildView() {
        if (getBarHasCustomChildView()) {
            return vBarLastLineCustomLayout.getChildAt(0);
        } else {
            return null;
        }
    }

    public LinearLayout getBarFirstLineLayout() {
        return vBarFirstLineLayout;
    }

    public AppCompatTextView getBarFirstLineLeftFollowText() {
        return vBarFirstLineLeftFollowText;
    }

    public ImageView getBarFirstLineLeftIcon() {
        return vBarFirstLineLeftIcon;
    }

    public LinearLayout getBarFirstLineLeftLayout() {
        return vBarFirstLineLeftLayout;
    }

    public AppCompatTextView getBarFirstLineLeftText() {
        return vBarFirstLineLeftText;
    }

    public int getBarFirstLineLeftWeightStyle() {
        return barFirstLineLeftWeightStyle;
    }

    public ConstraintLayout getBarFirstLineRightLayout() {
        return vBarFirstLineRightLayout;
    }

    public ImageView getBarFirstLineRightLeftIcon() {
        return vBarFirstLineRightLeftIcon;
    }

    public FrameLayout getBarFirstLineRightLeftLayout() {
        return vBarFirstLineRightLeftLayout;
    }

    public TextView getBarFirstLineRightLeftRedDot() {
        return vBarFirstLineRightLeftRedDot;
    }

    public int getBarFirstLineRightLeftStyle() {
        return barFirstLineRightLeftStyle;
    }

    public TextView getBarFirstLineRightLeftText() {
        return vBarFirstLineRightLeftText;
    }

    public CheckBox getBarFirstLineRightRightCheckBox() {
        return vBarFirstLineRightRightCheckBox;
    }

    /**
     * Reads the check box itself rather than a stored field.
     */
    public boolean getBarFirstLineRightRightCheckBoxIsChecked() {
        return vBarFirstLineRightRightCheckBox.isChecked();
    }

    public int getBarFirstLineRightRightCheckBoxStyle() {
        return barFirstLineRightRightCheckBoxStyle;
    }

    public ImageView getBarFirstLineRightRightIcon() {
        return vBarFirstLineRightRightIcon;
    }

    public FrameLayout getBarFirstLineRightRightLayout() {
        return vBarFirstLineRightRightLayout;
    }

    public ProgressBar getBarFirstLineRightRightProgressBar() {
        return vBarFirstLineRightRightProgressBar;
    }

    public int getBarFirstLineRightRightStyle() {
        return barFirstLineRightRightStyle;
    }

    public SwitchCompat getBarFirstLineRightRightSwitch() {
        return vBarFirstLineRightRightSwitch;
    }

    /**
     * Reads the switch itself rather than a stored field.
     */
    public boolean getBarFirstLineRightRightSwitchIsChecked() {
        return vBarFirstLineRightRightSwitch.isChecked();
    }

    public TextView getBarFirstLineRightRightText() {
        return vBarFirstLineRightRightText;
    }

    /**
     * True only for exactly one child. setBarAddCustomView keeps the count at one, but views added
     * straight to the frame returned by getThirdLineCustomLayout also change the count.
     */
    public boolean getBarHasCustomChildView() {
        return vBarLastLineCustomLayout.getChildCount() == 1;
    }

    public int getBarIntTag() {
        return barIntTag;
    }

    public int getBarPlaceStyle() {
        return barPlaceStyle;
    }

    public int getBarPureTextGravityStyle() {
        return barPureTextGravityStyle;
    }

    public OptionBarStateLinearLayout getBarRootLayout() {
        return vBarRootLayout;
    }

    public TextView getBarSecondLineText() {
        return vBarSecondLineText;
    }

    /**
     * Returns the same field as getBarStateStyle.
     */
    public int getBarState() {
        return barStateStyle;
    }

    /**
     * The enabled flag is changed by setBarStateCheckBoxEnable, setBarStateDisable and
     * setBarStateNormal.
     */
    public boolean getBarStateCheckBoxEnable() {
        return vBarFirstLineRightRightCheckBox.isEnabled();
    }

    /**
     * Same value as getBarFirstLineRightRightCheckBoxIsChecked.
     */
    public boolean getBarStateCheckBoxIsOn() {
        return getBarFirstLineRightRightCheckBoxIsChecked();
    }

    public int getBarStateStyle() {
        return barStateStyle;
    }

    public boolean getBarStateSwitchBoxEnable() {
        return vBarFirstLineRightRightSwitch.isEnabled();
    }

    public boolean getBarStateSwitchBoxIsOn() {
        return getBarFirstLineRightRightSwitchIsChecked();
    }

    public String getBarStringTag() {
        return barStringTag;
    }

    /**
     * Returns the text view left of the right-hand control, the same view as
     * getBarFirstLineRightLeftText.
     */
    public TextView getBarSubStateTextView() {
        return vBarFirstLineRightLeftText;
    }

    /**
     * Both this and getThirdLineCustomLayout return the last-line custom frame.
     */
    public FrameLayout getBarThirdLineCustomLayout() {
        return vBarLastLineCustomLayout;
    }

    public TextView getBarThirdLineText() {
        return vBarThirdLineText;
    }

    /**
     * Same view as getBarFirstLineLeftFollowText.
     */
    public AppCompatTextView getBarTitleFollowText() {
        return getBarFirstLineLeftFollowText();
    }

    public FrameLayout getThirdLineCustomLayout() {
        return vBarLastLineCustomLayout;
    }

    public boolean isBarClickable() {
        return barClickable;
    }

    /**
     * Null and empty strings both count as no tag.
     */
    public boolean isBarHasStringTag() {
        return !TextUtils.isEmpty(barStringTag);
    }

    /**
     * These style checks read the stored field only, not which views are visible.
     */
    public boolean isBarStateArrowJump() {
        return barFirstLineRightRightStyle == BarFirstLineRightRightStyle.RightArrow;
    }

    public boolean isBarStateCheckBox() {
        return barFirstLineRightRightStyle == BarFirstLineRightRightStyle.CheckBox;
    }

    public boolean isBarStateLoadFailed() {
        return barFirstLineRightRightStyle == BarFirstLineRightRightStyle.LoadFailed;
    }

    public boolean isBarStateLoading() {
        return barFirstLineRightRightStyle == BarFirstLineRightRightStyle.Loading;
    }

    public boolean isBarStateSwitchBox() {
        return barFirstLineRightRightStyle == BarFirstLineRightRightStyle.SwitchBox;
    }

    /**
     * Reads the red dot's visibility, which setBarFirstLineRightLeftStyle and
     * setBarSubStateRedDotVisible change.
     */
    public boolean isBarSubStateRedDotVisible() {
        return vBarFirstLineRightLeftRedDot.getVisibility() == VISIBLE;
    }

    /**
     * INVISIBLE and GONE both count as not visible.
     */
    public boolean isBarVisible() {
        return getVisibility() == VISIBLE; // 选项栏是否显示
    }

    /**
     * onAlpha 根据选项栏状态显示样式
     *
     * @param barState 选项栏状态枚举
     */
    void setAlpha(@BarStateStyle int barState) {
        // Takes an int, so it overloads rather than overrides View.setAlpha(float). Pressed and
        // unknown values match no case and leave the root layout as it was. The actual look comes
        // from the root layout's setDisable and setNormal.
        switch (barState) {
            case BarStateStyle.Disable:
                vBarRootLayout.setDisable();
                break;

            case BarStateStyle.Normal:
                vBarRootLayout.setNormal();
                break;
        }
    }

    /**
     * 设置：数据栏添加自定义子项视图
     *
     * @param childView 子视图
     */
    public OptionBarView setBarAddCustomView(@NonNull View childView) {
        // Clearing first keeps at most one child, which getBarHasCustomChildView and
        // getBarCustomChildView depend on. childView must not already have a parent, because
        // ViewGroup.addView throws IllegalStateException for a view attached elsewhere.
        vBarLastLineCustomLayout.removeAllViews();
        vBarLastLineCustomLayout.setVisibility(View.VISIBLE);
        vBarLastLineCustomLayout.addView(childView);
        return this;
    }

    /**
     * 设置：选项栏背景
     *
     * @param barBackgroundRid 选项栏背景资源文件
     */
    public OptionBarView setBarBackground(@DrawableRes int barBackgroundRid) {
        // Delegates to setBarLayoutBackground, replacing whatever background setBarPlaceStyle
        // chose; barPlaceStyle keeps its old value.
        setBarLayoutBackground(barBackgroundRid);
        return this;
    }

    /**
     * 设置：选项栏背景颜色
     *
     * @param barBackgroundColor 选项栏背景颜色
     */
    public OptionBarView setBarBackgroundWithColor(@ColorInt int barBackgroundColor) {
        setBarLayoutBackgroundWithColor(barBackgroundColor);
        return this;
    }

    public void setBarBoolTag(boolean barBoolTag) {
        this.barBoolTag = barBoolTag;
    }

    /**
     * 设置：视图否点击
     *
     * @param barClickable false为不可点击
     */
    public void setBarClickable(boolean barClickable) {
        // Takes effect on the next click because the handlers read the field each time. The views
        // stay enabled, unlike with setBarStateDisable.
        this.barClickable = barClickable;
    }

    /**
     * 设置：选项栏内容类型（首行相关控件显示 流行：全显示，纯文字按钮：只显示左侧文字）
     */
    public OptionBarView setBarContentStyle(@BarContentStyle int barContentType) {
        // Only toggles the right part of the first line. Gravity and weights were computed from
        // the earlier content style, so call setBarPureTextGravityStyle and
        // setBarFirstLineLeftWeightStyle again after changing this at run time.
        Log.i(TAG, " setBarContentStyle - barContentStyle: " + barContentType);
        barContentStyle = barContentType;
        if (barContentType == BarContentStyle.PureTextButton) {
            vBarFirstLineRightLayout.setVisibility(View.GONE);
        } else {
            vBarFirstLineRightLayout.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置：数据栏自定义布局
     */
    public void setBarCustomLayoutVisible(boolean visible) {
        // Changes only visibility; the frame's child stays attached.
        vBarLastLineCustomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置：数据栏说明栏结果
     *
     * @param explainString 说明栏
     */
    public OptionBarView setBarExplainText(String explainString) {
        // Behaves like setBarSecondLineText, including hiding the line for null or empty text.
        setBarSecondLineText(explainString);
        return this;
    }

    /**
     * 设置：数据栏说明栏结果
     *
     * @param explainRid 说明栏资源id
     */
    public OptionBarView setBarExplainText(@StringRes int explainRid) {
        // A resource id of 0 or less hides the line and leaves its old text.
        setBarSecondLineText(explainRid);
        return this;
    }

    /**
     * 设置：数据栏说明栏可视状态
     *
     * @param visibility 显示状态
     */
    public void setBarExplainTextVisible(boolean visibility) {
        // Unlike setBarSecondLineText, this changes only visibility and keeps the current text.
        vBarSecondLineText.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置：选项栏第一行可视状态
     *
     * @param visibility 显示状态
     */
    public OptionBarView setBarFirstLineLayoutVisible(boolean visibility) {
        // Hides the whole first line, including the title and every right-side control, as GONE so
        // it takes no space.
        vBarFirstLineLayout.setVisibility(visibility ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置：数据栏第一行左跟随文字
     *
     * @param followRid 跟随文字
     */
    @SuppressLint("ResourceType")
    public OptionBarView setBarFirstLineLeftFollowText(@StringRes int followRid) {
        // Valid resource ids are positive, so 0 or less means no text: the view is hidden and its
        // previous text is left in place.
        setBarFirstLineLeftFollowTextVisible((followRid > 0));
        if (followRid > 0) {
            vBarFirstLineLeftFollowText.setText(followRid);
        }
        return this;
    }

    /**
     * 设置：数据栏第一行左跟随文字
     *
     * @param followText 跟随文字
     */
    public OptionBarView setBarFirstLineLeftFollowText(String followText) {
        // Null or empty text hides the view and stores an empty string, so making it visible again
        // through setBarFirstLineLeftFollowTextVisible shows nothing.
        setBarFirstLineLeftFollowTextVisible(!TextUtils.isEmpty(followText));
        vBarFirstLineLeftFollowText.setText(TextUtils.isEmpty(followText) ? "" : followText);
        return this;
    }

    /**
     * 设置：数据栏第一行跟随文字背景
     *
     * @param followTextBackgroundDrawable 跟随文字背景Drawable
     */
    public OptionBarView setBarFirstLineLeftFollowTextBackground(Drawable followTextBackgroundDrawable) {
        // Null leaves the current background and padding alone. A non-null background is set
        // before the padding because a drawable with its own padding can overwrite the view's
        // padding. The padding is DensityUtil.dp2px of 4 on the sides and of 1 on top and bottom.
        if (followTextBackgroundDrawable != null) {
            vBarFirstLineLeftFollowText.setBackground(followTextBackgroundDrawable);
            int defaultPadding = DensityUtil.dp2px(getContext(), 4);
            int defaultPaddingTopBottom = DensityUtil.dp2px(getContext(), 1);
            vBarFirstLineLeftFollowText.setPadding(defaultPadding, defaultPaddingTopBottom, defaultPadding, defaultPaddingTopBottom);
        }
        return this;
    }

    /**
     * 设置：选项栏第一行左跟随文字颜色
     *
     * @param iconColor 颜色
     */
    public OptionBarView setBarFirstLineLeftFollowTextColor(@ColorInt int iconColor) {
        vBarFirstLineLeftFollowText.setTextColor(iconColor);
        return this;
    }

    /**
     * 设置：选项栏第一行左跟随文字大小
     *
     * @param fontSize 大小
     */
    public OptionBarView setBarFirstLineLeftFollowTextSize(float fontSize) {
        // fontSize is in pixels, since initView passes TypedArray.getDimension results. Writing it
        // to the TextView's paint keeps it in pixels, whereas TextView.setTextSize(float) would
        // read it as sp and scale it again. The other size setters below use the same two-branch
        // pattern.
        Paint textPaint = vBarFirstLineLeftFollowText.getPaint();
        if (textPaint != null) {
            textPaint.setTextSize(fontSize);
        } else {
            vBarFirstLineLeftFollowText.setTextSize(fontSize);
        }
        return this;
    }

    /**
     * 设置：选项栏第一行左跟随文字可视状态
     *
     * @param visible 显示状态
     */
    public OptionBarView setBarFirstLineLeftFollowTextVisible(boolean visible) {
        // GONE, so a hidden follow text takes no room next to the title.
        vBarFirstLineLeftFollowText.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置：数据栏第一行左Icon
     *
     * @param iconRid 图标资源文件
     */
    @SuppressLint("ResourceType")
    public OptionBarView setBarFirstLineLeftIcon(@DrawableRes int iconRid) {
        // As with the follow text, 0 or less hides the icon and keeps the old image.
        setBarFirstLineLeftIconVisible((iconRid > 0));
        if (iconRid > 0) {
            vBarFirstLineLeftIcon.setImageResource(iconRid);
        }
        return this;
    }

    /**
     * 设置：数据栏第一行左Icon
     *
     * @param iconDrawable 图标Drawable
     */
    public OptionBarView setBarFirstLineLeftIcon(Drawable iconDrawable) {
        // Null hides the icon and keeps the previous image in the view.
        setBarFirstLineLeftIconVisible(iconDrawable != null);
        if (iconDrawable != null) {
            vBarFirstLineLeftIcon.setImageDrawable(iconDrawable);
        }
        return this;
    }

    /**
     * 设置：图标右边距
     *
     * @param marginEnd 右边距
     */
    public OptionBarView setBarFirstLineLeftIconMarginEnd(int marginEnd) {
        // Only MarginLayoutParams can hold a margin, so any other params type makes this a no-op.
        // The value is written to rightMargin, the physical right side.
        ViewGroup.LayoutParams layoutParams = vBarFirstLineLeftIcon.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.rightMargin = marginEnd;
            vBarFirstLineLeftIcon.setLayoutParams(marginLayoutParams);
        }
        return this;
    }

    /**
     * 设置：选项栏第一行左Icon大小
     *
     * @param size 大小
     */
    public OptionBarView setBarFirstLineLeftIconSize(int size) {
        // Width and height get the same pixel size, so the icon box is square; the 22dp default at
        // density 2 gives 44 × 44 px. The icon must already have LayoutParams, which inflation
        // gives it.
        ViewGroup.LayoutParams layoutParams = vBarFirstLineLeftIcon.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        vBarFirstLineLeftIcon.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 设置：选项栏第一行左Icon可视状态
     *
     * @param visible Icon显示状态
     */
    public OptionBarView setBarFirstLineLeftIconVisible(boolean visible) {
        vBarFirstLineLeftIcon.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置：数据栏第一行左文字
     *
     * @param titleRid 文字资源文件
     */
    public OptionBarView setBarFirstLineLeftText(@StringRes int titleRid) {
        // There is no check on the id here, so it must name an existing string resource, or
        // Resources.NotFoundException is thrown. The title never hides through this setter.
        vBarFirstLineLeftText.setText(titleRid);
        return this;
    }

    /**
     * 设置：数据栏第一行左文字
     *
     * @param title 文字
     */
    public OptionBarView setBarFirstLineLeftText(String title) {
        // Null becomes an empty string, and the title view stays visible either way.
        vBarFirstLineLeftText.setText(TextUtils.isEmpty(title) ? "" : title);
        return this;
    }

    /**
     * 设置：选项栏第一行左标题颜色
     *
     * @param textColor 颜色
     */
    public OptionBarView setBarFirstLineLeftTextColor(@ColorInt int textColor) {
        vBarFirstLineLeftText.setTextColor(textColor);
        return this;
    }

    /**
     * 设置：选项栏第一行左标题结尾显示Drawable图标
     *
     * @param endDrawable Drawable图标
     */
    public OptionBarView setBarFirstLineLeftTextEndDrawable(@Nullable Drawable endDrawable, int drawableWidth, int drawablePadding) {
        // setCompoundDrawables draws nothing for a drawable without bounds, hence setBounds first.
        // The drawable is square at drawableWidth pixels, so 16dp at density 3 gives a 48 × 48
        // box. Null clears all four sides, not only the end.
        if (endDrawable == null) {
            vBarFirstLineLeftText.setCompoundDrawables(null, null, null, null);
        } else {
            endDrawable.setBounds(0, 0, drawableWidth, drawableWidth);
            vBarFirstLineLeftText.setCompoundDrawables(null, null, endDrawable, null);
            vBarFirstLineLeftText.setCompoundDrawablePadding(drawablePadding);
        }
        return this;
    }

    /**
     * 设置：选项栏第一行左标题大小
     *
     * @param textSize 大小
     */
    public OptionBarView setBarFirstLineLeftTextSize(float textSize) {
        Paint textPaint = vBarFirstLineLeftText.getPaint();
        if (textPaint != null) {
            textPaint.setTextSize(textSize);
        } else {
            vBarFirstLineLeftText.setTextSize(textSize);
        }
        return this;
    }

    /**
     * 设置：选项栏文字显示
     */
    public OptionBarView setBarFirstLineLeftTextStyle(@TextStyle int type) {
        // Passing a null typeface with a style lets TextView pick the default family in that
        // style. Any value other than Bold falls through to NORMAL.
        barFirstLineLeftTextStyle = type;
        switch (barFirstLineLeftTextStyle) {
            case TextStyle.Bold:
                vBarFirstLineLeftText.setTypeface(null, Typeface.BOLD);
                break;

            case TextStyle.Normal:
            default:
                vBarFirstLineLeftText.setTypeface(null, Typeface.NORMAL);
                break;
        }
        return this;
    }

    /**
     * 设置：选项栏第一行左侧占用宽度占比
     *
     * @param type 宽度占比 BarFirstLineLeftWeightType
     */
    @SuppressLint("SwitchIntDef")
    public OptionBarView setBarFirstLineLeftWeightStyle(@BarFirstLineLeftWeightStyle int type) {
        // The value is stored even in PureTextButton mode, but the layout changes only for Popular
        // content. A later switch to Popular needs this setter called again.
        barFirstLineLeftWeightStyle = type;
        if (barContentStyle == BarContentStyle.Popular) {
            // 父级视图为LinearLayout，因此是Class为LinearLayout.LayoutParams
            // width=0，layout_weight用于分配剩余的空间
            LinearLayout.LayoutParams layoutParamsLeft = (LinearLayout.LayoutParams) vBarFirstLineLeftLayout.getLayoutParams();
            // Width 0 plus a weight makes LinearLayout share the row by weight. The weights of
            // each pair sum to 1, so with 300 px left over, Percent70 gives the left part 210 px
            // and the right part 90 px.
            layoutParamsLeft.width = 0;
            // The right part gets brand-new params (width 0, height wrap_content), which replace
            // any margins or gravity from its layout file.
            LinearLayout.LayoutParams layoutParamsRight = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsLeft.setLayoutDirection(LinearLayout.HORIZONTAL);
            layoutParamsLeft.gravity = Gravity.CENTER_VERTICAL;
            // Unknown values fall into the Percent50 default.
            switch (type) {
                // With width 0 and weight 0, the right part gets zero width and its controls have
                // no room.
                case BarFirstLineLeftWeightStyle.Percent100:
                    layoutParamsLeft.weight = 1f; // 首行左侧宽度-100%
                    layoutParamsRight.weight = 0f;
                    break;

                case BarFirstLineLeftWeightStyle.Percent90:
                    layoutParamsLeft.weight = 0.9f; // 首行左侧宽度-90%
                    layoutParamsRight.weight = 0.1f;
                    break;

                case BarFirstLineLeftWeightStyle.Percent80:
                    layoutParamsLeft.weight = 0.8f; // 首行左侧宽度-80%
                    layoutParamsRight.weight = 0.2f;
                    break;

                case BarFirstLineLeftWeightStyle.Percent70:
                    layoutParamsLeft.weight = 0.7f; // 首行左侧宽度-70%
                    layoutParamsRight.weight = 0.3f;
                    break;

                case BarFirstLineLeftWeightStyle.Percent60:
                    layoutParamsLeft.weight = 0.6f; // 首行左侧宽度-60%
                    layoutParamsRight.weight = 0.4f;
                    break;

                case BarFirstLineLeftWeightStyle.Percent40:
                    layoutParamsLeft.weight = 0.4f; // 首行左侧宽度-40%
                    layoutParamsRight.weight = 0.6f;
                    break;

                case BarFirstLineLeftWeightStyle.Percent30:
                    layoutParamsLeft.weight = 0.3f; // 首行左侧宽度-30%
                    layoutParamsRight.weight = 0.7f;
                    break;

                case BarFirstLineLeftWeightStyle.Percent50:
                default:
                    layoutParamsLeft.weight = 0.5f; // 首行左侧宽度-50%
                    layoutParamsRight.weight = 0.5f;
                    break;
            }
            // 重新设置LayoutParams
            vBarFirstLineLeftLayout.setLayoutParams(layoutParamsLeft);
            // Both params are reassigned so the parent LinearLayout measures again with the new
            // weights.
            vBarFirstLineRightLayout.setLayoutParams(layoutParamsRight);
        }
        return this;
    }

    /**
     * 设置：数据栏第一行显示图标子视图
     *
     * @param iconDrawable 左边图标
     */
    public OptionBarView setBarFirstLineRightLeftIcon(Drawable iconDrawable) {
        // Null is ignored and keeps the previous image. The style, not this call, decides whether
        // the icon shows.
        if (iconDrawable != null) {
            vBarFirstLineRightLeftIcon.setImageDrawable(iconDrawable);
        }
        return this;
    }

    /**
     * 设置：数据栏第一行显示图标子视图
     *
     * @param iconRid 图标资源文件
     */
    public OptionBarView setBarFirstLineRightLeftIcon(@DrawableRes int iconRid) {
        // Sets the image even when the style is not Icon; setBarSubStateIcon sets both.
        vBarFirstLineRightLeftIcon.setImageResource(iconRid);
        return this;
    }

    /**
     * 设置：子状态图标大小
     *
     * @param size 大小
     */
    public OptionBarView setBarFirstLineRightLeftIconSize(int size) {
        // Square size in pixels, like the left icon; the view must already have LayoutParams.
        ViewGroup.LayoutParams layoutParams = vBarFirstLineRightLeftIcon.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        vBarFirstLineRightLeftIcon.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 设置：数据栏第一行右侧左边显示提示风格
     */
    public OptionBarView setBarFirstLineRightLeftStyle(@BarFirstLineRightLeftStyle int subState) {
        Log.i(TAG, " setBarFirstLineRightLeftStyle - barFirstLineRightLeftStyle: " + subState);
        barFirstLineRightLeftStyle = subState; // 赋值 - 子布局状态
        // Text, RedDot and Icon each make exactly one of the three views VISIBLE, while None and
        // unknown values hide all three. Contents are left untouched, so switching back shows the
        // old text or icon again.
        switch (subState) {
            case BarFirstLineRightLeftStyle.Text:
                vBarFirstLineRightLeftText.setVisibility(VISIBLE);
                vBarFirstLineRightLeftRedDot.setVisibility(GONE);
                vBarFirstLineRightLeftIcon.setVisibility(GONE);
                break;

            case BarFirstLineRightLeftStyle.RedDot:
                vBarFirstLineRightLeftText.setVisibility(GONE);
                vBarFirstLineRightLeftRedDot.setVisibility(VISIBLE);
                vBarFirstLineRightLeftIcon.setVisibility(GONE);
                break;

            case BarFirstLineRightLeftStyle.Icon:
                vBarFirstLineRightLeftText.setVisibility(GONE);
                vBarFirstLineRightLeftRedDot.setVisibility(GONE);
                vBarFirstLineRightLeftIcon.setVisibility(VISIBLE);
                break;

            case BarFirstLineRightLeftStyle.None:
            default:
                vBarFirstLineRightLeftText.setVisibility(GONE);
                vBarFirstLineRightLeftRedDot.setVisibility(GONE);
                vBarFirstLineRightLeftIcon.setVisibility(GONE);
                break;
        }
        return this;
    }

    /**
     * 设置：数据栏第一行右侧左边文字子视图
     *
     * @param text 文字
     */
    public OptionBarView setBarFirstLineRightLeftText(@StringRes int text) {
        // Must be a valid string id; there is no zero check here.
        vBarFirstLineRightLeftText.setText(text);
        return this;
    }

    /**
     * 设置：数据栏第一行右侧左边文字子视图
     *
     * @param text 文字
     */
    public OptionBarView setBarFirstLineRightLeftText(String text) {
        vBarFirstLineRightLeftText.setText(TextUtils.isEmpty(text) ? "" : text);
        return this;
    }

    /**
     * 设置：子状态文本背景
     *
     * @param bgColor 文字背景颜色
     */
    public OptionBarView setBarFirstLineRightLeftTextBackground(@ColorInt int bgColor) {
        // The color overload replaces any drawable background with a plain color.
        vBarFirstLineRightLeftText.setBackgroundColor(bgColor);
        return this;
    }

    /**
     * 设置：子状态文本背景
     *
     * @param background 文字背景Drawable
     */
    public OptionBarView setBarFirstLineRightLeftTextBackground(Drawable background) {
        // Null is ignored, unlike setBarSubStateTextBackground(Drawable), which passes null on and
        // clears the background.
        if (background != null) {
            vBarFirstLineRightLeftText.setBackground(background);
        }
        return this;
    }

    /**
     * 设置：子状态文本背景
     *
     * @param bgId 文字背景资源文件
     */
    public OptionBarView setBarFirstLineRightLeftTextBackgroundRes(@DrawableRes int bgId) {
        // A resource id of 0 removes the background.
        vBarFirstLineRightLeftText.setBackgroundResource(bgId);
        return this;
    }

    /**
     * 设置：数据栏第一行右侧子状态颜色
     *
     * @param subStateTextColor 颜色
     */
    public OptionBarView setBarFirstLineRightLeftTextColor(@ColorInt int subStateTextColor) {
        vBarFirstLineRightLeftText.setTextColor(subStateTextColor);
        return this;
    }

    /**
     * 设置：子状态文字大小
     *
     * @param textSize 大小
     */
    public OptionBarView setBarFirstLineRightLeftTextSize(float textSize) {
        // Pixel size handled like the other text size setters.
        Paint textPaint = vBarFirstLineRightLeftText.getPaint();
        if (textPaint != null) {
            textPaint.setTextSize(textSize);
        } else {
            vBarFirstLineRightLeftText.setTextSize(textSize);
        }
        return this;
    }

    /**
     * 设置：选项栏第一行右侧选择按钮状态（是）
     *
     * @param isChecked 选择状态
     */
    public OptionBarView setBarFirstLineRightRightCheckBox(boolean isChecked) {
        // Delegates to the check box's setCheckedNoWatch. The style is not changed, so call
        // setBarStateCheckBox to make the box visible.
        vBarFirstLineRightRightCheckBox.setCheckedNoWatch(isChecked);
        return this;
    }

    /**
     * 设置：数据栏第一行右侧选择按钮选中样式
     *
     * @param checkStyle 样式风格
     */
    public OptionBarView setBarFirstLineRightRightCheckBoxCheckStyle(@BarCheckBoxCheckStyle int checkStyle) {
        // Only stored. It is read when the box toggles, by both the row click and the check box
        // listener.
        barFirstLineRightRightCheckBoxCheckStyle = checkStyle;
        return this;
    }

    /**
     * 设置：数据栏第一行右侧选择按钮样式
     *
     * @param style 样式风格
     */
    public OptionBarView setBarFirstLineRightRightCheckBoxStyle(@BarCheckBoxStyle int style) {
        // Swaps the state selector background; the checked state is kept.
        barFirstLineRightRightCheckBoxStyle = style;
        if (style == BarCheckBoxStyle.Circle) {
            vBarFirstLineRightRightCheckBox.setBackgroundResource(R.drawable.selector_checkbox_circle);
        } else {
            vBarFirstLineRightRightCheckBox.setBackgroundResource(R.drawable.selector_checkbox_square);
        }
        return this;
    }

    /**
     * 设置：数据栏第一行右侧自定义图标
     *
     * @param customIcon 图标资源文件
     */
    @SuppressLint("ResourceType")
    public OptionBarView setBarFirstLineRightRightCustomIcon(@DrawableRes int customIcon) {
        // Sets the image whatever the style. The RightArrow case of setBarFirstLineRightRightStyle
        // calls this same method, so the arrow and a custom icon overwrite each other in one
        // ImageView.
        vBarFirstLineRightRightIcon.setImageResource(customIcon);
        return this;
    }

    /**
     * 设置：数据栏第一行右侧自定义图标
     *
     * @param customIcon 图标Drawable
     */
    public OptionBarView setBarFirstLineRightRightCustomIcon(Drawable customIcon) {
        // Null is ignored, which lets initView keep the arrow when no custom icon is given.
        if (customIcon != null) {
            vBarFirstLineRightRightIcon.setImageDrawable(customIcon);
        }
        return this;
    }

    /**
     * 设置：自定义图标大小
     *
     * @param size 大小
     */
    public OptionBarView setBarFirstLineRightRightCustomIconSize(int size) {
        // Square size in pixels; the 16dp default at density 3 gives 48 × 48 px.
        ViewGroup.LayoutParams layoutParams = vBarFirstLineRightRightIcon.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        vBarFirstLineRightRightIcon.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 设置：数据栏第一行显示提示风格
     */
    public OptionBarView setBarFirstLineRightRightStyle(@BarFirstLineRightRightStyle int state) {
        Log.i(TAG, " setBarFirstLineRightRightStyle - barFirstLineRightRightStyle: " + state);
        barFirstLineRightRightStyle = state; // 赋值 - 子布局状态
        // Each case writes all five controls, so nothing from an earlier style stays visible. The
        // text view's content and compound drawables do carry over from one style to the next,
        // which is why setBarStateText clears the drawables.
        switch (state) {
            case BarFirstLineRightRightStyle.Loading:
                vBarFirstLineRightRightProgressBar.setVisibility(VISIBLE);
                vBarFirstLineRightRightIcon.setVisibility(GONE);
                vBarFirstLineRightRightText.setVisibility(GONE);
                vBarFirstLineRightRightSwitch.setVisibility(GONE);
                vBarFirstLineRightRightCheckBox.setVisibility(GONE);
                break;

            // LoadFailed shares the Text layout. The load-failed string and refresh icon come from
            // setBarStateLoadFailed.
            case BarFirstLineRightRightStyle.LoadFailed:
            case BarFirstLineRightRightStyle.Text:
                vBarFirstLineRightRightProgressBar.setVisibility(GONE);
                vBarFirstLineRightRightIcon.setVisibility(GONE);
                vBarFirstLineRightRightText.setVisibility(VISIBLE);
                vBarFirstLineRightRightSwitch.setVisibility(GONE);
                vBarFirstLineRightRightCheckBox.setVisibility(GONE);
                break;

            case BarFirstLineRightRightStyle.RightArrow:
                vBarFirstLineRightRightProgressBar.setVisibility(GONE);
                vBarFirstLineRightRightIcon.setVisibility(VISIBLE);
                // Reloads the arrow drawable each time, replacing any custom icon.
                setBarFirstLineRightRightCustomIcon(R.drawable.vector_dev_settings_more_arrow);
                vBarFirstLineRightRightText.setVisibility(GONE);
                vBarFirstLineRightRightSwitch.setVisibility(GONE);
                vBarFirstLineRightRightCheckBox.setVisibility(GONE);
                break;

            case BarFirstLineRightRightStyle.SwitchBox:
                vBarFirstLineRightRightProgressBar.setVisibility(GONE);
                vBarFirstLineRightRightIcon.setVisibility(GONE);
                vBarFirstLineRightRightText.setVisibility(GONE);
                vBarFirstLineRightRightSwitch.setVisibility(VISIBLE);
                vBarFirstLineRightRightCheckBox.setVisibility(GONE);
                break;

            case BarFirstLineRightRightStyle.CheckBox:
                vBarFirstLineRightRightProgressBar.setVisibility(GONE);
                vBarFirstLineRightRightIcon.setVisibility(GONE);
                vBarFirstLineRightRightText.setVisibility(GONE);
                vBarFirstLineRightRightSwitch.setVisibility(GONE);
                vBarFirstLineRightRightCheckBox.setVisibility(VISIBLE);
                break;

            // Shows whatever image the icon view holds, which is the arrow if RightArrow was set
            // earlier and no custom icon was given since.
            case BarFirstLineRightRightStyle.CustomIcon:
                vBarFirstLineRightRightProgressBar.setVisibility(GONE);
                vBarFirstLineRightRightIcon.setVisibility(VISIBLE);
                vBarFirstLineRightRightText.setVisibility(GONE);
                vBarFirstLineRightRightSwitch.setVisibility(GONE);
                vBarFirstLineRightRightCheckBox.setVisibility(GONE);
                break;

            case BarFirstLineRightRightStyle.None:
            default:
                vBarFirstLineRightRightProgressBar.setVisibility(GONE);
                vBarFirstLineRightRightIcon.setVisibility(GONE);
                vBarFirstLineRightRightText.setVisibility(GONE);
                vBarFirstLineRightRightSwitch.setVisibility(GONE);
                vBarFirstLineRightRightCheckBox.setVisibility(GONE);
                break;
        }
        return this;
    }

    /**
     * 设置：数据栏第一行右侧开关状态（是）
     *
     * @param isOn 开关状态
     */
    public OptionBarView setBarFirstLineRightRightSwitch(boolean isOn) {
        // Changes the switch through setCheckedNoWatch without touching the style.
        vBarFirstLineRightRightSwitch.setCheckedNoWatch(isOn);
        return this;
    }

    /**
     * 设置：数据栏第一行右侧文字
     *
     * @param text 文字
     */
    public OptionBarView setBarFirstLineRightRightText(@StringRes int text) {
        // Must be a valid string id; there is no zero check here.
        vBarFirstLineRightRightText.setText(text);
        return this;
    }

    /**
     * 设置：数据栏第一行右侧文字
     *
     * @param text 文字
     */
    public OptionBarView setBarFirstLineRightRightText(String text) {
        // Null becomes an empty string; visibility depends only on the style.
        vBarFirstLineRightRightText.setText(TextUtils.isEmpty(text) ? "" : text);
        return this;
    }

    /**
     * 设置：顶状态背景颜色
     *
     * @param bgColor 背景颜色
     */
    public OptionBarView setBarFirstLineRightRightTextBackground(@ColorInt int bgColor) {
        // Plain color background for the right text, replacing any drawable.
        vBarFirstLineRightRightText.setBackgroundColor(bgColor);
        return this;
    }

    /**
     * 设置：顶状态背景
     *
     * @param background 背景Drawable
     */
    public OptionBarView setBarFirstLineRightRightTextBackground(Drawable background) {
        // Null is ignored and keeps the previous background.
        if (background != null) {
            vBarFirstLineRightRightText.setBackground(background);
        }
        return this;
    }

    /**
     * 设置：顶状态背景
     *
     * @param bgId 背景资源文件
     */
    public OptionBarView setBarFirstLineRightRightTextBackgroundRes(@DrawableRes int bgId) {
        // A resource id of 0 removes the background.
        vBarFirstLineRightRightText.setBackgroundResource(bgId);
        return this;
    }

    /**
     * 设置：数据栏第一行右侧颜色
     *
     * @param textColor 颜色
     */
    public OptionBarView setBarFirstLineRightRightTextColor(@ColorInt int textColor) {
        vBarFirstLineRightRightText.setTextColor(textColor);
        return this;
    }

    /**
     * 设置：文字大小
     *
     * @param textSize 文字大小
     */
    public OptionBarView setBarFirstLineRightRightTextSize(float textSize) {
        // Pixel size handled like the other text size setters.
        Paint textPaint = vBarFirstLineRightRightText.getPaint();
        if (textPaint != null) {
            textPaint.setTextSize(textSize);
        } else {
            vBarFirstLineRightRightText.setTextSize(textSize);
        }
        return this;
    }

    /**
     * 设置：数据栏第一行左Icon
     *
     * @param iconRid 图标资源文件
     */
    public OptionBarView setBarIcon(@DrawableRes int iconRid) {
        // Alias that keeps the positive-id rule of setBarFirstLineLeftIcon(int).
        setBarFirstLineLeftIcon(iconRid);
        return this;
    }

    /**
     * 设置：数据栏第一行左Icon可视状态
     *
     * @param visible 显示状态
     */
    public OptionBarView setBarIconVisible(boolean visible) {
        setBarFirstLineLeftIconVisible(visible);
        return this;
    }

    public void setBarIntTag(int barIntTag) {
        this.barIntTag = barIntTag;
    }

    /**
     * 设置：数据栏图标布局自定义背景
     *
     * @param bgRid 背景资源文件
     */
    public OptionBarView setBarLayoutBackground(@DrawableRes int bgRid) {
        // Replaces the root background without touching barPlaceStyle; 0 removes it.
        vBarRootLayout.setBackgroundResource(bgRid);
        return this;
    }

    /**
     * 设置：数据栏图标布局自定义背景
     *
     * @param bgColor 背景颜色
     */
    public OptionBarView setBarLayoutBackgroundWithColor(@ColorInt int bgColor) {
        // Plain color on the root layout; barPlaceStyle is unchanged.
        vBarRootLayout.setBackgroundColor(bgColor);
        return this;
    }

    /**
     * 设置：选项栏首对齐间距
     *
     * @param paddingStart 首部间距
     */
    public OptionBarView setBarPaddingStart(int paddingStart) {
        // Values of 0 or below are ignored, so this cannot remove left padding. The value goes to
        // the physical left side, and the other three sides keep their current values.
        if (paddingStart <= 0) {
            return this;
        }
        vBarRootLayout.setPadding(paddingStart, vBarRootLayout.getPaddingTop(), vBarRootLayout.getPaddingRight(), vBarRootLayout.getPaddingBottom());
        return this;
    }

    /**
     * 设置：选项栏左右间距
     *
     * @param size 左右间距
     */
    public OptionBarView setBarPaddingStartEnd(int size) {
        // Sets the same size left and right. Top and bottom are read back so an earlier
        // setBarPaddingTopBottom survives; with the 15dp default at density 2, both sides get 30
        // px.
        vBarRootLayout.setPadding(size, vBarRootLayout.getPaddingTop(), size, vBarRootLayout.getPaddingBottom());
        return this;
    }

    /**
     * 设置：选项栏上下间距
     *
     * @param size 上下间距
     */
    public OptionBarView setBarPaddingTopBottom(int size) {
        // Mirror of setBarPaddingStartEnd: top and bottom get the size, and left and right are
        // read back.
        vBarRootLayout.setPadding(vBarRootLayout.getPaddingLeft(), size, vBarRootLayout.getPaddingRight(), size);
        return this;
    }

    /**
     * A non-null custom background always wins. Otherwise Single gets shape_option_bar_bg, and
     * InGroup or any other value gets no background: (InGroup, null) removes the background, and
     * (Single, null) gives the shape. When called after the paddings, a drawable with its own
     * padding can change the root's padding.
     */
    public OptionBarView setBarPlaceStyle(@BarPlaceStyle int placeStyle, Drawable barCustomBackground) {
        Log.i(TAG, " setBarPlaceStyle - barPlaceStyle: " + placeStyle);
        barPlaceStyle = placeStyle;
        switch (placeStyle) {
            case BarPlaceStyle.InGroup:
            default:
                if (barCustomBackground != null) {
                    vBarRootLayout.setBackground(barCustomBackground);
                } else {
                    vBarRootLayout.setBackground(null);
                }
                break;

            case BarPlaceStyle.Single:
                if (barCustomBackground != null) {
                    vBarRootLayout.setBackground(barCustomBackground);
                } else {
                    vBarRootLayout.setBackgroundResource(R.drawable.shape_option_bar_bg);
                }
                break;
        }
        return this;
    }

    /**
     * 设置：选项栏位置样式，使用默认背景
     *
     * @param placeStyle 位置样式
     */
    public OptionBarView setBarPlaceStyle(@BarPlaceStyle int placeStyle) {
        // Passes no custom background, so the place-style default applies.
        setBarPlaceStyle(placeStyle, null);
        return this;
    }

    /**
     * 设置：纯文字按钮的文字对齐方式
     *
     * @param pureTextGravity 居中
     */
    public OptionBarView setBarPureTextGravityStyle(@GravityStyle int pureTextGravity) {
        // The effect depends on barContentStyle at call time. Only PureTextButton honours Center;
        // every other content style aligns to the start and centres vertically. The left layout
        // and the title get the same gravity, so the text is centred both in the container and
        // inside its own view.
        Log.i(TAG, " setBarPureTextGravityStyle - barPureTextGravityStyle: " + pureTextGravity);
        barPureTextGravityStyle = pureTextGravity;
        if (barContentStyle == BarContentStyle.PureTextButton) {
            // 纯文字，文字居中显示
            if (barPureTextGravityStyle == GravityStyle.Center) {
                vBarFirstLineLeftLayout.setGravity(Gravity.CENTER);
                vBarFirstLineLeftText.setGravity(Gravity.CENTER);
            } else {
                vBarFirstLineLeftLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                vBarFirstLineLeftText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }
        } else {
            // 非纯文字，始终文字首对齐
            vBarFirstLineLeftLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            vBarFirstLineLeftText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        return this;
    }

    /**
     * 设置：删除数据栏自定义布局
     */
    public OptionBarView setBarRemoveCustomView() {
        // After this, getBarHasCustomChildView is false and getBarCustomChildView returns null.
        vBarLastLineCustomLayout.setVisibility(View.GONE);
        vBarLastLineCustomLayout.removeAllViews();
        return this;
    }

    /**
     * 设置：数据栏说明栏结果
     *
     * @param explainRid 说明栏资源id
     */
    @SuppressLint("ResourceType")
    public OptionBarView setBarSecondLineText(@StringRes int explainRid) {
        // 0 or less hides the line and keeps the old text.
        setBarSecondLineTextVisible((explainRid > 0));
        if (explainRid > 0) {
            vBarSecondLineText.setText(explainRid);
        }
        return this;
    }

    /**
     * 设置：数据栏说明栏结果
     *
     * @param explainString 说明栏文字
     */
    public OptionBarView setBarSecondLineText(String explainString) {
        // Null or empty hides the line and stores an empty string.
        setBarSecondLineTextVisible(!TextUtils.isEmpty(explainString));
        vBarSecondLineText.setText(TextUtils.isEmpty(explainString) ? "" : explainString);
        return this;
    }

    /**
     * 设置：数据栏说明栏图标状态下背景
     *
     * @param bgColor 背景颜色
     */
    public OptionBarView setBarSecondLineTextBackground(@ColorInt int bgColor) {
        // Color background on the second line text.
        vBarSecondLineText.setBackgroundColor(bgColor);
        return this;
    }

    /**
     * 设置：数据栏说明栏背景
     *
     * @param background 背景Drawable
     */
    public OptionBarView setBarSecondLineTextBackground(Drawable background) {
        // Null is ignored and keeps the previous background.
        if (background != null) {
            vBarSecondLineText.setBackground(background);
        }
        return this;
    }

    /**
     * 设置：数据栏说明栏存在文字状态下背景
     *
     * @param bgRid 背景资源文件
     */
    public OptionBarView setBarSecondLineTextBackgroundRes(@DrawableRes int bgRid) {
        vBarSecondLineText.setBackgroundResource(bgRid);
        return this;
    }

    /**
     * 设置：数据栏说明栏颜色
     *
     * @param textColor 颜色
     */
    public OptionBarView setBarSecondLineTextColor(@ColorInt int textColor) {
        vBarSecondLineText.setTextColor(textColor);
        return this;
    }

    /**
     * 设置：数据栏说明栏左边距
     *
     * @param marginStart 左边距
     */
    public OptionBarView setBarSecondLineTextMarginStart(int marginStart) {
        // Writes leftMargin only when the params are MarginLayoutParams. The 0dp default from
        // initView gives 0 px.
        ViewGroup.LayoutParams layoutParams = vBarSecondLineText.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.leftMargin = marginStart;
            vBarSecondLineText.setLayoutParams(marginLayoutParams);
        }
        return this;
    }

    /**
     * 设置：选项栏第二行文字大小
     *
     * @param textSize 大小
     */
    public OptionBarView setBarSecondLineTextSize(float textSize) {
        // Pixel size handled like the other text size setters.
        Paint textPaint = vBarSecondLineText.getPaint();
        if (textPaint != null) {
            textPaint.setTextSize(textSize);
        } else {
            vBarSecondLineText.setTextSize(textSize);
        }
        return this;
    }

    /**
     * 设置：数据栏说明栏可视状态
     *
     * @param visible 标签控件显示状态
     */
    public OptionBarView setBarSecondLineTextVisible(boolean visible) {
        vBarSecondLineText.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置：选项栏显示箭头样式
     */
    public OptionBarView setBarStateArrowJump() {
        // This shortcut, like the other style shortcuts, sets only the right-right style and
        // leaves the right-left indicator as it was, unlike setBarStateLoading and
        // setBarStateLoadFailed.
        setBarFirstLineRightRightStyle(BarFirstLineRightRightStyle.RightArrow);
        return this;
    }

    /**
     * 设置：选项栏显示单选框样式
     */
    public OptionBarView setBarStateCheckBox() {
        setBarFirstLineRightRightStyle(BarFirstLineRightRightStyle.CheckBox);
        return this;
    }

    /**
     * 设置：选项栏显示单选框样式及选择状态
     *
     * @param isChecked 选择状态
     */
    public OptionBarView setBarStateCheckBox(boolean isChecked) {
        // Shows the check box, then sets its state through setCheckedNoWatch.
        setBarFirstLineRightRightStyle(BarFirstLineRightRightStyle.CheckBox);
        setBarFirstLineRightRightCheckBox(isChecked);
        return this;
    }

    /**
     * 设置：选择框使能状态
     *
     * @param enable 是否可用
     */
    public void setBarStateCheckBoxEnable(boolean enable) {
        // Also forces the CheckBox style. The row-click handler checks isEnabled, so a disabled
        // box is skipped there, and the alpha of 0.5 marks it visually.
        setBarFirstLineRightRightStyle(BarFirstLineRightRightStyle.CheckBox);
        vBarFirstLineRightRightCheckBox.setEnabled(enable);
        vBarFirstLineRightRightCheckBox.setClickable(enable);
        vBarFirstLineRightRightCheckBox.setAlpha(enable ? 1f : 0.5f);
    }

    /**
     * 设置：禁用样式
     */
    public OptionBarView setBarStateDisable() {
        // Storing Disable blocks all three click paths, and the root layout, switch and check box
        // are also disabled and made non-clickable. Alpha values set by the *Enable methods are
        // not touched.
        setBarStateStyle(BarStateStyle.Disable);
        vBarRootLayout.setEnabled(false);
        vBarRootLayout.setClickable(false);
        vBarFirstLineRightRightSwitch.setEnabled(false);
        vBarFirstLineRightRightSwitch.setClickable(false);
        vBarFirstLineRightRightCheckBox.setEnabled(false);
        vBarFirstLineRightRightCheckBox.setClickable(false);
        return this;
    }

    /**
     * 设置：数据栏图标状态
     *
     * @param customIcon 图标
     */
    public OptionBarView setBarStateIcon(@DrawableRes int customIcon) {
        // The style goes first, so the given icon replaces the arrow rather than being overwritten
        // by it.
        setBarFirstLineRightRightStyle(BarFirstLineRightRightStyle.CustomIcon);
        setBarFirstLineRightRightCustomIcon(customIcon);
        return this;
    }

    /**
     * 设置：为加载失败样式
     */
    public OptionBarView setBarStateLoadFailed() {
        // Shows the text view with the load-failed string, clears the right-left indicator and
        // adds the refresh icon. A row click then reaches OnBarLoadRefreshClickListener.
        setBarFirstLineRightRightStyle(BarFirstLineRightRightStyle.LoadFailed);
        setBarFirstLineRightRightText(R.string.str_load_failed);
        setBarFirstLineRightLeftStyle(BarFirstLineRightLeftStyle.None);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.vector_ic_refresh);
        if (drawable != null) {
            // 这一步必须要做,否则不会显示
            int drawableWidth = DensityUtil.dp2px(getContext(), 16);
            drawable.setBounds(0, 0, drawableWidth, drawableWidth);
            vBarFirstLineRightRightText.setCompoundDrawables(null, null, drawable, null);
            vBarFirstLineRightRightText.setCompoundDrawablePadding(DensityUtil.dp2px(getContext(), 5));
        }
        return this;
    }

    /**
     * 设置：为加载状态样式
     */
    public OptionBarView setBarStateLoading() {
        // Also hides the right-left indicator, so only the progress bar shows on the right.
        setBarFirstLineRightRightStyle(BarFirstLineRightRightStyle.Loading);
        setBarFirstLineRightLeftStyle(BarFirstLineRightLeftStyle.None);
        return this;
    }

    /**
     * 设置：为无显示状态样式
     */
    public OptionBarView setBarStateNone() {
        // Hides only the right-right controls; the right-left indicator keeps its state.
        setBarFirstLineRightRightStyle(BarFirstLineRightRightStyle.None);
        return this;
    }

    /**
     * 设置：为正常样式
     */
    public OptionBarView setBarStateNormal() {
        // Re-enables the root and both controls. An alpha of 0.5 set by setBarStateSwitchBoxEnable
        // or setBarStateCheckBoxEnable stays as it is.
        setBarStateStyle(BarStateStyle.Normal);
        vBarRootLayout.setEnabled(true);
        vBarRootLayout.setClickable(true);
        vBarFirstLineRightRightSwitch.setEnabled(true);
        vBarFirstLineRightRightSwitch.setClickable(true);
        vBarFirstLineRightRightCheckBox.setEnabled(true);
        vBarFirstLineRightRightCheckBox.setClickable(true);
        return this;
    }

    /**
     * 设置：选项栏状态样式
     *
     * @param state 状态样式
     */
    public OptionBarView setBarStateStyle(@BarStateStyle int state) {
        Log.i(TAG, " setBarStateStyle - barStateStyle: " + state);
        barStateStyle = state; // 赋值 - 布局状态
        // setAlpha(int) forwards only Normal or Disable to the root layout. The enabled and
        // clickable flags are not changed here; setBarStateDisable and setBarStateNormal add those
        // changes around this call.
        setAlpha(state);
        return this;
    }

    /**
     * 设置：选项栏显示开关样式
     */
    public OptionBarView setBarStateSwitchBox() {
        // Shows the switch without changing its checked state.
        setBarFirstLineRightRightStyle(BarFirstLineRightRightStyle.SwitchBox);
        return this;
    }

    /**
     * 设置：选项栏显示开关样式及开关状态
     *
     * @param isOn 开关状态
     */
    public OptionBarView setBarStateSwitchBox(boolean isOn) {
        // Shows the switch, then sets it through setCheckedNoWatch.
        setBarFirstLineRightRightStyle(BarFirstLineRightRightStyle.SwitchBox);
        setBarFirstLineRightRightSwitch(isOn);
        return this;
    }

    /**
     * 设置：开关使能状态
     *
     * @param enable 是否可用
     */
    public void setBarStateSwitchBoxEnable(boolean enable) {
        // Also forces the SwitchBox style. Disabled and non-clickable, the switch ignores taps,
        // and the alpha of 0.5 marks it visually.
        setBarFirstLineRightRightStyle(BarFirstLineRightRightStyle.SwitchBox);
        vBarFirstLineRightRightSwitch.setEnabled(enable);
        vBarFirstLineRightRightSwitch.setClickable(enable);
        vBarFirstLineRightRightSwitch.setAlpha(enable ? 1f : 0.5f);
    }

    /**
     * 设置：数据栏第一行右侧状态文字
     */
    public OptionBarView setBarStateText(String showText) {
        // The text setters clear the compound drawables so that the refresh icon left by
        // setBarStateLoadFailed does not stay next to plain text.
        setBarFirstLineRightRightStyle(BarFirstLineRightRightStyle.Text);
        setBarFirstLineRightRightText(showText);
        // 清除图标
        vBarFirstLineRightRightText.setCompoundDrawables(null, null, null, null); // 左上右下
        vBarFirstLineRightRightText.setCompoundDrawablePadding(0);
        return this;
    }

    /**
     * 设置：数据栏第一行右侧状态文字
     *
     * @param showTextRid 文字资源id
     */
    public OptionBarView setBarStateText(@StringRes int showTextRid) {
        // Same as the String overload, except that the id must name an existing string.
        setBarFirstLineRightRightStyle(BarFirstLineRightRightStyle.Text);
        setBarFirstLineRightRightText(showTextRid);
        // 清除图标
        vBarFirstLineRightRightText.setCompoundDrawables(null, null, null, null); // 左上右下
        vBarFirstLineRightRightText.setCompoundDrawablePadding(0);
        return this;
    }

    public OptionBarView setBarStateTextFollowDrawable(Drawable endDrawable, int drawableSize, int drawablePadding) {
        // Acts on the end drawable of the left title, not on the right-hand text.
        setBarFirstLineLeftTextEndDrawable(endDrawable, drawableSize, drawablePadding);
        return this;
    }

    public OptionBarView setBarStateTextFollowDrawableNone() {
        // Null clears all of the title's compound drawables; the size and padding arguments are
        // then unused.
        setBarFirstLineLeftTextEndDrawable(null, 0, 0);
        return this;
    }

    public void setBarStringTag(String barStringTag) {
        this.barStringTag = barStringTag;
    }

    public void setBarStringTag(@StringRes int barStringTagRid) {
        // Resolves the string once, at call time; the stored tag does not follow later resource
        // changes.
        barStringTag = getContext().getString(barStringTagRid);
    }

    /**
     * 设置：数据栏第一行显示图标子视图
     */
    public OptionBarView setBarSubStateIcon(@DrawableRes int iconRid) {
        // Switches the style to Icon, then sets the image.
        setBarFirstLineRightLeftStyle(BarFirstLineRightLeftStyle.Icon);
        setBarFirstLineRightLeftIcon(iconRid);
        return this;
    }

    /**
     * 设置：子视图为无状态
     */
    public OptionBarView setBarSubStateNone() {
        setBarFirstLineRightLeftStyle(BarFirstLineRightLeftStyle.None);
        return this;
    }

    /**
     * 设置：数据栏第一行红点子视图
     */
    public OptionBarView setBarSubStateRedDotVisible(boolean show) {
        // Switches the right-left style to RedDot or None, so showing the dot hides the text and
        // icon views.
        setBarFirstLineRightLeftStyle(show ? BarFirstLineRightLeftStyle.RedDot : BarFirstLineRightLeftStyle.None);
        vBarFirstLineRightLeftRedDot.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置：数据栏第一行文字子视图
     *
     * @param text 文字
     */
    public OptionBarView setBarSubStateText(String text) {
        // Switches the style to Text, then sets the text, with null becoming an empty string.
        setBarFirstLineRightLeftStyle(BarFirstLineRightLeftStyle.Text);
        setBarFirstLineRightLeftText(text);
        return this;
    }

    /**
     * 设置：数据栏第一行文字子视图
     *
     * @param textRid 文字资源id
     */
    public OptionBarView setBarSubStateText(@StringRes int textRid) {
        // The resource id must name an existing string.
        setBarFirstLineRightLeftStyle(BarFirstLineRightLeftStyle.Text);
        setBarFirstLineRightLeftText(textRid);
        return this;
    }

    /**
     * 设置：子状态文本背景
     *
     * @param background 背景
     */
    public OptionBarView setBarSubStateTextBackground(Drawable background) {
        // Null is passed on, which removes the background.
        vBarFirstLineRightLeftText.setBackground(background);
        return this;
    }

    /**
     * 设置：子状态文本背景
     *
     * @param bgRid          背景资源文件
     * @param defaultPadding 是否使用默认内边距
     */
    public OptionBarView setBarSubStateTextBackground(@DrawableRes int bgRid, boolean defaultPadding) {
        vBarFirstLineRightLeftText.setBackgroundResource(bgRid);
        if (defaultPadding) {
            // The default padding is DensityUtil.dp2px of 8 on the sides and of 2 on top and
            // bottom. It is applied after the background because a drawable's own padding could
            // replace it.
            int paddingStartEnd = DensityUtil.dp2px(getContext(), 8);
            int paddingTopBottom = DensityUtil.dp2px(getContext(), 2);
            vBarFirstLineRightLeftText.setPadding(paddingStartEnd, paddingTopBottom, paddingStartEnd, paddingTopBottom);
        }
        return this;
    }

    /**
     * 设置：子状态文本背景及内边距
     *
     * @param bgRid 背景资源文件
     */
    public OptionBarView setBarSubStateTextBackground(@DrawableRes int bgRid, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Padding values are raw pixels, applied after the background.
        vBarFirstLineRightLeftText.setBackgroundResource(bgRid);
        vBarFirstLineRightLeftText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return this;
    }

    /**
     * 设置：选项栏第一行右侧文字颜色
     *
     * @param subStateTextColor 颜色
     */
    public OptionBarView setBarSubStateTextColor(@ColorInt int subStateTextColor) {
        setBarFirstLineRightLeftTextColor(subStateTextColor);
        return this;
    }

    /**
     * 设置：子状态颜色为普通状态
     */
    public OptionBarView setBarSubStateTextColorNormal() {
        // color_999999 is also initView's default for this text.
        setBarFirstLineRightLeftTextColor(getContext().getColor(R.color.color_999999));
        return this;
    }

    /**
     * 设置：选项栏第一行右侧文字颜色
     *
     * @param subStateTextColorRes 颜色
     */
    public OptionBarView setBarSubStateTextColorRes(@ColorRes int subStateTextColorRes) {
        // Takes a color resource id, not a color int; the value is resolved through
        // getContext().getColor.
        setBarFirstLineRightLeftTextColor(getContext().getColor(subStateTextColorRes));
        return this;
    }

    /**
     * 设置：数据栏第一行文字子视图可视状态
     *
     * @param visible 可见状态
     */
    public OptionBarView setBarSubStateTextVisible(boolean visible) {
        // False sets None, which also hides the red dot and the icon, not only the text.
        setBarFirstLineRightLeftStyle(visible ? BarFirstLineRightLeftStyle.Text : BarFirstLineRightLeftStyle.None);
        return this;
    }

    /**
     * 设置：数据栏第三行文字
     *
     * @param explainRid 说明栏资源id
     */
    @SuppressLint("ResourceType")
    public OptionBarView setBarThirdLineText(@StringRes int explainRid) {
        // 0 or less hides the third line and keeps its old text.
        setBarThirdLineTextVisible((explainRid > 0));
        if (explainRid > 0) {
            vBarThirdLineText.setText(explainRid);
        }
        return this;
    }

    /**
     * 设置：数据栏第三行文字
     *
     * @param explainString 说明栏文字
     */
    public OptionBarView setBarThirdLineText(String explainString) {
        // Null or empty hides the line and stores an empty string.
        setBarThirdLineTextVisible(!TextUtils.isEmpty(explainString));
        vBarThirdLineText.setText(TextUtils.isEmpty(explainString) ? "" : explainString);
        return this;
    }

    /**
     * 设置：数据栏第三行文字颜色
     *
     * @param textColor 颜色
     */
    public OptionBarView setBarThirdLineTextColor(@ColorInt int textColor) {
        vBarThirdLineText.setTextColor(textColor);
        return this;
    }

    /**
     * 设置：选项栏第三行文字大小
     *
     * @param textSize 大小
     */
    public OptionBarView setBarThirdLineTextSize(float textSize) {
        // Pixel size handled like the other text size setters.
        Paint textPaint = vBarThirdLineText.getPaint();
        if (textPaint != null) {
            textPaint.setTextSize(textSize);
        } else {
            vBarThirdLineText.setTextSize(textSize);
        }
        return this;
    }

    /**
     * 设置：数据栏第三行文字可视状态
     *
     * @param visible 标签控件显示状态
     */
    public OptionBarView setBarThirdLineTextVisible(boolean visible) {
        vBarThirdLineText.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置：数据栏第一行跟随文字结果
     *
     * @param followTitle 跟随文字
     */
    public OptionBarView setBarTitleFollowText(String followTitle) {
        // Alias for setBarFirstLineLeftFollowText(String), including hiding on empty.
        setBarFirstLineLeftFollowText(followTitle);
        return this;
    }

    /**
     * 设置：数据栏第一行跟随文字结果
     *
     * @param followTitleRid 跟随文字资源id
     */
    public OptionBarView setBarTitleFollowText(@StringRes int followTitleRid) {
        setBarFirstLineLeftFollowText(followTitleRid);
        return this;
    }

    /**
     * 设置：数据栏第一行跟随文字背景
     *
     * @param followTextBackgroundDrawable 跟随文字背景Drawable
     */
    public OptionBarView setBarTitleFollowTextBackground(Drawable followTextBackgroundDrawable) {
        // Unlike setBarFirstLineLeftFollowTextBackground, null clears the background here and no
        // padding is applied.
        vBarFirstLineLeftFollowText.setBackground(followTextBackgroundDrawable);
        return this;
    }

    /**
     * 设置：数据栏第一行跟随文字背景
     *
     * @param bgRid          背景资源文件
     * @param defaultPadding 是否使用默认内边距
     */
    public OptionBarView setBarTitleFollowTextBackground(@DrawableRes int bgRid, boolean defaultPadding) {
        vBarFirstLineLeftFollowText.setBackgroundResource(bgRid);
        if (defaultPadding) {
            // The default padding is DensityUtil.dp2px of 4 on the sides and of 2 on top and
            // bottom, applied after the background.
            int paddingStartEnd = DensityUtil.dp2px(getContext(), 4);
            int paddingTopBottom = DensityUtil.dp2px(getContext(), 2);
            vBarFirstLineLeftFollowText.setPadding(paddingStartEnd, paddingTopBottom, paddingStartEnd, paddingTopBottom);
        }
        return this;
    }

    /**
     * 设置：数据栏第一行跟随文字背景及内边距
     *
     * @param bgRid 背景资源文件
     */
    public OptionBarView setBarTitleFollowTextBackground(@DrawableRes int bgRid, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        vBarFirstLineLeftFollowText.setBackgroundResource(bgRid);
        vBarFirstLineLeftFollowText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return this;
    }

    /**
     * 设置：数据栏第一行左跟随文字可视状态
     *
     * @param visible 显示状态
     */
    public OptionBarView setBarTitleFollowTextVisible(boolean visible) {
        setBarFirstLineLeftFollowTextVisible(visible);
        return this;
    }

    /**
     * 设置：数据栏第一行左文字
     *
     * @param title 文字
     */
    public OptionBarView setBarTitleText(String title) {
        setBarFirstLineLeftText(title);
        return this;
    }

    /**
     * 设置：数据栏第一行左文字
     *
     * @param titleRid 文字资源id
     */
    public OptionBarView setBarTitleText(@StringRes int titleRid) {
        setBarFirstLineLeftText(titleRid);
        return this;
    }

    /**
     * 设置：选项栏可视状态
     *
     * @param visible 显示状态
     */
    public void setBarVisible(boolean visible) {
        // Acts on the whole FrameLayout; GONE removes it from the parent's layout.
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 绑定提供：点击事件监听
     *
     * @param onBarArrowJumpClickListener 点击事件监听
     */
    public OptionBarView setOnBarArrowJumpClickListener(@Nullable OnBarArrowJumpClickListener onBarArrowJumpClickListener) {
        // Listener setters only store the reference, and the handlers read it at click time, so
        // they can be called in any order after construction.
        this.onBarArrowJumpClickListener = onBarArrowJumpClickListener;
        return this;
    }

    public OptionBarView setOnBarCheckBoxClickListener(OnBarCheckBoxClickListener onBarCheckBoxClickListener) {
        this.onBarCheckBoxClickListener = onBarCheckBoxClickListener;
        return this;
    }

    /**
     * 绑定提供：点击事件监听
     *
     * @param onBarClickListener          点击事件监听
     */
    public OptionBarView setOnBarClickListener(@Nullable OnBarClickListener onBarClickListener) {
        this.onBarClickListener = onBarClickListener;
        return this;
    }

    /**
     * 设置：加载刷新监听器
     *
     * @param onBarLoadRefreshClickListener 加载刷新监听器
     */
    public void setOnBarLoadRefreshClickListener(OnBarLoadRefreshClickListener onBarLoadRefreshClickListener) {
        this.onBarLoadRefreshClickListener = onBarLoadRefreshClickListener;
    }

    /**
     * 设置：点击监听
     *
     * @param onBarPureClickListener 纯状态点击事件监听
     */
    public void setOnBarPureClickListener(OnBarPureClickListener onBarPureClickListener) {
        this.onBarPureClickListener = onBarPureClickListener;
    }

    public OptionBarView setOnBarSwitchBoxClickListener(OnBarSwitchBoxClickListener onBarSwitchBoxClickListener) {
        this.onBarSwitchBoxClickListener = onBarSwitchBoxClickListener;
        return this;
    }

    /**
     * 设置：点击事件
     */
    void setViewListener() {
        // Single click entry for the row. A click passes only when barClickable is true and the
        // state is not Disable. PureTextButton then goes only to OnBarPureClickListener; any other
        // content style reaches every listener whose style matches, in this order: general click,
        // arrow, check box, load-failed refresh.
        vBarRootLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                AppLog.log(TAG + " setViewListener - vBarRootLayout.setOnClick - barStateStyle: " + barStateStyle + " barClickable: " + barClickable + " barContentStyle: " + barContentStyle + " barFirstLineRightRightStyle: " + barFirstLineRightRightStyle);
                if (isBarClickable() && barStateStyle != BarStateStyle.Disable) {
                    if (barContentStyle == BarContentStyle.PureTextButton) {
                        if (onBarPureClickListener != null) {
                            onBarPureClickListener.onBarPureClick();
                        }
                    } else {
                        // 流行选项栏
                        if (onBarClickListener != null) {
                            // The second argument is always the RightArrow constant, whatever the
                            // current right-right style. This listener fires for every accepted
                            // non-pure click, before the style-specific ones.
                            onBarClickListener.onBarClick(barContentStyle, BarFirstLineRightRightStyle.RightArrow);
                        }
                        // 箭头跳转
                        if (onBarArrowJumpClickListener != null && barFirstLineRightRightStyle == BarFirstLineRightRightStyle.RightArrow) {
                            onBarArrowJumpClickListener.onBarArrowJumpClick();
                        }
                        // 选择框
                        if (onBarCheckBoxClickListener != null && barFirstLineRightRightStyle == BarFirstLineRightRightStyle.CheckBox && vBarFirstLineRightRightCheckBox.isEnabled()) {
                            // The box toggles on a row click only when a check box listener is
                            // set, the style is CheckBox and the box is enabled. Under
                            // UnableUncheck an unchecked box becomes checked and reports true,
                            // while a checked one does nothing. Otherwise the state flips and the
                            // new value is reported, so checked becomes false.
                            boolean isChecked = vBarFirstLineRightRightCheckBox.isChecked();
                            if (barFirstLineRightRightCheckBoxCheckStyle == BarCheckBoxCheckStyle.UnableUncheck) {
                                if (!isChecked) {
                                    setBarFirstLineRightRightCheckBox(true);
                                    onBarCheckBoxClickListener.onBarCheckBoxClick(true);
                                }
                            } else {
                                setBarFirstLineRightRightCheckBox(!isChecked);
                                onBarCheckBoxClickListener.onBarCheckBoxClick(!isChecked);
                            }
                        }
                        // 加载失败跳转
                        if (onBarLoadRefreshClickListener != null && barFirstLineRightRightStyle == BarFirstLineRightRightStyle.LoadFailed) {
                            // Refresh fires only in the LoadFailed style, after any general click
                            // callback.
                            onBarLoadRefreshClickListener.onBarLoadRefreshClick();
                        }
                    }
                }
            }
        });

        // Registered through setOnCheckedChangeListenerNoWatch. A change is forwarded only when
        // the bar is clickable, not disabled, not in PureTextButton content and currently in the
        // SwitchBox style. Otherwise the switch still changes its state, but no listener is told.
        vBarFirstLineRightRightSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppLog.log(TAG + " setViewListener - vBarFirstLineRightRightSwitch.setOnClick - barStateStyle: " + barStateStyle + " barClickable: " + barClickable + " barContentStyle: " + barContentStyle + " barFirstLineRightRightStyle: " + barFirstLineRightRightStyle);
                if (isBarClickable() && barStateStyle != BarStateStyle.Disable) {
                    if (barContentStyle == BarContentStyle.PureTextButton) {
                        return;
                    }
                    if (barFirstLineRightRightStyle != BarFirstLineRightRightStyle.SwitchBox) {
                        return;
                    }
                    // 开关跳转回调
                    if (onBarSwitchBoxClickListener != null) {
                        onBarSwitchBoxClickListener.onBarSwitchBoxClick(isChecked);
                    }
                }
            }
        });


        // Check box changes pass the same guards as the switch, with CheckBox as the required
        // style.
        vBarFirstLineRightRightCheckBox.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppLog.log(TAG + " setViewListener - vBarFirstLineRightRightCheckBox.setOnClick - barStateStyle: " + barStateStyle + " barClickable: " + barClickable + " barContentStyle: " + barContentStyle + " barFirstLineRightRightStyle: " + barFirstLineRightRightStyle);
                if (isBarClickable() && barStateStyle != BarStateStyle.Disable) {
                    if (barContentStyle == BarContentStyle.PureTextButton) {
                        return;
                    }
                    if (barFirstLineRightRightStyle != BarFirstLineRightRightStyle.CheckBox) {
                        return;
                    }
                    // 选择框回调，不可取消时恢复选中
                    if (barFirstLineRightRightCheckBoxCheckStyle == BarCheckBoxCheckStyle.UnableUncheck) {
                        // Under UnableUncheck an uncheck is undone by checking the box again, with
                        // no callback from this branch, and a check reports true. In Normal mode
                        // the new state is reported as it is.
                        if (!isChecked) {
                            setBarFirstLineRightRightCheckBox(true);
                        } else {
                            if (onBarCheckBoxClickListener != null) {
                                onBarCheckBoxClickListener.onBarCheckBoxClick(true);
                            }
                        }
                    } else {
                        // 选择框回调
                        if (onBarCheckBoxClickListener != null) {
                            onBarCheckBoxClickListener.onBarCheckBoxClick(isChecked);
                        }
                    }
                }
            }
        });
    }
}
