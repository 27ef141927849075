/*
 * Builds one settings row as a FrameLayout by inflating a fixed template and keeping its parts as
 * public fields. The first line holds an optional left icon, a title and follow text, and a right
 * area split into a left slot (text, red dot or icon) and a right slot (progress bar, text, arrow,
 * switch, checkbox or custom icon). Below that sit a second and third description line and a
 * container for one custom child view. The constructors run initView, which either feeds XML
 * attributes through the same chained setters callers use or goes straight to wiring listeners.
 * Int style codes passed to those setters are stored in fields and decide which sibling views are
 * visible, and the listeners from setViewListener read the same fields at event time to pick which
 * of six listener interfaces to call; the int, string and boolean tags are only stored and are
 * never read by the row's own layout or click logic.
 */
package com.calviza.shared_ui.widget.option;

import app.log.LogUtil;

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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.calviza.shared_ui.R;
import com.un.componentax.widget.CheckBoxNoWatch;
import com.un.componentax.widget.SwitchNoWatch;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 设置列表的Bar 封装
 */
public class OptionBarView extends FrameLayout {
    //********************************************** Method to UI 相关方法 *************************************************
    public OptionBarView(@NonNull Context context) {
        // A row built this way gets none of the defaults the XML path applies, such as the arrow
        // in the right slot or the 15dp padding; callers set those through the setters.
        this(context, null);
    }

