/*
 * Gives each drawable name a fixed int value: 1957 public static final int constants, one per
 * name, with no methods and no mutable state. Names appear in ascending character order, and each
 * value is exactly one more than the one before it, from 0x7f0800c9 at the top to 0x7f08086d at
 * the bottom, so no two names share a value. Every initializer is a constant expression, so the
 * Java compiler copies these numbers into any class that reads them, and a changed value reaches
 * that class only when it is recompiled as well. No call order applies, and the private
 * constructor keeps the holder from being instantiated.
 */
package com.pw.app.ipcpro;

/**
 * The class is final and has only static members, so it is never subclassed and code reads each
 * value as R$drawable plus the field name, without an instance.
 */
public final class R$drawable {
  /**
   * This is the lowest value in the class. For any constant here, its zero-based position in the
   * list equals its value minus 0x7f0800c9. This one is position 0, and the next constant is
   * 0x7f0800ca.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0800c9;

  /**
   * Each value is a compile-time constant, so it can serve as a case label in a switch. Because
   * the values are strictly increasing, a switch over these fields can never hold two equal
   * labels.
   */
  public static final int abc_action_bar_item_background_material = 0x7f0800ca;

  /**
   * Every value, up to the largest, 0x7f08086d, is below 0x7fffffff, so all of them are positive
   * when read as a signed Java int.
   */
  public static final int abc_btn_borderless_material = 0x7f0800cb;

  /**
   * When one name is a prefix of another, the shorter name sorts first. abc_btn_check_material
   * (0x7f0800cc) comes directly before abc_btn_check_material_anim (0x7f0800cd), because the
   * shorter string ends before the two differ.
   */
  public static final int abc_btn_check_material = 0x7f0800cc;

  public static final int abc_btn_check_material_anim = 0x7f0800cd;

  /**
   * Numeric suffixes are compared one character at a time, not as numbers. Here 000 and 015 still
   * fall in numeric order because both are padded to three digits, so they get 0x7f0800ce and
   * 0x7f0800cf.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0800ce;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0800cf;

  public static final int abc_btn_colored_material = 0x7f0800d0;

  public static final int abc_btn_default_mtrl_shape = 0x7f0800d1;

  public static final int abc_btn_radio_material = 0x7f0800d2;

  public static final int abc_btn_radio_material_anim = 0x7f0800d3;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0800d4;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0800d5;

  /**
   * The five-digit suffixes 00001 and 00012 first differ at their fourth digit, 0 against 1. So
   * 0x7f0800d6 goes to the 00001 name and 0x7f0800d7 goes to the 00012 name.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f0800d6;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f0800d7;

  public static final int abc_cab_background_internal_bg = 0x7f0800d8;

  public static final int abc_cab_background_top_material = 0x7f0800d9;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f0800da;

  public static final int abc_control_background_material = 0x7f0800db;

  public static final int abc_dialog_material_background = 0x7f0800dc;

  public static final int abc_edit_text_material = 0x7f0800dd;

  public static final int abc_ic_ab_back_material = 0x7f0800de;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f0800df;

  public static final int abc_ic_clear_material = 0x7f0800e0;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f0800e1;

  public static final int abc_ic_go_search_api_material = 0x7f0800e2;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0800e3;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f0800e4;

  public static final int abc_ic_menu_overflow_material = 0x7f0800e5;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0800e6;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0800e7;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f0800e8;

  public static final int abc_ic_search_api_material = 0x7f0800e9;

  public static final int abc_ic_voice_search_api_material = 0x7f0800ea;

  public static final int abc_item_background_holo_dark = 0x7f0800eb;

  public static final int abc_item_background_holo_light = 0x7f0800ec;

  public static final int abc_list_divider_material = 0x7f0800ed;

  public static final int abc_list_divider_mtrl_alpha = 0x7f0800ee;

  public static final int abc_list_focused_holo = 0x7f0800ef;

  public static final int abc_list_longpressed_holo = 0x7f0800f0;

  public static final int abc_list_pressed_holo_dark = 0x7f0800f1;

  public static final int abc_list_pressed_holo_light = 0x7f0800f2;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f0800f3;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f0800f4;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f0800f5;

  public static final int abc_list_selector_disabled_holo_light = 0x7f0800f6;

  public static final int abc_list_selector_holo_dark = 0x7f0800f7;

  public static final int abc_list_selector_holo_light = 0x7f0800f8;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800f9;

  public static final int abc_popup_background_mtrl_mult = 0x7f0800fa;

  public static final int abc_ratingbar_indicator_material = 0x7f0800fb;

  public static final int abc_ratingbar_material = 0x7f0800fc;

  public static final int abc_ratingbar_small_material = 0x7f0800fd;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0800fe;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800ff;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080100;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080101;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080102;

  public static final int abc_seekbar_thumb_material = 0x7f080103;

  public static final int abc_seekbar_tick_mark_material = 0x7f080104;

  public static final int abc_seekbar_track_material = 0x7f080105;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080106;

  public static final int abc_spinner_textfield_background_material = 0x7f080107;

  public static final int abc_star_black_48dp = 0x7f080108;

  public static final int abc_star_half_black_48dp = 0x7f080109;

  public static final int abc_switch_thumb_material = 0x7f08010a;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08010b;

  public static final int abc_tab_indicator_material = 0x7f08010c;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08010d;

  public static final int abc_text_cursor_material = 0x7f08010e;

  public static final int abc_text_select_handle_left_mtrl = 0x7f08010f;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f080110;

  public static final int abc_text_select_handle_right_mtrl = 0x7f080111;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080112;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080113;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080114;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080115;

  public static final int abc_textfield_search_material = 0x7f080116;

  /**
   * This is the last of the abc_ names. That block runs from 0x7f0800c9 to 0x7f080117, which is
   * 0x117 minus 0xc9 plus one, or 79 consecutive constants.
   */
  public static final int abc_vector_test = 0x7f080117;

  /**
   * ad_ sorts after abc_ because 'd' is greater than 'b' at the second character. This block
   * therefore starts at 0x7f080118, one past abc_vector_test.
   */
  public static final int ad_sdk_ic_back = 0x7f080118;

  public static final int ad_sdk_icon = 0x7f080119;

  public static final int ad_sdk_icon_click_open = 0x7f08011a;

  public static final int ad_sdk_icon_insert_close = 0x7f08011b;

  public static final int admob_close_button_black_circle_white_cross = 0x7f08011c;

  public static final int admob_close_button_white_circle_black_cross = 0x7f08011d;

  public static final int anythink_browser_close_icon = 0x7f08011e;

  public static final int anythink_browser_left_icon = 0x7f08011f;

  public static final int anythink_core_blue_corner_button_bg = 0x7f080120;

  public static final int anythink_core_icon_close = 0x7f080121;

  public static final int anythink_core_loading = 0x7f080122;

  public static final int anythink_core_warn_icon = 0x7f080123;

  public static final int anythink_interstitial_loading_default = 0x7f080124;

  public static final int anythink_myoffer_ad_logo_default = 0x7f080125;

  public static final int anythink_myoffer_arrow_down_v2 = 0x7f080126;

  public static final int anythink_myoffer_base_close_icon = 0x7f080127;

  public static final int anythink_myoffer_bg_banner = 0x7f080128;

  public static final int anythink_myoffer_bg_banner_native = 0x7f080129;

  public static final int anythink_myoffer_bg_btn_cta_banner_radius_24 = 0x7f08012a;

  public static final int anythink_myoffer_bg_circle_white = 0x7f08012b;

  public static final int anythink_myoffer_bg_feedback_button = 0x7f08012c;

  public static final int anythink_myoffer_bg_shake_thumb_hint = 0x7f08012d;

  public static final int anythink_myoffer_close_icon = 0x7f08012e;

  public static final int anythink_myoffer_feedback_icon = 0x7f08012f;

  public static final int anythink_myoffer_finger_white_v1 = 0x7f080130;

  public static final int anythink_myoffer_half_screen_bg_feedback_normal = 0x7f080131;

  public static final int anythink_myoffer_half_screen_bg_feedback_pressed = 0x7f080132;

  public static final int anythink_myoffer_invalid_button_shape = 0x7f080133;

  public static final int anythink_myoffer_left_white_arrow = 0x7f080134;

  public static final int anythink_myoffer_native_bg_desc = 0x7f080135;

  public static final int anythink_myoffer_panel_textview_banner = 0x7f080136;

  public static final int anythink_myoffer_shake_icon = 0x7f080137;

  public static final int anythink_myoffer_splash_ad_label_bg = 0x7f080138;

  public static final int anythink_myoffer_splash_bg_info = 0x7f080139;

  public static final int anythink_myoffer_splash_bg_rectangle_btn_cta_asseblem = 0x7f08013a;

  public static final int anythink_myoffer_splash_bg_skip = 0x7f08013b;

  public static final int anythink_myoffer_video_mute_icon = 0x7f08013c;

  public static final int anythink_myoffer_video_mute_v2 = 0x7f08013d;

  public static final int anythink_myoffer_video_no_mute_v2 = 0x7f08013e;

  public static final int anythink_player_view_placeholder_icon = 0x7f08013f;

  /**
   * This name is at position 119, and 0x7f0800c9 plus 119 gives 0x7f080140. The same sum gives the
   * value of any entry from its place in the list.
   */
  public static final int app_icon_oval = 0x7f080140;

  public static final int asnp_ad_guarantee = 0x7f080141;

  public static final int asnp_ad_logo = 0x7f080142;

  public static final int asnp_complain_dialog_close = 0x7f080143;

  public static final int asnp_complain_edit_suggest = 0x7f080144;

  public static final int asnp_complaint_dialog_shape = 0x7f080145;

  public static final int asnp_complaint_dialog_shape_black = 0x7f080146;

  public static final int asnp_complaint_edittext_bg = 0x7f080147;

  public static final int asnp_complaint_edittext_cursor = 0x7f080148;

  public static final int asnp_custom_dialog_shape = 0x7f080149;

  public static final int asnp_divider_dotted_line = 0x7f08014a;

  public static final int asnp_download_button_shape = 0x7f08014b;

  public static final int asnp_download_dialog_shape = 0x7f08014c;

  public static final int asnp_hand = 0x7f08014d;

  public static final int asnp_icon_back_left = 0x7f08014e;

  public static final int asnp_interaction_icon_close = 0x7f08014f;

  public static final int asnp_scrollbar = 0x7f080150;

  public static final int asnp_video_replay_icon = 0x7f080151;

  public static final int asnp_voice_off = 0x7f080152;

  public static final int asnp_voice_on = 0x7f080153;

  /**
   * The hide and show names first differ at 'h' against 's'. So avd_hide_password takes 0x7f080154
   * and avd_show_password takes the next value, 0x7f080155.
   */
  public static final int avd_hide_password = 0x7f080154;

  public static final int avd_show_password = 0x7f080155;

  public static final int beizi_ad_action_bg = 0x7f080156;

  public static final int beizi_anim_shake = 0x7f080157;

  public static final int beizi_anim_shake_download = 0x7f080158;

  public static final int beizi_bg_circle = 0x7f080159;

  public static final int beizi_bg_operate_button = 0x7f08015a;

  public static final int beizi_bg_place_holder = 0x7f08015b;

  public static final int beizi_blue_corner = 0x7f08015c;

  public static final int beizi_button_close_background = 0x7f08015d;

  public static final int beizi_button_count_down_background = 0x7f08015e;

  public static final int beizi_button_count_down_interstitial_background = 0x7f08015f;

  public static final int beizi_click_arrow = 0x7f080160;

  public static final int beizi_close = 0x7f080161;

  public static final int beizi_close_two = 0x7f080162;

  public static final int beizi_complaint_button_disable_shape = 0x7f080163;

  public static final int beizi_complaint_button_enable_shape = 0x7f080164;

  public static final int beizi_complaint_dialog_close = 0x7f080165;

  public static final int beizi_complaint_dialog_shape = 0x7f080166;

  public static final int beizi_complaint_edit_suggest = 0x7f080167;

  public static final int beizi_complaint_edittext_bg = 0x7f080168;

  public static final int beizi_complaint_edittext_cursor = 0x7f080169;

  public static final int beizi_complaint_edittext_normal = 0x7f08016a;

  public static final int beizi_custom_dialog_shape = 0x7f08016b;

  public static final int beizi_divider_dotted_line = 0x7f08016c;

  public static final int beizi_download_button_shape = 0x7f08016d;

  public static final int beizi_download_confirm_background_confirm = 0x7f08016e;

  public static final int beizi_download_confirm_background_landscape = 0x7f08016f;

  public static final int beizi_download_confirm_background_portrait = 0x7f080170;

  public static final int beizi_download_dialog_shape = 0x7f080171;

  public static final int beizi_euler_angle = 0x7f080172;

  public static final int beizi_hand = 0x7f080173;

  public static final int beizi_ic_download_confirm_close = 0x7f080174;

  public static final int beizi_ic_white_close = 0x7f080175;

  public static final int beizi_icon_back_left = 0x7f080176;

  public static final int beizi_icon_checkbox = 0x7f080177;

  public static final int beizi_icon_shake_native = 0x7f080178;

  public static final int beizi_icon_shake_native_download = 0x7f080179;

  public static final int beizi_interstitial_close = 0x7f08017a;

  public static final int beizi_logo_text_background = 0x7f08017b;

  public static final int beizi_progress = 0x7f08017c;

  public static final int beizi_progress_bg = 0x7f08017d;

  public static final int beizi_scrollbar = 0x7f08017e;

  public static final int beizi_shake_one = 0x7f08017f;

  public static final int beizi_shake_one_download = 0x7f080180;

  public static final int beizi_shake_two = 0x7f080181;

  public static final int beizi_shake_two_download = 0x7f080182;

  public static final int beizi_slide_down_close_ad = 0x7f080183;

  public static final int beizi_slide_down_one = 0x7f080184;

  public static final int beizi_slide_down_three = 0x7f080185;

  public static final int beizi_slide_down_two = 0x7f080186;

  public static final int beizi_twist_roll = 0x7f080187;

  public static final int beizi_twist_roll_one = 0x7f080188;

  public static final int beizi_twist_roll_two = 0x7f080189;

  public static final int beizi_twist_roo_go_image = 0x7f08018a;

  public static final int beizi_voice_off = 0x7f08018b;

  public static final int beizi_voice_on = 0x7f08018c;

  public static final int beizi_white_corner = 0x7f08018d;

  /**
   * bg_ sorts before bh_ because 'g' is less than 'h'. bg_device_list sits at position 197, which
   * is 0x7f0800c9 plus 197, or 0x7f08018e.
   */
  public static final int bg_device_list = 0x7f08018e;

  public static final int bg_option_bar_item = 0x7f08018f;

  public static final int bg_play_control_layer = 0x7f080190;

  public static final int bg_top_black_bottom_white = 0x7f080191;

  public static final int bg_top_white_bottom_black = 0x7f080192;

  public static final int bg_upgrade_timer = 0x7f080193;

  public static final int bh_bg_download_dialog = 0x7f080194;

  public static final int bh_bg_pop_bottom_close = 0x7f080195;

  public static final int bh_bg_pop_bottom_close_black = 0x7f080196;

  public static final int bh_float_ad_shape_corner = 0x7f080197;

  public static final int bh_icon_splash_shake = 0x7f080198;

  public static final int bh_icon_splash_shake_bg = 0x7f080199;

  /**
   * The cn and en variants of each name sit side by side because they differ only in their last
   * two characters, and 'c' sorts before 'e'. So fast_flashes_cn is 0x7f08019a and fast_flashes_en
   * is 0x7f08019b.
   */
  public static final int bind_mannual_fast_flashes_cn = 0x7f08019a;

  public static final int bind_mannual_fast_flashes_en = 0x7f08019b;

  /**
   * The slow pair follows the fast pair because 's' is greater than 'f', and it takes 0x7f08019c
   * and 0x7f08019d.
   */
  public static final int bind_mannual_slow_flashes_cn = 0x7f08019c;

  public static final int bind_mannual_slow_flashes_en = 0x7f08019d;

  /**
   * bind_manual_pic follows all four bind_mannual_ names. After the shared 'bind_man', the
   * underscore in 'manu' is compared against 'n', and 'n' (0x6E) is smaller than 'u' (0x75), so
   * the doubled-n names win.
   */
  public static final int bind_manual_pic = 0x7f08019e;

  public static final int bind_way_wire = 0x7f08019f;

  public static final int brvah_sample_footer_loading = 0x7f0801a0;

  public static final int brvah_sample_footer_loading_progress = 0x7f0801a1;

  public static final int bsyad_plg_bg_ad_draw_float = 0x7f0801a2;

  public static final int bsyad_plg_bg_ad_feedback = 0x7f0801a3;

  public static final int bsyad_plg_bg_ad_icon_container = 0x7f0801a4;

  public static final int bsyad_plg_bg_compliance_info = 0x7f0801a5;

  public static final int bsyad_plg_bg_download_button = 0x7f0801a6;

  public static final int bsyad_plg_bg_download_info = 0x7f0801a7;

  public static final int bsyad_plg_bg_draw_button_gray = 0x7f0801a8;

  public static final int bsyad_plg_bg_feed_action = 0x7f0801a9;

  public static final int bsyad_plg_bg_feed_attach_button = 0x7f0801aa;

  public static final int bsyad_plg_bg_feed_container = 0x7f0801ab;

  public static final int bsyad_plg_bg_inter_action = 0x7f0801ac;

  public static final int bsyad_plg_bg_inter_half_center = 0x7f0801ad;

