/*
 * Holds the description of one row in a settings-style list. settingType picks one of the integer
 * constants below, and the other fields supply what that row shows and does: title and subtitle
 * texts, icon and image resources, colours, sizes, margins and padding, a click listener and a
 * result callback. The class has no logic of its own, since every method reads or writes a single
 * field, so the code that builds a row sets the fields it needs and the code that renders the row
 * reads them back. Fields that are never set keep Java defaults or the initial values given here,
 * so a row with only a title has settingType 0, null texts and zero resource ids. Objects passed
 * in, such as the data map, the drawable id array, the Uri and the listeners, are stored and
 * returned as the same references, so later changes made by the caller show through.
 */
package com.pw.app.ipcpro.model.base.item;

import android.net.Uri;
import android.view.View;

import com.calviza.lib_common_base.base.itf.OnObjectResult;

import java.util.Map;

public class ModelAppSetting {

    /**
     * Matches the initial value of settingType, so a row whose type is never set carries this
     * type.
     */
    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_STRING = 1;

    /**
     * The type values are plain ints matched one by one, so they must stay distinct; they are not
     * contiguous (2 and 19 are unused, 22 to 30 are unused, and 20 is declared below after 21), so
     * a new type needs a value checked against the whole list.
     */
    public static final int TYPE_INFO_STRING = 3;
    public static final int TYPE_INFO_IMG = 4;
    public static final int TYPE_SEEK = 5;
    public static final int TYPE_SWITCH_RADIO_SEEK = 6;

    public static final int TYPE_SUBTITLE_NULL_STRING = 7;

    /**
     * TITLE + NO SUB_ TITLE + SWITCH
     * @attr 设置默认开关状态必须通过{@link ModelAppSetting#setData(Map)}来确定
     */
    public static final int TYPE_SUBTITLE_SWITCH = 8;

    /**
     * TITLE + SUB_ TITLE + SWITCH
     * @attr 设置默认开关状态必须通过{@link ModelAppSetting#setData(Map)}来确定
     */
    public static final int TYPE_SUBTITLE = 9;
    public static final int TYPE_SELECT_DATE = 10;
    public static final int TYPE_SELECT_TIME = 11;
    public static final int TYPE_SUBTITLE_SEEK = 12;
    public static final int TYPE_SUBTITLE_SELECT_TIME = 13;
    public static final int TYPE_SUBTITLE_ICON = 14;

    public static final int TYPE_TITLE_SWITCH_ICON = 15;

    public static final int TYPE_TITLE_SUBTITLE_SWITCH_ICON = 16;

    public static final int TYPE_TITLE_SUBTITLE_NV_SWITCH_ICON = 17;

    public static final int TYPE_TITLE_SWITCH = 18;
    /**
     * 设备绑定方式：
     * 0.扫码绑定
     * 1.配网绑定
     */
    public static final int TYPE_INFO_BIND_WAY = 21;
    /**
     * 带点击事件的图片
     */
    public static final int TYPE_INFO_IMG_CLICK = 20;
    /**
     * IPC设置：绑定第一步
     */
    public static final int TYPE_INFO_BIND_STEP = 31;
    public static final int TYPE_INFO_WIFI = 32;
    /**
     * 物联网设备使用 - 表示IPC设置
     */
    public static final int TYPE_CONTENT_SEEK = 33;

    public static final int TYPE_SUBTITLE_CHECKBOX = 34;

    public static final int TYPE_TITLE_SUBTITLE_CHECKBOX = 35;

    public static final int TYPE_TITLE_SUBTITLE_SWITCH_NIGHT_VISION_09 = 36;
    /**
     * The new-UI variant is the base value plus 60000: 36 becomes 60036 here, and
     * TYPE_SETTINGS_NIGHT_VISION_LIGHT 10030 becomes 60030 below.
     */
    public static final int TYPE_TITLE_SUBTITLE_SWITCH_NIGHT_VISION_09_PLAY_NEW_UI = 60036;

    /**
     * 空容器
     */
    public static final int TYPE_EMPTY_CONTAINER = 37;
    /**
     * 只有复选框或者只有右边箭头
     */
    public static final int TYPE_SUBTITLE_CHECKBOX_OR_ARROW = 38;
    
    /**
     * 标签标题容器
     */
    public static final int TYPE_TAB_CONTAINER = 20000;
    /**
     * 水平布局：左侧图标 + 标题 + 点击事件
     */
    public static final int TYPE_HOR_ICON_TITLE_CONTEXT_ARROW = 10000;

    public static final int TYPE_SETTINGS_NIGHT_VISION_LIGHT = 10030;
    public static final int TYPE_SETTINGS_NIGHT_VISION_LIGHT_PLAY_NEW_UI = 60030;

