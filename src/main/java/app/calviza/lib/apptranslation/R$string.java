/*
 * Gives user-facing string entries fixed int constants, so other code can name a string by
 * identifier instead of writing its text; the class holds no text, no methods and no mutable
 * state. Every field is a public static final int set from a hex literal, which makes it a
 * compile-time constant that javac copies into each class that reads it. A class compiled against
 * an older value keeps that old number until it is recompiled itself. The names run in
 * case-sensitive character-code order. In the two long stretches, values rise by exactly one per
 * line, so position and value move together there.
 */
package app.calviza.lib.apptranslation;

/**
 * Final, with only static fields and no declared constructor, so the implicit constructor is
 * public but an instance would carry nothing; read the constants through the class name. The
 * dollar sign is a legal Java identifier character, so R$string is an ordinary top-level class of
 * this package and must be written with that exact spelling.
 */
public final class R$string {
    /**
     * 0x7f13001f is 2131951647 in decimal, the form a log line or debugger shows for this int.
     * Every literal here starts with 0x7f13, so the sign bit is clear and each value is a positive
     * int that compares and sorts without sign surprises.
     */
    public static final int add_failed=0x7f13001f;
    /**
     * This value is add_failed plus one, but the next constant leaps to 0x7f13007f. In this
     * opening group, neighbouring names do not imply neighbouring values, so never derive one
     * identifier from another by adding an offset.
     */
    public static final int add_wifi_tip=0x7f130020;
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
    /**
     * The value skips 0x7f130125 after email_format_incorrect, and no constant in this class holds
     * that number. A switch built from these constants therefore has no label for it and falls to
     * its default branch.
     */
    public static final int enter_email_address_of_another_account=0x7f130126;
    public static final int equipment_offline=0x7f130127;
    public static final int exit_warn=0x7f13012a;
    /**
     * The capital S is part of the identifier, and Java names are case-sensitive. Writing
     * feedback_check_str would refer to a different, undeclared field and fail to compile.
     */
    public static final int feedback_check_Str=0x7f130167;
    public static final int file_locked=0x7f13016b;
    public static final int how_to_ap_mode=0x7f13020d;
    /**
     * human_detection sorts ahead of human_detection_is_... and human_detection_requires_...
     * because a name that is a prefix of a longer one comes first. The three take 0x216, 0x217 and
     * 0x218 in that order.
     */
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
     * From here to str_allow_use_of_camera_functionality, values climb by exactly one per
     * declaration: that constant is 313 lines further on, and 0x520 − 0x3e7 = 1312 − 999 = 313.
     * The step from siren (0x3de) to this line is 9, so the run begins here and not earlier.
     */
    public static final int str_12hours=0x7f1303e7;
    public static final int str_15min=0x7f1303e8;
    /**
     * This sits after str_15min rather than before it because '_' (0x5F) sorts above the digit '5'
     * (0x35) in character-code order, the ordering the whole list follows.
     */
    public static final int str_1_click_start_debugging=0x7f1303e9;
    public static final int str_1_during_debugging__the_device_will_not_perform_any_alarms_or_recording=0x7f1303ea;
    public static final int str_1_restart_the_base_station_and_reconnect_the_network_cable_ensure_the_network_port_light_is_on_or_blinking=0x7f1303eb;
    public static final int str_1_the_connected_router_is_unable_to_access_the_internet=0x7f1303ec;
    public static final int str_1_the_pairing_indicator_light_on_the_base_station_changes_from_flashing_blue_to_solid_blue=0x7f1303ed;
    public static final int str_1hour=0x7f1303ee;
    public static final int str_24hours=0x7f1303ef;
    public static final int str_2_check_that_the_camera_is_powered_on=0x7f1303f0;
    public static final int str_2_each_debugging_session_lasts_a_maximum_of_2_minutes__and_exiting_will_automatically_end_the_debugging=0x7f1303f1;
    public static final int str_2_enter_the_debugging_state__when_a_target_is_detected_within_the_camera_field_of_view=0x7f1303f2;
    public static final int str_2_the_camera_announces_connected_to_the_internet=0x7f1303f3;
    public static final int str_2_the_connection_between_the_base_station_and_the_router_is_disconnected=0x7f1303f4;
    /**
     * str_2fa_auth follows the str_2_the_... entries because 'f' (0x66) sorts above '_' (0x5F).
     * All str_2fa_* names therefore form one block, 0x7f1303f5 through 0x7f1303fe, before
     * str_2hours.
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
    /**
     * str_6_18_char (0x40b) precedes str_6_18_characters (0x40c) because the shorter name is a
     * prefix of the longer one. They are separate constants, and a slip between them still
     * compiles but selects a different entry.
     */
    public static final int str_6_18_char=0x7f13040b;
    public static final int str_6_18_characters=0x7f13040c;
    public static final int str_6hours=0x7f13040d;
    /**
     * Uppercase letters (0x41–0x5A) sort above digits and below '_' and lowercase. The str_AI_,
     * str_IR_, str_Indefinitely, str_OK, str_Preferences and str_TF_ names therefore sit after
     * str_6hours and before str_a_recent_..., the first lowercase entry.
     */
    public static final int str_AI_car=0x7f13040e;
    public static final int str_AI_hint_content=0x7f13040f;
    public static final int str_AI_hint_title=0x7f130410;
    public static final int str_AI_hint_toast=0x7f130411;
    public static final int str_AI_object=0x7f130412;
    public static final int str_AI_other=0x7f130413;
    public static final int str_AI_person=0x7f130414;
    public static final int str_AI_pet=0x7f130415;
    /**
     * str_IR_hint precedes str_Indefinitely because 'R' (0x52) is below 'n' (0x6E). The comparison
     * is by character code, not by alphabet with case ignored.
     */
    public static final int str_IR_hint=0x7f130416;
    public static final int str_Indefinitely=0x7f130417;
    /**
     * Because these fields are constant expressions, they can serve directly as case labels in a
     * switch over a resource int. str_OK, str_alexa_ok and str_comment_ok are three distinct
     * values despite the similar names.
     */
    public static final int str_OK=0x7f130418;
    public static final int str_Preferences=0x7f130419;
    public static final int str_TF_card_format_suc=0x7f13041a;
    /**
     * The first name after the uppercase block. Lowercase '_a' follows '_T' because 'a' (0x61)
     * sorts above 'T' (0x54).
     */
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
    /**
     * str_ability_trial_motocycle_undetected (0x42a) comes before
     * str_ability_trial_motocycledetect (0x42b) because '_' (0x5F) sorts below 'd' (0x64).
     * Look-alike names are separated only by that underscore.
     */
    public static final int str_ability_trial_motocycle_undetected=0x7f13042a;
    public static final int str_ability_trial_motocycledetect=0x7f13042b;
    public static final int str_ability_trial_package_undetected=0x7f13042c;
    public static final int str_ability_trial_packagedetect=0x7f13042d;
    public static final int str_ability_trial_smartAI=0x7f13042e;
    public static final int str_abnormal=0x7f13042f;
    public static final int str_about=0x7f130430;
    public static final int str_about_activity_zone=0x7f130431;
    public static final int str_about_az=0x7f130432;
    /**
     * str_aboutt follows str_about_az because 't' sorts above '_'. str_about (0x430), str_about_az
     * (0x432) and str_aboutt (0x433) are distinct ints, so a one-letter typo among them compiles
     * and quietly picks another entry.
     */
    public static final int str_aboutt=0x7f130433;
    public static final int str_accept_to_continue=0x7f130434;
    public static final int str_account=0x7f130435;
    public static final int str_account_already_registered=0x7f130436;
    public static final int str_account_deleted_suc=0x7f130437;
    public static final int str_account_format_error=0x7f130438;
    public static final int str_account_had_bind=0x7f130439;
    /**
     * The plain and _android variants are separate constants, 0x43a and 0x43b. Nothing in this
     * class chooses between them; that choice rests wholly with the caller.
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
    /**
     * str_advance_name and the 24 str_advance_name_* entries after it span 25 consecutive values,
     * 0x7f130472 through 0x7f13048a (0x48a − 0x472 = 24). Code that lists them should name each
     * constant rather than loop over the number range, so it does not depend on these exact
     * numbers.
     */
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
    /**
     * 'T' (0x54) sorts below '_' (0x5F), so str_alarmTrack_auto_tip falls between str_alarm
     * (0x4cf) and str_alarm_ai_cry (0x4d1) at 0x4d0, not among the other alarmT-less names.
     */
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
    /**
     * str_alarm_type_dog (0x4fc) precedes str_alarm_type_dogbark (0x4fd) by the prefix rule. These
     * are adjacent values with unrelated roles, so numeric closeness carries no meaning.
     */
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
    /**
     * str_alarmarea_reminder lands after every str_alarm_* name because 'a' (0x61) sorts above '_'
     * (0x5F), even though it reads like a sibling of str_alarm_area_desc.
     */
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
     * The last constant of the first one-step run, at 0x7f130520. The next constant is 0x144 (324)
     * higher, so the values in this class do not form one dense range.
     */
    public static final int str_allow_use_of_camera_functionality=0x7f130520;

