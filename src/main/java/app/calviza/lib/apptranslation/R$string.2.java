package app.calviza.lib.apptranslation;

/**
 * Each field holds an Android string resource id, not the text itself. Resolve it through
 * Resources.getString or an API that takes a string resource id; concatenating the field into text
 * prints the number instead. Every field is a static final int compile-time constant, so Java
 * copies its value into each class that reads it at compile time. A class compiled against other
 * values keeps its old numbers until it is recompiled. All ids here share the high bytes 0x7f13
 * and differ in the low 16 bits, so no two fields collide.
 */
public final class R$string {
  /**
   * Ids rise by exactly one per field, in ASCII order of the names. They run from 0x7f130664 here
   * to 0x7f1307c9 on the last field: 0x7c9 - 0x664 = 357 steps, so 358 fields. Uppercase letters
   * sort before an underscore, and an underscore sorts before lowercase letters. That is why
   * str_camera_type_AH_basestation follows str_camera_type_4g_panda, and every str_cam_ name comes
   * before str_camera.
   */
  public static final int str_bs_add_camera = 0x7f130664;
  public static final int str_bs_add_failed_device = 0x7f130665;
  public static final int str_bs_add_success = 0x7f130666;
  public static final int str_bs_binding_device = 0x7f130667;
  public static final int str_bs_cam_blue_flashing = 0x7f130668;
  public static final int str_bs_cam_compair_tip = 0x7f130669;
  public static final int str_bs_cam_not_see_blue_flashing = 0x7f13066a;
  public static final int str_bs_cam_please_comfirm_blue_flashing = 0x7f13066b;
  /**
   * The unsuffixed name and its _2 and _3 variants hold adjacent ids 0x7f13066c, 0x7f13066d and
   * 0x7f13066e. The unsuffixed one sorts first because a name that is a prefix of a longer one
   * sorts before it.
   */
  public static final int str_bs_cam_signal_please_test_or_later = 0x7f13066c;
  public static final int str_bs_cam_signal_please_test_or_later_2 = 0x7f13066d;
  public static final int str_bs_cam_signal_please_test_or_later_3 = 0x7f13066e;
  /**
   * These five levels (excellent, good, mid, poor, very_poor) are not evenly spaced. Excellent is
   * 0x7f13066f and very_poor is 0x7f130675, an offset of 6 rather than 4, because step1_tip and
   * step2_tip sort between poor and very_poor. Adding a level index to the excellent id gives a
   * wrong id for very_poor.
   */
  public static final int str_bs_cam_signal_test_excellent = 0x7f13066f;
  public static final int str_bs_cam_signal_test_good = 0x7f130670;
  public static final int str_bs_cam_signal_test_mid = 0x7f130671;
  public static final int str_bs_cam_signal_test_poor = 0x7f130672;
  public static final int str_bs_cam_signal_test_step1_tip = 0x7f130673;
  public static final int str_bs_cam_signal_test_step2_tip = 0x7f130674;
  /**
   * very_poor sits after the two step tips at 0x7f130675, not next to poor at 0x7f130672.
   */
  public static final int str_bs_cam_signal_test_very_poor = 0x7f130675;
  public static final int str_bs_comfirm_tip1 = 0x7f130676;
  /**
   * The three step descriptions take consecutive ids 0x7f130677 to 0x7f130679 only because no
   * other name sorts between them. Reaching step2 or step3 by adding 1 or 2 to step1 depends on
   * that staying true.
   */
  public static final int str_bs_conpair_step1_des = 0x7f130677;
  public static final int str_bs_conpair_step2_des = 0x7f130678;
  public static final int str_bs_conpair_step3_des = 0x7f130679;
  public static final int str_bs_continue_add_camera = 0x7f13067a;
  public static final int str_bs_flask_compair_step1_des = 0x7f13067b;
  public static final int str_bs_found_all = 0x7f13067c;
  public static final int str_bs_found_device = 0x7f13067d;
  public static final int str_bs_if_no_blue_flash = 0x7f13067e;
  public static final int str_bs_no_bound_device = 0x7f13067f;
  public static final int str_bs_noise_floor = 0x7f130680;
  public static final int str_bs_noise_test = 0x7f130681;
  public static final int str_bs_please_compair_first = 0x7f130682;
  public static final int str_bs_query_failed = 0x7f130683;
  public static final int str_bs_remain_count = 0x7f130684;
  /**
   * This second five-level scale is separate from the str_bs_cam_signal_test_ one, and each level
   * has its own id. Excellent is 0x7f130685 and very_poor is 0x7f13068d, an offset of 8. The
   * offset comes from retry, timeout_and_retry, tip and tip_2 sorting between poor and very_poor,
   * so levels cannot be found by counting from excellent.
   */
  public static final int str_bs_signal_test_excellent = 0x7f130685;
  public static final int str_bs_signal_test_good = 0x7f130686;
  public static final int str_bs_signal_test_mid = 0x7f130687;
  public static final int str_bs_signal_test_poor = 0x7f130688;
  public static final int str_bs_signal_test_retry = 0x7f130689;
  public static final int str_bs_signal_test_timeout_and_retry = 0x7f13068a;
  public static final int str_bs_signal_test_tip = 0x7f13068b;
  public static final int str_bs_signal_test_tip_2 = 0x7f13068c;
  /**
   * very_poor is the last of this scale by name order, four ids after poor at 0x7f130688.
   */
  public static final int str_bs_signal_test_very_poor = 0x7f13068d;
  public static final int str_bs_signal_testing = 0x7f13068e;
  /**
   * str_bullet_and_dome_tracking (0x7f13068f) and str_bullet_dome_tracking (0x7f130691) are
   * distinct ids despite their close names. A check against one never matches the other.
   */
  public static final int str_bullet_and_dome_tracking = 0x7f13068f;
  public static final int str_bullet_and_dome_tracking_notice = 0x7f130690;
  public static final int str_bullet_dome_tracking = 0x7f130691;
  public static final int str_bullet_dome_tracking_free_trial_started = 0x7f130692;
  public static final int str_bullet_dome_tracking_skill_has_been_activated = 0x7f130693;
  public static final int str_buy_now = 0x7f130694;
  public static final int str_bw_mode_detail = 0x7f130695;
  public static final int str_by_duration = 0x7f130696;
  public static final int str_by_the_number_of_times = 0x7f130697;
  public static final int str_calibrate = 0x7f130698;
  public static final int str_calibrate_now = 0x7f130699;
  public static final int str_calibration_alert = 0x7f13069a;
  public static final int str_call_camera = 0x7f13069b;
  public static final int str_cam_cloud_not_enable = 0x7f13069c;
  public static final int str_cam_cloud_upload_fail = 0x7f13069d;
  public static final int str_cam_flash_red_after_charge = 0x7f13069e;
  public static final int str_cam_issue_related_device = 0x7f13069f;
  public static final int str_cam_issue_tip1 = 0x7f1306a0;
  public static final int str_cam_issue_tip2 = 0x7f1306a1;
  public static final int str_cam_issue_tip3 = 0x7f1306a2;
  public static final int str_cam_mic = 0x7f1306a3;
  public static final int str_cam_noise_desc = 0x7f1306a4;
  public static final int str_cam_ptz_complete = 0x7f1306a5;
  public static final int str_cam_ptz_guard_tip = 0x7f1306a6;
  public static final int str_cam_ptz_save_tip = 0x7f1306a7;
  public static final int str_cam_reconnect_issue = 0x7f1306a8;
  public static final int str_cam_type_des_pufferfish = 0x7f1306a9;
  public static final int str_cam_type_des_sharkguard = 0x7f1306aa;
  public static final int str_cam_type_des_singlecard = 0x7f1306ab;
  public static final int str_cam_type_des_singlexiaodan = 0x7f1306ac;
  public static final int str_cam_type_des_wireless = 0x7f1306ad;
  public static final int str_cam_type_des_xiaodan = 0x7f1306ae;
  public static final int str_cam_type_des_zhongfang = 0x7f1306af;
  public static final int str_camera = 0x7f1306b0;
  public static final int str_camera_bind_state_des = 0x7f1306b1;
  public static final int str_camera_flash_tip_des_1 = 0x7f1306b2;
  public static final int str_camera_flash_tip_des_2 = 0x7f1306b3;
  public static final int str_camera_has_set_guardpoint = 0x7f1306b4;
  public static final int str_camera_how_to_reset = 0x7f1306b5;
  public static final int str_camera_inactive = 0x7f1306b6;
  public static final int str_camera_information = 0x7f1306b7;
  public static final int str_camera_is_not_online = 0x7f1306b8;
  public static final int str_camera_language = 0x7f1306b9;
  public static final int str_camera_model = 0x7f1306ba;
  public static final int str_camera_performance = 0x7f1306bb;
  public static final int str_camera_position_init = 0x7f1306bc;
  /**
   * The reset steps hold consecutive ids 0x7f1306bd, 0x7f1306be and 0x7f1306bf for the same reason
   * as the conpair steps: nothing else sorts between them.
   */
  public static final int str_camera_reset_step1_des = 0x7f1306bd;
  public static final int str_camera_reset_step2_des = 0x7f1306be;
  public static final int str_camera_reset_step3_des = 0x7f1306bf;
  public static final int str_camera_settings = 0x7f1306c0;
  public static final int str_camera_setup_faqs = 0x7f1306c1;
  public static final int str_camera_turning_to_collected_point = 0x7f1306c2;
  public static final int str_camera_turning_towards_last_stopped = 0x7f1306c3;
  public static final int str_camera_type_4g_flask = 0x7f1306c4;
  public static final int str_camera_type_4g_mantis = 0x7f1306c5;
  public static final int str_camera_type_4g_panda = 0x7f1306c6;
  /**
   * This uppercase name sorts after str_camera_type_4g_panda and before every lowercase
   * str_camera_type_ name, so it takes 0x7f1306c7.
   */
  public static final int str_camera_type_AH_basestation = 0x7f1306c7;
  public static final int str_camera_type_AH_basestation_wireless = 0x7f1306c8;
  public static final int str_camera_type_PandaVista_color = 0x7f1306c9;
  public static final int str_camera_type_dual_lens_sentryegg = 0x7f1306ca;
  public static final int str_camera_type_flask = 0x7f1306cb;
  public static final int str_camera_type_ipc360_ipc = 0x7f1306cc;
  public static final int str_camera_type_koalawise = 0x7f1306cd;
  public static final int str_camera_type_mantis = 0x7f1306ce;
  public static final int str_camera_type_pandavista = 0x7f1306cf;
  public static final int str_camera_type_pz_camera = 0x7f1306d0;
  public static final int str_camera_type_sentryegg = 0x7f1306d1;
  public static final int str_camera_type_set = 0x7f1306d2;
  public static final int str_camera_type_sharkyard = 0x7f1306d3;
  public static final int str_camera_type_window_camera_set = 0x7f1306d4;
  public static final int str_camera_type_wineye = 0x7f1306d5;
  public static final int str_can_not_connect_router = 0x7f1306d6;
  public static final int str_can_not_find_wifi = 0x7f1306d7;
  /**
   * str_cancel (0x7f1306d8) and str_common_action_cancel (0x7f13075b) are separate ids. Code that
   * compares a resource id against one of them does not match the other.
   */
  public static final int str_cancel = 0x7f1306d8;
  public static final int str_capture = 0x7f1306d9;
  public static final int str_capture_pic_success = 0x7f1306da;
  public static final int str_car_detection_not_track = 0x7f1306db;
  public static final int str_car_detection_not_track_desc = 0x7f1306dc;
  public static final int str_car_detection_not_track_detail = 0x7f1306dd;
  public static final int str_car_detection_track = 0x7f1306de;
  public static final int str_car_detection_track_desc = 0x7f1306df;
  public static final int str_car_detection_track_detail = 0x7f1306e0;
  public static final int str_car_variable_multiplier_tracking = 0x7f1306e1;
  public static final int str_car_variable_multiplier_tracking_desc = 0x7f1306e2;
  public static final int str_card_storage = 0x7f1306e3;
  public static final int str_cat_detect_title = 0x7f1306e4;
  public static final int str_cat_detection_not_track = 0x7f1306e5;
  public static final int str_cat_detection_not_track_desc = 0x7f1306e6;
  public static final int str_cat_detection_not_track_detail = 0x7f1306e7;
  public static final int str_cat_detection_track = 0x7f1306e8;
  public static final int str_cat_detection_track_desc = 0x7f1306e9;
  public static final int str_cat_detection_track_detail = 0x7f1306ea;
  public static final int str_cat_variable_multiplier_tracking = 0x7f1306eb;
  public static final int str_cat_variable_multiplier_tracking_desc = 0x7f1306ec;
  public static final int str_ceate_account = 0x7f1306ed;
  public static final int str_ceiling_mount = 0x7f1306ee;
  public static final int str_cellular_data_plan = 0x7f1306ef;
  public static final int str_cellular_network_whether_to_continue_to_play = 0x7f1306f0;
  public static final int str_change_app_name_and_icon = 0x7f1306f1;
  public static final int str_change_device_name = 0x7f1306f2;
  public static final int str_change_name = 0x7f1306f3;
  public static final int str_change_name_device = 0x7f1306f4;
  public static final int str_change_nickname = 0x7f1306f5;
  public static final int str_change_now = 0x7f1306f6;
  public static final int str_change_onvif_pwd = 0x7f1306f7;
  public static final int str_change_region = 0x7f1306f8;
  public static final int str_charge = 0x7f1306f9;
  public static final int str_charging = 0x7f1306fa;
  public static final int str_chat_connect_failed = 0x7f1306fb;
  public static final int str_check_again = 0x7f1306fc;
  public static final int str_check_all = 0x7f1306fd;
  public static final int str_check_android_auto_connect_rules = 0x7f1306fe;
  public static final int str_check_ap_valid = 0x7f1306ff;
  public static final int str_check_ap_valid_wait = 0x7f130700;
  public static final int str_check_box = 0x7f130701;
  public static final int str_check_cloud_subscription_desc = 0x7f130702;
  public static final int str_check_detail = 0x7f130703;
  public static final int str_check_it_out = 0x7f130704;
  public static final int str_check_network_and_try_again = 0x7f130705;
  public static final int str_check_router_blacklist = 0x7f130706;
  public static final int str_check_wifi_signal_strength = 0x7f130707;
  public static final int str_choose_camera_wifi = 0x7f130708;
  public static final int str_choose_dev_install_position = 0x7f130709;
  public static final int str_choose_photo_permission = 0x7f13070a;
  public static final int str_choose_type = 0x7f13070b;
  public static final int str_choose_use = 0x7f13070c;
  public static final int str_choose_wifi_to_connect = 0x7f13070d;
  public static final int str_clear = 0x7f13070e;
  public static final int str_clear_cache = 0x7f13070f;
  public static final int str_click_any_close = 0x7f130710;
  public static final int str_click_next_to_bind_4g_device = 0x7f130711;
  public static final int str_click_on_target_to_view_details = 0x7f130712;
  public static final int str_click_record = 0x7f130713;
  public static final int str_click_stop = 0x7f130714;
  public static final int str_click_to_enhance_image_quality = 0x7f130715;
  public static final int str_click_to_pause_search_for_moving_targets = 0x7f130716;
  public static final int str_click_to_retry = 0x7f130717;
  public static final int str_click_to_skip = 0x7f130718;
  public static final int str_clockwise = 0x7f130719;
  public static final int str_close2 = 0x7f13071a;
  public static final int str_close_2fa_auth = 0x7f13071b;
  public static final int str_close_2fa_auth_help_tip = 0x7f13071c;
  public static final int str_close_2fa_auth_success = 0x7f13071d;
  public static final int str_close_2fa_auth_tip = 0x7f13071e;
  public static final int str_close_ai_recognition = 0x7f13071f;
  public static final int str_close_ai_recognition_desc = 0x7f130720;
  public static final int str_close_camera_light = 0x7f130721;
  public static final int str_close_detect_hint = 0x7f130722;
  public static final int str_close_failed = 0x7f130723;
  public static final int str_cloud_60s_day_save = 0x7f130724;
  public static final int str_cloud_60s_day_save_2 = 0x7f130725;
  public static final int str_cloud_60s_day_search = 0x7f130726;
  public static final int str_cloud_60s_day_search2 = 0x7f130727;
  public static final int str_cloud_60s_day_tip = 0x7f130728;
  public static final int str_cloud_60s_title = 0x7f130729;
  public static final int str_cloud_buy = 0x7f13072a;
  public static final int str_cloud_device_capacity_tip = 0x7f13072b;
  public static final int str_cloud_expire = 0x7f13072c;
  public static final int str_cloud_expire_new_cloud = 0x7f13072d;
  public static final int str_cloud_free_30days = 0x7f13072e;
  public static final int str_cloud_free_one_month = 0x7f13072f;
  public static final int str_cloud_free_to_validity = 0x7f130730;
  public static final int str_cloud_is_not_activated = 0x7f130731;
  public static final int str_cloud_limit_time = 0x7f130732;
  public static final int str_cloud_loading_failed_tip = 0x7f130733;
  public static final int str_cloud_newuser_free_30days = 0x7f130734;
  public static final int str_cloud_no_index_find = 0x7f130735;
  public static final int str_cloud_ok_new_cloud = 0x7f130736;
  public static final int str_cloud_plan = 0x7f130737;
  public static final int str_cloud_plan_active = 0x7f130738;
  public static final int str_cloud_plan_inactive = 0x7f130739;
  public static final int str_cloud_plan_suspended = 0x7f13073a;
  public static final int str_cloud_privacy_protection = 0x7f13073b;
  public static final int str_cloud_privacy_protection_note = 0x7f13073c;
  public static final int str_cloud_rebuy = 0x7f13073d;
  public static final int str_cloud_service_is_permanently_valid = 0x7f13073e;
  public static final int str_cloud_service_not_activated = 0x7f13073f;
  public static final int str_cloud_service_rights = 0x7f130740;
  public static final int str_cloud_setting = 0x7f130741;
  public static final int str_cloud_storage_new_title = 0x7f130742;
  public static final int str_cloud_store_notes = 0x7f130743;
  public static final int str_cloud_stroage = 0x7f130744;
  public static final int str_cloud_term_of_validity = 0x7f130745;
  public static final int str_cloud_terms_service = 0x7f130746;
  public static final int str_cloud_tip_not_have = 0x7f130747;
  public static final int str_cloud_trustworthy = 0x7f130748;
  public static final int str_cloud_try_free = 0x7f130749;
  public static final int str_cloud_video = 0x7f13074a;
  public static final int str_cloud_video_download_failed = 0x7f13074b;
  public static final int str_cloud_video_save = 0x7f13074c;
  public static final int str_cloud_video_saved_to_album_single = 0x7f13074d;
  public static final int str_cloud_video_title = 0x7f13074e;
  public static final int str_collapse = 0x7f13074f;
  public static final int str_color_mode_detail = 0x7f130750;
  public static final int str_color_quality = 0x7f130751;
  public static final int str_color_screen_setting_new = 0x7f130752;
  public static final int str_colorful_night_vision_desc_no_led = 0x7f130753;
  public static final int str_comfirm_bs_cam_compair_state = 0x7f130754;
  public static final int str_comfirm_camera_bind_state_des = 0x7f130755;
  public static final int str_comfirm_email = 0x7f130756;
  public static final int str_comfirm_psw = 0x7f130757;
  public static final int str_comment_invite = 0x7f130758;
  public static final int str_comment_ok = 0x7f130759;
  public static final int str_comment_reject = 0x7f13075a;
  /**
   * A separate id from str_cancel. A comparison or lookup keyed on one id does not cover the
   * other.
   */
  public static final int str_common_action_cancel = 0x7f13075b;
  public static final int str_common_action_enable = 0x7f13075c;
  public static final int str_condensed = 0x7f13075d;
  public static final int str_condensing = 0x7f13075e;
  public static final int str_conditions = 0x7f13075f;
  public static final int str_configuring_device = 0x7f130760;
  public static final int str_confirm = 0x7f130761;
  public static final int str_confirm_delete_schedule = 0x7f130762;
  public static final int str_confirm_network_ready = 0x7f130763;
  public static final int str_confirm_new_password = 0x7f130764;
  public static final int str_confirm_new_psw = 0x7f130765;
  public static final int str_confirm_power_on = 0x7f130766;
  public static final int str_confirm_red_light_flash = 0x7f130767;
  public static final int str_confirm_same_wifi = 0x7f130768;
  public static final int str_confirm_the_country_selected_is_your_current_location = 0x7f130769;
  public static final int str_congratulations = 0x7f13076a;
  public static final int str_conn_failed = 0x7f13076b;
  public static final int str_connect_ap_no_response = 0x7f13076c;
  public static final int str_connect_auto = 0x7f13076d;
  public static final int str_connect_auto_failed_prompt = 0x7f13076e;
  public static final int str_connect_auto_prompt = 0x7f13076f;
  public static final int str_connect_auto_try_many_time = 0x7f130770;
  public static final int str_connect_cell_warning = 0x7f130771;
  public static final int str_connect_device_to_router_with_wire = 0x7f130772;
  public static final int str_connect_failed = 0x7f130773;
  public static final int str_connect_help = 0x7f130774;
  public static final int str_connect_lost = 0x7f130775;
  public static final int str_connect_manual = 0x7f130776;
  public static final int str_connect_network = 0x7f130777;
  public static final int str_connect_not_next_step = 0x7f130778;
  public static final int str_connect_router_auth_fail = 0x7f130779;
  public static final int str_connect_server_err = 0x7f13077a;
  public static final int str_connect_using_cable_desc = 0x7f13077b;
  public static final int str_connect_using_wifi_desc = 0x7f13077c;
  public static final int str_connect_web_failed = 0x7f13077d;
  public static final int str_connect_wifi_psw_err = 0x7f13077e;
  public static final int str_connected = 0x7f13077f;
  public static final int str_connected_to_the_device_bluetooth__please_select_the_wifi_network_the_device_needs_to_connect_to = 0x7f130780;
  public static final int str_connection = 0x7f130781;
  public static final int str_connection_faillure_reasons = 0x7f130782;
  public static final int str_contact_payment_vendor_to_unsubscribe = 0x7f130783;
  public static final int str_contact_us = 0x7f130784;
  public static final int str_continue = 0x7f130785;
  public static final int str_continue_play = 0x7f130786;
  public static final int str_continue_play_over_time = 0x7f130787;
  public static final int str_continue_to_add = 0x7f130788;
  public static final int str_continue_to_add_desc = 0x7f130789;
  public static final int str_continue_to_logout = 0x7f13078a;
  public static final int str_continue_to_proceed = 0x7f13078b;
  public static final int str_continue_to_unbind_the_camera = 0x7f13078c;
  public static final int str_continuous_new_cloud = 0x7f13078d;
  public static final int str_continuous_recording = 0x7f13078e;
  public static final int str_continuous_tip_new_cloud = 0x7f13078f;
  public static final int str_copy_suc = 0x7f130790;
  public static final int str_count = 0x7f130791;
  public static final int str_country_confirm = 0x7f130792;
  public static final int str_country_or_region = 0x7f130793;
  public static final int str_create = 0x7f130794;
  public static final int str_create_active_zone = 0x7f130795;
  public static final int str_create_group = 0x7f130796;
  public static final int str_create_group2 = 0x7f130797;
  public static final int str_create_group_feedback = 0x7f130798;
  public static final int str_create_group_feedback2 = 0x7f130799;
  public static final int str_create_group_intro = 0x7f13079a;
  public static final int str_create_group_tip1 = 0x7f13079b;
  public static final int str_create_group_tip2 = 0x7f13079c;
  public static final int str_create_password = 0x7f13079d;
  public static final int str_create_psw = 0x7f13079e;
  public static final int str_create_schedule_add = 0x7f13079f;
  public static final int str_current_device = 0x7f1307a0;
  public static final int str_current_device_is_offline = 0x7f1307a1;
  public static final int str_current_psw = 0x7f1307a2;
  public static final int str_current_time = 0x7f1307a3;
  public static final int str_current_version = 0x7f1307a4;
  public static final int str_current_version_2 = 0x7f1307a5;
  public static final int str_current_will_dete_new_share = 0x7f1307a6;
  public static final int str_currently_only_battery_cameras_are_supported_for_debugging = 0x7f1307a7;
  public static final int str_custom = 0x7f1307a8;
  public static final int str_custom_share_date = 0x7f1307a9;
  public static final int str_custome_sound_effect = 0x7f1307aa;
  public static final int str_custome_sound_effect_name = 0x7f1307ab;
  public static final int str_customer_service_email = 0x7f1307ac;
  public static final int str_customize_mode = 0x7f1307ad;
  public static final int str_customize_mode_tip = 0x7f1307ae;
  public static final int str_customize_mode_tip2 = 0x7f1307af;
  public static final int str_dark_mode_notice = 0x7f1307b0;
  public static final int str_dashboard = 0x7f1307b1;
  public static final int str_data_updates_every_5s = 0x7f1307b2;
  public static final int str_date = 0x7f1307b3;
  public static final int str_date_format = 0x7f1307b4;
  public static final int str_date_time_new_cloud = 0x7f1307b5;
  public static final int str_day_month_year = 0x7f1307b6;
  public static final int str_day_new_share = 0x7f1307b7;
  public static final int str_debugging_in_progress = 0x7f1307b8;
  public static final int str_debugging_stopped = 0x7f1307b9;
  public static final int str_decline_politely = 0x7f1307ba;
  public static final int str_decode_slow = 0x7f1307bb;
  public static final int str_default = 0x7f1307bc;
  public static final int str_default_close_backlit_scene = 0x7f1307bd;
  public static final int str_default_mode = 0x7f1307be;
  public static final int str_default_open_backlit_scene = 0x7f1307bf;
  public static final int str_default_to_uuid = 0x7f1307c0;
  public static final int str_define_area = 0x7f1307c1;
  /**
   * The five definition names take 0x7f1307c2 through 0x7f1307c6 in name order: 2k, 3mp, fhd, hd,
   * sd. Because that order is alphabetical, comparing these ids does not rank resolutions. For
   * example, 2k has the lowest id and sd the highest.
   */
  public static final int str_definition_2k = 0x7f1307c2;
  public static final int str_definition_3mp = 0x7f1307c3;
  public static final int str_definition_fhd = 0x7f1307c4;
  public static final int str_definition_hd = 0x7f1307c5;
  public static final int str_definition_sd = 0x7f1307c6;
  /**
   * Each field is only an id, so the text it resolves to has nothing to do with the spelling of
   * the field name.
   */
  public static final int str_deivce_name_length_invalid = 0x7f1307c7;
  public static final int str_deivce_offline_cannot_realplay = 0x7f1307c8;
  public static final int str_deivce_offline_cannot_tf_playback = 0x7f1307c9;
}