  public static final int bsyad_plg_bg_interaction_click = 0x7f0801ae;

  public static final int bsyad_plg_bg_interstitial_video = 0x7f0801af;

  public static final int bsyad_plg_bg_reward_back_dialog = 0x7f0801b0;

  public static final int bsyad_plg_bg_reward_back_dialog_button = 0x7f0801b1;

  public static final int bsyad_plg_bg_reward_bottom_info = 0x7f0801b2;

  public static final int bsyad_plg_bg_reward_cliinter_bg = 0x7f0801b3;

  public static final int bsyad_plg_bg_reward_countdown = 0x7f0801b4;

  public static final int bsyad_plg_bg_reward_dialog_quickget_bg = 0x7f0801b5;

  public static final int bsyad_plg_bg_reward_dialog_quickget_button = 0x7f0801b6;

  public static final int bsyad_plg_bg_reward_dialog_quickget_center = 0x7f0801b7;

  public static final int bsyad_plg_bg_reward_open_ad = 0x7f0801b8;

  public static final int bsyad_plg_bg_reward_patch_action = 0x7f0801b9;

  public static final int bsyad_plg_bg_shake_bottom = 0x7f0801ba;

  public static final int bsyad_plg_bg_splash_ad_skip = 0x7f0801bb;

  public static final int bsyad_plg_default_app_icon = 0x7f0801bc;

  public static final int bsyad_plg_default_image = 0x7f0801bd;

  public static final int bsyad_plg_icon_arrow_right = 0x7f0801be;

  public static final int bsyad_plg_icon_close_gray = 0x7f0801bf;

  public static final int bsyad_plg_icon_inter_close = 0x7f0801c0;

  public static final int bsyad_plg_icon_mute = 0x7f0801c1;

  public static final int bsyad_plg_icon_unmute = 0x7f0801c2;

  public static final int bsyad_plg_icon_video_detail_close = 0x7f0801c3;

  public static final int bsyad_plg_icon_video_pause = 0x7f0801c4;

  public static final int bsyad_plg_icon_volume_off = 0x7f0801c5;

  public static final int bsyad_plg_icon_volume_on = 0x7f0801c6;

  /**
   * btn_checkbox_checked_mtrl comes before btn_checkbox_checked_to_unchecked_mtrl_animation. After
   * the shared text btn_checkbox_checked_, the next characters are 'm' and 't', and 'm' is
   * smaller.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0801c7;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801c8;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0801c9;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801ca;

  /**
   * Of the four radio names, the btn_radio_off ones come before the btn_radio_on ones. After the
   * shared btn_radio_o, 'f' is compared with 'n', and 'f' is lower.
   */
  public static final int btn_radio_off_mtrl = 0x7f0801cb;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801cc;

  public static final int btn_radio_on_mtrl = 0x7f0801cd;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801ce;

  /**
   * This name is at position 262. 0xc9 plus 262 is 0x1cf, which gives 0x7f0801cf. The off, on and
   * selector names follow in that text order.
   */
  public static final int camera_scan_flashlight_off = 0x7f0801cf;

  public static final int camera_scan_flashlight_on = 0x7f0801d0;

  public static final int camera_scan_flashlight_selector = 0x7f0801d1;

  public static final int cj_app_info_bg = 0x7f0801d2;

  public static final int cj_arrow_center = 0x7f0801d3;

  public static final int cj_arrow_down = 0x7f0801d4;

  public static final int cj_arrow_left = 0x7f0801d5;

  public static final int cj_arrow_right = 0x7f0801d6;

  public static final int cj_arrow_up = 0x7f0801d7;

  public static final int cj_auto_open_bg = 0x7f0801d8;

  public static final int cj_auto_open_btn = 0x7f0801d9;

  public static final int cj_bg_chip = 0x7f0801da;

  public static final int cj_bg_download_button = 0x7f0801db;

  public static final int cj_bg_download_info = 0x7f0801dc;

  public static final int cj_blur_bg = 0x7f0801dd;

  public static final int cj_bubblee = 0x7f0801de;

  public static final int cj_close = 0x7f0801df;

  public static final int cj_continue_btn = 0x7f0801e0;

  public static final int cj_cta_bt = 0x7f0801e1;

  public static final int cj_dialog_bg_with_shadow = 0x7f0801e2;

  public static final int cj_dialog_bottom_bg = 0x7f0801e3;

  public static final int cj_dialog_top_bg = 0x7f0801e4;

  public static final int cj_exit_btn = 0x7f0801e5;

  public static final int cj_fb_edit_bg = 0x7f0801e6;

  public static final int cj_fb_radio_bg = 0x7f0801e7;

  public static final int cj_hand = 0x7f0801e8;

  public static final int cj_icon_close = 0x7f0801e9;

  public static final int cj_icon_rotate_phone = 0x7f0801ea;

  public static final int cj_icon_shake_bottom = 0x7f0801eb;

  public static final int cj_image_video_block = 0x7f0801ec;

  public static final int cj_shake_new = 0x7f0801ed;

  public static final int cj_shape_cta_bg = 0x7f0801ee;

  public static final int cj_shape_cta_bt = 0x7f0801ef;

  public static final int cj_skip_bt = 0x7f0801f0;

  public static final int cj_skip_button_bg = 0x7f0801f1;

  public static final int cj_slide = 0x7f0801f2;

  public static final int cj_sound_off = 0x7f0801f3;

  public static final int cj_sound_on = 0x7f0801f4;

  public static final int cj_splash_cta_pill_bg = 0x7f0801f5;

  public static final int cj_video_mute = 0x7f0801f6;

  public static final int cj_video_play = 0x7f0801f7;

  public static final int cj_video_progress = 0x7f0801f8;

  public static final int cj_video_replay = 0x7f0801f9;

  public static final int cj_video_unmute = 0x7f0801fa;

  /**
   * com_draw_rotate_loading and com_vector_round_loading sort ahead of every common_ name. The
   * underscore (0x5F) is smaller than any lowercase letter, so 'com_' comes before 'comm'.
   */
  public static final int com_draw_rotate_loading = 0x7f0801fb;

  public static final int com_vector_round_loading = 0x7f0801fc;

  public static final int common_full_open_on_phone = 0x7f0801fd;

  public static final int common_google_signin_btn_icon_dark = 0x7f0801fe;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0801ff;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f080200;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080201;

  public static final int common_google_signin_btn_icon_disabled = 0x7f080202;

  public static final int common_google_signin_btn_icon_light = 0x7f080203;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f080204;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f080205;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080206;

  public static final int common_google_signin_btn_text_dark = 0x7f080207;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f080208;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f080209;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08020a;

  public static final int common_google_signin_btn_text_disabled = 0x7f08020b;

  public static final int common_google_signin_btn_text_light = 0x7f08020c;

  public static final int common_google_signin_btn_text_light_focused = 0x7f08020d;

  public static final int common_google_signin_btn_text_light_normal = 0x7f08020e;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f08020f;

  /**
   * compat_ follows common_ because, after 'com', 'p' comes after 'm'. This value, 0x7f080210, is
   * 327 places after the first constant (0x210 minus 0xc9).
   */
  public static final int compat_splash_screen = 0x7f080210;

  public static final int compat_splash_screen_no_icon_background = 0x7f080211;

  public static final int default_app_icon = 0x7f080212;

  public static final int default_web_icon = 0x7f080213;

  public static final int design_fab_background = 0x7f080214;

  public static final int design_ic_visibility = 0x7f080215;

  public static final int design_ic_visibility_off = 0x7f080216;

  public static final int design_password_eye = 0x7f080217;

  public static final int design_snackbar_background = 0x7f080218;

  public static final int devbind_ap_manual = 0x7f080219;

  public static final int dialog_list_play_guide_gun_ball = 0x7f08021a;

  public static final int dialog_loading = 0x7f08021b;

  public static final int dialog_privacy_bg = 0x7f08021c;

  public static final int dotted_lens_matching_line_vertical = 0x7f08021d;

  public static final int dotted_lens_matching_line_yellow_vertical = 0x7f08021e;

  public static final int draw_group_add_device_light = 0x7f08021f;

  public static final int draw_startup_logo = 0x7f080220;

  public static final int edittext_radio = 0x7f080221;

  /**
   * This is the first exo_ name, at 0x7f080222, position 345. The exo_ block ends at
   * exo_styled_controls_vr, 0x7f080270, so it holds 0x270 minus 0x222 plus one, or 79 constants.
   */
  public static final int exo_edit_mode_logo = 0x7f080222;

  public static final int exo_ic_audiotrack = 0x7f080223;

  public static final int exo_ic_check = 0x7f080224;

  public static final int exo_ic_chevron_left = 0x7f080225;

  public static final int exo_ic_chevron_right = 0x7f080226;

  public static final int exo_ic_default_album_image = 0x7f080227;

  public static final int exo_ic_forward = 0x7f080228;

  public static final int exo_ic_fullscreen_enter = 0x7f080229;

  public static final int exo_ic_fullscreen_exit = 0x7f08022a;

  public static final int exo_ic_pause_circle_filled = 0x7f08022b;

  public static final int exo_ic_play_circle_filled = 0x7f08022c;

  public static final int exo_ic_rewind = 0x7f08022d;

  public static final int exo_ic_settings = 0x7f08022e;

  public static final int exo_ic_skip_next = 0x7f08022f;

  public static final int exo_ic_skip_previous = 0x7f080230;

  public static final int exo_ic_speed = 0x7f080231;

  public static final int exo_ic_subtitle_off = 0x7f080232;

  public static final int exo_ic_subtitle_on = 0x7f080233;

  public static final int exo_icon_circular_play = 0x7f080234;

  public static final int exo_icon_fastforward = 0x7f080235;

  public static final int exo_icon_fullscreen_enter = 0x7f080236;

  public static final int exo_icon_fullscreen_exit = 0x7f080237;

  public static final int exo_icon_next = 0x7f080238;

  public static final int exo_icon_pause = 0x7f080239;

  public static final int exo_icon_play = 0x7f08023a;

  public static final int exo_icon_previous = 0x7f08023b;

  public static final int exo_icon_repeat_all = 0x7f08023c;

  public static final int exo_icon_repeat_off = 0x7f08023d;

  public static final int exo_icon_repeat_one = 0x7f08023e;

  public static final int exo_icon_rewind = 0x7f08023f;

  public static final int exo_icon_shuffle_off = 0x7f080240;

  public static final int exo_icon_shuffle_on = 0x7f080241;

  public static final int exo_icon_stop = 0x7f080242;

  public static final int exo_icon_vr = 0x7f080243;

  /**
   * The exo_legacy_controls_ names fall between exo_icon_ and exo_notification_ because 'l' lies
   * between 'i' and 'n'. They take 0x7f080244 through 0x7f080251.
   */
  public static final int exo_legacy_controls_fastforward = 0x7f080244;

  public static final int exo_legacy_controls_fullscreen_enter = 0x7f080245;

  public static final int exo_legacy_controls_fullscreen_exit = 0x7f080246;

  public static final int exo_legacy_controls_next = 0x7f080247;

  public static final int exo_legacy_controls_pause = 0x7f080248;

  public static final int exo_legacy_controls_play = 0x7f080249;

  public static final int exo_legacy_controls_previous = 0x7f08024a;

  public static final int exo_legacy_controls_repeat_all = 0x7f08024b;

  public static final int exo_legacy_controls_repeat_off = 0x7f08024c;

  public static final int exo_legacy_controls_repeat_one = 0x7f08024d;

  public static final int exo_legacy_controls_rewind = 0x7f08024e;

  public static final int exo_legacy_controls_shuffle_off = 0x7f08024f;

  public static final int exo_legacy_controls_shuffle_on = 0x7f080250;

  public static final int exo_legacy_controls_vr = 0x7f080251;

  public static final int exo_notification_fastforward = 0x7f080252;

  public static final int exo_notification_next = 0x7f080253;

  public static final int exo_notification_pause = 0x7f080254;

  public static final int exo_notification_play = 0x7f080255;

  public static final int exo_notification_previous = 0x7f080256;

  public static final int exo_notification_rewind = 0x7f080257;

  public static final int exo_notification_small_icon = 0x7f080258;

  public static final int exo_notification_stop = 0x7f080259;

  /**
   * exo_rounded_rectangle, at 0x7f08025a, separates the notification names from the
   * styled_controls names, because 'r' falls between 'n' and 's'.
   */
  public static final int exo_rounded_rectangle = 0x7f08025a;

  public static final int exo_styled_controls_audiotrack = 0x7f08025b;

  public static final int exo_styled_controls_check = 0x7f08025c;

  public static final int exo_styled_controls_fastforward = 0x7f08025d;

  public static final int exo_styled_controls_fullscreen_enter = 0x7f08025e;

  public static final int exo_styled_controls_fullscreen_exit = 0x7f08025f;

  public static final int exo_styled_controls_next = 0x7f080260;

  public static final int exo_styled_controls_overflow_hide = 0x7f080261;

  public static final int exo_styled_controls_overflow_show = 0x7f080262;

  public static final int exo_styled_controls_pause = 0x7f080263;

  public static final int exo_styled_controls_play = 0x7f080264;

  public static final int exo_styled_controls_previous = 0x7f080265;

  public static final int exo_styled_controls_repeat_all = 0x7f080266;

  public static final int exo_styled_controls_repeat_off = 0x7f080267;

  public static final int exo_styled_controls_repeat_one = 0x7f080268;

  public static final int exo_styled_controls_rewind = 0x7f080269;

  public static final int exo_styled_controls_settings = 0x7f08026a;

  public static final int exo_styled_controls_shuffle_off = 0x7f08026b;

  public static final int exo_styled_controls_shuffle_on = 0x7f08026c;

  public static final int exo_styled_controls_speed = 0x7f08026d;

  public static final int exo_styled_controls_subtitle_off = 0x7f08026e;

  public static final int exo_styled_controls_subtitle_on = 0x7f08026f;

  /**
   * This is the last exo_ name. The next constant, fingerprint_dialog_error, is 0x7f080271.
   */
  public static final int exo_styled_controls_vr = 0x7f080270;

  public static final int fingerprint_dialog_error = 0x7f080271;

  public static final int fingerprint_dialog_fp_icon = 0x7f080272;

  public static final int fw_api_logo = 0x7f080273;

  public static final int fw_bg_download_confirm_btn = 0x7f080274;

  public static final int fw_bg_download_index = 0x7f080275;

  public static final int fw_bg_download_info_row = 0x7f080276;

  public static final int fw_bg_download_sheet = 0x7f080277;

  public static final int fw_ic_download = 0x7f080278;

  public static final int fw_ic_player_center_start = 0x7f080279;

  public static final int fw_ic_player_mute = 0x7f08027a;

  public static final int fw_ic_player_unmute = 0x7f08027b;

  public static final int fw_icon_close_home = 0x7f08027c;

  public static final int fw_icon_reward = 0x7f08027d;

  public static final int fw_icon_shark = 0x7f08027e;

  public static final int fw_img_back_arrow = 0x7f08027f;

  public static final int fw_img_loading = 0x7f080280;

  public static final int fw_img_video_close = 0x7f080281;

  public static final int fw_img_web_close = 0x7f080282;

  public static final int fw_progress_bar = 0x7f080283;

  public static final int gdt_ic_express_pause = 0x7f080284;

  public static final int gdt_ic_express_play = 0x7f080285;

  /**
   * The nine gif_ names take 0x7f080286 through 0x7f08028e. gif_bind_type1 to gif_bind_type3 are
   * consecutive because only their single trailing digit differs.
   */
  public static final int gif_bind_combind = 0x7f080286;

  public static final int gif_bind_connecting = 0x7f080287;

  public static final int gif_bind_to_server = 0x7f080288;

  public static final int gif_bind_type1 = 0x7f080289;

  public static final int gif_bind_type2 = 0x7f08028a;

  public static final int gif_bind_type3 = 0x7f08028b;

  public static final int gif_camera_bind_tip = 0x7f08028c;

  public static final int gif_wire_bind_manual = 0x7f08028d;

  public static final int gif_wire_bind_to_server = 0x7f08028e;

  public static final int gmts_ad_sources_icon = 0x7f08028f;

  public static final int gmts_ad_sources_icon_v2 = 0x7f080290;

  public static final int gmts_blank_bg_radius = 0x7f080291;

  public static final int gmts_blank_bg_selector_sml = 0x7f080292;

  public static final int gmts_button_bg = 0x7f080293;

  public static final int gmts_button_bg_blue = 0x7f080294;

  public static final int gmts_button_bg_inset = 0x7f080295;

  public static final int gmts_button_bg_inset_disabled = 0x7f080296;

  public static final int gmts_button_bg_radius = 0x7f080297;

  public static final int gmts_button_bg_radius_disabled = 0x7f080298;

  public static final int gmts_button_bg_selector_sml = 0x7f080299;

  public static final int gmts_button_text_selector = 0x7f08029a;

  public static final int gmts_caption_background = 0x7f08029b;

  public static final int gmts_cb_selector = 0x7f08029c;

  public static final int gmts_circle = 0x7f08029d;

  public static final int gmts_dialog_background = 0x7f08029e;

  public static final int gmts_native_ad_frame = 0x7f08029f;

  public static final int gmts_quantum_ic_check_circle_white_24 = 0x7f0802a0;

  public static final int gmts_quantum_ic_chevron_left_white_24 = 0x7f0802a1;

  public static final int gmts_quantum_ic_chevron_right_white_24 = 0x7f0802a2;

