/*
 * Lists integer identifiers, one public static final int per name, with no methods and no state
 * that changes at run time. Each value is meant to be passed where the platform expects an id
 * resource, and the androidx @IdRes annotation on part of the list marks exactly that. Every value
 * shares the high half 0x7f0a and differs only in the low 16 bits, which act as an entry index.
 * Some fields are written in hexadecimal and others in decimal, but both are ordinary int literals
 * and the two notations continue one numbering. The final run is declared starting at 0x7f0a0e7c
 * and then wraps back to 0x7f0a0ce2, which changes nothing, because Java does not tie a static
 * constant's value to where it is declared.
 */
package com.pw.app.ipcpro;

import androidx.annotation.IdRes;

/**
 * Being final and holding only static constants, the class cannot be subclassed and needs no
 * instance. Each field is a compile-time constant, so javac copies its number into any class that
 * reads it. A renumbered field therefore reaches only readers that are recompiled, and stale
 * copies keep the old number. The dollar sign is an ordinary character in this top-level class
 * name, so code refers to members as R$id.name and not through an enclosing R type. The same
 * constant property lets any of these fields serve as a switch case label.
 */
public final class R$id {
    public static final int beizi_reward_video_ad_app_icon_iv = 0x7f0a016f;
    public static final int beizi_reward_video_ad_app_interaction_container_ll = 0x7f0a0170;
    public static final int beizi_reward_video_ad_app_subtitle_tv = 0x7f0a0171;
    public static final int beizi_reward_video_ad_app_title_tv = 0x7f0a0172;
    /**
     * Entry 0x173, that is 371, four above the app icon id at 367. Subtracting two constants of
     * this class yields their index distance only because both share the 0x7f0a high half, which
     * holds for every field shown. Mixing in an id with a different high half would make such a
     * difference meaningless.
     */
    public static final int beizi_reward_video_ad_container_rl = 0x7f0a0173;
    /**
     * Opens the end_car_ subgroup, twelve consecutive ids from 0x174 to 0x17f. Values climb in
     * step with the names' alphabetical order, so this field sits directly after the container id
     * at 0x173. The order gives no grouping at run time; each id is an independent int, and
     * callers must look them up one by one.
     */
    public static final int beizi_reward_video_ad_end_car_app_icon_iv = 0x7f0a0174;
    public static final int beizi_reward_video_ad_end_car_app_subtitle_tv = 0x7f0a0175;
    public static final int beizi_reward_video_ad_end_car_app_title_tv = 0x7f0a0176;
    public static final int beizi_reward_video_ad_end_car_close_tv = 0x7f0a0177;
    /**
     * Two names here differ only in the trailing layout suffix, _fl at 0x178 and _rl at 0x179.
     * They are separate constants one apart, so exchanging one for the other in a lookup silently
     * addresses a different view and raises no compile error, because both are plain ints.
     */
    public static final int beizi_reward_video_ad_end_car_container_fl = 0x7f0a0178;
    public static final int beizi_reward_video_ad_end_car_container_rl = 0x7f0a0179;
    public static final int beizi_reward_video_ad_end_car_image_iv = 0x7f0a017a;
    public static final int beizi_reward_video_ad_end_car_image_mask_view = 0x7f0a017b;
    public static final int beizi_reward_video_ad_end_car_interaction_container_ll = 0x7f0a017c;
    public static final int beizi_reward_video_ad_end_car_interaction_iv = 0x7f0a017d;
    public static final int beizi_reward_video_ad_end_car_interaction_title_tv = 0x7f0a017e;
    public static final int beizi_reward_video_ad_end_car_logo_container_fl = 0x7f0a017f;
    /**
     * The get_rewards_ pair holds entries 0x180 and 0x181, that is 384 and 385. Both are
     * unannotated hex constants, so nothing in this class ties either to a particular widget type.
     * Any cast of the found view has to match the layout that declares the id.
     */
    public static final int beizi_reward_video_ad_get_rewards_close_tv = 0x7f0a0180;
    public static final int beizi_reward_video_ad_get_rewards_container_ll = 0x7f0a0181;
    public static final int beizi_reward_video_ad_image_iv = 0x7f0a0182;
    public static final int beizi_reward_video_ad_interaction_container_ll = 0x7f0a0183;
    public static final int beizi_reward_video_ad_interaction_iv = 0x7f0a0184;
    public static final int beizi_reward_video_ad_interaction_title_tv = 0x7f0a0185;
    public static final int beizi_reward_video_ad_logo_container_fl = 0x7f0a0186;
    /**
     * Entry 0x187, that is 391, so the value is 2131361792 + 391 = 2131362183. The high byte 0x7f
     * is below 0x80, so the sign bit is clear and every value in this class is a positive int well
     * under Integer.MAX_VALUE, 2147483647.
     */
    public static final int beizi_reward_video_ad_video_vv = 0x7f0a0187;
    public static final int beizi_reward_video_ad_voice_close_container_rl = 0x7f0a0188;
    public static final int beizi_reward_video_ad_voice_iv = 0x7f0a0189;
    public static final int beizi_reward_video_ad_voice_outline_view = 0x7f0a018a;
    /**
     * The cancel entry sits at 0x18b, ahead of the privilege_dialog_ subgroup that runs from 0x18e
     * to 0x19a, thirteen ids. The difference 0x19a − 0x18e is 12, and adding one for the first
     * entry gives the count of 13.
     */
    public static final int beizi_reward_video_cancel_privilege_dialog_tv = 0x7f0a018b;
    public static final int beizi_reward_video_complaint_tv = 0x7f0a018c;
    public static final int beizi_reward_video_group_image_container_fl = 0x7f0a018d;
    public static final int beizi_reward_video_privilege_dialog_app_icon_iv = 0x7f0a018e;
    public static final int beizi_reward_video_privilege_dialog_app_info_ll = 0x7f0a018f;
    public static final int beizi_reward_video_privilege_dialog_app_subtitle_tv = 0x7f0a0190;
    public static final int beizi_reward_video_privilege_dialog_app_title_tv = 0x7f0a0191;
    public static final int beizi_reward_video_privilege_dialog_container_ll = 0x7f0a0192;
    public static final int beizi_reward_video_privilege_dialog_content_container_ll = 0x7f0a0193;
    /**
     * The countdown id, entry 0x194 or 404, sits among the dialog's text ids. Like its neighbours
     * it is a bare int with no annotation, so a call that expects a layout or string resource
     * would also accept it without a lint warning.
     */
    public static final int beizi_reward_video_privilege_dialog_countdown_tv = 0x7f0a0194;
    public static final int beizi_reward_video_privilege_dialog_interaction_container_ll = 0x7f0a0195;
    public static final int beizi_reward_video_privilege_dialog_interaction_iv = 0x7f0a0196;
    public static final int beizi_reward_video_privilege_dialog_interaction_title_tv = 0x7f0a0197;
    public static final int beizi_reward_video_privilege_dialog_tip_detail_tv = 0x7f0a0198;
    public static final int beizi_reward_video_privilege_dialog_tip_sub_title_tv = 0x7f0a0199;
    public static final int beizi_reward_video_privilege_dialog_tip_title_tv = 0x7f0a019a;
    public static final int beizi_reward_video_progress_bar = 0x7f0a019b;
    /**
     * The quit_dialog_ subgroup spans 0x19c to 0x1a1, six ids. Its get_reward and continue_play
     * entries, 0x1a0 and 0x19f, are adjacent numbers but unrelated constants, so arithmetic on
     * them such as adding one to step to a sibling is not a supported way to reach another view.
     */
    public static final int beizi_reward_video_quit_dialog_close_ad_tv = 0x7f0a019c;
    public static final int beizi_reward_video_quit_dialog_container_rl = 0x7f0a019d;
    public static final int beizi_reward_video_quit_dialog_content_container_ll = 0x7f0a019e;
    public static final int beizi_reward_video_quit_dialog_continue_play_tv = 0x7f0a019f;
    public static final int beizi_reward_video_quit_dialog_get_reward_tv = 0x7f0a01a0;
    public static final int beizi_reward_video_quit_dialog_quit_tv = 0x7f0a01a1;
    /**
     * Entry 0x1a2, that is 418, worked as 2131361792 + 418 = 2131362210. It follows the last
     * reward_video name because the shorter prefix beizi_right_ sorts after beizi_reward_, keeping
     * names and values in the same ascending order.
     */
    public static final int beizi_right_view = 0x7f0a01a2;
    public static final int beizi_root_container = 0x7f0a01a3;
    /**
     * The twist_ subgroup covers 0x1a4 to 0x1ad, ten ids. The first, second and third image ids
     * are 0x1a6, 0x1a7 and 0x1a8; the ordinal words happen to land in value order here, but the
     * numbers follow the full names and not any counting scheme.
     */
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
    /**
     * Entry 0x1ae, that is 430, closes the beizi_ prefix. Counting 430 − 367 + 1 gives the 64
     * entries that started at the app icon id.
     */
    public static final int beizi_wechat_design = 0x7f0a01ae;
    /**
     * A camelCase name stands alone between two snake_case families; the case style of a name has
     * no effect on its value. Here it is entry 0x1af, 431, one past the closing beizi_ id.
     */
    public static final int bestChoice = 0x7f0a01af;
    /**
     * Starts a group of six bg_ ids, 0x1b0 to 0x1b5. A Java identifier may not begin with a digit,
     * so names such as 1day or 30min can exist only with a leading prefix like this one, while
     * digits after the first character are legal.
     */
    public static final int bg_1day = 0x7f0a01b0;
    public static final int bg_30days = 0x7f0a01b1;
    public static final int bg_30min = 0x7f0a01b2;
    public static final int bg_7days = 0x7f0a01b3;
    public static final int bg_custom = 0x7f0a01b4;
    public static final int bg_forever = 0x7f0a01b5;
    /**
     * Words such as black, blocking and bold appear as ids at 0x1b6, 0x1b7 and 0x1b8. As R$id
     * members they are only integers; no colour, typeface or mode value lives in them, and code
     * must not treat the number as one.
     */
    public static final int black = 0x7f0a01b6;
    public static final int blocking = 0x7f0a01b7;
    public static final int bold = 0x7f0a01b8;
    public static final int bottom = 0x7f0a01b9;
    /**
     * Four bounce names take 0x1ba to 0x1bd. bounceBoth, bounceEnd and bounceStart are distinct
     * ints one apart, so checks against them must compare exact values and cannot test for a
     * shared prefix.
     */
    public static final int bounce = 0x7f0a01ba;
    public static final int bounceBoth = 0x7f0a01bb;
    public static final int bounceEnd = 0x7f0a01bc;
    public static final int bounceStart = 0x7f0a01bd;
    /**
     * Starts the browser_actions_ ids, five of them from 0x1be to 0x1c2. The header text id is the
     * lowest, and the menu ids follow in the order of their name suffixes.
     */
    public static final int browser_actions_header_text = 0x7f0a01be;
    public static final int browser_actions_menu_item_icon = 0x7f0a01bf;
    public static final int browser_actions_menu_item_text = 0x7f0a01c0;
    public static final int browser_actions_menu_items = 0x7f0a01c1;
    public static final int browser_actions_menu_view = 0x7f0a01c2;
    /**
     * Starts the longest hex prefix, bsyad_plg_, which runs from 0x1c3 to 0x229. That is 451
     * through 553, so 553 − 451 + 1 = 103 ids, and the first equals 2131361792 + 451 = 2131362243
     * in decimal.
     */
    public static final int bsyad_plg_action_view = 0x7f0a01c3;
    public static final int bsyad_plg_ad_pic_image_tag = 0x7f0a01c4;
    public static final int bsyad_plg_attach_view = 0x7f0a01c5;
    public static final int bsyad_plg_banner_interaction_view = 0x7f0a01c6;
    public static final int bsyad_plg_blur_view = 0x7f0a01c7;
    public static final int bsyad_plg_btn_action = 0x7f0a01c8;
    /**
     * Entry 0x1c9, 457. Ids under this prefix mix many widget kinds, buttons, frames, image views
     * and text views, and nothing in the numbering separates them. The infix words in each name
     * are the only guide the class offers.
     */
    public static final int bsyad_plg_btn_circle_skip = 0x7f0a01c9;
    public static final int bsyad_plg_btn_download = 0x7f0a01ca;
    public static final int bsyad_plg_btn_effect_action = 0x7f0a01cb;
    public static final int bsyad_plg_btn_float_action = 0x7f0a01cc;
    /**
     * The reward_qget names do not form one block: they sit at 0x1cd, 0x1ef, 0x1fd, 0x200 and
     * 0x221 to 0x225, because ordering follows the full name, and btn_, iv_, qget_, reward_ and
     * tv_ interleave with other words alphabetically.
     */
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
    /**
     * Entry 0x1d9, 473. The name is used exactly as it stands; any code that needs this view must
     * spell it the same way, because Java identifiers match only character for character.
     */
    public static final int bsyad_plg_img_adbiding_splash = 0x7f0a01d9;
    public static final int bsyad_plg_interaction_content = 0x7f0a01da;
    public static final int bsyad_plg_interaction_view = 0x7f0a01db;
    public static final int bsyad_plg_interstitial_image = 0x7f0a01dc;
    public static final int bsyad_plg_interstitial_video = 0x7f0a01dd;
    public static final int bsyad_plg_iv_ad_close = 0x7f0a01de;
    public static final int bsyad_plg_iv_ad_icon = 0x7f0a01df;
    public static final int bsyad_plg_iv_ad_img = 0x7f0a01e0;
    /**
     * Two names differ only by an underscore: bsyad_plg_iv_ad_icon at 0x1df and
     * bsyad_plg_iv_adicon here at 0x1e1. They are two apart and independent, so a typo between
     * them compiles and resolves to the wrong view.
     */
    public static final int bsyad_plg_iv_adicon = 0x7f0a01e1;
    public static final int bsyad_plg_iv_banner_ad_icon = 0x7f0a01e2;
    /**
     * The numbered banner icons occupy 0x1e3 to 0x1e5, directly after the unnumbered banner icon
     * at 0x1e2. A suffix digit and the value's offset are unrelated: icon1 is 0x1e2 + 1 here only
     * because the sorted names fall that way.
     */
    public static final int bsyad_plg_iv_banner_ad_icon1 = 0x7f0a01e3;
    public static final int bsyad_plg_iv_banner_ad_icon2 = 0x7f0a01e4;
    public static final int bsyad_plg_iv_banner_ad_icon3 = 0x7f0a01e5;
    public static final int bsyad_plg_iv_close = 0x7f0a01e6;
    public static final int bsyad_plg_iv_draw_image = 0x7f0a01e7;
    public static final int bsyad_plg_iv_feed_img = 0x7f0a01e8;
    /**
     * The feed image ids repeat that pattern: 0x1e8 for the bare name, then 0x1e9, 0x1ea and 0x1eb
     * for the suffixes 1, 2 and 3.
     */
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
    /**
     * ll_info2 at 0x1fa is a separate constant from ll_info at 0x1f9. Java names are exact, so a
     * trailing digit always makes a new member and never an alias.
     */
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
    /**
     * The two split view ids are 0x20a and 0x20b. The bare name sorts before the one ending in 2,
     * so it takes the lower number.
     */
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
    /**
     * Entry 0x218, 536, named exactly as shown. Its neighbours 0x217 and 0x219 belong to unrelated
     * text views, so the id cannot be derived from them.
     */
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
    /**
     * Entry 0x229, that is 553, closes the bsyad_plg_ prefix of 103 ids.
     */
    public static final int bsyad_plg_twist_view = 0x7f0a0229;
    /**
     * Entry 0x22a, 554, which in decimal is 2131361792 + 554 = 2131362346. Here camelCase btn
     * names precede the snake_case btn_ names, because an uppercase letter sorts before the
     * underscore.
     */
    public static final int btnClose = 0x7f0a022a;
    public static final int btnEndCard = 0x7f0a022b;
    public static final int btnGet = 0x7f0a022c;
    /**
     * btnSet at 0x22d and btnSet2 at 0x22e are independent ids. A layout can carry both, and code
     * must pick the one it means.
     */
    public static final int btnSet = 0x7f0a022d;
    public static final int btnSet2 = 0x7f0a022e;
    /**
     * Starts the snake_case btn_ group of ten ids, 0x22f through 0x238. Its members share nothing
     * but the prefix; each maps to whatever view declares it.
     */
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
    /**
     * Entry 0x239, the single camelCase panel name before the bz_ prefix. Like every field here it
     * is public, so any package can read it.
     */
    public static final int buttonPanel = 0x7f0a0239;
    /**
     * Starts the bz_ ids, twelve in all from 0x23a to 0x245: six with the eav infix, then six with
     * the notification infix beginning at 0x240.
     */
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
    /**
     * cache_measures at 0x246 and callMeasure at 0x247 are neighbours only by sort order. Names
     * that look like settings are still just view or tag ids here, not stored configuration.
     */
    public static final int cache_measures = 0x7f0a0246;
    public static final int callMeasure = 0x7f0a0247;
    public static final int cancel_action = 0x7f0a0248;
    public static final int cancel_button = 0x7f0a0249;
    public static final int carryVelocity = 0x7f0a024a;
    /**
     * Starts twelve cb-prefixed ids, 0x24b to 0x256, that is 587 to 598. Each is a plain int;
     * whether the view carrying it is checked lives in the view, not in this class.
     */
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
     * Nine center names run from 0x257 to 0x25f. The camelCase forms sort before center_horizontal
     * and center_vertical because an uppercase letter comes before the underscore in character
     * order.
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
     * chain, chain2 and chains sit at 0x260, 0x261 and 0x262. They are three distinct values, so a
     * test against chain does not match the other two.
     */
    public static final int chain = 0x7f0a0260;
    public static final int chain2 = 0x7f0a0261;
    public static final int chains = 0x7f0a0262;
    /**
     * Starts the channel_ ids, eleven from 0x263 to 0x26d. Close, icon, image and text ids are
     * mixed; the suffixes iv and tv are only part of the names.
     */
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
     * checkBox at 0x26f and checkbox at 0x270 differ only in letter case, which Java treats as
     * different identifiers. Using the wrong spelling still compiles and finds a different view or
     * none.
     */
    public static final int checkBox = 0x7f0a026f;
    public static final int checkbox = 0x7f0a0270;
    public static final int checked = 0x7f0a0271;
    /**
     * Entry 0x272, that is 626. It is a lone word name followed by circle and circle_center at
     * 0x273 and 0x274.
     */
    public static final int chronometer = 0x7f0a0272;
    public static final int circle = 0x7f0a0273;
    public static final int circle_center = 0x7f0a0274;
    /**
     * Starts the cj_ prefix at 0x275, 629, decimal 2131362421. The prefix continues past the
     * switch to decimal literals and ends at 2131362541, index 749, so it spans 749 − 629 + 1 =
     * 121 ids across both notations.
     */
    public static final int cj_blank_area = 0x7f0a0275;
    public static final int cj_btn_download = 0x7f0a0276;
    public static final int cj_cta_fl = 0x7f0a0277;
    public static final int cj_dialog_continue_btn = 0x7f0a0278;
    public static final int cj_dialog_description = 0x7f0a0279;
    public static final int cj_dialog_exit_btn = 0x7f0a027a;
    public static final int cj_dialog_title = 0x7f0a027b;
    /**
     * The cj_fb_ ids run from this close id at 0x27c to the submit id at 0x28b, sixteen entries,
     * with the ten cj_fb_rb_ ids nested inside from 0x280 to 0x289.
     */
    public static final int cj_fb_close = 0x7f0a027c;
    public static final int cj_fb_content = 0x7f0a027d;
    public static final int cj_fb_header = 0x7f0a027e;
    public static final int cj_fb_input_hint = 0x7f0a027f;
    /**
     * First of the ten cj_fb_rb_ ids. Since each is a separate int, code that maps one to a reason
     * has to list all ten; no range test over 0x280 to 0x289 is declared anywhere in this class.
     */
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
    /**
     * Starts the cj_interstitial ids: the bare name at 0x28d and twenty-three suffixed names up to
     * 0x2a4, twenty-four in all, since 0x2a4 − 0x28d = 23.
     */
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
    /**
     * Three call-to-action ids differ only in a suffix: plain at 0x295, _bottom at 0x296, _gd at
     * 0x297. The same three-way split repeats for reward and splash further down.
     */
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
    /**
     * Starts the cj_native_video_ ids, twelve from 0x2a8 to 0x2b3. The start button and its layout
     * at 0x2b0 and 0x2b1 are adjacent but separate values.
     */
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
    /**
     * Starts the cj_reward_ ids, twenty-seven from 0x2b9 to 0x2d3. The two include ids at 0x2bb
     * and 0x2cd carry the word include, but here they are ordinary id ints like the rest.
     */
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
    /**
     * Starts the cj_splash_ ids: fourteen hex ones from 0x2d4 to 0x2e1 and four decimal ones from
     * 2131362530 to 2131362533, eighteen in total.
     */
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
     * Entry 0x2e1, that is 737, or 2131362529 in decimal, the last hex literal of this run. The
     * next field is written as 2131362530, which is 738 or 0x2e2, so the numbering continues
     * unbroken across the change of notation.
     */
    public static final int cj_splash_shake_text = 0x7f0a02e1;

