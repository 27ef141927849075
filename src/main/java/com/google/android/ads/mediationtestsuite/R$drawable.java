/*
 * Holds a fixed table of named int constants, one for each drawable name, so other code can refer
 * to an entry by name instead of by raw number. No method runs and no state changes, because every
 * member is a static final int with a literal initializer. Values rise strictly in declaration
 * order and no two are equal, so any field identifies exactly one entry. Entries fall into runs by
 * name prefix, with gaps of varying size between some runs.
 */
package com.google.android.ads.mediationtestsuite;

/**
 * Each field is a constant variable, so javac copies its value into every class that reads it.
 * Editing a number here reaches only the readers that are recompiled against this class. For the
 * same reason, the fields can serve as case labels in a switch statement over an int.
 */
public final class R$drawable {
  /**
   * The first run of 79 abc_ fields has no gaps. It climbs by one per field from 2131230921 to
   * 2131230999, so a field's value is the first value plus its position in the run. For example,
   * abc_btn_check_material is fourth, giving 2131230921 + 3 = 2131230924.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230921;

  public static final int abc_action_bar_item_background_material = 2131230922;

  public static final int abc_btn_borderless_material = 2131230923;

  public static final int abc_btn_check_material = 2131230924;

  public static final int abc_btn_check_material_anim = 2131230925;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230926;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230927;

  public static final int abc_btn_colored_material = 2131230928;

  public static final int abc_btn_default_mtrl_shape = 2131230929;

  public static final int abc_btn_radio_material = 2131230930;

  public static final int abc_btn_radio_material_anim = 2131230931;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230932;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230933;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230934;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230935;

  public static final int abc_cab_background_internal_bg = 2131230936;

  public static final int abc_cab_background_top_material = 2131230937;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230938;

  public static final int abc_control_background_material = 2131230939;

  public static final int abc_dialog_material_background = 2131230940;

  public static final int abc_edit_text_material = 2131230941;

  public static final int abc_ic_ab_back_material = 2131230942;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230943;

  public static final int abc_ic_clear_material = 2131230944;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230945;

  public static final int abc_ic_go_search_api_material = 2131230946;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230947;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230948;

  public static final int abc_ic_menu_overflow_material = 2131230949;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230950;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230951;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230952;

  public static final int abc_ic_search_api_material = 2131230953;

  public static final int abc_ic_voice_search_api_material = 2131230954;

  public static final int abc_item_background_holo_dark = 2131230955;

  public static final int abc_item_background_holo_light = 2131230956;

  public static final int abc_list_divider_material = 2131230957;

  public static final int abc_list_divider_mtrl_alpha = 2131230958;

  public static final int abc_list_focused_holo = 2131230959;

  public static final int abc_list_longpressed_holo = 2131230960;

  public static final int abc_list_pressed_holo_dark = 2131230961;

  public static final int abc_list_pressed_holo_light = 2131230962;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230963;

  public static final int abc_list_selector_background_transition_holo_light = 2131230964;

  public static final int abc_list_selector_disabled_holo_dark = 2131230965;

  public static final int abc_list_selector_disabled_holo_light = 2131230966;

  public static final int abc_list_selector_holo_dark = 2131230967;

  public static final int abc_list_selector_holo_light = 2131230968;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230969;

  public static final int abc_popup_background_mtrl_mult = 2131230970;

  public static final int abc_ratingbar_indicator_material = 2131230971;

  public static final int abc_ratingbar_material = 2131230972;

  public static final int abc_ratingbar_small_material = 2131230973;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230974;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230975;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230976;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230977;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230978;

  public static final int abc_seekbar_thumb_material = 2131230979;

  public static final int abc_seekbar_tick_mark_material = 2131230980;

  public static final int abc_seekbar_track_material = 2131230981;

  public static final int abc_spinner_mtrl_am_alpha = 2131230982;

  public static final int abc_spinner_textfield_background_material = 2131230983;

  public static final int abc_star_black_48dp = 2131230984;

  public static final int abc_star_half_black_48dp = 2131230985;

  public static final int abc_switch_thumb_material = 2131230986;

  public static final int abc_switch_track_mtrl_alpha = 2131230987;

  public static final int abc_tab_indicator_material = 2131230988;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230989;

  public static final int abc_text_cursor_material = 2131230990;

  public static final int abc_text_select_handle_left_mtrl = 2131230991;

  public static final int abc_text_select_handle_middle_mtrl = 2131230992;

  public static final int abc_text_select_handle_right_mtrl = 2131230993;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230994;

  public static final int abc_textfield_default_mtrl_alpha = 2131230995;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230996;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230997;

  public static final int abc_textfield_search_material = 2131230998;

  /**
   * abc_vector_test ends the consecutive run at 2131230999. The next field jumps to 2131231004, so
   * the four values from 2131231000 to 2131231003 are not assigned in this class.
   */
  public static final int abc_vector_test = 2131230999;

