package com.seldedex.ma2.coupon;

public final class R {
    private R() {
    }

    public static final class color {
        public static int colorButtonBackgroundDisable = 2131099726;
        public static int colorButtonUseBackground = 2131099727;
        public static int colorButtonUseText = 2131099728;
        public static int nautilus_coupon_color_state_use = 2131100287;

        private color() {
        }
    }

    public static final class dimen {
        public static int coupon_vertical_margin = 2131165315;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ma_coupon_detail_add_favorite_button = 2131231012;
        public static int ma_coupon_detail_close_button = 2131231013;
        public static int ma_coupon_detail_overlay_before_publish = 2131231014;
        public static int ma_coupon_detail_overlay_expire = 2131231015;
        public static int ma_coupon_detail_overlay_icon_coupon_type_prize = 2131231016;
        public static int ma_coupon_detail_overlay_limited = 2131231017;
        public static int ma_coupon_detail_overlay_used = 2131231018;
        public static int ma_coupon_detail_remove_favorite_button = 2131231019;
        public static int ma_coupon_favorite_list_cell_add_favorite_button = 2131231020;
        public static int ma_coupon_favorite_list_cell_no_image = 2131231021;
        public static int ma_coupon_favorite_list_cell_overlay_before_publish = 2131231022;
        public static int ma_coupon_favorite_list_cell_overlay_expire = 2131231023;
        public static int ma_coupon_favorite_list_cell_overlay_icon_coupon_type_prize = 2131231024;
        public static int ma_coupon_favorite_list_cell_overlay_limited = 2131231025;
        public static int ma_coupon_favorite_list_cell_overlay_used = 2131231026;
        public static int ma_coupon_favorite_list_cell_remove_favorite_button = 2131231027;
        public static int ma_coupon_favorite_list_close_button = 2131231028;
        public static int ma_coupon_list_cell_add_favorite_button = 2131231029;
        public static int ma_coupon_list_cell_no_image = 2131231030;
        public static int ma_coupon_list_cell_overlay_before_publish = 2131231031;
        public static int ma_coupon_list_cell_overlay_expire = 2131231032;
        public static int ma_coupon_list_cell_overlay_icon_coupon_type_prize = 2131231033;
        public static int ma_coupon_list_cell_overlay_limited = 2131231034;
        public static int ma_coupon_list_cell_overlay_used = 2131231035;
        public static int ma_coupon_list_cell_remove_favorite_button = 2131231036;
        public static int ma_coupon_list_open_favorite_list_button = 2131231037;
        public static int ma_coupon_use_condition_dialog_close_button = 2131231038;

        private drawable() {
        }
    }

    public static final class id {
        public static int above_title = 2131296271;
        public static int button_barcode = 2131296448;
        public static int button_coupon_code = 2131296450;
        public static int button_upper_divider = 2131296455;
        public static int button_use = 2131296456;
        public static int cell_footer = 2131296486;
        public static int checkbox_favorite = 2131296505;
        public static int checkbox_favorite_wrapper = 2131296506;
        public static int constraint = 2131296548;
        public static int container = 2131296550;
        public static int container_available = 2131296551;
        public static int container_barcode = 2131296552;
        public static int container_barcode_upper_divider = 2131296553;
        public static int container_title = 2131296554;
        public static int container_use = 2131296555;
        public static int container_use_end_datetime = 2131296556;
        public static int container_use_end_datetime_upper_divider = 2131296557;
        public static int coupon_detail_expired = 2131296568;
        public static int coupon_list_detail_item_expired = 2131296572;
        public static int fragment_coupon_detail_coupon_code = 2131296732;
        public static int fragment_coupon_detail_notice = 2131296733;
        public static int fragment_coupon_detail_notice_hr = 2131296734;
        public static int fragment_coupon_detail_notice_title = 2131296735;
        public static int guid_vertical_center = 2131296758;
        public static int image_view_barcode = 2131296794;
        public static int image_view_coupon = 2131296795;
        public static int image_view_coupon_overlay_prize = 2131296796;
        public static int image_view_overlay = 2131296797;
        public static int list_state_view = 2131296859;
        public static int loading_view = 2131296861;
        public static int pager = 2131297053;
        public static int recycler = 2131297140;
        public static int scroll = 2131297173;
        public static int state_view = 2131297299;
        public static int swipe_refresh = 2131297313;
        public static int tab_layout = 2131297317;
        public static int text_view_barcode = 2131297351;
        public static int text_view_coupon_text = 2131297353;
        public static int text_view_coupon_usable_text = 2131297354;
        public static int text_view_end_datetime = 2131297355;
        public static int text_view_end_datetime_barcode = 2131297356;
        public static int text_view_notice_text = 2131297357;
        public static int text_view_title = 2131297358;
        public static int text_view_use_end_datetime = 2131297359;
        public static int text_view_use_end_datetime_barcode = 2131297360;
        public static int text_view_use_end_datetime_text = 2131297361;
        public static int text_view_without_barcode = 2131297362;
        public static int toolbar = 2131297395;
        public static int view_barcode_shadow = 2131297430;
        public static int view_coupon_image_right_divider = 2131297434;
        public static int view_coupon_overlay_prize = 2131297435;
        public static int view_image_divider = 2131297438;
        public static int view_overlay = 2131297441;
        public static int view_without_barcode_upper_divider = 2131297453;

        private id() {
        }
    }

    public static final class integer {
        public static int coupon_api_timer_waiting_mils = 2131361798;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_common_coupon_list = 2131492898;
        public static int activity_coupon_detail = 2131492900;
        public static int activity_favorite_coupon_list = 2131492910;
        public static int fragment_coupon_detail = 2131493001;
        public static int fragment_coupon_list = 2131493002;
        public static int fragment_coupon_pager = 2131493003;
        public static int fragment_coupon_single = 2131493004;
        public static int fragment_favorite_coupon_list = 2131493006;
        public static int view_coupon_grid_item = 2131493129;
        public static int view_coupon_list_detail_item = 2131493130;
        public static int view_coupon_list_item = 2131493131;

        private layout() {
        }
    }
}