    @IdRes
    public static final int cj_splash_skip_ll = 2131362530;
    @IdRes
    public static final int cj_splash_skip_text = 2131362531;
    @IdRes
    public static final int cj_splash_sound_and_skip_layout = 2131362532;
    @IdRes
    public static final int cj_splash_sound_image = 2131362533;
    /**
     * 2131362534 minus the base 2131361792 is 742, which is 0x2e6. Converting in this direction
     * lets the decimal ids be compared with the hex ones above without guessing.
     */
    @IdRes
    public static final int cj_split_view = 2131362534;
    @IdRes
    public static final int cj_split_view2 = 2131362535;
    @IdRes
    public static final int cj_tv_ad_name = 2131362536;
    @IdRes
    public static final int cj_tv_developer = 2131362537;
    @IdRes
    public static final int cj_tv_function = 2131362538;
    @IdRes
    public static final int cj_tv_info = 2131362539;
    @IdRes
    public static final int cj_tv_permission = 2131362540;
    /**
     * 2131362541 gives index 749, 0x2ed, the last cj_ id. With the first at 629, the prefix holds
     * 121 entries.
     */
    @IdRes
    public static final int cj_tv_privacy = 2131362541;
    /**
     * Index 750, 0x2ee. The cl-prefixed camelCase ids start here, ahead of lowercase names such as
     * clamp at 2131362556, because uppercase letters sort first.
     */
    @IdRes
    public static final int clBallS = 2131362542;
    @IdRes
    public static final int clContainer = 2131362543;
    @IdRes
    public static final int clExtraLayout = 2131362544;
    @IdRes
    public static final int clFullScreenTipForUnitGun = 2131362545;
    @IdRes
    public static final int clInterval = 2131362546;
    @IdRes
    public static final int clLayoutChannel = 2131362547;
    @IdRes
    public static final int clNexHt = 2131362548;
    @IdRes
    public static final int clPlayWindow = 2131362549;
    @IdRes
    public static final int clUgo = 2131362550;
    /**
     * Five zoom ids run from 2131362551 to 2131362555, indices 759 to 763. The bare name comes
     * first, then 2 and 3, then Left and Right, which shows that digits sort before letters.
     */
    @IdRes
    public static final int clZoomTimes = 2131362551;
    @IdRes
    public static final int clZoomTimes2 = 2131362552;
    @IdRes
    public static final int clZoomTimes3 = 2131362553;
    @IdRes
    public static final int clZoomTimesLeft = 2131362554;
    @IdRes
    public static final int clZoomTimesRight = 2131362555;
    @IdRes
    public static final int clamp = 2131362556;
    /**
     * A single word used as an id at index 765. It names no mode value; the number means only
     * which view or tag it tags.
     */
    @IdRes
    public static final int classic = 2131362557;
    @IdRes
    public static final int clear_text = 2131362558;
    @IdRes
    public static final int clip_horizontal = 2131362559;
    @IdRes
    public static final int clip_vertical = 2131362560;
    /**
     * clockwise at 2131362561, index 769, and counterclockwise at 2131362605, index 813, are 44
     * apart. Their values carry no sign or direction, so a caller must compare the whole int.
     */
    @IdRes
    public static final int clockwise = 2131362561;
    @IdRes
    public static final int closeAdvertLayout = 2131362562;
    @IdRes
    public static final int close_iv = 2131362563;
    @IdRes
    public static final int closest = 2131362564;
    @IdRes
    public static final int collapseActionView = 2131362565;
    @IdRes
    public static final int color = 2131362566;
    @IdRes
    public static final int column = 2131362567;
    @IdRes
    public static final int column_reverse = 2131362568;
    @IdRes
    public static final int compatible = 2131362569;
    /**
     * Starts thirteen complain_ ids, 2131362570 to 2131362582, indices 778 to 790. They end with
     * the reasons list id before the complaint_ family begins.
     */
    @IdRes
    public static final int complain_dialog_close_view = 2131362570;
    @IdRes
    public static final int complain_dialog_container_rl = 2131362571;
    @IdRes
    public static final int complain_input_other_divider = 2131362572;
    @IdRes
    public static final int complain_input_other_edittext = 2131362573;
    @IdRes
    public static final int complain_item_multi_one_title = 2131362574;
    @IdRes
    public static final int complain_normal_ui = 2131362575;
    @IdRes
    public static final int complain_other_suggest_layout = 2131362576;
    @IdRes
    public static final int complain_other_suggest_number_textview = 2131362577;
    @IdRes
    public static final int complain_other_suggest_submit = 2131362578;
    @IdRes
    public static final int complain_other_suggest_title = 2131362579;
    @IdRes
    public static final int complain_other_suggest_view = 2131362580;
    @IdRes
    public static final int complain_reason_item_divider = 2131362581;
    @IdRes
    public static final int complain_reasons_list_recycleview = 2131362582;
    /**
     * Starts ten complaint_ ids, 2131362583 to 2131362592, indices 791 to 800. They mirror several
     * complain_ names but are different values: complain_dialog_close_view is 2131362570, thirteen
     * lower than this one, so the one missing letter picks a different view.
     */
    @IdRes
    public static final int complaint_dialog_close_view = 2131362583;
    @IdRes
    public static final int complaint_input_other_divider = 2131362584;
    @IdRes
    public static final int complaint_input_other_edittext = 2131362585;
    @IdRes
    public static final int complaint_normal_ui = 2131362586;
    @IdRes
    public static final int complaint_other_suggest_layout = 2131362587;
    @IdRes
    public static final int complaint_other_suggest_number_textview = 2131362588;
    @IdRes
    public static final int complaint_other_suggest_submit = 2131362589;
    @IdRes
    public static final int complaint_other_suggest_title = 2131362590;
    @IdRes
    public static final int complaint_other_suggest_view = 2131362591;
    @IdRes
    public static final int complaint_reason_item_divider = 2131362592;
    /**
     * Index 801, 0x321. It follows the complaint_ block directly and shares nothing with it beyond
     * sort position.
     */
    @IdRes
    public static final int compress = 2131362593;
    @IdRes
    public static final int confirm_button = 2131362594;
    @IdRes
    public static final int constraint = 2131362595;
    /**
     * container at 2131362596 and content at 2131362597 are separate ids. Code relying on either
     * name must use the constant from this class, since the bare numbers say nothing about which
     * is which.
     */
    @IdRes
    public static final int container = 2131362596;
    @IdRes
    public static final int content = 2131362597;
    @IdRes
    public static final int contentLayout = 2131362598;
    @IdRes
    public static final int contentPanel = 2131362599;
    @IdRes
    public static final int contiguous = 2131362600;
    @IdRes
    public static final int continuousVelocity = 2131362601;
    @IdRes
    public static final int coordinator = 2131362602;
    @IdRes
    public static final int cos = 2131362603;
    @IdRes
    public static final int countdown_view = 2131362604;
    @IdRes
    public static final int counterclockwise = 2131362605;
    @IdRes
    public static final int coupon_badge = 2131362606;
    /**
     * Index 815, 0x32f, for a three-letter name used exactly as given. Nothing in this class says
     * which view declares it.
     */
    @IdRes
    public static final int cpv = 2131362607;
    @IdRes
    public static final int cradle = 2131362608;
    @IdRes
    public static final int currentState = 2131362609;
    @IdRes
    public static final int custom = 2131362610;
    @IdRes
    public static final int customBg = 2131362611;
    @IdRes
    public static final int customIcon = 2131362612;
    @IdRes
    public static final int customPanel = 2131362613;
    @IdRes
    public static final int cut = 2131362614;
    /**
     * Starts five cv-prefixed ids, 2131362615 to 2131362619, indices 823 to 827, or 0x337 to
     * 0x33b. The mode suffixes 4g, Ble, Wifi and Wire sort with digits first, then uppercase
     * letters in order.
     */
    @IdRes
    public static final int cvDevice = 2131362615;
    @IdRes
    public static final int cvMode4g = 2131362616;
    @IdRes
    public static final int cvModeBle = 2131362617;
    @IdRes
    public static final int cvModeWifi = 2131362618;
    @IdRes
    public static final int cvModeWire = 2131362619;
    @IdRes
    public static final int dark = 2131362620;
    /**
     * Index 829, a single id. Names with an actions suffix elsewhere in the class are unrelated
     * constants despite the shared word.
     */
    @IdRes
    public static final int date_picker_actions = 2131362621;
    @IdRes
    public static final int decelerate = 2131362622;
    @IdRes
    public static final int decelerateAndComplete = 2131362623;
    @IdRes
    public static final int decor_content_parent = 2131362624;
    @IdRes
    public static final int defaultBarBg = 2131362625;
    @IdRes
    public static final int default_activity_button = 2131362626;
    @IdRes
    public static final int deltaRelative = 2131362627;
    /**
     * Index 836, a lone snake_case id between camelCase neighbours. Mixed naming styles do not
     * change the type; all are public static final int.
     */
    @IdRes
    public static final int dependency_ordering = 2131362628;
    /**
     * Starts five design_ ids, 2131362629 to 2131362633. The two action area ids, one with a _stub
     * suffix, are adjacent and distinct.
     */
    @IdRes
    public static final int design_bottom_sheet = 2131362629;
    @IdRes
    public static final int design_menu_item_action_area = 2131362630;
    @IdRes
    public static final int design_menu_item_action_area_stub = 2131362631;
    @IdRes
    public static final int design_menu_item_text = 2131362632;
    @IdRes
    public static final int design_navigation_view = 2131362633;
    @IdRes
    public static final int details = 2131362634;
    @IdRes
    public static final int dialog_button = 2131362635;
    @IdRes
    public static final int dimensions = 2131362636;
    @IdRes
    public static final int direct = 2131362637;
    @IdRes
    public static final int disable = 2131362638;
    @IdRes
    public static final int disableHome = 2131362639;
    @IdRes
    public static final int disableIntraAutoTransition = 2131362640;
    @IdRes
    public static final int disablePostScroll = 2131362641;
    @IdRes
    public static final int disableScroll = 2131362642;
    /**
     * disable at 2131362638, disableHome at 639, and disabled here at 643 are three separate
     * values. A check against one of them never matches the others.
     */
    @IdRes
    public static final int disabled = 2131362643;
    @IdRes
    public static final int disjoint = 2131362644;
    @IdRes
    public static final int dislike_item_multi_one_title = 2131362645;
    @IdRes
    public static final int dislike_reasons_list_recycleview = 2131362646;
    @IdRes
    public static final int down = 2131362647;
    /**
     * Starts seven download_confirm_ ids, 2131362648 to 2131362654, indices 856 to 862, or 0x358
     * to 0x35e. The notify ids follow at once.
     */
    @IdRes
    public static final int download_confirm_close = 2131362648;
    @IdRes
    public static final int download_confirm_confirm = 2131362649;
    @IdRes
    public static final int download_confirm_content = 2131362650;
    @IdRes
    public static final int download_confirm_holder = 2131362651;
    @IdRes
    public static final int download_confirm_progress_bar = 2131362652;
    @IdRes
    public static final int download_confirm_reload_button = 2131362653;
    @IdRes
    public static final int download_confirm_root = 2131362654;
    /**
     * Starts four download_notify_ ids, 2131362655 to 2131362658, indices 863 to 866. They
     * complete a run of eleven download ids together with the confirm ones.
     */
    @IdRes
    public static final int download_notify_cancel = 2131362655;
    @IdRes
    public static final int download_notify_progress = 2131362656;
    @IdRes
    public static final int download_notify_start = 2131362657;
    @IdRes
    public static final int download_notify_title = 2131362658;
    /**
     * Starts eight dp_ ids, 2131362659 to 2131362666, indices 867 to 874. The close icon and mask
     * view bound the run at its ends.
     */
    @IdRes
    public static final int dp_close_iv = 2131362659;
    @IdRes
    public static final int dp_container_fl = 2131362660;
    @IdRes
    public static final int dp_content_container_ll = 2131362661;
    @IdRes
    public static final int dp_content_root_container_rl = 2131362662;
    @IdRes
    public static final int dp_dialog_container_rl = 2131362663;
    @IdRes
    public static final int dp_dialog_iv = 2131362664;
    @IdRes
    public static final int dp_mask_view = 2131362665;
    @IdRes
    public static final int dp_progress_bar = 2131362666;
    /**
     * Starts eight drag ids, 2131362667 to 2131362674, indices 875 to 882. Direction words are not
     * encoded in the values, so mapping them to gestures has to use the constants themselves.
     */
    @IdRes
    public static final int dragAnticlockwise = 2131362667;
    @IdRes
    public static final int dragClockwise = 2131362668;
    @IdRes
    public static final int dragDown = 2131362669;
    @IdRes
    public static final int dragEnd = 2131362670;
    @IdRes
    public static final int dragLeft = 2131362671;
    @IdRes
    public static final int dragRight = 2131362672;
    @IdRes
    public static final int dragStart = 2131362673;
    @IdRes
    public static final int dragUp = 2131362674;
    @IdRes
    public static final int draw_ad_detail_title = 2131362675;
    @IdRes
    public static final int drop = 2131362676;
    @IdRes
    public static final int dropdown_menu = 2131362677;
    /**
     * easeIn, easeInOut and easeOut at 2131362678 to 2131362680 are plain ids, not interpolator
     * objects; turning one into behaviour is up to whatever code reads it.
     */
    @IdRes
    public static final int easeIn = 2131362678;
    @IdRes
    public static final int easeInOut = 2131362679;
    @IdRes
    public static final int easeOut = 2131362680;
    @IdRes
    public static final int east = 2131362681;
    @IdRes
    public static final int edge = 2131362682;
    @IdRes
    public static final int edit_query = 2131362683;
    @IdRes
    public static final int edit_text_id = 2131362684;
    @IdRes
    public static final int elastic = 2131362685;
    @IdRes
    public static final int embed = 2131362686;
    @IdRes
    public static final int enable_service_text = 2131362687;
    @IdRes
    public static final int enabled = 2131362688;
    @IdRes
    public static final int end = 2131362689;
    @IdRes
    public static final int endInside = 2131362690;
    @IdRes
    public static final int endToStart = 2131362691;
    @IdRes
    public static final int end_logo_layout = 2131362692;
    @IdRes
    public static final int end_padder = 2131362693;
    @IdRes
    public static final int enterAlways = 2131362694;
    @IdRes
    public static final int enterAlwaysCollapsed = 2131362695;
    @IdRes
    public static final int escape = 2131362696;
    /**
     * Index 905, 0x389, for a two-letter name used exactly as written. Its neighbour etNickname at
     * 906 is a separate constant.
     */
    @IdRes
    public static final int et = 2131362697;
    @IdRes
    public static final int etNickname = 2131362698;
    @IdRes
    public static final int et_device_id = 2131362699;
    @IdRes
    public static final int etcontent = 2131362700;
    @IdRes
    public static final int exitUntilCollapsed = 2131362701;
    /**
     * Starts the exo_ ids, forty-nine from 2131362702 to 2131362750, indices 910 to 958, or 0x38e
     * to 0x3be.
     */
    @IdRes
    public static final int exo_ad_overlay = 2131362702;
    @IdRes
    public static final int exo_artwork = 2131362703;
    @IdRes
    public static final int exo_audio_track = 2131362704;
    @IdRes
    public static final int exo_basic_controls = 2131362705;
    @IdRes
    public static final int exo_bottom_bar = 2131362706;
    @IdRes
    public static final int exo_buffering = 2131362707;
    @IdRes
    public static final int exo_center_controls = 2131362708;
    @IdRes
    public static final int exo_check = 2131362709;
    @IdRes
    public static final int exo_content_frame = 2131362710;
    @IdRes
    public static final int exo_controller = 2131362711;
    @IdRes
    public static final int exo_controller_placeholder = 2131362712;
    @IdRes
    public static final int exo_controls_background = 2131362713;
    @IdRes
    public static final int exo_duration = 2131362714;
    @IdRes
    public static final int exo_error_message = 2131362715;
    @IdRes
    public static final int exo_extra_controls = 2131362716;
    @IdRes
    public static final int exo_extra_controls_scroll_view = 2131362717;
    /**
     * exo_ffwd at index 926 and exo_ffwd_with_amount at 927 are neighbours and independent. The
     * rew pair later repeats this, at 946 and 947.
     */
    @IdRes
    public static final int exo_ffwd = 2131362718;
    @IdRes
    public static final int exo_ffwd_with_amount = 2131362719;
    @IdRes
    public static final int exo_fullscreen = 2131362720;
    @IdRes
    public static final int exo_icon = 2131362721;
    @IdRes
    public static final int exo_main_text = 2131362722;
    @IdRes
    public static final int exo_minimal_controls = 2131362723;
    @IdRes
    public static final int exo_minimal_fullscreen = 2131362724;
    @IdRes
    public static final int exo_next = 2131362725;
    @IdRes
    public static final int exo_overflow_hide = 2131362726;
    @IdRes
    public static final int exo_overflow_show = 2131362727;
    @IdRes
    public static final int exo_overlay = 2131362728;
    @IdRes
    public static final int exo_pause = 2131362729;
    @IdRes
    public static final int exo_play = 2131362730;
    @IdRes
    public static final int exo_play_pause = 2131362731;
    @IdRes
    public static final int exo_playback_speed = 2131362732;
    @IdRes
    public static final int exo_position = 2131362733;
    @IdRes
    public static final int exo_prev = 2131362734;
    @IdRes
    public static final int exo_progress = 2131362735;
    @IdRes
    public static final int exo_progress_placeholder = 2131362736;
    @IdRes
    public static final int exo_repeat_toggle = 2131362737;
    @IdRes
    public static final int exo_rew = 2131362738;
    @IdRes
    public static final int exo_rew_with_amount = 2131362739;
    @IdRes
    public static final int exo_settings = 2131362740;
    @IdRes
    public static final int exo_settings_listview = 2131362741;
    @IdRes
    public static final int exo_shuffle = 2131362742;
    @IdRes
    public static final int exo_shutter = 2131362743;
    @IdRes
    public static final int exo_sub_text = 2131362744;
    @IdRes
    public static final int exo_subtitle = 2131362745;
    @IdRes
    public static final int exo_subtitles = 2131362746;
    @IdRes
    public static final int exo_text = 2131362747;
    @IdRes
    public static final int exo_time = 2131362748;
    @IdRes
    public static final int exo_track_selection_view = 2131362749;
    @IdRes
    public static final int exo_vr = 2131362750;
    @IdRes
    public static final int expand_activities_button = 2131362751;
    @IdRes
    public static final int expanded_menu = 2131362752;
    /**
     * Index 961, 0x3c1, the first value past the exo_ block and the expand ids.
     */
    @IdRes
    public static final int fade = 2131362753;
    @IdRes
    public static final int fill = 2131362754;
    @IdRes
    public static final int fillCenter = 2131362755;
    @IdRes
    public static final int fillEnd = 2131362756;
    @IdRes
    public static final int fillStart = 2131362757;
    @IdRes
    public static final int fill_horizontal = 2131362758;
    @IdRes
    public static final int fill_vertical = 2131362759;
    @IdRes
    public static final int filled = 2131362760;
    /**
     * Four fingerprint_ ids run from 2131362761 to 2131362764, ordered description, error, icon,
     * subtitle by name.
     */
    @IdRes
    public static final int fingerprint_description = 2131362761;
    @IdRes
    public static final int fingerprint_error = 2131362762;
    @IdRes
    public static final int fingerprint_icon = 2131362763;
    @IdRes
    public static final int fingerprint_subtitle = 2131362764;
    /**
     * Starts the fit names, indices 973 to 978, then fixed names after. fitXY comes last because
     * uppercase X sorts after lowercase-free words such as fitToContents.
     */
    @IdRes
    public static final int fit = 2131362765;
    @IdRes
    public static final int fitCenter = 2131362766;
    @IdRes
    public static final int fitEnd = 2131362767;
    @IdRes
    public static final int fitStart = 2131362768;
    @IdRes
    public static final int fitToContents = 2131362769;
    @IdRes
    public static final int fitXY = 2131362770;
    @IdRes
    public static final int fixed = 2131362771;
    @IdRes
    public static final int fixed_height = 2131362772;
    @IdRes
    public static final int fixed_width = 2131362773;
    /**
     * fl at 2131362774, index 982 or 0x3d6, and fl1 at 2131362775 open the fl ids. Camel forms
     * such as flBgDirection at 984 follow before the snake fl_ names.
     */
    @IdRes
    public static final int fl = 2131362774;
    @IdRes
    public static final int fl1 = 2131362775;
    @IdRes
    public static final int flBgDirection = 2131362776;
    @IdRes
    public static final int flBgDirectionLand = 2131362777;
    @IdRes
    public static final int flContainer = 2131362778;
    @IdRes
    public static final int flCover = 2131362779;
    @IdRes
    public static final int flDisconnect = 2131362780;
    @IdRes
    public static final int flEmpty = 2131362781;
    @IdRes
    public static final int flGroup = 2131362782;
    @IdRes
    public static final int flHelp = 2131362783;
    @IdRes
    public static final int flInvalidNetwork = 2131362784;
    /**
     * Starts eight flPtz ids, 2131362785 to 2131362792, indices 993 to 1000. Each non-Land name is
     * followed by its Land twin one higher, as with flPtzTip and flPtzTipLand.
     */
    @IdRes
    public static final int flPtz = 2131362785;
    @IdRes
    public static final int flPtzDirection = 2131362786;
    @IdRes
    public static final int flPtzDirectionLand = 2131362787;
    @IdRes
    public static final int flPtzLand = 2131362788;
    @IdRes
    public static final int flPtzMainContext = 2131362789;
    @IdRes
    public static final int flPtzMainContextLand = 2131362790;
    @IdRes
    public static final int flPtzTip = 2131362791;
    @IdRes
    public static final int flPtzTipLand = 2131362792;
    @IdRes
    public static final int flShake = 2131362793;
    @IdRes
    public static final int flSingle = 2131362794;
    @IdRes
    public static final int flSplit = 2131362795;
    /**
     * flSvBall at 2131362796 and flSvGun at 2131362797 differ by one index. A caller choosing
     * between them needs the constant, because no other mapping is declared here.
     */
    @IdRes
    public static final int flSvBall = 2131362796;
    @IdRes
    public static final int flSvGun = 2131362797;
    @IdRes
    public static final int flTip = 2131362798;
    @IdRes
    public static final int flVoice = 2131362799;
    @IdRes
    public static final int fl_Amazon = 2131362800;
    @IdRes
    public static final int fl_Google = 2131362801;
    @IdRes
    public static final int fl_ad = 2131362802;
    @IdRes
    public static final int fl_award_ads_container = 2131362803;
    /**
     * Index 1012, 0x3f4. The name is kept as written; correcting its spelling in code would make
     * the reference fail to compile.
     */
    @IdRes
    public static final int fl_banenr = 2131362804;
    @IdRes
    public static final int fl_container = 2131362805;
    @IdRes
    public static final int fl_container_mask = 2131362806;
    @IdRes
    public static final int fl_content = 2131362807;
    @IdRes
    public static final int fl_dialog_content = 2131362808;
    @IdRes
    public static final int fl_event_container = 2131362809;
    @IdRes
    public static final int fl_gdt_splash_media = 2131362810;
    @IdRes
    public static final int fl_gdt_splash_root = 2131362811;
    @IdRes
    public static final int fl_gdt_splash_skip = 2131362812;
    @IdRes
    public static final int fl_img_container = 2131362813;
    @IdRes
    public static final int fl_ks_banner_video = 2131362814;
    @IdRes
    public static final int fl_material = 2131362815;
    @IdRes
    public static final int fl_mbti = 2131362816;
    @IdRes
    public static final int fl_native_express = 2131362817;
    @IdRes
    public static final int fl_news = 2131362818;
    /**
     * Index 1027, 0x403, the last of the snake fl_ ids before the flex_ names.
     */
    @IdRes
    public static final int fl_root = 2131362819;
    /**
     * flex_end and flex_start at 2131362820 and 2131362821 are ids, not alignment enum values,
     * even though their words match layout options.
     */
    @IdRes
    public static final int flex_end = 2131362820;
    @IdRes
    public static final int flex_start = 2131362821;
    @IdRes
    public static final int flip = 2131362822;
    @IdRes
    public static final int floating = 2131362823;
    @IdRes
    public static final int forever = 2131362824;
    /**
     * Names ending in tag suggest keys for View.setTag(int, Object), which throws
     * IllegalArgumentException when key >>> 24 is below 2. Here 2131362825 >>> 24 is 127, or 0x7f,
     * so the value passes that check.
     */
    @IdRes
    public static final int fragment_container_view_tag = 2131362825;
    @IdRes
    public static final int frost = 2131362826;
    @IdRes
    public static final int fullscreen_header = 2131362827;
    /**
     * Three fw_ tag ids run from 2131362828 to 2131362830. Each would be a separate slot if used
     * with setTag, so storing under one and reading under another returns null.
     */
    @IdRes
    public static final int fw_doodle_view_tag = 2131362828;
    @IdRes
    public static final int fw_native_manager_tag = 2131362829;
    @IdRes
    public static final int fw_native_view_tag = 2131362830;
    @IdRes
    public static final int ghost_view = 2131362831;
    @IdRes
    public static final int ghost_view_holder = 2131362832;
    /**
     * Another tag-named id, at index 1041. The setTag key rule is met here too: 0x7f0a0411 shifted
     * right by 24 is 0x7f.
     */
    @IdRes
    public static final int glide_custom_view_target_tag = 2131362833;
    /**
     * Starts thirty-one gmts_ ids, 2131362834 to 2131362864, indices 1042 to 1072, or 0x412 to
     * 0x430.
     */
    @IdRes
    public static final int gmts_action_button = 2131362834;
    @IdRes
    public static final int gmts_ad_view_frame = 2131362835;
    @IdRes
    public static final int gmts_caption_image = 2131362836;
    @IdRes
    public static final int gmts_caption_label = 2131362837;
    @IdRes
    public static final int gmts_captions_container = 2131362838;
    @IdRes
    public static final int gmts_check_image = 2131362839;
    @IdRes
    public static final int gmts_checkbox = 2131362840;
    @IdRes
    public static final int gmts_confirmation_text = 2131362841;
    @IdRes
    public static final int gmts_container = 2131362842;
    @IdRes
    public static final int gmts_content = 2131362843;
    @IdRes
    public static final int gmts_content_view = 2131362844;
    @IdRes
    public static final int gmts_detail_text = 2131362845;
    @IdRes
    public static final int gmts_details_layout = 2131362846;
    @IdRes
    public static final int gmts_disclaimer_body = 2131362847;
    @IdRes
    public static final int gmts_dismiss_button = 2131362848;
    @IdRes
    public static final int gmts_header_title = 2131362849;
    @IdRes
    public static final int gmts_image_view = 2131362850;
    @IdRes
    public static final int gmts_load_ads = 2131362851;
    @IdRes
    public static final int gmts_main_content = 2131362852;
    @IdRes
    public static final int gmts_main_toolbar = 2131362853;
    @IdRes
    public static final int gmts_native_assets = 2131362854;
    @IdRes
    public static final int gmts_pager = 2131362855;
    @IdRes
    public static final int gmts_recycler = 2131362856;
    @IdRes
    public static final int gmts_register_button = 2131362857;
    @IdRes
    public static final int gmts_register_image = 2131362858;
    @IdRes
    public static final int gmts_search = 2131362859;
    @IdRes
    public static final int gmts_search_view = 2131362860;
    @IdRes
    public static final int gmts_secondary_toolbar = 2131362861;
    @IdRes
    public static final int gmts_tab = 2131362862;
    @IdRes
    public static final int gmts_title_text = 2131362863;
    @IdRes
    public static final int gmts_toolbar = 2131362864;
    /**
     * gone at 2131362865 and invisible at 2131362922 are ids, not the View visibility flags, which
     * are separate small constants on the platform class; passing these to setVisibility would be
     * wrong.
     */
    @IdRes
    public static final int gone = 2131362865;
    @IdRes
    public static final int graph = 2131362866;
    @IdRes
    public static final int graph_wrap = 2131362867;
    @IdRes
    public static final int grid = 2131362868;
    @IdRes
    public static final int group = 2131362869;
    @IdRes
    public static final int group_divider = 2131362870;
    @IdRes
    public static final int grouping = 2131362871;
    @IdRes
    public static final int groups = 2131362872;
    @IdRes
    public static final int guild_layout = 2131362873;
    @IdRes
    public static final int gv_dial = 2131362874;
    /**
     * Starts twenty gy_e_login_ ids, 2131362875 to 2131362894, indices 1083 to 1102, or 0x43b to
     * 0x44e.
     */
    @IdRes
    public static final int gy_e_login_animate_surface_view = 2131362875;
    @IdRes
    public static final int gy_e_login_bg_layout = 2131362876;
    @IdRes
    public static final int gy_e_login_brand = 2131362877;
    @IdRes
    public static final int gy_e_login_check = 2131362878;
    @IdRes
    public static final int gy_e_login_fr_nav = 2131362879;
    @IdRes
    public static final int gy_e_login_logo = 2131362880;
    @IdRes
    public static final int gy_e_login_main_layout = 2131362881;
    @IdRes
    public static final int gy_e_login_nav_back = 2131362882;
    @IdRes
    public static final int gy_e_login_nav_layout = 2131362883;
    @IdRes
    public static final int gy_e_login_nav_title = 2131362884;
    @IdRes
    public static final int gy_e_login_number_tv = 2131362885;
    @IdRes
    public static final int gy_e_login_param_tv = 2131362886;
    @IdRes
    public static final int gy_e_login_privacy_ll = 2131362887;
    @IdRes
    public static final int gy_e_login_submit_gif = 2131362888;
    @IdRes
    public static final int gy_e_login_submit_iv = 2131362889;
    @IdRes
    public static final int gy_e_login_submit_layout = 2131362890;
    @IdRes
    public static final int gy_e_login_submit_tv = 2131362891;
    @IdRes
    public static final int gy_e_login_switch_tv = 2131362892;
    @IdRes
    public static final int gy_e_login_web = 2131362893;
    @IdRes
    public static final int gy_e_login_web_bg_layout = 2131362894;
    @IdRes
    public static final int hand = 2131362895;
    @IdRes
    public static final int hardware = 2131362896;
    @IdRes
    public static final int header_title = 2131362897;
    /**
     * A single id whose name ends in _id, index 1106. The suffix is part of the name only; every
     * field in this class is an id whatever its name says.
     */
    @IdRes
    public static final int hide_ime_id = 2131362898;
    @IdRes
    public static final int hideable = 2131362899;
    @IdRes
    public static final int home = 2131362900;
    @IdRes
    public static final int homeAsUp = 2131362901;
    @IdRes
    public static final int honorRequest = 2131362902;
    @IdRes
    public static final int horizontal = 2131362903;
    @IdRes
    public static final int horizontal_only = 2131362904;
    /**
     * Index 1113, 0x459. icon, iconTextLayout, icon_group and icon_only follow one another, with
     * the camelCase form sorting before the underscore forms.
     */
    @IdRes
    public static final int icon = 2131362905;
    @IdRes
    public static final int iconTextLayout = 2131362906;
    @IdRes
    public static final int icon_group = 2131362907;
    @IdRes
    public static final int icon_only = 2131362908;
    @IdRes
    public static final int ifRoom = 2131362909;
    @IdRes
    public static final int ignore = 2131362910;
    @IdRes
    public static final int ignoreRequest = 2131362911;
    @IdRes
    public static final int image = 2131362912;
    @IdRes
    public static final int imageLayout = 2131362913;
    @IdRes
    public static final int imageView = 2131362914;
    @IdRes
    public static final int imgBindAudio = 2131362915;
    @IdRes
    public static final int immediateStop = 2131362916;
    @IdRes
    public static final int inGroup = 2131362917;
    @IdRes
    public static final int included = 2131362918;
    @IdRes
    public static final int indeterminate = 2131362919;
    @IdRes
    public static final int info = 2131362920;
    @IdRes
    public static final int inside = 2131362921;
    @IdRes
    public static final int invisible = 2131362922;
    @IdRes
    public static final int inward = 2131362923;
    /**
     * Another tag-named id, index 1132. As a setTag key it would pass, since its top byte is 127.
     */
    @IdRes
    public static final int is_pooling_container_tag = 2131362924;
    @IdRes
    public static final int italic = 2131362925;
    /**
     * Six item_code_iv ids run from 2131362926 to 2131362931. Here the suffix digits 1 to 6 do
     * line up with consecutive values, but only because of sorting.
     */
    @IdRes
    public static final int item_code_iv1 = 2131362926;
    @IdRes
    public static final int item_code_iv2 = 2131362927;
    @IdRes
    public static final int item_code_iv3 = 2131362928;
    @IdRes
    public static final int item_code_iv4 = 2131362929;
    @IdRes
    public static final int item_code_iv5 = 2131362930;
    @IdRes
    public static final int item_code_iv6 = 2131362931;
    @IdRes
    public static final int item_touch_helper_previous_elevation = 2131362932;
    /**
     * iv at 2131362933, index 1141 or 0x475, opens the forty camelCase iv ids that run to ivTime
     * at 2131362972, index 1180.
     */
    @IdRes
    public static final int iv = 2131362933;
    @IdRes
    public static final int ivAdIcon = 2131362934;
    @IdRes
    public static final int ivAlarmAnimal = 2131362935;
    @IdRes
    public static final int ivAlarmCar = 2131362936;
    @IdRes
    public static final int ivAlarmPeople = 2131362937;
    @IdRes
    public static final int ivAuto = 2131362938;
    @IdRes
    public static final int ivAutoTrace = 2131362939;
    @IdRes
    public static final int ivAvatar = 2131362940;
    @IdRes
    public static final int ivBrandNexHt = 2131362941;
    @IdRes
    public static final int ivBrandUgo = 2131362942;
    @IdRes
    public static final int ivClear = 2131362943;
    @IdRes
    public static final int ivClose = 2131362944;
    @IdRes
    public static final int ivCloseTrace = 2131362945;
    @IdRes
    public static final int ivCover = 2131362946;
    @IdRes
    public static final int ivDevice = 2131362947;
    @IdRes
    public static final int ivDeviceIcon = 2131362948;
    /**
     * ivDot1 and ivDot2 at 2131362949 and 2131362950 are neighbours. A separate vDot group further
     * on uses other values, so the two families cannot be exchanged.
     */
    @IdRes
    public static final int ivDot1 = 2131362949;
    @IdRes
    public static final int ivDot2 = 2131362950;
    @IdRes
    public static final int ivDownloading = 2131362951;
    @IdRes
    public static final int ivEndCard = 2131362952;
    @IdRes
    public static final int ivExpansion = 2131362953;
    @IdRes
    public static final int ivFlashlight = 2131362954;
    @IdRes
    public static final int ivHand = 2131362955;
    @IdRes
    public static final int ivImage = 2131362956;
    @IdRes
    public static final int ivImageNexHT = 2131362957;
    @IdRes
    public static final int ivImageUgo = 2131362958;
    @IdRes
    public static final int ivImg = 2131362959;
    @IdRes
    public static final int ivLinkageTrace = 2131362960;
    @IdRes
    public static final int ivLogo = 2131362961;
    @IdRes
    public static final int ivMode4g = 2131362962;
    @IdRes
    public static final int ivModeWifi = 2131362963;
    @IdRes
    public static final int ivModeWire = 2131362964;
    @IdRes
    public static final int ivNotTrace = 2131362965;
    @IdRes
    public static final int ivOpenTrace = 2131362966;
    @IdRes
    public static final int ivRSSI = 2131362967;
    @IdRes
    public static final int ivScan = 2131362968;
    @IdRes
    public static final int ivScanFailed = 2131362969;
    @IdRes
    public static final int ivShake = 2131362970;
    @IdRes
    public static final int ivSwitch = 2131362971;
    @IdRes
    public static final int ivTime = 2131362972;
    /**
     * Index 1181, where the snake iv_ ids begin, directly after ivTime at 1180.
     */
    @IdRes
    public static final int iv_ad_icon = 2131362973;
    @IdRes
    public static final int iv_ad_logo = 2131362974;
    @IdRes
    public static final int iv_app_icon = 2131362975;
    @IdRes
    public static final int iv_back = 2131362976;
    @IdRes
    public static final int iv_bg = 2131362977;
    @IdRes
    public static final int iv_click = 2131362978;
    @IdRes
    public static final int iv_close = 2131362979;
    @IdRes
    public static final int iv_close_auto_jump = 2131362980;
    @IdRes
    public static final int iv_constellatory = 2131362981;
    @IdRes
    public static final int iv_cover_image = 2131362982;
    @IdRes
    public static final int iv_cover_img = 2131362983;
    @IdRes
    public static final int iv_dialog_close = 2131362984;
    @IdRes
    public static final int iv_download_app_logo = 2131362985;
    @IdRes
    public static final int iv_dummy_close = 2131362986;
    @IdRes
    public static final int iv_gdt_splash_icon = 2131362987;
    @IdRes
    public static final int iv_gdt_splash_image = 2131362988;
    @IdRes
    public static final int iv_gdt_splash_image_blur = 2131362989;
    @IdRes
    public static final int iv_gift = 2131362990;
    @IdRes
    public static final int iv_icon = 2131362991;
    @IdRes
    public static final int iv_image = 2131362992;
    @IdRes
    public static final int iv_image_blur = 2131362993;
    @IdRes
    public static final int iv_imageview = 2131362994;
    @IdRes
    public static final int iv_img = 2131362995;
    @IdRes
    public static final int iv_ks_banner_close = 2131362996;
    @IdRes
    public static final int iv_ks_banner_img = 2131362997;
    @IdRes
    public static final int iv_loading = 2131362998;
    @IdRes
    public static final int iv_ly_jt_con = 2131362999;
    /**
     * Starts eight iv_nmssp_ ids, 2131363000 to 2131363007, indices 1208 to 1215. The names are
     * used as they stand, spelling included.
     */
    @IdRes
    public static final int iv_nmssp_app_desc = 2131363000;
    @IdRes
    public static final int iv_nmssp_app_logo = 2131363001;
    @IdRes
    public static final int iv_nmssp_app_name = 2131363002;
    @IdRes
    public static final int iv_nmssp_middle_close = 2131363003;
    @IdRes
    public static final int iv_nmssp_mute = 2131363004;
    @IdRes
    public static final int iv_nmssp_task_finsih = 2131363005;
    @IdRes
    public static final int iv_nmssp_task_no = 2131363006;
    @IdRes
    public static final int iv_nmssp_top_close = 2131363007;
    /**
     * Index 1216, 0x4c0, one below the last decimal field.
     */
    @IdRes
    public static final int iv_notice_bg = 2131363008;
    @IdRes
    public static final int iv_notice_icon = 2131363009;

