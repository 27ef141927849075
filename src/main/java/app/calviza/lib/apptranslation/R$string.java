package app.calviza.lib.apptranslation;

/**
 * Holds Android string resource ids as int constants; a caller passes one to a call such as
 * Context.getString to get the text. Each value uses the platform's 0xPPTTEEEE layout: a package
 * byte, a type byte, then a 16-bit entry index. Every field is static final with a constant
 * initializer, so javac copies the number into each class that reads it. Changing a value here has
 * no effect on already compiled callers until they are rebuilt too.
 */
public final class R$string {
    /**
     * Worked split: 0x7f13001f is package 0x7f, type 0x13 and entry 0x001f (31). Every value in
     * this class shares the 0x7f13 prefix, so only the low 16 bits tell two strings apart. No two
     * fields may carry the same value, or one name would show the other's text.
     */
    public static final int add_failed=0x7f13001f;
    public static final int add_wifi_tip=0x7f130020;
    /**
     * Ids are not contiguous: add_wifi_tip just above is 0x7f130020 and this one is 0x7f13007f.
     * Never compute an id by adding an offset to a neighbour; refer to each field by name.
     */
    public static final int alarm_frequency=0x7f13007f;
    public static final int black_and_white=0x7f1300ab;
    public static final int call_request=0x7f1300de;
    public static final int camera_battery_consumption_is_impacted_by_different_frequence=0x7f1300df;
    public static final int colorful=0x7f1300f8;
    public static final int consists_of_8_18_characters_or_numbers=0x7f13010d;
    public static final int detect_motion_after_every_60s=0x7f13011e;
    public static final int detect_motion_without_snooze=0x7f13011f;
    public static final int dev_list_ap_tip=0x7f130120;
    public static final int device_name=0x7f130121;
    public static final int device_offline=0x7f130122;
    public static final int do_not_connect_wifi_to_the_camera=0x7f130123;
    public static final int email_format_incorrect=0x7f130124;
    public static final int enter_email_address_of_another_account=0x7f130126;
    /**
     * This sits beside device_offline with its own id. The two names resolve to separate entries,
     * so moving a caller from one to the other can change the text shown.
     */
    public static final int equipment_offline=0x7f130127;
    public static final int exit_warn=0x7f13012a;
    /**
     * The upper-case S is part of the name. Java identifiers are case-sensitive, so callers must
     * use exactly this spelling.
     */
    public static final int feedback_check_Str=0x7f130167;
    public static final int file_locked=0x7f13016b;
    public static final int how_to_ap_mode=0x7f13020d;
    public static final int human_detection=0x7f130216;
    public static final int human_detection_is_available_for_cloud_storage_users=0x7f130217;
    public static final int human_detection_requires_cloud_service=0x7f130218;
    public static final int if_the_email_address_entered_is_not_registered_please_create_an_account_first=0x7f13021c;
    public static final int illuminating_light_will_be_turn_on_off_automatically_according_the_surround=0x7f13021e;
    public static final int illuminating_light_will_be_turn_on_off_infrared=0x7f13021f;
    public static final int illuminating_light_will_be_turn_on_off_timer=0x7f130220;
    public static final int local_login=0x7f13022c;
    public static final int modify_ap_pwd_attention=0x7f130262;
    public static final int modify_makesure=0x7f130263;
    public static final int no_tf_card_use_cloud=0x7f1302cc;
    public static final int please_tap_add_to_share_the_camera=0x7f1302f3;
    public static final int power_is_low_watch_video_after_charging=0x7f1302f4;
    public static final int receive_notifications_only_when_human_is_detected=0x7f1302fe;
    public static final int siren=0x7f1303de;
    /**
     * Ids rise in the plain byte order of the names, not in numeric order. str_12hours
     * (0x7f1303e7) comes before str_15min (0x7f1303e8) and str_1hour (0x7f1303ee), because '2' and
     * '5' sort before '_', and '_' (0x5F) sorts before 'h' (0x68).
     */
    public static final int str_12hours=0x7f1303e7;
    public static final int str_15min=0x7f1303e8;
    public static final int str_1_click_start_debugging=0x7f1303e9;
    public static final int str_1_during_debugging__the_device_will_not_perform_any_alarms_or_recording=0x7f1303ea;
    public static final int str_1_restart_the_base_station_and_reconnect_the_network_cable_ensure_the_network_port_light_is_on_or_blinking=0x7f1303eb;
    public static final int str_1_the_connected_router_is_unable_to_access_the_internet=0x7f1303ec;
    public static final int str_1_the_pairing_indicator_light_on_the_base_station_changes_from_flashing_blue_to_solid_blue=0x7f1303ed;
    /**
     * str_1hour lands after the five str_1_ entries for the same reason: the byte after "str_1" is
     * '_' there and 'h' here.
     */
    public static final int str_1hour=0x7f1303ee;
    public static final int str_24hours=0x7f1303ef;
    public static final int str_2_check_that_the_camera_is_powered_on=0x7f1303f0;
    public static final int str_2_each_debugging_session_lasts_a_maximum_of_2_minutes__and_exiting_will_automatically_end_the_debugging=0x7f1303f1;
    public static final int str_2_enter_the_debugging_state__when_a_target_is_detected_within_the_camera_field_of_view=0x7f1303f2;
    public static final int str_2_the_camera_announces_connected_to_the_internet=0x7f1303f3;
    public static final int str_2_the_connection_between_the_base_station_and_the_router_is_disconnected=0x7f1303f4;
    /**
     * Digit-led names sort by their characters, not by topic. That is why the str_2fa_ block sits
     * between the str_2_ entries and str_2hours.
     */
    public static final int str_2fa_auth=0x7f1303f5;
    public static final int str_2fa_auth_open_need_bind_email=0x7f1303f6;
    public static final int str_2fa_auth_open_need_bind_phone=0x7f1303f7;
    public static final int str_2fa_auth_open_need_bind_phone_or_email=0x7f1303f8;
    public static final int str_2fa_auth_open_need_relogin=0x7f1303f9;
    public static final int str_2fa_auth_open_need_unbind_email=0x7f1303fa;
    public static final int str_2fa_auth_open_need_unbind_phone=0x7f1303fb;
    public static final int str_2fa_bind_email_tip=0x7f1303fc;
    public static final int str_2fa_bind_phone_or_email_tip=0x7f1303fd;
    public static final int str_2fa_bind_phone_tip=0x7f1303fe;
    public static final int str_2hours=0x7f1303ff;
    public static final int str_30min=0x7f130400;
    public static final int str_3_depending_on_the_actual_situation__you_can_optimize_the_experience_by_adjusting_the_devices_detection_sensitivity=0x7f130401;
    public static final int str_3_if_you_need_to_report_an_issue__please_upload_a_valid_screenshot_of_the_debugging_page=0x7f130402;
    public static final int str_3_press_and_hold_the_pairing_buttons_on_both_devices_for_3_seconds_the_base_stations_blue_light_and_the_cameras_red_light_will_flash_during_pairing=0x7f130403;
    public static final int str_3_the_connection_between_the_camera_and_the_base_station_is_disconnected=0x7f130404;
    public static final int str_4g_lan_adddevice_step1=0x7f130405;
    public static final int str_4g_lan_adddevice_step2=0x7f130406;
    public static final int str_4g_mall=0x7f130407;
    public static final int str_4g_network=0x7f130408;
    public static final int str_4g_traffic=0x7f130409;
    public static final int str_60s_look_day=0x7f13040a;
    public static final int str_6_18_char=0x7f13040b;
    public static final int str_6_18_characters=0x7f13040c;
    public static final int str_6hours=0x7f13040d;
    /**
     * Upper case sorts before lower case ('A' is 0x41, 'a' is 0x61). So str_AI_, str_IR_hint,
     * str_OK and the others with a capital after "str_" come before the lower-case str_a block.
     */
    public static final int str_AI_car=0x7f13040e;
    public static final int str_AI_hint_content=0x7f13040f;
    public static final int str_AI_hint_title=0x7f130410;
    public static final int str_AI_hint_toast=0x7f130411;
    public static final int str_AI_object=0x7f130412;
    public static final int str_AI_other=0x7f130413;
    public static final int str_AI_person=0x7f130414;
    public static final int str_AI_pet=0x7f130415;
    public static final int str_IR_hint=0x7f130416;
    /**
     * str_IR_hint comes before this one because 'R' (0x52) sorts before 'n' (0x6E).
     */
    public static final int str_Indefinitely=0x7f130417;
    public static final int str_OK=0x7f130418;
    public static final int str_Preferences=0x7f130419;
    /**
     * This is the last name with a capital letter after "str_". The next id, 0x7f13041b, opens the
     * lower-case block.
     */
    public static final int str_TF_card_format_suc=0x7f13041a;
    public static final int str_a_recent_firmware_upgrade_failure_has_been_detected=0x7f13041b;
    public static final int str_ability_ai_colorize_mobile_not_support=0x7f13041c;
    public static final int str_ability_ai_colorize_mobile_not_support_content_text=0x7f13041d;
    public static final int str_ability_h265_name=0x7f13041e;
    public static final int str_ability_image_enhancement=0x7f13041f;
    public static final int str_ability_motocycle_detect=0x7f130420;
    public static final int str_ability_package_detect=0x7f130421;
    public static final int str_ability_pc_web=0x7f130422;
    public static final int str_ability_setting_activate=0x7f130423;
    public static final int str_ability_setting_go_to_activate=0x7f130424;
    public static final int str_ability_status_expired=0x7f130425;
    public static final int str_ability_status_not_activated=0x7f130426;
    public static final int str_ability_trial_detect_choose=0x7f130427;
    public static final int str_ability_trial_detect_device=0x7f130428;
    public static final int str_ability_trial_detect_photo=0x7f130429;
    public static final int str_ability_trial_motocycle_undetected=0x7f13042a;
    public static final int str_ability_trial_motocycledetect=0x7f13042b;
    public static final int str_ability_trial_package_undetected=0x7f13042c;
    public static final int str_ability_trial_packagedetect=0x7f13042d;
    public static final int str_ability_trial_smartAI=0x7f13042e;
    public static final int str_abnormal=0x7f13042f;
    public static final int str_about=0x7f130430;
    public static final int str_about_activity_zone=0x7f130431;
    public static final int str_about_az=0x7f130432;
    public static final int str_aboutt=0x7f130433;
    public static final int str_accept_to_continue=0x7f130434;
    public static final int str_account=0x7f130435;
    public static final int str_account_already_registered=0x7f130436;
    public static final int str_account_deleted_suc=0x7f130437;
    public static final int str_account_format_error=0x7f130438;
    public static final int str_account_had_bind=0x7f130439;
    /**
     * This and the _android entry below are separate ids. Choosing one over the other changes only
     * which text appears.
     */
    public static final int str_account_include_emoj=0x7f13043a;
    public static final int str_account_include_emoj_android=0x7f13043b;
    public static final int str_account_include_special_char=0x7f13043c;
    public static final int str_account_least_one_nummeric_and_letter=0x7f13043d;
    public static final int str_account_not_bound=0x7f13043e;
    public static final int str_account_not_exist=0x7f13043f;
    public static final int str_account_null=0x7f130440;
    public static final int str_account_part_err=0x7f130441;
    public static final int str_account_psw_login=0x7f130442;
    public static final int str_account_referral_bonus=0x7f130443;
    public static final int str_account_register_with_custom_tip=0x7f130444;
    public static final int str_account_settings=0x7f130445;
    public static final int str_account_third_register_link_tip=0x7f130446;
    public static final int str_account_unknow_err=0x7f130447;
    public static final int str_account_wrong=0x7f130448;
    public static final int str_account_wrong_length=0x7f130449;
    public static final int str_active=0x7f13044a;
    public static final int str_active_zone_guide=0x7f13044b;
    public static final int str_active_zone_save_fail=0x7f13044c;
    public static final int str_activity_zone=0x7f13044d;
    public static final int str_activity_zone_desc1_1=0x7f13044e;
    public static final int str_activity_zone_desc1_2=0x7f13044f;
    public static final int str_activity_zone_desc2_1=0x7f130450;
    public static final int str_activity_zone_desc2_2=0x7f130451;
    public static final int str_activity_zone_desc2_3=0x7f130452;
    public static final int str_activity_zone_desc2_4=0x7f130453;
    public static final int str_activity_zone_question=0x7f130454;
    public static final int str_add=0x7f130455;
    public static final int str_add_account_again=0x7f130456;
    public static final int str_add_ah_station=0x7f130457;
    public static final int str_add_detect_timer=0x7f130458;
    public static final int str_add_device=0x7f130459;
    public static final int str_add_device_in_lan_research=0x7f13045a;
    public static final int str_add_device_share_new_setting=0x7f13045b;
    public static final int str_add_device_type_select=0x7f13045c;
    public static final int str_add_group=0x7f13045d;
    public static final int str_add_manually=0x7f13045e;
    public static final int str_add_nick_name=0x7f13045f;
    public static final int str_add_reminder_bottom=0x7f130460;
    public static final int str_add_reminder_timer=0x7f130461;
    public static final int str_add_schedule=0x7f130462;
    public static final int str_add_shared_account=0x7f130463;
    public static final int str_add_sound_effect=0x7f130464;
    public static final int str_add_sound_item=0x7f130465;
    public static final int str_add_time=0x7f130466;
    public static final int str_add_time_seg=0x7f130467;
    public static final int str_add_timer_bottom=0x7f130468;
    public static final int str_add_trust_device=0x7f130469;
    public static final int str_add_use=0x7f13046a;
    public static final int str_add_wired=0x7f13046b;
    public static final int str_advance_ai=0x7f13046c;
    public static final int str_advance_ai_desc=0x7f13046d;
    public static final int str_advance_ai_detail=0x7f13046e;
    public static final int str_advance_ai_intro=0x7f13046f;
    public static final int str_advance_ai_tip=0x7f130470;
    public static final int str_advance_ai_to_basic_tip=0x7f130471;
    public static final int str_advance_name=0x7f130472;
    public static final int str_advance_name_baby_crib=0x7f130473;
    public static final int str_advance_name_dp=0x7f130474;
    public static final int str_advance_name_driveway=0x7f130475;
    public static final int str_advance_name_entryway=0x7f130476;
    public static final int str_advance_name_etf=0x7f130477;
    public static final int str_advance_name_garage=0x7f130478;
    public static final int str_advance_name_garden=0x7f130479;
    public static final int str_advance_name_gate=0x7f13047a;
    public static final int str_advance_name_gc=0x7f13047b;
    public static final int str_advance_name_gd=0x7f13047c;
    public static final int str_advance_name_gy=0x7f13047d;
    public static final int str_advance_name_hm=0x7f13047e;
    public static final int str_advance_name_mk=0x7f13047f;
    public static final int str_advance_name_nursery=0x7f130480;
    public static final int str_advance_name_patio=0x7f130481;
    public static final int str_advance_name_pet_room=0x7f130482;
    public static final int str_advance_name_play_area=0x7f130483;
    public static final int str_advance_name_playroom=0x7f130484;
    public static final int str_advance_name_porch=0x7f130485;
    public static final int str_advance_name_sf=0x7f130486;
    public static final int str_advance_name_sl=0x7f130487;
    public static final int str_advance_name_ws=0x7f130488;
    public static final int str_advance_name_yt=0x7f130489;
    public static final int str_advance_name_yz=0x7f13048a;
    public static final int str_advance_settings=0x7f13048b;
    public static final int str_advertise=0x7f13048c;
    public static final int str_after_day_expired=0x7f13048d;
    public static final int str_agree=0x7f13048e;
    public static final int str_agree_us=0x7f13048f;
    public static final int str_agree_with=0x7f130490;
    public static final int str_agreement_tip=0x7f130491;
    public static final int str_ai_basic_label=0x7f130492;
    public static final int str_ai_close_ai_tip1=0x7f130493;
    public static final int str_ai_close_ai_tip2=0x7f130494;
    public static final int str_ai_cloud_label=0x7f130495;
    public static final int str_ai_color_keep_off=0x7f130496;
    public static final int str_ai_color_keep_on=0x7f130497;
    public static final int str_ai_color_toast_info=0x7f130498;
    public static final int str_ai_color_toast_title=0x7f130499;
    public static final int str_ai_colorize_dlg_evaluate_content=0x7f13049a;
    public static final int str_ai_colorize_dlg_evaluate_title=0x7f13049b;
    public static final int str_ai_colorize_in_effect=0x7f13049c;
    public static final int str_ai_cry=0x7f13049d;
    public static final int str_ai_detect_inaccurate=0x7f13049e;
    public static final int str_ai_detection_service=0x7f13049f;
    public static final int str_ai_frame_recognition=0x7f1304a0;
    public static final int str_ai_frame_recognition_car=0x7f1304a1;
    public static final int str_ai_frame_recognition_cat=0x7f1304a2;
    public static final int str_ai_frame_recognition_desc=0x7f1304a3;
    public static final int str_ai_frame_recognition_dog=0x7f1304a4;
    public static final int str_ai_frame_recognition_package=0x7f1304a5;
    public static final int str_ai_frame_recognition_person=0x7f1304a6;
    public static final int str_ai_frame_recognition_pet=0x7f1304a7;
    public static final int str_ai_frame_recognition_unavailable_hint=0x7f1304a8;
    public static final int str_ai_human=0x7f1304a9;
    public static final int str_ai_human_detection_info=0x7f1304aa;
    public static final int str_ai_human_detection_intro=0x7f1304ab;
    public static final int str_ai_human_detection_intro2=0x7f1304ac;
    public static final int str_ai_image_car_tip=0x7f1304ad;
    public static final int str_ai_image_designed=0x7f1304ae;
    public static final int str_ai_image_human=0x7f1304af;
    public static final int str_ai_image_human_tip=0x7f1304b0;
    public static final int str_ai_image_note=0x7f1304b1;
    public static final int str_ai_image_note_content=0x7f1304b2;
    public static final int str_ai_image_pets=0x7f1304b3;
    public static final int str_ai_image_pets_tip=0x7f1304b4;
    public static final int str_ai_image_tips=0x7f1304b5;
    public static final int str_ai_image_trial_title=0x7f1304b6;
    public static final int str_ai_image_trial_title_page=0x7f1304b7;
    public static final int str_ai_image_upload=0x7f1304b8;
    public static final int str_ai_image_using=0x7f1304b9;
    public static final int str_ai_image_vehicles=0x7f1304ba;
    public static final int str_ai_image_what=0x7f1304bb;
    public static final int str_ai_night_vision_color=0x7f1304bc;
    public static final int str_ai_other_motions=0x7f1304bd;
    public static final int str_ai_package=0x7f1304be;
    public static final int str_ai_pets=0x7f1304bf;
    public static final int str_ai_possible=0x7f1304c0;
    public static final int str_ai_push=0x7f1304c1;
    public static final int str_ai_push_hint=0x7f1304c2;
    public static final int str_ai_recognition_all_close_conf=0x7f1304c3;
    public static final int str_ai_recognition_tip=0x7f1304c4;
    public static final int str_ai_recognition_tip_desc=0x7f1304c5;
    public static final int str_ai_recognition_title=0x7f1304c6;
    public static final int str_ai_recognition_title_desc=0x7f1304c7;
    public static final int str_ai_recognition_title_desc_2=0x7f1304c8;
    public static final int str_ai_recognize_push=0x7f1304c9;
    public static final int str_ai_result_no_res=0x7f1304ca;
    public static final int str_ai_set_all_fail_tip=0x7f1304cb;
    public static final int str_ai_unclear=0x7f1304cc;
    public static final int str_ai_unstable=0x7f1304cd;
    public static final int str_ai_vehicles=0x7f1304ce;
    public static final int str_alarm=0x7f1304cf;
    public static final int str_alarmTrack_auto_tip=0x7f1304d0;
    public static final int str_alarm_ai_cry=0x7f1304d1;
    public static final int str_alarm_ai_package=0x7f1304d2;
    public static final int str_alarm_area_alert_desc=0x7f1304d3;
    public static final int str_alarm_area_desc=0x7f1304d4;
    public static final int str_alarm_area_desc1=0x7f1304d5;
    public static final int str_alarm_area_desc2=0x7f1304d6;
    public static final int str_alarm_auto_calibration=0x7f1304d7;
    public static final int str_alarm_auto_calibration_tip=0x7f1304d8;
    public static final int str_alarm_automatic_rotation=0x7f1304d9;
    public static final int str_alarm_close=0x7f1304da;
    public static final int str_alarm_combine=0x7f1304db;
    public static final int str_alarm_cusmsg_note=0x7f1304dc;
    public static final int str_alarm_cusmsg_title=0x7f1304dd;
    public static final int str_alarm_event=0x7f1304de;
    public static final int str_alarm_filter_no_cloud=0x7f1304df;
    public static final int str_alarm_filter_no_record=0x7f1304e0;
    public static final int str_alarm_light=0x7f1304e1;
    public static final int str_alarm_light_off=0x7f1304e2;
    public static final int str_alarm_light_on=0x7f1304e3;
    public static final int str_alarm_link_notice=0x7f1304e4;
    public static final int str_alarm_link_tip_first=0x7f1304e5;
    public static final int str_alarm_link_tip_second=0x7f1304e6;
    public static final int str_alarm_link_tip_third=0x7f1304e7;
    public static final int str_alarm_marked_as_read=0x7f1304e8;
    public static final int str_alarm_off=0x7f1304e9;
    public static final int str_alarm_pic_fail_reason=0x7f1304ea;
    public static final int str_alarm_push=0x7f1304eb;
    public static final int str_alarm_schedule=0x7f1304ec;
    public static final int str_alarm_setting=0x7f1304ed;
    public static final int str_alarm_sound=0x7f1304ee;
    public static final int str_alarm_sound_switch=0x7f1304ef;
    public static final int str_alarm_storage_location=0x7f1304f0;
    public static final int str_alarm_subtitle=0x7f1304f1;
    public static final int str_alarm_time=0x7f1304f2;
    public static final int str_alarm_time_all=0x7f1304f3;
    public static final int str_alarm_time_begin=0x7f1304f4;
    public static final int str_alarm_time_day=0x7f1304f5;
    public static final int str_alarm_time_end=0x7f1304f6;
    public static final int str_alarm_time_night=0x7f1304f7;
    public static final int str_alarm_time_week=0x7f1304f8;
    public static final int str_alarm_trigger=0x7f1304f9;
    public static final int str_alarm_type_call=0x7f1304fa;
    public static final int str_alarm_type_cat=0x7f1304fb;
    public static final int str_alarm_type_dog=0x7f1304fc;
    public static final int str_alarm_type_dogbark=0x7f1304fd;
    public static final int str_alarm_type_inf=0x7f1304fe;
    public static final int str_alarm_type_move=0x7f1304ff;
    public static final int str_alarm_type_normal=0x7f130500;
    public static final int str_alarm_type_pir=0x7f130501;
    public static final int str_alarm_type_setting=0x7f130502;
    public static final int str_alarm_video_page=0x7f130503;
    public static final int str_alarm_voice=0x7f130504;
    public static final int str_alarmarea_reminder=0x7f130505;
    public static final int str_album=0x7f130506;
    public static final int str_album_all=0x7f130507;
    public static final int str_album_delete_select=0x7f130508;
    public static final int str_album_photo=0x7f130509;
    public static final int str_album_request_storage_permission_content=0x7f13050a;
    public static final int str_album_select=0x7f13050b;
    public static final int str_album_video=0x7f13050c;
    public static final int str_alert_no_more_reminder=0x7f13050d;
    public static final int str_alert_push_share=0x7f13050e;
    public static final int str_alert_seconds=0x7f13050f;
    public static final int str_alert_times=0x7f130510;
    public static final int str_alexa_disable=0x7f130511;
    public static final int str_alexa_enable=0x7f130512;
    public static final int str_alexa_have_bind_content=0x7f130513;
    public static final int str_alexa_modify_hint=0x7f130514;
    public static final int str_alexa_modify_toast=0x7f130515;
    public static final int str_alexa_ok=0x7f130516;
    public static final int str_alexa_query_action=0x7f130517;
    public static final int str_alexa_query_content=0x7f130518;
    public static final int str_alexa_title=0x7f130519;
    public static final int str_alexa_unbind=0x7f13051a;
    public static final int str_alexa_want_bind_content=0x7f13051b;
    public static final int str_all=0x7f13051c;
    public static final int str_all_use_new_share=0x7f13051d;
    public static final int str_allow_access_to_local_network_functionality=0x7f13051e;
    public static final int str_allow_access_to_photo_album_functionality=0x7f13051f;
    /**
     * This is the highest id in this class. Its entry index 0x0520 is 1312, well inside the 0 to
     * 65535 range that the 16-bit field allows.
     */
    public static final int str_allow_use_of_camera_functionality=0x7f130520;
}