  /**
   * The two admob_ fields take adjacent values, 2131231004 and 2131231005. The next field then
   * jumps by 170, to 2131231175.
   */
  public static final int admob_close_button_black_circle_white_cross = 2131231004;

  public static final int admob_close_button_white_circle_black_cross = 2131231005;

  /**
   * The eight btn_ fields are consecutive, from 2131231175 through 2131231182, since 2131231182 -
   * 2131231175 + 1 = 8. Each resting-state field sits next to its matching animation field only
   * because of declaration order; nothing in the class requires that pairing.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231175;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231176;

  public static final int btn_checkbox_unchecked_mtrl = 2131231177;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231178;

  public static final int btn_radio_off_mtrl = 2131231179;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231180;

  public static final int btn_radio_on_mtrl = 2131231181;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231182;

  /**
   * The common_ fields start 47 above the previous run and climb by one per field. There are
   * nineteen of them, from 2131231229 to 2131231247, which checks out as 2131231247 - 2131231229 +
   * 1 = 19.
   */
  public static final int common_full_open_on_phone = 2131231229;

  public static final int common_google_signin_btn_icon_dark = 2131231230;

  public static final int common_google_signin_btn_icon_dark_focused = 2131231231;

  public static final int common_google_signin_btn_icon_dark_normal = 2131231232;

  /**
   * The initializer wraps onto the next line only for width. It is still a single literal,
   * 2131231233, and the field remains a compile-time constant like the others.
   */
  public static final int common_google_signin_btn_icon_dark_normal_background =
      2131231233;

  public static final int common_google_signin_btn_icon_disabled = 2131231234;

  public static final int common_google_signin_btn_icon_light = 2131231235;

  public static final int common_google_signin_btn_icon_light_focused = 2131231236;

  public static final int common_google_signin_btn_icon_light_normal = 2131231237;

  public static final int common_google_signin_btn_icon_light_normal_background =
      2131231238;

  public static final int common_google_signin_btn_text_dark = 2131231239;

  public static final int common_google_signin_btn_text_dark_focused = 2131231240;

  public static final int common_google_signin_btn_text_dark_normal = 2131231241;

  public static final int common_google_signin_btn_text_dark_normal_background =
      2131231242;

  public static final int common_google_signin_btn_text_disabled = 2131231243;

  public static final int common_google_signin_btn_text_light = 2131231244;

  public static final int common_google_signin_btn_text_light_focused = 2131231245;

  public static final int common_google_signin_btn_text_light_normal = 2131231246;

  public static final int common_google_signin_btn_text_light_normal_background =
      2131231247;

  /**
   * The gmts_ fields form a consecutive run of thirty-three values, from 2131231375 to 2131231407.
   * The two googleg_ fields after them continue the same run without a break, up to 2131231409.
   */
  public static final int gmts_ad_sources_icon = 2131231375;

  public static final int gmts_ad_sources_icon_v2 = 2131231376;

  public static final int gmts_blank_bg_radius = 2131231377;

  public static final int gmts_blank_bg_selector_sml = 2131231378;

  public static final int gmts_button_bg = 2131231379;

  public static final int gmts_button_bg_blue = 2131231380;

  public static final int gmts_button_bg_inset = 2131231381;

  public static final int gmts_button_bg_inset_disabled = 2131231382;

  public static final int gmts_button_bg_radius = 2131231383;

  public static final int gmts_button_bg_radius_disabled = 2131231384;

  public static final int gmts_button_bg_selector_sml = 2131231385;

  public static final int gmts_button_text_selector = 2131231386;

  public static final int gmts_caption_background = 2131231387;

  public static final int gmts_cb_selector = 2131231388;

  public static final int gmts_circle = 2131231389;