    /**
     * Index 1218, which in decimal is 2131363010, returning to hex literals without the
     * annotation. Lint cannot check the resource type of the unannotated fields.
     */
    public static final int iv_one = 0x7f0a04c2;
    public static final int iv_pull = 0x7f0a04c3;
    public static final int iv_refresh = 0x7f0a04c4;
    public static final int iv_replay = 0x7f0a04c5;
    public static final int iv_right = 0x7f0a04c6;
    public static final int iv_select_picture2 = 0x7f0a04c7;
    public static final int iv_shake = 0x7f0a04c8;
    public static final int iv_sigmob_native_close = 0x7f0a04c9;
    public static final int iv_sigmob_native_icon = 0x7f0a04ca;
    public static final int iv_sigmob_native_video = 0x7f0a04cb;
    public static final int iv_slide_down_arrow = 0x7f0a04cc;
    public static final int iv_start = 0x7f0a04cd;
    /**
     * iv_one at 0x4c2, iv_three at 0x4ce and iv_two at 0x4cf sort by spelling, so three sits below
     * two. The words carry no ordinal meaning in the values.
     */
    public static final int iv_three = 0x7f0a04ce;
    public static final int iv_two = 0x7f0a04cf;
    public static final int iv_video = 0x7f0a04d0;
    public static final int iv_voice = 0x7f0a04d1;
    /**
     * jumpToEnd at 0x4d2 and jumpToStart at 0x4d3 are plain ids, not motion modes; they hold only
     * their numbers.
     */
    public static final int jumpToEnd = 0x7f0a04d2;
    public static final int jumpToStart = 0x7f0a04d3;
    public static final int labeled = 0x7f0a04d4;
    /**
     * Starts five landing_page_ ids, 0x4d5 to 0x4d9. Close, container, divider, main and root sort
     * into that order.
     */
    public static final int landing_page_close = 0x7f0a04d5;
    public static final int landing_page_container = 0x7f0a04d6;
    public static final int landing_page_divider = 0x7f0a04d7;
    public static final int landing_page_main = 0x7f0a04d8;
    public static final int landing_page_root = 0x7f0a04d9;
    /**
     * layout at 0x4da is an id, not a layout resource. Passing it to an inflate call expecting a
     * layout would misuse it, and the unannotated int would not be flagged.
     */
    public static final int layout = 0x7f0a04da;
    public static final int layoutAd = 0x7f0a04db;
    public static final int layoutClick = 0x7f0a04dc;
    public static final int layoutJump = 0x7f0a04dd;
    public static final int layoutTop = 0x7f0a04de;
    public static final int layout_ad_root = 0x7f0a04df;
    public static final int layout_auto_close = 0x7f0a04e0;
    public static final int layout_click = 0x7f0a04e1;
    /**
     * The pop close pair at 0x4e2 and 0x4e3 differs only by a _bottom suffix. Each addresses its
     * own view.
     */
    public static final int layout_native_ad_pop_close_iv = 0x7f0a04e2;
    public static final int layout_native_ad_pop_close_iv_bottom = 0x7f0a04e3;
    public static final int layout_native_container = 0x7f0a04e4;
    /**
     * Starts seven layout_native_splash_ ids, 0x4e5 to 0x4eb. The shake image id is 0x4ea, just
     * before the title id.
     */
    public static final int layout_native_splash_desc = 0x7f0a04e5;
    public static final int layout_native_splash_icon = 0x7f0a04e6;
    public static final int layout_native_splash_imageview = 0x7f0a04e7;
    public static final int layout_native_splash_info_bar_layout = 0x7f0a04e8;
    public static final int layout_native_splash_score = 0x7f0a04e9;
    public static final int layout_native_splash_shake_img = 0x7f0a04ea;
    public static final int layout_native_splash_title = 0x7f0a04eb;
    public static final int layout_skip = 0x7f0a04ec;
    public static final int layout_skip_temp = 0x7f0a04ed;
    public static final int layout_to_do = 0x7f0a04ee;
    /**
     * Starts eight left names, 0x4ef to 0x4f6. The crop variants each sit one above their plain
     * twin, such as leftTop at 0x4f5 and leftTopCrop at 0x4f6.
     */
    public static final int left = 0x7f0a04ef;
    public static final int leftBottom = 0x7f0a04f0;
    public static final int leftBottomCrop = 0x7f0a04f1;
    public static final int leftCenter = 0x7f0a04f2;
    public static final int leftCenterCrop = 0x7f0a04f3;
    public static final int leftToRight = 0x7f0a04f4;
    public static final int leftTop = 0x7f0a04f5;
    public static final int leftTopCrop = 0x7f0a04f6;
    public static final int legacy = 0x7f0a04f7;
    public static final int light = 0x7f0a04f8;
    public static final int line = 0x7f0a04f9;
    /**
     * line1 at 0x4fa and line3 at 0x4fb are adjacent values. The digits in names do not give
     * indices, so the number for either has to be taken from its constant.
     */
    public static final int line1 = 0x7f0a04fa;
    public static final int line3 = 0x7f0a04fb;
    public static final int linear = 0x7f0a04fc;
    public static final int listMode = 0x7f0a04fd;
    public static final int list_item = 0x7f0a04fe;
    public static final int live_progress_cancel = 0x7f0a04ff;
    /**
     * ll at 0x500, index 1280, or 2131363072 in decimal, opens the ll ids. Camel forms run until
     * 0x534, and the snake forms begin at 0x535.
     */
    public static final int ll = 0x7f0a0500;
    /**
     * Entry 0x501. A digit right after the prefix is legal, because the identifier still begins
     * with a letter.
     */
    public static final int ll4g = 0x7f0a0501;
    public static final int llAds = 0x7f0a0502;
    public static final int llAiDetection = 0x7f0a0503;
    public static final int llAiSet = 0x7f0a0504;
    public static final int llAlarmType = 0x7f0a0505;
    public static final int llAlarmVoice = 0x7f0a0506;
    public static final int llAll = 0x7f0a0507;
    public static final int llAuto = 0x7f0a0508;
    public static final int llBeep = 0x7f0a0509;
    public static final int llBottomFuncBar = 0x7f0a050a;
    public static final int llCamDisplayTypeChange = 0x7f0a050b;
    public static final int llCloud = 0x7f0a050c;
    public static final int llCloudNotActivate = 0x7f0a050d;
    public static final int llCloudVideo = 0x7f0a050e;
    public static final int llConnectFailed = 0x7f0a050f;
    public static final int llConnecting = 0x7f0a0510;
    public static final int llContainer = 0x7f0a0511;
    public static final int llContent = 0x7f0a0512;
    public static final int llCustomerServiceMsg = 0x7f0a0513;
    public static final int llDay = 0x7f0a0514;
    public static final int llDisconnect = 0x7f0a0515;
    public static final int llDisplayState = 0x7f0a0516;
    public static final int llEndTime = 0x7f0a0517;
    public static final int llExtraBar = 0x7f0a0518;
    public static final int llFavoriteLocation = 0x7f0a0519;
    public static final int llFlowState = 0x7f0a051a;
    public static final int llFull = 0x7f0a051b;
    public static final int llLoading = 0x7f0a051c;
    public static final int llMute = 0x7f0a051d;
    public static final int llMyPosition = 0x7f0a051e;
    public static final int llNoMoreReminders = 0x7f0a051f;
    public static final int llNvLight = 0x7f0a0520;
    public static final int llOffline = 0x7f0a0521;
    public static final int llOri = 0x7f0a0522;
    public static final int llOtherFunction = 0x7f0a0523;
    public static final int llPersonalInfo = 0x7f0a0524;
    public static final int llPip = 0x7f0a0525;
    public static final int llPopClick = 0x7f0a0526;
    public static final int llRecording = 0x7f0a0527;
    public static final int llRoot = 0x7f0a0528;
    public static final int llScanDevice = 0x7f0a0529;
    public static final int llScanWiFi = 0x7f0a052a;
    public static final int llScanWiFiFailed = 0x7f0a052b;
    public static final int llScreenTypeChange = 0x7f0a052c;
    public static final int llScreenshot = 0x7f0a052d;
    public static final int llSingleDevice = 0x7f0a052e;
    public static final int llSwitch = 0x7f0a052f;
    public static final int llSysMsg = 0x7f0a0530;
    public static final int llTalk = 0x7f0a0531;
    public static final int llTime = 0x7f0a0532;
    public static final int llVolume = 0x7f0a0533;
    public static final int llWiFiList = 0x7f0a0534;
    /**
     * Index 1333, 0x535, where the snake ll_ ids begin after the camelCase ones.
     */
    public static final int ll_ad_container = 0x7f0a0535;
    public static final int ll_ad_detail = 0x7f0a0536;
    public static final int ll_ad_logo = 0x7f0a0537;
    public static final int ll_ads_content = 0x7f0a0538;
    public static final int ll_app_info = 0x7f0a0539;
    public static final int ll_auto_jump_tip = 0x7f0a053a;
    public static final int ll_badge_root = 0x7f0a053b;
    public static final int ll_characteristic = 0x7f0a053c;
    public static final int ll_connect_fail = 0x7f0a053d;
    public static final int ll_connecting = 0x7f0a053e;
    public static final int ll_container = 0x7f0a053f;
    public static final int ll_content = 0x7f0a0540;
    public static final int ll_down = 0x7f0a0541;
    public static final int ll_feedback = 0x7f0a0542;
    public static final int ll_gdt_splash_app_info = 0x7f0a0543;
    public static final int ll_gdt_splash_info = 0x7f0a0544;
    public static final int ll_id = 0x7f0a0545;
    public static final int ll_no_result = 0x7f0a0546;
    public static final int ll_page = 0x7f0a0547;
    public static final int ll_permission = 0x7f0a0548;
    public static final int ll_point = 0x7f0a0549;
    public static final int ll_privacy = 0x7f0a054a;
    public static final int ll_result = 0x7f0a054b;
    public static final int ll_shake = 0x7f0a054c;
    public static final int ll_skip = 0x7f0a054d;
    public static final int ll_title = 0x7f0a054e;
    public static final int ll_video = 0x7f0a054f;
    /**
     * llprompt at 0x550 and llwifi at 0x551 are all lowercase, so they sort after the ll_ names.
     * llScanWiFi elsewhere is a different constant with different case.
     */
    public static final int llprompt = 0x7f0a0550;
    public static final int llwifi = 0x7f0a0551;
    public static final int lnrDragTip = 0x7f0a0552;
    public static final int lnrZoomTip = 0x7f0a0553;
    public static final int loadFailed = 0x7f0a0554;
    /**
     * Three load_more_ ids run from 0x555 to 0x557: end, fail and loading, sorted by spelling.
     */
    public static final int load_more_load_end_view = 0x7f0a0555;
    public static final int load_more_load_fail_view = 0x7f0a0556;
    public static final int load_more_loading_view = 0x7f0a0557;
    public static final int loading = 0x7f0a0558;
    public static final int loading_progress = 0x7f0a0559;
    public static final int loading_text = 0x7f0a055a;
    public static final int lottie_layer_name = 0x7f0a055b;
    /**
     * Starts eighteen lp_ ids, 0x55c to 0x56d. The twelve lp_new_ ids sit inside that range from
     * 0x560 to 0x56b.
     */
    public static final int lp_close_iv = 0x7f0a055c;
    public static final int lp_dialog_container_rl = 0x7f0a055d;
    public static final int lp_dialog_iv = 0x7f0a055e;
    public static final int lp_mask_view = 0x7f0a055f;
    /**
     * First of the twelve lp_new_ ids. Each mirrors an older lp_ name yet holds its own value;
     * lp_close_iv is 0x55c and this is 0x560.
     */
    public static final int lp_new_close_iv = 0x7f0a0560;
    public static final int lp_new_dialog_container_rl = 0x7f0a0561;
    public static final int lp_new_dialog_iv = 0x7f0a0562;
    public static final int lp_new_group_download_tv = 0x7f0a0563;
    public static final int lp_new_group_image_container_fl = 0x7f0a0564;
    public static final int lp_new_mask_view = 0x7f0a0565;
    public static final int lp_new_privilege_close_iv = 0x7f0a0566;
    public static final int lp_new_privilege_container_rl = 0x7f0a0567;
    public static final int lp_new_privilege_iv = 0x7f0a0568;
    public static final int lp_new_progress_bar = 0x7f0a0569;
    public static final int lp_new_root_container_rl = 0x7f0a056a;
    public static final int lp_new_web_view = 0x7f0a056b;
    public static final int lp_progress_bar = 0x7f0a056c;
    public static final int lp_web_view = 0x7f0a056d;
    /**
     * lv at 0x56e and lv_list at 0x56f are neighbours. The shorter name sorts first and so has the
     * lower value.
     */
    public static final int lv = 0x7f0a056e;
    public static final int lv_list = 0x7f0a056f;
    /**
     * Entry 0x570. A digit may follow the first letter of a name, and this spelling keeps the
     * identifier legal.
     */
    public static final int m3_side_sheet = 0x7f0a0570;
    public static final int main_title = 0x7f0a0571;
    public static final int manual = 0x7f0a0572;
    public static final int marquee = 0x7f0a0573;
    public static final int masked = 0x7f0a0574;
    public static final int match_constraint = 0x7f0a0575;
    public static final int match_parent = 0x7f0a0576;
    /**
     * Starts twenty material_ ids, 0x577 to 0x58a, since 0x58a − 0x577 = 19. Clock, hour, minute
     * and timepicker subnames interleave by spelling.
     */
    public static final int material_clock_display = 0x7f0a0577;
    public static final int material_clock_display_and_toggle = 0x7f0a0578;
    public static final int material_clock_face = 0x7f0a0579;
    public static final int material_clock_hand = 0x7f0a057a;
    public static final int material_clock_level = 0x7f0a057b;
    /**
     * The am and pm buttons at 0x57c and 0x57d are separate ids. A handler tied to one must check
     * it exactly and not assume it is adjacent to the other.
     */
    public static final int material_clock_period_am_button = 0x7f0a057c;
    public static final int material_clock_period_pm_button = 0x7f0a057d;
    public static final int material_clock_period_toggle = 0x7f0a057e;
    public static final int material_hour_text_input = 0x7f0a057f;
    public static final int material_hour_tv = 0x7f0a0580;
    public static final int material_label = 0x7f0a0581;
    public static final int material_minute_text_input = 0x7f0a0582;
    public static final int material_minute_tv = 0x7f0a0583;
    public static final int material_textinput_timepicker = 0x7f0a0584;
    public static final int material_timepicker_cancel_button = 0x7f0a0585;
    public static final int material_timepicker_container = 0x7f0a0586;
    public static final int material_timepicker_mode_button = 0x7f0a0587;
    public static final int material_timepicker_ok_button = 0x7f0a0588;
    public static final int material_timepicker_view = 0x7f0a0589;
    public static final int material_value_index = 0x7f0a058a;
    public static final int matrix = 0x7f0a058b;
    public static final int media_actions = 0x7f0a058c;
    public static final int media_controller_compat_view_tag = 0x7f0a058d;
    public static final int message = 0x7f0a058e;
    public static final int middle = 0x7f0a058f;
    public static final int mini = 0x7f0a0590;
    public static final int mirror = 0x7f0a0591;
    /**
     * Starts six month_ ids, 0x592 to 0x597. The next and previous ids at 0x595 and 0x596 sit
     * between the fragment toggle and the title.
     */
    public static final int month_grid = 0x7f0a0592;
    public static final int month_navigation_bar = 0x7f0a0593;
    public static final int month_navigation_fragment_toggle = 0x7f0a0594;
    public static final int month_navigation_next = 0x7f0a0595;
    public static final int month_navigation_previous = 0x7f0a0596;
    public static final int month_title = 0x7f0a0597;
    public static final int motion_base = 0x7f0a0598;
    public static final int movein = 0x7f0a0599;
    /**
     * Starts the ms_ prefix at 0x59a, index 1434, or 2131363226 in decimal. It runs to 0x662,
     * index 1634, so 0x662 − 0x59a = 200 and it holds 201 ids.
     */
    public static final int ms_SwipeViewParent = 0x7f0a059a;
    public static final int ms_action_shakeImage = 0x7f0a059b;
    public static final int ms_activity_reward_h5_touch_ad_container = 0x7f0a059c;
    public static final int ms_activity_reward_video_touch_ad_container = 0x7f0a059d;
    /**
     * Starts eighteen ms_activity_sdk_interstitial_ ids, 0x59e to 0x5af. Odd spellings among them
     * are kept exactly as written, because lookups must match the identifier.
     */
    public static final int ms_activity_sdk_interstitial_adLogo = 0x7f0a059e;
    public static final int ms_activity_sdk_interstitial_adLogoLL = 0x7f0a059f;
    public static final int ms_activity_sdk_interstitial_btn = 0x7f0a05a0;
    public static final int ms_activity_sdk_interstitial_cacel = 0x7f0a05a1;
    public static final int ms_activity_sdk_interstitial_cardview = 0x7f0a05a2;
    public static final int ms_activity_sdk_interstitial_containerRL = 0x7f0a05a3;
    public static final int ms_activity_sdk_interstitial_desc = 0x7f0a05a4;
    public static final int ms_activity_sdk_interstitial_download_info_l = 0x7f0a05a5;
    public static final int ms_activity_sdk_interstitial_icon = 0x7f0a05a6;
    public static final int ms_activity_sdk_interstitial_imageBg = 0x7f0a05a7;
    public static final int ms_activity_sdk_interstitial_imageview = 0x7f0a05a8;
    public static final int ms_activity_sdk_interstitial_logo = 0x7f0a05a9;
    public static final int ms_activity_sdk_interstitial_mediaContainer = 0x7f0a05aa;
    public static final int ms_activity_sdk_interstitial_rl_container = 0x7f0a05ab;
    public static final int ms_activity_sdk_interstitial_rootView = 0x7f0a05ac;
    public static final int ms_activity_sdk_interstitial_score = 0x7f0a05ad;
    public static final int ms_activity_sdk_interstitial_title = 0x7f0a05ae;
    public static final int ms_activity_sdk_interstitial_touchAdContainer = 0x7f0a05af;
    public static final int ms_ad_container_class_recycler = 0x7f0a05b0;
    public static final int ms_ad_container_tag_recycler = 0x7f0a05b1;
    public static final int ms_ad_info_container = 0x7f0a05b2;
    public static final int ms_ad_tag_layout = 0x7f0a05b3;
    public static final int ms_any_move_iv = 0x7f0a05b4;
    /**
     * ms_app_Permiss_ll at 0x5b5 and ms_app_permiss_tv at 0x5bc differ in case and suffix.
     * Uppercase P sorts before lowercase letters, which puts the first one earlier.
     */
    public static final int ms_app_Permiss_ll = 0x7f0a05b5;
    public static final int ms_app_feature = 0x7f0a05b6;
    public static final int ms_app_feature_ll = 0x7f0a05b7;
    public static final int ms_app_intro = 0x7f0a05b8;
    public static final int ms_app_intro_ll = 0x7f0a05b9;
    public static final int ms_app_name = 0x7f0a05ba;
    public static final int ms_app_name_ll = 0x7f0a05bb;
    public static final int ms_app_permiss_tv = 0x7f0a05bc;
    public static final int ms_app_private_agrement_ll = 0x7f0a05bd;
    public static final int ms_app_private_agrement_tv = 0x7f0a05be;
    public static final int ms_app_size = 0x7f0a05bf;
    public static final int ms_app_size_ll = 0x7f0a05c0;
    public static final int ms_app_ver = 0x7f0a05c1;
    public static final int ms_app_ver_ll = 0x7f0a05c2;
    public static final int ms_banner_close_button = 0x7f0a05c3;
    public static final int ms_banner_image = 0x7f0a05c4;
    public static final int ms_btn_close = 0x7f0a05c5;
    public static final int ms_btn_download = 0x7f0a05c6;
    public static final int ms_button_download = 0x7f0a05c7;
    public static final int ms_center_play_button = 0x7f0a05c8;
    public static final int ms_click_eye_close = 0x7f0a05c9;
    public static final int ms_control = 0x7f0a05ca;
    public static final int ms_controlbar_video_pause_button = 0x7f0a05cb;
    public static final int ms_controlbar_video_play_button = 0x7f0a05cc;
    public static final int ms_custom_container = 0x7f0a05cd;
    public static final int ms_detail_title = 0x7f0a05ce;
    public static final int ms_developer = 0x7f0a05cf;
    public static final int ms_developer_ll = 0x7f0a05d0;
    public static final int ms_dialog_close = 0x7f0a05d1;
    /**
     * Starts eleven ms_dialog_download_ ids, 0x5d2 to 0x5dc. The download button id is 0x5d5, in
     * the middle of the run.
     */
    public static final int ms_dialog_download_appdetail = 0x7f0a05d2;
    public static final int ms_dialog_download_cancel = 0x7f0a05d3;
    public static final int ms_dialog_download_divider = 0x7f0a05d4;
    public static final int ms_dialog_download_downloadBtn = 0x7f0a05d5;
    public static final int ms_dialog_download_imageview = 0x7f0a05d6;
    public static final int ms_dialog_download_owner = 0x7f0a05d7;
    public static final int ms_dialog_download_permission = 0x7f0a05d8;
    public static final int ms_dialog_download_privacy = 0x7f0a05d9;
    public static final int ms_dialog_download_size = 0x7f0a05da;
    public static final int ms_dialog_download_title = 0x7f0a05db;
    public static final int ms_dialog_download_version = 0x7f0a05dc;
    public static final int ms_dialog_icon = 0x7f0a05dd;
    public static final int ms_dialog_layout = 0x7f0a05de;
    public static final int ms_dialog_meishu_download_permission = 0x7f0a05df;
    public static final int ms_dialog_meishu_download_size = 0x7f0a05e0;
    public static final int ms_dialog_negative = 0x7f0a05e1;
    public static final int ms_dialog_positive = 0x7f0a05e2;
    public static final int ms_dialog_root = 0x7f0a05e3;
    public static final int ms_dialog_title = 0x7f0a05e4;
    public static final int ms_download_button = 0x7f0a05e5;
    /**
     * Starts thirteen ms_download_layer_ ids, 0x5e6 to 0x5f2. The textview container sits directly
     * after its textview.
     */
    public static final int ms_download_layer_app_developer = 0x7f0a05e6;
    public static final int ms_download_layer_app_introduce = 0x7f0a05e7;
    public static final int ms_download_layer_app_logo = 0x7f0a05e8;
    public static final int ms_download_layer_app_name = 0x7f0a05e9;
    public static final int ms_download_layer_app_owner = 0x7f0a05ea;
    public static final int ms_download_layer_app_permission = 0x7f0a05eb;
    public static final int ms_download_layer_app_privacy = 0x7f0a05ec;
    public static final int ms_download_layer_app_size = 0x7f0a05ed;
    public static final int ms_download_layer_app_version = 0x7f0a05ee;
    public static final int ms_download_layer_layout = 0x7f0a05ef;
    public static final int ms_download_layer_root_view = 0x7f0a05f0;
    public static final int ms_download_layer_textview = 0x7f0a05f1;
    public static final int ms_download_layer_textview_container = 0x7f0a05f2;
    /**
     * Starts nine ms_draw_ ids, 0x5f3 to 0x5fb. The camelCase rootView closes the run at 0x5fb.
     */
    public static final int ms_draw_ad_detail_btn = 0x7f0a05f3;
    public static final int ms_draw_ad_detail_desc = 0x7f0a05f4;
    public static final int ms_draw_ad_detail_logo = 0x7f0a05f5;
    public static final int ms_draw_ad_image = 0x7f0a05f6;
    public static final int ms_draw_ad_tag_container = 0x7f0a05f7;
    public static final int ms_draw_ad_video = 0x7f0a05f8;
    public static final int ms_draw_bottom_info_layer = 0x7f0a05f9;
    public static final int ms_draw_close_button = 0x7f0a05fa;
    public static final int ms_draw_rootView = 0x7f0a05fb;
    public static final int ms_fullscreen_clickable_range = 0x7f0a05fc;
    public static final int ms_gdt_media_view = 0x7f0a05fd;
    /**
     * The splash template ids split into four tmp1 names, 0x5fe to 0x601, and three tmp3 names,
     * 0x602 to 0x604. The digit in tmp sorts the two sets.
     */
    public static final int ms_gdt_splash_tmp1_arrow = 0x7f0a05fe;
    public static final int ms_gdt_splash_tmp1_cta = 0x7f0a05ff;
    public static final int ms_gdt_splash_tmp1_img = 0x7f0a0600;
    public static final int ms_gdt_splash_tmp1_root = 0x7f0a0601;
    public static final int ms_gdt_splash_tmp3_desc = 0x7f0a0602;
    public static final int ms_gdt_splash_tmp3_img = 0x7f0a0603;
    public static final int ms_gdt_splash_tmp3_title = 0x7f0a0604;
    public static final int ms_ic_back = 0x7f0a0605;
    /**
     * ms_img_1 to ms_img_3 sit at 0x606 to 0x608. These numbered suffixes do line up with
     * consecutive values.
     */
    public static final int ms_img_1 = 0x7f0a0606;
    public static final int ms_img_2 = 0x7f0a0607;
    public static final int ms_img_3 = 0x7f0a0608;
    public static final int ms_img_ad_tag = 0x7f0a0609;
    public static final int ms_img_background = 0x7f0a060a;
    public static final int ms_img_close = 0x7f0a060b;
    public static final int ms_img_icon = 0x7f0a060c;
    public static final int ms_img_logo = 0x7f0a060d;
    public static final int ms_img_poster = 0x7f0a060e;
    public static final int ms_img_share = 0x7f0a060f;
    public static final int ms_include_ad_tag = 0x7f0a0610;
    public static final int ms_include_ad_tag_end = 0x7f0a0611;
    /**
     * Starts seven ms_instream_ ids, 0x612 to 0x618. The skip id is 0x616, and the view id 0x617
     * directly follows it.
     */
    public static final int ms_instream_ad_container = 0x7f0a0612;
    public static final int ms_instream_ad_flag = 0x7f0a0613;
    public static final int ms_instream_call_to_action = 0x7f0a0614;
    public static final int ms_instream_count_down = 0x7f0a0615;
    public static final int ms_instream_skip = 0x7f0a0616;
    public static final int ms_instream_view = 0x7f0a0617;
    public static final int ms_instream_why_this_ad = 0x7f0a0618;
    /**
     * Starts twenty-four ms_interstitial_v2_ ids, 0x619 to 0x630. The v2 is only part of the name,
     * and these ids are independent of the older ms_activity_sdk_interstitial_ ones.
     */
    public static final int ms_interstitial_v2_ad_logo = 0x7f0a0619;
    public static final int ms_interstitial_v2_ad_tag = 0x7f0a061a;
    public static final int ms_interstitial_v2_btn = 0x7f0a061b;
    public static final int ms_interstitial_v2_btn_icon = 0x7f0a061c;
    public static final int ms_interstitial_v2_btn_text = 0x7f0a061d;
    public static final int ms_interstitial_v2_card = 0x7f0a061e;
    public static final int ms_interstitial_v2_cid = 0x7f0a061f;
    public static final int ms_interstitial_v2_close = 0x7f0a0620;
    public static final int ms_interstitial_v2_compliance_row = 0x7f0a0621;
    public static final int ms_interstitial_v2_content_group = 0x7f0a0622;
    public static final int ms_interstitial_v2_desc = 0x7f0a0623;
    public static final int ms_interstitial_v2_download_info = 0x7f0a0624;
    public static final int ms_interstitial_v2_icon = 0x7f0a0625;
    public static final int ms_interstitial_v2_image = 0x7f0a0626;
    public static final int ms_interstitial_v2_media_bg = 0x7f0a0627;
    public static final int ms_interstitial_v2_media_container = 0x7f0a0628;
    public static final int ms_interstitial_v2_mute = 0x7f0a0629;
    public static final int ms_interstitial_v2_score_layout = 0x7f0a062a;
    public static final int ms_interstitial_v2_score_stars = 0x7f0a062b;
    public static final int ms_interstitial_v2_score_text = 0x7f0a062c;
    public static final int ms_interstitial_v2_shake_gif = 0x7f0a062d;
    public static final int ms_interstitial_v2_title = 0x7f0a062e;
    public static final int ms_interstitial_v2_touch_container = 0x7f0a062f;
    public static final int ms_interstitial_v2_webview_container = 0x7f0a0630;
    public static final int ms_item_list_desc = 0x7f0a0631;
    public static final int ms_item_list_name = 0x7f0a0632;
    /**
     * The pre-render ids fall into thirty-seven entries, 0x633 to 0x657. This first set covers
     * fourteen large ids, up to 0x640, spelled exactly as they stand.
     */
    public static final int ms_item_pre_render_large_iamge_close = 0x7f0a0633;
    public static final int ms_item_pre_render_large_iamge_container = 0x7f0a0634;
    public static final int ms_item_pre_render_large_iamge_content = 0x7f0a0635;
    public static final int ms_item_pre_render_large_iamge_fromtext = 0x7f0a0636;
    public static final int ms_item_pre_render_large_iamge_imagebg = 0x7f0a0637;
    public static final int ms_item_pre_render_large_iamge_imageview = 0x7f0a0638;
    public static final int ms_item_pre_render_large_iamge_logo = 0x7f0a0639;
    public static final int ms_item_pre_render_large_iamge_logo_layout = 0x7f0a063a;
    public static final int ms_item_pre_render_large_iamge_rootview = 0x7f0a063b;
    public static final int ms_item_pre_render_large_iamge_shake_text = 0x7f0a063c;
    public static final int ms_item_pre_render_large_iamge_title = 0x7f0a063d;
    public static final int ms_item_pre_render_large_iamge_videocontainer = 0x7f0a063e;
    public static final int ms_item_pre_render_large_shake_image = 0x7f0a063f;
    public static final int ms_item_pre_render_large_shake_layout = 0x7f0a0640;
    /**
     * Fourteen small pre-render ids follow, 0x641 to 0x64e. Mixed-case suffixes such as rootView
     * sort among lowercase ones by character value.
     */
    public static final int ms_item_pre_render_small_iamge_imagebg = 0x7f0a0641;
    public static final int ms_item_pre_render_smallimage_app_logo_name = 0x7f0a0642;
    public static final int ms_item_pre_render_smallimage_close = 0x7f0a0643;
    public static final int ms_item_pre_render_smallimage_content = 0x7f0a0644;
    public static final int ms_item_pre_render_smallimage_fromtext = 0x7f0a0645;
    public static final int ms_item_pre_render_smallimage_imageview = 0x7f0a0646;
    public static final int ms_item_pre_render_smallimage_logo = 0x7f0a0647;
    public static final int ms_item_pre_render_smallimage_logo_layout = 0x7f0a0648;
    public static final int ms_item_pre_render_smallimage_rootView = 0x7f0a0649;
    public static final int ms_item_pre_render_smallimage_shake_image = 0x7f0a064a;
    public static final int ms_item_pre_render_smallimage_shake_layout = 0x7f0a064b;
    public static final int ms_item_pre_render_smallimage_shake_text = 0x7f0a064c;
    public static final int ms_item_pre_render_smallimage_title = 0x7f0a064d;
    public static final int ms_item_pre_render_smallimage_videoContainer = 0x7f0a064e;
    /**
     * The last nine pre-render ids, 0x64f to 0x657, use the three_ infix and close the set.
     */
    public static final int ms_item_pre_render_three_img_action_layout = 0x7f0a064f;
    public static final int ms_item_pre_render_three_img_close = 0x7f0a0650;
    public static final int ms_item_pre_render_three_img_container = 0x7f0a0651;
    public static final int ms_item_pre_render_three_img_containerll = 0x7f0a0652;
    public static final int ms_item_pre_render_three_img_fromtext = 0x7f0a0653;
    public static final int ms_item_pre_render_three_img_logo = 0x7f0a0654;
    public static final int ms_item_pre_render_three_img_title = 0x7f0a0655;
    public static final int ms_item_pre_render_three_img_type = 0x7f0a0656;
    public static final int ms_item_pre_render_three_shake_image = 0x7f0a0657;
    /**
     * Entry 0x658, index 1624, a single id between the pre-render block and the ms_layout_ names.
     */
    public static final int ms_jump_btn = 0x7f0a0658;
    public static final int ms_layout_app_detail = 0x7f0a0659;
    public static final int ms_layout_app_detail_info = 0x7f0a065a;
    public static final int ms_layout_desc = 0x7f0a065b;
    /**
     * Starts the ms_layout_native_ ids, seven from 0x65c to 0x662. Interstitial names come first,
     * then splash.
     */
    public static final int ms_layout_native_interstitial_cid = 0x7f0a065c;
    public static final int ms_layout_native_interstitial_ll = 0x7f0a065d;
    public static final int ms_layout_native_splash_bg = 0x7f0a065e;
    public static final int ms_layout_native_splash_cardView = 0x7f0a065f;
    public static final int ms_layout_native_splash_cid = 0x7f0a0660;
    public static final int ms_layout_native_splash_ll = 0x7f0a0661;
    /**
     * Index 1634, which in decimal is 2131363426, the highest value of the ms_ run. The next field
     * declared, vLightSetting, is entry 0xe7c, that is 3708, so 3708 − 1634 = 2074 indices
     * separate these two neighbours in the source.
     */
    public static final int ms_layout_native_splash_logo = 0x7f0a0662;