  public static final int gmts_quantum_ic_close_white_24 = 0x7f0802a3;

  public static final int gmts_quantum_ic_error_white_24 = 0x7f0802a4;

  public static final int gmts_quantum_ic_info_grey_24 = 0x7f0802a5;

  public static final int gmts_quantum_ic_info_white_24 = 0x7f0802a6;

  public static final int gmts_quantum_ic_progress_activity_white_24 = 0x7f0802a7;

  public static final int gmts_quantum_ic_sdk_white_24 = 0x7f0802a8;

  public static final int gmts_quantum_ic_search_white_24 = 0x7f0802a9;

  public static final int gmts_quantum_ic_settings_input_component_white_24 = 0x7f0802aa;

  public static final int gmts_quantum_ic_signal_wifi_off_white_24 = 0x7f0802ab;

  public static final int gmts_quantum_ic_visibility_white_24 = 0x7f0802ac;

  public static final int gmts_quantum_ic_warning_vd_black_24 = 0x7f0802ad;

  public static final int gmts_quantum_ic_warning_white_24 = 0x7f0802ae;

  public static final int gmts_side_nav_bar = 0x7f0802af;

  public static final int googleg_disabled_color_18 = 0x7f0802b0;

  public static final int googleg_standard_color_18 = 0x7f0802b1;

  public static final int group_add = 0x7f0802b2;

  public static final int group_add_device_gray = 0x7f0802b3;

  public static final int group_add_device_white = 0x7f0802b4;

  public static final int group_single_view = 0x7f0802b5;

  public static final int group_split_view = 0x7f0802b6;

  public static final int gy_load_dot_white = 0x7f0802b7;

  public static final int gy_logo = 0x7f0802b8;

  public static final int gy_one_login_bg = 0x7f0802b9;

  public static final int gy_one_login_btn_normal = 0x7f0802ba;

  public static final int gy_one_login_checked = 0x7f0802bb;

  public static final int gy_one_login_ic_chevron_left_black = 0x7f0802bc;

  public static final int gy_one_login_unchecked = 0x7f0802bd;

  /**
   * This is the first ic_ name, at 0x7f0802be. The ic_ block runs to ic_vector_dialog_close at
   * 0x7f080324, which is 0x324 minus 0x2be plus one, or 103 constants.
   */
  public static final int ic_ability_manager_guide = 0x7f0802be;

  public static final int ic_ability_manager_guide_en = 0x7f0802bf;

  public static final int ic_ability_new = 0x7f0802c0;

  public static final int ic_ai_detection_bg = 0x7f0802c1;

  public static final int ic_ai_detection_car = 0x7f0802c2;

  public static final int ic_ai_detection_car_home = 0x7f0802c3;

  public static final int ic_ai_detection_people = 0x7f0802c4;

  public static final int ic_ai_detection_people_home = 0x7f0802c5;

  public static final int ic_ai_detection_pet = 0x7f0802c6;

  public static final int ic_ai_detection_pet_home = 0x7f0802c7;

  public static final int ic_ai_detection_scan = 0x7f0802c8;

  public static final int ic_ai_icon = 0x7f0802c9;

  public static final int ic_ai_image_icon = 0x7f0802ca;

  public static final int ic_ai_invitation_icon = 0x7f0802cb;

  public static final int ic_ai_scan = 0x7f0802cc;

  public static final int ic_alarm_link_tip = 0x7f0802cd;

  public static final int ic_arrow_back_black_24 = 0x7f0802ce;

  public static final int ic_bg_update_firmware = 0x7f0802cf;

  public static final int ic_bind_wifi_type_tip = 0x7f0802d0;

  public static final int ic_bind_wifi_type_tip_2 = 0x7f0802d1;

  public static final int ic_btn_seach = 0x7f0802d2;

  public static final int ic_call_answer = 0x7f0802d3;

  public static final int ic_call_answer_low = 0x7f0802d4;

  public static final int ic_call_answer_video = 0x7f0802d5;

  public static final int ic_call_answer_video_low = 0x7f0802d6;

  public static final int ic_call_decline = 0x7f0802d7;

  public static final int ic_call_decline_low = 0x7f0802d8;

  public static final int ic_checkbox_disabled = 0x7f0802d9;

  public static final int ic_clear_black_24 = 0x7f0802da;

  public static final int ic_clock_black_24dp = 0x7f0802db;

  public static final int ic_cloud_video_list_ad_bg1 = 0x7f0802dc;

  public static final int ic_cloud_video_list_ad_bg2 = 0x7f0802dd;

  public static final int ic_cloud_video_list_vc_desc_bg = 0x7f0802de;

  public static final int ic_detect_fire_scan = 0x7f0802df;

  public static final int ic_detect_motorcycle_scan = 0x7f0802e0;

  public static final int ic_detect_package_scan = 0x7f0802e1;

  public static final int ic_detection_result_car_m = 0x7f0802e2;

  public static final int ic_detection_result_car_s = 0x7f0802e3;

  public static final int ic_detection_result_people_m = 0x7f0802e4;

  public static final int ic_detection_result_people_s = 0x7f0802e5;

  public static final int ic_detection_result_pet_m = 0x7f0802e6;

  public static final int ic_detection_result_pet_s = 0x7f0802e7;

  public static final int ic_device_list_bg_top = 0x7f0802e8;

  public static final int ic_device_list_item_add_device = 0x7f0802e9;

  public static final int ic_device_setting_detection = 0x7f0802ea;

  public static final int ic_empty_album_photo = 0x7f0802eb;

  public static final int ic_group_item_cloud = 0x7f0802ec;

  public static final int ic_group_item_red_dot_cloud = 0x7f0802ed;

  public static final int ic_group_list_item_play = 0x7f0802ee;

  public static final int ic_guide_arrow_bottom = 0x7f0802ef;

  public static final int ic_guide_arrow_left_bottom = 0x7f0802f0;

  public static final int ic_guide_arrow_right = 0x7f0802f1;

  public static final int ic_guide_arrow_right_bottom = 0x7f0802f2;

  public static final int ic_guide_arrow_top_center = 0x7f0802f3;

  public static final int ic_hands_to_right_border = 0x7f0802f4;

  public static final int ic_hands_to_right_hand = 0x7f0802f5;

  public static final int ic_home_no_cloud_new_ui = 0x7f0802f6;

  public static final int ic_indoor = 0x7f0802f7;

  public static final int ic_input_seen = 0x7f0802f8;

  public static final int ic_input_unseen = 0x7f0802f9;

  public static final int ic_keyboard_black_24dp = 0x7f0802fa;

  public static final int ic_launcher_background = 0x7f0802fb;

  public static final int ic_launcher_foreground = 0x7f0802fc;

  public static final int ic_logo = 0x7f0802fd;

  /**
   * A digit sorts before any lowercase letter. So ic_m3_chip_check (0x7f0802fe) comes after
   * ic_logo and before ic_more_arrow_new_share (0x7f080301), and ic_mtrl_ follows ic_more_ because
   * 'o' is less than 't'.
   */
  public static final int ic_m3_chip_check = 0x7f0802fe;

  public static final int ic_m3_chip_checked_circle = 0x7f0802ff;

  public static final int ic_m3_chip_close = 0x7f080300;

  public static final int ic_more_arrow_new_share = 0x7f080301;

  public static final int ic_mtrl_checked_circle = 0x7f080302;

  public static final int ic_mtrl_chip_checked_black = 0x7f080303;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080304;

  public static final int ic_mtrl_chip_close_circle = 0x7f080305;

  public static final int ic_night_black_white_img = 0x7f080306;

  public static final int ic_night_color_img = 0x7f080307;

  public static final int ic_night_screen_setting = 0x7f080308;

  public static final int ic_nonet_guide_first = 0x7f080309;

  public static final int ic_nonet_guide_second = 0x7f08030a;

  public static final int ic_nonet_guide_third = 0x7f08030b;

  public static final int ic_notification = 0x7f08030c;

  public static final int ic_other_sign_in = 0x7f08030d;

  public static final int ic_passkey = 0x7f08030e;

  public static final int ic_password = 0x7f08030f;

  public static final int ic_play_drag_normal = 0x7f080310;

  /**
   * The speed names are ordered as text: 0_5, 1_0 and 2_0 take 0x7f080311, 0x7f080312 and
   * 0x7f080313. This matches numeric order only because each speed has a single digit before its
   * underscore.
   */
  public static final int ic_play_speed_0_5 = 0x7f080311;

  public static final int ic_play_speed_1_0 = 0x7f080312;

  public static final int ic_play_speed_2_0 = 0x7f080313;

  public static final int ic_psw_clear = 0x7f080314;

  public static final int ic_ptz_down_press = 0x7f080315;

  public static final int ic_ptz_left_press = 0x7f080316;

  public static final int ic_ptz_right_press = 0x7f080317;

  public static final int ic_ptz_up_press = 0x7f080318;

  public static final int ic_question_new_cloud = 0x7f080319;

  public static final int ic_sd_card_error = 0x7f08031a;

  public static final int ic_search_black_24 = 0x7f08031b;

  public static final int ic_setpsw_icon = 0x7f08031c;

  public static final int ic_shooting_angle_time = 0x7f08031d;

  public static final int ic_skill_store = 0x7f08031e;

  public static final int ic_tf_card = 0x7f08031f;

  public static final int ic_tracking_new_ui_tip_cn = 0x7f080320;

  public static final int ic_tracking_new_ui_tip_en = 0x7f080321;

  public static final int ic_ugohome_indoor_second_camera = 0x7f080322;

  public static final int ic_ugohome_ptz_camera = 0x7f080323;

  public static final int ic_vector_dialog_close = 0x7f080324;

  /**
   * ic_ sorts before icon_ because the underscore is smaller than 'o'. So ic_vector_dialog_close
   * (0x7f080324) is followed directly by icon_background (0x7f080325).
   */
  public static final int icon_background = 0x7f080325;

  public static final int icon_closetext = 0x7f080326;

  public static final int icon_jingyin = 0x7f080327;

  public static final int icon_play_unit_gun_guide_1_bg = 0x7f080328;

  public static final int icon_shake = 0x7f080329;

  public static final int icon_shake_all = 0x7f08032a;

  public static final int icon_shake_background = 0x7f08032b;

  public static final int icon_shengyin = 0x7f08032c;

  public static final int icon_splash = 0x7f08032d;

  public static final int icon_wifi = 0x7f08032e;

  public static final int image_logo = 0x7f08032f;

  public static final int img_dev_conn_fail = 0x7f080330;

  public static final int indeterminate_static = 0x7f080331;

  public static final int ipc_adddevice_light = 0x7f080332;

  public static final int ipc_adddevice_lighting = 0x7f080333;

  public static final int layer_player_progress = 0x7f080334;

  public static final int live_loading_anim = 0x7f080335;

  public static final int live_loading_background = 0x7f080336;

  /**
   * loading, at 0x7f080337, sits between the live_ names and the ly_ names. After 'l', 'o' falls
   * between 'i' and 'y'.
   */
  public static final int loading = 0x7f080337;

  public static final int ly_background_down_time = 0x7f080338;

  public static final int ly_bg_circular_bead_blue = 0x7f080339;

  public static final int ly_bg_circular_bead_white = 0x7f08033a;

  public static final int ly_bg_constellatory = 0x7f08033b;

  public static final int ly_bg_enhance_video_down = 0x7f08033c;

  public static final int ly_bg_round_reward_look = 0x7f08033d;

  public static final int ly_constellatory_progress = 0x7f08033e;

  public static final int ly_constellatory_progress_bg = 0x7f08033f;

  public static final int ly_gdt_splash_bg = 0x7f080340;

  public static final int ly_splash_click_bg = 0x7f080341;

  /**
   * The m3_ names follow ly_ and precede match_ because '3' is smaller than 'a'. This first one is
   * 0x7f080342, position 633.
   */
  public static final int m3_avd_hide_password = 0x7f080342;

  public static final int m3_avd_show_password = 0x7f080343;

  public static final int m3_bottom_sheet_drag_handle = 0x7f080344;

  public static final int m3_password_eye = 0x7f080345;

  public static final int m3_popupmenu_background_overlay = 0x7f080346;

  public static final int m3_radiobutton_ripple = 0x7f080347;

  public static final int m3_selection_control_ripple = 0x7f080348;

  public static final int m3_tabs_background = 0x7f080349;

  public static final int m3_tabs_line_indicator = 0x7f08034a;

  public static final int m3_tabs_rounded_line_indicator = 0x7f08034b;

  public static final int m3_tabs_transparent_background = 0x7f08034c;

  /**
   * The new1 to new3 names come before p1 to p3 because 'n' is less than 'p'. The six names take
   * 0x7f08034d through 0x7f080352.
   */
  public static final int match_two_lens_new1 = 0x7f08034d;

  public static final int match_two_lens_new2 = 0x7f08034e;

  public static final int match_two_lens_new3 = 0x7f08034f;

  public static final int match_two_lens_p1 = 0x7f080350;

  public static final int match_two_lens_p2 = 0x7f080351;

  public static final int match_two_lens_p3 = 0x7f080352;

  public static final int material_cursor_drawable = 0x7f080353;

  public static final int material_ic_calendar_black_24dp = 0x7f080354;

  public static final int material_ic_clear_black_24dp = 0x7f080355;

  public static final int material_ic_edit_black_24dp = 0x7f080356;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080357;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080358;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080359;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08035a;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08035b;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08035c;

  /**
   * Three names share the text ms_ad. ms_ad (0x7f08035d) ends first. ms_ad2 (0x7f08035e) comes
   * next because '2' is less than '_', and ms_ad_close (0x7f08035f) comes last.
   */
  public static final int ms_ad = 0x7f08035d;

  public static final int ms_ad2 = 0x7f08035e;

  public static final int ms_ad_close = 0x7f08035f;

  public static final int ms_bg_alpha_oval = 0x7f080360;

  public static final int ms_bg_alpha_oval_20 = 0x7f080361;

  public static final int ms_bg_alpha_rect = 0x7f080362;

  /**
   * These three compare as text, not as numbers. radius19 (0x7f080364) comes before radius4
   * (0x7f080365) because '1' is less than '4', even though 19 is greater than 4.
   */
  public static final int ms_bg_alpha_rect_40_radius = 0x7f080363;

  public static final int ms_bg_alpha_rect_40_radius19 = 0x7f080364;

  public static final int ms_bg_alpha_rect_40_radius4 = 0x7f080365;

  public static final int ms_bg_alpha_rect_50_readius20 = 0x7f080366;

  public static final int ms_bg_btn_blue_r20 = 0x7f080367;

  public static final int ms_bg_btn_blue_r24 = 0x7f080368;

  public static final int ms_bg_button_blue = 0x7f080369;

  public static final int ms_bg_button_blue_new = 0x7f08036a;

  public static final int ms_bg_button_border_blue = 0x7f08036b;

  public static final int ms_bg_button_gray = 0x7f08036c;

  public static final int ms_bg_button_gray_new = 0x7f08036d;

  public static final int ms_bg_button_v2 = 0x7f08036e;

  public static final int ms_bg_close = 0x7f08036f;

  public static final int ms_bg_draw_botton = 0x7f080370;

  public static final int ms_bg_linear_270_bottom_radius = 0x7f080371;

  public static final int ms_bg_linear_90_top_radius = 0x7f080372;

  public static final int ms_bg_notification_button = 0x7f080373;

  public static final int ms_bg_oval_gray = 0x7f080374;

  public static final int ms_bg_radius_3 = 0x7f080375;

  public static final int ms_bg_white = 0x7f080376;

  public static final int ms_bg_white_radius_6 = 0x7f080377;

  public static final int ms_black_oval_gray = 0x7f080378;

  public static final int ms_detail_background = 0x7f080379;

  public static final int ms_dialog_bg = 0x7f08037a;

  public static final int ms_down_arraw = 0x7f08037b;

  public static final int ms_download_round = 0x7f08037c;

  public static final int ms_gdt_logo = 0x7f08037d;

  public static final int ms_ic_back = 0x7f08037e;

  public static final int ms_ic_back_black = 0x7f08037f;

  public static final int ms_ic_back_white = 0x7f080380;

  public static final int ms_ic_express_close = 0x7f080381;

  public static final int ms_ic_express_close_big = 0x7f080382;

  public static final int ms_ic_gift = 0x7f080383;

  public static final int ms_ic_right = 0x7f080384;

  public static final int ms_ksad_sdk_logo = 0x7f080385;

  public static final int ms_pause = 0x7f080386;

  public static final int ms_pause_btn_style = 0x7f080387;

  public static final int ms_pause_pressed = 0x7f080388;

  public static final int ms_pid_config = 0x7f080389;

  public static final int ms_play = 0x7f08038a;

  public static final int ms_play_btn_style = 0x7f08038b;

  public static final int ms_play_pressed = 0x7f08038c;

  public static final int ms_player_center_play = 0x7f08038d;

  public static final int ms_recommend = 0x7f08038e;

  public static final int ms_reward_video_bar_shape = 0x7f08038f;

  public static final int ms_reward_video_creative_button_shape = 0x7f080390;

  public static final int ms_score = 0x7f080391;

  public static final int ms_shake = 0x7f080392;

  public static final int ms_shake_angle = 0x7f080393;

  public static final int ms_shake_blue = 0x7f080394;

  public static final int ms_shake_bottom = 0x7f080395;

  public static final int ms_shape_alpha_white_round_bg = 0x7f080396;

  public static final int ms_shape_download_alertdialog = 0x7f080397;

  public static final int ms_small_move = 0x7f080398;