    /**
     * 水平布局：左侧图标 + 标题 + 开关
     */
    public static final int TYPE_HOR_ICON_TITLE_SWITCH = 10001;
    /**
     * 水平布局：左侧图标 + 标题 + 点击事件 | 带有红色小圆点
     */
    public static final int TYPE_HOR_ICON_TITLE_CONTEXT_ARROW_POINT = 10002;
    /**
     * 水平布局：左侧图标 + 标题 + 点击事件 | 背景没有阴影 + 标题小圆角布局 + 表格弹簧效果属性
     */
    public static final int TYPE_HOR_ICON_TITLE_CONTEXT_ARROW_REMAINING_CAMERA_DATA = 30003;
    public static final int TYPE_PLAY_NIGHT_VISION_MAIN = 10025;
    public static final int TYPE_PLAY_NIGHT_VISION_SUB = 10026;
    public static final int TYPE_HOR_IMG_TITLE_CONTEXT_ARROW = 10003;
    public static final int TYPE_TITLE_CIRCLE_IMAGE_ARROW = 10004;
    public static final int TYPE_AI_CAP_SETTING = 10005;
    /**
     * Sits 1000 above TYPE_AI_CAP_SETTING (10005 + 1000 = 11005), so the two AI capability rows
     * stay separate types.
     */
    public static final int TYPE_ADVANCE_AI_CAP_SETTING = 11005;
    public static final int TYPE_TITLE_HINT_SELECTION_BOX = 10006;
    /**
     * 标题复制粘贴
     */
    public static final int TYPE_TITLE_CONTEXT_COPY = 10007;
    /**
     * TF卡
     */
    public static final int TYPE_TFCARD = 10008;
    public static final int TYPE_TITLE_PROMPT_REPORT = 10009;
    public static final int TYPE_SETTING_SEEK = 10010;
    public static final int TYPE_SETTINGS_FIRMWARE_VERSION = 10012;
    public static final int TYPE_TITLE_HINT_SELECTION_BOX_2 = 10011;
    public static final int TYPE_ABILITY_EXPLORATION_ARROW = 10022;
    /**
     * This value has six digits, 100011, so it is a different type from
     * TYPE_TITLE_HINT_SELECTION_BOX_2 (10011); the next constant, 100015, is likewise six digits.
     */
    public static final int TYPE_TITLE_SUBTITLE_ARROW = 100011;
    public static final int TYPE_MINE_ICON_TITLE_CONTENT_ARROW = 100015;
    public static final int TYPE_SETTING_SMART_NIGHT_VISION_ENHANCE = 10023;
    public static final int TYPE_SETTINGS_IPC_HUMAN_DETECT = 10020;
    public static final int TYPE_SETTINGS_ALARM_VOICE = 10021;
    public static final int TYPE_AI_TITLE_ICON_ARROW = 13001;
    public static final int TYPE_HUMAN_AI = 11006;

    /**
     * The CONTENT_TYPE_ values use the same int space as the TYPE_ values: 20001 and 20002 sit
     * next to TYPE_TAB_CONTAINER at 20000 and differ from every TYPE_ value.
     */
    public static final int CONTENT_TYPE_SUPER_NIGHT_VISION = 20001;
    /**
     * 09
     */
    public static final int CONTENT_TYPE_SUPER_NIGHT_VISION_09 = 20002;

    /**
     * 网灯
     */
    public static final int TYPE_LAMPD_ON = 30000;
    /**
     * 网灯
     */
    public static final int TYPE_LAMPD_DETECT = 30001;
    /**
    * 网灯
    */
    public static final int TYPE_LAMPD_PLAN = 30002;

    /**
     * 数据源
     */
    private Map<String,Object> data;

    //  是否隐藏默认布局箭头
    private boolean isEnter = true;

    /**
     * The text fields from here on start as null and hold a value only once their setters are
     * called.
     */
    private String groupName;
    /**
     * Starts at 0, which equals TYPE_DEFAULT.
     */
    private int settingType = 0;
    private String title;
    private String subtitle;
    private String subtitle2;
    private String hintText;
    private String hintTextSub;
    private String content;
    private String seekTitle;
    private int contentColor;
    private float contentTextSize = 0.0F;
    private int iconRes;
    private int iconResSub;
    private int iconWidth;
    /**
     * isShowProgressbar, isSpaceForeword and titleBold start false, as any unset boolean field
     * does.
     */
    private boolean isShowProgressbar;
    private boolean isSpaceForeword;
    private boolean isDark = false;
    private View.OnClickListener onClickListener;
    private OnObjectResult onResult;
    private String settingName;
    private boolean titleBold;
    /**
     * Starts at -1 rather than the 0 an unset int field gets, so a row on which no tint was ever
     * set reports -1.
     */
    private int imageTintColor = -1;
    private int defaultImageResId;
    private int[] drawableResIds;
    private int mItemMargin;
    private int mItemPadding;