  /**
   * id(0x7f0a0e7c) type(id)
   */
  public final static int vLightSetting = 0x7f0a0e7c;

  /**
   * id(0x7f0a0e7d) type(id)
   */
  public final static int vLightState = 0x7f0a0e7d;

  /**
   * id(0x7f0a0e7e) type(id)
   */
  public final static int vLightTime = 0x7f0a0e7e;

  /**
   * id(0x7f0a0e7f) type(id)
   */
  public final static int vLineLayout = 0x7f0a0e7f;

  /**
   * id(0x7f0a0e80) type(id)
   */
  public final static int vLinkageAimLine = 0x7f0a0e80;

  /**
   * id(0x7f0a0e81) type(id)
   */
  public final static int vLinkageAnimView = 0x7f0a0e81;

  /**
   * id(0x7f0a0e82) type(id)
   */
  public final static int vLinkageBuy = 0x7f0a0e82;

  /**
   * id(0x7f0a0e83) type(id)
   */
  public final static int vLinkageContainer = 0x7f0a0e83;

  /**
   * id(0x7f0a0e84) type(id)
   */
  public final static int vLinkageDragIcon = 0x7f0a0e84;

  /**
   * id(0x7f0a0e85) type(id)
   */
  public final static int vLinkageDragLayout = 0x7f0a0e85;