  public static final int ms_up_arraw = 0x7f080399;

  public static final int ms_video_player_icon_audio_vol_mute_new = 0x7f08039a;

  public static final int ms_video_player_icon_audio_vol_new = 0x7f08039b;

  public static final int ms_voice_closed = 0x7f08039c;

  public static final int ms_voice_open = 0x7f08039d;

  /**
   * mtrl_ follows ms_ because 's' is less than 't'. mtrl_bottomsheet_drag_handle is 0x7f08039e,
   * one past ms_voice_open.
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f08039e;

  public static final int mtrl_checkbox_button = 0x7f08039f;

  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0803a0;

  public static final int mtrl_checkbox_button_icon = 0x7f0803a1;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0803a2;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0803a3;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0803a4;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0803a5;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0803a6;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0803a7;

  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0803a8;

  public static final int mtrl_dialog_background = 0x7f0803a9;

  public static final int mtrl_dropdown_arrow = 0x7f0803aa;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0803ab;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0803ac;

  public static final int mtrl_ic_cancel = 0x7f0803ad;

  public static final int mtrl_ic_check_mark = 0x7f0803ae;

  public static final int mtrl_ic_checkbox_checked = 0x7f0803af;

  public static final int mtrl_ic_checkbox_unchecked = 0x7f0803b0;

  public static final int mtrl_ic_error = 0x7f0803b1;

  public static final int mtrl_ic_indeterminate = 0x7f0803b2;

  public static final int mtrl_navigation_bar_item_background = 0x7f0803b3;

  public static final int mtrl_popupmenu_background = 0x7f0803b4;

  public static final int mtrl_popupmenu_background_overlay = 0x7f0803b5;

  /**
   * The ten mtrl_switch_thumb names take 0x7f0803b6 through 0x7f0803bf. The bare mtrl_switch_thumb
   * comes first because it is a prefix of the other nine.
   */
  public static final int mtrl_switch_thumb = 0x7f0803b6;

  public static final int mtrl_switch_thumb_checked = 0x7f0803b7;

  public static final int mtrl_switch_thumb_checked_pressed = 0x7f0803b8;

  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0803b9;

  public static final int mtrl_switch_thumb_pressed = 0x7f0803ba;

  public static final int mtrl_switch_thumb_pressed_checked = 0x7f0803bb;

  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0803bc;

  public static final int mtrl_switch_thumb_unchecked = 0x7f0803bd;

  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0803be;

  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0803bf;

  /**
   * mtrl_switch_track comes after every thumb name because 'h' is less than 'r'. It takes
   * 0x7f0803c0, and its _decoration variant takes 0x7f0803c1.
   */
  public static final int mtrl_switch_track = 0x7f0803c0;

  public static final int mtrl_switch_track_decoration = 0x7f0803c1;

  public static final int mtrl_tabs_default_indicator = 0x7f0803c2;

  public static final int navigation_empty_icon = 0x7f0803c3;

  public static final int network_disconn_bg = 0x7f0803c4;

  public static final int nmadssp_arrow_right = 0x7f0803c5;

  public static final int nmadssp_back = 0x7f0803c6;

  public static final int nmadssp_close = 0x7f0803c7;

  public static final int nmadssp_dialog_bg = 0x7f0803c8;

  public static final int nmadssp_dislike_close = 0x7f0803c9;

  public static final int nmadssp_hands_swipe = 0x7f0803ca;

  public static final int nmadssp_icon_replay = 0x7f0803cb;

  public static final int nmadssp_icon_shuffle_on = 0x7f0803cc;

  public static final int nmadssp_logo_ad = 0x7f0803cd;

  public static final int nmadssp_logo_gray = 0x7f0803ce;

  public static final int nmadssp_shake_arr = 0x7f0803cf;

  public static final int nmadssp_shake_mobile = 0x7f0803d0;

  public static final int nmadssp_shap_corner = 0x7f0803d1;

  public static final int nmadssp_up_arrow = 0x7f0803d2;

  public static final int nmadssp_webview_close = 0x7f0803d3;

  public static final int nmssp_gradient = 0x7f0803d4;

  /**
   * no_net_red_light (0x7f0803d5) comes before every notification_ name. After 'no', the
   * underscore sorts below 't'.
   */
  public static final int no_net_red_light = 0x7f0803d5;

  public static final int notification_action_background = 0x7f0803d6;

  public static final int notification_bg = 0x7f0803d7;

  public static final int notification_bg_low = 0x7f0803d8;

  public static final int notification_bg_low_normal = 0x7f0803d9;

  public static final int notification_bg_low_pressed = 0x7f0803da;

  public static final int notification_bg_normal = 0x7f0803db;

  public static final int notification_bg_normal_pressed = 0x7f0803dc;

  public static final int notification_icon_background = 0x7f0803dd;

  public static final int notification_oversize_large_icon_bg = 0x7f0803de;

  public static final int notification_template_icon_bg = 0x7f0803df;

  public static final int notification_template_icon_low_bg = 0x7f0803e0;

  public static final int notification_tile_bg = 0x7f0803e1;

  public static final int notify_panel_notification_icon_bg = 0x7f0803e2;

  /**
   * This is the first oct_ name, at 0x7f0803e3, directly after notify_panel_notification_icon_bg.
   * 'c' is less than 'o' at the second character, and 'octa' does not occur.
   */
  public static final int oct_anim_rotate = 0x7f0803e3;

  public static final int oct_anim_shake = 0x7f0803e4;

  public static final int oct_back_left = 0x7f0803e5;

  public static final int oct_bg_common = 0x7f0803e6;

  public static final int oct_bg_common_orange = 0x7f0803e7;

  public static final int oct_bg_download = 0x7f0803e8;

  public static final int oct_bg_notice = 0x7f0803e9;

  public static final int oct_bg_quit = 0x7f0803ea;

  public static final int oct_bg_rotate = 0x7f0803eb;

  public static final int oct_click = 0x7f0803ec;

  public static final int oct_close = 0x7f0803ed;

  public static final int oct_close_background = 0x7f0803ee;

  public static final int oct_close_native_background = 0x7f0803ef;

  public static final int oct_close_transe = 0x7f0803f0;

  public static final int oct_count_down_background = 0x7f0803f1;

  public static final int oct_count_down_interstitial_background = 0x7f0803f2;

  public static final int oct_dialog_bg_button = 0x7f0803f3;

  public static final int oct_dialog_bg_center = 0x7f0803f4;

  public static final int oct_dialog_bg_top = 0x7f0803f5;

  public static final int oct_dialog_bg_white = 0x7f0803f6;

  public static final int oct_dialog_quit_button = 0x7f0803f7;

  public static final int oct_enter_background = 0x7f0803f8;

  public static final int oct_feedback_background = 0x7f0803f9;

  public static final int oct_feedback_background_padding = 0x7f0803fa;

  public static final int oct_feedback_background_white = 0x7f0803fb;

  public static final int oct_hand = 0x7f0803fc;

  public static final int oct_logo = 0x7f0803fd;

  public static final int oct_logo_new = 0x7f0803fe;

  public static final int oct_logo_text = 0x7f0803ff;

  public static final int oct_logo_text_background = 0x7f080400;

  public static final int oct_point = 0x7f080401;

  public static final int oct_progress = 0x7f080402;

  public static final int oct_quit_tip = 0x7f080403;

  /**
   * oct_rotate_01 through oct_rotate_04 use two-digit suffixes and take 0x7f080404 through
   * 0x7f080407 in suffix order.
   */
  public static final int oct_rotate_01 = 0x7f080404;

  public static final int oct_rotate_02 = 0x7f080405;

  public static final int oct_rotate_03 = 0x7f080406;

  public static final int oct_rotate_04 = 0x7f080407;

  public static final int oct_scrollbar = 0x7f080408;

  public static final int oct_shake_one = 0x7f080409;

  public static final int oct_shake_two = 0x7f08040a;

  public static final int oct_voice_off = 0x7f08040b;

  public static final int oct_voice_on = 0x7f08040c;

  public static final int oset_ad_logo_bg_black_translucent = 0x7f08040d;

  public static final int oset_api_download_btn_bg = 0x7f08040e;

  public static final int oset_auto_jump_tip_bg = 0x7f08040f;

  public static final int oset_awards_ads_bg = 0x7f080410;

  public static final int oset_awards_tip_dialog_bg = 0x7f080411;

  public static final int oset_banner_close = 0x7f080412;

  public static final int oset_bg_black_gradient = 0x7f080413;

  public static final int oset_bg_black_gradient_top_round = 0x7f080414;

  public static final int oset_bg_black_gradient_top_to_bottom = 0x7f080415;

  public static final int oset_bg_black_translucent = 0x7f080416;

  public static final int oset_bg_cta_button_compact = 0x7f080417;

  public static final int oset_bg_cta_button_large = 0x7f080418;

  public static final int oset_bg_cta_coupon_badge_bg = 0x7f080419;

  public static final int oset_bg_cta_plat_bg = 0x7f08041a;

  public static final int oset_bg_cta_white_bg_large_1 = 0x7f08041b;

  public static final int oset_bg_dialog_rule = 0x7f08041c;

  public static final int oset_bg_white_radius_10 = 0x7f08041d;

  public static final int oset_bg_white_radius_5 = 0x7f08041e;

  public static final int oset_blue_btn_bg = 0x7f08041f;

  public static final int oset_btn_bg_creative = 0x7f080420;

  public static final int oset_dial_back = 0x7f080421;

  public static final int oset_dial_dialog_dial_close = 0x7f080422;

  public static final int oset_gdt_ad_info_bg = 0x7f080423;

  public static final int oset_gdt_btn_bg = 0x7f080424;

  public static final int oset_ic_copy = 0x7f080425;

  public static final int oset_image_back = 0x7f080426;

  public static final int oset_ks_btn_act_sub_bg_multiple_version = 0x7f080427;

  public static final int oset_ks_media_bg_multiple_version = 0x7f080428;

  public static final int oset_ks_native_ad_bg = 0x7f080429;

  public static final int oset_ks_native_item_btn_bg = 0x7f08042a;

  public static final int oset_od_splash_click_bg = 0x7f08042b;

  public static final int oset_sigmob_native_btn_bg = 0x7f08042c;

  public static final int oset_video_seekbar = 0x7f08042d;

  public static final int play_battery_charging = 0x7f08042e;

  public static final int play_unit_drag_bg = 0x7f08042f;

  public static final int play_unit_drag_icon = 0x7f080430;

  /**
   * push (0x7f080431) is a prefix of push_small (0x7f080432), so it comes directly before it.
   */
  public static final int push = 0x7f080431;

  public static final int push_small = 0x7f080432;

  public static final int qm_download_small_icon = 0x7f080433;

  public static final int qm_progressbar_download_color = 0x7f080434;

  public static final int qm_shape_rect_download_cancel = 0x7f080435;

  public static final int qm_shape_rect_download_control = 0x7f080436;

  public static final int rc_ad_shape_corner = 0x7f080437;

  public static final int rc_ad_shape_corner_native = 0x7f080438;

  /**
   * The four rotate_ names take 0x7f080439 through 0x7f08043c, ordered by the word after rotate_:
   * alarm, image, network, refreshing.
   */
  public static final int rotate_alarm_picture_loading = 0x7f080439;

  public static final int rotate_image_enhance_loading = 0x7f08043a;

  public static final int rotate_network_loading = 0x7f08043b;

  public static final int rotate_refreshing = 0x7f08043c;

  public static final int sa_mtg_icon = 0x7f08043d;

  /**
   * This is the first sdm_ name, at 0x7f08043e. The block ends at sdm_reward_tips_icon_check,
   * 0x7f0804cd, which is 0x4cd minus 0x43e plus one, or 144 constants.
   */
  public static final int sdm_banner_interaction_shake_icon = 0x7f08043e;

  public static final int sdm_banner_interaction_swipe_large_left = 0x7f08043f;

  public static final int sdm_banner_interaction_swipe_large_right = 0x7f080440;

  public static final int sdm_banner_interaction_swipe_narrow_left = 0x7f080441;

  public static final int sdm_banner_interaction_swipe_narrow_right = 0x7f080442;

  public static final int sdm_browser_close_icon = 0x7f080443;

  public static final int sdm_browser_left_icon = 0x7f080444;

  public static final int sdm_browser_refresh_icon = 0x7f080445;

  public static final int sdm_browser_right_icon = 0x7f080446;

  public static final int sdm_browser_unleft_icon = 0x7f080447;

  public static final int sdm_browser_unright_icon = 0x7f080448;

  public static final int sdm_confirm_dialog_btn_cta = 0x7f080449;

  public static final int sdm_core_blue_corner_button_bg = 0x7f08044a;

  public static final int sdm_core_icon_close = 0x7f08044b;

  public static final int sdm_core_loading = 0x7f08044c;

  public static final int sdm_core_warn_icon = 0x7f08044d;

  public static final int sdm_interaction_arrow_hor = 0x7f08044e;

  public static final int sdm_interaction_arrow_up = 0x7f08044f;

  public static final int sdm_interaction_arrow_vert = 0x7f080450;

  public static final int sdm_interaction_gesture = 0x7f080451;

  public static final int sdm_interaction_swipe_tv_bg = 0x7f080452;

  public static final int sdm_interaction_twist_icon = 0x7f080453;

  public static final int sdm_interaction_twist_left_arrow = 0x7f080454;

  public static final int sdm_interaction_twist_right_arrow = 0x7f080455;

  public static final int sdm_myoffer_ad_logo = 0x7f080456;

  public static final int sdm_myoffer_ad_logo_default = 0x7f080457;

  public static final int sdm_myoffer_arrow_down_v2 = 0x7f080458;

  public static final int sdm_myoffer_arrow_up = 0x7f080459;

  public static final int sdm_myoffer_banner_close = 0x7f08045a;

  public static final int sdm_myoffer_base_close_icon = 0x7f08045b;

  public static final int sdm_myoffer_base_skip_icon = 0x7f08045c;

  public static final int sdm_myoffer_bg_ambience_border = 0x7f08045d;

  public static final int sdm_myoffer_bg_banner = 0x7f08045e;

  public static final int sdm_myoffer_bg_banner_ad_choice = 0x7f08045f;

  public static final int sdm_myoffer_bg_banner_native = 0x7f080460;

  public static final int sdm_myoffer_bg_bottom_banner = 0x7f080461;

  public static final int sdm_myoffer_bg_btn_cta_banner = 0x7f080462;

  public static final int sdm_myoffer_bg_btn_cta_banner_radius_24 = 0x7f080463;

  public static final int sdm_myoffer_bg_btn_player_action_36 = 0x7f080464;

  public static final int sdm_myoffer_bg_button_radius_12 = 0x7f080465;

  public static final int sdm_myoffer_bg_button_round_border_white = 0x7f080466;

  public static final int sdm_myoffer_bg_circle_white = 0x7f080467;

  public static final int sdm_myoffer_bg_feedback_button = 0x7f080468;

  public static final int sdm_myoffer_bg_feedback_dialog = 0x7f080469;

  public static final int sdm_myoffer_bg_feedback_submit = 0x7f08046a;

  public static final int sdm_myoffer_bg_feedback_submit_normal = 0x7f08046b;

  public static final int sdm_myoffer_bg_feedback_submit_pressed = 0x7f08046c;

  public static final int sdm_myoffer_bg_feedback_textview = 0x7f08046d;

  public static final int sdm_myoffer_bg_feedback_textview_color = 0x7f08046e;

  public static final int sdm_myoffer_bg_feedback_textview_cta_color = 0x7f08046f;

  public static final int sdm_myoffer_bg_feedback_textview_normal = 0x7f080470;

  public static final int sdm_myoffer_bg_feedback_textview_pressed = 0x7f080471;

  public static final int sdm_myoffer_bg_red_radius_4 = 0x7f080472;

  public static final int sdm_myoffer_bg_rv_double_retention_card = 0x7f080473;

  public static final int sdm_myoffer_bg_rv_double_retention_primary_btn = 0x7f080474;

  public static final int sdm_myoffer_bg_shake_border_thumb = 0x7f080475;

  public static final int sdm_myoffer_bg_shake_native_border_thumb = 0x7f080476;

  public static final int sdm_myoffer_bg_shake_thumb_hint = 0x7f080477;

  public static final int sdm_myoffer_bg_single_pic_splash_shake = 0x7f080478;

  public static final int sdm_myoffer_bg_splash_bottom = 0x7f080479;

  public static final int sdm_myoffer_bg_splash_card_bottom = 0x7f08047a;

  public static final int sdm_myoffer_bg_splash_card_cta = 0x7f08047b;

  public static final int sdm_myoffer_bg_splash_card_top = 0x7f08047c;

  public static final int sdm_myoffer_bg_splash_enter_immediately = 0x7f08047d;

  public static final int sdm_myoffer_bg_white_radius_14 = 0x7f08047e;

  public static final int sdm_myoffer_bubble_vibration_fallback_icon = 0x7f08047f;

  public static final int sdm_myoffer_close_icon = 0x7f080480;

  public static final int sdm_myoffer_dash_white_line = 0x7f080481;

  public static final int sdm_myoffer_feedback_dialog_close = 0x7f080482;

  public static final int sdm_myoffer_feedback_icon = 0x7f080483;

  public static final int sdm_myoffer_finger_white_v1 = 0x7f080484;

  public static final int sdm_myoffer_g2c_fullori_bg = 0x7f080485;

  public static final int sdm_myoffer_g2c_fullori_corner_bg = 0x7f080486;

