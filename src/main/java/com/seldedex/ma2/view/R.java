package com.seldedex.ma2.view;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int strokeColor = 2130969560;
    }

    public static final class color {
        private color() {}

        public static int ma2_text_button_background_primary_color = 2131100119;
        public static int ma2_text_button_background_secondary_color = 2131100120;
        public static int ma2_text_button_ripple_color = 2131100121;
        public static int ma2_text_button_text_primary_color = 2131100122;
        public static int ma2_text_button_text_secondary_color = 2131100123;
        public static int nautilus_btn_text_btn_bg_color_selector = 2131100285;
        public static int nautilus_btn_text_btn_ripple_color = 2131100286;
        public static int nautilus_text_btn_text_color_selector = 2131100288;
    }

    public static final class dimen {
        private dimen() {}

        public static int ma2_low_ripple_default_alpha = 2131165545;
        public static int ma2_low_ripple_focused_alpha = 2131165546;
        public static int ma2_low_ripple_hovered_alpha = 2131165547;
        public static int ma2_low_ripple_pressed_alpha = 2131165548;
    }

    public static final class drawable {
        private drawable() {}

        public static int baseline_expand_more_black = 2131230813;
    }

    public static final class id {
        private id() {}

        public static int date_picker_layout = 2131296584;
        public static int date_text = 2131296585;
        public static int fniab_browser = 2131296725;
        public static int fniab_header = 2131296726;
        public static int fniab_progress = 2131296727;
        public static int fniab_refresher = 2131296728;
        public static int icon_image = 2131296784;
        public static int layout_root_empty = 2131296828;
        public static int layout_root_error = 2131296829;
        public static int page_indicator = 2131297051;
        public static int page_indicator_dot = 2131297052;
        public static int picker_month = 2131297074;
        public static int picker_year = 2131297075;
        public static int text_month_header_title = 2131297350;
        public static int text_year_header_title = 2131297363;
        public static int title_text = 2131297376;
        public static int view_button_empty_reload = 2131297431;
        public static int view_button_error_reload = 2131297432;
        public static int view_empty = 2131297436;
        public static int view_error = 2131297437;
        public static int view_loading = 2131297439;
        public static int view_progress_loading = 2131297442;
        public static int view_text_empty_message = 2131297443;
        public static int view_text_empty_title = 2131297444;
        public static int view_text_error_message = 2131297445;
        public static int view_text_error_title = 2131297446;
        public static int view_text_loading = 2131297447;
    }

    public static final class layout {
        private layout() {}

        public static int fragment_nautilus_in_app_browser = 2131493009;
        public static int view_date_picker_group = 2131493132;
        public static int view_list_empty = 2131493136;
        public static int view_list_error = 2131493137;
        public static int view_list_load_state = 2131493138;
        public static int view_loading = 2131493139;
        public static int view_page_indicator = 2131493140;
        public static int view_page_indicator_dot = 2131493141;
        public static int view_year_month_picker_dialog = 2131493142;
        public static int view_year_month_picker_group = 2131493143;
    }

    public static final class style {
        private style() {}

        public static int NautilusButton = 2131820842;
        public static int NautilusOutlinedButton = 2131820843;
        public static int NautilusRoundButton = 2131820844;
        public static int NautilusShapeableImageView_Round = 2131820845;
        public static int NautilusShapeableImageView_Round_Outlined = 2131820846;
        public static int NautilusTextButton = 2131820847;
        public static int TextAppearance_NautilusTabLayout = 2131821060;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] NautilusButton = {16842904, 16843883, 2130969560};
        public static int NautilusButton_android_backgroundTint = 1;
        public static int NautilusButton_android_textColor = 0;
        public static int NautilusButton_strokeColor = 2;
    }
}
