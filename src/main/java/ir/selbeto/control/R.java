package ir.selbeto.control;

public final class R {
    private R() {}

    public static final class anim {
        public static int fade_in_anim_set=2130771996;
        public static int fade_out_anim_set=2130771997;

        private anim() {}
    }

    public static final class animator {
        public static int fade_in_object_animator=2130837507;
        public static int fade_out_object_animator=2130837508;

        private animator() {}
    }

    public static final class color {
        public static int default_color_expanded=2131099862;
        public static int search_shortcut_background_color=2131100812;
        public static int search_shortcut_icon_color=2131100813;
        public static int searchbox_background_color=2131100814;
        public static int searchbox_hint_text_color=2131100815;
        public static int searchbox_icon_tint=2131100816;
        public static int searchbox_text_color=2131100817;
        public static int secondary_black=2131100818;

        private color() {
        }
    }

    public static final class dimen {
        public static int search_bottom_margin=2131166088;
        public static int search_box_close_icon_margin=2131166089;
        public static int search_box_close_icon_size=2131166090;
        public static int search_box_collapsed_text_margin_left=2131166091;
        public static int search_box_elevation=2131166092;
        public static int search_box_icon_margin=2131166093;
        public static int search_box_icon_size=2131166094;
        public static int search_box_left_padding=2131166095;
        public static int search_box_navigation_icon_margin=2131166096;
        public static int search_box_right_padding=2131166097;
        public static int search_box_search_icon_padding=2131166098;
        public static int search_box_text_left_margin=2131166099;
        public static int search_collapsed_text_size=2131166100;
        public static int search_list_padding_top=2131166101;
        public static int search_margin_horizontal=2131166102;
        public static int search_text_size=2131166103;
        public static int search_top_margin=2131166104;
        public static int search_view_layout_approx_height=2131166105;

        private dimen() {}
    }

    public static final class drawable {
        public static int arrow_back=2131230839;
        public static int ic_arrow_back=2131230884;
        public static int ic_barcod_siyah=2131230886;
        public static int ic_directions_subway=2131230896;
        public static int ic_restaurant_menu=2131230912;
        public static int ic_search=2131230913;
        public static int rounded_corners=2131231001;

        private drawable() {
        }
    }

    public static final class id {
        public static int search_box_collapsed=2131296734;
        public static int search_box_collapsed_hint=2131296735;
        public static int search_box_start_search=2131296736;
        public static int search_expanded_back_button=2131296740;
        public static int search_expanded_box=2131296741;
        public static int search_expanded_content=2131296742;
        public static int search_expanded_edit_text=2131296743;
        public static int search_expanded_magnifying_glass=2131296744;
        public static int search_expanded_root=2131296745;
        public static int search_magnifying_glass=2131296748;
        public static int search_view_container=2131296751;

        private id() {}
    }

    public static final class integer {
        public static int animation_duration=2131361794;

        private integer() {}
    }

    public static final class layout {
        public static int widget_search_bar=2131493007;
        public static int widget_search_bar_expanded=2131493008;

        private layout() {}
    }

    public static final class string {
        public static int app_name=2131886126;

        private string() {}
    }
}