  public static final int sdm_myoffer_g2c_fullori_finger = 0x7f080487;

  public static final int sdm_myoffer_g2c_gesture_arrow = 0x7f080488;

  public static final int sdm_myoffer_g2c_gesture_bg = 0x7f080489;

  public static final int sdm_myoffer_g2c_gift_chop = 0x7f08048a;

  public static final int sdm_myoffer_g2c_jump_confirm_bg = 0x7f08048b;

  public static final int sdm_myoffer_g2c_jump_confirm_cta_bg = 0x7f08048c;

  public static final int sdm_myoffer_g2c_lucky_bag_arrow = 0x7f08048d;

  public static final int sdm_myoffer_g2c_lucky_bag_mask = 0x7f08048e;

  public static final int sdm_myoffer_g2c_question_dialog_bg = 0x7f08048f;

  public static final int sdm_myoffer_g2c_question_dialog_cta_bg = 0x7f080490;

  public static final int sdm_myoffer_g2c_seek_bar_bg = 0x7f080491;

  public static final int sdm_myoffer_g2c_slide_finger = 0x7f080492;

  public static final int sdm_myoffer_g2c_white_line = 0x7f080493;

  public static final int sdm_myoffer_g2c_white_line_2 = 0x7f080494;

  public static final int sdm_myoffer_g2c_white_point = 0x7f080495;

  public static final int sdm_myoffer_half_screen_bg_feedback_normal = 0x7f080496;

  public static final int sdm_myoffer_half_screen_bg_feedback_pressed = 0x7f080497;

  public static final int sdm_myoffer_icon_close_with_border = 0x7f080498;

  public static final int sdm_myoffer_icon_red_packet = 0x7f080499;

  public static final int sdm_myoffer_invalid_button_shape = 0x7f08049a;

  public static final int sdm_myoffer_invalid_button_shape_radius_24 = 0x7f08049b;

  public static final int sdm_myoffer_left_white_arrow = 0x7f08049c;

  public static final int sdm_myoffer_letter_bottom = 0x7f08049d;

  public static final int sdm_myoffer_loading = 0x7f08049e;

  public static final int sdm_myoffer_mask_half_shadow_bg = 0x7f08049f;

  public static final int sdm_myoffer_native_bg_desc = 0x7f0804a0;

  public static final int sdm_myoffer_open_icon_gold = 0x7f0804a1;

  public static final int sdm_myoffer_panel_textview_2 = 0x7f0804a2;

  public static final int sdm_myoffer_panel_textview_banner = 0x7f0804a3;

  public static final int sdm_myoffer_player_fail = 0x7f0804a4;

  public static final int sdm_myoffer_player_replay = 0x7f0804a5;

  public static final int sdm_myoffer_player_resume = 0x7f0804a6;

  public static final int sdm_myoffer_red_packet_bottom_half = 0x7f0804a7;

  public static final int sdm_myoffer_red_packet_cta_button = 0x7f0804a8;

  public static final int sdm_myoffer_red_packet_ec_bottom = 0x7f0804a9;

  public static final int sdm_myoffer_red_packet_ec_icon = 0x7f0804aa;

  /**
   * The six frame names have single-digit suffixes 1 to 6, so text order and numeric order agree.
   * They take 0x7f0804ab through 0x7f0804b0.
   */
  public static final int sdm_myoffer_red_packet_frame1 = 0x7f0804ab;

  public static final int sdm_myoffer_red_packet_frame2 = 0x7f0804ac;

  public static final int sdm_myoffer_red_packet_frame3 = 0x7f0804ad;

  public static final int sdm_myoffer_red_packet_frame4 = 0x7f0804ae;

  public static final int sdm_myoffer_red_packet_frame5 = 0x7f0804af;

  public static final int sdm_myoffer_red_packet_frame6 = 0x7f0804b0;

  public static final int sdm_myoffer_red_packet_receive_page_top = 0x7f0804b1;

  public static final int sdm_myoffer_reward_icon = 0x7f0804b2;

  public static final int sdm_myoffer_right_arrow = 0x7f0804b3;

  public static final int sdm_myoffer_rp_second_endcard_bg = 0x7f0804b4;

  public static final int sdm_myoffer_second_endcard_bg = 0x7f0804b5;

  public static final int sdm_myoffer_seek_bar_icon = 0x7f0804b6;

  public static final int sdm_myoffer_shake_icon = 0x7f0804b7;

  public static final int sdm_myoffer_skip_icon = 0x7f0804b8;

  /**
   * The three slide_up_arrow names take 0x7f0804b9, 0x7f0804ba and 0x7f0804bb, in suffix order.
   */
  public static final int sdm_myoffer_slide_up_arrow_1 = 0x7f0804b9;

  public static final int sdm_myoffer_slide_up_arrow_2 = 0x7f0804ba;

  public static final int sdm_myoffer_slide_up_arrow_3 = 0x7f0804bb;

  public static final int sdm_myoffer_splash_ad_label_bg = 0x7f0804bc;

  public static final int sdm_myoffer_splash_bg_info = 0x7f0804bd;

  public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem = 0x7f0804be;

  public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor = 0x7f0804bf;

  public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor_white = 0x7f0804c0;

  public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor = 0x7f0804c1;

  public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor_active = 0x7f0804c2;

  public static final int sdm_myoffer_splash_bg_shake_hint_text = 0x7f0804c3;

  public static final int sdm_myoffer_splash_bg_skip = 0x7f0804c4;

  public static final int sdm_myoffer_splash_star = 0x7f0804c5;

  public static final int sdm_myoffer_splash_star_gray = 0x7f0804c6;

  public static final int sdm_myoffer_video_mute_icon = 0x7f0804c7;

  public static final int sdm_myoffer_video_mute_icon_s = 0x7f0804c8;

  public static final int sdm_myoffer_video_mute_v2 = 0x7f0804c9;

  public static final int sdm_myoffer_video_no_mute_v2 = 0x7f0804ca;

  public static final int sdm_player_view_placeholder_icon = 0x7f0804cb;

  public static final int sdm_reward_tips_icon = 0x7f0804cc;

  public static final int sdm_reward_tips_icon_check = 0x7f0804cd;

  /**
   * select_dot (0x7f0804ce) comes before selector_alarm_filter_r16 (0x7f0804cf). After 'select',
   * the underscore is smaller than 'o'.
   */
  public static final int select_dot = 0x7f0804ce;

  public static final int selector_alarm_filter_r16 = 0x7f0804cf;

  public static final int selector_button_disable = 0x7f0804d0;

  public static final int selector_button_main = 0x7f0804d1;

  public static final int selector_checkbox_blue = 0x7f0804d2;

  public static final int selector_checkbox_circle = 0x7f0804d3;

  public static final int selector_checkbox_gray = 0x7f0804d4;

  public static final int selector_checkbox_main = 0x7f0804d5;

  public static final int selector_checkbox_square = 0x7f0804d6;

  public static final int selector_corner8_fdc026_bg = 0x7f0804d7;

  public static final int selector_device_list_empty_add = 0x7f0804d8;

  public static final int selector_item_main = 0x7f0804d9;

  public static final int selector_psw_confirm = 0x7f0804da;

  public static final int selector_spinner_main = 0x7f0804db;

  public static final int selector_switch_thumb = 0x7f0804dc;

  public static final int selector_switch_track = 0x7f0804dd;

  public static final int setting_seekbar_style = 0x7f0804de;

  /**
   * shap_text_bg sorts before all shape_ names because '_' is smaller than 'e'. It takes
   * 0x7f0804df, and shape_add_menu_bg starts at 0x7f0804e0.
   */
  public static final int shap_text_bg = 0x7f0804df;

  /**
   * This is the first of the shape_ block, which runs to shape_view_page_point_normal at
   * 0x7f0805d9. That gives 0x5d9 minus 0x4e0 plus one, or 250 constants, the largest prefix group
   * after vector_.
   */
  public static final int shape_add_menu_bg = 0x7f0804e0;

  public static final int shape_ai_bg = 0x7f0804e1;

  public static final int shape_ai_button_image = 0x7f0804e2;

  public static final int shape_ai_colorize_remind_bg = 0x7f0804e3;

  public static final int shape_ai_invitate_comment_background = 0x7f0804e4;

  public static final int shape_ai_invitation_background = 0x7f0804e5;

  public static final int shape_ai_invitation_button = 0x7f0804e6;

  public static final int shape_ai_invitation_comment_commit = 0x7f0804e7;

  public static final int shape_ai_invite_comment = 0x7f0804e8;

  public static final int shape_ai_invite_commit_no_subscribe_background = 0x7f0804e9;

  public static final int shape_ai_invite_result_change_button = 0x7f0804ea;

  public static final int shape_ai_scan_dialog_style = 0x7f0804eb;

  public static final int shape_ai_select_gray_box = 0x7f0804ec;

  public static final int shape_ai_selected_box = 0x7f0804ed;

  public static final int shape_alarm_filter_normal_r16 = 0x7f0804ee;

  public static final int shape_avatar_bg = 0x7f0804ef;

  public static final int shape_bg_a50_333333_r4 = 0x7f0804f0;

  public static final int shape_bg_alarm_detail_btn_detect_incorrect = 0x7f0804f1;

  public static final int shape_bg_alarm_type_filter_bug_cloud = 0x7f0804f2;

  public static final int shape_bg_auto_upgrade_recommend = 0x7f0804f3;

  public static final int shape_bg_bottom_dialog = 0x7f0804f4;

  public static final int shape_bg_color_ffd09f67_r8 = 0x7f0804f5;

  public static final int shape_bg_install_place_normal = 0x7f0804f6;

  public static final int shape_bg_install_place_selected = 0x7f0804f7;

  public static final int shape_bg_orange_default_pressed = 0x7f0804f8;

  public static final int shape_bg_play_back_current_time = 0x7f0804f9;

  public static final int shape_bg_playback_complete = 0x7f0804fa;

  public static final int shape_bg_r8 = 0x7f0804fb;

  public static final int shape_bg_subscribe_now = 0x7f0804fc;

  public static final int shape_bg_zoom_times = 0x7f0804fd;

  public static final int shape_bind_input_wifi_bg = 0x7f0804fe;

  public static final int shape_bind_red_light_tip_bg = 0x7f0804ff;

  public static final int shape_bind_reset_help_bg = 0x7f080500;

  public static final int shape_bottom_view_bg = 0x7f080501;

  public static final int shape_button_bg_gray = 0x7f080502;

  public static final int shape_button_bg_main = 0x7f080503;

  public static final int shape_button_corner_stroke_white = 0x7f080504;

  public static final int shape_button_disable_normal = 0x7f080505;

  public static final int shape_button_main_del = 0x7f080506;

  public static final int shape_button_main_disable = 0x7f080507;

  public static final int shape_button_main_normal = 0x7f080508;

  public static final int shape_button_main_pressed = 0x7f080509;

  public static final int shape_button_top_conner_normal = 0x7f08050a;

  public static final int shape_card_border_gray = 0x7f08050b;

  public static final int shape_circle_66608ac4 = 0x7f08050c;

  public static final int shape_circle_gray = 0x7f08050d;

  public static final int shape_circle_gray_a3a3a3_bg = 0x7f08050e;

  public static final int shape_cloud_item_anim_bg = 0x7f08050f;

  public static final int shape_cloud_video_list_vc_bg = 0x7f080510;

  public static final int shape_cloud_video_list_vc_to_use_bg = 0x7f080511;

  public static final int shape_confirm_btn = 0x7f080512;

  public static final int shape_corner12_except_left_bottom_red_fa5455_bg = 0x7f080513;

  public static final int shape_corner12_red_bg = 0x7f080514;

  /**
   * shape_corner16_ sorts before shape_corner1_ because '6' is smaller than '_', even though 16 is
   * the larger number. The two take 0x7f080515 and 0x7f080517, with
   * shape_corner16_solid_default_color_bg between them.
   */
  public static final int shape_corner16_edge_default_color_solid_trans_bg = 0x7f080515;

  public static final int shape_corner16_solid_default_color_bg = 0x7f080516;

  public static final int shape_corner1_edge_default_color_solid_trans_bg = 0x7f080517;

  /**
   * For the same reason, shape_corner20_ (0x7f080518) comes before shape_corner2_ (0x7f080519):
   * '0' sorts below the underscore.
   */
  public static final int shape_corner20_stroke_default_solid_none = 0x7f080518;

  public static final int shape_corner2_green_45ce5f_solid_bg = 0x7f080519;

  public static final int shape_corner2_red_ff453a_solid_bg = 0x7f08051a;

  public static final int shape_corner3_green_2630ce89_solid = 0x7f08051b;

  public static final int shape_corner4_edge_default_color_solid_trans_bg = 0x7f08051c;

  public static final int shape_corner6_solid_default_color = 0x7f08051d;

  public static final int shape_corner8_dark_4d4d4d_bg = 0x7f08051e;

  public static final int shape_corner8_default_color_bg = 0x7f08051f;

  public static final int shape_corner8_f5a03a_bg = 0x7f080520;

  public static final int shape_corner8_f6f7f8_bg = 0x7f080521;

  public static final int shape_corner8_fdc026_bg = 0x7f080522;

  public static final int shape_corner8_fdc026_tans50_bg = 0x7f080523;

  public static final int shape_corner8_gray_d8d8d8_bg = 0x7f080524;

  public static final int shape_corner8_red_fa5454_bg = 0x7f080525;

  public static final int shape_corner8_solid_111111_alpha50 = 0x7f080526;

  public static final int shape_corner8_solid_white = 0x7f080527;

  /**
   * shape_corner_12_solid_white (0x7f080528) follows every shape_cornerN_ name, such as
   * shape_corner8_solid_white (0x7f080527), because digits sort before the underscore.
   */
  public static final int shape_corner_12_solid_white = 0x7f080528;

  public static final int shape_corner_12_solid_white_stoke_light_gray = 0x7f080529;

  public static final int shape_corner_12_solid_white_stroke_gray = 0x7f08052a;

  public static final int shape_corner_blue_3 = 0x7f08052b;

  public static final int shape_corner_border_gray = 0x7f08052c;

  public static final int shape_corner_cloud_able = 0x7f08052d;

  public static final int shape_corner_cloud_disable = 0x7f08052e;

  public static final int shape_corner_color_888888 = 0x7f08052f;

  public static final int shape_corner_dark_color = 0x7f080530;

  public static final int shape_corner_default_main_color = 0x7f080531;

  public static final int shape_corner_definition_dark = 0x7f080532;

  public static final int shape_corner_definition_light = 0x7f080533;

  public static final int shape_corner_gray = 0x7f080534;

  public static final int shape_corner_gray_color = 0x7f080535;

  public static final int shape_corner_input_bg = 0x7f080536;

  public static final int shape_corner_input_f6f7f8_bg = 0x7f080537;

  public static final int shape_corner_light_gray = 0x7f080538;

  public static final int shape_corner_main = 0x7f080539;

  public static final int shape_corner_main_10 = 0x7f08053a;

  public static final int shape_corner_main_6 = 0x7f08053b;

  public static final int shape_corner_main_8 = 0x7f08053c;

  public static final int shape_corner_main_color = 0x7f08053d;

  public static final int shape_corner_popup = 0x7f08053e;

  public static final int shape_corner_primary = 0x7f08053f;

  public static final int shape_corner_primary_color = 0x7f080540;

  public static final int shape_corner_recording = 0x7f080541;

  public static final int shape_corner_red = 0x7f080542;

  public static final int shape_corner_security_16 = 0x7f080543;

  public static final int shape_corner_text = 0x7f080544;

  public static final int shape_corner_time = 0x7f080545;

  public static final int shape_corner_time_selected = 0x7f080546;

  public static final int shape_corner_white = 0x7f080547;

  public static final int shape_corner_white_cloud = 0x7f080548;

  public static final int shape_corner_white_color = 0x7f080549;

  public static final int shape_corner_white_top_20 = 0x7f08054a;

  public static final int shape_corners = 0x7f08054b;

  public static final int shape_datapickback_land = 0x7f08054c;

  public static final int shape_detect_fire_result_again_bg = 0x7f08054d;

  public static final int shape_detect_motorcycle_result_again_bg = 0x7f08054e;

  public static final int shape_detect_package_result_again_bg = 0x7f08054f;

  public static final int shape_device_add_bg = 0x7f080550;

  public static final int shape_device_alarm_cloud_plan_bg = 0x7f080551;

  public static final int shape_device_list_empty_bg_normal = 0x7f080552;

  public static final int shape_device_list_message_number = 0x7f080553;

  public static final int shape_device_list_share_bg = 0x7f080554;

  public static final int shape_device_mask = 0x7f080555;

  public static final int shape_device_settings_new_version_bg = 0x7f080556;

  public static final int shape_device_use_divider = 0x7f080557;

  public static final int shape_device_use_item_bg_add = 0x7f080558;

  public static final int shape_device_use_item_bg_normal = 0x7f080559;

  public static final int shape_device_use_item_bg_selected = 0x7f08055a;

  public static final int shape_dialog_ability_image_enhance_info_bg = 0x7f08055b;

  public static final int shape_dialog_ability_image_enhance_info_buy_bg = 0x7f08055c;

  public static final int shape_dialog_bg_white_corner = 0x7f08055d;

  public static final int shape_dialog_hour_seg_select_bg = 0x7f08055e;

  public static final int shape_dialog_position_edit = 0x7f08055f;

  public static final int shape_dialog_position_image = 0x7f080560;

  public static final int shape_dialog_tiral_select_image_fire_detect_cover = 0x7f080561;

