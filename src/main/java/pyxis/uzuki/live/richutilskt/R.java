package pyxis.uzuki.live.richutilskt;

public final class R {

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099779;
        public static final int notification_icon_bg_color = 2131099780;
        public static final int ripple_material_light = 2131099795;
        public static final int secondary_text_default_material_light = 2131099797;
    }

    public static final class dimen {
        public static final int combined_text_view_default_size;
        public static final int compat_button_inset_horizontal_material = 2131165977;
        public static final int compat_button_inset_vertical_material = 2131165978;
        public static final int compat_button_padding_horizontal_material = 2131165979;
        public static final int compat_button_padding_vertical_material = 2131165980;
        public static final int compat_control_corner_material = 2131165981;
        public static final int notification_action_icon_size = 2131166088;
        public static final int notification_action_text_size = 2131166089;
        public static final int notification_big_circle_margin = 2131166090;
        public static final int notification_content_margin_start = 2131166091;
        public static final int notification_large_icon_height = 2131166092;
        public static final int notification_large_icon_width = 2131166093;
        public static final int notification_main_column_padding_top = 2131166094;
        public static final int notification_media_narrow_margin = 2131166095;
        public static final int notification_right_icon_size = 2131166096;
        public static final int notification_right_side_padding_top = 2131166097;
        public static final int notification_small_icon_background_padding = 2131166098;
        public static final int notification_small_icon_size_as_large = 2131166099;
        public static final int notification_subtext_size = 2131166100;
        public static final int notification_top_pad = 2131166101;
        public static final int notification_top_pad_large_text = 2131166102;

        // assigned here rather than inline, so it is not a compile-time constant
        static {
            combined_text_view_default_size = 2131165976;
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230985;
        public static final int notification_bg = 2131230986;
        public static final int notification_bg_low = 2131230987;
        public static final int notification_bg_low_normal = 2131230988;
        public static final int notification_bg_low_pressed = 2131230989;
        public static final int notification_bg_normal = 2131230990;
        public static final int notification_bg_normal_pressed = 2131230991;
        public static final int notification_icon_background = 2131230993;
        public static final int notification_template_icon_bg = 2131230994;
        public static final int notification_template_icon_low_bg = 2131230995;
        public static final int notification_tile_bg = 2131230996;
        public static final int notify_panel_notification_icon_bg = 2131230997;
    }

    public static final class id {
        public static final int action_container = 2131361824;
        public static final int action_divider = 2131361826;
        public static final int action_image = 2131361827;
        public static final int action_text = 2131361835;
        public static final int actions = 2131361836;
        public static final int async = 2131361862;
        public static final int blocking = 2131361874;
        public static final int bold = 2131361876;
        public static final int boldItalic = 2131361877;
        public static final int chronometer = 2131361968;
        public static final int forever = 2131362213;
        public static final int icon = 2131362252;
        public static final int icon_group = 2131362253;
        public static final int info = 2131362269;
        public static final int italic = 2131362291;
        public static final int line1 = 2131362313;
        public static final int line3 = 2131362314;
        public static final int normal = 2131362418;
        public static final int notification_background = 2131362423;
        public static final int notification_main_column = 2131362424;
        public static final int notification_main_column_container = 2131362425;
        public static final int right_icon = 2131362586;
        public static final int right_side = 2131362587;
        public static final int text = 2131362761;
        public static final int text2 = 2131362762;
        public static final int time = 2131362787;
        public static final int title = 2131362789;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427346;
    }

    public static final class layout {
        public static final int notification_action = 2131493005;
        public static final int notification_action_tombstone = 2131493006;

        public static final int notification_template_custom_big = 2131493013;
        public static final int notification_template_icon_group = 2131493014;
        public static final int notification_template_part_chronometer = 2131493018;
        public static final int notification_template_part_time = 2131493019;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131821018;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886334;
        public static final int TextAppearance_Compat_Notification_Info = 2131886335;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886337;
        public static final int TextAppearance_Compat_Notification_Time = 2131886340;
        public static final int TextAppearance_Compat_Notification_Title = 2131886342;
        public static final int Widget_Compat_NotificationActionContainer = 2131886463;
        public static final int Widget_Compat_NotificationActionText = 2131886464;
    }

    public static final class styleable {
        public static final int CombinedButton_fontPrimaryText = 0;
        public static final int CombinedButton_fontSecondaryText = 1;
        public static final int CombinedButton_textExtraSpace = 2;
        public static final int CombinedButton_textPrimary = 3;
        public static final int CombinedButton_textPrimaryColor = 4;
        public static final int CombinedButton_textPrimarySize = 5;
        public static final int CombinedButton_textPrimaryStyle = 6;
        public static final int CombinedButton_textSecondary = 7;
        public static final int CombinedButton_textSecondaryColor = 8;
        public static final int CombinedButton_textSecondarySize = 9;
        public static final int CombinedButton_textSecondaryStyle = 10;
        public static final int CombinedCheckBox_fontPrimaryText = 0;
        public static final int CombinedCheckBox_fontSecondaryText = 1;
        public static final int CombinedCheckBox_textExtraSpace = 2;
        public static final int CombinedCheckBox_textPrimary = 3;
        public static final int CombinedCheckBox_textPrimaryColor = 4;
        public static final int CombinedCheckBox_textPrimarySize = 5;
        public static final int CombinedCheckBox_textPrimaryStyle = 6;
        public static final int CombinedCheckBox_textSecondary = 7;
        public static final int CombinedCheckBox_textSecondaryColor = 8;
        public static final int CombinedCheckBox_textSecondarySize = 9;
        public static final int CombinedCheckBox_textSecondaryStyle = 10;
        public static final int CombinedRadioButton_fontPrimaryText = 0;
        public static final int CombinedRadioButton_fontSecondaryText = 1;
        public static final int CombinedRadioButton_textExtraSpace = 2;
        public static final int CombinedRadioButton_textPrimary = 3;
        public static final int CombinedRadioButton_textPrimaryColor = 4;
        public static final int CombinedRadioButton_textPrimarySize = 5;
        public static final int CombinedRadioButton_textPrimaryStyle = 6;
        public static final int CombinedRadioButton_textSecondary = 7;
        public static final int CombinedRadioButton_textSecondaryColor = 8;
        public static final int CombinedRadioButton_textSecondarySize = 9;
        public static final int CombinedRadioButton_textSecondaryStyle = 10;
        public static final int CombinedTextView_fontPrimaryText = 0;
        public static final int CombinedTextView_fontSecondaryText = 1;
        public static final int CombinedTextView_textExtraSpace = 2;
        public static final int CombinedTextView_textPrimary = 3;
        public static final int CombinedTextView_textPrimaryColor = 4;
        public static final int CombinedTextView_textPrimarySize = 5;
        public static final int CombinedTextView_textPrimaryStyle = 6;
        public static final int CombinedTextView_textSecondary = 7;
        public static final int CombinedTextView_textSecondaryColor = 8;
        public static final int CombinedTextView_textSecondarySize = 9;
        public static final int CombinedTextView_textSecondaryStyle = 10;
        public static final int[] CombinedButton = {R.attr.fontPrimaryText, R.attr.fontSecondaryText, R.attr.textExtraSpace, R.attr.textPrimary, R.attr.textPrimaryColor, R.attr.textPrimarySize, R.attr.textPrimaryStyle, R.attr.textSecondary, R.attr.textSecondaryColor, R.attr.textSecondarySize, R.attr.textSecondaryStyle};
        public static final int[] CombinedCheckBox = {R.attr.fontPrimaryText, R.attr.fontSecondaryText, R.attr.textExtraSpace, R.attr.textPrimary, R.attr.textPrimaryColor, R.attr.textPrimarySize, R.attr.textPrimaryStyle, R.attr.textSecondary, R.attr.textSecondaryColor, R.attr.textSecondarySize, R.attr.textSecondaryStyle};
        public static final int[] CombinedRadioButton = {R.attr.fontPrimaryText, R.attr.fontSecondaryText, R.attr.textExtraSpace, R.attr.textPrimary, R.attr.textPrimaryColor, R.attr.textPrimarySize, R.attr.textPrimaryStyle, R.attr.textSecondary, R.attr.textSecondaryColor, R.attr.textSecondarySize, R.attr.textSecondaryStyle};
        public static final int[] CombinedTextView = {R.attr.fontPrimaryText, R.attr.fontSecondaryText, R.attr.textExtraSpace, R.attr.textPrimary, R.attr.textPrimaryColor, R.attr.textPrimarySize, R.attr.textPrimaryStyle, R.attr.textSecondary, R.attr.textSecondaryColor, R.attr.textSecondarySize, R.attr.textSecondaryStyle};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, R.attr.font, R.attr.fontStyle, R.attr.fontWeight};
    }

    public static final class attr {
        public static final int font = 0x7f0400b3;
        public static final int fontPrimaryText = 0x7f0400b5;
        public static final int fontProviderAuthority = 0x7f0400b6;

        public static final int fontProviderCerts = 0x7f0400b7;
        public static final int fontProviderFetchStrategy = 0x7f0400b8;

        public static final int fontProviderFetchTimeout = 0x7f0400b9;
        public static final int fontProviderPackage = 0x7f0400ba;
        public static final int fontProviderQuery = 0x7f0400bb;
        public static final int fontSecondaryText = 0x7f0400bc;
        public static final int fontStyle = 0x7f0400bd;

        public static final int fontWeight = 0x7f0400be;
        public static final int textExtraSpace = 0x7f0401a2;
        public static final int textPrimary = 0x7f0401a3;
        public static final int textPrimaryColor = 0x7f0401a4;
        public static final int textPrimarySize = 0x7f0401a5;

        public static final int textPrimaryStyle = 0x7f0401a6;
        public static final int textSecondary = 0x7f0401a7;
        public static final int textSecondaryColor = 0x7f0401a8;
        public static final int textSecondarySize = 0x7f0401a9;
        public static final int textSecondaryStyle = 0x7f0401aa;
    }
}
