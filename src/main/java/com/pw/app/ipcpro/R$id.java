package com.pw.app.ipcpro;

/**
 * Each constant packs a resource id as 0xPPTTEEEE. The top byte 0x7f is the package and the next
 * byte 0x0a is the id type that every field here shares. The low 16 bits are the entry index, so
 * 0x7f0a016f splits into package 0x7f, type 0x0a and entry 0x016f (367). Every field is a static
 * final int with a constant initializer, so Java copies the value into each class that reads it
 * when that class is compiled. A renumbered id reaches only code recompiled against this class. A
 * class built against the old numbers will bind the wrong view, or none, and raise no error. The
 * class is final and holds only constants, so nothing subclasses it or changes a value at run
 * time.
 */
public final class R$id {
    /**
     * Entries in this run are contiguous, one per name, in byte-wise name order. They run from
     * 0x016f to 0x02e1, so 0x02e1 - 0x016f + 1 = 371 fields with no gap. Adding or removing a name
     * shifts the entry of every name that sorts after it, so never store or compare these numbers
     * across builds; keep the name and resolve it again. Resources.getIdentifier returns 0 for an
     * unknown name, and 0 never collides with a value here because the package byte is nonzero.
     */
    public static final int beizi_reward_video_ad_app_icon_iv = 0x7f0a016f;
    public static final int beizi_reward_video_ad_app_interaction_container_ll = 0x7f0a0170;
    public static final int beizi_reward_video_ad_app_subtitle_tv = 0x7f0a0171;
    public static final int beizi_reward_video_ad_app_title_tv = 0x7f0a0172;
    public static final int beizi_reward_video_ad_container_rl = 0x7f0a0173;
    public static final int beizi_reward_video_ad_end_car_app_icon_iv = 0x7f0a0174;
    public static final int beizi_reward_video_ad_end_car_app_subtitle_tv = 0x7f0a0175;
    public static final int beizi_reward_video_ad_end_car_app_title_tv = 0x7f0a0176;
    public static final int beizi_reward_video_ad_end_car_close_tv = 0x7f0a0177;
    public static final int beizi_reward_video_ad_end_car_container_fl = 0x7f0a0178;
    public static final int beizi_reward_video_ad_end_car_container_rl = 0x7f0a0179;
    public static final int beizi_reward_video_ad_end_car_image_iv = 0x7f0a017a;
    public static final int beizi_reward_video_ad_end_car_image_mask_view = 0x7f0a017b;
    public static final int beizi_reward_video_ad_end_car_interaction_container_ll = 0x7f0a017c;
    public static final int beizi_reward_video_ad_end_car_interaction_iv = 0x7f0a017d;
    public static final int beizi_reward_video_ad_end_car_interaction_title_tv = 0x7f0a017e;
    public static final int beizi_reward_video_ad_end_car_logo_container_fl = 0x7f0a017f;
    public static final int beizi_reward_video_ad_get_rewards_close_tv = 0x7f0a0180;
    public static final int beizi_reward_video_ad_get_rewards_container_ll = 0x7f0a0181;
    public static final int beizi_reward_video_ad_image_iv = 0x7f0a0182;
    public static final int beizi_reward_video_ad_interaction_container_ll = 0x7f0a0183;
    public static final int beizi_reward_video_ad_interaction_iv = 0x7f0a0184;
    public static final int beizi_reward_video_ad_interaction_title_tv = 0x7f0a0185;
    public static final int beizi_reward_video_ad_logo_container_fl = 0x7f0a0186;
    public static final int beizi_reward_video_ad_video_vv = 0x7f0a0187;
    public static final int beizi_reward_video_ad_voice_close_container_rl = 0x7f0a0188;
    public static final int beizi_reward_video_ad_voice_iv = 0x7f0a0189;
    public static final int beizi_reward_video_ad_voice_outline_view = 0x7f0a018a;
    public static final int beizi_reward_video_cancel_privilege_dialog_tv = 0x7f0a018b;
    public static final int beizi_reward_video_complaint_tv = 0x7f0a018c;
    public static final int beizi_reward_video_group_image_container_fl = 0x7f0a018d;
    public static final int beizi_reward_video_privilege_dialog_app_icon_iv = 0x7f0a018e;
    public static final int beizi_reward_video_privilege_dialog_app_info_ll = 0x7f0a018f;
    public static final int beizi_reward_video_privilege_dialog_app_subtitle_tv = 0x7f0a0190;
    public static final int beizi_reward_video_privilege_dialog_app_title_tv = 0x7f0a0191;
    public static final int beizi_reward_video_privilege_dialog_container_ll = 0x7f0a0192;
    public static final int beizi_reward_video_privilege_dialog_content_container_ll = 0x7f0a0193;
    public static final int beizi_reward_video_privilege_dialog_countdown_tv = 0x7f0a0194;
    public static final int beizi_reward_video_privilege_dialog_interaction_container_ll = 0x7f0a0195;
    public static final int beizi_reward_video_privilege_dialog_interaction_iv = 0x7f0a0196;
    public static final int beizi_reward_video_privilege_dialog_interaction_title_tv = 0x7f0a0197;
    public static final int beizi_reward_video_privilege_dialog_tip_detail_tv = 0x7f0a0198;
    public static final int beizi_reward_video_privilege_dialog_tip_sub_title_tv = 0x7f0a0199;
    public static final int beizi_reward_video_privilege_dialog_tip_title_tv = 0x7f0a019a;
    public static final int beizi_reward_video_progress_bar = 0x7f0a019b;
    public static final int beizi_reward_video_quit_dialog_close_ad_tv = 0x7f0a019c;
    public static final int beizi_reward_video_quit_dialog_container_rl = 0x7f0a019d;
    public static final int beizi_reward_video_quit_dialog_content_container_ll = 0x7f0a019e;
    public static final int beizi_reward_video_quit_dialog_continue_play_tv = 0x7f0a019f;
    public static final int beizi_reward_video_quit_dialog_get_reward_tv = 0x7f0a01a0;
    public static final int beizi_reward_video_quit_dialog_quit_tv = 0x7f0a01a1;
    public static final int beizi_right_view = 0x7f0a01a2;
    public static final int beizi_root_container = 0x7f0a01a3;
    public static final int beizi_twist_describe_text = 0x7f0a01a4;
    public static final int beizi_twist_go_imageview = 0x7f0a01a5;
    public static final int beizi_twist_right_first_image = 0x7f0a01a6;
    public static final int beizi_twist_right_second_image = 0x7f0a01a7;
    public static final int beizi_twist_right_third_image = 0x7f0a01a8;
    public static final int beizi_twist_right_total_layout = 0x7f0a01a9;
    public static final int beizi_twist_shake_total_layout = 0x7f0a01aa;
    public static final int beizi_twist_title_text = 0x7f0a01ab;
    public static final int beizi_twist_top_view = 0x7f0a01ac;
    public static final int beizi_twist_total_layout = 0x7f0a01ad;
    public static final int beizi_wechat_design = 0x7f0a01ae;
    /**
     * bestChoice follows beizi_wechat_design because names compare one character at a time. "bei"
     * against "bes" is settled at the third letter, 'i' before 's', whatever follows.
     */
    public static final int bestChoice = 0x7f0a01af;
    /**
     * Digits in names sort as text, not as numbers. bg_30days (0x01b1) and bg_30min (0x01b2) both
     * come before bg_7days (0x01b3) because '3' precedes '7', and bg_30days precedes bg_30min
     * because 'd' precedes 'm'. Code that expects these ids to rise with the span they name would
     * read them out of order; map each name to its meaning explicitly.
     */
    public static final int bg_1day = 0x7f0a01b0;
    public static final int bg_30days = 0x7f0a01b1;
    public static final int bg_30min = 0x7f0a01b2;
    public static final int bg_7days = 0x7f0a01b3;
    public static final int bg_custom = 0x7f0a01b4;
    public static final int bg_forever = 0x7f0a01b5;
    public static final int black = 0x7f0a01b6;
    public static final int blocking = 0x7f0a01b7;
    public static final int bold = 0x7f0a01b8;
    public static final int bottom = 0x7f0a01b9;
    public static final int bounce = 0x7f0a01ba;
    public static final int bounceBoth = 0x7f0a01bb;
    public static final int bounceEnd = 0x7f0a01bc;
    public static final int bounceStart = 0x7f0a01bd;
    public static final int browser_actions_header_text = 0x7f0a01be;
    public static final int browser_actions_menu_item_icon = 0x7f0a01bf;
    public static final int browser_actions_menu_item_text = 0x7f0a01c0;
    public static final int browser_actions_menu_items = 0x7f0a01c1;
    public static final int browser_actions_menu_view = 0x7f0a01c2;
    public static final int bsyad_plg_action_view = 0x7f0a01c3;
    public static final int bsyad_plg_ad_pic_image_tag = 0x7f0a01c4;
    public static final int bsyad_plg_attach_view = 0x7f0a01c5;
    public static final int bsyad_plg_banner_interaction_view = 0x7f0a01c6;
    public static final int bsyad_plg_blur_view = 0x7f0a01c7;
    public static final int bsyad_plg_btn_action = 0x7f0a01c8;
    public static final int bsyad_plg_btn_circle_skip = 0x7f0a01c9;
    public static final int bsyad_plg_btn_download = 0x7f0a01ca;
    public static final int bsyad_plg_btn_effect_action = 0x7f0a01cb;
    public static final int bsyad_plg_btn_float_action = 0x7f0a01cc;
    public static final int bsyad_plg_btn_reward_qget_action = 0x7f0a01cd;
    public static final int bsyad_plg_btn_skip_countdown = 0x7f0a01ce;
    public static final int bsyad_plg_compliance_view = 0x7f0a01cf;
    public static final int bsyad_plg_fl_banner_container = 0x7f0a01d0;
    public static final int bsyad_plg_fl_banner_video = 0x7f0a01d1;
    public static final int bsyad_plg_fl_container = 0x7f0a01d2;
    public static final int bsyad_plg_fl_interstitial_container = 0x7f0a01d3;
    public static final int bsyad_plg_fl_interstitial_outer = 0x7f0a01d4;
    public static final int bsyad_plg_fl_topright = 0x7f0a01d5;
    public static final int bsyad_plg_fl_video = 0x7f0a01d6;
    public static final int bsyad_plg_fl_video_view = 0x7f0a01d7;
    public static final int bsyad_plg_icon_view = 0x7f0a01d8;
    public static final int bsyad_plg_img_adbiding_splash = 0x7f0a01d9;
    public static final int bsyad_plg_interaction_content = 0x7f0a01da;
    public static final int bsyad_plg_interaction_view = 0x7f0a01db;
    public static final int bsyad_plg_interstitial_image = 0x7f0a01dc;
    public static final int bsyad_plg_interstitial_video = 0x7f0a01dd;
    public static final int bsyad_plg_iv_ad_close = 0x7f0a01de;
    public static final int bsyad_plg_iv_ad_icon = 0x7f0a01df;
    public static final int bsyad_plg_iv_ad_img = 0x7f0a01e0;
    /**
     * bsyad_plg_iv_ad_icon (0x01df) sorts before bsyad_plg_iv_adicon (0x01e1) because underscore
     * (0x5f) precedes 'i' (0x69). The names differ by one character but are separate ids, so
     * swapping them in a lookup compiles and binds the other view.
     */
    public static final int bsyad_plg_iv_adicon = 0x7f0a01e1;
    public static final int bsyad_plg_iv_banner_ad_icon = 0x7f0a01e2;
    /**
     * A name that extends another sorts right after it: ..._icon is 0x01e2, and ..._icon1 through
     * ..._icon3 follow as 0x01e3 to 0x01e5. Don't compute icon2 as icon1 + 1. That holds now only
     * because no other name sorts between them, and a new name in that gap would break it.
     */
    public static final int bsyad_plg_iv_banner_ad_icon1 = 0x7f0a01e3;
    public static final int bsyad_plg_iv_banner_ad_icon2 = 0x7f0a01e4;
    public static final int bsyad_plg_iv_banner_ad_icon3 = 0x7f0a01e5;
    public static final int bsyad_plg_iv_close = 0x7f0a01e6;
    public static final int bsyad_plg_iv_draw_image = 0x7f0a01e7;
    public static final int bsyad_plg_iv_feed_img = 0x7f0a01e8;
    public static final int bsyad_plg_iv_feed_img1 = 0x7f0a01e9;
    public static final int bsyad_plg_iv_feed_img2 = 0x7f0a01ea;
    public static final int bsyad_plg_iv_feed_img3 = 0x7f0a01eb;
    public static final int bsyad_plg_iv_interstitial_image = 0x7f0a01ec;
    public static final int bsyad_plg_iv_patch_close = 0x7f0a01ed;
    public static final int bsyad_plg_iv_reward_icon = 0x7f0a01ee;
    public static final int bsyad_plg_iv_reward_qget_ad_icon = 0x7f0a01ef;
    public static final int bsyad_plg_iv_video_cover = 0x7f0a01f0;
    public static final int bsyad_plg_iv_volume = 0x7f0a01f1;
    public static final int bsyad_plg_layout_ad_slide = 0x7f0a01f2;
    public static final int bsyad_plg_layout_interaction_container = 0x7f0a01f3;
    public static final int bsyad_plg_layout_patch = 0x7f0a01f4;
    public static final int bsyad_plg_layout_shimmer_click = 0x7f0a01f5;
    public static final int bsyad_plg_ll_bottom_info = 0x7f0a01f6;
    public static final int bsyad_plg_ll_content = 0x7f0a01f7;
    public static final int bsyad_plg_ll_group = 0x7f0a01f8;
    public static final int bsyad_plg_ll_info = 0x7f0a01f9;
    public static final int bsyad_plg_ll_info2 = 0x7f0a01fa;
    public static final int bsyad_plg_ll_patch = 0x7f0a01fb;
    public static final int bsyad_plg_ll_top = 0x7f0a01fc;
    public static final int bsyad_plg_qget_container_bg = 0x7f0a01fd;
    public static final int bsyad_plg_reward_bottom_inter_layout = 0x7f0a01fe;
    public static final int bsyad_plg_reward_center_inter_layout = 0x7f0a01ff;
    public static final int bsyad_plg_reward_qget_close = 0x7f0a0200;
    public static final int bsyad_plg_reward_top = 0x7f0a0201;
    public static final int bsyad_plg_rl_content_area = 0x7f0a0202;
    public static final int bsyad_plg_rl_draw_bottom = 0x7f0a0203;
    public static final int bsyad_plg_rl_draw_float = 0x7f0a0204;
    public static final int bsyad_plg_rl_reward_bottom = 0x7f0a0205;
    public static final int bsyad_plg_root_view = 0x7f0a0206;
    public static final int bsyad_plg_root_view_outer = 0x7f0a0207;
    public static final int bsyad_plg_shake_view = 0x7f0a0208;
    public static final int bsyad_plg_slide_up_view = 0x7f0a0209;
    public static final int bsyad_plg_split_view = 0x7f0a020a;
    public static final int bsyad_plg_split_view2 = 0x7f0a020b;
    public static final int bsyad_plg_tv_action = 0x7f0a020c;
    public static final int bsyad_plg_tv_ad_click = 0x7f0a020d;
    public static final int bsyad_plg_tv_ad_desc = 0x7f0a020e;
    public static final int bsyad_plg_tv_ad_feedback = 0x7f0a020f;
    public static final int bsyad_plg_tv_ad_float_desc = 0x7f0a0210;
    public static final int bsyad_plg_tv_ad_float_title = 0x7f0a0211;
    public static final int bsyad_plg_tv_ad_name = 0x7f0a0212;
    public static final int bsyad_plg_tv_ad_title = 0x7f0a0213;
    public static final int bsyad_plg_tv_banner_ad_desc = 0x7f0a0214;
    public static final int bsyad_plg_tv_banner_ad_title = 0x7f0a0215;
    public static final int bsyad_plg_tv_cancel = 0x7f0a0216;
    public static final int bsyad_plg_tv_countdown = 0x7f0a0217;
    public static final int bsyad_plg_tv_cta_cli = 0x7f0a0218;
    public static final int bsyad_plg_tv_developer = 0x7f0a0219;
    public static final int bsyad_plg_tv_feed_title = 0x7f0a021a;
    public static final int bsyad_plg_tv_function = 0x7f0a021b;
    public static final int bsyad_plg_tv_open = 0x7f0a021c;
    public static final int bsyad_plg_tv_permission = 0x7f0a021d;
    public static final int bsyad_plg_tv_reward_desc = 0x7f0a021e;
    public static final int bsyad_plg_tv_reward_open = 0x7f0a021f;
    public static final int bsyad_plg_tv_reward_open_desc = 0x7f0a0220;
    public static final int bsyad_plg_tv_reward_qget_ad_desc = 0x7f0a0221;
    public static final int bsyad_plg_tv_reward_qget_ad_title = 0x7f0a0222;
    public static final int bsyad_plg_tv_reward_qget_countdown = 0x7f0a0223;
    public static final int bsyad_plg_tv_reward_qget_subtitle = 0x7f0a0224;
    public static final int bsyad_plg_tv_reward_qget_title = 0x7f0a0225;
    public static final int bsyad_plg_tv_reward_title = 0x7f0a0226;
    public static final int bsyad_plg_tv_skip = 0x7f0a0227;
    public static final int bsyad_plg_tv_sure = 0x7f0a0228;
    public static final int bsyad_plg_twist_view = 0x7f0a0229;
    /**
     * Mixed-case names sort by character code. btnClose, btnEndCard, btnGet, btnSet and btnSet2
     * all precede btn_action (0x022f) because every uppercase letter (0x41 to 0x5a) sorts below
     * underscore (0x5f).
     */
    public static final int btnClose = 0x7f0a022a;
    public static final int btnEndCard = 0x7f0a022b;
    public static final int btnGet = 0x7f0a022c;
    public static final int btnSet = 0x7f0a022d;
    public static final int btnSet2 = 0x7f0a022e;
    public static final int btn_action = 0x7f0a022f;
    public static final int btn_cta = 0x7f0a0230;
    public static final int btn_download = 0x7f0a0231;
    public static final int btn_enter = 0x7f0a0232;
    public static final int btn_exit = 0x7f0a0233;
    public static final int btn_gdt_splash_action = 0x7f0a0234;
    public static final int btn_get_volume = 0x7f0a0235;
    public static final int btn_ks_banner_act = 0x7f0a0236;
    public static final int btn_set_volume = 0x7f0a0237;
    public static final int btn_sigmob_native_act = 0x7f0a0238;
    public static final int buttonPanel = 0x7f0a0239;
    public static final int bz_eav_container_ll = 0x7f0a023a;
    public static final int bz_eav_img_container_rl = 0x7f0a023b;
    public static final int bz_eav_img_iv = 0x7f0a023c;
    public static final int bz_eav_sav_iv = 0x7f0a023d;
    public static final int bz_eav_subtitle_tv = 0x7f0a023e;
    public static final int bz_eav_title_tv = 0x7f0a023f;
    public static final int bz_notification_action_container_ll = 0x7f0a0240;
    public static final int bz_notification_action_tv = 0x7f0a0241;
    public static final int bz_notification_desc_tv = 0x7f0a0242;
    public static final int bz_notification_iv = 0x7f0a0243;
    public static final int bz_notification_title_container_ll = 0x7f0a0244;
    public static final int bz_notification_title_tv = 0x7f0a0245;
    public static final int cache_measures = 0x7f0a0246;
    public static final int callMeasure = 0x7f0a0247;
    public static final int cancel_action = 0x7f0a0248;
    public static final int cancel_button = 0x7f0a0249;
    public static final int carryVelocity = 0x7f0a024a;
    public static final int cbAlarmPush = 0x7f0a024b;
    public static final int cbCar = 0x7f0a024c;
    public static final int cbCloudControl = 0x7f0a024d;
    public static final int cbInternetAccess = 0x7f0a024e;
    public static final int cbNoMoreReminders = 0x7f0a024f;
    public static final int cbOther = 0x7f0a0250;
    public static final int cbPerson = 0x7f0a0251;
    public static final int cbPet = 0x7f0a0252;
    public static final int cbReplayTheater = 0x7f0a0253;
    public static final int cbVideoOnOff = 0x7f0a0254;
    public static final int cbVideoPreview = 0x7f0a0255;
    public static final int cbVoiceIntercom = 0x7f0a0256;
    /**
     * center (0x0257) comes first, then centerBottom through centerTop, and all of those precede
     * center_horizontal (0x025e) because uppercase letters sort below underscore. The order is
     * case-sensitive, not alphabetical as a reader might expect, so do not infer one id from a
     * neighbour's position.
     */
    public static final int center = 0x7f0a0257;
    public static final int centerBottom = 0x7f0a0258;
    public static final int centerBottomCrop = 0x7f0a0259;
    public static final int centerCrop = 0x7f0a025a;
    public static final int centerInside = 0x7f0a025b;
    public static final int centerTop = 0x7f0a025c;
    public static final int centerTopCrop = 0x7f0a025d;
    public static final int center_horizontal = 0x7f0a025e;
    public static final int center_vertical = 0x7f0a025f;
    /**
     * chain, chain2 and chains show the two rules together: the shorter prefix comes first, then
     * '2' (0x32) precedes 's' (0x73). That gives 0x0260, 0x0261 and 0x0262.
     */
    public static final int chain = 0x7f0a0260;
    public static final int chain2 = 0x7f0a0261;
    public static final int chains = 0x7f0a0262;
    public static final int channel_banner_close_iv = 0x7f0a0263;
    public static final int channel_banner_ic_iv = 0x7f0a0264;
    public static final int channel_banner_iv = 0x7f0a0265;
    public static final int channel_insert_close_iv = 0x7f0a0266;
    public static final int channel_insert_pic_iv = 0x7f0a0267;
    public static final int channel_native_ad_iv = 0x7f0a0268;
    public static final int channel_native_close_iv = 0x7f0a0269;
    public static final int channel_native_desc_tv = 0x7f0a026a;
    public static final int channel_native_iv = 0x7f0a026b;
    public static final int channel_native_name_tv = 0x7f0a026c;
    public static final int channel_pic_iv = 0x7f0a026d;
    public static final int charging = 0x7f0a026e;
    /**
     * checkBox (0x026f) and checkbox (0x0270) differ only in case and are distinct ids; 'B' (0x42)
     * sorts before 'b' (0x62). Name lookup is case-sensitive, so the wrong spelling resolves to
     * the other id, and a layout holding only one of them will not match the other.
     */
    public static final int checkBox = 0x7f0a026f;
    public static final int checkbox = 0x7f0a0270;
    public static final int checked = 0x7f0a0271;
    public static final int chronometer = 0x7f0a0272;
    public static final int circle = 0x7f0a0273;
    public static final int circle_center = 0x7f0a0274;
    public static final int cj_blank_area = 0x7f0a0275;
    public static final int cj_btn_download = 0x7f0a0276;
    public static final int cj_cta_fl = 0x7f0a0277;
    public static final int cj_dialog_continue_btn = 0x7f0a0278;
    public static final int cj_dialog_description = 0x7f0a0279;
    public static final int cj_dialog_exit_btn = 0x7f0a027a;
    public static final int cj_dialog_title = 0x7f0a027b;
    public static final int cj_fb_close = 0x7f0a027c;
    public static final int cj_fb_content = 0x7f0a027d;
    public static final int cj_fb_header = 0x7f0a027e;
    public static final int cj_fb_input_hint = 0x7f0a027f;
    public static final int cj_fb_rb_click = 0x7f0a0280;
    public static final int cj_fb_rb_close = 0x7f0a0281;
    public static final int cj_fb_rb_copy = 0x7f0a0282;
    public static final int cj_fb_rb_illegal = 0x7f0a0283;
    public static final int cj_fb_rb_jump = 0x7f0a0284;
    public static final int cj_fb_rb_other = 0x7f0a0285;
    public static final int cj_fb_rb_sham = 0x7f0a0286;
    public static final int cj_fb_rb_show_exception = 0x7f0a0287;
    public static final int cj_fb_rb_uninterested = 0x7f0a0288;
    public static final int cj_fb_rb_vulgar = 0x7f0a0289;
    public static final int cj_fb_rg = 0x7f0a028a;
    public static final int cj_fb_submit = 0x7f0a028b;
    public static final int cj_function_tv = 0x7f0a028c;
    public static final int cj_interstitial = 0x7f0a028d;
    public static final int cj_interstitial_app_icon = 0x7f0a028e;
    public static final int cj_interstitial_app_info = 0x7f0a028f;
    public static final int cj_interstitial_app_title = 0x7f0a0290;
    public static final int cj_interstitial_blur_image = 0x7f0a0291;
    public static final int cj_interstitial_click_group = 0x7f0a0292;
    public static final int cj_interstitial_close_ll = 0x7f0a0293;
    public static final int cj_interstitial_close_text = 0x7f0a0294;
    public static final int cj_interstitial_cta_bt = 0x7f0a0295;
    public static final int cj_interstitial_cta_bt_bottom = 0x7f0a0296;
    public static final int cj_interstitial_cta_bt_gd = 0x7f0a0297;
    public static final int cj_interstitial_cta_ll = 0x7f0a0298;
    public static final int cj_interstitial_feedback_view = 0x7f0a0299;
    public static final int cj_interstitial_logo_image = 0x7f0a029a;
    public static final int cj_interstitial_post = 0x7f0a029b;
    public static final int cj_interstitial_post_image = 0x7f0a029c;
    public static final int cj_interstitial_post_media = 0x7f0a029d;
    public static final int cj_interstitial_privacy_ll = 0x7f0a029e;
    public static final int cj_interstitial_shake_layout = 0x7f0a029f;
    public static final int cj_interstitial_skip_ll = 0x7f0a02a0;
    public static final int cj_interstitial_skip_text = 0x7f0a02a1;
    public static final int cj_interstitial_small_shake = 0x7f0a02a2;
    public static final int cj_interstitial_sound_and_skip_layout = 0x7f0a02a3;
    public static final int cj_interstitial_sound_image = 0x7f0a02a4;
    public static final int cj_iv_ad_icon = 0x7f0a02a5;
    public static final int cj_iv_close = 0x7f0a02a6;
    public static final int cj_ll_compliance = 0x7f0a02a7;
    public static final int cj_native_video_app_rl = 0x7f0a02a8;
    public static final int cj_native_video_big_replay = 0x7f0a02a9;
    public static final int cj_native_video_blur_iv = 0x7f0a02aa;
    public static final int cj_native_video_bottom_progress = 0x7f0a02ab;
    public static final int cj_native_video_fullscreen_rl = 0x7f0a02ac;
    public static final int cj_native_video_layout_bottom = 0x7f0a02ad;
    public static final int cj_native_video_sound_btn = 0x7f0a02ae;
    public static final int cj_native_video_sound_rl = 0x7f0a02af;
    public static final int cj_native_video_start_btn = 0x7f0a02b0;
    public static final int cj_native_video_start_rl = 0x7f0a02b1;
    public static final int cj_native_video_surface_fl = 0x7f0a02b2;
    public static final int cj_native_video_thumb = 0x7f0a02b3;
    public static final int cj_open_ad_button = 0x7f0a02b4;
    public static final int cj_open_ad_image = 0x7f0a02b5;
    public static final int cj_open_ad_text = 0x7f0a02b6;
    public static final int cj_permission_tv = 0x7f0a02b7;
    public static final int cj_privacy_tv = 0x7f0a02b8;
    public static final int cj_reward_app_developer = 0x7f0a02b9;
    public static final int cj_reward_app_icon = 0x7f0a02ba;
    public static final int cj_reward_app_include = 0x7f0a02bb;
    public static final int cj_reward_app_info_layout = 0x7f0a02bc;
    public static final int cj_reward_app_name = 0x7f0a02bd;
    public static final int cj_reward_app_version = 0x7f0a02be;
    public static final int cj_reward_blur_image = 0x7f0a02bf;
    public static final int cj_reward_close_iv = 0x7f0a02c0;
    public static final int cj_reward_cta_bt = 0x7f0a02c1;
    public static final int cj_reward_cta_bt_bottom = 0x7f0a02c2;
    public static final int cj_reward_cta_bt_gd = 0x7f0a02c3;
    public static final int cj_reward_cta_group = 0x7f0a02c4;
    public static final int cj_reward_cta_ll = 0x7f0a02c5;
    public static final int cj_reward_feedback_view = 0x7f0a02c6;
    public static final int cj_reward_left_time_ll = 0x7f0a02c7;
    public static final int cj_reward_left_time_tv = 0x7f0a02c8;
    public static final int cj_reward_ll = 0x7f0a02c9;
    public static final int cj_reward_logo_image = 0x7f0a02ca;
    public static final int cj_reward_post_image = 0x7f0a02cb;
    public static final int cj_reward_post_media = 0x7f0a02cc;
    public static final int cj_reward_privacy_include = 0x7f0a02cd;
    public static final int cj_reward_rl = 0x7f0a02ce;
    public static final int cj_reward_shake_rl = 0x7f0a02cf;
    public static final int cj_reward_skip_button = 0x7f0a02d0;
    public static final int cj_reward_small_shake = 0x7f0a02d1;
    public static final int cj_reward_sound_and_skip_layout = 0x7f0a02d2;
    public static final int cj_reward_sound_image = 0x7f0a02d3;
    public static final int cj_splash_blur_image = 0x7f0a02d4;
    public static final int cj_splash_cta_bt = 0x7f0a02d5;
    public static final int cj_splash_cta_bt_bottom = 0x7f0a02d6;
    public static final int cj_splash_cta_bt_gd = 0x7f0a02d7;
    public static final int cj_splash_cta_ll = 0x7f0a02d8;
    public static final int cj_splash_feedback_view = 0x7f0a02d9;
    public static final int cj_splash_icon_text_layout = 0x7f0a02da;
    public static final int cj_splash_logo_image = 0x7f0a02db;
    public static final int cj_splash_post_group = 0x7f0a02dc;
    public static final int cj_splash_post_media = 0x7f0a02dd;
    public static final int cj_splash_privacy_ll = 0x7f0a02de;
    public static final int cj_splash_shake_group = 0x7f0a02df;
    public static final int cj_splash_shake_layout = 0x7f0a02e0;
    /**
     * This is the last entry of the run, 0x02e1 (737). The entry index lives in the low 16 bits,
     * so one type holds at most 0x10000 ids, and the field keeps the 0x7f0a prefix shared by every
     * constant above.
     */
    public static final int cj_splash_shake_text = 0x7f0a02e1;
}
