package com.zalbevo.engine;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int highscore_background=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int ubinuri_forall=0x7f020002;
    }
    public static final class id {
        public static final int ad=0x7f060009;
        public static final int highscore_ad_layout=0x7f060008;
        public static final int highscore_buttons=0x7f06000a;
        public static final int highscore_categories=0x7f060002;
        public static final int highscore_category_crazy=0x7f060007;
        public static final int highscore_category_easy=0x7f060004;
        public static final int highscore_category_hard=0x7f060006;
        public static final int highscore_category_kid=0x7f060003;
        public static final int highscore_category_normal=0x7f060005;
        public static final int highscore_input=0x7f060010;
        public static final int highscore_layout_top=0x7f060000;
        public static final int highscore_loading=0x7f060013;
        public static final int highscore_main=0x7f06000e;
        public static final int highscore_next=0x7f06000d;
        public static final int highscore_player_name=0x7f060011;
        public static final int highscore_previous=0x7f06000c;
        public static final int highscore_ranklist=0x7f060014;
        public static final int highscore_score=0x7f06000f;
        public static final int highscore_submit=0x7f060012;
        public static final int highscore_title=0x7f060001;
        public static final int highscore_top=0x7f06000b;
    }
    public static final class layout {
        public static final int highscore=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class raw {
        public static final int soundmoney=0x7f040000;
        public static final int soundup=0x7f040001;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