  public static final int gmts_dialog_background = 2131231390;

  public static final int gmts_native_ad_frame = 2131231391;

  public static final int gmts_quantum_ic_check_circle_white_24 = 2131231392;

  public static final int gmts_quantum_ic_chevron_left_white_24 = 2131231393;

  public static final int gmts_quantum_ic_chevron_right_white_24 = 2131231394;

  public static final int gmts_quantum_ic_close_white_24 = 2131231395;

  public static final int gmts_quantum_ic_error_white_24 = 2131231396;

  public static final int gmts_quantum_ic_info_grey_24 = 2131231397;

  public static final int gmts_quantum_ic_info_white_24 = 2131231398;

  public static final int gmts_quantum_ic_progress_activity_white_24 = 2131231399;

  public static final int gmts_quantum_ic_sdk_white_24 = 2131231400;

  public static final int gmts_quantum_ic_search_white_24 = 2131231401;

  public static final int gmts_quantum_ic_settings_input_component_white_24 = 2131231402;

  public static final int gmts_quantum_ic_signal_wifi_off_white_24 = 2131231403;

  public static final int gmts_quantum_ic_visibility_white_24 = 2131231404;

  public static final int gmts_quantum_ic_warning_vd_black_24 = 2131231405;

  public static final int gmts_quantum_ic_warning_white_24 = 2131231406;

  public static final int gmts_side_nav_bar = 2131231407;

  public static final int googleg_disabled_color_18 = 2131231408;

  public static final int googleg_standard_color_18 = 2131231409;

  /**
   * ic_mtrl_checked_circle stands alone at 2131231490, which is 81 above
   * googleg_standard_color_18. No neighbouring value is assigned in this class.
   */
  public static final int ic_mtrl_checked_circle = 2131231490;

  /**
   * The five m3_ fields are consecutive, from 2131231560 to 2131231564. The next field jumps by
   * 118, to 2131231682.
   */
  public static final int m3_selection_control_ripple = 2131231560;

  public static final int m3_tabs_background = 2131231561;

  public static final int m3_tabs_line_indicator = 2131231562;

  public static final int m3_tabs_rounded_line_indicator = 2131231563;

  public static final int m3_tabs_transparent_background = 2131231564;

  /**
   * mtrl_tabs_default_indicator and navigation_empty_icon take the adjacent values 2131231682 and
   * 2131231683. The notification fields then start 19 higher.
   */
  public static final int mtrl_tabs_default_indicator = 2131231682;

  public static final int navigation_empty_icon = 2131231683;

  /**
   * The notification fields run from 2131231702 to 2131231709 and resume at 2131231711, so
   * 2131231710 is not assigned in this class. Code must not assume that every number between two
   * fields here belongs to a field.
   */
  public static final int notification_action_background = 2131231702;

  public static final int notification_bg = 2131231703;

  public static final int notification_bg_low = 2131231704;

  public static final int notification_bg_low_normal = 2131231705;

  public static final int notification_bg_low_pressed = 2131231706;

  public static final int notification_bg_normal = 2131231707;

  public static final int notification_bg_normal_pressed = 2131231708;

  public static final int notification_icon_background = 2131231709;

  /**
   * notification_template_icon_bg picks up the sequence after the skipped value. The count from
   * this field to notify_panel_notification_icon_bg is therefore four fields over the four values
   * 2131231711 to 2131231714.
   */
  public static final int notification_template_icon_bg = 2131231711;

  public static final int notification_template_icon_low_bg = 2131231712;

  public static final int notification_tile_bg = 2131231713;

  public static final int notify_panel_notification_icon_bg = 2131231714;

  /**
   * test_level_drawable, at 2131232257, is followed by 2131232259, which leaves 2131232258
   * unassigned here. It is also the largest gap in the class, 543 above
   * notify_panel_notification_icon_bg.
   */
  public static final int test_level_drawable = 2131232257;

  /**
   * The two tooltip_ fields take the adjacent values 2131232259 and 2131232260. The latter is the
   * highest value in the class.
   */
  public static final int tooltip_frame_dark = 2131232259;

  public static final int tooltip_frame_light = 2131232260;

  /**
   * The constructor is private and empty, so no code outside the class can create an instance.
   * Together with final, this leaves the class usable only through its static fields, and no
   * subclass can add to them.
   */
  private R$drawable() {}
}
