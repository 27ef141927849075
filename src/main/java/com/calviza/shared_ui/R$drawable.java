/*
 * Declares int constants, one per drawable name, in the Android R-class form that resource lookups
 * accept as ids; there are no methods, no mutable state and no call order to keep. Each value
 * follows the 0xPPTTEEEE resource id layout: 0x7f in the top byte, 0x08 as the type byte for every
 * entry here, and a 16-bit entry index below that. Names are listed in ASCII order and the ids
 * rise with them, but the entry index jumps in places, so only the field itself gives an id
 * reliably.
 */
package com.calviza.shared_ui;

/**
 * Every field is public static final int with a literal initializer, which makes it a constant
 * variable under the Java language rules: javac copies the number into each class that reads it
 * instead of loading it at run time. Changing a value here therefore leaves already compiled
 * readers holding the old number until they are rebuilt. The same rule lets these names serve as
 * switch case labels.
 */
public final class R$drawable {
   /**
    * Position and id differ from the first entry on: this one is first in the class, yet its entry
    * index is 0x00c9, which is 201, so the index is not a count of the fields above it. The 79
    * abc_ names from here through abc_vector_test take consecutive ids up to 0x7f080117.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0800c9;
   public static final int abc_action_bar_item_background_material = 0x7f0800ca;
   public static final int abc_btn_borderless_material = 0x7f0800cb;
   public static final int abc_btn_check_material = 0x7f0800cc;
   public static final int abc_btn_check_material_anim = 0x7f0800cd;
   /**
    * The _000 and _015 suffixes do not track the ids: this id is 0x7f0800ce and the next is
    * 0x7f0800cf, only one apart, because ids follow name order, not the digits inside a name.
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
    * The suffixes 00001 and 00012 again map to ids only one apart, 0x7f0800d6 and 0x7f0800d7; the
    * ASCII order of the full names decides which gets the lower number.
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
   /**
    * The low byte carries here: 0x7f0800ff plus one gives 0x7f080100. The entry index is a 16-bit
    * field, so the carry stays inside it and the 0x08 type byte is untouched; masking out the
    * entry takes 0xffff, not 0xff.
    */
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
   public static final int abc_vector_test = 0x7f080117;
   /**
    * This is the first jump in the sequence: the entry above ends at 0x7f080117 and this one is
    * 0x7f080140, 0x29 or 41 apart, so the 40 values in between belong to no field in this class.
    * Adding an offset to a known id does not give its neighbour.
    */
   public static final int app_icon_oval = 0x7f080140;
   /**
    * The two avd_ ids sit 20 above app_icon_oval, 0x140 to 0x154, and then run consecutively.
    */
   public static final int avd_hide_password = 0x7f080154;
   public static final int avd_show_password = 0x7f080155;
   public static final int bg_option_bar_item = 0x7f08018f;
   /**
    * The brvah_sample_ pair takes 0x7f0801a0 and 0x7f0801a1, a step of 0x11, or 17, from
    * bg_option_bar_item.
    */
   public static final int brvah_sample_footer_loading = 0x7f0801a0;
   public static final int brvah_sample_footer_loading_progress = 0x7f0801a1;
   /**
    * The eight btn_ entries run without a gap from 0x7f0801c7 to 0x7f0801ce, after a step of 38
    * from 0x7f0801a1.
    */
   public static final int btn_checkbox_checked_mtrl = 0x7f0801c7;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801c8;
   public static final int btn_checkbox_unchecked_mtrl = 0x7f0801c9;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801ca;
   public static final int btn_radio_off_mtrl = 0x7f0801cb;
   public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801cc;
   public static final int btn_radio_on_mtrl = 0x7f0801cd;
   public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801ce;
   /**
    * The index jumps again, from 0x7f0801ce just above to 0x7f0801fb here, a distance of 0x2d, or
    * 45.
    */
   public static final int com_draw_rotate_loading = 0x7f0801fb;
   public static final int com_vector_round_loading = 0x7f0801fc;
   /**
    * com_vector_round_loading sorts ahead of this common_ entry because names are compared byte by
    * byte and '_' (0x5F) is below 'm' (0x6D); the ids follow that byte order, not word or
    * case-insensitive order.
    */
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
   public static final int compat_splash_screen = 0x7f080210;
   public static final int compat_splash_screen_no_icon_background = 0x7f080211;
   /**
    * The index skips two here, going from 0x7f080211 above to 0x7f080214, so 0x212 and 0x213 have
    * no name in this class.
    */
   public static final int design_fab_background = 0x7f080214;
   public static final int design_ic_visibility = 0x7f080215;
   public static final int design_ic_visibility_off = 0x7f080216;
   public static final int design_password_eye = 0x7f080217;
   public static final int design_snackbar_background = 0x7f080218;
   /**
    * From this entry the ids run with no gap: 0x7f080222 through 0x7f080272 covers the 81 names
    * down to fingerprint_dialog_fp_icon. Only inside that run does the id equal 0x7f080222 plus
    * the row offset; for example, exo_ic_settings is 12 rows down, and 0x7f080222 + 12 =
    * 0x7f08022e.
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
   public static final int exo_styled_controls_vr = 0x7f080270;
   public static final int fingerprint_dialog_error = 0x7f080271;
   public static final int fingerprint_dialog_fp_icon = 0x7f080272;
   /**
    * The run above ends at 0x7f080272, and this entry is 0x7f0802b0, 0x3e or 62 further on.
    */
   public static final int googleg_disabled_color_18 = 0x7f0802b0;
   public static final int googleg_standard_color_18 = 0x7f0802b1;
   public static final int ic_arrow_back_black_24 = 0x7f0802ce;
   /**
    * ic_arrow_back_black_24 at 0x7f0802ce is followed by this entry at 0x7f0802d3, five further
    * on, and the six ic_call_ ids from here are consecutive.
    */
   public static final int ic_call_answer = 0x7f0802d3;
   public static final int ic_call_answer_low = 0x7f0802d4;
   public static final int ic_call_answer_video = 0x7f0802d5;
   public static final int ic_call_answer_video_low = 0x7f0802d6;
   public static final int ic_call_decline = 0x7f0802d7;
   public static final int ic_call_decline_low = 0x7f0802d8;
   /**
    * One value, 0x7f0802d9, is skipped between ic_call_decline_low and this entry.
    */
   public static final int ic_clear_black_24 = 0x7f0802da;
   public static final int ic_clock_black_24dp = 0x7f0802db;
   public static final int ic_keyboard_black_24dp = 0x7f0802fa;
   /**
    * The ic_m3_ and ic_mtrl_ names sit together because 'm3' sorts before 'mt' ('3' is 0x33, 't'
    * is 0x74); the two groups are not contiguous, with 0x7f080301 skipped between ic_m3_chip_close
    * and ic_mtrl_checked_circle.
    */
   public static final int ic_m3_chip_check = 0x7f0802fe;
   public static final int ic_m3_chip_checked_circle = 0x7f0802ff;
   public static final int ic_m3_chip_close = 0x7f080300;
   public static final int ic_mtrl_checked_circle = 0x7f080302;
   public static final int ic_mtrl_chip_checked_black = 0x7f080303;
   public static final int ic_mtrl_chip_checked_circle = 0x7f080304;
   public static final int ic_mtrl_chip_close_circle = 0x7f080305;
   public static final int ic_other_sign_in = 0x7f08030d;
   public static final int ic_passkey = 0x7f08030e;
   public static final int ic_password = 0x7f08030f;
   public static final int ic_search_black_24 = 0x7f08031b;
   public static final int icon_background = 0x7f080325;
   public static final int icon_play_unit_gun_guide_1_bg = 0x7f080328;
   public static final int indeterminate_static = 0x7f080331;
   /**
    * The eleven m3_ entries take the consecutive ids 0x7f080342 to 0x7f08034c; the jump into them
    * comes from indeterminate_static at 0x7f080331.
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
    * After the m3_ run the index jumps from 0x34c to 0x353, and the ten material_ entries then run
    * consecutively to 0x7f08035c.
    */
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
    * A jump of 0x42, or 66, from 0x7f08035c opens the mtrl_ block, whose 37 names plus
    * navigation_empty_icon fill 0x7f08039e to 0x7f0803c3 without a gap.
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
   public static final int mtrl_switch_track = 0x7f0803c0;
   public static final int mtrl_switch_track_decoration = 0x7f0803c1;
   public static final int mtrl_tabs_default_indicator = 0x7f0803c2;
   public static final int navigation_empty_icon = 0x7f0803c3;
   /**
    * The notification_ and notify_ names take thirteen consecutive ids, 0x7f0803d6 to 0x7f0803e2,
    * after a jump from 0x7f0803c3.
    */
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
    * The step from 0x7f0803e2 to 0x7f08042f is 0x4d, or 77.
    */
   public static final int play_unit_drag_bg = 0x7f08042f;
   public static final int play_unit_drag_icon = 0x7f080430;
   /**
    * From play_unit_drag_icon at 0x7f080430 the index leaps 0xa2, or 162, to this selector_ entry.
    * The selector_ ids are not consecutive either: 0x4d4 and 0x4d5 are skipped before
    * selector_checkbox_square.
    */
   public static final int selector_checkbox_blue = 0x7f0804d2;
   public static final int selector_checkbox_circle = 0x7f0804d3;
   public static final int selector_checkbox_square = 0x7f0804d6;
   public static final int selector_switch_thumb = 0x7f0804dc;
   public static final int selector_switch_track = 0x7f0804dd;
   /**
    * Digits and underscores sort by byte value, so shape_corner6_ and shape_corner8_ come before
    * shape_corner_12_ ('6' is 0x36, '8' is 0x38, '_' is 0x5F). Their ids therefore rise 0x51d,
    * 0x527, 0x528 in that order, unrelated to 6, 8 and 12.
    */
   public static final int shape_corner6_solid_default_color = 0x7f08051d;
   public static final int shape_corner8_solid_white = 0x7f080527;
   public static final int shape_corner_12_solid_white = 0x7f080528;
   public static final int shape_option_bar_bg = 0x7f080596;
   public static final int shape_red_dot_bg = 0x7f0805b7;
   public static final int shape_round = 0x7f0805b8;
   /**
    * The four shape_setting_switch_ ids are consecutive, 0x7f0805bd to 0x7f0805c0, while
    * shape_round just above sits five lower at 0x7f0805b8.
    */
   public static final int shape_setting_switch_off = 0x7f0805bd;
   public static final int shape_setting_switch_on = 0x7f0805be;
   public static final int shape_setting_switch_thumb = 0x7f0805bf;
   public static final int shape_setting_switch_thumb_off = 0x7f0805c0;
   /**
    * Between shape_setting_switch_thumb_off at 0x7f0805c0 and this entry at 0x7f080601 the index
    * moves 0x41, or 65.
    */
   public static final int test_level_drawable = 0x7f080601;
   public static final int tooltip_frame_dark = 0x7f080603;
   public static final int tooltip_frame_light = 0x7f080604;
   public static final int utils_toast_bg = 0x7f080620;
   /**
    * vector_cb_checked and vector_cb_unchecked are two apart, at 0x682 and 0x684, and
    * vector_checkbox_square_checked follows at 0x689, so paired names do not imply adjacent ids.
    */
   public static final int vector_cb_checked = 0x7f080682;
   public static final int vector_cb_unchecked = 0x7f080684;
   public static final int vector_checkbox_square_checked = 0x7f080689;
   public static final int vector_dev_settings_more_arrow = 0x7f0806b4;
   /**
    * The step here is wide: from 0x7f0806b4 just above to 0x7f080730 is 0x7c, or 124.
    */
   public static final int vector_ic_default_avatar = 0x7f080730;
   public static final int vector_ic_refresh = 0x7f080740;
   public static final int vector_light_m_default = 0x7f080759;
   public static final int vector_oval_selected = 0x7f0807a3;
   public static final int vector_oval_unselected = 0x7f0807a4;
   public static final int vector_play_unit_gun_guide_1_hand = 0x7f0807ba;
   /**
    * A step of 0x91, or 145, separates vector_play_unit_gun_guide_1_hand at 0x7f0807ba from this
    * entry.
    */
   public static final int white_radius = 0x7f08084b;
   /**
    * This is the last and highest id, 0x7f08086d; its entry index 0x086d, which is 2157, fits well
    * inside the 16-bit field, whose maximum is 0xffff.
    */
   public static final int zoom_tip_bg = 0x7f08086d;

   /**
    * The private constructor with an empty body, together with the final class, means no instance
    * or subclass can exist outside this class; the constants are read through the class name, so
    * no object is needed.
    */
   private R$drawable() {
   }
}