  public static final int shape_dialog_tiral_select_image_motorcycle_detect_cover = 0x7f080562;

  public static final int shape_dialog_tiral_select_image_package_detect_cover = 0x7f080563;

  public static final int shape_dialog_trial_select_image_driver = 0x7f080564;

  public static final int shape_dialog_update_firmware_bottom = 0x7f080565;

  public static final int shape_divider_line = 0x7f080566;

  public static final int shape_divider_line_hor = 0x7f080567;

  public static final int shape_dot_line_gray = 0x7f080568;

  public static final int shape_dot_line_orange = 0x7f080569;

  public static final int shape_edit_main_normal = 0x7f08056a;

  public static final int shape_edit_psw = 0x7f08056b;

  public static final int shape_edit_search_share = 0x7f08056c;

  public static final int shape_edit_text_forget_psw = 0x7f08056d;

  public static final int shape_edit_text_reset_name = 0x7f08056e;

  public static final int shape_edit_text_reset_psw = 0x7f08056f;

  public static final int shape_fire_detect_trial_detect_bg = 0x7f080570;

  public static final int shape_fire_detect_trial_upgrade_bg = 0x7f080571;

  public static final int shape_full_corner_text = 0x7f080572;

  public static final int shape_gradient_bottom_bar = 0x7f080573;

  public static final int shape_gradient_mask = 0x7f080574;

  public static final int shape_gradient_mask_90 = 0x7f080575;

  public static final int shape_gradient_top_bar = 0x7f080576;

  public static final int shape_group_pager_indicator_bg = 0x7f080577;

  public static final int shape_indicator_select = 0x7f080578;

  public static final int shape_indicator_unselect = 0x7f080579;

  public static final int shape_input_wifi_passwd_bg = 0x7f08057a;

  public static final int shape_item_main_normal = 0x7f08057b;

  public static final int shape_item_main_press = 0x7f08057c;

  public static final int shape_item_main_press_r16 = 0x7f08057d;

  public static final int shape_land_current_date_bg = 0x7f08057e;

  public static final int shape_lens_match_btn_bg_gray = 0x7f08057f;

  public static final int shape_lens_matching = 0x7f080580;

  public static final int shape_lens_matching_confirm = 0x7f080581;

  public static final int shape_lens_matching_line = 0x7f080582;

  public static final int shape_lens_matching_line_yellow = 0x7f080583;

  public static final int shape_lens_matching_reset = 0x7f080584;

  public static final int shape_lens_matching_yellow = 0x7f080585;

  public static final int shape_line_gray = 0x7f080586;

  public static final int shape_linkage_trial_bg = 0x7f080587;

  public static final int shape_linkage_trial_live_bg = 0x7f080588;

  public static final int shape_linkage_trial_subscribe_bg = 0x7f080589;

  public static final int shape_message_reload = 0x7f08058a;

  public static final int shape_message_underline = 0x7f08058b;

  public static final int shape_motorcycle_detect_trial_detect_bg = 0x7f08058c;

  public static final int shape_motorcycle_detect_trial_upgrade_bg = 0x7f08058d;

  public static final int shape_nightvision09_background = 0x7f08058e;

  public static final int shape_no_net_guide_white_ui = 0x7f08058f;

  public static final int shape_nv_trial_buy_bg = 0x7f080590;

  public static final int shape_nv_trial_capture_bg = 0x7f080591;

  public static final int shape_nv_trial_dialog_buy_bg = 0x7f080592;

  public static final int shape_nv_trial_dialog_discount_bg = 0x7f080593;

  public static final int shape_nv_trial_live_bg = 0x7f080594;

  public static final int shape_nv_trial_switch_bg = 0x7f080595;

  public static final int shape_option_bar_bg = 0x7f080596;

  public static final int shape_outer_shadow = 0x7f080597;

  public static final int shape_oval_black = 0x7f080598;

  public static final int shape_oval_gray_stoke = 0x7f080599;

  public static final int shape_oval_main = 0x7f08059a;

  public static final int shape_oval_red = 0x7f08059b;

  public static final int shape_oval_selected = 0x7f08059c;

  public static final int shape_oval_siren = 0x7f08059d;

  public static final int shape_oval_unselected = 0x7f08059e;

  public static final int shape_oval_white = 0x7f08059f;

  public static final int shape_oval_white_stoke = 0x7f0805a0;

  public static final int shape_oval_white_with_shadow = 0x7f0805a1;

  public static final int shape_package_detect_trial_detect_bg = 0x7f0805a2;

  public static final int shape_package_detect_trial_upgrade_bg = 0x7f0805a3;

  public static final int shape_people_join = 0x7f0805a4;

  public static final int shape_play_ctrl_bg_overlay = 0x7f0805a5;

  public static final int shape_play_float_bg = 0x7f0805a6;

  public static final int shape_play_land_func = 0x7f0805a7;

  public static final int shape_play_land_show_menu_bg = 0x7f0805a8;

  public static final int shape_play_vcm_item_bg = 0x7f0805a9;

  public static final int shape_play_vcm_layout_bg = 0x7f0805aa;

  public static final int shape_play_vcm_show_bg = 0x7f0805ab;

  public static final int shape_progress_thumb = 0x7f0805ac;

  public static final int shape_r15_border_main = 0x7f0805ad;

  public static final int shape_radius_bg = 0x7f0805ae;

  public static final int shape_radius_datepicker = 0x7f0805af;

  public static final int shape_radius_opposite = 0x7f0805b0;

  public static final int shape_radius_stroke = 0x7f0805b1;

  public static final int shape_rect_r16 = 0x7f0805b2;

  public static final int shape_rect_r8 = 0x7f0805b3;

  public static final int shape_rect_stroke = 0x7f0805b4;

  public static final int shape_rect_volume = 0x7f0805b5;

  public static final int shape_rectangle_blue = 0x7f0805b6;

  public static final int shape_red_dot_bg = 0x7f0805b7;

  public static final int shape_round = 0x7f0805b8;

  public static final int shape_round_corners_solid_default_color = 0x7f0805b9;

  public static final int shape_round_rectangle_bg_f0f1f2_gray = 0x7f0805ba;

  public static final int shape_sdcard_error_dialog_style = 0x7f0805bb;

  public static final int shape_separator = 0x7f0805bc;

  /**
   * off comes before on because 'f' is less than 'n'. So shape_setting_switch_off is 0x7f0805bd
   * and shape_setting_switch_on is 0x7f0805be.
   */
  public static final int shape_setting_switch_off = 0x7f0805bd;

  public static final int shape_setting_switch_on = 0x7f0805be;

  public static final int shape_setting_switch_thumb = 0x7f0805bf;

  public static final int shape_setting_switch_thumb_off = 0x7f0805c0;

  public static final int shape_share_flex_divider = 0x7f0805c1;

  public static final int shape_share_permission_bg = 0x7f0805c2;

  public static final int shape_sheet_dialog_bg = 0x7f0805c3;

  public static final int shape_spinner_main_normal = 0x7f0805c4;

  public static final int shape_spinner_main_press = 0x7f0805c5;

  public static final int shape_stroke_ai_detection_device = 0x7f0805c6;

  public static final int shape_text_underline = 0x7f0805c7;

  public static final int shape_tf_play_title_bg = 0x7f0805c8;

  public static final int shape_tf_playback_func_bg = 0x7f0805c9;

  public static final int shape_tf_playback_speed_icon = 0x7f0805ca;

  public static final int shape_thumb_flag_bg = 0x7f0805cb;

  public static final int shape_timeline_tip_alarm = 0x7f0805cc;

  public static final int shape_timeline_tip_record = 0x7f0805cd;

  public static final int shape_transparent = 0x7f0805ce;

  public static final int shape_underline_selected = 0x7f0805cf;

  public static final int shape_verify_code_grey = 0x7f0805d0;

  public static final int shape_video_bg = 0x7f0805d1;

  public static final int shape_video_list_date_bg = 0x7f0805d2;

  public static final int shape_video_list_date_bg_dark = 0x7f0805d3;

  public static final int shape_video_list_divider = 0x7f0805d4;

  public static final int shape_video_list_divider_dark = 0x7f0805d5;

  public static final int shape_video_list_filter_bg = 0x7f0805d6;

  public static final int shape_video_list_filter_selected_bg = 0x7f0805d7;

  public static final int shape_view_page_point_max = 0x7f0805d8;

  public static final int shape_view_page_point_normal = 0x7f0805d9;

  /**
   * slide_lr_layout_select (0x7f0805da) follows the whole shape_ block because 'l' is greater than
   * 'h' at the second character.
   */
  public static final int slide_lr_layout_select = 0x7f0805da;

  public static final int ss_anim_rotate = 0x7f0805db;

  public static final int ss_anim_shake = 0x7f0805dc;

  public static final int ss_back_left = 0x7f0805dd;

  public static final int ss_bg_common = 0x7f0805de;

  public static final int ss_bg_common_orange = 0x7f0805df;

  public static final int ss_bg_download = 0x7f0805e0;

  public static final int ss_bg_rotate = 0x7f0805e1;

  public static final int ss_click = 0x7f0805e2;

  public static final int ss_close = 0x7f0805e3;

  public static final int ss_close_background = 0x7f0805e4;

  public static final int ss_close_native_background = 0x7f0805e5;

  public static final int ss_close_transe = 0x7f0805e6;

  public static final int ss_count_down_background = 0x7f0805e7;

  public static final int ss_count_down_interstitial_background = 0x7f0805e8;

  public static final int ss_dialog_bg_button = 0x7f0805e9;

  public static final int ss_dialog_bg_center = 0x7f0805ea;

  public static final int ss_dialog_bg_top = 0x7f0805eb;

  public static final int ss_dialog_bg_white = 0x7f0805ec;

  public static final int ss_feedback_background = 0x7f0805ed;

  public static final int ss_feedback_background_padding = 0x7f0805ee;

  public static final int ss_feedback_background_white = 0x7f0805ef;

  public static final int ss_gift = 0x7f0805f0;

  public static final int ss_hand = 0x7f0805f1;

  public static final int ss_logo = 0x7f0805f2;

  public static final int ss_logo_text = 0x7f0805f3;

  public static final int ss_logo_text_background = 0x7f0805f4;

  public static final int ss_point = 0x7f0805f5;

  public static final int ss_progress = 0x7f0805f6;

  /**
   * ss_rotate_01 through ss_rotate_04 take 0x7f0805f7 through 0x7f0805fa. They mirror the four
   * oct_rotate_ names but have their own values.
   */
  public static final int ss_rotate_01 = 0x7f0805f7;

  public static final int ss_rotate_02 = 0x7f0805f8;

  public static final int ss_rotate_03 = 0x7f0805f9;

  public static final int ss_rotate_04 = 0x7f0805fa;

  public static final int ss_scrollbar = 0x7f0805fb;

  public static final int ss_shake_one = 0x7f0805fc;

  public static final int ss_shake_two = 0x7f0805fd;

  public static final int ss_voice_off = 0x7f0805fe;

  public static final int ss_voice_on = 0x7f0805ff;

  /**
   * startup is at position 1335 (0x600 minus 0xc9), which gives 0x7f080600.
   */
  public static final int startup = 0x7f080600;

  public static final int test_level_drawable = 0x7f080601;

  public static final int thumbnail_device = 0x7f080602;

  public static final int tooltip_frame_dark = 0x7f080603;

  public static final int tooltip_frame_light = 0x7f080604;

  public static final int tt_adl_action_bg = 0x7f080605;

  public static final int tt_adl_action_new_bg = 0x7f080606;

  public static final int tt_adl_download_progress_bar_horizontal = 0x7f080607;

  public static final int tt_adl_download_progress_bar_horizontal_new = 0x7f080608;

  public static final int tt_adl_install_action_bg = 0x7f080609;

  public static final int tt_ugen_rating_star = 0x7f08060a;

  public static final int umcsdk_check_image = 0x7f08060b;

  public static final int umcsdk_exception_bg = 0x7f08060c;

  public static final int umcsdk_exception_icon = 0x7f08060d;

  public static final int umcsdk_get_smscode_btn_bg = 0x7f08060e;

  public static final int umcsdk_load_complete_w = 0x7f08060f;

  public static final int umcsdk_load_dot_white = 0x7f080610;

  public static final int umcsdk_login_btn_bg = 0x7f080611;

  public static final int umcsdk_login_btn_normal = 0x7f080612;

  public static final int umcsdk_login_btn_press = 0x7f080613;

  public static final int umcsdk_login_btn_unable = 0x7f080614;

  public static final int umcsdk_mobile_logo = 0x7f080615;

  public static final int umcsdk_return_bg = 0x7f080616;

  public static final int umcsdk_shape_input = 0x7f080617;

  public static final int umcsdk_sms_normal = 0x7f080618;

  public static final int umcsdk_sms_press = 0x7f080619;

  public static final int umcsdk_sms_unable = 0x7f08061a;

  public static final int umcsdk_toast_bg = 0x7f08061b;

  public static final int umcsdk_uncheck_image = 0x7f08061c;

  public static final int union_progress_style = 0x7f08061d;

  public static final int unknown_cam = 0x7f08061e;

  public static final int unselected_dot = 0x7f08061f;

  public static final int utils_toast_bg = 0x7f080620;

  /**
   * vector_4g_color opens the vector_ block because '4' sorts before every letter. The block ends
   * at vector_zone_help, 0x7f080846, giving 0x846 minus 0x621 plus one, or 550 constants, more
   * than a quarter of the 1957 in the class.
   */
  public static final int vector_4g_color = 0x7f080621;

  public static final int vector_4g_offline = 0x7f080622;

  public static final int vector_4g_online_bad = 0x7f080623;

  public static final int vector_4g_online_strong = 0x7f080624;

  public static final int vector_4g_online_weak = 0x7f080625;

  public static final int vector_4g_warning = 0x7f080626;

  public static final int vector_ability_detail_help = 0x7f080627;

  public static final int vector_ability_exploration = 0x7f080628;

  public static final int vector_ability_video_concentration_icon = 0x7f080629;

  public static final int vector_about = 0x7f08062a;

  public static final int vector_add = 0x7f08062b;

  public static final int vector_add_device_by_cable = 0x7f08062c;

  public static final int vector_add_device_gallery = 0x7f08062d;

  public static final int vector_add_device_manual = 0x7f08062e;

  public static final int vector_ai_colorize_alert = 0x7f08062f;

  public static final int vector_ai_detection_no_device = 0x7f080630;

  public static final int vector_ai_invitation_close = 0x7f080631;

  public static final int vector_alarm = 0x7f080632;

  public static final int vector_alarm_call = 0x7f080633;

  public static final int vector_alarm_cloud_playback = 0x7f080634;

  public static final int vector_alarm_detail_live = 0x7f080635;

  public static final int vector_alarm_detail_playback = 0x7f080636;

  public static final int vector_alarm_empty = 0x7f080637;

  public static final int vector_alarm_filter_cancel = 0x7f080638;

  public static final int vector_alarm_infrared = 0x7f080639;

  public static final int vector_alarm_move = 0x7f08063a;

  public static final int vector_alarm_setting = 0x7f08063b;

  public static final int vector_alarm_sound = 0x7f08063c;

  public static final int vector_alarm_tf_playback = 0x7f08063d;

  public static final int vector_alarm_type_ai_animal = 0x7f08063e;

  public static final int vector_alarm_type_ai_animal2 = 0x7f08063f;

  public static final int vector_alarm_type_ai_car = 0x7f080640;

  public static final int vector_alarm_type_ai_car2 = 0x7f080641;

  public static final int vector_alarm_type_ai_human = 0x7f080642;

  public static final int vector_alarm_type_ai_people = 0x7f080643;

  public static final int vector_alarm_type_animal = 0x7f080644;

  public static final int vector_alarm_type_call = 0x7f080645;

  public static final int vector_alarm_type_car = 0x7f080646;

  public static final int vector_alarm_type_cloud_arrow = 0x7f080647;

  public static final int vector_alarm_type_cloud_notice = 0x7f080648;

  public static final int vector_alarm_type_motion = 0x7f080649;

  public static final int vector_alarm_type_people = 0x7f08064a;

  public static final int vector_alarm_type_pir = 0x7f08064b;

  public static final int vector_alarm_zone_add = 0x7f08064c;

  public static final int vector_alarm_zone_cancel = 0x7f08064d;

  public static final int vector_alarm_zone_define = 0x7f08064e;

  public static final int vector_alarm_zone_edit = 0x7f08064f;

  public static final int vector_album_delete_black = 0x7f080650;

  public static final int vector_album_enhance = 0x7f080651;

  public static final int vector_album_enhance_after = 0x7f080652;

  public static final int vector_album_enhance_before = 0x7f080653;

  public static final int vector_album_share = 0x7f080654;

  public static final int vector_alexa_ask = 0x7f080655;

  public static final int vector_alexa_link = 0x7f080656;

  public static final int vector_alexa_unlink = 0x7f080657;

  public static final int vector_arrow_back = 0x7f080658;

  public static final int vector_arrow_down_fill = 0x7f080659;

  public static final int vector_arrow_down_solid = 0x7f08065a;

  public static final int vector_arrow_down_solid2 = 0x7f08065b;

  public static final int vector_arrow_down_white = 0x7f08065c;

  public static final int vector_arrow_down_with_padding = 0x7f08065d;

  public static final int vector_arrow_enter = 0x7f08065e;

  public static final int vector_arrow_left_white = 0x7f08065f;

  public static final int vector_arrow_more = 0x7f080660;

