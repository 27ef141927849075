/*
 * Turns ModelAppSetting items into inflated Android views for a dynamic settings layout, and
 * builds the card or plain containers that hold groups of those items. A caller asks genView for
 * either a group container (viewType 0) or an item (viewType 1). For an item, the setting type
 * selects a layout in MAP_RES, the layout is inflated, and adapter fills in its text, icons,
 * tints, padding and visibility from the model. Group margin, radius, dark mode and the
 * plain-background choice are stored on the instance by setters and are read each time a group is
 * generated, so they must be set before the groups are built.
 */
package com.pw.app.ipcpro.component.common.adapter;

import app.drawable.DrawableUtil;

import app.image.ImageLoader;

import app.resource.ResourceUtils;

import app.check.ObjectUtil;

import app.display.DensityUtil;

import app.image.ScaleTypeIds;

import viewutil.ViewOutlines;

import com.un.componentax.utils.AppContext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.constant.PwStringMapTfState;
import com.pw.app.ipcpro.dialog.base.DialogNvButton;
import com.pw.app.ipcpro.dialog.base.DialogSingleButtonNoTitle;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.viewholder.VhItemAbilityExplorationArrow;
import com.pw.app.ipcpro.viewholder.VhItemAiIconTitleIconArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingAdvanceAiCapSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingAiCapSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingAlarmVoice;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingBindWay;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingClick;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingContentSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingFirmwareVersion;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrowPoint;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrowRemainingCameraData;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHumanAi;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHumanDetect;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSubtitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingImgClick;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoBindStep;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoWifi;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdDetect;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdOn;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdPlan;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingNightVisionLight;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingNightVisionLightPlayNewUi;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingPlayNvMain;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingPlayNvSub;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingPlayPageNightVision;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSelectDate;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSelectTime;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleCheckbox;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleCheckbox2;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleCheckboxOrArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleIcon;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleNullString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSelectTime;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSuperNightVision09;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSuperNightVision09PlayNewUi;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSwitchRadioSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleContextCopy;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleHintSelectionBox;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleHintSelectionBox2;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitlePromptReport;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleSubtitleArrow;
import com.pw.app.ipcpro.viewholder.VhItemDeviceSettingSeek;
import com.pw.app.ipcpro.viewholder.VhItemHorImgTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemMineMenu;
import com.pw.app.ipcpro.viewholder.VhItemSettingSmartNvEnhance;
import com.pw.app.ipcpro.viewholder.VhItemTabContainer;
import com.pw.app.ipcpro.viewholder.VhItemTfcard;
import com.pw.app.ipcpro.viewholder.VhItemTitleImageArrow;
import com.pw.app.ipcpro.viewholder.VhTemplateCard;
import com.pw.app.ipcpro.viewholder.VhTemplatePureBg;
import com.un.componentax.dynamiclayout.itf.ItfViewGenerator;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements ItfViewGenerator. One instance keeps the group styling state (margin, radius, dark,
 * plain background) and uses the activity given at construction for every inflation, resource
 * lookup and dialog it shows.
 */
public class AdapterDynamicItem implements ItfViewGenerator {
  /**
   * Used as the Context for inflating layouts and reading colours, strings and dimensions, and as
   * the host passed to postShow when a help dialog opens from a bound item.
   */
  private FragmentActivity mFragmentActivity;
  /**
   * Group-level dark flag, separate from the per-item ModelAppSetting.isDark(): it only picks the
   * colours of group containers in genGroup and genGroupPureBg, never of item rows.
   */
  private boolean isDark = false;
  /**
   * Group margin in dp; 0 means use the R.attr.dimen_edge_standard dimension instead. It is
   * converted to pixels each time a group is generated.
   */
  private int mGroupMargin = 0;
  /**
   * Group corner radius in dp; 0 keeps the R.attr.dimen_radius_small dimension and leaves the
   * card's own radius as the layout sets it.
   */
  private int mGroupRadius = 0;
  /**
   * When true, genView(0, ...) builds the plain container from genGroupPureBg instead of the
   * rounded card from genGroup. Only setPureBg changes it, and it can only set it to true.
   */
  private boolean isNeedPureBg = false;
  
  /**
   * The activity is kept for the life of this generator and must not be null, since every
   * generation path inflates from it.
   */
  public AdapterDynamicItem(FragmentActivity fragmentActivity) {
    this.mFragmentActivity = fragmentActivity;
  }
  
  /**
   * Builds a separator row for callers that have only a Context. It matches the instance
   * genDivider: full width, exactly 1 pixel tall (layout params are in pixels), inset left and
   * right by the R.attr.dimen_edge_standard dimension and with no top or bottom margin.
   */
  public static View genDivider(Context context) {
    // Inflating with a null parent drops the root layout's own layout_ attributes, which is why
    // layout params are set explicitly below.
    View view = LayoutInflater.from(context).inflate(R.layout.layout_item_sep, null, false);
    int margin = ResourceUtils.resolveAttrDimension(context, R.attr.dimen_edge_standard);
    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
    layoutParams.setMargins(margin, 0, margin, 0);
    view.setLayoutParams(layoutParams);
    return view;
  }