    public OptionBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyleAttr reaches only the FrameLayout superclass, because initView reads the
     * OptionBarView attributes with obtainStyledAttributes(attrs, styleable), which takes no theme
     * style, so only values written in attrs or the defaults coded in initView apply. initView is
     * public and runs here during construction, so a subclass override would run before that
     * subclass's own field initializers.
     */
    public OptionBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * View.inflate with this as root attaches the template under this FrameLayout and returns
     * this, so every findViewById below searches the freshly inflated template. Every setter
     * treats these fields as non-null, so an id absent from the layout would leave a null field
     * and fail with a NullPointerException in the first setter that touches it.
     */
    public void initView(@NonNull Context mContext, AttributeSet attrs) {
        //加载设置的模板
        View mSettingOptionBarTemplateParent = View.inflate(mContext, R.layout.layout_option_bar_view, this);
        //根布局
        this.barRootLayout = mSettingOptionBarTemplateParent.findViewById(R.id.vBarRootLayout);
        //第一行，第一行代表整一行的设置项模板
        this.barFirstLineLayout = mSettingOptionBarTemplateParent.findViewById(R.id.vBarFirstLineLayout);
        //第一行 左边 最左
        this.barFirstLineLeftIcon = mSettingOptionBarTemplateParent.findViewById(R.id.vBarFirstLineLeftIcon);
        //第一行 左边 主标题
        this.barFirstLineLeftText = mSettingOptionBarTemplateParent.findViewById(R.id.vBarFirstLineLeftText);
        //第一行 左边 副标题
        this.barFirstLineLeftFollowText = mSettingOptionBarTemplateParent.findViewById(R.id.vBarFirstLineLeftFollowText);
        //第一行 左边 整个主标题和副标题的布局
        this.barFirstLineLeftLayout = mSettingOptionBarTemplateParent.findViewById(R.id.vBarFirstLineLeftLayout);
        //第一行 右边 整体右边布局，主要用于 设置进度框、箭头图片、开关框、进度条、文字等根据情况进行切换，
        this.barFirstLineRightLayout = mSettingOptionBarTemplateParent.findViewById(R.id.vBarFirstLineRightLayout);
        //第一行 右边 右边 图标、箭头、开关等切换的根布局
        this.barFirstLineRightRightLayout = mSettingOptionBarTemplateParent.findViewById(R.id.vBarFirstLineRightRightLayout);
        //第一行 右边 右边 加载进度条样式
        this.barFirstLineRightRightProgressBar = mSettingOptionBarTemplateParent.findViewById(R.id.vBarFirstLineRightRightProgressBar);
        //第一行 右边 右边 图标样式
        this.barFirstLineRightRightIcon = mSettingOptionBarTemplateParent.findViewById(R.id.vBarFirstLineRightRightIcon);
        //第一行 右边 右边 开关样式
        this.barFirstLineRightRightSwitch = mSettingOptionBarTemplateParent.findViewById(R.id.vBarFirstLineRightRightSwitch);
        //第一行 右边 右边 文字样式
        this.barFirstLineRightRightText = mSettingOptionBarTemplateParent.findViewById(R.id.vBarFirstLineRightRightText);
        //第一行 右边 右边 选择框样式
        this.barFirstLineRightRightCheckBox = mSettingOptionBarTemplateParent.findViewById(R.id.vBarFirstLineRightRightCheckBox);
        //第一行 右边 左边 文字和红点根布局
        this.barFirstLineRightLeftLayout = mSettingOptionBarTemplateParent.findViewById(R.id.vBarFirstLineRightLeftLayout);
        //第一行 右边 左边 文字样式
        this.barFirstLineRightLeftText = mSettingOptionBarTemplateParent.findViewById(R.id.vBarFirstLineRightLeftText);
        //第一行 右边 左边 文字样式
        this.barFirstLineRightLeftLine2Text = mSettingOptionBarTemplateParent.findViewById(R.id.vBarFirstLineRightLeftLine2Text);
        //第一行 右边 左边 红点样式
        this.barFirstLineRightLeftRedDot = mSettingOptionBarTemplateParent.findViewById(R.id.vBarFirstLineRightLeftRedDot);
        //第一行 右边 左边 图标样式
        this.barFirstLineRightLeftIcon = mSettingOptionBarTemplateParent.findViewById(R.id.vBarFirstLineRightLeftIcon);
        //第二行
        this.barSecondLineText = mSettingOptionBarTemplateParent.findViewById(R.id.vBarSecondLineText);
        //第三行
        this.barThirdLineText = mSettingOptionBarTemplateParent.findViewById(R.id.vBarThirdLineText);
        //最后一行 自定义布局
        this.barThirdLineCustomLayout = mSettingOptionBarTemplateParent.findViewById(R.id.vBarLastLineCustomLayout);
        // With null attrs, as from the one-argument constructor, this installs the listeners and
        // returns before any default is applied. Every int style field stays 0 and barClickable
        // stays true.
        if (attrs == null) {
            setViewListener();
            return;
        }

        //根据xml 传参修改 UI
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        // The setters below run in an order that matters. setBarContentStyle comes before
        // setBarPureTextGravityStyle and setBarFirstLineLeftWeightStyle, which both read
        // barContentStyle. setBarFirstLineRightRightStyle with its default 3 loads the arrow image
        // before setBarFirstLineRightRightIcon runs, so an XML custom icon replaces the arrow
        // instead of being overwritten by it. Dimension defaults come from applyDimension scaled
        // by the display metrics: at density 3.0, 15dp becomes 45.0 px and the int cast keeps 45.
        @SuppressLint("Recycle") TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.OptionBarView);
        // 获取背景
        Drawable barCustomBackground = typedArray.getDrawable(R.styleable.OptionBarView_barCustomBackground);
        //展示类型，有分栏样式和设置项样式
        setBarPlaceStyle(typedArray.getInt(R.styleable.OptionBarView_barPlaceStyle, 0), barCustomBackground);
        //设置项的状态样式，有正常、禁用、加载三种样式
        setBarStateStyle(typedArray.getInt(R.styleable.OptionBarView_barStateStyle, 0));
        //设置项的上下间距，默认 15dp
        setBarPaddingTopBottom((int) typedArray.getDimension(R.styleable.OptionBarView_barPaddingTopBottom, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mDisplayMetrics)));
        //设置项的左右间距，默认 15dp
        setBarPaddingStartEnd((int) typedArray.getDimension(R.styleable.OptionBarView_barPaddingStartEnd, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mDisplayMetrics)));
        //模板内容类型，分普通整行类型和 第一行只显示主标题的样式，默认普通样式 0
        setBarContentStyle(typedArray.getInt(R.styleable.OptionBarView_barContentStyle, 0));
        //第一行选项在纯标题模式下的标题显示位置，默认 1
        setBarPureTextGravityStyle(typedArray.getInt(R.styleable.OptionBarView_barPureTextGravityStyle, 1));
        //第一行最左的设置标题和标题的权重
        setBarFirstLineLeftWeightStyle(typedArray.getInt(R.styleable.OptionBarView_barFirstLineLeftWeightStyle, 2));
        //第一行 左边 最左 图标
        setBarFirstLineLeftIcon(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineLeftIcon));
        //第一行 左边 最左 图标大小，默认 22dp
        setBarFirstLineLeftIconSize((int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftIconSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, mDisplayMetrics)));
        //第一行 左边 最左 图标和标题间距
        setBarFirstLineLeftIconMarginEnd((int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftIconMarginEnd, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mDisplayMetrics)));
        //第一行 左边 主标题 字体 粗体和非粗体
        setBarFirstLineLeftTextStyle(typedArray.getInt(R.styleable.OptionBarView_barFirstLineLeftTextStyle, Typeface.BOLD));
        //第一行 左边 主标题 颜色
        setBarFirstLineLeftTextColor(typedArray.getColor(R.styleable.OptionBarView_barFirstLineLeftTextColor, mContext.getColor(R.color.color_333333)));
        //第一行 左边 主标题 字体大小 默认 16sp
        setBarFirstLineLeftTextSize(typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, mDisplayMetrics)));
        //第一行 左边 主标题 字体内容
        setBarFirstLineLeftText(typedArray.getString(R.styleable.OptionBarView_barFirstLineLeftText));
        //第一行 左边 主标题 的右边的 drawable 图标 默认 16dp
        setBarFirstLineLeftTextEndDrawable(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineLeftTextEndDrawable), (int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftTextEndDrawableSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mDisplayMetrics)), (int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftTextEndDrawablePadding, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mDisplayMetrics)));
        //第一行 左边 副标题颜色
        setBarFirstLineLeftFollowTextColor(typedArray.getColor(R.styleable.OptionBarView_barFirstLineLeftFollowTextColor, mContext.getColor(R.color.color_333333)));
        //第一行 左边 副标题字体大小 默认 10sp
        setBarFirstLineLeftFollowTextSize(typedArray.getDimension(R.styleable.OptionBarView_barFirstLineLeftFollowTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, mDisplayMetrics)));
        //第一行 左边 副标题内容
        setBarFirstLineLeftFollowText(typedArray.getString(R.styleable.OptionBarView_barFirstLineLeftFollowText));
        //第一行 左边 副标题背景图
        setBarFirstLineLeftFollowTextBackground(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineLeftFollowTexBackground));
        //第一行 右边 右边 设置右边图标显示样式，有进度条、文字、箭头、开关、选择框、图标等样式
        setBarFirstLineRightRightStyle(typedArray.getInt(R.styleable.OptionBarView_barFirstLineRightRightStyle, 3));
        // 第一行 右边 右边 设置右边框样式，方形或者是圆形
        setBarFirstLineRightRightCheckBoxStyle(typedArray.getInt(R.styleable.OptionBarView_barFirstLineRightRightCheckBoxStyle, 0));
        // 第一行 右边 右边 设置右边框选择样式，只能选一个或者是可以多选
        setBarFirstLineRightRightCheckBoxCheckStyle(typedArray.getInt(R.styleable.OptionBarView_barFirstLineRightRightCheckBoxCheckStyle, 0));
        //第一行 右边 右边 文字字体颜色
        setBarFirstLineRightRightTextColor(typedArray.getColor(R.styleable.OptionBarView_barFirstLineRightRightTextColor, mContext.getColor(R.color.color_999999)));
        //第一行 右边 右边 文字字号大小 默认 13sp
        setBarFirstLineRightRightTextSize(typedArray.getDimension(R.styleable.OptionBarView_barFirstLineRightRightTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, mDisplayMetrics)));
        //第一行 右边 右边 文字内容
        setBarFirstLineRightRightText(typedArray.getString(R.styleable.OptionBarView_barFirstLineRightRightText));
        //第一行 右边 右边 文字背景图
        setBarFirstLineRightRightTextBackground(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineRightRightTextBackground));
        //第一行 右边 右边 自定义图标显示
        setBarFirstLineRightRightIcon(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineRightRightCustomIcon));
        //第一行 右边 右边 自定义图标大小，默认 16dp
        setBarFirstLineRightRightIconSize((int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineRightRightCustomIconSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mDisplayMetrics)));

        //第一行 右边 左边 文字和红点样式，无样式、文字、红点、图标
        setBarFirstLineRightLeftStyle(typedArray.getInt(R.styleable.OptionBarView_barFirstLineRightLeftStyle, 0));
        //第一行 右边 左边 文字字体颜色
        setBarFirstLineRightLeftTextColor(typedArray.getColor(R.styleable.OptionBarView_barFirstLineRightLeftTextColor, mContext.getColor(R.color.color_999999)));
        //第一行 右边 左边 第二行文字字体颜色
        setBarFirstLineRightLeftLine2TextColor(typedArray.getColor(R.styleable.OptionBarView_barFirstLineRightLeftLine2TextColor, mContext.getColor(R.color.color_999999)));
        //第一行 右边 左边 文字字体大小
        setBarFirstLineRightLeftTextSize(typedArray.getDimension(R.styleable.OptionBarView_barFirstLineRightLeftTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, mDisplayMetrics)));
        //第一行 右边 左边 第二行文字字体大小
        setBarFirstLineRightLeftLine2TextSize(typedArray.getDimension(R.styleable.OptionBarView_barFirstLineRightLeftLine2TextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, mDisplayMetrics)));
        //第一行 右边 左边 文字内容
        setBarFirstLineRightLeftText(typedArray.getString(R.styleable.OptionBarView_barFirstLineRightLeftText));
        //第一行 右边 左边 文字背景图
        setBarFirstLineRightLeftTextBackground(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineRightLeftTextBackground));
        //第一行 右边 左边 自定义图标显示
        setBarFirstLineRightLeftIcon(typedArray.getDrawable(R.styleable.OptionBarView_barFirstLineRightLeftIcon));
        //第一行 右边 左边 自定义图标大小
        setBarFirstLineRightLeftIconSize((int) typedArray.getDimension(R.styleable.OptionBarView_barFirstLineRightLeftIconSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mDisplayMetrics)));

        //第二行 描述文字颜色
        setBarSecondLineTextColor(typedArray.getColor(R.styleable.OptionBarView_barSecondLineTextColor, mContext.getColor(R.color.color_999999)));
        //第二行 描述文字大小 默认 14sp
        setBarSecondLineTextSize(typedArray.getDimension(R.styleable.OptionBarView_barSecondLineTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, mDisplayMetrics)));
        //第二行 描述文字内容
        setBarSecondLineText(typedArray.getString(R.styleable.OptionBarView_barSecondLineText));
        //第二行 描述文字与左侧的距离
        setBarSecondLineTextMarginStart((int) typedArray.getDimension(R.styleable.OptionBarView_barSecondLineTextMarginStart, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, mDisplayMetrics)));

        //第三行 描述文字颜色
        setBarThirdLineTextColor(typedArray.getColor(R.styleable.OptionBarView_barThirdLineTextColor, mContext.getColor(R.color.color_999999)));
        //第三行 描述文字大小 默认 14sp
        setBarThirdLineTextSize(typedArray.getDimension(R.styleable.OptionBarView_barThirdLineTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, mDisplayMetrics)));
        //第三行 描述文字内容
        setBarThirdLineText(typedArray.getString(R.styleable.OptionBarView_barThirdLineText));
        //点击是否有效，默认 true
        setBarClickable(typedArray.getBoolean(R.styleable.OptionBarView_barClickable, true));
        // int类型的tag
        setBarIntTag(typedArray.getInt(R.styleable.OptionBarView_barIntTag, 0));
        // 字符串类型的tag
        setBarStringTag(typedArray.getString(R.styleable.OptionBarView_barStringTag));
        // bool的tag
        setBarBoolTag(typedArray.getBoolean(R.styleable.OptionBarView_barBoolTag, false));
        // Recycling hands the array back for reuse; it comes only after the last attribute read,
        // and nothing may touch typedArray after this line.
        typedArray.recycle();
        // On this path, listeners are attached after all XML values have been applied.
        setViewListener();
    }

    /**
     * Source retention drops this annotation at compile time, so it has no runtime effect and
     * cannot be found by reflection; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BarPlaceStyle {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BarContentStyle {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GravityStyle {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BarStateStyle {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BarFirstLineLeftWeightStyle {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TextStyle {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BarFirstLineRightLeftStyle {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BarFirstLineRightRightStyle {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BarCheckBoxStyle {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BarCheckBoxCheckStyle {
    }

    // region bar Layout
    public OptionStateLinearLayout barRootLayout;
    // 第一行，第一行代表整一行的设置项模板
    public LinearLayout barFirstLineLayout;
    // 第一行 左边 最左
    public ImageView barFirstLineLeftIcon;
    // 第一行 左边 主标题
    public AppCompatTextView barFirstLineLeftText;
    // 第一行 左边 副标题
    public AppCompatTextView barFirstLineLeftFollowText;
    // 第一行 左边 整个主标题和副标题的布局
    public LinearLayout barFirstLineLeftLayout;
    // 第一行 右边 整体右边布局，主要用于 设置进度框、箭头图片、开关框、进度条、文字等根据情况进行切换，
    public ConstraintLayout barFirstLineRightLayout;
    // 第一行 右边 右边 图标、箭头、开关等切换的根布局
    public FrameLayout barFirstLineRightRightLayout;
    // 第一行 右边 右边 加载进度条样式
    public ProgressBar barFirstLineRightRightProgressBar;
    // 第一行 右边 右边 图标样式
    public ImageView barFirstLineRightRightIcon;
    // 第一行 右边 右边 开关样式
    public SwitchNoWatch barFirstLineRightRightSwitch;
    // 第一行 右边 右边 文字样式
    public TextView barFirstLineRightRightText;
    // 第一行 右边 右边 选择框样式
    public CheckBoxNoWatch barFirstLineRightRightCheckBox;
    // 第一行 右边 左边 文字和红点根布局
    public FrameLayout barFirstLineRightLeftLayout;
    // 第一行 右边 左边 文字样式
    public TextView barFirstLineRightLeftText;
    // 第一行 右边 左边 文字样式
    public TextView barFirstLineRightLeftLine2Text;
    // 第一行 右边 左边 红点样式
    public TextView barFirstLineRightLeftRedDot;
    // 第一行 右边 左边 图标样式
    public ImageView barFirstLineRightLeftIcon;
    // 第二行
    public TextView barSecondLineText;
    // 第三行
    public TextView barThirdLineText;
    // 最后一行 自定义布局
    public FrameLayout barThirdLineCustomLayout;
    // endregion

    // region bar Variable
    // 背景显示点击背景还是整个根布局背景
    public int barPlaceStyle;
    // 状态样式：0 正常，1 加载中，2 禁用
    public int barStateStyle;
    // 模板内容，分普通整行类型和 第一行只显示主标题的样式，默认普通样式 0
    public int barContentStyle;
    // 第一行选项在纯标题模式下的标题显示位置，默认 1
    public int barPureTextGravityStyle;
    // 第一行最左的设置标题和标题的权重
    public int barFirstLineLeftWeightStyle;
    // 第一行 右边 右边 设置右边图标显示样式，有进度条、文字、图标、开关。选择框、无样式七种样式
    public int barFirstLineRightRightStyle;
    // 第一行 右边 右边 选择框样式，0圆形，1方形
    public int barFirstLineRightRightCheckBoxStyle;
    // 第一行 右边 右边 选择框选择样式，0可切换勾选，1点击只能勾选上
    public int barFirstLineRightRightCheckBoxCheckStyle;
    // 第一行 右边 左边 文字和红点样式，无样式、文字、红点、图标
    public int barFirstLineRightLeftStyle;
    // 第一行 左边 主标题 字体 粗体和非粗体
    public int barFirstLineLeftTextStyle;
    // Bar 的点击事件是否生效
    public boolean barClickable = true;
    //用于标记列表的item，有的时候用于标记个标志位，有的时候用于标记列表位置等，所以使用int类型，不能使用 boolean
    public int barIntTag;
    //用于标记列表的item，字符串表示，有的时候用于一些用于标记标志信息
    public String barStringTag;
    //用于标记列表的item，有的用于标记一些 true false 的信息
    public boolean barBoolTag;
    // endregion

    // region on Listener
    public OnBarClickListener onBarClickListener;
    /**
     * Called from a root click only while barFirstLineRightRightStyle is 3, after
     * onBarClickListener if that one is set too.
     */
    public OnBarArrowJumpClickListener onBarArrowJumpClickListener;
    /**
     * Receives the switch's new checked value from the switch's own checked-change listener, only
     * while barFirstLineRightRightStyle is 4 and barContentStyle is not 1; a root click never
     * calls it.
     */
    public OnBarSwitchBoxClickListener onBarSwitchBoxClickListener;
    /**
     * Reached from two places: a root click while the right slot is the checkbox (style 6), and
     * the checkbox's own checked-change listener; setViewListener decides what each reports under
     * the two check styles.
     */
    public OnBarCheckBoxClickListener onBarCheckBoxClickListener;
    /**
     * The only listener a root click reaches when barContentStyle is 1; onBarClickListener is
     * skipped in that mode.
     */
    public OnBarPureClickListener onBarPureClickListener;
    /**
     * Called from a root click while barFirstLineRightRightStyle is 2, the style setBarLoadFailed
     * sets; style 5 shows the same text view but does not reach it.
     */
    public OnBarLoadRefreshClickListener onBarLoadRefreshClickListener;
    //endregion

    public View getBarCustomChildView() {
        // Returns the single custom child, or null when the container holds none or more than one,
        // because getBarHasCustomChildView accepts exactly one child.
        if (getBarHasCustomChildView()) {
            return barThirdLineCustomLayout.getChildAt(0);
        }
        return null;
    }

    public boolean getBarBoolTag() {
        return barBoolTag;
    }

    public int getBarContentStyle() {
        return barContentStyle;
    }

    public LinearLayout getBarFirstLineLayout() {
        return barFirstLineLayout;
    }

    public AppCompatTextView getBarFirstLineLeftFollowText() {
        return barFirstLineLeftFollowText;
    }

    public ImageView getBarFirstLineLeftIcon() {
        return barFirstLineLeftIcon;
    }

    // 获取Bar的第一行最左边布局
    public LinearLayout getBarFirstLineLeftLayout() {
        return barFirstLineLeftLayout;
    }

    // 获取第一行最左边主标题
    public AppCompatTextView getBarFirstLineLeftText() {
        return barFirstLineLeftText;
    }

    public int getBarFirstLineLeftWeightStyle() {
        return barFirstLineLeftWeightStyle;
    }

    public ConstraintLayout getBarFirstLineRightLayout() {
        return barFirstLineRightLayout;
    }

    public ImageView getBarFirstLineRightLeftIcon() {
        return barFirstLineRightLeftIcon;
    }

    public FrameLayout getBarFirstLineRightLeftLayout() {
        return barFirstLineRightLeftLayout;
    }

    public TextView getBarFirstLineRightLeftLine2Text() {
        return barFirstLineRightLeftLine2Text;
    }

    public TextView getBarFirstLineRightLeftRedDot() {
        return barFirstLineRightLeftRedDot;
    }

    // 获取Bar第一行最右边 左边文字或者是红点，只能显示一个
    public int getBarFirstLineRightLeftStyle() {
        return barFirstLineRightLeftStyle;
    }

    public TextView getBarFirstLineRightLeftText() {
        return barFirstLineRightLeftText;
    }

    public CheckBox getBarFirstLineRightRightCheckBox() {
        return barFirstLineRightRightCheckBox;
    }

    public boolean getBarFirstLineRightRightCheckBoxIsChecked() {
        // Reads the widget's live state rather than a field, so it reflects both user taps and
        // setBarFirstLineRightRightCheckBoxChecked.
        return barFirstLineRightRightCheckBox.isChecked();
    }

    // 获取Bar 第一行最右边 选择框样式
    public int getBarFirstLineRightRightCheckBoxStyle() {
        return barFirstLineRightRightCheckBoxStyle;
    }

    public ImageView getBarFirstLineRightRightIcon() {
        return barFirstLineRightRightIcon;
    }

    public FrameLayout getBarFirstLineRightRightLayout() {
        return barFirstLineRightRightLayout;
    }

    public ProgressBar getBarFirstLineRightRightProgressBar() {
        return barFirstLineRightRightProgressBar;
    }

    public int getBarFirstLineRightRightStyle() {
        return barFirstLineRightRightStyle;
    }

    public SwitchCompat getBarFirstLineRightRightSwitch() {
        // The SwitchNoWatch field is returned as SwitchCompat, which compiles only because
        // SwitchNoWatch extends it; callers lose its NoWatch methods through this getter.
        return barFirstLineRightRightSwitch;
    }

    public boolean getBarFirstLineRightRightSwitchIsChecked() {
        return barFirstLineRightRightSwitch.isChecked();
    }

    public TextView getBarFirstLineRightRightText() {
        return barFirstLineRightRightText;
    }

    public boolean getBarHasCustomChildView() {
        // Exactly one child counts; an empty container and one with two or more children both give
        // false. Visibility is not checked, so a hidden container holding one child still gives
        // true.
        return barThirdLineCustomLayout.getChildCount() == 1;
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

    public OptionStateLinearLayout getBarRootLayout() {
        return barRootLayout;
    }

    public TextView getBarSecondLineText() {
        return barSecondLineText;
    }

    // 返回当前设置的样式 barStateStyle
    public int getBarState() {
        // Same value as getBarStateStyle: 0 normal, 1 loading, 2 disabled, as the setters use it.
        return barStateStyle;
    }

    public boolean getBarStateCheckBoxEnable() {
        // Reports the checkbox's own enabled flag, which setBarStateCheckBoxEnable changes;
        // setBarDisabled and setBarEnabled change only its clickable flag, not this.
        return barFirstLineRightRightCheckBox.isEnabled();
    }

    public boolean getBarStateCheckBoxIsOn() {
        return getBarFirstLineRightRightCheckBoxIsChecked();
    }

    public int getBarStateStyle() {
        return barStateStyle;
    }

    public boolean getBarStateSwitchBoxEnable() {
        return barFirstLineRightRightSwitch.isEnabled();
    }

    public boolean getBarStateSwitchBoxIsOn() {
        return getBarFirstLineRightRightSwitchIsChecked();
    }

    /**
     * 获取Bar的tag，字符串TAG
     */
    public String getBarStringTag() {
        return barStringTag;
    }

    public TextView getBarSubStateTextView() {
        // Returns the right area's left-slot text, the view the setBarSubState text, color and
        // background setters write to.
        return barFirstLineRightLeftText;
    }

    public FrameLayout getBarThirdLineCustomLayout() {
        return barThirdLineCustomLayout;
    }

    public TextView getBarThirdLineText() {
        return barThirdLineText;
    }

    // 获取Bar 第一行主标题 副标题
    public AppCompatTextView getBarTitleFollowText() {
        // Alias of getBarFirstLineLeftFollowText; both return the same view.
        return getBarFirstLineLeftFollowText();
    }

    public FrameLayout getThirdLineCustomLayout() {
        return barThirdLineCustomLayout;
    }

    /**
     * 设置第一行左侧副标题，内容为空时隐藏
     */
    public OptionBarView setBarFirstLineLeftFollowText(String followText) {
        // Null and empty strings both hide the follow text with GONE and clear it, so it takes no
        // space in the title row; any other string shows it.
        setBarFirstLineLeftFollowTextVisible(!TextUtils.isEmpty(followText));
        barFirstLineLeftFollowText.setText(TextUtils.isEmpty(followText) ? "" : followText);
        return this;
    }

    public OptionBarView setBarFirstLineLeftFollowTextBackground(Drawable barSubStateTextBackgroundDrawable) {
        // A null drawable changes nothing and keeps any earlier background and padding. A non-null
        // one also sets padding of 4dp left and right and 1dp top and bottom, converted through
        // DensityUtil.dpToPx.
        if (barSubStateTextBackgroundDrawable != null) {
            barFirstLineLeftFollowText.setBackground(barSubStateTextBackgroundDrawable);
            int padding_section_space_w = DensityUtil.dpToPx(getContext(), 4.0F);
            int padding_section_space = DensityUtil.dpToPx(getContext(), 1.0F);
            barFirstLineLeftFollowText.setPadding(padding_section_space_w, padding_section_space, padding_section_space_w, padding_section_space);
        }
        return this;
    }

    public OptionBarView setBarFirstLineLeftFollowTextColor(@ColorInt int barFirstLineLeftFollowTextColor) {
        barFirstLineLeftFollowText.setTextColor(barFirstLineLeftFollowTextColor);
        return this;
    }

    public OptionBarView setBarFirstLineLeftFollowTextSize(float barFirstLineLeftFollowTextSize) {
        // The size is in pixels, as initView passes the result of getDimension, and it goes
        // straight to the view's Paint when getPaint returns one.
        Paint paint = barFirstLineLeftFollowText.getPaint();
        if (paint != null) {
            paint.setTextSize(barFirstLineLeftFollowTextSize);
        } else {
            barFirstLineLeftFollowText.setTextSize(barFirstLineLeftFollowTextSize);
        }
        return this;
    }

    public OptionBarView setBarFirstLineLeftFollowTextVisible(boolean setShow) {
        barFirstLineLeftFollowText.setVisibility(setShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public OptionBarView setBarFirstLineLeftIcon(Drawable barFirstLineLeftDrawable) {
        // A null drawable hides the icon with GONE but leaves its previous image in place, so
        // setBarFirstLineLeftIconVisible(true) later brings back that old image.
        setBarFirstLineLeftIconVisible(barFirstLineLeftDrawable != null);
        if (barFirstLineLeftDrawable != null) {
            barFirstLineLeftIcon.setImageDrawable(barFirstLineLeftDrawable);
        }
        return this;
    }

    public OptionBarView setBarFirstLineLeftIconMarginEnd(int barFirstLineLeftIconMarginEnd) {
        // Only MarginLayoutParams carry margins, so if the icon's parent gives it other params
        // this does nothing. The value goes to rightMargin, the physical right side.
        ViewGroup.LayoutParams layoutParams = barFirstLineLeftIcon.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = barFirstLineLeftIconMarginEnd;
            barFirstLineLeftIcon.setLayoutParams(layoutParams);
        }
        return this;
    }

    // 设置Bar 第一行名称左侧图标 的宽高
    public OptionBarView setBarFirstLineLeftIconSize(int barFirstLineLeftIconSize) {
        // Width and height get the same value, so the icon is square; the params object is changed
        // in place and set back so the view lays out again with the new size.
        ViewGroup.LayoutParams layoutParams = barFirstLineLeftIcon.getLayoutParams();
        layoutParams.width = barFirstLineLeftIconSize;
        layoutParams.height = barFirstLineLeftIconSize;
        barFirstLineLeftIcon.setLayoutParams(layoutParams);
        return this;
    }

    public OptionBarView setBarFirstLineLeftIconVisible(boolean barFirstLineLeftIconVisible) {
        barFirstLineLeftIcon.setVisibility(barFirstLineLeftIconVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public OptionBarView setBarFirstLineLeftTextRes(@StringRes int barFirstLineLeftTextRes) {
        barFirstLineLeftText.setText(barFirstLineLeftTextRes);
        return this;
    }

    /**
     * 设置Bar，第一行左边主标题文字内容
     */
    public OptionBarView setBarFirstLineLeftText(String barFirstLineLeftText) {
        // Null becomes an empty string, so setText never receives null here.
        this.barFirstLineLeftText.setText(TextUtils.isEmpty(barFirstLineLeftText) ? "" : barFirstLineLeftText);
        return this;
    }

    // 设置Bar 第一行左侧主标题字体颜色
    public OptionBarView setBarFirstLineLeftTextColor(@ColorInt int barFirstLineLeftTextColor) {
        barFirstLineLeftText.setTextColor(barFirstLineLeftTextColor);
        return this;
    }

    // 设置Bar 第一行 左边 主标题右边的 drawable
    public OptionBarView setBarFirstLineLeftTextEndDrawable(Drawable drawable, int drawableSize, int barFirstLineLeftTextEndDrawablePadding) {
        // A null drawable clears all four compound drawables, not only the end one, and leaves the
        // drawable padding as it was.
        if (drawable == null) {
            barFirstLineLeftText.setCompoundDrawables(null, null, null, null);
            return this;
        }
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set
        // first; 16dp at density 2.0 gives a 32 by 32 px square. setBounds changes the passed
        // drawable itself, so one shared with another view gets these bounds there too, and the
        // right position stays on the physical right.
        drawable.setBounds(0, 0, drawableSize, drawableSize);
        barFirstLineLeftText.setCompoundDrawables(null, null, drawable, null);
        barFirstLineLeftText.setCompoundDrawablePadding(barFirstLineLeftTextEndDrawablePadding);
        return this;
    }

    // 设置Bar 第一行名称字号大小
    public OptionBarView setBarFirstLineLeftTextSize(float barFirstLineLeftTextSize) {
        Paint paint = barFirstLineLeftText.getPaint();
        if (paint != null) {
            paint.setTextSize(barFirstLineLeftTextSize);
        } else {
            barFirstLineLeftText.setTextSize(barFirstLineLeftTextSize);
        }
        return this;
    }

    // 设置Bar 第一行最左边的主标题是否为粗体字
    public OptionBarView setBarFirstLineLeftTextStyle(int barBarFirstLineLeftTextStyle) {
        this.barFirstLineLeftTextStyle = barBarFirstLineLeftTextStyle;
        // Only Typeface.BOLD gives bold; ITALIC or BOLD_ITALIC fall to NORMAL, while the field
        // above still keeps the raw value passed in.
        if (barBarFirstLineLeftTextStyle == Typeface.BOLD) {
            barFirstLineLeftText.setTypeface(null, Typeface.BOLD);
        } else {
            barFirstLineLeftText.setTypeface(null, Typeface.NORMAL);
        }
        return this;
    }

    @SuppressLint("SwitchIntDef")
    public OptionBarView setBarFirstLineLeftWeightStyle(int barFirstLineLeftWeightStyle) {
        this.barFirstLineLeftWeightStyle = barFirstLineLeftWeightStyle;
        // barContentStyle is read at call time, so weights apply only while it is 0. Changing the
        // content style later neither reapplies nor undoes them; for other content styles the
        // value is only stored.
        if (barContentStyle == 0) {
            LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) barFirstLineLeftLayout.getLayoutParams();
            leftLayoutParams.width = 0;
            // Both sides get width 0 so LinearLayout shares the row's free width purely by weight.
            // The right side gets a new params object, not its existing one, so any margins or
            // gravity the template set on the right layout are replaced by WRAP_CONTENT height and
            // default values.
            LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            leftLayoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            leftLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            // Example: with style 1 and 1000 px to share, the left layout gets 400 px and the
            // right 600 px. Style 7 gives the right side weight 0 on width 0, so it gets no width
            // at all. Values outside 0 to 7 fall back to the even split of style 2, which is also
            // initView's default.
            switch (barFirstLineLeftWeightStyle) {
                case 0:
                    leftLayoutParams.weight = 0.3f;
                    rightLayoutParams.weight = 0.7f;
                    break;
                case 1:
                    leftLayoutParams.weight = 0.4f;
                    rightLayoutParams.weight = 0.6f;
                    break;
                case 2:
                    leftLayoutParams.weight = 0.5f;
                    rightLayoutParams.weight = 0.5f;
                    break;
                case 3:
                    leftLayoutParams.weight = 0.6f;
                    rightLayoutParams.weight = 0.4f;
                    break;
                case 4:
                    leftLayoutParams.weight = 0.7f;
                    rightLayoutParams.weight = 0.3f;
                    break;
                case 5:
                    leftLayoutParams.weight = 0.8f;
                    rightLayoutParams.weight = 0.2f;
                    break;
                case 6:
                    leftLayoutParams.weight = 0.9f;
                    rightLayoutParams.weight = 0.1f;
                    break;
                case 7:
                    leftLayoutParams.weight = 1f;
                    rightLayoutParams.weight = 0f;
                    break;
                default:
                    leftLayoutParams.weight = 0.5f;
                    rightLayoutParams.weight = 0.5f;
                    break;
            }
            // Both params are set back so the parent measures again with the new weights.
            barFirstLineLeftLayout.setLayoutParams(leftLayoutParams);
            barFirstLineRightLayout.setLayoutParams(rightLayoutParams);
        }

        return this;
    }

    public OptionBarView setBarFirstLineRightLeftIcon(Drawable barFirstLineRightLeftDrawable) {
        // A null drawable keeps the current image; whether this icon shows depends only on
        // setBarFirstLineRightLeftStyle being 3.
        if (barFirstLineRightLeftDrawable != null) {
            barFirstLineRightLeftIcon.setImageDrawable(barFirstLineRightLeftDrawable);
        }
        return this;
    }

    public OptionBarView setBarFirstLineRightLeftIconSize(int barFirstLineRightLeftIconSize) {
        ViewGroup.LayoutParams layoutParams = barFirstLineRightLeftIcon.getLayoutParams();
        layoutParams.width = barFirstLineRightLeftIconSize;
        layoutParams.height = barFirstLineRightLeftIconSize;
        barFirstLineRightLeftIcon.setLayoutParams(layoutParams);
        return this;
    }

    // 设置Bar 第一行右侧左边第二行文字字体颜色
    public OptionBarView setBarFirstLineRightLeftLine2TextColor(@ColorInt int barFirstLineRightLeft2TextColor) {
        barFirstLineRightLeftLine2Text.setTextColor(barFirstLineRightLeft2TextColor);
        return this;
    }

    /**
     *  设置Bar 第一行右侧左边第二行文字字号大小
     */
    public OptionBarView setBarFirstLineRightLeftLine2TextSize(float barFirstLineRightLeft2TextSize) {
        Paint paint = barFirstLineRightLeftLine2Text.getPaint();
        if (paint != null) {
            paint.setTextSize(barFirstLineRightLeft2TextSize);
        } else {
            barFirstLineRightLeftLine2Text.setTextSize(barFirstLineRightLeft2TextSize);
        }
        return this;
    }

    public OptionBarView setBarFirstLineRightLeftStyle(int barFirstLineRightLeftStyle) {
        Log.i("OptionBarView", " setBarFirstLineRightLeftStyle - barFirstLineRightLeftStyle: " + barFirstLineRightLeftStyle);
        this.barFirstLineRightLeftStyle = barFirstLineRightLeftStyle;
        // default is written first, but Java still matches cases 1 to 3 by value, so 0 and every
        // other value land in default and hide all three views. No branch touches the second-line
        // text of this slot.
        switch (barFirstLineRightLeftStyle) {
            default: // 默认不显示
                barFirstLineRightLeftText.setVisibility(View.GONE);
                barFirstLineRightLeftRedDot.setVisibility(View.GONE);
                barFirstLineRightLeftIcon.setVisibility(View.GONE);
                break;
            case 1: // 显示文字
                barFirstLineRightLeftText.setVisibility(View.VISIBLE);
                barFirstLineRightLeftRedDot.setVisibility(View.GONE);
                barFirstLineRightLeftIcon.setVisibility(View.GONE);
                break;
            case 2: // 显示红点
                barFirstLineRightLeftText.setVisibility(View.GONE);
                barFirstLineRightLeftRedDot.setVisibility(View.VISIBLE);
                barFirstLineRightLeftIcon.setVisibility(View.GONE);
                break;
            case 3: // 显示图标
                barFirstLineRightLeftText.setVisibility(View.GONE);
                barFirstLineRightLeftRedDot.setVisibility(View.GONE);
                barFirstLineRightLeftIcon.setVisibility(View.VISIBLE);
                break;
        }
        return this;
    }

    public OptionBarView setBarFirstLineRightLeftTextRes(@StringRes int barFirstLineRightLeftTextRes) {
        barFirstLineRightLeftText.setText(barFirstLineRightLeftTextRes);
        return this;
    }

    public OptionBarView setBarFirstLineRightLeftText(String barFirstLineRightLeftText) {
        this.barFirstLineRightLeftText.setText(TextUtils.isEmpty(barFirstLineRightLeftText) ? "" : barFirstLineRightLeftText);
        return this;
    }

    public OptionBarView setBarFirstLineRightLeftTextBackground(Drawable barFirstLineRightLeftTextBackground) {
        if (barFirstLineRightLeftTextBackground != null) {
            barFirstLineRightLeftText.setBackground(barFirstLineRightLeftTextBackground);
        }
        return this;
    }

    // 设置Bar 第一行名称右侧文字字体颜色
    public OptionBarView setBarFirstLineRightLeftTextColor(@ColorInt int barFirstLineRightLeftTextColor) {
        barFirstLineRightLeftText.setTextColor(barFirstLineRightLeftTextColor);
        return this;
    }

    // 设置Bar 第一行右侧左边文字字号大小
    public OptionBarView setBarFirstLineRightLeftTextSize(float barFirstLineRightLeftTextSize) {
        Paint paint = barFirstLineRightLeftText.getPaint();
        if (paint != null) {
            paint.setTextSize(barFirstLineRightLeftTextSize);
        } else {
            barFirstLineRightLeftText.setTextSize(barFirstLineRightLeftTextSize);
        }
        return this;
    }

    /**
     * 设置Bar 第一行名称右侧选择框是否勾选
     */
    public OptionBarView setBarFirstLineRightRightCheckBoxChecked(boolean barFirstLineRightRightCheckBoxChecked) {
        // Goes through the checkbox's setCheckedNoWatch rather than setChecked; the root click
        // handler and the checkbox listener use this same call.
        barFirstLineRightRightCheckBox.setCheckedNoWatch(barFirstLineRightRightCheckBoxChecked);
        return this;
    }

    public OptionBarView setBarFirstLineRightRightCheckBoxCheckStyle(int barFirstLineRightRightCheckBoxCheckStyle) {
        this.barFirstLineRightRightCheckBoxCheckStyle = barFirstLineRightRightCheckBoxCheckStyle;
        return this;
    }

    public OptionBarView setBarFirstLineRightRightCheckBoxStyle(int barFirstLineRightRightCheckBoxStyle) {
        this.barFirstLineRightRightCheckBoxStyle = barFirstLineRightRightCheckBoxStyle;
        // 0 picks the circle selector and every other value the square one, set as the checkbox
        // background.
        if (barFirstLineRightRightCheckBoxStyle == 0) {
            barFirstLineRightRightCheckBox.setBackgroundResource(R.drawable.selector_checkbox_circle);
        } else {
            barFirstLineRightRightCheckBox.setBackgroundResource(R.drawable.selector_checkbox_square);
        }
        return this;
    }

    // 设置Bar 第一行名称右侧图标
    @SuppressLint("ResourceType")
    public OptionBarView setBarFirstLineRightRightIconRes(@DrawableRes int barFirstLineRightRightIconRes) {
        barFirstLineRightRightIcon.setImageResource(barFirstLineRightRightIconRes);
        return this;
    }

    public OptionBarView setBarFirstLineRightRightIcon(Drawable iconDrawable) {
        // Null keeps the current image, which after style 3 is the arrow loaded by
        // setBarFirstLineRightRightStyle.
        if (iconDrawable != null) {
            barFirstLineRightRightIcon.setImageDrawable(iconDrawable);
        }
        return this;
    }

    // 设置Bar 第一行右侧右侧图标大小
    public OptionBarView setBarFirstLineRightRightIconSize(int barFirstLineRightRightIconSize) {
        // This resizes the same ImageView that shows the arrow in style 3, so the arrow takes this
        // size too.
        ViewGroup.LayoutParams layoutParams = barFirstLineRightRightIcon.getLayoutParams();
        layoutParams.width = barFirstLineRightRightIconSize;
        layoutParams.height = barFirstLineRightRightIconSize;
        barFirstLineRightRightIcon.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 设置Bar 第一行名称右侧类型，当传入0时不显示任何东西
     */
    public OptionBarView setBarFirstLineRightRightStyle(int barFirstLineRightRightStyle) {
        Log.i("OptionBarView", " setBarFirstLineRightRightStyle - barFirstLineRightRightStyle: " + barFirstLineRightRightStyle);
        this.barFirstLineRightRightStyle = barFirstLineRightRightStyle;
        // Each branch sets all five right-slot views, so exactly one is visible for values 1 to 7
        // and none for 0 or any other value. The stored value also steers click routing in
        // setViewListener, so two styles that look alike can act differently on a tap.
        switch (barFirstLineRightRightStyle) {
            case 1:  // 显示进度条
                barFirstLineRightRightProgressBar.setVisibility(View.VISIBLE);
                barFirstLineRightRightIcon.setVisibility(View.GONE);
                barFirstLineRightRightText.setVisibility(View.GONE);
                barFirstLineRightRightSwitch.setVisibility(View.GONE);
                barFirstLineRightRightCheckBox.setVisibility(View.GONE);
                break;
            // 2 and 5 show the same text view; only 2 makes a root click call
            // onBarLoadRefreshClickListener.
            case 2:  // 显示文字点击重试
            case 5:  // 显示文字
                barFirstLineRightRightProgressBar.setVisibility(View.GONE);
                barFirstLineRightRightIcon.setVisibility(View.GONE);
                barFirstLineRightRightText.setVisibility(View.VISIBLE);
                barFirstLineRightRightSwitch.setVisibility(View.GONE);
                barFirstLineRightRightCheckBox.setVisibility(View.GONE);
                break;
            case 3:  // 显示箭头
                barFirstLineRightRightProgressBar.setVisibility(View.GONE);
                barFirstLineRightRightIcon.setVisibility(View.VISIBLE);
                // Style 3 reloads the arrow each time, replacing any custom image the same
                // ImageView held, while style 7 shows that ImageView without touching its image.
                setBarFirstLineRightRightIconRes(R.drawable.vector_dev_settings_more_arrow);
                barFirstLineRightRightText.setVisibility(View.GONE);
                barFirstLineRightRightSwitch.setVisibility(View.GONE);
                barFirstLineRightRightCheckBox.setVisibility(View.GONE);
                break;
            case 4:  // 显示开关框
                barFirstLineRightRightProgressBar.setVisibility(View.GONE);
                barFirstLineRightRightIcon.setVisibility(View.GONE);
                barFirstLineRightRightText.setVisibility(View.GONE);
                barFirstLineRightRightSwitch.setVisibility(View.VISIBLE);
                barFirstLineRightRightCheckBox.setVisibility(View.GONE);
                break;
            case 6:  // 显示选择框
                barFirstLineRightRightProgressBar.setVisibility(View.GONE);
                barFirstLineRightRightIcon.setVisibility(View.GONE);
                barFirstLineRightRightText.setVisibility(View.GONE);
                barFirstLineRightRightSwitch.setVisibility(View.GONE);
                barFirstLineRightRightCheckBox.setVisibility(View.VISIBLE);
                break;
            case 7: // 显示为图标
                barFirstLineRightRightProgressBar.setVisibility(View.GONE);
                barFirstLineRightRightIcon.setVisibility(View.VISIBLE);
                barFirstLineRightRightText.setVisibility(View.GONE);
                barFirstLineRightRightSwitch.setVisibility(View.GONE);
                barFirstLineRightRightCheckBox.setVisibility(View.GONE);
                break;
            default: // 默认不显示
                barFirstLineRightRightProgressBar.setVisibility(View.GONE);
                barFirstLineRightRightIcon.setVisibility(View.GONE);
                barFirstLineRightRightText.setVisibility(View.GONE);
                barFirstLineRightRightSwitch.setVisibility(View.GONE);
                barFirstLineRightRightCheckBox.setVisibility(View.GONE);
                break;
        }
        return this;
    }

    /**
     * 设置Bar 第一行名称右侧开关框是否勾选
     */
    public OptionBarView setBarFirstLineRightRightSwitchChecked(boolean barFirstLineRightRightSwitchChecked) {
        // barFirstLineRightRightStyle is not changed, so if the switch is not the visible right
        // slot the new state is not seen; setBarSwitchStyleChecked sets style 4 first.
        barFirstLineRightRightSwitch.setCheckedNoWatch(barFirstLineRightRightSwitchChecked);
        return this;
    }

    /**
     * 设置Bar 第一行名称右侧文字
     */
    public OptionBarView setBarFirstLineRightRightTextRes(@StringRes int barFirstLineRightRightTextRes) {
        barFirstLineRightRightText.setText(barFirstLineRightRightTextRes);
        return this;
    }

    public OptionBarView setBarFirstLineRightRightText(String barFirstLineRightRightText) {
        this.barFirstLineRightRightText.setText(TextUtils.isEmpty(barFirstLineRightRightText) ? "" : barFirstLineRightRightText);
        return this;
    }

    public OptionBarView setBarFirstLineRightRightTextBackground(Drawable barFirstLineRightRightTextBackground) {
        // Null leaves the current background in place.
        if (barFirstLineRightRightTextBackground != null) {
            barFirstLineRightRightText.setBackground(barFirstLineRightRightTextBackground);
        }
        return this;
    }

    // 设置Bar 第一行名称右侧文字字体颜色
    public OptionBarView setBarFirstLineRightRightTextColor(@ColorInt int barFirstLineRightRightTextColor) {
        barFirstLineRightRightText.setTextColor(barFirstLineRightRightTextColor);
        return this;
    }

    // 设置Bar 第一行名称右侧文字字号大小
    public OptionBarView setBarFirstLineRightRightTextSize(float barFirstLineRightRightTextSize) {
        Paint paint = barFirstLineRightRightText.getPaint();
        if (paint != null) {
            paint.setTextSize(barFirstLineRightRightTextSize);
        } else {
            barFirstLineRightRightText.setTextSize(barFirstLineRightRightTextSize);
        }
        return this;
    }

    // 设置Bar 根布局里左右间距
    public OptionBarView setBarPaddingStartEnd(int barPaddingStartEnd) {
        // Reads the current top and bottom padding so only the horizontal pair changes, with the
        // same value on left and right; this and setBarPaddingTopBottom can be called in either
        // order.
        barRootLayout.setPadding(barPaddingStartEnd, barRootLayout.getPaddingTop(), barPaddingStartEnd, barRootLayout.getPaddingBottom());
        return this;
    }

    // 设置Bar 根布局里上下间距
    public OptionBarView setBarPaddingTopBottom(int barPaddingTopBottom) {
        // Keeps left and right, sets top and bottom to the same value; with initView's 15dp
        // defaults at density 2.0 and no attribute override, all four sides end up at 30 px.
        barRootLayout.setPadding(barRootLayout.getPaddingLeft(), barPaddingTopBottom, barRootLayout.getPaddingRight(), barPaddingTopBottom);
        return this;
    }

    /**
     * 设置Bar 根布局背景，传入自定义背景时优先使用自定义背景
     *
     * @param barPlaceStyle 0为默认背景，其他为无背景
     */
    public OptionBarView setBarPlaceStyle(int barPlaceStyle, Drawable barCustomBackground) {
        Log.i("OptionBarView", " setBarPlaceStyle - barPlaceStyle: " + barPlaceStyle);
        this.barPlaceStyle = barPlaceStyle;
        // A custom background wins in both branches; the style decides only what happens without
        // one: 0 uses shape_option_bar_bg, any other value clears the background. Example: style 1
        // with a null drawable reaches setBackground(null).
        if (barPlaceStyle == 0) {
            if (barCustomBackground != null) {
                barRootLayout.setBackground(barCustomBackground);
                return this;
            }
            barRootLayout.setBackgroundResource(R.drawable.shape_option_bar_bg);
            return this;
        }
        if (barCustomBackground != null) {
            barRootLayout.setBackground(barCustomBackground);
            return this;
        }
        barRootLayout.setBackground(null);
        return this;
    }

    /**
     * 设置Bar 纯标题时，第一行主标题行停靠位置，1 为居中，其他为居左
     * 该功能只有 barContentStyle 为纯标题时才生效，需要先设置 barContentStyle
     */
    public OptionBarView setBarPureTextGravityStyle(int barPureTextGravityStyle) {
        Log.i("OptionBarView", " setBarPureTextGravityStyle - barPureTextGravityStyle: " + barPureTextGravityStyle);
        this.barPureTextGravityStyle = barPureTextGravityStyle;
        // Only content style 1 honours the value, and only 1 centers; any other value, and any
        // call while the content style is not 1, puts both the left layout and the title at start,
        // vertically centered. barContentStyle is read now, so set it first.
        if (barContentStyle == 1) {
            if (barPureTextGravityStyle == 1) {
                barFirstLineLeftLayout.setGravity(Gravity.CENTER);
                barFirstLineLeftText.setGravity(Gravity.CENTER);
            } else {
                barFirstLineLeftLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                barFirstLineLeftText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }
        } else {
            barFirstLineLeftLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            barFirstLineLeftText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        return this;
    }

    /**
     * 设置Bar的第二行文字，描述文字
     */
    @SuppressLint("ResourceType")
    public OptionBarView setBarSecondLineText(@StringRes int barSecondLineTextRes) {
        // Ids greater than 0 show the line and set the text; 0 or a negative value hides it and
        // clears the text without a resource lookup.
        setBarSecondLineTextVisible(barSecondLineTextRes > 0);
        if (barSecondLineTextRes > 0) {
            this.barSecondLineText.setText(barSecondLineTextRes);
        } else {
            this.barSecondLineText.setText("");
        }
        return this;
    }

    /**
     * 设置Bar的第二行文字，描述文字，系统会自动判断是否显示
     */
    public OptionBarView setBarSecondLineText(String barSecondLineText) {
        setBarSecondLineTextVisible(!TextUtils.isEmpty(barSecondLineText));
        this.barSecondLineText.setText(TextUtils.isEmpty(barSecondLineText) ? "" : barSecondLineText);
        return this;
    }

    /**
     * 设置Bar的第二行文字字体颜色
     */
    public OptionBarView setBarSecondLineTextColor(@ColorInt int barSecondLineTextColor) {
        barSecondLineText.setTextColor(barSecondLineTextColor);
        return this;
    }

    /**
     * 设置Bar 第二行文字的左边距
     */
    public OptionBarView setBarSecondLineTextMarginStart(int margin) {
        ViewGroup.LayoutParams layoutParams = barSecondLineText.getLayoutParams();
        // Only MarginLayoutParams are changed; the value goes to leftMargin, and initView's
        // default is 0dp.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = margin;
            barSecondLineText.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * 设置Bar的第二行文字字号大小
     */
    public OptionBarView setBarSecondLineTextSize(float barSecondLineTextSize) {
        Paint paint = barSecondLineText.getPaint();
        if (paint != null) {
            paint.setTextSize(barSecondLineTextSize);
        } else {
            barSecondLineText.setTextSize(barSecondLineTextSize);
        }
        return this;
    }

    public OptionBarView setBarSecondLineTextVisible(boolean barSecondLineTextVisible) {
        barSecondLineText.setVisibility(barSecondLineTextVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public OptionBarView setBarArrowStyle() {
        // Same as setBarFirstLineRightRightStyle(3), so it also resets the right icon to the
        // arrow.
        setBarFirstLineRightRightStyle(3);
        return this;
    }

    /**
     * 设置Bar 第一行名称右侧是勾选框类型，勾选框类型和箭头无法共存
     */
    public OptionBarView setBarCheckBoxStyleChecked(boolean barCheckBoxStyleChecked) {
        // Style 6 makes the checkbox the visible right slot, and as barFirstLineRightRightStyle it
        // lets root clicks reach the checkbox branch.
        setBarFirstLineRightRightStyle(6);
        setBarFirstLineRightRightCheckBoxChecked(barCheckBoxStyleChecked);
        return this;
    }

    public OptionBarView setBarDisabled() {
        // State 2 makes every listener in setViewListener return at its gate; the calls below also
        // turn off the root and the switch and make the checkbox unclickable, while the checkbox
        // keeps its enabled flag.
        setBarStateStyle(2);
        barRootLayout.setEnabled(false);
        barRootLayout.setClickable(false);
        barFirstLineRightRightSwitch.setEnabled(false);
        barFirstLineRightRightSwitch.setClickable(false);
        barFirstLineRightRightCheckBox.setClickable(false);
        return this;
    }

    // 设置Bar 第一行名称右侧显示为自定义图标

    public OptionBarView setBarCustomIconRes(@DrawableRes int resourceId) {
        // Style 7 shows the right ImageView without loading the arrow, so the resource set next is
        // what appears.
        setBarFirstLineRightRightStyle(7);
        setBarFirstLineRightRightIconRes(resourceId);
        return this;
    }

    // 设置Bar 第一行名称右侧显示为加载失败
    public OptionBarView setBarLoadFailed() {
        // Shows the text slot in style 2, the one root clicks route to
        // onBarLoadRefreshClickListener, hides the right area's left slot, and puts a 16dp refresh
        // icon right of the text with 5dp padding. The icon stays until setBarTextOnly or
        // setBarTextOnlyRes clears the compound drawables; if the drawable cannot be loaded, the
        // text still shows without it.
        setBarFirstLineRightRightStyle(2);
        setBarFirstLineRightRightTextRes(R.string.str_load_failed);
        setBarFirstLineRightLeftStyle(0);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.vector_ic_refresh);
        if (drawable != null) {
            int icon_size = DensityUtil.dpToPx(getContext(), 16.0F);
            drawable.setBounds(0, 0, icon_size, icon_size);
            barFirstLineRightRightText.setCompoundDrawables(null, null, drawable, null);
            barFirstLineRightRightText.setCompoundDrawablePadding(DensityUtil.dpToPx(getContext(), 5.0F));
        }
        return this;
    }

    // 设置Bar 第一行名称右侧显示为加载中
    public OptionBarView setBarLoading() {
        // Only the right side changes; barStateStyle stays as it was, so isBarLoading does not
        // turn true from this call.
        setBarFirstLineRightRightStyle(1);
        setBarFirstLineRightLeftStyle(0);
        return this;
    }

    // 设置Bar 第一行名称右侧显示为空状态
    public OptionBarView setBarNoneStyle() {
        // Style 0 hides all five right-slot views while the right area itself stays visible.
        setBarFirstLineRightRightStyle(0);
        return this;
    }

    /**
     * 设置Bar 设置正常状态
     */
    public OptionBarView setBarEnabled() {
        // Restores the root and the switch and the checkbox's clickable flag; alphas set by
        // setBarStateCheckBoxEnable or setBarStateSwitchBoxEnable, and the checkbox's enabled
        // flag, are left as they were.
        setBarStateStyle(0);
        barRootLayout.setEnabled(true);
        barRootLayout.setClickable(true);
        barFirstLineRightRightSwitch.setEnabled(true);
        barFirstLineRightRightSwitch.setClickable(true);
        barFirstLineRightRightCheckBox.setClickable(true);
        return this;
    }

    /**
     * 设置Bar 默认页面状态 0 为常规，1为加载状态，2为禁用状态
     */
    public OptionBarView setBarStateStyle(int barStateStyle) {
        Log.i("OptionBarView", " setBarStateStyle - barStateStyle: " + barStateStyle);
        // Stores the state the listener gate reads, then updates the root through setAlpha(int).
        // Only 2 blocks events; the root's enabled and clickable flags change only in
        // setBarDisabled and setBarEnabled.
        this.barStateStyle = barStateStyle;
        setAlpha(barStateStyle);
        return this;
    }

    // 设置Bar 第一行名称右侧显示为开关
    public OptionBarView setBarSwitchStyle() {
        setBarFirstLineRightRightStyle(4);
        return this;
    }

    /**
     * 设置Bar 第一行名称右侧是开关框类型，开关框类型和箭头无法共存
     */
    public OptionBarView setBarSwitchStyleChecked(boolean barSwitchStyleChecked) {
        setBarFirstLineRightRightStyle(4);
        setBarFirstLineRightRightSwitchChecked(barSwitchStyleChecked);
        return this;
    }

    // 设置Bar 第一行名称右侧类型为文字显示
    public OptionBarView setBarTextOnlyRes(@StringRes int barFirstLineRightRightTextRes) {
        setBarFirstLineRightRightStyle(5);
        setBarFirstLineRightRightTextRes(barFirstLineRightRightTextRes);
        // Clearing the compound drawables and their padding keeps a refresh icon left by
        // setBarLoadFailed from showing beside plain text.
        barFirstLineRightRightText.setCompoundDrawables(null, null, null, null);
        barFirstLineRightRightText.setCompoundDrawablePadding(0);
        return this;
    }

    // 设置Bar 第一行名称右侧类型为文字显示
    public OptionBarView setBarTextOnly(String barFirstLineRightRightText) {
        setBarFirstLineRightRightStyle(5);
        setBarFirstLineRightRightText(barFirstLineRightRightText);
        this.barFirstLineRightRightText.setCompoundDrawables(null, null, null, null);
        this.barFirstLineRightRightText.setCompoundDrawablePadding(0);
        return this;
    }

    /**
     * 设置Bar 第一行左边主标题后面的 drawable，icon_size 为 drawable 大小，barFirstLineRightLeftRedDotTextDrawablePadding 为 drawable 与文字的间距
     */
    public OptionBarView setBarFirstLineRightLeftTextEndDrawableWithSize(Drawable icon, int icon_size, int barFirstLineRightLeftRedDotTextDrawablePadding) {
        // Forwards all three arguments to setBarFirstLineLeftTextEndDrawable, so the drawable
        // lands after the first line's left title; a null icon clears that title's compound
        // drawables.
        setBarFirstLineLeftTextEndDrawable(icon, icon_size, barFirstLineRightLeftRedDotTextDrawablePadding);
        return this;
    }

    /**
     * 设置Bar 第一行名称右侧显示为红点
     */
    public OptionBarView setBarRedDotVisible(boolean barRedDotShow) {
        // Passing false selects right-left style 0, which also hides any sub-state text or icon
        // shown in that slot, not only the red dot.
        setBarFirstLineRightLeftStyle(barRedDotShow ? 2 : 0);
        barFirstLineRightLeftRedDot.setVisibility(barRedDotShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public OptionBarView setBarSubStateTextRes(@StringRes int barFirstLineRightLeftTextRes) {
        setBarFirstLineRightLeftStyle(1);
        setBarFirstLineRightLeftTextRes(barFirstLineRightLeftTextRes);
        return this;
    }

    public OptionBarView setBarSubStateText(String barFirstLineRightRightText) {
        setBarFirstLineRightLeftStyle(1);
        setBarFirstLineRightLeftText(barFirstLineRightRightText);
        return this;
    }

    public OptionBarView setBarSubStateBackgroundRes(@DrawableRes int barSubStateTextBackgroundRes, boolean applyPadding) {
        // The resource replaces the background; with applyPadding the text gets 8dp left and right
        // and 2dp top and bottom, and without it the text keeps its current padding, including
        // padding from an earlier call.
        barFirstLineRightLeftText.setBackgroundResource(barSubStateTextBackgroundRes);
        if (applyPadding) {
            int horizontalPadding = DensityUtil.dpToPx(getContext(), 8.0F);
            int verticalPadding = DensityUtil.dpToPx(getContext(), 2.0F);
            barFirstLineRightLeftText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }
        return this;
    }

    public OptionBarView setBarSubStateBackground(Drawable barSubStateTextBackgroundDrawable) {
        // Unlike setBarFirstLineRightLeftTextBackground, a null here removes the background.
        barFirstLineRightLeftText.setBackground(barSubStateTextBackgroundDrawable);
        return this;
    }

    public OptionBarView setBarSubStateTextColor(@ColorInt int barSubStateTextColor) {
        setBarFirstLineRightLeftTextColor(barSubStateTextColor);
        return this;
    }

    public OptionBarView setBarSubStateTextColorDefault() {
        setBarFirstLineRightLeftTextColor(getContext().getColor(R.color.color_999999));
        return this;
    }

    public OptionBarView setBarSubStateTextColorRes(@ColorRes int barSubStateTextColorRes) {
        setBarFirstLineRightLeftTextColor(getContext().getColor(barSubStateTextColorRes));
        return this;
    }

    public OptionBarView setBarSubStateStyle(boolean show) {
        // true shows the sub-state text as style 1; false selects style 0 and hides the text, red
        // dot and icon together.
        setBarFirstLineRightLeftStyle(show ? 1 : 0);
        return this;
    }

    public OptionBarView setBarThirdLineText(String barThirdLineText) {
        // Null or empty hides the third line and clears it, the same rule as the second line.
        setBarThirdLineTextVisible(!TextUtils.isEmpty(barThirdLineText));
        this.barThirdLineText.setText(TextUtils.isEmpty(barThirdLineText) ? "" : barThirdLineText);
        return this;
    }

    public OptionBarView setBarThirdLineTextColor(@ColorInt int barThirdLineTextColor) {
        barThirdLineText.setTextColor(barThirdLineTextColor);
        return this;
    }

    public OptionBarView setBarThirdLineTextSize(float barThirdLineTextSize) {
        Paint paint = barThirdLineText.getPaint();
        if (paint != null) {
            paint.setTextSize(barThirdLineTextSize);
        } else {
            barThirdLineText.setTextSize(barThirdLineTextSize);
        }
        return this;
    }

    public OptionBarView setBarThirdLineTextVisible(boolean barThirdLineTextVisible) {
        barThirdLineText.setVisibility(barThirdLineTextVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置Bar 第一行名称 使用资源文件，若是没有多语言，请使用方法 setBarTitle() 替换
     */
    public OptionBarView setBarTitleRes(@StringRes int barFirstLineLeftTextRes) {
        setBarFirstLineLeftTextRes(barFirstLineLeftTextRes);
        return this;
    }

    /**
     * 设置Bar 第一行名称
     */
    public OptionBarView setBarTitle(String barFirstLineLeftText) {
        setBarFirstLineLeftText(barFirstLineLeftText);
        return this;
    }

    /**
     * 设置Bar 箭头样式下的点击事件
     */
    public OptionBarView setOnBarArrowJumpClickListener(OnBarArrowJumpClickListener onBarArrowJumpClickListener) {
        this.onBarArrowJumpClickListener = onBarArrowJumpClickListener;
        return this;
    }

    /**
     * 设置Bar 设置Check点击事件
     */
    public OptionBarView setOnBarCheckBoxClickListener(OnBarCheckBoxClickListener onBarCheckBoxClickListener) {
        this.onBarCheckBoxClickListener = onBarCheckBoxClickListener;
        return this;
    }

    /**
     * 设置Bar 点击事件，这个参数参对整个 bar 生效，需要对局部生效请设置其他
     */
    public OptionBarView setOnBarClickListener(OnBarClickListener onBarClickListener) {
        this.onBarClickListener = onBarClickListener;
        return this;
    }

    /**
     * 设置Bar 开关框点击时间
     */
    public OptionBarView setOnBarSwitchBoxClickListener(OnBarSwitchBoxClickListener onBarSwitchBoxClickListener) {
        this.onBarSwitchBoxClickListener = onBarSwitchBoxClickListener;
        return this;
    }

    public boolean isBarClickable() {
        return barClickable;
    }

    /**
     * Null and empty tags both count as absent.
     */
    public boolean hasBarStringTag() {
        return !TextUtils.isEmpty(barStringTag);
    }

    public boolean isBarLoading() {
        // True only for state 1 set through setBarStateStyle or XML; the progress bar shown by
        // setBarLoading does not change it.
        return barStateStyle == 1;
    }

    public boolean isBarVisible() {
        // INVISIBLE counts as not visible, like GONE; setBarVisible itself uses only VISIBLE and
        // GONE.
        return getVisibility() == View.VISIBLE;
    }

    public OptionBarView setBarCustomChildView(@NonNull View childView) {
        // Removing first keeps at most one child, which getBarHasCustomChildView and
        // getBarCustomChildView need; the child must not already have a parent, or addView throws
        // IllegalStateException.
        barThirdLineCustomLayout.removeAllViews();
        barThirdLineCustomLayout.setVisibility(View.VISIBLE);
        barThirdLineCustomLayout.addView(childView);
        return this;
    }

    /**
     * 设置Bar的内容结构样式，第一行区分为纯字体还是 普通三行
     */
    public OptionBarView setBarContentStyle(int barContentStyle) {
        Log.i("OptionBarView", " setBarContentStyle - barContentStyle: " + barContentStyle);
        this.barContentStyle = barContentStyle;
        // Style 1 hides the whole right area but does not recompute weights or gravity, so call it
        // before setBarFirstLineLeftWeightStyle and setBarPureTextGravityStyle. It also changes
        // routing: in style 1 a root click reaches only onBarPureClickListener and the switch and
        // checkbox listeners report nothing.
        if (barContentStyle == 1) {
            barFirstLineRightLayout.setVisibility(View.GONE);
        } else {
            barFirstLineRightLayout.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置Bar的第二行文字，描述内容 使用资源文件，若是没有多语言，请使用方法 setBarExplainText() 替换
     */
    public OptionBarView setBarExplainText(@StringRes int explainText) {
        setBarSecondLineText(explainText);
        return this;
    }

    /**
     * 设置Bar的第二行文字，描述内容
     */
    public OptionBarView setBarExplainText(String explainText) {
        setBarSecondLineText(explainText);
        return this;
    }

    /**
     * 根据状态样式设置根布局的显示状态
     */
    public void setAlpha(int barStateStyle) {
        // This overloads View.setAlpha(float) rather than overriding it: an int argument such as
        // setAlpha(1) picks this method and sets no view transparency itself. Only 0 and 2 act,
        // through the root layout's setNormal and setDisable.
        switch (barStateStyle) {
            case 0:
                // 设置正常显示可点击
                barRootLayout.setNormal();
                break;
            // State 1 leaves the root as it was, so a row moved from disabled to loading keeps
            // whatever setDisable applied.
            case 1:
                break;
            case 2:
                // 设置点击禁用状态
                barRootLayout.setDisable();
                break;
        }
    }

    /**
     * 设置Bar 的 bool 类型 tag
     */
    public void setBarBoolTag(boolean barBoolTag) {
        this.barBoolTag = barBoolTag;
    }

    /**
     * 设置Bar的点击事件是否生效
     */
    public void setBarClickable(boolean barClickable) {
        // Only the flag changes; the root view stays clickable, so taps still reach the click
        // listener, which returns at its gate without calling anything.
        this.barClickable = barClickable;
    }

    public void setBarCustomLayoutVisible(boolean barThirdLineCustomLayoutVisible) {
        // Hiding keeps the child, so getBarHasCustomChildView still reports it.
        barThirdLineCustomLayout.setVisibility(barThirdLineCustomLayoutVisible ? View.VISIBLE : View.GONE);
    }

    public void setBarExplainTextVisible(boolean barExplainVisible) {
        // Same effect as setBarSecondLineTextVisible, without returning this for chaining.
        barSecondLineText.setVisibility(barExplainVisible ? View.VISIBLE : View.GONE);
    }

    public void setBarIntTag(int barIntTag) {
        this.barIntTag = barIntTag;
    }

    /**
     * 设置Bar 第一行名称右侧选择框的可点击状态
     */
    public void setBarStateCheckBoxEnable(boolean barStateCheckBoxEnable) {
        // Forces the checkbox into the right slot as style 6 before changing it, even if another
        // style was shown. Disabled means enabled and clickable off and alpha 0.4; a disabled box
        // also stops root clicks from toggling it, because the root handler checks isEnabled.
        setBarFirstLineRightRightStyle(6);
        barFirstLineRightRightCheckBox.setEnabled(barStateCheckBoxEnable);
        barFirstLineRightRightCheckBox.setClickable(barStateCheckBoxEnable);
        barFirstLineRightRightCheckBox.setAlpha(barStateCheckBoxEnable ? 1.0f : 0.4F);
    }

    public void setBarStateSwitchBoxEnable(boolean barStateSwitchBoxEnable) {
        // Same pattern for the switch with style 4; root clicks never toggle the switch, so this
        // affects only taps on the switch itself.
        setBarFirstLineRightRightStyle(4);
        barFirstLineRightRightSwitch.setEnabled(barStateSwitchBoxEnable);
        barFirstLineRightRightSwitch.setClickable(barStateSwitchBoxEnable);
        barFirstLineRightRightSwitch.setAlpha(barStateSwitchBoxEnable ? 1.0f : 0.4F);
    }

    /**
     * 设置Bar的tag，字符串TAG，使用资源文件，若是没有多语言，请使用方法 setBarStringTag() 替换
     *
     * @param barStringTagRes Bar的tag，字符串TAG
     */
    public void setBarStringTag(@StringRes int barStringTagRes) {
        // The string is resolved once here with the current configuration and stored; an unknown
        // id throws Resources.NotFoundException.
        this.barStringTag = getContext().getString(barStringTagRes);
    }

    /**
     * 设置Bar的tag，字符串TAG
     *
     * @param barStringTag Bar的tag，字符串TAG
     */
    public void setBarStringTag(String barStringTag) {
        this.barStringTag = barStringTag;
    }

    public void setBarVisible(boolean isVisible) {
        setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Bar 加载失败时点击重试事件
     */
    public void setOnBarLoadRefreshClickListener(OnBarLoadRefreshClickListener onBarLoadRefreshClickListener) {
        this.onBarLoadRefreshClickListener = onBarLoadRefreshClickListener;
    }

    /**
     * Bar 纯标题点击事件
     */
    public void setOnBarPureClickListener(OnBarPureClickListener onBarPureClickListener) {
        this.onBarPureClickListener = onBarPureClickListener;
    }

    /**
     * This wires the root click listener and the checked-change listeners of the switch and
     * checkbox. initView calls it whether or not attributes are present.
     */
    public void setViewListener() {
        // One click listener covers the whole row; ThrottleClickEventAbstract is accepted by
        // setOnClickListener, so it is a View.OnClickListener, with the row logic placed in
        // onThrottleClick.
        barRootLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("OptionBarView setViewListener - vBarRootLayout.setOnClick - " + "barStateStyle: " + barStateStyle + " barClickable: " + barClickable + " barContentStyle: " + barContentStyle + " barFirstLineRightRightStyle: " + barFirstLineRightRightStyle);
                // Same gate as the two checked-change listeners: barClickable false or state 2
                // stops everything, while state 1 does not.
                if (!isBarClickable() || barStateStyle == 2) {
                    return;
                }
                // Pure-title mode reaches only onBarPureClickListener; none of the right-slot
                // branches run.
                if (barContentStyle == 1) {
                    if (onBarPureClickListener != null) {
                        onBarPureClickListener.onBarPureClick();
                    }
                } else {
                    if (onBarClickListener != null) {
                        // The second argument is always the literal 3, whatever barStateStyle
                        // holds; onBarClick fires first on every accepted click, alongside
                        // whichever slot listener below also matches.
                        onBarClickListener.onBarClick(barContentStyle, 3);
                    }
                    // The checks below are separate ifs, but since barFirstLineRightRightStyle
                    // holds one value, at most one of them runs per click.
                    if (onBarArrowJumpClickListener != null && barFirstLineRightRightStyle == 3) {
                        onBarArrowJumpClickListener.onBarArrowJumpClick();
                    }
                    // Requires the checkbox to be enabled, so setBarStateCheckBoxEnable(false)
                    // blocks toggling from the row.
                    if (onBarCheckBoxClickListener != null && barFirstLineRightRightStyle == 6 && barFirstLineRightRightCheckBox.isEnabled()) {
                        boolean isChecked = barFirstLineRightRightCheckBox.isChecked();
                        // Check style 1 only ever checks: an unchecked box becomes checked and
                        // reports true, and a checked box ignores the click and reports nothing.
                        // Style 0, or any other value, toggles: a checked box becomes unchecked
                        // and reports false.
                        if (barFirstLineRightRightCheckBoxCheckStyle == 1) {
                            if (!isChecked) {
                                setBarFirstLineRightRightCheckBoxChecked(true);
                                onBarCheckBoxClickListener.onBarCheckBoxClick(true);
                            }
                        } else {
                            setBarFirstLineRightRightCheckBoxChecked(!isChecked);
                            onBarCheckBoxClickListener.onBarCheckBoxClick(!isChecked);
                        }
                    }
                    // Fires for style 2 only, the style setBarLoadFailed sets.
                    if (onBarLoadRefreshClickListener != null && barFirstLineRightRightStyle == 2) {
                        onBarLoadRefreshClickListener.onBarLoadRefreshClick();
                    }
                }
            }
        });
        LogUtil.info("[OptionBarView]vBarFirstLineRightRightSwitch() setOnCheckedChangeListenerNoWatch");
        // Changes on the switch pass the same gate as root clicks; the listener is installed
        // through the SwitchNoWatch's setOnCheckedChangeListenerNoWatch.
        barFirstLineRightRightSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.info("OptionBarView setViewListener - vBarFirstLineRightRightSwitch.setOnClick - " + "barStateStyle: " + barStateStyle + " barClickable: " + barClickable + " barContentStyle: " + barContentStyle + " barFirstLineRightRightStyle: " + barFirstLineRightRightStyle);
                if (!isBarClickable() || barStateStyle == 2) {
                    return;
                }
                // Reports only when the row is not pure-title and the switch is the selected right
                // slot, passing the new state straight through.
                if (barContentStyle != 1 && barFirstLineRightRightStyle == 4) {
                    if (onBarSwitchBoxClickListener != null) {
                        onBarSwitchBoxClickListener.onBarSwitchBoxClick(isChecked);
                    }
                }
            }
        });
        // Handles checked changes that start on the checkbox itself rather than on the row.
        barFirstLineRightRightCheckBox.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.info("OptionBarView setViewListener - vBarFirstLineRightRightCheckBox.setOnClick - " + "barStateStyle: " + barStateStyle + " barClickable: " + barClickable + " barContentStyle: " + barContentStyle + " barFirstLineRightRightStyle: " + barFirstLineRightRightStyle);
                if (!isBarClickable() || barStateStyle == 2) {
                    return;
                }
                if (barContentStyle != 1 && barFirstLineRightRightStyle == 6) {
                    // With check style 1 an uncheck is undone through setCheckedNoWatch and
                    // nothing is reported, while a check reports true; with any other check style
                    // the new state is reported as it is.
                    if (barFirstLineRightRightCheckBoxCheckStyle == 1) {
                        if (!isChecked) {
                            setBarFirstLineRightRightCheckBoxChecked(true);
                        } else if (onBarCheckBoxClickListener != null) {
                            onBarCheckBoxClickListener.onBarCheckBoxClick(true);
                        }
                    } else {
                        if (onBarCheckBoxClickListener != null) {
                            onBarCheckBoxClickListener.onBarCheckBoxClick(isChecked);
                        }
                    }
                }
            }
        });
    }

    public interface OnBarLoadRefreshClickListener {
        void onBarLoadRefreshClick();
    }

    public interface OnBarPureClickListener {
        void onBarPureClick();
    }

    public interface OnBarArrowJumpClickListener {
        void onBarArrowJumpClick();
    }

    public interface OnBarCheckBoxClickListener {
        /**
         * isChecked is the box's state after the change in every caller in this file.
         */
        void onBarCheckBoxClick(boolean isChecked);
    }

    public interface OnBarSwitchBoxClickListener {
        void onBarSwitchBoxClick(boolean isChecked);
    }

    public interface OnBarClickListener {
        void onBarClick(int barContentStyle, int barState);
    }
}