  public static final int vector_arrow_right = 0x7f080661;

  public static final int vector_arrow_right_fill = 0x7f080662;

  public static final int vector_arrow_right_solid = 0x7f080663;

  public static final int vector_arrow_right_with_padding = 0x7f080664;

  public static final int vector_arrow_up = 0x7f080665;

  public static final int vector_battery = 0x7f080666;

  public static final int vector_battery_gray_charging_icon = 0x7f080667;

  public static final int vector_battery_green = 0x7f080668;

  public static final int vector_battery_green_content_charge = 0x7f080669;

  public static final int vector_battery_green_content_unknow = 0x7f08066a;

  public static final int vector_battery_green_frame = 0x7f08066b;

  public static final int vector_battery_outline = 0x7f08066c;

  public static final int vector_battery_progress = 0x7f08066d;

  public static final int vector_battery_red_frame = 0x7f08066e;

  /**
   * vector_battery_unknow_icon (0x7f08066f) and vector_battery_unknown_icon (0x7f080670) are
   * separate names with separate values. After 'unknow', the underscore sorts before 'n'.
   */
  public static final int vector_battery_unknow_icon = 0x7f08066f;

  public static final int vector_battery_unknown_icon = 0x7f080670;

  public static final int vector_battery_white_charging_icon = 0x7f080671;

  public static final int vector_bind_bt_connect_fail = 0x7f080672;

  public static final int vector_bind_manual_arrow = 0x7f080673;

  public static final int vector_bind_manual_reset = 0x7f080674;

  public static final int vector_bind_open_bluetooth = 0x7f080675;

  public static final int vector_bind_qr_gallery = 0x7f080676;

  public static final int vector_bind_wire_image = 0x7f080677;

  public static final int vector_bind_wire_search_device = 0x7f080678;

  public static final int vector_bindway_ap = 0x7f080679;

  public static final int vector_bindway_wire = 0x7f08067a;

  public static final int vector_bubble_arrow_bottom = 0x7f08067b;

  public static final int vector_bubble_box_down = 0x7f08067c;

  public static final int vector_bubble_box_up = 0x7f08067d;

  public static final int vector_bubble_text = 0x7f08067e;

  public static final int vector_call_camera = 0x7f08067f;

  public static final int vector_cancel_red = 0x7f080680;

  public static final int vector_capture_pic = 0x7f080681;

  /**
   * vector_cb_checked (0x7f080682) is a prefix of vector_cb_checked_gray (0x7f080683), and both
   * come before vector_cb_unchecked (0x7f080684) because 'c' is less than 'u'.
   */
  public static final int vector_cb_checked = 0x7f080682;

  public static final int vector_cb_checked_gray = 0x7f080683;

  public static final int vector_cb_unchecked = 0x7f080684;

  public static final int vector_change_psw = 0x7f080685;

  public static final int vector_charging = 0x7f080686;

  public static final int vector_check_mark = 0x7f080687;

  public static final int vector_checkbox_checked = 0x7f080688;

  public static final int vector_checkbox_square_checked = 0x7f080689;

  public static final int vector_checkbox_unchecked = 0x7f08068a;

  public static final int vector_clear = 0x7f08068b;

  public static final int vector_clear_cache = 0x7f08068c;

  public static final int vector_close = 0x7f08068d;

  public static final int vector_close_sound = 0x7f08068e;

  public static final int vector_cloud = 0x7f08068f;

  public static final int vector_cloud_finish = 0x7f080690;

  public static final int vector_cloud_invalid = 0x7f080691;

  /**
   * The ten animation frame names are zero padded, so _10 sorts after _09. The frames take
   * 0x7f080692 through 0x7f08069b in frame order.
   */
  public static final int vector_cloud_item_anim_01 = 0x7f080692;

  public static final int vector_cloud_item_anim_02 = 0x7f080693;

  public static final int vector_cloud_item_anim_03 = 0x7f080694;

  public static final int vector_cloud_item_anim_04 = 0x7f080695;

  public static final int vector_cloud_item_anim_05 = 0x7f080696;

  public static final int vector_cloud_item_anim_06 = 0x7f080697;

  public static final int vector_cloud_item_anim_07 = 0x7f080698;

  public static final int vector_cloud_item_anim_08 = 0x7f080699;

  public static final int vector_cloud_item_anim_09 = 0x7f08069a;

  public static final int vector_cloud_item_anim_10 = 0x7f08069b;

  public static final int vector_cloud_plans_new = 0x7f08069c;

  public static final int vector_cloud_play = 0x7f08069d;

  public static final int vector_cloud_playback = 0x7f08069e;

  public static final int vector_cloud_setting = 0x7f08069f;

  public static final int vector_cloud_video = 0x7f0806a0;

  public static final int vector_cloud_video_white = 0x7f0806a1;

  public static final int vector_corrrent_day_white = 0x7f0806a2;

  public static final int vector_cross_add = 0x7f0806a3;

  public static final int vector_custom_row_left = 0x7f0806a4;

  public static final int vector_custom_row_right = 0x7f0806a5;

  public static final int vector_delete = 0x7f0806a6;

  public static final int vector_delete_account = 0x7f0806a7;

  public static final int vector_delete_no_net_device = 0x7f0806a8;

  public static final int vector_detection_result_car = 0x7f0806a9;

  public static final int vector_detection_result_fire = 0x7f0806aa;

  public static final int vector_detection_result_motocycle = 0x7f0806ab;

  public static final int vector_detection_result_no_fire = 0x7f0806ac;

  public static final int vector_detection_result_no_motocycle = 0x7f0806ad;

  public static final int vector_detection_result_no_package = 0x7f0806ae;

  public static final int vector_detection_result_package = 0x7f0806af;

  public static final int vector_detection_result_people = 0x7f0806b0;

  public static final int vector_detection_result_pet = 0x7f0806b1;

  public static final int vector_dev_icon = 0x7f0806b2;

  public static final int vector_dev_settings_detection = 0x7f0806b3;

  public static final int vector_dev_settings_more_arrow = 0x7f0806b4;

  public static final int vector_dev_settings_push = 0x7f0806b5;

  public static final int vector_device = 0x7f0806b6;

  public static final int vector_device_alarm_image_cloud_guide = 0x7f0806b7;

  public static final int vector_device_alarm_image_refresh = 0x7f0806b8;

  public static final int vector_device_alexa = 0x7f0806b9;

  public static final int vector_device_camera = 0x7f0806ba;

  public static final int vector_device_camera_battery = 0x7f0806bb;

  public static final int vector_device_camera_with_lamp = 0x7f0806bc;

  public static final int vector_device_camerafourg = 0x7f0806bd;

  public static final int vector_device_info = 0x7f0806be;

  public static final int vector_device_lamp = 0x7f0806bf;

  public static final int vector_device_light_type_alarm = 0x7f0806c0;

  public static final int vector_device_light_type_auto = 0x7f0806c1;

  public static final int vector_device_light_type_off = 0x7f0806c2;

  public static final int vector_device_light_type_on = 0x7f0806c3;

  public static final int vector_device_light_type_schedule = 0x7f0806c4;

  public static final int vector_device_list_add_device = 0x7f0806c5;

  public static final int vector_device_list_alarm = 0x7f0806c6;

  public static final int vector_device_list_banner_close = 0x7f0806c7;

  public static final int vector_device_list_cloud = 0x7f0806c8;

  public static final int vector_device_list_group = 0x7f0806c9;

  public static final int vector_device_list_group_add_device = 0x7f0806ca;

  public static final int vector_device_list_has_cloud = 0x7f0806cb;

  public static final int vector_device_list_help = 0x7f0806cc;

  public static final int vector_device_list_mall = 0x7f0806cd;

  public static final int vector_device_list_message = 0x7f0806ce;

  public static final int vector_device_list_play = 0x7f0806cf;

  public static final int vector_device_list_setting = 0x7f0806d0;

  public static final int vector_device_list_setting_close = 0x7f0806d1;

  public static final int vector_device_list_share = 0x7f0806d2;

  public static final int vector_device_list_snooze_disable = 0x7f0806d3;

  public static final int vector_device_list_snooze_off = 0x7f0806d4;

  public static final int vector_device_list_snooze_on = 0x7f0806d5;

  public static final int vector_device_list_upgrade_progress = 0x7f0806d6;

  public static final int vector_device_list_upgrade_progress_disabled = 0x7f0806d7;

  public static final int vector_device_online_no_net = 0x7f0806d8;

  public static final int vector_device_setting_4g_bad = 0x7f0806d9;

  public static final int vector_device_setting_4g_offline = 0x7f0806da;

  public static final int vector_device_setting_4g_strong = 0x7f0806db;

  public static final int vector_device_setting_4g_weak = 0x7f0806dc;

  public static final int vector_device_setting_infared = 0x7f0806dd;

  public static final int vector_device_setting_wifi_bad = 0x7f0806de;

  public static final int vector_device_setting_wifi_offline = 0x7f0806df;

  public static final int vector_device_setting_wifi_strong = 0x7f0806e0;

  public static final int vector_device_setting_wifi_weak = 0x7f0806e1;

  public static final int vector_device_socket = 0x7f0806e2;

  public static final int vector_device_thumb_default = 0x7f0806e3;

  public static final int vector_device_use_delete = 0x7f0806e4;

  public static final int vector_device_use_delete_white = 0x7f0806e5;

  public static final int vector_devicelist_message = 0x7f0806e6;

  public static final int vector_dialog_ability_image_enhance_close = 0x7f0806e7;

  public static final int vector_dialog_close_type2 = 0x7f0806e8;

  public static final int vector_dialog_trial_approved_close = 0x7f0806e9;

  public static final int vector_dialog_trial_select_image_close = 0x7f0806ea;

  public static final int vector_dialog_trial_select_image_fire_detect_selected = 0x7f0806eb;

  public static final int vector_dialog_trial_select_image_motorcycle_detect_selected = 0x7f0806ec;

  public static final int vector_dialog_trial_select_image_package_detect_selected = 0x7f0806ed;

  public static final int vector_dif_server = 0x7f0806ee;

  public static final int vector_download_cloud = 0x7f0806ef;

  public static final int vector_download_completed = 0x7f0806f0;

  public static final int vector_empty_alarm = 0x7f0806f1;

  public static final int vector_empty_message = 0x7f0806f2;

  public static final int vector_expand_menu = 0x7f0806f3;

  public static final int vector_favorite_location = 0x7f0806f4;

  public static final int vector_favorite_location_dark = 0x7f0806f5;

  public static final int vector_feedback = 0x7f0806f6;

  public static final int vector_file_play_cancel = 0x7f0806f7;

  public static final int vector_firmware_upgrade_progress = 0x7f0806f8;

  public static final int vector_firmware_upgrade_progress_disabled = 0x7f0806f9;

  public static final int vector_firmware_upgrade_tip = 0x7f0806fa;

  public static final int vector_fullscreen = 0x7f0806fb;

  public static final int vector_func_4g = 0x7f0806fc;

  public static final int vector_func_alarm = 0x7f0806fd;

  public static final int vector_func_angle = 0x7f0806fe;

  public static final int vector_func_capture = 0x7f0806ff;

  public static final int vector_func_card_play = 0x7f080700;

  public static final int vector_func_cloud = 0x7f080701;

  public static final int vector_func_lens_match = 0x7f080702;

  public static final int vector_func_light = 0x7f080703;

  public static final int vector_func_night_vision = 0x7f080704;

  public static final int vector_func_order = 0x7f080705;

  public static final int vector_func_pause = 0x7f080706;

  public static final int vector_func_ptz = 0x7f080707;

  /**
   * The five record names are ordered as text: the bare name, then _gray, _on, _on_white and
   * _white, taking 0x7f080708 through 0x7f08070c.
   */
  public static final int vector_func_record = 0x7f080708;

  public static final int vector_func_record_gray = 0x7f080709;

  public static final int vector_func_record_on = 0x7f08070a;

  public static final int vector_func_record_on_white = 0x7f08070b;

  public static final int vector_func_record_white = 0x7f08070c;

  public static final int vector_func_reset = 0x7f08070d;

  public static final int vector_func_resume = 0x7f08070e;

  public static final int vector_func_shadow = 0x7f08070f;

  public static final int vector_func_sort = 0x7f080710;

  public static final int vector_func_talk = 0x7f080711;

  public static final int vector_func_trace = 0x7f080712;

  public static final int vector_func_trace_on = 0x7f080713;

  public static final int vector_func_union = 0x7f080714;

  public static final int vector_func_voice_on = 0x7f080715;

  public static final int vector_gallery = 0x7f080716;

  public static final int vector_group_disband = 0x7f080717;

  public static final int vector_group_rename = 0x7f080718;

  public static final int vector_group_select_device = 0x7f080719;

  public static final int vector_guide_arrow_1 = 0x7f08071a;

  public static final int vector_guide_arrow_2 = 0x7f08071b;

  public static final int vector_guide_arrow_top_right_bg = 0x7f08071c;

  public static final int vector_guide_item_rect = 0x7f08071d;

  public static final int vector_guide_play = 0x7f08071e;

  public static final int vector_guide_video = 0x7f08071f;

  public static final int vector_hands_to_right_border = 0x7f080720;

  public static final int vector_hands_to_right_hand = 0x7f080721;

  public static final int vector_has_show_alarm_zone = 0x7f080722;

  public static final int vector_have_cloud_icon = 0x7f080723;

  public static final int vector_help = 0x7f080724;

  public static final int vector_hide_psw = 0x7f080725;

  public static final int vector_ic_ai_colorize = 0x7f080726;

  public static final int vector_ic_arrow_black_solid_bottom = 0x7f080727;

  public static final int vector_ic_arrow_gray_line_bottom = 0x7f080728;

  public static final int vector_ic_ball = 0x7f080729;

  public static final int vector_ic_check_normal = 0x7f08072a;

  public static final int vector_ic_check_pressed = 0x7f08072b;

  public static final int vector_ic_complete_green = 0x7f08072c;

  public static final int vector_ic_complete_pressed = 0x7f08072d;

  public static final int vector_ic_dark_delete = 0x7f08072e;

  public static final int vector_ic_dark_gray_plus = 0x7f08072f;

  public static final int vector_ic_default_avatar = 0x7f080730;

  public static final int vector_ic_delete_circle_red_hor_white = 0x7f080731;

  public static final int vector_ic_delete_gray_bg_white_line = 0x7f080732;

  public static final int vector_ic_dev_empty = 0x7f080733;

  public static final int vector_ic_dialog_close_2 = 0x7f080734;

  public static final int vector_ic_error_red = 0x7f080735;

  public static final int vector_ic_explore_normal = 0x7f080736;

  public static final int vector_ic_explore_pressed = 0x7f080737;

  public static final int vector_ic_eye_gray_invisible = 0x7f080738;

  public static final int vector_ic_eye_gray_visible = 0x7f080739;

  public static final int vector_ic_google_with_ring = 0x7f08073a;

  public static final int vector_ic_green_bg_write = 0x7f08073b;

  public static final int vector_ic_gun = 0x7f08073c;

  public static final int vector_ic_phone_with_ring = 0x7f08073d;

  public static final int vector_ic_play_pause = 0x7f08073e;

  public static final int vector_ic_play_start = 0x7f08073f;

  public static final int vector_ic_refresh = 0x7f080740;

  public static final int vector_ic_result_ok_green = 0x7f080741;

  public static final int vector_ic_safety_auth_close_sucess = 0x7f080742;

  public static final int vector_ic_safety_auth_failed = 0x7f080743;

  public static final int vector_ic_safety_auth_sucess = 0x7f080744;

  public static final int vector_ic_wired_network = 0x7f080745;

  public static final int vector_ic_wired_network_offline = 0x7f080746;

  public static final int vector_image_enhance_loading = 0x7f080747;

  public static final int vector_invite_comment_close = 0x7f080748;

  public static final int vector_invite_commit = 0x7f080749;

  public static final int vector_item_selected = 0x7f08074a;

  public static final int vector_lampd_auto = 0x7f08074b;

  public static final int vector_lampd_detect = 0x7f08074c;

  public static final int vector_lampd_off = 0x7f08074d;

  public static final int vector_lampd_on = 0x7f08074e;

  public static final int vector_lampd_time = 0x7f08074f;

  public static final int vector_lang_timezone = 0x7f080750;

  public static final int vector_lens_a_cover = 0x7f080751;

  public static final int vector_lens_matching = 0x7f080752;

  public static final int vector_lens_matching_fail = 0x7f080753;

  public static final int vector_lens_matching_success = 0x7f080754;

  public static final int vector_lens_matching_target = 0x7f080755;

  public static final int vector_light = 0x7f080756;

  public static final int vector_light_d = 0x7f080757;

  public static final int vector_light_day = 0x7f080758;

  public static final int vector_light_m_default = 0x7f080759;

  public static final int vector_light_m_off = 0x7f08075a;

  public static final int vector_light_m_on = 0x7f08075b;

  public static final int vector_light_night = 0x7f08075c;

  public static final int vector_light_open = 0x7f08075d;

  public static final int vector_light_white = 0x7f08075e;

  public static final int vector_lightd_setting = 0x7f08075f;

  public static final int vector_lighting = 0x7f080760;

  public static final int vector_linkage_trial_drag_bg = 0x7f080761;

  public static final int vector_linkage_trial_guide_icon = 0x7f080762;

  public static final int vector_list_cloud_off = 0x7f080763;

  public static final int vector_list_cloud_on = 0x7f080764;

  public static final int vector_live = 0x7f080765;

