package com.seldedex.bannerimageview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int banner_carousel_scroll_interval = 2130968661;
        public static int banner_current_page_indicator_color = 2130968662;
        public static int banner_hides_indicator_for_single_banner = 2130968663;
        public static int banner_image_spacing = 2130968664;
        public static int banner_page_indicator_color = 2130968665;
        public static int banner_placeholder_image = 2130968666;
        public static int banner_set_json_url = 2130968667;
        public static int banner_shows_placeholder_for_empty_set = 2130968668;

        private attr() {
        }
    }

    public static final class drawable {
        public static int page_indicator = 2131231131;
        public static int page_indicator_normal = 2131231132;
        public static int page_indicator_selected = 2131231133;

        private drawable() {
        }
    }

    public static final class id {
        public static int banner_image_view = 2131296387;
        public static int banner_layout = 2131296388;
        public static int banner_page_indicator = 2131296389;
        public static int banner_pager = 2131296390;
        public static int page_indicator = 2131297051;
        public static int page_indicator_dot = 2131297052;

        private id() {
        }
    }

    public static final class layout {
        public static int banner_carousel_view = 2131492932;
        public static int banner_list_view = 2131492933;
        public static int view_item_banner = 2131493135;
        public static int view_page_indicator = 2131493140;
        public static int view_page_indicator_dot = 2131493141;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131755058;

        private string() {
        }
    }

    public static final class styleable {
        public static int BannerView_banner_carousel_scroll_interval = 0;
        public static int BannerView_banner_current_page_indicator_color = 1;
        public static int BannerView_banner_hides_indicator_for_single_banner = 2;
        public static int BannerView_banner_image_spacing = 3;
        public static int BannerView_banner_page_indicator_color = 4;
        public static int BannerView_banner_placeholder_image = 5;
        public static int BannerView_banner_set_json_url = 6;
        public static int BannerView_banner_shows_placeholder_for_empty_set = 7;
        public static int[] BannerView = new int[]{R.attr.banner_carousel_scroll_interval, R.attr.banner_current_page_indicator_color, R.attr.banner_hides_indicator_for_single_banner, R.attr.banner_image_spacing, R.attr.banner_page_indicator_color, R.attr.banner_placeholder_image, R.attr.banner_set_json_url, R.attr.banner_shows_placeholder_for_empty_set};

        private styleable() {
        }
    }
}