    /**
     * Set to false explicitly, the same value a boolean field would get anyway; isRedDotShow below
     * is declared the same way.
     */
    private boolean isDefaultLoading = false;

    private boolean isRedDotShow = false;

    /**
     * The margin accessors keep the m prefix (getmItemMargin, setmItemMargin) while the padding
     * accessors drop it, so callers must use these exact names.
     */
    public int getmItemMargin() {
        return mItemMargin;
    }

    public void setmItemMargin(int mItemMargin) {
        this.mItemMargin = mItemMargin;
    }

    public int getItemPadding() {
        return mItemPadding;
    }

    public void setItemPadding(int mItemPadding) {
        this.mItemPadding = mItemPadding;
    }

    /**
     * Declared among the methods, but like the other int fields it stays 0 until
     * setItemPaddingLeft is called.
     */
    private int mItemPaddingLeft;

    public int getItemPaddingLeft() {
        return mItemPaddingLeft;
    }

    public void setItemPaddingLeft(int mItemPaddingLeft) {
        this.mItemPaddingLeft = mItemPaddingLeft;
    }

    private Uri imageUri;

    public boolean isDefaultLoading() {
        return isDefaultLoading;
    }

    public void setDefaultLoading(boolean defaultLoading) {
        isDefaultLoading = defaultLoading;
    }

    /**
     * Returns null until setData is called, and afterwards the very map instance that was passed
     * in.
     */
    public Map<String, Object> getData() {
        return data;
    }

    /**
     * Takes a raw Map, so the assignment to Map<String, Object> is unchecked: a map with
     * non-String keys compiles without error and can throw ClassCastException later, when its keys
     * are read back as String.
     */
    public void setData(Map data) {
        this.data = data;
    }

    public int getDefaultImageResId() {
        return defaultImageResId;
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public boolean isSpaceForeword() {
        return isSpaceForeword;
    }

    public void setSpaceForeword(boolean spaceForeword) {
        isSpaceForeword = spaceForeword;
    }

    public int getImageTintColor() {
        return imageTintColor;
    }

    public void setImageTintColor(int imageTintColor) {
        this.imageTintColor = imageTintColor;
    }

    /**
     * Returns the stored array itself, so writing into it changes this row's drawable ids.
     */
    public int[] getDrawableResIds() {
        return drawableResIds;
    }

    public void setDrawableResIds(int[] drawableResIds) {
        this.drawableResIds = drawableResIds;
    }

    public String getSeekTitle() {
        return seekTitle;
    }

    public void setSeekTitle(String seekTitle) {
        this.seekTitle = seekTitle;
    }

    public float getContentTextSize() {
        return contentTextSize;
    }

    public void setContentTextSize(float contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public boolean isTitleBold() {
        return titleBold;
    }

    public void setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
    }

    public String getSettingName() {
        return settingName;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public boolean isDark() {
        return isDark;
    }

    public void setDark(boolean dark) {
        isDark = dark;
    }

    public int getSettingType() {
        return settingType;
    }

    public void setSettingType(int settingType) {
        this.settingType = settingType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns true until setEnter(false) is called, because this flag alone among the booleans
     * starts true.
     */
    public boolean isEnter() {
        return isEnter;
    }

    public void setEnter(boolean enter) {
        isEnter = enter;
    }

    public boolean isShowProgressbar() {
        return isShowProgressbar;
    }

    public void setShowProgressbar(boolean showProgressbar) {
        isShowProgressbar = showProgressbar;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * The listener passed as onCheck replaces any earlier one, and passing null clears it.
     */
    public void setOnClickListener(View.OnClickListener onCheck) {
        this.onClickListener = onCheck;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getHintTextSub() {
        return hintTextSub;
    }

    public void setHintTextSub(String hintTextSub) {
        this.hintTextSub = hintTextSub;
    }

    public String getSubtitle2() {
        return subtitle2;
    }

    public void setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconResSub() {
        return iconResSub;
    }

    public void setIconResSub(int iconResSub) {
        this.iconResSub = iconResSub;
    }

    /**
     * Reads the onResult field; this accessor pair is named OnResultEvent instead of after the
     * field.
     */
    public OnObjectResult getOnResultEvent() {
        return onResult;
    }

    public void setOnResultEvent(OnObjectResult onResult) {
        this.onResult = onResult;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentColor() {
        return contentColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isRedDotShow() {
        return isRedDotShow;
    }

    public void setRedDotShow(boolean redDotShow) {
        isRedDotShow = redDotShow;
    }
}