  public static final int vector_live_settings = 0x7f080766;

  public static final int vector_live_share = 0x7f080767;

  public static final int vector_load_fail = 0x7f080768;

  public static final int vector_lock = 0x7f080769;

  public static final int vector_low_power_battery = 0x7f08076a;

  public static final int vector_magnifier_bg = 0x7f08076b;

  public static final int vector_mall = 0x7f08076c;

  public static final int vector_man = 0x7f08076d;

  public static final int vector_match_two_lens = 0x7f08076e;

  public static final int vector_me = 0x7f08076f;

  public static final int vector_media_setting = 0x7f080770;

  public static final int vector_menu_about = 0x7f080771;

  public static final int vector_menu_add_device = 0x7f080772;

  public static final int vector_menu_add_group = 0x7f080773;

  public static final int vector_menu_device_alexa = 0x7f080774;

  public static final int vector_menu_feedback = 0x7f080775;

  public static final int vector_menu_gallery = 0x7f080776;

  public static final int vector_menu_help = 0x7f080777;

  public static final int vector_menu_mall = 0x7f080778;

  public static final int vector_menu_setting = 0x7f080779;

  public static final int vector_menu_settings = 0x7f08077a;

  public static final int vector_message_frame = 0x7f08077b;

  public static final int vector_monitor_plan = 0x7f08077c;

  public static final int vector_mono_gunball_thumb_flag = 0x7f08077d;

  public static final int vector_more = 0x7f08077e;

  public static final int vector_motion_max = 0x7f08077f;

  public static final int vector_motion_mid = 0x7f080780;

  public static final int vector_motion_min = 0x7f080781;

  public static final int vector_move_trace = 0x7f080782;

  public static final int vector_my_order_invoice = 0x7f080783;

  public static final int vector_my_position = 0x7f080784;

  public static final int vector_my_position_close = 0x7f080785;

  public static final int vector_my_position_dark = 0x7f080786;

  public static final int vector_name_cancel = 0x7f080787;

  public static final int vector_network_disconnected = 0x7f080788;

  public static final int vector_network_loading = 0x7f080789;

  public static final int vector_networking_mode_4g = 0x7f08078a;

  public static final int vector_networking_mode_ble = 0x7f08078b;

  public static final int vector_networking_mode_wifi = 0x7f08078c;

  public static final int vector_networking_mode_wire = 0x7f08078d;

  public static final int vector_night_vision = 0x7f08078e;

  public static final int vector_no_cloud_order = 0x7f08078f;

  public static final int vector_no_cloud_playback = 0x7f080790;

  public static final int vector_no_cloud_video = 0x7f080791;

  public static final int vector_no_net_device = 0x7f080792;

  public static final int vector_no_net_gallery_unselect = 0x7f080793;

  public static final int vector_no_schedule = 0x7f080794;

  public static final int vector_not_have_cloud_icon = 0x7f080795;

  public static final int vector_not_net = 0x7f080796;

  public static final int vector_notification_open = 0x7f080797;

  public static final int vector_nv_help = 0x7f080798;

  public static final int vector_nv_select = 0x7f080799;

  public static final int vector_nv_trial_ipc_icon = 0x7f08079a;

  public static final int vector_nv_trial_notice = 0x7f08079b;

  public static final int vector_nv_type_color = 0x7f08079c;

  public static final int vector_nv_type_monochrome = 0x7f08079d;

  public static final int vector_nv_type_select = 0x7f08079e;

  public static final int vector_nv_unselect = 0x7f08079f;

  public static final int vector_offline_help = 0x7f0807a0;

  public static final int vector_offline_refresh = 0x7f0807a1;

  public static final int vector_onvif = 0x7f0807a2;

  public static final int vector_oval_selected = 0x7f0807a3;

  public static final int vector_oval_unselected = 0x7f0807a4;

  public static final int vector_overall = 0x7f0807a5;

  public static final int vector_pan_tilt_indicator = 0x7f0807a6;

  public static final int vector_physical_zoom = 0x7f0807a7;

  public static final int vector_picture_load_fail = 0x7f0807a8;

  public static final int vector_pip_display = 0x7f0807a9;

  public static final int vector_pip_hide = 0x7f0807aa;

  public static final int vector_pip_off = 0x7f0807ab;

  public static final int vector_pip_on = 0x7f0807ac;

  public static final int vector_place_indoor = 0x7f0807ad;

  public static final int vector_place_outdoor = 0x7f0807ae;

  public static final int vector_place_selected = 0x7f0807af;

  public static final int vector_play3ball_ver_tip = 0x7f0807b0;

  public static final int vector_play_back = 0x7f0807b1;

  public static final int vector_play_back_current_time = 0x7f0807b2;

  public static final int vector_play_drag_move = 0x7f0807b3;

  public static final int vector_play_fold = 0x7f0807b4;

  public static final int vector_play_full_screen = 0x7f0807b5;

  public static final int vector_play_multi_devs = 0x7f0807b6;

  public static final int vector_play_single_dev = 0x7f0807b7;

  public static final int vector_play_unfold = 0x7f0807b8;

  public static final int vector_play_unit_gun_ball_fold_tip = 0x7f0807b9;

  public static final int vector_play_unit_gun_guide_1_hand = 0x7f0807ba;

  public static final int vector_playback = 0x7f0807bb;

  public static final int vector_playback_setting_black = 0x7f0807bc;

  public static final int vector_pos_reset = 0x7f0807bd;

  /**
   * Each preview layout has a black and a white name side by side, because 'b' sorts before 'w'.
   * For example, linear_3_black is 0x7f0807be and linear_3_white is 0x7f0807bf.
   */
  public static final int vector_preview_linear_3_black = 0x7f0807be;

  public static final int vector_preview_linear_3_white = 0x7f0807bf;

  public static final int vector_preview_linear_stack_black = 0x7f0807c0;

  public static final int vector_preview_linear_stack_white = 0x7f0807c1;

  public static final int vector_preview_pip_black = 0x7f0807c2;

  public static final int vector_preview_pip_white = 0x7f0807c3;

  public static final int vector_preview_split_black = 0x7f0807c4;

  public static final int vector_preview_split_white = 0x7f0807c5;

  public static final int vector_preview_unit_black = 0x7f0807c6;

  public static final int vector_preview_unit_white = 0x7f0807c7;

  public static final int vector_preview_wide_angle_black = 0x7f0807c8;

  public static final int vector_preview_wide_angle_white = 0x7f0807c9;

  public static final int vector_ptz_bg_main = 0x7f0807ca;

  public static final int vector_ptz_bg_main_dark = 0x7f0807cb;

  public static final int vector_ptz_bg_main_dark_context = 0x7f0807cc;

  public static final int vector_ptz_bg_main_gray_context = 0x7f0807cd;

  /**
   * The 21 ptz names from here to vector_ptz_up_tip_no take 0x7f0807ce through 0x7f0807e2. Four
   * directions have five names each, and vector_ptz_guard_cancel (0x7f0807d3) falls between the
   * down and left sets because 'g' lies between 'd' and 'l'.
   */
  public static final int vector_ptz_down_gray = 0x7f0807ce;

  public static final int vector_ptz_down_land = 0x7f0807cf;

  public static final int vector_ptz_down_press = 0x7f0807d0;

  public static final int vector_ptz_down_tip = 0x7f0807d1;

  public static final int vector_ptz_down_tip_no = 0x7f0807d2;

  public static final int vector_ptz_guard_cancel = 0x7f0807d3;

  public static final int vector_ptz_left_gray = 0x7f0807d4;

  public static final int vector_ptz_left_land = 0x7f0807d5;

  public static final int vector_ptz_left_press = 0x7f0807d6;

  public static final int vector_ptz_left_tip = 0x7f0807d7;

  public static final int vector_ptz_left_tip_no = 0x7f0807d8;

  public static final int vector_ptz_right_gray = 0x7f0807d9;

  public static final int vector_ptz_right_land = 0x7f0807da;

  public static final int vector_ptz_right_press = 0x7f0807db;

  public static final int vector_ptz_right_tip = 0x7f0807dc;

  public static final int vector_ptz_right_tip_no = 0x7f0807dd;

  public static final int vector_ptz_up_gray = 0x7f0807de;

  public static final int vector_ptz_up_land = 0x7f0807df;

  public static final int vector_ptz_up_press = 0x7f0807e0;

  public static final int vector_ptz_up_tip = 0x7f0807e1;

  public static final int vector_ptz_up_tip_no = 0x7f0807e2;

  public static final int vector_push_notify = 0x7f0807e3;

  public static final int vector_record = 0x7f0807e4;

  public static final int vector_record_light = 0x7f0807e5;

  public static final int vector_record_on_light = 0x7f0807e6;

  public static final int vector_recording = 0x7f0807e7;

  public static final int vector_refresh = 0x7f0807e8;

  public static final int vector_region = 0x7f0807e9;

  public static final int vector_rename = 0x7f0807ea;

  public static final int vector_replay = 0x7f0807eb;

  public static final int vector_reset_icon = 0x7f0807ec;

  public static final int vector_return_white = 0x7f0807ed;

  public static final int vector_rich_message = 0x7f0807ee;

  public static final int vector_scan_qr_code = 0x7f0807ef;

  public static final int vector_scan_wifi_failed = 0x7f0807f0;

  public static final int vector_schedule = 0x7f0807f1;

  public static final int vector_schedule_del = 0x7f0807f2;

  public static final int vector_screen_full = 0x7f0807f3;

  public static final int vector_screen_full_select = 0x7f0807f4;

  public static final int vector_screen_original = 0x7f0807f5;

  public static final int vector_screen_original_select = 0x7f0807f6;

  public static final int vector_search = 0x7f0807f7;

  public static final int vector_security_lock = 0x7f0807f8;

  public static final int vector_select_selected_style_1 = 0x7f0807f9;

  public static final int vector_select_unselect_style_1 = 0x7f0807fa;

  public static final int vector_setting = 0x7f0807fb;

  public static final int vector_setting_light_help = 0x7f0807fc;

  public static final int vector_setting_seekbar_button = 0x7f0807fd;

  public static final int vector_setting_slices_night = 0x7f0807fe;

  public static final int vector_setting_unselected = 0x7f0807ff;

  public static final int vector_settings_notification = 0x7f080800;

  public static final int vector_share = 0x7f080801;

  public static final int vector_shooting_angle = 0x7f080802;

  public static final int vector_show_alarm_zone = 0x7f080803;

  public static final int vector_show_psw = 0x7f080804;

  public static final int vector_shrink_menu = 0x7f080805;

  public static final int vector_sidebar_collapse_open_icon = 0x7f080806;

  public static final int vector_snooze_warn = 0x7f080807;

  public static final int vector_sort_drag = 0x7f080808;

  /**
   * vector_speed_1 to vector_speed_3 take 0x7f080809, 0x7f08080a and 0x7f08080b, in suffix order.
   */
  public static final int vector_speed_1 = 0x7f080809;

  public static final int vector_speed_2 = 0x7f08080a;

  public static final int vector_speed_3 = 0x7f08080b;

  public static final int vector_start_bind_first = 0x7f08080c;

  public static final int vector_status_light = 0x7f08080d;

  public static final int vector_storage_location = 0x7f08080e;

  public static final int vector_stream = 0x7f08080f;

  public static final int vector_sub_surface_border = 0x7f080810;

  public static final int vector_swipe_gesture = 0x7f080811;

  public static final int vector_switch_location = 0x7f080812;

  public static final int vector_switch_model = 0x7f080813;

  public static final int vector_switch_model_bg = 0x7f080814;

  public static final int vector_sys_msg = 0x7f080815;

  public static final int vector_system_permission = 0x7f080816;

  public static final int vector_talk = 0x7f080817;

  public static final int vector_talk_off = 0x7f080818;

  public static final int vector_talk_on = 0x7f080819;

  public static final int vector_tf_filter = 0x7f08081a;

  public static final int vector_tf_help = 0x7f08081b;

  public static final int vector_tf_info = 0x7f08081c;

  public static final int vector_tf_not_found = 0x7f08081d;

  public static final int vector_tf_playback = 0x7f08081e;

  public static final int vector_tf_recording_setting = 0x7f08081f;

  public static final int vector_time_scale_plan_icon = 0x7f080820;

  public static final int vector_trace_auto = 0x7f080821;

  public static final int vector_trace_close = 0x7f080822;

  public static final int vector_trace_linkage = 0x7f080823;

  public static final int vector_trace_open = 0x7f080824;

  public static final int vector_trial_device_select = 0x7f080825;

  public static final int vector_trial_device_unselect = 0x7f080826;

  public static final int vector_u_plus_close = 0x7f080827;

  public static final int vector_u_plus_dialog_bg = 0x7f080828;

  public static final int vector_u_plus_setting_icon = 0x7f080829;

  public static final int vector_update_dialog_close = 0x7f08082a;

  public static final int vector_update_fireware = 0x7f08082b;

  public static final int vector_updating = 0x7f08082c;

  public static final int vector_upgrade_state_success = 0x7f08082d;

  public static final int vector_upgrade_timer = 0x7f08082e;

  public static final int vector_uuid_copy = 0x7f08082f;

  public static final int vector_value_added = 0x7f080830;

  public static final int vector_video_list_ad_bg = 0x7f080831;

  public static final int vector_video_list_filter = 0x7f080832;

  public static final int vector_voice = 0x7f080833;

  public static final int vector_voice_access = 0x7f080834;

  public static final int vector_voice_off = 0x7f080835;

  public static final int vector_voice_on = 0x7f080836;

  public static final int vector_volum_talk = 0x7f080837;

  public static final int vector_volume = 0x7f080838;

  /**
   * vector_wifi (0x7f080839) is a prefix of the ten names after it, so it comes first.
   * vector_wifi_signal, vector_wifi_strong and vector_wifi_weak end the run.
   */
  public static final int vector_wifi = 0x7f080839;

  public static final int vector_wifi_bad = 0x7f08083a;

  public static final int vector_wifi_conn = 0x7f08083b;

  public static final int vector_wifi_offline = 0x7f08083c;

  public static final int vector_wifi_online = 0x7f08083d;

  public static final int vector_wifi_online_bad = 0x7f08083e;

  public static final int vector_wifi_online_strong = 0x7f08083f;

  public static final int vector_wifi_online_weak = 0x7f080840;

  public static final int vector_wifi_signal = 0x7f080841;

  public static final int vector_wifi_strong = 0x7f080842;

  public static final int vector_wifi_weak = 0x7f080843;

  public static final int vector_work_msg = 0x7f080844;

  public static final int vector_work_plan = 0x7f080845;

  public static final int vector_zone_help = 0x7f080846;

  public static final int voice_ctrl_amazon = 0x7f080847;

  public static final int voice_ctrl_google = 0x7f080848;

  public static final int voice_ctrl_tmall = 0x7f080849;

  public static final int webview_progress_style = 0x7f08084a;

  public static final int white_radius = 0x7f08084b;

  public static final int wired_tip1 = 0x7f08084c;

  public static final int wired_tip2 = 0x7f08084d;

  public static final int yo_bg_accel_product = 0x7f08084e;

  public static final int yo_bg_accel_time = 0x7f08084f;

  public static final int yo_bg_accel_tip = 0x7f080850;

  public static final int yo_bg_btn_big = 0x7f080851;

  public static final int yo_bg_btn_big_3 = 0x7f080852;

  public static final int yo_bg_btn_remain = 0x7f080853;

  public static final int yo_bg_card = 0x7f080854;

  public static final int yo_bg_card_ls = 0x7f080855;

  public static final int yo_bg_circle_bottom = 0x7f080856;

  public static final int yo_bg_circle_half = 0x7f080857;

  public static final int yo_bg_duration = 0x7f080858;

  public static final int yo_bg_product_status = 0x7f080859;

  public static final int yo_bg_progress = 0x7f08085a;

  public static final int yo_bg_progress_download = 0x7f08085b;

  public static final int yo_bg_progress_ring = 0x7f08085c;

  public static final int yo_bg_remain = 0x7f08085d;

  public static final int yo_bg_slide_view = 0x7f08085e;

  public static final int yo_bg_tip_skip = 0x7f08085f;

  public static final int yo_bg_tip_skip_cancel = 0x7f080860;

  public static final int yo_bg_trans_radius = 0x7f080861;

  public static final int yo_bg_trans_radius_4 = 0x7f080862;

  public static final int yo_bg_white_radius = 0x7f080863;

  public static final int yo_bg_white_radius_big = 0x7f080864;

  public static final int zfcj_bg_download_dialog = 0x7f080865;

  public static final int zfcj_bg_pop_bottom_close = 0x7f080866;

  public static final int zfcj_bg_pop_bottom_close_black = 0x7f080867;

  public static final int zfcj_end_card_click_bg = 0x7f080868;

  public static final int zfcj_float_ad_shape_corner = 0x7f080869;

  public static final int zfcj_icon_splash_shake = 0x7f08086a;

  public static final int zfcj_icon_splash_shake_bg = 0x7f08086b;

  /**
   * zoom_horizontal is the second-to-last constant, at 0x7f08086c.
   */
  public static final int zoom_horizontal = 0x7f08086c;

  /**
   * This is the highest value, 0x7f08086d. 0x86d minus 0xc9 is 1956, so this is position 1956 and
   * the class holds 1957 constants.
   */
  public static final int zoom_tip_bg = 0x7f08086d;

  /**
   * The constructor is private and empty, so no other class can create an instance. Every member
   * is static and reached through the class name.
   */
  private R$drawable() {
  }
}
