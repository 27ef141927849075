package androidx.viewpager;

public final class R {

    private R() {}

    public static final class attr {
        private attr() {}

        public static final int alpha = 2130968684;

        public static final int font = 2130969330;

        public static final int fontProviderAuthority = 2130969332;

        public static final int fontProviderCerts = 2130969333;

        public static final int fontProviderFetchStrategy = 2130969335;

        public static final int fontProviderFetchTimeout = 2130969336;

        public static final int fontProviderPackage = 2130969337;

        public static final int fontProviderQuery = 2130969338;

        public static final int fontStyle = 2130969340;

        public static final int fontVariationSettings = 2130969341;

        public static final int fontWeight = 2130969342;

        public static final int ttcIndex = 2130970310;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2131100652;

        public static final int notification_icon_bg_color = 2131100653;

        public static final int ripple_material_light = 2131100678;

        public static final int secondary_text_default_material_light = 2131100703;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165332;

        public static final int compat_button_inset_vertical_material = 2131165333;

        public static final int compat_button_padding_horizontal_material = 2131165334;

        public static final int compat_button_padding_vertical_material = 2131165335;

        public static final int compat_control_corner_material = 2131165336;

        public static final int compat_notification_large_icon_max_height = 2131165337;

        public static final int compat_notification_large_icon_max_width = 2131165338;

        public static final int notification_action_icon_size = 2131166929;

        public static final int notification_action_text_size = 2131166930;

        public static final int notification_big_circle_margin = 2131166931;

        public static final int notification_content_margin_start = 2131166932;

        public static final int notification_large_icon_height = 2131166933;

        public static final int notification_large_icon_width = 2131166934;

        public static final int notification_main_column_padding_top = 2131166935;

        public static final int notification_media_narrow_margin = 2131166936;

        public static final int notification_right_icon_size = 2131166937;

        public static final int notification_right_side_padding_top = 2131166938;

        public static final int notification_small_icon_background_padding = 2131166939;

        public static final int notification_small_icon_size_as_large = 2131166940;

        public static final int notification_subtext_size = 2131166941;

        public static final int notification_top_pad = 2131166942;

        public static final int notification_top_pad_large_text = 2131166943;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131231702;

        public static final int notification_bg = 2131231703;

        public static final int notification_bg_low = 2131231704;

        public static final int notification_bg_low_normal = 2131231705;

        public static final int notification_bg_low_pressed = 2131231706;

        public static final int notification_bg_normal = 2131231707;

        public static final int notification_bg_normal_pressed = 2131231708;

        public static final int notification_icon_background = 2131231709;

        public static final int notification_template_icon_bg = 2131231711;

        public static final int notification_template_icon_low_bg = 2131231712;

        public static final int notification_tile_bg = 2131231713;

        public static final int notify_panel_notification_icon_bg = 2131231714;
    }

    public static final class id {
        private id() {}

        public static final int action_container = 2131361859;

        public static final int action_divider = 2131361861;

        public static final int action_image = 2131361862;

        public static final int action_text = 2131361868;

        public static final int actions = 2131361869;

        public static final int async = 2131362055;

        public static final int blocking = 2131362231;

        public static final int chronometer = 2131362418;

        public static final int forever = 2131362824;

        public static final int icon = 2131362905;

        public static final int icon_group = 2131362907;

        public static final int info = 2131362920;

        public static final int italic = 2131362925;

        public static final int line1 = 2131363066;

        public static final int line3 = 2131363067;

        public static final int normal = 2131363579;

        public static final int notification_background = 2131363581;

        public static final int notification_main_column = 2131363582;

        public static final int notification_main_column_container = 2131363583;

        public static final int right_icon = 2131363794;

        public static final int right_side = 2131363795;

        public static final int tag_transition_group = 2131364257;

        public static final int tag_unhandled_key_event_manager = 2131364258;

        public static final int tag_unhandled_key_listeners = 2131364259;

        public static final int text = 2131364261;

        public static final int text2 = 2131364262;

        public static final int time = 2131364279;

        public static final int title = 2131364281;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 2131427403;
        }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 2131559388;

        public static final int notification_action_tombstone = 2131559389;

        public static final int notification_template_custom_big = 2131559396;

        public static final int notification_template_icon_group = 2131559397;

        public static final int notification_template_part_chronometer = 2131559401;

        public static final int notification_template_part_time = 2131559402;
    }

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow = 2131952608;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2132017738;

        public static final int TextAppearance_Compat_Notification_Info = 2132017739;

        public static final int TextAppearance_Compat_Notification_Line2 = 2132017741;

        public static final int TextAppearance_Compat_Notification_Time = 2132017744;

        public static final int TextAppearance_Compat_Notification_Title = 2132017746;

        public static final int Widget_Compat_NotificationActionContainer = 2132018119;

        public static final int Widget_Compat_NotificationActionText = 2132018120;
    }

    public static final class styleable {
        private styleable() {}

        public static final int ColorStateListItem_alpha = 3;

        public static final int ColorStateListItem_android_alpha = 1;

        public static final int ColorStateListItem_android_color = 0;

        public static final int ColorStateListItem_android_lStar = 2;

        public static final int ColorStateListItem_lStar = 4;

        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_ttcIndex = 3;

        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        public static final int FontFamilyFont_font = 5;

        public static final int FontFamilyFont_fontStyle = 6;

        public static final int FontFamilyFont_ttcIndex = 9;

        public static final int FontFamilyFont_fontVariationSettings = 7;

        public static final int FontFamilyFont_fontWeight = 8;

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFallbackQuery = 2;

        public static final int FontFamily_fontProviderFetchStrategy = 3;

        public static final int FontFamily_fontProviderFetchTimeout = 4;

        public static final int FontFamily_fontProviderPackage = 5;

        public static final int FontFamily_fontProviderQuery = 6;

        public final static int FontFamily_fontProviderSystemFontFamily = 7;

        public static final int[] FontFamily = {
                2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339
        };

        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130969330,
                2130969340, 2130969341, 2130969342, 2130970310
        };

        public static final int[] ColorStateListItem = {
                16843173, 16843551, 16844359, 2130968684, 2130969463
        };

        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;

        public static final int GradientColor_android_centerColor = 7;

        public static final int GradientColor_android_centerX = 3;

        public static final int GradientColor_android_centerY = 4;

        public static final int GradientColor_android_endColor = 1;

        public static final int GradientColor_android_endX = 10;

        public static final int GradientColor_android_endY = 11;

        public static final int GradientColor_android_gradientRadius = 5;

        public static final int GradientColor_android_tileMode = 6;

        public static final int GradientColor_android_startColor = 0;

        public static final int GradientColor_android_startX = 8;

        public static final int GradientColor_android_startY = 9;

        public static final int GradientColor_android_type = 2;

        public static final int GradientColor[] = {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };

        public static final int GradientColorItem[] = {
                16843173, 16844052
        };
    }
}