  /**
   * id(0x7f0a0e86) type(id)
   */
  public final static int vLinkageTrialDelete = 0x7f0a0e86;

  /**
   * id(0x7f0a0e87) type(id)
   */
  public final static int vLinkageTrialLayout = 0x7f0a0e87;

  /**
   * id(0x7f0a0e88) type(id)
   */
  public final static int vLinkageTrialText = 0x7f0a0e88;

  /**
   * id(0x7f0a0e89) type(id)
   */
  public final static int vList = 0x7f0a0e89;

  /**
   * id(0x7f0a0e8a) type(id)
   */
  public final static int vListRegion = 0x7f0a0e8a;

  /**
   * id(0x7f0a0e8b) type(id)
   */
  public final static int vLlGuardImage = 0x7f0a0e8b;

  /**
   * id(0x7f0a0e8c) type(id)
   */
  public final static int vLlGuardTime = 0x7f0a0e8c;

  /**
   * id(0x7f0a0e8d) type(id)
   */
  public final static int vLlHeader = 0x7f0a0e8d;

  /**
   * id(0x7f0a0e8e) type(id)
   */
  public final static int vLlNoPosition = 0x7f0a0e8e;

  /**
   * id(0x7f0a0e8f) type(id)
   */
  public final static int vLlPosition = 0x7f0a0e8f;

