package com.seldedex.ma2.notification;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int ma2_push_notification_icon_large = 2131231010;
        public static int ma2_push_notification_icon_small = 2131231011;
    }

    public static final class string {
        private string() {}

        public static int ma2_notification_channel_name = 2131755232;
    }
}
