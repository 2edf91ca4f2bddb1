package com.seldedex.ma2.messaging;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int nautilus_toast_in = 2130772001;
        public static int nautilus_toast_out = 2130772002;
    }

    public static final class dimen {
        private dimen() {}

        public static int nautilus_toast_bottom_margin = 2131165783;
        public static int nautilus_toast_content_height = 2131165784;
        public static int nautilus_toast_content_horizontal_padding = 2131165785;
        public static int nautilus_toast_content_vertical_margin = 2131165786;
        public static int nautilus_toast_corner_radius = 2131165787;
        public static int nautilus_toast_horizontal_margin = 2131165788;
        public static int nautilus_toast_image_text_margin = 2131165789;
        public static int nautilus_toast_top_margin = 2131165790;
    }

    public static final class id {
        private id() {}

        public static int nautilus_iam_modal_container = 2131296950;
        public static int nautilus_iam_modal_image = 2131296951;
        public static int nautilus_iam_modal_text = 2131296952;
        public static int nautilus_iam_toast_container = 2131296953;
        public static int nautilus_iam_toast_image = 2131296954;
        public static int nautilus_iam_toast_parent = 2131296955;
        public static int nautilus_iam_toast_parent_layout = 2131296956;
        public static int nautilus_iam_toast_text = 2131296957;
        public static int scroll_view = 2131297177;
    }

    public static final class integer {
        private integer() {}

        public static int messaging_api_timer_waiting_mils = 2131361834;
        public static int nautilus_iam_toast_anim_duration = 2131361848;
        public static int nautilus_iam_toast_text_max_lines = 2131361849;
    }

    public static final class layout {
        private layout() {}

        public static int view_iam_modal = 2131493133;
        public static int view_iam_toast = 2131493134;
    }

    public static final class string {
        private string() {}

        public static int nautilus_iam_modal_negative_button_text = 2131755314;
    }
}
