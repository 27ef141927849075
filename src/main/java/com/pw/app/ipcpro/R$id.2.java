package com.pw.app.ipcpro;

import androidx.annotation.IdRes;

/**
 * Every field is a compile-time constant, so javac copies its value into each class that reads it.
 * Changing a number here does not reach callers compiled earlier; they keep the old value until
 * they are rebuilt too. Because they are constants, these ids can also be used as switch case
 * labels.
 */
public final class R$id {
    /**
     * From here to the end, each value is exactly one more than the one before it, in the ASCII
     * order of the field names. Uppercase letters sort before '_', and '_' sorts before lowercase.
     * That is why clZoomTimesRight comes before clamp, and ivTime comes before iv_ad_icon. A name
     * added or removed earlier in this order moves every later number. Code should therefore hold
     * on to the field, not the integer, and should not persist the integer outside the running
     * build.
     */
    @IdRes
    public static final int cj_splash_skip_ll = 2131362530;
    @IdRes
    public static final int cj_splash_skip_text = 2131362531;
    @IdRes
    public static final int cj_splash_sound_and_skip_layout = 2131362532;
    @IdRes
    public static final int cj_splash_sound_image = 2131362533;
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
    @IdRes
    public static final int cj_tv_privacy = 2131362541;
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
    @IdRes
    public static final int classic = 2131362557;
    @IdRes
    public static final int clear_text = 2131362558;
    @IdRes
    public static final int clip_horizontal = 2131362559;
    @IdRes
    public static final int clip_vertical = 2131362560;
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
     * The complaint_* ids are separate ids from the complain_* ids above, with their own values. A
     * lookup by id with one spelling will not find a view declared with the other.
     * View.findViewById returns null in that case, and does not fall back to the similar name.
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
    @IdRes
    public static final int compress = 2131362593;
    @IdRes
    public static final int confirm_button = 2131362594;
    @IdRes
    public static final int constraint = 2131362595;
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
    @IdRes
    public static final int dependency_ordering = 2131362628;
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
    @IdRes
    public static final int download_notify_cancel = 2131362655;
    @IdRes
    public static final int download_notify_progress = 2131362656;
    @IdRes
    public static final int download_notify_start = 2131362657;
    @IdRes
    public static final int download_notify_title = 2131362658;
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
     * The exo_* ids form a block of consecutive values from 2131362702 to 2131362750, which is 49
     * ids. A layout must use these same ids for code that finds those views by id to locate them.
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
    @IdRes
    public static final int fingerprint_description = 2131362761;
    @IdRes
    public static final int fingerprint_error = 2131362762;
    @IdRes
    public static final int fingerprint_icon = 2131362763;
    @IdRes
    public static final int fingerprint_subtitle = 2131362764;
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
    @IdRes
    public static final int fl = 2131362774;
    @IdRes
    public static final int fl1 = 2131362775;
    @IdRes
    public static final int flBgDirection = 2131362776;
    @IdRes
    public static final int flBgDirectionLand = 2131362777;
    /**
     * flContainer, fl_container and container are three distinct ids, even though their names look
     * alike. The id a layout declares must be the same one the code looks up, or the lookup
     * returns null.
     */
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
    @IdRes
    public static final int flSvBall = 2131362796;
    @IdRes
    public static final int flSvGun = 2131362797;
    @IdRes
    public static final int flTip = 2131362798;
    @IdRes
    public static final int flVoice = 2131362799;
    /**
     * fl_Amazon and fl_Google sort after flVoice because '_' (0x5F) is greater than 'V' (0x56).
     * They also sort before fl_ad, because uppercase 'A' and 'G' are less than lowercase 'a'.
     */
    @IdRes
    public static final int fl_Amazon = 2131362800;
    @IdRes
    public static final int fl_Google = 2131362801;
    @IdRes
    public static final int fl_ad = 2131362802;
    @IdRes
    public static final int fl_award_ads_container = 2131362803;
    @IdRes
    public static final int fl_banenr = 2131362804;
    @IdRes
    public static final int fl_container = 2131362805;
    /**
     * fl_container_mask has its own id and is not derived from fl_container. Matching prefixes
     * imply no parent and child relation between the views.
     */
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
    @IdRes
    public static final int fl_root = 2131362819;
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
     * Ids ending in _tag can serve as keys for View.setTag(int, Object). That method needs a key
     * from an application resource id. A key whose top byte is below 0x02 throws
     * IllegalArgumentException, but keys with the 0x7F prefix used here pass. Using a resource id
     * also keeps the key from clashing with another tag stored on the same view.
     */
    @IdRes
    public static final int fragment_container_view_tag = 2131362825;
    @IdRes
    public static final int frost = 2131362826;
    @IdRes
    public static final int fullscreen_header = 2131362827;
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
     * This id is a View tag key under the same rule: a plain small integer used in its place would
     * be refused by setTag(int, Object).
     */
    @IdRes
    public static final int glide_custom_view_target_tag = 2131362833;
    /**
     * The gmts_* ids run consecutively from 2131362834 to 2131362864, which is 31 ids. They are
     * ordinary view ids and carry no grouping in their values beyond the shared name prefix.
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
     * The gy_e_login_* ids run from 2131362875 to 2131362894. Like the other ids, they change as
     * soon as any name earlier in the sort order is added or removed.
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
     * Tag key id. Reading the tag with a different id returns null, not an error, so a mismatch
     * fails without any exception.
     */
    @IdRes
    public static final int is_pooling_container_tag = 2131362924;
    @IdRes
    public static final int italic = 2131362925;
    /**
     * The item_code_iv1 to item_code_iv6 values are consecutive, 2131362926 to 2131362931. Code
     * that computes an id by adding an index to item_code_iv1 depends on that run staying
     * unbroken. Inserting a name between them in sort order would break that arithmetic.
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
    /**
     * Also used as a per-view tag key. Its value must stay an application resource id to pass the
     * setTag(int, Object) key check.
     */
    @IdRes
    public static final int item_touch_helper_previous_elevation = 2131362932;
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
     * ivDot1 and ivDot2 are adjacent only because nothing sorts between them. Adding an index to
     * ivDot1 depends on that, and it is not guaranteed by the resource format.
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
    @IdRes
    public static final int iv_notice_bg = 2131363008;
    @IdRes
    public static final int iv_notice_icon = 2131363009;
}