  /**
   * Interface version of the separator, built exactly like the static genDivider(Context) but from
   * the stored activity.
   */
  @Override public View genDivider() {
    View view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_sep, null, false);
    int margin = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_edge_standard);
    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
    layoutParams.setMargins(margin, 0, margin, 0);
    view.setLayoutParams(layoutParams);
    return view;
  }
  
  /**
   * Static card container for callers without an instance. Unlike the instance genGroup, it puts
   * the standard edge margin on all four sides, always uses the small theme radius and never
   * changes the card radius. Returns the card first and the inner container second.
   */
  public static ViewGroup[] genGroup(Context context, boolean isDark) {
    View view = LayoutInflater.from(context).inflate(R.layout.layout_template_card, null, false);
    int margin = ResourceUtils.resolveAttrDimension(context, R.attr.dimen_edge_standard);
    // LinearLayout.LayoutParams is created so the card keeps its margins when added to a
    // LinearLayout parent.
    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(margin, margin, margin, margin);
    view.setLayoutParams(layoutParams);
    
    VhTemplateCard vhTemplateCard = new VhTemplateCard(view);
    int radius = ResourceUtils.resolveAttrDimension(context, R.attr.dimen_radius_small);
    // Only the inner container is clipped to rounded corners here; the card's own radius is left
    // as the layout defines it.
    ViewOutlines.setRoundedCorners(vhTemplateCard.vContainer, radius);
    
    // Dark: the card gets the half-transparent colour and the container is made transparent so the
    // card colour shows through. Light: the card uses the main background colour and the container
    // is solid white.
    if (isDark) {
      int tempColor = ResourceUtils.resolveAttrValue(context, R.attr.color_half_transparent);
      vhTemplateCard.vCard.setCardBackgroundColor(tempColor);
      vhTemplateCard.vContainer.setBackgroundColor(ResourceUtils.readColor(context, R.color.transparent));
    } else {
      int tempColor = ResourceUtils.resolveAttrValue(context, R.attr.color_default_main_background);
      vhTemplateCard.vCard.setCardBackgroundColor(tempColor);
      vhTemplateCard.vContainer.setBackgroundColor(ResourceUtils.readColor(context, R.color.color_white));
    }
    // Order matters to callers: index 0 is the outer card and index 1 is the container that
    // receives child item views.
    return new ViewGroup[]{vhTemplateCard.vCard, vhTemplateCard.vContainer};
  }
  
  
  /**
   * Item的layout，key为settingType，相当于RecyclerView的viewType
   */
  public static final Map<Integer, Integer> MAP_RES = new HashMap<Integer, Integer>() {{
    // 设置点击项目
    put(0, R.layout.layout_item_app_setting_click);
    // 字符串设置 的一个选项 item
    put(1, R.layout.layout_item_app_setting_string);
    
    // 字符串带有图片
    put(3, R.layout.layout_item_app_setting_info_string);
    // 进度seek
    put(5, R.layout.layout_item_app_setting_seek);
    // 开关、单选和滑杆
    put(6, R.layout.layout_item_app_setting_switch_radio_seek);
    // 没有副标题的item
    put(7, R.layout.layout_item_app_setting_subtitle_null_string);
    
    // Key 8 has no comment of its own; it inflates the subtitle-plus-switch layout and is bound by
    // the case 8 branch of adapter.
    put(8, R.layout.layout_item_app_setting_subtitle_switch);
    // 带有副标题的item
    put(9, R.layout.layout_item_app_setting_subtitle);
    
    // 带有多选框的item
    put(34, R.layout.layout_item_app_setting_subtitle_checkbox);
    // 带有箭头或多选框的item
    put(38, R.layout.layout_item_app_setting_subtitle_checkbox_or_arrow);
    // Subtitle with an icon; adapter case 14 sets the icon from getIconResSub and greys the text
    // when a hint is present.
    put(14, R.layout.layout_item_app_setting_subtitle_icon);
    // 图标、标题、开关 的一个选项 item
    put(15, R.layout.layout_item_app_setting_icon_title_switch);
    // Type 18 uses its own layout but shares the case 15 binding in adapter, so the holder fields
    // that branch touches are read from this layout as well.
    put(18, R.layout.layout_item_app_setting_title_switch);
    // 图标、标题、副标题、开关 的一个选项 item
    put(16, R.layout.layout_item_app_setting_icon_title_subtitle_switch);
    // 超级夜视
    put(36, R.layout.layout_item_app_setting_super_night_vision09);
    // The 60036 and 36 layouts are both filled by the same steps (title, subtitle, bold flag)
    // through two different holder classes.
    put(60036, R.layout.layout_item_app_setting_super_night_vision09_play_new_ui);
    
    // 空的容器item
    put(37, R.layout.layout_item_empty_container);
    // 播放页夜视
    put(17, R.layout.layout_item_app_setting_play_page_night_vision);
    
    // Date and time picker rows (10 and 11); adapter only sets their names, the picker content
    // itself is not touched here.
    put(10, R.layout.layout_item_app_setting_select_date);
    put(11, R.layout.layout_item_app_setting_select_time);
    
    // Image-click (20) and bind-way (21) rows both take their picture from getIconRes without any
    // zero check.
    put(20, R.layout.layout_item_app_setting_img_click);
    put(21, R.layout.layout_item_app_setting_bind_way);
    put(12, R.layout.layout_item_app_setting_subtitle_seek);
    put(13, R.layout.layout_item_app_setting_subtitle_select_time);
    // 绑定步骤 item
    put(31, R.layout.layout_item_app_setting_info_bind_step);
    // Wi-Fi info row; when getIconRes is not positive, adapter falls back to a fixed
    // signal-strength drawable.
    put(32, R.layout.layout_item_app_setting_info_wifi);
    // 含内容的进度条
    put(33, R.layout.layout_item_app_setting_content_seek);
    
    // 特定布局app_setting_hor_icon_title_context_arrow 包含横向Icon、标题、内容、箭头 item
    put(10000, R.layout.layout_item_app_setting_hor_icon_title_context_arrow);
    // Horizontal icon, title and switch; adapter case 10001 can also swap the switch for a loading
    // text.
    put(10001, R.layout.layout_item_app_setting_hor_icon_title_switch);
    // 特定布局app_setting_hor_icon_title_context_arrow_point 包含横向Icon、标题、内容 item
    put(10002, R.layout.layout_item_app_setting_hor_icon_title_context_arrow_point);
    // Image row bound by case 10003: icon hidden when getIconRes is not positive, plus title and
    // content.
    put(10003, R.layout.layout_item_hor_img_title_context_arrow);
    
    // Title plus image row; its picture is loaded from a Uri by ImageLoader only when the model
    // has one.
    put(10004, R.layout.layout_item_title_image_arrow);
    
    // 图标、标题、内容、箭头 的一个选项 item 【“我的”菜单】
    put(100015, R.layout.layout_item_mine_icon_title_content_arrow);
  
    // Tab container; adapter creates its holder but sets nothing on it.
    put(20000, R.layout.layout_item_tab_container);
    // 灯光设置
    put(30000, R.layout.layout_item_app_setting_lampd_on);
    // The lamp rows 30000 to 30002 each get just a setting name and a subtitle.
    put(30001, R.layout.layout_item_app_setting_lampd_detect);
    put(30002, R.layout.layout_item_app_setting_lampd_plan);
    // Remaining-data variant of the horizontal icon row; bound like 10000 but without tint
    // override, icon size, padding or text size.
    put(30003, R.layout.layout_item_app_setting_hor_icon_title_context_arrow_remaining_camera_data);
    
    // 标题、副标题、红点、箭头
    put(100011, R.layout.layout_item_app_setting_title_subtitle_arrow);
    
    // AI 能力设置
    put(10005, R.layout.layout_item_app_setting_ai_cap_setting);

    // Advanced AI row: adapter only disables clicks on its four checkboxes and sets no text.
    put(11005, R.layout.layout_item_app_setting_advance_ai_cap_setting);

    // Human-AI row; title and hint are only written when non-empty, otherwise the layout's own
    // text stays.
    put(11006, R.layout.layout_item_app_setting_human_ai);

    // 10006 and 10011 share the same binding except that 10011 also fills vBeepType from
    // getContent.
    put(10006, R.layout.layout_item_app_setting_title_hint_selection_box);
    put(10011, R.layout.layout_item_app_setting_title_hint_selection_box_2);

    // Rows 10007 to 10012 and 13001 are matched by exact integer key in both this map and the
    // adapter switch, so a new type needs an entry in both places.
    put(10007, R.layout.layout_item_app_setting_title_context_copy);
    put(10008, R.layout.layout_item_tfcard);
    put(10009, R.layout.layout_item_app_setting_title_prompt_report);
    put(10010, R.layout.layout_item_device_setting_seek);
    put(13001, R.layout.layout_item_ai_icon_title_icon_arrow);
    // Firmware version row: title, content and bold flag only.
    put(10012, R.layout.layout_item_app_setting_firmware_version);

    // Human-detect (10020) and alarm-voice (10021) rows; the latter reads getTitle rather than
    // getSettingName.
    put(10020, R.layout.layout_item_app_setting_human_detect);

    put(10021, R.layout.layout_item_app_setting_alarm_voice);
    // Night-vision rows for the play page: 10025 shows a name and an optional subtitle, 10026 only
    // a title.
    put(10025, R.layout.layout_item_app_setting_play_nv_main);
    put(10026, R.layout.layout_item_app_setting_play_nv_sub);
    // Checkbox variant 35; its padding uses a separate left value from getItemPaddingLeft.
    put(35, R.layout.layout_item_app_setting_subtitle_checkbox_2);
    put(10022, R.layout.layout_item_ability_exploration_arrow);

    // 10030 and 60030 are bound alike, except that 10030 also applies a left title padding and an
    // arrow tint.
    put(10030, R.layout.layout_item_app_setting_night_vision_light);
    put(60030, R.layout.layout_item_app_setting_night_vision_light_play_new_ui);
    // Smart night-vision row; adapter creates its holder and sets nothing else. Key 37 above has
    // no adapter case, so its layout is shown exactly as inflated.
    put(10023, R.layout.layout_item_setting_smart_nv_enhance);
  }};

  /**
   * Fills an already inflated item view from its model. The item must be a ModelAppSetting, or the
   * cast throws ClassCastException, and itemView must come from the MAP_RES layout of the same
   * setting type, because each branch builds a holder class that expects that layout. Unknown
   * types do nothing. Each branch writes only the fields it knows; anything it skips keeps the
   * value from the layout XML.
   */
  public void adapter(View itemView, Object item)  {
    ModelAppSetting modelAppSetting = (ModelAppSetting) item;
    switch (modelAppSetting.getSettingType()) {
      case 0: {
        VhItemAppSettingClick vhItemAppSettingClick = new VhItemAppSettingClick(itemView);
        // Only an icon id of exactly 0 hides the icon here, unlike the later branches that hide it
        // for any value of 0 or below.
        if (modelAppSetting.getIconRes() == 0) {
          vhItemAppSettingClick.vIcon.setVisibility(View.GONE);
        } else {
          vhItemAppSettingClick.vIcon.setImageResource(modelAppSetting.getIconRes());
        }
        vhItemAppSettingClick.vSettingName.setText(modelAppSetting.getSettingName());
        break;
      }
      case 1: {
        VhItemAppSettingString vhItemAppSettingString = new VhItemAppSettingString(itemView);
        if (modelAppSetting.getIconRes() == 0) {
          vhItemAppSettingString.vIcon.setVisibility(View.GONE);
        } else {
          vhItemAppSettingString.vIcon.setImageResource(modelAppSetting.getIconRes());
        }
        // This branch reads getTitle, while case 0 reads getSettingName, so a model for type 1
        // must fill the title field.
        vhItemAppSettingString.vSettingName.setText(modelAppSetting.getTitle());
        break;
      }
      case 3: {
        VhItemAppSettingInfoString vhItemAppSettingInfoString = new VhItemAppSettingInfoString(itemView);
        
        int srcRes = modelAppSetting.getIconRes();
        // Both visibility states are written, so the result does not depend on what the view
        // showed before. For example, an icon id of -1 or 0 hides the icon, while any positive id
        // shows and sets it.
        if (srcRes <= 0) {
          vhItemAppSettingInfoString.vIcon.setVisibility(View.GONE);
        } else {
          vhItemAppSettingInfoString.vIcon.setVisibility(View.VISIBLE);
          vhItemAppSettingInfoString.vIcon.setImageResource(srcRes);
        }
        
        vhItemAppSettingInfoString.vSettingName.setText(modelAppSetting.getSettingName());
        vhItemAppSettingInfoString.vContent.setText(modelAppSetting.getContent());
        break;
      }
      case 5: {
        VhItemAppSettingSeek vhItemAppSettingSeekBar = new VhItemAppSettingSeek(itemView);
  
        int srcRes = modelAppSetting.getIconRes();
        if (srcRes <= 0) {
          vhItemAppSettingSeekBar.vIcon.setVisibility(View.GONE);
        } else {
          vhItemAppSettingSeekBar.vIcon.setVisibility(View.VISIBLE);
          vhItemAppSettingSeekBar.vIcon.setImageResource(srcRes);
        }
        
        vhItemAppSettingSeekBar.vSettingName.setText(modelAppSetting.getSettingName());
        
        // Item-level dark flag: white tint and text on dark backgrounds; otherwise both take the
        // primary content colour from the theme.
        if (modelAppSetting.isDark()) {
          ImageViewCompat.setImageTintList(
              vhItemAppSettingSeekBar.vIcon,
              ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));

          vhItemAppSettingSeekBar.vSettingName.setTextColor(
              ResourceUtils.readColor(mFragmentActivity, R.color.color_white));

        } else {
          ImageViewCompat.setImageTintList(
              vhItemAppSettingSeekBar.vIcon,
              ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));

          vhItemAppSettingSeekBar.vSettingName.setTextColor(
              ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary));

        }

        break;
      }
      case 6: {
        // Only the name is set; the switch, radio and seek controls keep their layout defaults.
        VhItemAppSettingSwitchRadioSeek vhItemAppSettingSeekBar = new VhItemAppSettingSwitchRadioSeek(itemView);
        vhItemAppSettingSeekBar.vSettingName.setText(modelAppSetting.getSettingName());
        break;
      }
      case 7: {
        VhItemAppSettingSubtitleNullString vhItemAppSettingSubtitleNullString = new VhItemAppSettingSubtitleNullString(itemView);
        vhItemAppSettingSubtitleNullString.vSettingName.setText(modelAppSetting.getSettingName());
        break;
      }
      case 8: {
        VhItemAppSettingSubtitleSwitch vhItemAppSettingSubtitleSwitch = new VhItemAppSettingSubtitleSwitch(itemView);
        vhItemAppSettingSubtitleSwitch.vSettingName.setText(modelAppSetting.getSettingName());
        vhItemAppSettingSubtitleSwitch.vSubTitle.setText(modelAppSetting.getSubtitle());
        break;
      }
      case 9: {
        VhItemAppSettingSubtitle vhItemAppSettingSubtitle = new VhItemAppSettingSubtitle(itemView);
        // A padding of 0 means the layout's own padding is kept; any other value is converted from
        // dp and applied equally to all four sides of vAll.
        int padding = modelAppSetting.getItemPadding();
        if (padding != 0) {
          int mPadding = DensityUtil.dpToPx(mFragmentActivity,padding);
          vhItemAppSettingSubtitle.vAll.setPadding(mPadding,mPadding,mPadding,mPadding);
        }
        vhItemAppSettingSubtitle.vSettingName.setText(modelAppSetting.getSettingName());
        String subtitle = modelAppSetting.getSubtitle();
        // Bold is only ever added, never reset, so this relies on a freshly inflated view whose
        // default typeface is not bold.
        if (modelAppSetting.isTitleBold()){
          vhItemAppSettingSubtitle.vSettingName.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // An empty or null subtitle removes the subtitle view from layout with GONE instead of
        // leaving an empty gap.
        if (TextUtils.isEmpty(subtitle)){
          vhItemAppSettingSubtitle.vSubTitle.setVisibility(View.GONE);
        }else {
          vhItemAppSettingSubtitle.vSubTitle.setVisibility(View.VISIBLE);
          vhItemAppSettingSubtitle.vSubTitle.setText(subtitle);
        }
        break;
      }
      case 12: {
        // The select-time row uses the same binding; neither sets a seek value nor a time.
        VhItemAppSettingSubtitleSeek vhItemAppSettingSubtitle = new VhItemAppSettingSubtitleSeek(itemView);
        vhItemAppSettingSubtitle.vSettingName.setText(modelAppSetting.getSettingName());
        vhItemAppSettingSubtitle.vSubTitle.setText(modelAppSetting.getSubtitle());
        break;
      }
      case 13: {
        VhItemAppSettingSubtitleSelectTime vhItemAppSettingSubtitle = new VhItemAppSettingSubtitleSelectTime(itemView);
        vhItemAppSettingSubtitle.vSettingName.setText(modelAppSetting.getSettingName());
        vhItemAppSettingSubtitle.vSubTitle.setText(modelAppSetting.getSubtitle());
        break;
      }
      case 14: {
        VhItemAppSettingSubtitleIcon vhItemAppSettingSubtitle = new VhItemAppSettingSubtitleIcon(itemView);
        // The typeface is set on the TextView's Paint in both branches, so bold is switched off
        // again as well as on.
        if (modelAppSetting.isTitleBold()) {
          vhItemAppSettingSubtitle.vSettingName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          vhItemAppSettingSubtitle.vSettingName.getPaint().setTypeface(Typeface.DEFAULT);
        }
        vhItemAppSettingSubtitle.vSettingName.setText(modelAppSetting.getSettingName());
        String subtitle = modelAppSetting.getSubtitle();
        if (TextUtils.isEmpty(subtitle)) {
          // 没有副标题
          vhItemAppSettingSubtitle.vSubTitle.setVisibility(View.GONE);
        } else {
          vhItemAppSettingSubtitle.vSubTitle.setVisibility(View.VISIBLE);
          vhItemAppSettingSubtitle.vSubTitle.setText(subtitle);
        }
        
        // getIconRes is read but only getIconResSub is shown: it goes to vNightVision
        // unconditionally, with no zero check.
        String hint = modelAppSetting.getHintText();
        int resStart = modelAppSetting.getIconRes();
        int resEnd = modelAppSetting.getIconResSub();
        vhItemAppSettingSubtitle.vNightVision.setImageResource(resEnd);
        
        // When a hint is present, both name and subtitle switch to the not-selected text colour;
        // with no hint, the layout colours are kept.
        if (ObjectUtil.isNotNull(hint)) {
          vhItemAppSettingSubtitle.vSettingName.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_no_select_text));
          vhItemAppSettingSubtitle.vSubTitle.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_no_select_text));

        }
        break;
      }
      case 21: {
        VhItemAppSettingBindWay vhItemAppSettingBindWay = new VhItemAppSettingBindWay(itemView);
        // The picture id is used as given; unlike most branches there is no check for 0 or below.
        vhItemAppSettingBindWay.vPic.setImageResource(modelAppSetting.getIconRes());
        vhItemAppSettingBindWay.vSettingName.setText(modelAppSetting.getSettingName());
        break;
      }
      case 10: {
        VhItemAppSettingSelectDate vhItemAppSettingSelectDate = new VhItemAppSettingSelectDate(itemView);
        vhItemAppSettingSelectDate.vSettingName.setText(modelAppSetting.getSettingName());
        break;
      }
      case 11: {
        VhItemAppSettingSelectTime vhItemAppSettingSelectTime = new VhItemAppSettingSelectTime(itemView);
        vhItemAppSettingSelectTime.vSettingName.setText(modelAppSetting.getSettingName());
        break;
      }
      case 15:
      case 18: {
        // Shared by types 15 and 18. The help icon appears only when a hint exists, and it uses
        // getIconRes as its image.
        VhItemAppSettingIconTitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSwitch(itemView);
        vhItemAppSettingIconTitleSwitch.vTitle.setText(modelAppSetting.getTitle());
  
        String hintText = modelAppSetting.getHintText();
        int iconHelp = modelAppSetting.getIconRes();

        if (ObjectUtil.isNotNull(hintText)) {
          vhItemAppSettingIconTitleSwitch.vHelpIcon.setVisibility(View.VISIBLE);
          vhItemAppSettingIconTitleSwitch.vHelpIcon.setImageResource(iconHelp);
          // Throttled listener so that rapid taps do not open the explanation dialog more than
          // once. The dialog shows the row title as subtitle, the hint as body and a single
          // dismiss button.
          vhItemAppSettingIconTitleSwitch.vHelpIcon.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
              // hintText and the model are captured when the row is bound, so later changes to the
              // model do not reach an already bound listener.
              DialogSingleButtonNoTitle.newInstance()
                  .setSubTitle(modelAppSetting.getTitle())
                  .setContent(hintText)
                  .setButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_got_it))
                  .postShow(mFragmentActivity);
            }
          });
          
        } else {
          vhItemAppSettingIconTitleSwitch.vHelpIcon.setVisibility(View.GONE);
        }
        if (modelAppSetting.isTitleBold()) {
          vhItemAppSettingIconTitleSwitch.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          vhItemAppSettingIconTitleSwitch.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
        }
        
        // With isSpaceForeword, the normal spacer is hidden and the larger one shown; otherwise
        // both keep their layout visibility.
        if (modelAppSetting.isSpaceForeword()) {
          vhItemAppSettingIconTitleSwitch.vSpace.setVisibility(View.GONE);
          vhItemAppSettingIconTitleSwitch.vSpaceSuper.setVisibility(View.VISIBLE);
        }
        break;
      }
      case 16: {
        VhItemAppSettingIconTitleSubtitleSwitch vhItemAppSettingIconTitleSubtitleSwitch = new VhItemAppSettingIconTitleSubtitleSwitch(itemView);
        int padding = modelAppSetting.getItemPadding();
        // Padding follows the same rule as case 9: 0 keeps the layout value, anything else is
        // converted and set on all sides.
        if (padding != 0) {
          int mPadding = DensityUtil.dpToPx(mFragmentActivity,padding);
          vhItemAppSettingIconTitleSubtitleSwitch.vAll.setPadding(mPadding,mPadding,mPadding,mPadding);
        }
        vhItemAppSettingIconTitleSubtitleSwitch.vTitle.setText(modelAppSetting.getTitle());
        vhItemAppSettingIconTitleSubtitleSwitch.vSubTitle.setText(modelAppSetting.getSubtitle());
        if (modelAppSetting.isTitleBold()) {
          vhItemAppSettingIconTitleSubtitleSwitch.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          vhItemAppSettingIconTitleSubtitleSwitch.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
        }
        // A content colour of 0 is taken as "not set", so a fully transparent colour (int 0)
        // cannot be requested through this field.
        int color = modelAppSetting.getContentColor();
        if (color != 0){
          vhItemAppSettingIconTitleSubtitleSwitch.vSubTitle.setTextColor(color);
        }
        break;
      }
      case 17: {
        VhItemAppSettingPlayPageNightVision nightVision = new VhItemAppSettingPlayPageNightVision(itemView);
        nightVision.vTitle.setText(modelAppSetting.getTitle());
        String hintText = modelAppSetting.getHintText();
        // The help button is wired even when the hint is null or empty, so the dialog can open
        // with no content.
        nightVision.vHelp.setOnClickListener(new ThrottleClickEventAbstract() {
          @Override public void onThrottleClick(View v) {
            // The dialog's button listener does nothing but call postClose on the
            // DialogProgressModal singleton.
            DialogNvButton.create().setContent(hintText).setClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                DialogProgressModal.getInstance().postClose();
              }
            }).postShow(mFragmentActivity);
          }
        });
        
        // Dark rows tint three icons and set four text views to white; light rows use the theme's
        // primary content colour for the icons and a fixed primary black for the texts.
        if (modelAppSetting.isDark()) {
          ImageViewCompat.setImageTintList(
              nightVision.vTab, ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));

          ImageViewCompat.setImageTintList(
              nightVision.vHelp, ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));
          
          ImageViewCompat.setImageTintList(
              nightVision.vIcon, ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));

          nightVision.vTitle.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));

          nightVision.vSubTitleSpotLight.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));

          nightVision.vSubTitleIRLight.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));

          nightVision.vItem.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));

        } else {
          ImageViewCompat.setImageTintList(
              nightVision.vTab, ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
          
          ImageViewCompat.setImageTintList(
              nightVision.vHelp, ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));

          ImageViewCompat.setImageTintList(
              nightVision.vIcon, ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
          
          nightVision.vTitle.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_primary_black));

          nightVision.vSubTitleSpotLight.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_primary_black));

          nightVision.vSubTitleIRLight.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_primary_black));

          nightVision.vItem.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_primary_black));

        }

        break;
      }
      case 36: {
        // Title, subtitle and bold flag only; the night-vision controls keep their layout state.
        VhItemAppSettingSuperNightVision09 superNightVision09 = new VhItemAppSettingSuperNightVision09(itemView);
        superNightVision09.vTitle.setText(modelAppSetting.getTitle());
        superNightVision09.vSubTitle.setText(modelAppSetting.getSubtitle());
        
        if (modelAppSetting.isTitleBold()) {
          superNightVision09.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          superNightVision09.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
        }
        
        break;
      }
      case 60036: {
        VhItemAppSettingSuperNightVision09PlayNewUi superNightVision09 = new VhItemAppSettingSuperNightVision09PlayNewUi(itemView);
        superNightVision09.vTitle.setText(modelAppSetting.getTitle());
        superNightVision09.vSubTitle.setText(modelAppSetting.getSubtitle());
        
        if (modelAppSetting.isTitleBold()) {
          superNightVision09.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          superNightVision09.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
        }
        
        break;
      }
      case 32: {
        VhItemAppSettingInfoWifi vhItemAppSettingInfoWifi = new VhItemAppSettingInfoWifi(itemView);
        // Padding is converted from dp only when non-zero, as in the other padded rows.
        int padding = modelAppSetting.getItemPadding();
        if (padding != 0) {
          int mPadding = DensityUtil.dpToPx(mFragmentActivity, padding);
          vhItemAppSettingInfoWifi.vAll.setPadding(mPadding, mPadding, mPadding, mPadding);
        }
  
        int srcRes = modelAppSetting.getIconRes();
        // A non-positive icon id falls back to a fixed strong-signal drawable. The drawable is set
        // as the view background, not as an image source.
        if (srcRes <= 0) {
          vhItemAppSettingInfoWifi.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_wifi_strong);
        } else {
          vhItemAppSettingInfoWifi.vWifiRssi.setBackgroundResource(srcRes);
        }
        
        if (modelAppSetting.isTitleBold()) {
          vhItemAppSettingInfoWifi.vSettingName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          vhItemAppSettingInfoWifi.vSettingName.getPaint().setTypeface(Typeface.DEFAULT);
        }

        vhItemAppSettingInfoWifi.vSettingName.setText(modelAppSetting.getTitle());
        break;
      }
      case 31: {
        VhItemAppSettingInfoBindStep bindStep = new VhItemAppSettingInfoBindStep(itemView);
        bindStep.vStepName.setText(modelAppSetting.getSettingName());
  
        // The model's list of drawable ids and the value 250 are passed straight to
        // DrawableUtil.loadDrawable.
        Drawable drawable = DrawableUtil.loadDrawable(mFragmentActivity, modelAppSetting.getDrawableResIds(), 250);
        bindStep.vStepImage.setImageDrawable(drawable);
        // Only an AnimationDrawable result is started, so a plain drawable is just shown. The
        // animation starts as soon as the row is bound.
        if (drawable instanceof AnimationDrawable) {
          ((AnimationDrawable) drawable).start();
        }
        break;
      }
      case 20: {
        VhItemAppSettingImgClick vhItemAppSettingClick = new VhItemAppSettingImgClick(itemView);
        vhItemAppSettingClick.vIcon.setImageResource(modelAppSetting.getIconRes());
        vhItemAppSettingClick.vSettingName.setText(modelAppSetting.getSettingName());
        break;
      }
      case 33: {
        VhItemAppSettingContentSeek vhItemAppSettingContentSeek = new VhItemAppSettingContentSeek(itemView);
        vhItemAppSettingContentSeek.vSettingName.setText(modelAppSetting.getSettingName());
        String subtitle = modelAppSetting.getSubtitle();
        // Same subtitle rule as elsewhere: an empty or null subtitle hides the view.
        if (TextUtils.isEmpty(subtitle)) {
          // 没有副标题
          vhItemAppSettingContentSeek.vSubTitle.setVisibility(View.GONE);
        } else {
          vhItemAppSettingContentSeek.vSubTitle.setVisibility(View.VISIBLE);
          vhItemAppSettingContentSeek.vSubTitle.setText(subtitle);
        }
        break;
      }
      case 34: {
        VhItemAppSettingSubtitleCheckbox vhItemAppSettingSubtitle = new VhItemAppSettingSubtitleCheckbox(itemView);
        // The outer check skips an id of 0, leaving the icon exactly as inflated; the inner check
        // then hides it for a negative id and shows it for a positive one. For example, 0 keeps
        // the layout state, -1 gives GONE, and a real id gives VISIBLE with that image.
        if (modelAppSetting.getIconRes() != 0) {
          int srcRes = modelAppSetting.getIconRes();
          if (srcRes <= 0) {
            vhItemAppSettingSubtitle.vSettingIcon.setVisibility(View.GONE);
          } else {
            vhItemAppSettingSubtitle.vSettingIcon.setVisibility(View.VISIBLE);
            vhItemAppSettingSubtitle.vSettingIcon.setImageResource(srcRes);
          }
        }
        // A text size of 0 keeps the layout size; any other value is applied to the subtitle in dp
        // units.
        float size = modelAppSetting.getContentTextSize();
        if (size != 0){
          vhItemAppSettingSubtitle.vSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
        }
        int padding = modelAppSetting.getItemPadding();
        if (padding != 0) {
          int mPadding = DensityUtil.dpToPx(mFragmentActivity,padding);
          vhItemAppSettingSubtitle.vAll.setPadding(mPadding,mPadding,mPadding,mPadding);
        }
        vhItemAppSettingSubtitle.vSettingName.setText(modelAppSetting.getSettingName());
        String subtitle = modelAppSetting.getSubtitle();
        if (modelAppSetting.isTitleBold()){
          vhItemAppSettingSubtitle.vSettingName.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (TextUtils.isEmpty(subtitle)){
          vhItemAppSettingSubtitle.vSubTitle.setVisibility(View.GONE);
        }else {
          vhItemAppSettingSubtitle.vSubTitle.setVisibility(View.VISIBLE);
          vhItemAppSettingSubtitle.vSubTitle.setText(subtitle);
        }
        break;
      }
      case 35: {
        VhItemAppSettingSubtitleCheckbox2 vhItemAppSettingSubtitle = new VhItemAppSettingSubtitleCheckbox2(itemView);
        int padding = modelAppSetting.getItemPadding();
        // When the padding is non-zero, the left side comes from getItemPaddingLeft and the other
        // three from getItemPadding. For example, padding 12 with a left value of 0 gives left 0
        // and 12 dp, converted, on top, right and bottom. A padding of 0 ignores the left value.
        if (padding != 0) {
          int mPadding = DensityUtil.dpToPx(mFragmentActivity,padding);

          int mLeftPadding = DensityUtil.dpToPx(mFragmentActivity,modelAppSetting.getItemPaddingLeft());
          vhItemAppSettingSubtitle.vAll.setPadding(mLeftPadding, mPadding,mPadding,mPadding);
        }
        vhItemAppSettingSubtitle.vSettingName.setText(modelAppSetting.getTitle());
        vhItemAppSettingSubtitle.vSubTitle.setText(modelAppSetting.getSubtitle());
        break;
      }
      case 38: {
        VhItemAppSettingSubtitleCheckboxOrArrow vhItemAppSettingSubtitle = new VhItemAppSettingSubtitleCheckboxOrArrow(itemView);
        // Same icon rule as case 34: 0 leaves the layout state, negative hides, positive shows.
        if (modelAppSetting.getIconRes() != 0) {
          int srcRes = modelAppSetting.getIconRes();
          if (srcRes <= 0) {
            vhItemAppSettingSubtitle.vSettingIcon.setVisibility(View.GONE);
          } else {
            vhItemAppSettingSubtitle.vSettingIcon.setVisibility(View.VISIBLE);
            vhItemAppSettingSubtitle.vSettingIcon.setImageResource(srcRes);
          }
        }
        float size = modelAppSetting.getContentTextSize();
        if (size != 0){
          vhItemAppSettingSubtitle.vSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
        }
        int padding = modelAppSetting.getItemPadding();
        if (padding != 0) {
          int mPadding = DensityUtil.dpToPx(mFragmentActivity,padding);
          vhItemAppSettingSubtitle.vAll.setPadding(mPadding,mPadding,mPadding,mPadding);
        }
        vhItemAppSettingSubtitle.vSettingName.setText(modelAppSetting.getSettingName());
        String subtitle = modelAppSetting.getSubtitle();
        if (modelAppSetting.isTitleBold()){
          vhItemAppSettingSubtitle.vSettingName.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (TextUtils.isEmpty(subtitle)){
          vhItemAppSettingSubtitle.vSubTitle.setVisibility(View.GONE);
        }else {
          vhItemAppSettingSubtitle.vSubTitle.setVisibility(View.VISIBLE);
          vhItemAppSettingSubtitle.vSubTitle.setText(subtitle);
        }
        break;
      }
      case 20000: {
        // The holder is created but not used; the container is left as inflated.
        VhItemTabContainer vhItemTabContainer = new VhItemTabContainer(itemView);
        break;
      }
      case 10000: {
        VhItemAppSettingHorIconTitleContextArrow vhItemAppSettingHorIconTitleContextArrow = new VhItemAppSettingHorIconTitleContextArrow(itemView);

        // A default tint is applied first, and then the model's own tint below may override it
        // when the icon is shown.
        if (modelAppSetting.isDark()) {
          ImageViewCompat.setImageTintList(
              vhItemAppSettingHorIconTitleContextArrow.vIcon,
              ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));

          vhItemAppSettingHorIconTitleContextArrow.vTitle.setTextColor(
              ResourceUtils.readColor(mFragmentActivity, R.color.color_white));

        } else {
          ImageViewCompat.setImageTintList(
              vhItemAppSettingHorIconTitleContextArrow.vIcon,
              ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));

          vhItemAppSettingHorIconTitleContextArrow.vTitle.setTextColor(
              ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary));

        }
        
        int res = modelAppSetting.getIconRes();
        // Hiding skips both the tint override and the image, but the icon size below is still
        // applied.
        if (res <= 0) {
          vhItemAppSettingHorIconTitleContextArrow.vIcon.setVisibility(View.GONE);
        } else {
          vhItemAppSettingHorIconTitleContextArrow.vIcon.setVisibility(View.VISIBLE);
          vhItemAppSettingHorIconTitleContextArrow.vIcon.setImageResource(res);
          
          int color = modelAppSetting.getImageTintColor();
          // -1 means "no custom tint". Because -1 is also the ARGB int for opaque white, white
          // cannot be requested here and leaves the dark or light tint in place.
          if (color != -1) {
            ImageViewCompat.setImageTintList(vhItemAppSettingHorIconTitleContextArrow.vIcon, ColorStateList.valueOf(color));
          }
        }

        // A non-zero width in dp gives the icon that size on both sides, so it is always square.
        // The cast needs the icon's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        int dp = modelAppSetting.getIconWidth();
        if (dp != 0) {
          int px = DensityUtil.dpToPx(mFragmentActivity, dp);
          ViewGroup.LayoutParams params = vhItemAppSettingHorIconTitleContextArrow.vIcon.getLayoutParams();
          LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
          layoutParams.width = px;
          layoutParams.height = px;
          vhItemAppSettingHorIconTitleContextArrow.vIcon.setLayoutParams(layoutParams);
        }
        if (modelAppSetting.isTitleBold()) {
          vhItemAppSettingHorIconTitleContextArrow.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          vhItemAppSettingHorIconTitleContextArrow.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
        }
        
        vhItemAppSettingHorIconTitleContextArrow.vTitle.setText(modelAppSetting.getTitle());
        vhItemAppSettingHorIconTitleContextArrow.vContent.setText(modelAppSetting.getContent());
        // Rows that can be entered show the arrow. Otherwise the arrow is hidden and, when padding
        // is non-zero, that converted value is set as the content's right padding only, so the
        // text keeps a gap from the edge.
        if (modelAppSetting.isEnter()) {
          vhItemAppSettingHorIconTitleContextArrow.vArrow.setVisibility(View.VISIBLE);
        } else {
          vhItemAppSettingHorIconTitleContextArrow.vArrow.setVisibility(View.GONE);

          int padding = modelAppSetting.getItemPadding();
          if (padding != 0) {

            int mPadding = DensityUtil.dpToPx(mFragmentActivity, padding);
            vhItemAppSettingHorIconTitleContextArrow.vContent.setPadding(0,0, mPadding, 0);
          }
          
        }
        // A content size of 0 keeps the layout size; any other value is applied in dp units.
        float size = modelAppSetting.getContentTextSize();
        if (size != 0){
          vhItemAppSettingHorIconTitleContextArrow.vContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
        }
        break;
      }
      case 10001: {
        VhItemAppSettingHorIconTitleSwitch vhItemAppSettingHorIconTitleSwitch = new VhItemAppSettingHorIconTitleSwitch(itemView);
        // Uniform padding as in the other rows: 0 keeps the layout value.
        int padding = modelAppSetting.getItemPadding();
        if (padding != 0){
          int mPadding = DensityUtil.dpToPx(mFragmentActivity,padding);
          vhItemAppSettingHorIconTitleSwitch.vAll.setPadding(mPadding,mPadding,mPadding,mPadding);
        }

        if (modelAppSetting.isDark()) {
          ImageViewCompat.setImageTintList(
              vhItemAppSettingHorIconTitleSwitch.vIcon,
              ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));

          vhItemAppSettingHorIconTitleSwitch.vTitle.setTextColor(
              ResourceUtils.readColor(mFragmentActivity, R.color.color_white));

        } else {
          ImageViewCompat.setImageTintList(
              vhItemAppSettingHorIconTitleSwitch.vIcon,
              ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));

          vhItemAppSettingHorIconTitleSwitch.vTitle.setTextColor(
              ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary));

        }

        int res = modelAppSetting.getIconRes();
        if (res <= 0) {
          vhItemAppSettingHorIconTitleSwitch.vIcon.setVisibility(View.GONE);
        } else {
          vhItemAppSettingHorIconTitleSwitch.vIcon.setVisibility(View.VISIBLE);
          vhItemAppSettingHorIconTitleSwitch.vIcon.setImageResource(res);
        }
        
        if (modelAppSetting.isTitleBold()) {
          vhItemAppSettingHorIconTitleSwitch.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          vhItemAppSettingHorIconTitleSwitch.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
        }
        
        vhItemAppSettingHorIconTitleSwitch.vTitle.setText(modelAppSetting.getTitle());
        // The progress view is always hidden here, whatever the model says.
        vhItemAppSettingHorIconTitleSwitch.vProgress.setVisibility(View.GONE);
        // While loading, the switch becomes INVISIBLE, which keeps its space so the row does not
        // shift, and a loading text is shown in its place. When not loading, both keep their
        // layout state.
        if (modelAppSetting.isDefaultLoading()){
          vhItemAppSettingHorIconTitleSwitch.tvArrowText.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_loading_2));
          // 加载中
          vhItemAppSettingHorIconTitleSwitch.vSwitch.setVisibility(View.INVISIBLE);
          vhItemAppSettingHorIconTitleSwitch.tvArrowText.setVisibility(View.VISIBLE);
        }
        break;
      }
      case 10002: {
        VhItemAppSettingHorIconTitleContextArrowPoint vhItemAppSettingPoint = new VhItemAppSettingHorIconTitleContextArrowPoint(itemView);

        // Same dark or light colouring as case 10000, but no tint override, icon size or arrow
        // handling.
        if (modelAppSetting.isDark()) {
          ImageViewCompat.setImageTintList(
              vhItemAppSettingPoint.vIcon,
              ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));

          vhItemAppSettingPoint.vTitle.setTextColor(
              ResourceUtils.readColor(mFragmentActivity, R.color.color_white));

        } else {
          ImageViewCompat.setImageTintList(
              vhItemAppSettingPoint.vIcon,
              ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));

          vhItemAppSettingPoint.vTitle.setTextColor(
              ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary));

        }

        int res = modelAppSetting.getIconRes();
        if (res <= 0) {
          vhItemAppSettingPoint.vIcon.setVisibility(View.GONE);
        } else {
          vhItemAppSettingPoint.vIcon.setVisibility(View.VISIBLE);
          vhItemAppSettingPoint.vIcon.setImageResource(res);
        }
        vhItemAppSettingPoint.vTitle.setText(modelAppSetting.getTitle());
        vhItemAppSettingPoint.vContent.setText(modelAppSetting.getContent());
        break;
      }
      case 10003: {
        VhItemHorImgTitleContextArrow vhItemAppSetting = new VhItemHorImgTitleContextArrow(itemView);
        // A non-positive id hides the icon; there is no tinting in this branch.
        int res = modelAppSetting.getIconRes();
        if (res <= 0) {
          vhItemAppSetting.vIcon.setVisibility(View.GONE);
        } else {
          vhItemAppSetting.vIcon.setVisibility(View.VISIBLE);
          vhItemAppSetting.vIcon.setImageResource(res);
        }
        vhItemAppSetting.vTitle.setText(modelAppSetting.getTitle());
        vhItemAppSetting.vContent.setText(modelAppSetting.getContent());
  
        break;
      }
      case 10004: {
        VhItemTitleImageArrow vhModeTitleImageArrow = new VhItemTitleImageArrow(itemView);
        vhModeTitleImageArrow.vTitle.setText(modelAppSetting.getTitle());

        Uri imgUri = modelAppSetting.getImageUri();

        // With no Uri the image view keeps whatever the layout shows. With a Uri, a non-zero
        // default image id is used as a placeholder, otherwise the image is loaded without one;
        // both crop to fill.
        if (imgUri != null) {
          int defaultImgRes = modelAppSetting.getDefaultImageResId();
          if (defaultImgRes != 0) {

            ImageLoader.loadUriWithPlaceholder(mFragmentActivity,
                vhModeTitleImageArrow.ivAvatar,
                ScaleTypeIds.CENTER_CROP_TYPE,
                imgUri, defaultImgRes);

          } else {
            ImageLoader.loadUri(mFragmentActivity,
                vhModeTitleImageArrow.ivAvatar,
                ScaleTypeIds.CENTER_CROP_TYPE, imgUri);
          }
        }
        break;
      }
      case 100015: {
        VhItemMineMenu vhItemMineIcon = new VhItemMineMenu(itemView);

        // A non-positive id hides the icon and skips both tint and size, because they are set only
        // inside the visible branch.
        int res = modelAppSetting.getIconRes();
        if (res <= 0) {
          vhItemMineIcon.vIcon.setVisibility(View.GONE);
        } else {
          vhItemMineIcon.vIcon.setVisibility(View.VISIBLE);
          vhItemMineIcon.vIcon.setImageResource(res);

          int color = modelAppSetting.getImageTintColor();
          // A tint of -1 falls back to the theme's accent content colour, so a shown icon always
          // has some tint here, unlike case 10000 where -1 keeps the earlier tint.
          if (color != -1) {
            ImageViewCompat.setImageTintList(vhItemMineIcon.vIcon, ColorStateList.valueOf(color));
          } else {
            ImageViewCompat.setImageTintList(vhItemMineIcon.vIcon, ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_accent)));
          }

          int dp = modelAppSetting.getIconWidth();
          // Same square sizing and LinearLayout parent rule as case 10000.
          if (dp != 0) {
            int px = DensityUtil.dpToPx(mFragmentActivity, dp);
            ViewGroup.LayoutParams params = vhItemMineIcon.vIcon.getLayoutParams();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            layoutParams.width = px;
            layoutParams.height = px;
            vhItemMineIcon.vIcon.setLayoutParams(layoutParams);
          }
        }

        vhItemMineIcon.vTitle.setText(modelAppSetting.getTitle());
        vhItemMineIcon.vContent.setText(modelAppSetting.getContent());

        if (modelAppSetting.isEnter()) {
          vhItemMineIcon.vArrow.setVisibility(View.VISIBLE);
        } else {
          vhItemMineIcon.vArrow.setVisibility(View.GONE);
        }

        // A content colour of 0 keeps the layout's text colour.
        int colorContent = modelAppSetting.getContentColor();
        if (colorContent != 0) {
          vhItemMineIcon.vContent.setTextColor(colorContent);
        }
        break;
      }
      case 10005:{
        //AI 集成能力
        VhItemAppSettingAiCapSetting vhItemAppSettingAiCapSetting = new VhItemAppSettingAiCapSetting(itemView);
        // The four checkboxes are made non-clickable, so these rows only display state and taps do
        // not toggle them.
        vhItemAppSettingAiCapSetting.cbPerson.setClickable(false);
        vhItemAppSettingAiCapSetting.cbPet.setClickable(false);
        vhItemAppSettingAiCapSetting.cbCar.setClickable(false);
        vhItemAppSettingAiCapSetting.cbOther.setClickable(false);
        vhItemAppSettingAiCapSetting.vTitleName.setText(modelAppSetting.getTitle());
        vhItemAppSettingAiCapSetting.vHint.setText(modelAppSetting.getHintText());
        break;
      }
      case 11005:{
        //AI 集成能力
        VhItemAppSettingAdvanceAiCapSetting vhItemAppSettingAiCapSetting = new VhItemAppSettingAdvanceAiCapSetting(itemView);
        vhItemAppSettingAiCapSetting.cbPerson.setClickable(false);
        vhItemAppSettingAiCapSetting.cbPet.setClickable(false);
        vhItemAppSettingAiCapSetting.cbCar.setClickable(false);
        vhItemAppSettingAiCapSetting.cbOther.setClickable(false);
        break;
      }
      case 11006:{
        VhItemAppSettingHumanAi vhItemAppSettingAiCapSetting = new VhItemAppSettingHumanAi(itemView);
        String title = modelAppSetting.getTitle();
        // Empty or null title and hint are skipped, keeping the layout's own text instead of
        // blanking it.
        if (!TextUtils.isEmpty(title)){
          vhItemAppSettingAiCapSetting.vTitleName.setText(title);
        }
        String hintText = modelAppSetting.getHintText();
        if (!TextUtils.isEmpty(hintText)){
          vhItemAppSettingAiCapSetting.vHint.setText(hintText);
        }
        break;
      }
      case 30000: {
        VhItemAppSettingLampdOn lampdOn = new VhItemAppSettingLampdOn(itemView);
        lampdOn.vSettingName.setText(modelAppSetting.getSettingName());
        lampdOn.vSubTitle.setText(modelAppSetting.getSubtitle());
        break;
      }
      case 30001: {
        VhItemAppSettingLampdDetect lampdDetect = new VhItemAppSettingLampdDetect(itemView);
        lampdDetect.vSettingName.setText(modelAppSetting.getSettingName());
        lampdDetect.vSubTitle.setText(modelAppSetting.getSubtitle());
        break;
      }
      case 30002: {
        VhItemAppSettingLampdPlan plan = new VhItemAppSettingLampdPlan(itemView);
        plan.vSettingName.setText(modelAppSetting.getSettingName());
        plan.vSubTitle.setText(modelAppSetting.getSubtitle());
        break;
      }
      
      case 30003: {
        VhItemAppSettingHorIconTitleContextArrowRemainingCameraData vhItemAppSettingHorIconTitleContextArrow = new VhItemAppSettingHorIconTitleContextArrowRemainingCameraData(itemView);

        // Dark or light colouring as in case 10000, followed by the same non-positive-id icon rule
        // and the arrow shown only for enterable rows.
        if (modelAppSetting.isDark()) {
          ImageViewCompat.setImageTintList(
              vhItemAppSettingHorIconTitleContextArrow.vIcon,
              ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));

          vhItemAppSettingHorIconTitleContextArrow.vTitle.setTextColor(
              ResourceUtils.readColor(mFragmentActivity, R.color.color_white));

        } else {
          ImageViewCompat.setImageTintList(
              vhItemAppSettingHorIconTitleContextArrow.vIcon,
              ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));

          vhItemAppSettingHorIconTitleContextArrow.vTitle.setTextColor(
              ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary));

        }
        
        int res = modelAppSetting.getIconRes();
        if (res <= 0) {
          vhItemAppSettingHorIconTitleContextArrow.vIcon.setVisibility(View.GONE);
        } else {
          vhItemAppSettingHorIconTitleContextArrow.vIcon.setVisibility(View.VISIBLE);
          vhItemAppSettingHorIconTitleContextArrow.vIcon.setImageResource(res);
        }
        vhItemAppSettingHorIconTitleContextArrow.vTitle.setText(modelAppSetting.getTitle());
        vhItemAppSettingHorIconTitleContextArrow.vContent.setText(modelAppSetting.getContent());
        if (modelAppSetting.isEnter()) {
          vhItemAppSettingHorIconTitleContextArrow.vArrow.setVisibility(View.VISIBLE);
        } else {
          vhItemAppSettingHorIconTitleContextArrow.vArrow.setVisibility(View.GONE);
        }
        break;
      }
      case 100011: {
        VhItemAppSettingTitleSubtitleArrow vhItemAppSettingTitleSubtitleArrow = new VhItemAppSettingTitleSubtitleArrow(itemView);
        vhItemAppSettingTitleSubtitleArrow.vTitleName.setText(modelAppSetting.getTitle());
        vhItemAppSettingTitleSubtitleArrow.vContent.setText(modelAppSetting.getContent());

        String txt = modelAppSetting.getHintText();
        // The hint view is shown only for a non-null, non-empty string; in every other case it is
        // hidden.
        if ((!"".equals(txt) && txt != null)) {
          vhItemAppSettingTitleSubtitleArrow.vHint.setVisibility(View.VISIBLE);
          vhItemAppSettingTitleSubtitleArrow.vHint.setText(txt);
        } else {
          vhItemAppSettingTitleSubtitleArrow.vHint.setVisibility(View.GONE);
        }

        // The red dot and the progress bar below each follow their model flag directly, with both
        // visible and gone states written.
        boolean isShowDot = modelAppSetting.isRedDotShow();
        if (isShowDot) {
          vhItemAppSettingTitleSubtitleArrow.vRedDot.setVisibility(View.VISIBLE);
        } else {
          vhItemAppSettingTitleSubtitleArrow.vRedDot.setVisibility(View.GONE);
        }
        
        if (modelAppSetting.isTitleBold()) {
          vhItemAppSettingTitleSubtitleArrow.vTitleName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          vhItemAppSettingTitleSubtitleArrow.vTitleName.getPaint().setTypeface(Typeface.DEFAULT);
        }
        
        boolean isShowProgress = modelAppSetting.isShowProgressbar();
        if (isShowProgress) {
          vhItemAppSettingTitleSubtitleArrow.vProgressBar.setVisibility(View.VISIBLE);
        } else {
          vhItemAppSettingTitleSubtitleArrow.vProgressBar.setVisibility(View.GONE);
        }
        break;
      }
      case 10006: {
        VhItemAppSettingTitleHintSelectionBox vhItemAppSettingTitleHintSelectionBox = new VhItemAppSettingTitleHintSelectionBox(itemView);
        vhItemAppSettingTitleHintSelectionBox.vTitle.setText(modelAppSetting.getTitle());
        vhItemAppSettingTitleHintSelectionBox.vHint.setText(modelAppSetting.getHintText());
        vhItemAppSettingTitleHintSelectionBox.vSubTitle1.setText(modelAppSetting.getSubtitle());

        String txt = modelAppSetting.getSubtitle2();
        // With no second subtitle, both the second option block and its split line are hidden,
        // leaving one option. The bold choice below is still applied to vSubTitle2 even when it is
        // hidden.
        if ((!"".equals(txt) && txt != null)) {
          vhItemAppSettingTitleHintSelectionBox.vSubTitle2.setText(txt);
        } else {
          vhItemAppSettingTitleHintSelectionBox.vSecond.setVisibility(View.GONE);
          vhItemAppSettingTitleHintSelectionBox.flSplit.setVisibility(View.GONE);
        }
        if (modelAppSetting.isTitleBold()) {
          vhItemAppSettingTitleHintSelectionBox.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
          vhItemAppSettingTitleHintSelectionBox.vSubTitle1.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
          vhItemAppSettingTitleHintSelectionBox.vSubTitle2.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          vhItemAppSettingTitleHintSelectionBox.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
          vhItemAppSettingTitleHintSelectionBox.vSubTitle1.getPaint().setTypeface(Typeface.DEFAULT);
          vhItemAppSettingTitleHintSelectionBox.vSubTitle2.getPaint().setTypeface(Typeface.DEFAULT);
        }
        break;
      }

      case 10011: {
        VhItemAppSettingTitleHintSelectionBox2 vhItemAppSettingTitleHintSelectionBox = new VhItemAppSettingTitleHintSelectionBox2(itemView);
        vhItemAppSettingTitleHintSelectionBox.vTitle.setText(modelAppSetting.getTitle());
        vhItemAppSettingTitleHintSelectionBox.vHint.setText(modelAppSetting.getHintText());
        vhItemAppSettingTitleHintSelectionBox.vSubTitle1.setText(modelAppSetting.getSubtitle());
        // The only difference from case 10006: vBeepType also shows getContent.
        vhItemAppSettingTitleHintSelectionBox.vBeepType.setText(modelAppSetting.getContent());

        String txt = modelAppSetting.getSubtitle2();
        if ((!"".equals(txt) && txt != null)) {
          vhItemAppSettingTitleHintSelectionBox.vSubTitle2.setText(txt);
        } else {
          vhItemAppSettingTitleHintSelectionBox.vSecond.setVisibility(View.GONE);
          vhItemAppSettingTitleHintSelectionBox.flSplit.setVisibility(View.GONE);
        }
        if (modelAppSetting.isTitleBold()) {
          vhItemAppSettingTitleHintSelectionBox.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
          vhItemAppSettingTitleHintSelectionBox.vSubTitle1.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
          vhItemAppSettingTitleHintSelectionBox.vSubTitle2.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          vhItemAppSettingTitleHintSelectionBox.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
          vhItemAppSettingTitleHintSelectionBox.vSubTitle1.getPaint().setTypeface(Typeface.DEFAULT);
          vhItemAppSettingTitleHintSelectionBox.vSubTitle2.getPaint().setTypeface(Typeface.DEFAULT);
        }
        break;
      }

      case 10007: {
        VhItemAppSettingTitleContextCopy vhItemAppSettingTitleString = new VhItemAppSettingTitleContextCopy(itemView);
        // Only the title colour depends on dark mode; the content text keeps its layout colour.
        if (modelAppSetting.isDark()) {
          vhItemAppSettingTitleString.vTitle.setTextColor(
              ResourceUtils.readColor(mFragmentActivity, R.color.color_white));

        } else {
          vhItemAppSettingTitleString.vTitle.setTextColor(
              ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary));

        }

        if (modelAppSetting.isTitleBold()) {
          vhItemAppSettingTitleString.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          vhItemAppSettingTitleString.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
        }
        vhItemAppSettingTitleString.vTitle.setText(modelAppSetting.getTitle());
        vhItemAppSettingTitleString.vContent.setText(modelAppSetting.getContent());
        // The copy button is always shown for this type.
        vhItemAppSettingTitleString.vCopy.setVisibility(View.VISIBLE);
        break;
      }

      case 10008:{
        VhItemTfcard vhItemTfcard = new VhItemTfcard(itemView);
        vhItemTfcard.vTitle.setText(modelAppSetting.getTitle());

        vhItemTfcard.vSubTitle1.setText(modelAppSetting.getSubtitle());
        // getSubtitle must not be null here, since equals is called on it. The second line of text
        // is shown only when the subtitle equals the string PwStringMapTfState returns for state
        // 2, and is cleared to empty for every other subtitle.
        String txt = modelAppSetting.getSubtitle();
        String txtnext = modelAppSetting.getSubtitle2();
        if (txt.equals(PwStringMapTfState.getTfStateRes(2))) {
          vhItemTfcard.vSubTitle2.setText(txtnext);
        } else {
          vhItemTfcard.vSubTitle2.setText("");
        }

        break;
      }
      case 10009: {
        VhItemAppSettingTitlePromptReport vhItemAppSettingImage = new VhItemAppSettingTitlePromptReport(itemView);
        // Only the title is set; this row takes nothing else from the model.
        if (modelAppSetting.isTitleBold()) {
          vhItemAppSettingImage.vTitleName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          vhItemAppSettingImage.vTitleName.getPaint().setTypeface(Typeface.DEFAULT);
        }
        vhItemAppSettingImage.vTitleName.setText(modelAppSetting.getTitle());
        break;
      }
      case 10010: {
        VhItemDeviceSettingSeek vhItemDeviceSettingSeek = new VhItemDeviceSettingSeek(itemView);
        // 图标 可能没有
        int srcRes = modelAppSetting.getIconRes();
        if (srcRes <= 0) {
          vhItemDeviceSettingSeek.vIcon.setVisibility(View.GONE);
        } else {
          vhItemDeviceSettingSeek.vIcon.setVisibility(View.VISIBLE);
          vhItemDeviceSettingSeek.vIcon.setImageResource(srcRes);
        }

        // 滑杆旁的小图标
        int srcResSub = modelAppSetting.getIconResSub();
        // The small icon beside the seek bar follows the same rule as the main icon: a positive id
        // shows it, 0 or below hides it.
        if (srcResSub <= 0) {
          vhItemDeviceSettingSeek.vIconSeek.setVisibility(View.GONE);
        } else {
          vhItemDeviceSettingSeek.vIconSeek.setVisibility(View.VISIBLE);
          vhItemDeviceSettingSeek.vIconSeek.setImageResource(srcResSub);
        }

        if (modelAppSetting.isTitleBold()) {
          vhItemDeviceSettingSeek.vSettingName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          vhItemDeviceSettingSeek.vSettingName.getPaint().setTypeface(Typeface.DEFAULT);
        }
        vhItemDeviceSettingSeek.vSettingName.setText(modelAppSetting.getSettingName());

        // Only the main icon is tinted; the seek-side icon keeps its own drawable colours.
        if (modelAppSetting.isDark()) {
          ImageViewCompat.setImageTintList(
              vhItemDeviceSettingSeek.vIcon,
              ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));

          vhItemDeviceSettingSeek.vSettingName.setTextColor(
              ResourceUtils.readColor(mFragmentActivity, R.color.color_white));

        } else {
          ImageViewCompat.setImageTintList(
              vhItemDeviceSettingSeek.vIcon,
              ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));

          vhItemDeviceSettingSeek.vSettingName.setTextColor(
              ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary));

        }

        // The content text is set even when empty or null, clearing any layout text.
        String txt = modelAppSetting.getContent();
        vhItemDeviceSettingSeek.vContent.setText(txt);

        break;
      }
      case 13001: {
        VhItemAiIconTitleIconArrow arrow = new VhItemAiIconTitleIconArrow(itemView);
        int res = modelAppSetting.getIconRes();
        if (res <= 0) {
          arrow.vIcon.setVisibility(View.GONE);
        } else {
          arrow.vIcon.setVisibility(View.VISIBLE);
          arrow.vIcon.setImageResource(res);
          
          // Same tint fallback as case 100015: -1 uses the accent colour from the theme.
          int color = modelAppSetting.getImageTintColor();
          if (color != -1) {
            ImageViewCompat.setImageTintList(arrow.vIcon, ColorStateList.valueOf(color));
          } else {
            ImageViewCompat.setImageTintList(arrow.vIcon, ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_accent)));
          }
  
          // Square sizing from getIconWidth; the icon's parent must be a LinearLayout for the
          // cast.
          int dp = modelAppSetting.getIconWidth();
          if (dp != 0) {
            int px = DensityUtil.dpToPx(mFragmentActivity, dp);
            ViewGroup.LayoutParams params = arrow.vIcon.getLayoutParams();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            layoutParams.width = px;
            layoutParams.height = px;
            arrow.vIcon.setLayoutParams(layoutParams);
          }
        }

        arrow.vTitle.setText(modelAppSetting.getTitle());
        arrow.vContent.setText(modelAppSetting.getContent());
        
        // The content colour is applied only when non-zero, and the arrow follows isEnter.
        int colorContent = modelAppSetting.getContentColor();
        if (colorContent != 0) {
          arrow.vContent.setTextColor(colorContent);
        }
        
        if (modelAppSetting.isEnter()) {
          arrow.vArrow.setVisibility(View.VISIBLE);
        } else {
          arrow.vArrow.setVisibility(View.GONE);
        }
        break;
      }
      case 10012: {
        VhItemAppSettingFirmwareVersion vhItemAppSettingFirmwareVersion = new VhItemAppSettingFirmwareVersion(itemView);
        // Firmware row: bold flag, title and content only.
        if (modelAppSetting.isTitleBold()) {
          vhItemAppSettingFirmwareVersion.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          vhItemAppSettingFirmwareVersion.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
        }
        vhItemAppSettingFirmwareVersion.vTitle.setText(modelAppSetting.getTitle());
        vhItemAppSettingFirmwareVersion.vContent.setText(modelAppSetting.getContent());
        break;
      }
      case 10020: {
        VhItemAppSettingHumanDetect detect = new VhItemAppSettingHumanDetect(itemView);
        detect.vSettingName.setText(modelAppSetting.getSettingName());
        detect.vSubTitle.setText(modelAppSetting.getSubtitle());
        break;
      }
      case 10021: {
        VhItemAppSettingAlarmVoice voice = new VhItemAppSettingAlarmVoice(itemView);
        // This row reads getTitle even though the holder field is named vSettingName.
        voice.vSettingName.setText(modelAppSetting.getTitle());
        break;
      }

      case 10025: {
        VhItemAppSettingPlayNvMain nvMain = new VhItemAppSettingPlayNvMain(itemView);
        nvMain.vSettingName.setText(modelAppSetting.getSettingName());

        if (modelAppSetting.isTitleBold()) {
          nvMain.vSettingName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          nvMain.vSettingName.getPaint().setTypeface(Typeface.DEFAULT);
        }

        String subTitle = modelAppSetting.getSubtitle();

        // The subtitle is hidden when empty or null, and shown with the text otherwise.
        if (TextUtils.isEmpty(subTitle)){
          nvMain.vSubTitle.setVisibility(View.GONE);
        }else {
          nvMain.vSubTitle.setVisibility(View.VISIBLE);
          nvMain.vSubTitle.setText(subTitle);
        }

        break;
      }

      case 10026: {
        VhItemAppSettingPlayNvSub nvSub = new VhItemAppSettingPlayNvSub(itemView);
        // Only the title is set for the sub row.
        nvSub.vTitle.setText(modelAppSetting.getTitle());
        break;
      } 
      case 10022: {
        VhItemAbilityExplorationArrow vhItemAppSettingString = new VhItemAbilityExplorationArrow(itemView);

        // Same icon handling as 100015 and 13001: hidden when not positive; otherwise tinted with
        // the model colour or the accent fallback, and sized square when a width is given.
        int srcRes = modelAppSetting.getIconRes();
        if (srcRes <= 0) {
          vhItemAppSettingString.vIcon.setVisibility(View.GONE);
        } else {
          vhItemAppSettingString.vIcon.setVisibility(View.VISIBLE);
          vhItemAppSettingString.vIcon.setImageResource(srcRes);
          
          int color = modelAppSetting.getImageTintColor();
          if (color != -1) {
            ImageViewCompat.setImageTintList(vhItemAppSettingString.vIcon, ColorStateList.valueOf(color));
          } else {
            ImageViewCompat.setImageTintList(vhItemAppSettingString.vIcon, ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_accent)));
          }
  
          int dp = modelAppSetting.getIconWidth();
          if (dp != 0) {
            int px = DensityUtil.dpToPx(mFragmentActivity, dp);
            ViewGroup.LayoutParams params = vhItemAppSettingString.vIcon.getLayoutParams();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            layoutParams.width = px;
            layoutParams.height = px;
            vhItemAppSettingString.vIcon.setLayoutParams(layoutParams);
          }
        }

        vhItemAppSettingString.vTitle.setText(modelAppSetting.getTitle());

        vhItemAppSettingString.vContent.setText(modelAppSetting.getContent());
        // A content colour of 0 keeps the layout colour.
        int colorContent = modelAppSetting.getContentColor();
        if (colorContent != 0) {
          vhItemAppSettingString.vContent.setTextColor(colorContent);
        }
        
        if (modelAppSetting.isEnter()) {
          vhItemAppSettingString.vArrow.setVisibility(View.VISIBLE);
        } else {
          vhItemAppSettingString.vArrow.setVisibility(View.GONE);
        }
        
        break;
      }

      case 10030: {
        //夜视补光灯
        VhItemAppSettingNightVisionLight nightVisionLight = new VhItemAppSettingNightVisionLight(itemView);

        // A non-zero left padding is applied only to the title, and only on its left side; its
        // other padding sides are set to 0.
        if (modelAppSetting.getItemPaddingLeft() != 0) {
          //设置左边距
          int pixels = DensityUtil.dpToPx(mFragmentActivity, modelAppSetting.getItemPaddingLeft());
          nightVisionLight.vTitle.setPadding(pixels, 0, 0, 0);
        }

        // Here the custom tint goes to the arrow, not to an icon, and -1 leaves the arrow's layout
        // tint unchanged.
        int color = modelAppSetting.getImageTintColor();
        if (color != -1) {
          ImageViewCompat.setImageTintList(nightVisionLight.vArrow, ColorStateList.valueOf(color));
        }
        
        if (modelAppSetting.isTitleBold()) {
          nightVisionLight.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          nightVisionLight.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
        }

        nightVisionLight.vTitle.setText(modelAppSetting.getTitle());

        nightVisionLight.vContent.setText(modelAppSetting.getContent());
        // The arrow appears only for enterable rows; a non-zero text size is applied to the
        // content in dp units.
        if (modelAppSetting.isEnter()) {
          nightVisionLight.vArrow.setVisibility(View.VISIBLE);
        } else {
          nightVisionLight.vArrow.setVisibility(View.GONE);
        }
        float size = modelAppSetting.getContentTextSize();
        if (size != 0) {
          nightVisionLight.vContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
        break;
      }
  
      case 60030: {
        //新UI 夜视补光灯
        VhItemAppSettingNightVisionLightPlayNewUi nightVisionLight = new VhItemAppSettingNightVisionLightPlayNewUi(itemView);

        // Same as 10030 without the left title padding and the arrow tint.
        if (modelAppSetting.isTitleBold()) {
          nightVisionLight.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
          nightVisionLight.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
        }

        nightVisionLight.vTitle.setText(modelAppSetting.getTitle());

        nightVisionLight.vContent.setText(modelAppSetting.getContent());
        if (modelAppSetting.isEnter()) {
          nightVisionLight.vArrow.setVisibility(View.VISIBLE);
        } else {
          nightVisionLight.vArrow.setVisibility(View.GONE);
        }
        float size = modelAppSetting.getContentTextSize();
        if (size != 0) {
          nightVisionLight.vContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

        break;
      }
      
      case 10023: {
        // The holder is created and nothing is bound; the layout shows its defaults.
        VhItemSettingSmartNvEnhance vhItemSettingSmartNvEnhance = new VhItemSettingSmartNvEnhance(itemView);

        break;
      }
      
      // Unknown types, and type 37 which has a layout but no branch, leave the view exactly as
      // inflated.
      default:
        break;
    }
  }

  /**
   * Builds the rounded card that holds a group of items, using the instance settings. Its margin
   * is on the left, top and right only, so stacked groups are spaced by their top margins and the
   * last one has no bottom margin. Returns the card at index 0 and the container for children at
   * index 1.
   */
  public View[] genGroup() {
    View view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_template_card, null, false);
  
    int padding;
    // A margin of 0 falls back to the theme's edge dimension. A set value is treated as dp and
    // converted using the application context rather than the activity.
    if (mGroupMargin == 0) {
      padding = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_edge_standard);
    } else {
      padding = DensityUtil.dpToPx(AppContext.getAppContext(), mGroupMargin);
    }
    
    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(padding, padding, padding, 0);

    view.setLayoutParams(layoutParams);
  
    VhTemplateCard vhTemplateCard = new VhTemplateCard(view);

    int radius = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);

    // A custom radius is applied to both the card and the container clip, so they stay aligned.
    // Without one, only the container is clipped with the small theme radius.
    if (mGroupRadius != 0) {
      radius = DensityUtil.dpToPx(AppContext.getAppContext(), mGroupRadius);
      vhTemplateCard.vCard.setRadius(radius);
    }

    ViewOutlines.setRoundedCorners(vhTemplateCard.vContainer, radius);

    // The instance dark flag chooses the colours: half-transparent card and transparent container
    // when dark, main background card and white container when light.
    if (isDark) {
      int colorMainBackground = ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_half_transparent);
      vhTemplateCard.vCard.setCardBackgroundColor(colorMainBackground);
      vhTemplateCard.vContainer.setBackgroundColor(ResourceUtils.readColor(mFragmentActivity, R.color.transparent));

    } else {
      int colorMainBackground = ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_main_background);
      vhTemplateCard.vCard.setCardBackgroundColor(colorMainBackground);
      vhTemplateCard.vContainer.setBackgroundColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
    }
    
    return new ViewGroup[]{vhTemplateCard.vCard, vhTemplateCard.vContainer};
  }

  /**
   * Plain variant of the group container: same margin rules as genGroup, but no rounding and no
   * card colour; only the container background changes with the dark flag.
   */
  public View[] genGroupPureBg() {
    View view = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_template_pure_bg, null, false);

    int padding;
    if (mGroupMargin == 0) {
      padding = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_edge_standard);
    } else {
      padding = DensityUtil.dpToPx(AppContext.getAppContext(), mGroupMargin);
    }
    
    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(padding, padding, padding, 0);
    
    view.setLayoutParams(layoutParams);

    VhTemplatePureBg vhTemplatePureBg = new VhTemplatePureBg(view);

    // Dark makes the container transparent so the backdrop shows through; light makes it white.
    if (isDark) {
      vhTemplatePureBg.vContainer.setBackgroundColor(ResourceUtils.readColor(mFragmentActivity, R.color.transparent));

    } else {
      vhTemplatePureBg.vContainer.setBackgroundColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
    }

    // Keeps the same card-then-container order as genGroup, so callers can treat both containers
    // alike.
    return new ViewGroup[]{vhTemplatePureBg.vCard, vhTemplatePureBg.vContainer};
  }
  
  // viewType 0：分组容器，1：子item
  @Override public View[] genView(int viewType, Object item) {
    // Only viewType 0 (group) and 1 (item) are handled; any other value returns null. isNeedPureBg
    // chooses which group container is built.
    if (viewType == 0) {
      if (isNeedPureBg) {
        return genGroupPureBg();
      } else {
        return genGroup();
      }
    } else if (viewType == 1) {
      return genView(item);
    }
    return null;
  }
  
  /**
   * Inflates and binds one item. It returns null when the setting type has no MAP_RES entry, so
   * callers must handle null. The item must be a ModelAppSetting, or the cast throws.
   */
  public View[] genView(Object item) {
    ModelAppSetting modelAppSetting = (ModelAppSetting) item;
    int type = modelAppSetting.getSettingType();

    Integer integer = MAP_RES.get(type);
    if (integer == null) {
      return null;
    }
    
    View view = LayoutInflater.from(mFragmentActivity).inflate(integer, null, false);
    // The root is inflated without a parent, so explicit full-width and wrap-content params
    // replace the XML root's layout attributes.
    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    
    // Binding happens before the view is returned, so the caller gets a filled row wrapped in a
    // one-element array.
    adapter(view, item);
    return new View[] {view};
  }

  /**
   * Inflates the layout for a setting type without binding any model, so every field keeps its XML
   * default. It returns null for unmapped types.
   */
  public static View genView(Context context, int settingType) {
    Integer integer = MAP_RES.get(settingType);
    if (integer == null) {
      return null;
    }

    View view = LayoutInflater.from(context).inflate(integer, null, false);
    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * Stored in dp and only read when a group is generated; groups that are already built do not
   * change. 0 restores the theme margin.
   */
  public void setGroupMargin(int groupMargin) {
    this.mGroupMargin = groupMargin;
  }

  /**
   * Stored in dp; 0 keeps the small theme radius. It affects only groups generated after the call.
   */
  public void setGroupRadius(int groupRadius) {
    this.mGroupRadius = groupRadius;
  }

  /**
   * Affects only group containers made afterwards; item rows take their dark styling from each
   * model's isDark.
   */
  public void setIsDark(boolean dark) {
    isDark = dark;
  }
  
  /**
   * There is no way to switch back to cards on the same instance; every later group request uses
   * the plain container.
   */
  public void setPureBg() {
    isNeedPureBg = true;
  }
}