  /**
   * id(0x7f0a0e90) type(id)
   */
  public final static int vLlSeek = 0x7f0a0e90;

  /**
   * id(0x7f0a0e91) type(id)
   */
  public final static int vLlSubSpotLight = 0x7f0a0e91;

  /**
   * id(0x7f0a0e92) type(id)
   */
  public final static int vLoading = 0x7f0a0e92;

  /**
   * id(0x7f0a0e93) type(id)
   */
  public final static int vLoadingLayout = 0x7f0a0e93;

  /**
   * id(0x7f0a0e94) type(id)
   */
  public final static int vLoadingText = 0x7f0a0e94;

  /**
   * id(0x7f0a0e95) type(id)
   */
  public final static int vLocalName = 0x7f0a0e95;

  /**
   * id(0x7f0a0e96) type(id)
   */
  public final static int vLocationPermCard = 0x7f0a0e96;

  /**
   * id(0x7f0a0e97) type(id)
   */
  public final static int vLocationPermState = 0x7f0a0e97;

  /**
   * id(0x7f0a0e98) type(id)
   */
  public final static int vLogin = 0x7f0a0e98;

  /**
   * id(0x7f0a0e99) type(id)
   */
  public final static int vLogo = 0x7f0a0e99;

  /**
   * id(0x7f0a0e9a) type(id)
   */
  public final static int vLogout = 0x7f0a0e9a;

  /**
   * id(0x7f0a0e9b) type(id)
   */
  public final static int vLottie = 0x7f0a0e9b;

  /**
   * id(0x7f0a0e9c) type(id)
   */
  public final static int vLottieAnimationView = 0x7f0a0e9c;

  /**
   * id(0x7f0a0e9d) type(id)
   */
  public final static int vLottieAnimationViewEn = 0x7f0a0e9d;

  /**
   * id(0x7f0a0e9e) type(id)
   */
  public final static int vLottieAnimationViewZh = 0x7f0a0e9e;

  /**
   * id(0x7f0a0e9f) type(id)
   */
  public final static int vMac = 0x7f0a0e9f;

  /**
   * id(0x7f0a0ea0) type(id)
   */
  public final static int vMainContainer = 0x7f0a0ea0;

  /**
   * id(0x7f0a0ea1) type(id)
   */
  public final static int vMainPlayStateView = 0x7f0a0ea1;

  /**
   * id(0x7f0a0ea2) type(id)
   */
  public final static int vMainPlayWinLensTip = 0x7f0a0ea2;

  /**
   * id(0x7f0a0ea3) type(id)
   */
  public final static int vMainUnitGunGestureGuide = 0x7f0a0ea3;

  /**
   * id(0x7f0a0ea4) type(id)
   */
  public final static int vMainUnitGunGestureLayout = 0x7f0a0ea4;

  /**
   * id(0x7f0a0ea5) type(id)
   */
  public final static int vMainVideoView = 0x7f0a0ea5;

  /**
   * id(0x7f0a0ea6) type(id)
   */
  public final static int vMainZoomFactorIcon = 0x7f0a0ea6;

  /**
   * id(0x7f0a0ea7) type(id)
   */
  public final static int vMainZoomFactorLayout = 0x7f0a0ea7;

  /**
   * id(0x7f0a0ea8) type(id)
   */
  public final static int vMainZoomFactorText = 0x7f0a0ea8;

  /**
   * id(0x7f0a0ea9) type(id)
   */
  public final static int vMallIcon = 0x7f0a0ea9;

  /**
   * id(0x7f0a0eaa) type(id)
   */
  public final static int vMallLayout = 0x7f0a0eaa;

  /**
   * id(0x7f0a0ce2) type(id)
   */
  public final static int vDialogTitle = 0x7f0a0ce2;

  /**
   * id(0x7f0a0ce3) type(id)
   */
  public final static int vDisagreeBtn = 0x7f0a0ce3;

  /**
   * id(0x7f0a0ce4) type(id)
   */
  public final static int vDisband = 0x7f0a0ce4;

  /**
   * id(0x7f0a0ce5) type(id)
   */
  public final static int vDisbandIcon = 0x7f0a0ce5;

  /**
   * id(0x7f0a0ce6) type(id)
   */
  public final static int vDisbandLayout = 0x7f0a0ce6;

  /**
   * id(0x7f0a0ce7) type(id)
   */
  public final static int vDisbandText = 0x7f0a0ce7;

  /**
   * id(0x7f0a0ce8) type(id)
   */
  public final static int vDiscount = 0x7f0a0ce8;

  /**
   * id(0x7f0a0ce9) type(id)
   */
  public final static int vDividingLine = 0x7f0a0ce9;

  /**
   * id(0x7f0a0cea) type(id)
   */
  public final static int vDivision = 0x7f0a0cea;

  /**
   * id(0x7f0a0ceb) type(id)
   */
  public final static int vDone = 0x7f0a0ceb;

  /**
   * id(0x7f0a0cec) type(id)
   */
  public final static int vDoneParentLayout = 0x7f0a0cec;

  /**
   * id(0x7f0a0ced) type(id)
   */
  public final static int vDot1 = 0x7f0a0ced;

  /**
   * id(0x7f0a0cee) type(id)
   */
  public final static int vDot2 = 0x7f0a0cee;

  /**
   * id(0x7f0a0cef) type(id)
   */
  public final static int vDot3 = 0x7f0a0cef;

  /**
   * id(0x7f0a0cf0) type(id)
   */
  public final static int vDot4 = 0x7f0a0cf0;

  /**
   * id(0x7f0a0cf1) type(id)
   */
  public final static int vDotLineGunStep = 0x7f0a0cf1;

  /**
   * id(0x7f0a0cf2) type(id)
   */
  public final static int vDownClose = 0x7f0a0cf2;

  /**
   * id(0x7f0a0cf3) type(id)
   */
  public final static int vDownloaded = 0x7f0a0cf3;

  /**
   * id(0x7f0a0cf4) type(id)
   */
  public final static int vDragContainer = 0x7f0a0cf4;

  /**
   * id(0x7f0a0cf5) type(id)
   */
  public final static int vDragContainer1 = 0x7f0a0cf5;

  /**
   * id(0x7f0a0cf6) type(id)
   */
  public final static int vDragContainer2 = 0x7f0a0cf6;

  /**
   * id(0x7f0a0cf7) type(id)
   */
  public final static int vDragContainer3 = 0x7f0a0cf7;

  /**
   * id(0x7f0a0cf8) type(id)
   */
  public final static int vDragContainer4 = 0x7f0a0cf8;

  /**
   * id(0x7f0a0cf9) type(id)
   */
  public final static int vDragIcon = 0x7f0a0cf9;

  /**
   * id(0x7f0a0cfa) type(id)
   */
  public final static int vDragIcon1 = 0x7f0a0cfa;

  /**
   * id(0x7f0a0cfb) type(id)
   */
  public final static int vDragIcon2 = 0x7f0a0cfb;

  /**
   * id(0x7f0a0cfc) type(id)
   */
  public final static int vDragIcon3 = 0x7f0a0cfc;

  /**
   * id(0x7f0a0cfd) type(id)
   */
  public final static int vDragIcon4 = 0x7f0a0cfd;

  /**
   * id(0x7f0a0cfe) type(id)
   */
  public final static int vDragIconForBall = 0x7f0a0cfe;

  /**
   * id(0x7f0a0cff) type(id)
   */
  public final static int vDragIconRight = 0x7f0a0cff;

  /**
   * id(0x7f0a0d00) type(id)
   */
  public final static int vDragLayout = 0x7f0a0d00;

  /**
   * id(0x7f0a0d01) type(id)
   */
  public final static int vDragLayout1 = 0x7f0a0d01;

  /**
   * id(0x7f0a0d02) type(id)
   */
  public final static int vDragLayout2 = 0x7f0a0d02;

  /**
   * id(0x7f0a0d03) type(id)
   */
  public final static int vDragLayout3 = 0x7f0a0d03;

  /**
   * id(0x7f0a0d04) type(id)
   */
  public final static int vDragLayout4 = 0x7f0a0d04;

  /**
   * id(0x7f0a0d05) type(id)
   */
  public final static int vDragLayoutForBall = 0x7f0a0d05;

  /**
   * id(0x7f0a0d06) type(id)
   */
  public final static int vDragLayoutRight = 0x7f0a0d06;

  /**
   * id(0x7f0a0d07) type(id)
   */
  public final static int vDropIcon = 0x7f0a0d07;

  /**
   * id(0x7f0a0d08) type(id)
   */
  public final static int vDropText = 0x7f0a0d08;

  /**
   * id(0x7f0a0d09) type(id)
   */
  public final static int vDropTipLayout = 0x7f0a0d09;

  /**
   * id(0x7f0a0d0a) type(id)
   */
  public final static int vEdit = 0x7f0a0d0a;

  /**
   * id(0x7f0a0d0b) type(id)
   */
  public final static int vEditLayout = 0x7f0a0d0b;

  /**
   * id(0x7f0a0d0c) type(id)
   */
  public final static int vEditLl = 0x7f0a0d0c;

  /**
   * id(0x7f0a0d0d) type(id)
   */
  public final static int vEditShare = 0x7f0a0d0d;

  /**
   * id(0x7f0a0d0e) type(id)
   */
  public final static int vEditText = 0x7f0a0d0e;

  /**
   * id(0x7f0a0d0f) type(id)
   */
  public final static int vEditTextView = 0x7f0a0d0f;

  /**
   * id(0x7f0a0d10) type(id)
   */
  public final static int vEmailAddress = 0x7f0a0d10;

  /**
   * id(0x7f0a0d11) type(id)
   */
  public final static int vEmptyLayout = 0x7f0a0d11;

  /**
   * id(0x7f0a0d12) type(id)
   */
  public final static int vEmptyPhoto = 0x7f0a0d12;

  /**
   * id(0x7f0a0d13) type(id)
   */
  public final static int vEndTime = 0x7f0a0d13;

  /**
   * id(0x7f0a0d14) type(id)
   */
  public final static int vEndTimeLayout = 0x7f0a0d14;

  /**
   * id(0x7f0a0d15) type(id)
   */
  public final static int vEndTip = 0x7f0a0d15;

  /**
   * id(0x7f0a0d16) type(id)
   */
  public final static int vEnhance = 0x7f0a0d16;

  /**
   * id(0x7f0a0d17) type(id)
   */
  public final static int vEvaluate = 0x7f0a0d17;

  /**
   * id(0x7f0a0d18) type(id)
   */
  public final static int vExit = 0x7f0a0d18;

  /**
   * id(0x7f0a0d19) type(id)
   */
  public final static int vExp = 0x7f0a0d19;

  /**
   * id(0x7f0a0d1a) type(id)
   */
  public final static int vExperience = 0x7f0a0d1a;

  /**
   * id(0x7f0a0d1b) type(id)
   */
  public final static int vExplain = 0x7f0a0d1b;

  /**
   * id(0x7f0a0d1c) type(id)
   */
  public final static int vExplain2 = 0x7f0a0d1c;

  /**
   * id(0x7f0a0d1d) type(id)
   */
  public final static int vExplainContext = 0x7f0a0d1d;

  /**
   * id(0x7f0a0d1e) type(id)
   */
  public final static int vExplainTitle = 0x7f0a0d1e;

  /**
   * id(0x7f0a0d1f) type(id)
   */
  public final static int vExtItemLayout1 = 0x7f0a0d1f;

  /**
   * id(0x7f0a0d20) type(id)
   */
  public final static int vExtItemLayout2 = 0x7f0a0d20;

  /**
   * id(0x7f0a0d21) type(id)
   */
  public final static int vExtItemTitle1 = 0x7f0a0d21;

  /**
   * id(0x7f0a0d22) type(id)
   */
  public final static int vExtItemTitle2 = 0x7f0a0d22;

  /**
   * id(0x7f0a0d23) type(id)
   */
  public final static int vExtItemValue1 = 0x7f0a0d23;

  /**
   * id(0x7f0a0d24) type(id)
   */
  public final static int vExtItemValue2 = 0x7f0a0d24;

  /**
   * id(0x7f0a0d25) type(id)
   */
  public final static int vExtRootLayout = 0x7f0a0d25;

  /**
   * id(0x7f0a0d26) type(id)
   */
  public final static int vExtra = 0x7f0a0d26;

  /**
   * id(0x7f0a0d27) type(id)
   */
  public final static int vExtraBackground = 0x7f0a0d27;

  /**
   * id(0x7f0a0d28) type(id)
   */
  public final static int vExtraContainer = 0x7f0a0d28;

  /**
   * id(0x7f0a0d29) type(id)
   */
  public final static int vExtraLayout = 0x7f0a0d29;

  /**
   * id(0x7f0a0d2a) type(id)
   */
  public final static int vFailPrompt = 0x7f0a0d2a;

  /**
   * id(0x7f0a0d2b) type(id)
   */
  public final static int vFailPrompt2 = 0x7f0a0d2b;

  /**
   * id(0x7f0a0d2c) type(id)
   */
  public final static int vFailReason = 0x7f0a0d2c;

  /**
   * id(0x7f0a0d2d) type(id)
   */
  public final static int vFailedLayout = 0x7f0a0d2d;

  /**
   * id(0x7f0a0d2e) type(id)
   */
  public final static int vFailedLayout2 = 0x7f0a0d2e;

  /**
   * id(0x7f0a0d2f) type(id)
   */
  public final static int vFavoriteLocationImage = 0x7f0a0d2f;

  /**
   * id(0x7f0a0d30) type(id)
   */
  public final static int vFavoriteLocationText = 0x7f0a0d30;

  /**
   * id(0x7f0a0d31) type(id)
   */
  public final static int vFeedBack = 0x7f0a0d31;

  /**
   * id(0x7f0a0d32) type(id)
   */
  public final static int vFeedBackButtonGroup = 0x7f0a0d32;

  /**
   * id(0x7f0a0d33) type(id)
   */
  public final static int vFeedBackChange = 0x7f0a0d33;

  /**
   * id(0x7f0a0d34) type(id)
   */
  public final static int vFeedBackClose = 0x7f0a0d34;

  /**
   * id(0x7f0a0d35) type(id)
   */
  public final static int vFeedBackCloseAll = 0x7f0a0d35;

  /**
   * id(0x7f0a0d36) type(id)
   */
  public final static int vFeedBackText1 = 0x7f0a0d36;

  /**
   * id(0x7f0a0d37) type(id)
   */
  public final static int vFeedBackText2 = 0x7f0a0d37;

  /**
   * id(0x7f0a0d38) type(id)
   */
  public final static int vFeedBackTitle = 0x7f0a0d38;

  /**
   * id(0x7f0a0d39) type(id)
   */
  public final static int vFeedback = 0x7f0a0d39;

  /**
   * id(0x7f0a0d3a) type(id)
   */
  public final static int vFeedbackSuc = 0x7f0a0d3a;

  /**
   * id(0x7f0a0d3b) type(id)
   */
  public final static int vFeedbackType = 0x7f0a0d3b;

  /**
   * id(0x7f0a0d3c) type(id)
   */
  public final static int vFifteenMin = 0x7f0a0d3c;

  /**
   * id(0x7f0a0d3d) type(id)
   */
  public final static int vFilter = 0x7f0a0d3d;

  /**
   * id(0x7f0a0d3e) type(id)
   */
  public final static int vFilterAlarmType = 0x7f0a0d3e;

  /**
   * id(0x7f0a0d3f) type(id)
   */
  public final static int vFilterAlarmTypeLayout = 0x7f0a0d3f;

  /**
   * id(0x7f0a0d40) type(id)
   */
  public final static int vFilterDevice = 0x7f0a0d40;

  /**
   * id(0x7f0a0d41) type(id)
   */
  public final static int vFilterDeviceLayout = 0x7f0a0d41;

  /**
   * id(0x7f0a0d42) type(id)
   */
  public final static int vFilterLayout = 0x7f0a0d42;

  /**
   * id(0x7f0a0d43) type(id)
   */
  public final static int vFilterList = 0x7f0a0d43;

  /**
   * id(0x7f0a0d44) type(id)
   */
  public final static int vFilterTime = 0x7f0a0d44;

  /**
   * id(0x7f0a0d45) type(id)
   */
  public final static int vFilterTimeLayout = 0x7f0a0d45;

  /**
   * id(0x7f0a0d46) type(id)
   */
  public final static int vFirstRelateLayout = 0x7f0a0d46;

  /**
   * id(0x7f0a0d47) type(id)
   */
  public final static int vFirstSelection = 0x7f0a0d47;

  /**
   * id(0x7f0a0d48) type(id)
   */
  public final static int vFlIcpFilings = 0x7f0a0d48;

  /**
   * id(0x7f0a0d49) type(id)
   */
  public final static int vFlSpace = 0x7f0a0d49;

  /**
   * id(0x7f0a0d4a) type(id)
   */
  public final static int vFlTip = 0x7f0a0d4a;

  /**
   * id(0x7f0a0d4b) type(id)
   */
  public final static int vFlWeb = 0x7f0a0d4b;

  /**
   * id(0x7f0a0d4c) type(id)
   */
  public final static int vFlashCheck = 0x7f0a0d4c;

  /**
   * id(0x7f0a0d4d) type(id)
   */
  public final static int vFlashCheckBind = 0x7f0a0d4d;

  /**
   * id(0x7f0a0d4e) type(id)
   */
  public final static int vFlashCheckLayout = 0x7f0a0d4e;

  /**
   * id(0x7f0a0d4f) type(id)
   */
  public final static int vFlashCheckLayoutBind = 0x7f0a0d4f;

  /**
   * id(0x7f0a0d50) type(id)
   */
  public final static int vFlashesLinearLayout = 0x7f0a0d50;

  /**
   * id(0x7f0a0d51) type(id)
   */
  public final static int vFlexLayout = 0x7f0a0d51;

  /**
   * id(0x7f0a0d52) type(id)
   */
  public final static int vFlexbox = 0x7f0a0d52;

