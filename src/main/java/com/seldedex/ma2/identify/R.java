package com.seldedex.ma2.identify;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int barcode_container = 2131296392;
        public static int barcode_time_text = 2131296396;
        public static int barcode_title_text = 2131296397;
        public static int barcode_use_description_text = 2131296398;
        public static int nautilus_user_info_code_image = 2131296958;
        public static int nautilus_user_info_code_label = 2131296959;
    }

    public static final class layout {
        private layout() {}

        public static int nautilus_user_info_view = 2131493070;
    }
}
