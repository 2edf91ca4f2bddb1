package com.seldedex.ma2.core;

public final class R {
    private R() {
    }

    public static final class array {
        public static int ma2_query_url_schemes = 2130903041;

        private array() {
        }
    }

    public static final class integer {
        public static int ma2_shop_account_app_id = 2131361826;

        private integer() {
        }
    }

    public static final class string {
        public static int ma2_api_key = 2131755230;
        public static int ma2_app_package_name = 2131755231;
        public static int ma_feature_unavailable_error_message = 2131755237;
        public static int ma_feature_unavailable_error_title = 2131755238;
        public static int ma_feature_uninitialized_error_message = 2131755239;
        public static int ma_feature_uninitialized_error_title = 2131755240;

        private string() {
        }
    }
}