  /**
   * id(0x7f0a0d53) type(id)
   */
  public final static int vFloat = 0x7f0a0d53;

  /**
   * id(0x7f0a0d54) type(id)
   */
  public final static int vFloatTarget = 0x7f0a0d54;

  /**
   * id(0x7f0a0d55) type(id)
   */
  public final static int vFocusZoomContainer = 0x7f0a0d55;

  /**
   * id(0x7f0a0d56) type(id)
   */
  public final static int vFocusZoomGuide = 0x7f0a0d56;

  /**
   * id(0x7f0a0d57) type(id)
   */
  public final static int vFocusZoomTipText = 0x7f0a0d57;

  /**
   * id(0x7f0a0d58) type(id)
   */
  public final static int vFocusZoomView = 0x7f0a0d58;

  /**
   * id(0x7f0a0d59) type(id)
   */
  public final static int vFold = 0x7f0a0d59;

  /**
   * id(0x7f0a0d5a) type(id)
   */
  public final static int vFoldIcon = 0x7f0a0d5a;

  /**
   * id(0x7f0a0d5b) type(id)
   */
  public final static int vFoldTip = 0x7f0a0d5b;

  /**
   * id(0x7f0a0d5c) type(id)
   */
  public final static int vForeverText = 0x7f0a0d5c;

  /**
   * id(0x7f0a0d5d) type(id)
   */
  public final static int vForgetPassword = 0x7f0a0d5d;

  /**
   * id(0x7f0a0d5e) type(id)
   */
  public final static int vFragmentContainer = 0x7f0a0d5e;

  /**
   * id(0x7f0a0d5f) type(id)
   */
  public final static int vFrameSwitchLayout = 0x7f0a0d5f;

  /**
   * id(0x7f0a0d60) type(id)
   */
  public final static int vFullIcon = 0x7f0a0d60;

  /**
   * id(0x7f0a0d61) type(id)
   */
  public final static int vFullScreen = 0x7f0a0d61;

  /**
   * id(0x7f0a0d62) type(id)
   */
  public final static int vFullScreenIcon = 0x7f0a0d62;

  /**
   * id(0x7f0a0d63) type(id)
   */
  public final static int vFullScreenLayout = 0x7f0a0d63;

  /**
   * id(0x7f0a0d64) type(id)
   */
  public final static int vFullText = 0x7f0a0d64;

  /**
   * id(0x7f0a0d65) type(id)
   */
  public final static int vFunBarLayout = 0x7f0a0d65;

  /**
   * id(0x7f0a0d66) type(id)
   */
  public final static int vFunBarRecyclerView = 0x7f0a0d66;

  /**
   * id(0x7f0a0d67) type(id)
   */
  public final static int vFunLayout = 0x7f0a0d67;

  /**
   * id(0x7f0a0d68) type(id)
   */
  public final static int vFuncButton = 0x7f0a0d68;

  /**
   * id(0x7f0a0d69) type(id)
   */
  public final static int vFuncCapture = 0x7f0a0d69;

  /**
   * id(0x7f0a0d6a) type(id)
   */
  public final static int vFuncCloud = 0x7f0a0d6a;

  /**
   * id(0x7f0a0d6b) type(id)
   */
  public final static int vFuncContainer = 0x7f0a0d6b;

  /**
   * id(0x7f0a0d6c) type(id)
   */
  public final static int vFuncDownload = 0x7f0a0d6c;

  /**
   * id(0x7f0a0d6d) type(id)
   */
  public final static int vFuncFullScreen = 0x7f0a0d6d;

  /**
   * id(0x7f0a0d6e) type(id)
   */
  public final static int vFuncHint = 0x7f0a0d6e;

  /**
   * id(0x7f0a0d6f) type(id)
   */
  public final static int vFuncIcon = 0x7f0a0d6f;

  /**
   * id(0x7f0a0d70) type(id)
   */
  public final static int vFuncIconCloud = 0x7f0a0d70;

  /**
   * id(0x7f0a0d71) type(id)
   */
  public final static int vFuncIconSpeed = 0x7f0a0d71;

  /**
   * id(0x7f0a0d72) type(id)
   */
  public final static int vFuncImg = 0x7f0a0d72;

  /**
   * id(0x7f0a0d73) type(id)
   */
  public final static int vFuncName = 0x7f0a0d73;

  /**
   * id(0x7f0a0d74) type(id)
   */
  public final static int vFuncParentLayout = 0x7f0a0d74;

  /**
   * id(0x7f0a0d75) type(id)
   */
  public final static int vFuncPlayCtrl = 0x7f0a0d75;

  /**
   * id(0x7f0a0d76) type(id)
   */
  public final static int vFuncPlaySpeed = 0x7f0a0d76;

  /**
   * id(0x7f0a0d77) type(id)
   */
  public final static int vFuncPlaySpeedText = 0x7f0a0d77;

  /**
   * id(0x7f0a0d78) type(id)
   */
  public final static int vFuncRecord = 0x7f0a0d78;

  /**
   * id(0x7f0a0d79) type(id)
   */
  public final static int vFuncSpeed = 0x7f0a0d79;

  /**
   * id(0x7f0a0d7a) type(id)
   */
  public final static int vFuncSwitchVoice = 0x7f0a0d7a;

  /**
   * id(0x7f0a0d7b) type(id)
   */
  public final static int vFuncText = 0x7f0a0d7b;

  /**
   * id(0x7f0a0d7c) type(id)
   */
  public final static int vFuncTextCloud = 0x7f0a0d7c;

  /**
   * id(0x7f0a0d7d) type(id)
   */
  public final static int vFunction = 0x7f0a0d7d;

  /**
   * id(0x7f0a0d7e) type(id)
   */
  public final static int vFunctionPtzLand = 0x7f0a0d7e;

  /**
   * id(0x7f0a0d7f) type(id)
   */
  public final static int vFunctionTalk = 0x7f0a0d7f;

  /**
   * id(0x7f0a0d80) type(id)
   */
  public final static int vFw = 0x7f0a0d80;

  /**
   * id(0x7f0a0d81) type(id)
   */
  public final static int vFwInfo = 0x7f0a0d81;

  /**
   * id(0x7f0a0d82) type(id)
   */
  public final static int vFwInfoLayout = 0x7f0a0d82;

  /**
   * id(0x7f0a0d83) type(id)
   */
  public final static int vGallery = 0x7f0a0d83;

  /**
   * id(0x7f0a0d84) type(id)
   */
  public final static int vGateway = 0x7f0a0d84;

  /**
   * id(0x7f0a0d85) type(id)
   */
  public final static int vGetAgain = 0x7f0a0d85;

  /**
   * id(0x7f0a0d86) type(id)
   */
  public final static int vGetFailTip = 0x7f0a0d86;

  /**
   * id(0x7f0a0d87) type(id)
   */
  public final static int vGifConnecting = 0x7f0a0d87;

  /**
   * id(0x7f0a0d88) type(id)
   */
  public final static int vGiveUpBtn = 0x7f0a0d88;

  /**
   * id(0x7f0a0d89) type(id)
   */
  public final static int vGoMall = 0x7f0a0d89;

  /**
   * id(0x7f0a0d8a) type(id)
   */
  public final static int vGoPlay = 0x7f0a0d8a;

  /**
   * id(0x7f0a0d8b) type(id)
   */
  public final static int vGoToSubscribe = 0x7f0a0d8b;

  /**
   * id(0x7f0a0d8c) type(id)
   */
  public final static int vGoToSubscribeLayout = 0x7f0a0d8c;

  /**
   * id(0x7f0a0d8d) type(id)
   */
  public final static int vGoogle = 0x7f0a0d8d;

  /**
   * id(0x7f0a0d8e) type(id)
   */
  public final static int vGoogleLogin = 0x7f0a0d8e;

  /**
   * id(0x7f0a0d8f) type(id)
   */
  public final static int vGoogleLoginLastTip = 0x7f0a0d8f;

  /**
   * id(0x7f0a0d90) type(id)
   */
  public final static int vGoogleLoginLayout = 0x7f0a0d90;

  /**
   * id(0x7f0a0d91) type(id)
   */
  public final static int vGotoLiveLayout = 0x7f0a0d91;

  /**
   * id(0x7f0a0d92) type(id)
   */
  public final static int vGotoPlaybackLayout = 0x7f0a0d92;

  /**
   * id(0x7f0a0d93) type(id)
   */
  public final static int vGotoSet = 0x7f0a0d93;

  /**
   * id(0x7f0a0d94) type(id)
   */
  public final static int vGroup = 0x7f0a0d94;

  /**
   * id(0x7f0a0d95) type(id)
   */
  public final static int vGroupDetectAndMessageLayout = 0x7f0a0d95;

  /**
   * id(0x7f0a0d96) type(id)
   */
  public final static int vGroupItemDetectSetting = 0x7f0a0d96;

  /**
   * id(0x7f0a0d97) type(id)
   */
  public final static int vGroupItemMessageNotice = 0x7f0a0d97;

  /**
   * id(0x7f0a0d98) type(id)
   */
  public final static int vGroupName = 0x7f0a0d98;

  /**
   * id(0x7f0a0d99) type(id)
   */
  public final static int vGuardDelete = 0x7f0a0d99;

  /**
   * id(0x7f0a0d9a) type(id)
   */
  public final static int vGuardIcon = 0x7f0a0d9a;

  /**
   * id(0x7f0a0d9b) type(id)
   */
  public final static int vGuardImage = 0x7f0a0d9b;

  /**
   * id(0x7f0a0d9c) type(id)
   */
  public final static int vGuardName = 0x7f0a0d9c;

  /**
   * id(0x7f0a0d9d) type(id)
   */
  public final static int vGuardText = 0x7f0a0d9d;

  /**
   * id(0x7f0a0d9e) type(id)
   */
  public final static int vGuardTextTime = 0x7f0a0d9e;

  /**
   * id(0x7f0a0d9f) type(id)
   */
  public final static int vGuardTimeDel = 0x7f0a0d9f;

  /**
   * id(0x7f0a0da0) type(id)
   */
  public final static int vGuardTimeIcon = 0x7f0a0da0;

  /**
   * id(0x7f0a0da1) type(id)
   */
  public final static int vGuardTimeLayout = 0x7f0a0da1;

  /**
   * id(0x7f0a0da2) type(id)
   */
  public final static int vGuardTimeText = 0x7f0a0da2;

  /**
   * id(0x7f0a0da3) type(id)
   */
  public final static int vGuardTimeUnsetTip = 0x7f0a0da3;

  /**
   * id(0x7f0a0da4) type(id)
   */
  public final static int vGuide = 0x7f0a0da4;

  /**
   * id(0x7f0a0da5) type(id)
   */
  public final static int vGuideGroupIncludeLayout = 0x7f0a0da5;

  /**
   * id(0x7f0a0da6) type(id)
   */
  public final static int vGuideGroupRootLayout = 0x7f0a0da6;

  /**
   * id(0x7f0a0da7) type(id)
   */
  public final static int vGuideHelpFake = 0x7f0a0da7;

  /**
   * id(0x7f0a0da8) type(id)
   */
  public final static int vGuideHelpTip = 0x7f0a0da8;

  /**
   * id(0x7f0a0da9) type(id)
   */
  public final static int vGuideLayer = 0x7f0a0da9;

  /**
   * id(0x7f0a0daa) type(id)
   */
  public final static int vGuideLayout = 0x7f0a0daa;

  /**
   * id(0x7f0a0dab) type(id)
   */
  public final static int vGuideResetFake = 0x7f0a0dab;

  /**
   * id(0x7f0a0dac) type(id)
   */
  public final static int vGuideResetTip = 0x7f0a0dac;

  /**
   * id(0x7f0a0dad) type(id)
   */
  public final static int vGuideText = 0x7f0a0dad;

  /**
   * id(0x7f0a0dae) type(id)
   */
  public final static int vGuideTextBottom = 0x7f0a0dae;

  /**
   * id(0x7f0a0daf) type(id)
   */
  public final static int vGuideToUseCloud = 0x7f0a0daf;

  /**
   * id(0x7f0a0db0) type(id)
   */
  public final static int vGuideZoneAddFake = 0x7f0a0db0;

  /**
   * id(0x7f0a0db1) type(id)
   */
  public final static int vGuideZoneAddTip = 0x7f0a0db1;

  /**
   * id(0x7f0a0db2) type(id)
   */
  public final static int vGun = 0x7f0a0db2;

  /**
   * id(0x7f0a0db3) type(id)
   */
  public final static int vGun1Container = 0x7f0a0db3;

  /**
   * id(0x7f0a0db4) type(id)
   */
  public final static int vGun1PlayStateView = 0x7f0a0db4;

  /**
   * id(0x7f0a0db5) type(id)
   */
  public final static int vGun1PlayWinLensTip = 0x7f0a0db5;

  /**
   * id(0x7f0a0db6) type(id)
   */
  public final static int vGun1VideoView = 0x7f0a0db6;

  /**
   * id(0x7f0a0db7) type(id)
   */
  public final static int vGun1ZoomFactorLayout = 0x7f0a0db7;

  /**
   * id(0x7f0a0db8) type(id)
   */
  public final static int vGun1ZoomFactorText = 0x7f0a0db8;

  /**
   * id(0x7f0a0db9) type(id)
   */
  public final static int vGun2Container = 0x7f0a0db9;

  /**
   * id(0x7f0a0dba) type(id)
   */
  public final static int vGun2PlayStateView = 0x7f0a0dba;

  /**
   * id(0x7f0a0dbb) type(id)
   */
  public final static int vGun2PlayWinLensTip = 0x7f0a0dbb;

  /**
   * id(0x7f0a0dbc) type(id)
   */
  public final static int vGun2VideoView = 0x7f0a0dbc;

  /**
   * id(0x7f0a0dbd) type(id)
   */
  public final static int vGun2ZoomFactorLayout = 0x7f0a0dbd;

  /**
   * id(0x7f0a0dbe) type(id)
   */
  public final static int vGun2ZoomFactorText = 0x7f0a0dbe;

  /**
   * id(0x7f0a0dbf) type(id)
   */
  public final static int vGun3Container = 0x7f0a0dbf;

  /**
   * id(0x7f0a0dc0) type(id)
   */
  public final static int vGun3PlayStateView = 0x7f0a0dc0;

  /**
   * id(0x7f0a0dc1) type(id)
   */
  public final static int vGun3PlayWinLensTip = 0x7f0a0dc1;

  /**
   * id(0x7f0a0dc2) type(id)
   */
  public final static int vGun3VideoView = 0x7f0a0dc2;

  /**
   * id(0x7f0a0dc3) type(id)
   */
  public final static int vGun3ZoomFactorLayout = 0x7f0a0dc3;

  /**
   * id(0x7f0a0dc4) type(id)
   */
  public final static int vGun3ZoomFactorText = 0x7f0a0dc4;

  /**
   * id(0x7f0a0dc5) type(id)
   */
  public final static int vGun4Container = 0x7f0a0dc5;

  /**
   * id(0x7f0a0dc6) type(id)
   */
  public final static int vGun4PlayStateView = 0x7f0a0dc6;

  /**
   * id(0x7f0a0dc7) type(id)
   */
  public final static int vGun4PlayWinLensTip = 0x7f0a0dc7;

  /**
   * id(0x7f0a0dc8) type(id)
   */
  public final static int vGun4VideoView = 0x7f0a0dc8;

  /**
   * id(0x7f0a0dc9) type(id)
   */
  public final static int vGun4ZoomFactorLayout = 0x7f0a0dc9;

  /**
   * id(0x7f0a0dca) type(id)
   */
  public final static int vGun4ZoomFactorText = 0x7f0a0dca;

  /**
   * id(0x7f0a0dcb) type(id)
   */
  public final static int vGunBottom = 0x7f0a0dcb;

  /**
   * id(0x7f0a0dcc) type(id)
   */
  public final static int vGunGridRootLayout = 0x7f0a0dcc;

  /**
   * id(0x7f0a0dcd) type(id)
   */
  public final static int vGunLinearFloatContainer = 0x7f0a0dcd;

  /**
   * id(0x7f0a0dce) type(id)
   */
  public final static int vGunTop = 0x7f0a0dce;

  /**
   * id(0x7f0a0dcf) type(id)
   */
  public final static int vGunUnitFloatContainer = 0x7f0a0dcf;

  /**
   * id(0x7f0a0dd0) type(id)
   */
  public final static int vGunUnitFloatPlayStateView = 0x7f0a0dd0;

  /**
   * id(0x7f0a0dd1) type(id)
   */
  public final static int vGunUnitFloatVideoView = 0x7f0a0dd1;

  /**
   * id(0x7f0a0dd2) type(id)
   */
  public final static int vGunZoomFactorIcon1 = 0x7f0a0dd2;

  /**
   * id(0x7f0a0dd3) type(id)
   */
  public final static int vGunZoomFactorIcon2 = 0x7f0a0dd3;

  /**
   * id(0x7f0a0dd4) type(id)
   */
  public final static int vGunZoomFactorIcon3 = 0x7f0a0dd4;

  /**
   * id(0x7f0a0dd5) type(id)
   */
  public final static int vGunZoomFactorIcon4 = 0x7f0a0dd5;

  /**
   * id(0x7f0a0dd6) type(id)
   */
  public final static int vHeadLayout = 0x7f0a0dd6;

  /**
   * id(0x7f0a0dd7) type(id)
   */
  public final static int vHelp = 0x7f0a0dd7;

  /**
   * id(0x7f0a0dd8) type(id)
   */
  public final static int vHelpFake = 0x7f0a0dd8;

  /**
   * id(0x7f0a0dd9) type(id)
   */
  public final static int vHelpGuide = 0x7f0a0dd9;

  /**
   * id(0x7f0a0dda) type(id)
   */
  public final static int vHelpIcon = 0x7f0a0dda;

  /**
   * id(0x7f0a0ddb) type(id)
   */
  public final static int vHelpImage = 0x7f0a0ddb;

  /**
   * id(0x7f0a0ddc) type(id)
   */
  public final static int vHelpInfo = 0x7f0a0ddc;

  /**
   * id(0x7f0a0ddd) type(id)
   */
  public final static int vHelpTextTip = 0x7f0a0ddd;

  /**
   * id(0x7f0a0dde) type(id)
   */
  public final static int vHere = 0x7f0a0dde;

  /**
   * id(0x7f0a0ddf) type(id)
   */
  public final static int vHideShowPsw = 0x7f0a0ddf;

  /**
   * id(0x7f0a0de0) type(id)
   */
  public final static int vHideShowPsw2 = 0x7f0a0de0;

  /**
   * id(0x7f0a0de1) type(id)
   */
  public final static int vHint = 0x7f0a0de1;

  /**
   * id(0x7f0a0de2) type(id)
   */
  public final static int vHintSecond = 0x7f0a0de2;

  /**
   * id(0x7f0a0de3) type(id)
   */
  public final static int vHintSecondTracking = 0x7f0a0de3;

  /**
   * id(0x7f0a0de4) type(id)
   */
  public final static int vHintText = 0x7f0a0de4;