  /**
   * The second one-step run starts at 0x7f130664. str_deivce_offline_cannot_tf_playback comes 357
   * declarations later at 0x7f1307c9, and 0x7c9 − 0x664 = 1993 − 1636 = 357, so no value is
   * skipped in between.
   */
  public static final int str_bs_add_camera = 0x7f130664;
  public static final int str_bs_add_failed_device = 0x7f130665;
  public static final int str_bs_add_success = 0x7f130666;
  public static final int str_bs_binding_device = 0x7f130667;
  public static final int str_bs_cam_blue_flashing = 0x7f130668;
  public static final int str_bs_cam_compair_tip = 0x7f130669;
  public static final int str_bs_cam_not_see_blue_flashing = 0x7f13066a;
  public static final int str_bs_cam_please_comfirm_blue_flashing = 0x7f13066b;
  public static final int str_bs_cam_signal_please_test_or_later = 0x7f13066c;
  public static final int str_bs_cam_signal_please_test_or_later_2 = 0x7f13066d;
  public static final int str_bs_cam_signal_please_test_or_later_3 = 0x7f13066e;
  /**
   * The order here is excellent, good, mid, poor, step1_tip, step2_tip, very_poor, because
   * very_poor sorts after the step tips. Value order therefore does not follow quality order, and
   * code ranking signal strength must map names explicitly instead of comparing these ints.
   */
  public static final int str_bs_cam_signal_test_excellent = 0x7f13066f;
  public static final int str_bs_cam_signal_test_good = 0x7f130670;
  public static final int str_bs_cam_signal_test_mid = 0x7f130671;
  public static final int str_bs_cam_signal_test_poor = 0x7f130672;
  public static final int str_bs_cam_signal_test_step1_tip = 0x7f130673;
  public static final int str_bs_cam_signal_test_step2_tip = 0x7f130674;
  public static final int str_bs_cam_signal_test_very_poor = 0x7f130675;
  public static final int str_bs_comfirm_tip1 = 0x7f130676;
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
   * The same ordering holds for the base-station set: excellent 0x685, good 0x686, mid 0x687, poor
   * 0x688, then retry, timeout, tip and tip_2, and very_poor last at 0x68d. Do not use a numeric
   * comparison to decide whether a reading is better or worse.
   */
  public static final int str_bs_signal_test_excellent = 0x7f130685;
  public static final int str_bs_signal_test_good = 0x7f130686;
  public static final int str_bs_signal_test_mid = 0x7f130687;
  public static final int str_bs_signal_test_poor = 0x7f130688;
  public static final int str_bs_signal_test_retry = 0x7f130689;
  public static final int str_bs_signal_test_timeout_and_retry = 0x7f13068a;
  public static final int str_bs_signal_test_tip = 0x7f13068b;
  public static final int str_bs_signal_test_tip_2 = 0x7f13068c;
  public static final int str_bs_signal_test_very_poor = 0x7f13068d;
  public static final int str_bs_signal_testing = 0x7f13068e;
  /**
   * str_bullet_and_dome_tracking (0x68f) and str_bullet_dome_tracking (0x691) differ only by
   * "and_". They sort apart because 'a' is below 'd' after "bullet_", and the notice variant sits
   * between them at 0x690.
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
  /**
   * str_camera follows every str_cam_* entry because '_' (0x5F) sorts below 'e' (0x65). This
   * places all cam_ names, including the cam_type_des_ group, ahead of the camera_ names.
   */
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
  public static final int str_camera_reset_step1_des = 0x7f1306bd;
  public static final int str_camera_reset_step2_des = 0x7f1306be;
  public static final int str_camera_reset_step3_des = 0x7f1306bf;
  public static final int str_camera_settings = 0x7f1306c0;
  public static final int str_camera_setup_faqs = 0x7f1306c1;
  public static final int str_camera_turning_to_collected_point = 0x7f1306c2;
  public static final int str_camera_turning_towards_last_stopped = 0x7f1306c3;
  /**
   * In the camera_type group, the uppercase-led names (AH_basestation at 0x6c7,
   * AH_basestation_wireless at 0x6c8 and PandaVista_color at 0x6c9) sort before the lowercase
   * dual_lens_sentryegg at 0x6ca. str_camera_type_pandavista at 0x6cf is a separate constant from
   * the capitalised one.
   */
  public static final int str_camera_type_4g_flask = 0x7f1306c4;
  public static final int str_camera_type_4g_mantis = 0x7f1306c5;
  public static final int str_camera_type_4g_panda = 0x7f1306c6;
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
   * str_cancel (0x6d8) and str_common_action_cancel (0x75b) are independent constants, so
   * switching a caller from one to the other changes which entry it gets even if both read alike.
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
  /**
   * Used as spelled. It falls between the cat_ entries and str_ceiling_mount because "cea" sorts
   * below "cei".
   */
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
  /**
   * str_close2 precedes str_close_2fa_auth and the other str_close_* names because '2' (0x32)
   * sorts below '_' (0x5F).
   */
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
  /**
   * str_cloud_stroage is used as spelled and sorts after str_cloud_store_notes because the fourth
   * letters compare as 'o' below 'r'. A caller writing the dictionary spelling would not compile.
   */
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
  /**
   * str_comment_* (0x758–0x75a) sort after str_comfirm_* and before str_common_*, because "comf" <
   * "comm" and "comme" < "commo".
   */
  public static final int str_comment_invite = 0x7f130758;
  public static final int str_comment_ok = 0x7f130759;
  public static final int str_comment_reject = 0x7f13075a;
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
  /**
   * str_currently_... follows str_current_will_dete_new_share because '_' sorts below 'l', so the
   * current_ and currently names do not interleave.
   */
  public static final int str_currently_only_battery_cameras_are_supported_for_debugging = 0x7f1307a7;
  public static final int str_custom = 0x7f1307a8;
  public static final int str_custom_share_date = 0x7f1307a9;
  public static final int str_custome_sound_effect = 0x7f1307aa;
  public static final int str_custome_sound_effect_name = 0x7f1307ab;
  /**
   * str_customer_service_email comes after str_custome_sound_effect_name because "custome_" sorts
   * below "customer" ('_' below 'r'). Despite the similar stems, the two families are separate.
   */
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
   * The definition entries take 0x7c2 through 0x7c6 in the order 2k, 3mp, fhd, hd, sd, because
   * digits sort before letters. The ints follow spelling, not picture size, so never compare them
   * to rank a resolution.
   */
  public static final int str_definition_2k = 0x7f1307c2;
  public static final int str_definition_3mp = 0x7f1307c3;
  public static final int str_definition_fhd = 0x7f1307c4;
  public static final int str_definition_hd = 0x7f1307c5;
  public static final int str_definition_sd = 0x7f1307c6;
  /**
   * Used as spelled. It sorts after str_definition_sd because "dei" is above "def", and it
   * continues the one-step run at 0x7f1307c7.
   */
  public static final int str_deivce_name_length_invalid = 0x7f1307c7;
  public static final int str_deivce_offline_cannot_realplay = 0x7f1307c8;
  /**
   * The final constant, at 0x7f1307c9. It closes the second run with the same one-per-line
   * spacing, and nothing in the class refers to it.
   */
  public static final int str_deivce_offline_cannot_tf_playback = 0x7f1307c9;
}