  /**
   * id(0x7f0a0de5) type(id)
   */
  public final static int vHintText1 = 0x7f0a0de5;

  /**
   * id(0x7f0a0de6) type(id)
   */
  public final static int vHintText2 = 0x7f0a0de6;

  /**
   * id(0x7f0a0de7) type(id)
   */
  public final static int vHintText3 = 0x7f0a0de7;

  /**
   * id(0x7f0a0de8) type(id)
   */
  public final static int vHintText4 = 0x7f0a0de8;

  /**
   * id(0x7f0a0de9) type(id)
   */
  public final static int vHomeAlarmTabTitle = 0x7f0a0de9;

  /**
   * id(0x7f0a0dea) type(id)
   */
  public final static int vHomeImage = 0x7f0a0dea;

  /**
   * id(0x7f0a0deb) type(id)
   */
  public final static int vHour = 0x7f0a0deb;

  /**
   * id(0x7f0a0dec) type(id)
   */
  public final static int vHour0 = 0x7f0a0dec;

  /**
   * id(0x7f0a0ded) type(id)
   */
  public final static int vHour1 = 0x7f0a0ded;

  /**
   * id(0x7f0a0dee) type(id)
   */
  public final static int vIcon = 0x7f0a0dee;

  /**
   * id(0x7f0a0def) type(id)
   */
  public final static int vIcon0 = 0x7f0a0def;

  /**
   * id(0x7f0a0df0) type(id)
   */
  public final static int vIcon1 = 0x7f0a0df0;

  /**
   * id(0x7f0a0df1) type(id)
   */
  public final static int vIcon2 = 0x7f0a0df1;

  /**
   * id(0x7f0a0df2) type(id)
   */
  public final static int vIcon3 = 0x7f0a0df2;

  /**
   * id(0x7f0a0df3) type(id)
   */
  public final static int vIconAdLayout = 0x7f0a0df3;

  /**
   * id(0x7f0a0df4) type(id)
   */
  public final static int vIconAlarmType = 0x7f0a0df4;

  /**
   * id(0x7f0a0df5) type(id)
   */
  public final static int vIconAnimal = 0x7f0a0df5;

  /**
   * id(0x7f0a0df6) type(id)
   */
  public final static int vIconBack = 0x7f0a0df6;

  /**
   * id(0x7f0a0df7) type(id)
   */
  public final static int vIconCar = 0x7f0a0df7;

  /**
   * id(0x7f0a0df8) type(id)
   */
  public final static int vIconCloud = 0x7f0a0df8;

  /**
   * id(0x7f0a0df9) type(id)
   */
  public final static int vIconHasShowAlarmZone = 0x7f0a0df9;

  /**
   * id(0x7f0a0dfa) type(id)
   */
  public final static int vIconLayout = 0x7f0a0dfa;

  /**
   * id(0x7f0a0dfb) type(id)
   */
  public final static int vIconMore = 0x7f0a0dfb;

  /**
   * id(0x7f0a0dfc) type(id)
   */
  public final static int vIconPeople = 0x7f0a0dfc;

  /**
   * id(0x7f0a0dfd) type(id)
   */
  public final static int vIconSeek = 0x7f0a0dfd;

  /**
   * id(0x7f0a0dfe) type(id)
   */
  public final static int vIconShowAlarmZone = 0x7f0a0dfe;

  /**
   * id(0x7f0a0dff) type(id)
   */
  public final static int vIconSwitchVoice = 0x7f0a0dff;

  /**
   * id(0x7f0a0e00) type(id)
   */
  public final static int vIconTf = 0x7f0a0e00;

  /**
   * id(0x7f0a0e01) type(id)
   */
  public final static int vIconTypeAiAnimal = 0x7f0a0e01;

  /**
   * id(0x7f0a0e02) type(id)
   */
  public final static int vIconTypeAiCar = 0x7f0a0e02;

  /**
   * id(0x7f0a0e03) type(id)
   */
  public final static int vIconTypeAiHuman = 0x7f0a0e03;

  /**
   * id(0x7f0a0e04) type(id)
   */
  public final static int vIconTypeCall = 0x7f0a0e04;

  /**
   * id(0x7f0a0e05) type(id)
   */
  public final static int vIconTypeIR = 0x7f0a0e05;

  /**
   * id(0x7f0a0e06) type(id)
   */
  public final static int vIconTypeMotion = 0x7f0a0e06;

  /**
   * id(0x7f0a0e07) type(id)
   */
  public final static int vIconWarn = 0x7f0a0e07;

  /**
   * id(0x7f0a0e08) type(id)
   */
  public final static int vIcpFilings = 0x7f0a0e08;

  /**
   * id(0x7f0a0e09) type(id)
   */
  public final static int vIgnore = 0x7f0a0e09;

  /**
   * id(0x7f0a0e0a) type(id)
   */
  public final static int vIgnoreLayout = 0x7f0a0e0a;

  /**
   * id(0x7f0a0e0b) type(id)
   */
  public final static int vIgnoreSelect = 0x7f0a0e0b;

  /**
   * id(0x7f0a0e0c) type(id)
   */
  public final static int vIgnoreText = 0x7f0a0e0c;

  /**
   * id(0x7f0a0e0d) type(id)
   */
  public final static int vImage = 0x7f0a0e0d;

  /**
   * id(0x7f0a0e0e) type(id)
   */
  public final static int vImageA = 0x7f0a0e0e;

  /**
   * id(0x7f0a0e0f) type(id)
   */
  public final static int vImageAlert = 0x7f0a0e0f;

  /**
   * id(0x7f0a0e10) type(id)
   */
  public final static int vImageAreaGroup = 0x7f0a0e10;

  /**
   * id(0x7f0a0e11) type(id)
   */
  public final static int vImageB = 0x7f0a0e11;

  /**
   * id(0x7f0a0e12) type(id)
   */
  public final static int vImageC = 0x7f0a0e12;

  /**
   * id(0x7f0a0e13) type(id)
   */
  public final static int vImageConnectFail = 0x7f0a0e13;

  /**
   * id(0x7f0a0e14) type(id)
   */
  public final static int vImageConnecting = 0x7f0a0e14;

  /**
   * id(0x7f0a0e15) type(id)
   */
  public final static int vImageCustom = 0x7f0a0e15;

  /**
   * id(0x7f0a0e16) type(id)
   */
  public final static int vImageGuide = 0x7f0a0e16;

  /**
   * id(0x7f0a0e17) type(id)
   */
  public final static int vImageGunStepC1 = 0x7f0a0e17;

  /**
   * id(0x7f0a0e18) type(id)
   */
  public final static int vImageGunStepC2 = 0x7f0a0e18;

  /**
   * id(0x7f0a0e19) type(id)
   */
  public final static int vImageLayout = 0x7f0a0e19;

  /**
   * id(0x7f0a0e1a) type(id)
   */
  public final static int vImageLoadFailGroup = 0x7f0a0e1a;

  /**
   * id(0x7f0a0e1b) type(id)
   */
  public final static int vImageLoadingGroup = 0x7f0a0e1b;

  /**
   * id(0x7f0a0e1c) type(id)
   */
  public final static int vImageResult = 0x7f0a0e1c;

  /**
   * id(0x7f0a0e1d) type(id)
   */
  public final static int vImageThree = 0x7f0a0e1d;

  /**
   * id(0x7f0a0e1e) type(id)
   */
  public final static int vImageThreeTracking = 0x7f0a0e1e;

  /**
   * id(0x7f0a0e1f) type(id)
   */
  public final static int vImageView = 0x7f0a0e1f;

  /**
   * id(0x7f0a0e20) type(id)
   */
  public final static int vImg = 0x7f0a0e20;

  /**
   * id(0x7f0a0e21) type(id)
   */
  public final static int vImgBorder = 0x7f0a0e21;

  /**
   * id(0x7f0a0e22) type(id)
   */
  public final static int vInAccurate = 0x7f0a0e22;

  /**
   * id(0x7f0a0e23) type(id)
   */
  public final static int vInAccurateText = 0x7f0a0e23;

  /**
   * id(0x7f0a0e24) type(id)
   */
  public final static int vInDoorLayout = 0x7f0a0e24;

  /**
   * id(0x7f0a0e25) type(id)
   */
  public final static int vInDoorSelected = 0x7f0a0e25;

  /**
   * id(0x7f0a0e26) type(id)
   */
  public final static int vIndicator = 0x7f0a0e26;

  /**
   * id(0x7f0a0e27) type(id)
   */
  public final static int vIndicatorView = 0x7f0a0e27;

  /**
   * id(0x7f0a0e28) type(id)
   */
  public final static int vInfoKb = 0x7f0a0e28;

  /**
   * id(0x7f0a0e29) type(id)
   */
  public final static int vInfoLayout = 0x7f0a0e29;

  /**
   * id(0x7f0a0e2a) type(id)
   */
  public final static int vInfoLayout2 = 0x7f0a0e2a;

  /**
   * id(0x7f0a0e2b) type(id)
   */
  public final static int vInfoName = 0x7f0a0e2b;

  /**
   * id(0x7f0a0e2c) type(id)
   */
  public final static int vInfoText = 0x7f0a0e2c;

  /**
   * id(0x7f0a0e2d) type(id)
   */
  public final static int vInfoText2 = 0x7f0a0e2d;

  /**
   * id(0x7f0a0e2e) type(id)
   */
  public final static int vInput = 0x7f0a0e2e;

  /**
   * id(0x7f0a0e2f) type(id)
   */
  public final static int vInputRegion = 0x7f0a0e2f;

  /**
   * id(0x7f0a0e30) type(id)
   */
  public final static int vInstruction = 0x7f0a0e30;

  /**
   * id(0x7f0a0e31) type(id)
   */
  public final static int vInternetAccess = 0x7f0a0e31;

  /**
   * id(0x7f0a0e32) type(id)
   */
  public final static int vInternetDisconnected = 0x7f0a0e32;

  /**
   * id(0x7f0a0e33) type(id)
   */
  public final static int vInvitationGroup = 0x7f0a0e33;

  /**
   * id(0x7f0a0e34) type(id)
   */
  public final static int vInvitationImg = 0x7f0a0e34;

  /**
   * id(0x7f0a0e35) type(id)
   */
  public final static int vInvitationText = 0x7f0a0e35;

  /**
   * id(0x7f0a0e36) type(id)
   */
  public final static int vInviteText = 0x7f0a0e36;

  /**
   * id(0x7f0a0e37) type(id)
   */
  public final static int vIp = 0x7f0a0e37;

  /**
   * id(0x7f0a0e38) type(id)
   */
  public final static int vIpAddress = 0x7f0a0e38;

  /**
   * id(0x7f0a0e39) type(id)
   */
  public final static int vIpMask = 0x7f0a0e39;

  /**
   * id(0x7f0a0e3a) type(id)
   */
  public final static int vIpcLogCheckBox = 0x7f0a0e3a;

  /**
   * id(0x7f0a0e3b) type(id)
   */
  public final static int vIpcLogLayout = 0x7f0a0e3b;

  /**
   * id(0x7f0a0e3c) type(id)
   */
  public final static int vIr = 0x7f0a0e3c;

  /**
   * id(0x7f0a0e3d) type(id)
   */
  public final static int vIsDifServer = 0x7f0a0e3d;

  /**
   * id(0x7f0a0e3e) type(id)
   */
  public final static int vItem = 0x7f0a0e3e;

  /**
   * id(0x7f0a0e3f) type(id)
   */
  public final static int vItemBottomEnd = 0x7f0a0e3f;

  /**
   * id(0x7f0a0e40) type(id)
   */
  public final static int vItemBottomStart = 0x7f0a0e40;

  /**
   * id(0x7f0a0e41) type(id)
   */
  public final static int vItemDelete = 0x7f0a0e41;

  /**
   * id(0x7f0a0e42) type(id)
   */
  public final static int vItemDesc = 0x7f0a0e42;

  /**
   * id(0x7f0a0e43) type(id)
   */
  public final static int vItemLayout = 0x7f0a0e43;

  /**
   * id(0x7f0a0e44) type(id)
   */
  public final static int vItemTitle = 0x7f0a0e44;

  /**
   * id(0x7f0a0e45) type(id)
   */
  public final static int vItemTitleLayout = 0x7f0a0e45;

  /**
   * id(0x7f0a0e46) type(id)
   */
  public final static int vItemTopEnd = 0x7f0a0e46;

  /**
   * id(0x7f0a0e47) type(id)
   */
  public final static int vItemTopStart = 0x7f0a0e47;

  /**
   * id(0x7f0a0e48) type(id)
   */
  public final static int vItemView = 0x7f0a0e48;

  /**
   * id(0x7f0a0e49) type(id)
   */
  public final static int vJumpLayout = 0x7f0a0e49;

  /**
   * id(0x7f0a0e4a) type(id)
   */
  public final static int vKb = 0x7f0a0e4a;

  /**
   * id(0x7f0a0e4b) type(id)
   */
  public final static int vLayerFail = 0x7f0a0e4b;

  /**
   * id(0x7f0a0e4c) type(id)
   */
  public final static int vLayerLoading = 0x7f0a0e4c;

  /**
   * id(0x7f0a0e4d) type(id)
   */
  public final static int vLayout = 0x7f0a0e4d;

  /**
   * id(0x7f0a0e4e) type(id)
   */
  public final static int vLayout0 = 0x7f0a0e4e;

  /**
   * id(0x7f0a0e4f) type(id)
   */
  public final static int vLayout1 = 0x7f0a0e4f;

  /**
   * id(0x7f0a0e50) type(id)
   */
  public final static int vLayout2 = 0x7f0a0e50;

  /**
   * id(0x7f0a0e51) type(id)
   */
  public final static int vLayout3 = 0x7f0a0e51;

  /**
   * id(0x7f0a0e52) type(id)
   */
  public final static int vLayoutA = 0x7f0a0e52;

  /**
   * id(0x7f0a0e53) type(id)
   */
  public final static int vLayoutAutoUpdate = 0x7f0a0e53;

  /**
   * id(0x7f0a0e54) type(id)
   */
  public final static int vLayoutB = 0x7f0a0e54;

  /**
   * id(0x7f0a0e55) type(id)
   */
  public final static int vLayoutButton = 0x7f0a0e55;

  /**
   * id(0x7f0a0e56) type(id)
   */
  public final static int vLayoutC = 0x7f0a0e56;

  /**
   * id(0x7f0a0e57) type(id)
   */
  public final static int vLayoutChannel = 0x7f0a0e57;

  /**
   * id(0x7f0a0e58) type(id)
   */
  public final static int vLayoutChannel2 = 0x7f0a0e58;

  /**
   * id(0x7f0a0e59) type(id)
   */
  public final static int vLayoutChannelUnit = 0x7f0a0e59;

  /**
   * id(0x7f0a0e5a) type(id)
   */
  public final static int vLayoutConfig = 0x7f0a0e5a;

  /**
   * id(0x7f0a0e5b) type(id)
   */
  public final static int vLayoutConfirm = 0x7f0a0e5b;

  /**
   * id(0x7f0a0e5c) type(id)
   */
  public final static int vLayoutContent = 0x7f0a0e5c;

  /**
   * id(0x7f0a0e5d) type(id)
   */
  public final static int vLayoutDetailReason = 0x7f0a0e5d;

  /**
   * id(0x7f0a0e5e) type(id)
   */
  public final static int vLayoutGunStepTip = 0x7f0a0e5e;

  /**
   * id(0x7f0a0e5f) type(id)
   */
  public final static int vLayoutIcon = 0x7f0a0e5f;

  /**
   * id(0x7f0a0e60) type(id)
   */
  public final static int vLayoutLandVideo = 0x7f0a0e60;

  /**
   * id(0x7f0a0e61) type(id)
   */
  public final static int vLayoutLegacyReason = 0x7f0a0e61;

  /**
   * id(0x7f0a0e62) type(id)
   */
  public final static int vLayoutNext = 0x7f0a0e62;

  /**
   * id(0x7f0a0e63) type(id)
   */
  public final static int vLayoutSkip = 0x7f0a0e63;

  /**
   * id(0x7f0a0e64) type(id)
   */
  public final static int vLayoutSplit = 0x7f0a0e64;

  /**
   * id(0x7f0a0e65) type(id)
   */
  public final static int vLayoutStatus = 0x7f0a0e65;

  /**
   * id(0x7f0a0e66) type(id)
   */
  public final static int vLayoutSwitchModel = 0x7f0a0e66;

  /**
   * id(0x7f0a0e67) type(id)
   */
  public final static int vLayoutTimeConfig = 0x7f0a0e67;

  /**
   * id(0x7f0a0e68) type(id)
   */
  public final static int vLayoutVideoHolder = 0x7f0a0e68;

  /**
   * id(0x7f0a0e69) type(id)
   */
  public final static int vLeftButton = 0x7f0a0e69;

  /**
   * id(0x7f0a0e6a) type(id)
   */
  public final static int vLeftContainer = 0x7f0a0e6a;

  /**
   * id(0x7f0a0e6b) type(id)
   */
  public final static int vLeftRightButtonLayout = 0x7f0a0e6b;

  /**
   * id(0x7f0a0e6c) type(id)
   */
  public final static int vLegacyPrompt = 0x7f0a0e6c;

  /**
   * id(0x7f0a0e6d) type(id)
   */
  public final static int vLensMatchAuto = 0x7f0a0e6d;

  /**
   * id(0x7f0a0e6e) type(id)
   */
  public final static int vLensMatchManual = 0x7f0a0e6e;

  /**
   * id(0x7f0a0e6f) type(id)
   */
  public final static int vLensMatchSelectLayout = 0x7f0a0e6f;

  /**
   * id(0x7f0a0e70) type(id)
   */
  public final static int vLensMatching = 0x7f0a0e70;

  /**
   * id(0x7f0a0e71) type(id)
   */
  public final static int vLensMatchingIcon = 0x7f0a0e71;

  /**
   * id(0x7f0a0e72) type(id)
   */
  public final static int vLensMatchingLayout = 0x7f0a0e72;

  /**
   * id(0x7f0a0e73) type(id)
   */
  public final static int vLensMatchingText = 0x7f0a0e73;

  /**
   * id(0x7f0a0e74) type(id)
   */
  public final static int vLensTip = 0x7f0a0e74;

  /**
   * id(0x7f0a0e75) type(id)
   */
  public final static int vLevel = 0x7f0a0e75;

  /**
   * id(0x7f0a0e76) type(id)
   */
  public final static int vLightAlarm = 0x7f0a0e76;

  /**
   * id(0x7f0a0e77) type(id)
   */
  public final static int vLightAuto = 0x7f0a0e77;

  /**
   * id(0x7f0a0e78) type(id)
   */
  public final static int vLightIcon = 0x7f0a0e78;

  /**
   * id(0x7f0a0e79) type(id)
   */
  public final static int vLightLayout = 0x7f0a0e79;

  /**
   * id(0x7f0a0e7a) type(id)
   */
  public final static int vLightOff = 0x7f0a0e7a;

  /**
   * id(0x7f0a0e7b) type(id)
   */
  public final static int vLightOn = 0x7f0a0e7b;
}
