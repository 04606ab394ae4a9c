package dralarix.myanmar.audiobooks;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static final int titles=0x7f030000;

        public static final int urls=0x7f030001;
    }

    public static final class color {
        private color() {}

        public static final int black=0x7f050021;

        public static final int colorAccent=0x7f050032;

        public static final int colorPrimary=0x7f050033;

        public static final int colorPrimaryDark=0x7f050034;

        public static final int ic_launcher_background=0x7f050070;

        public static final int purple_200=0x7f050283;

        public static final int purple_500=0x7f050284;

        public static final int purple_700=0x7f050285;

        public static final int teal_200=0x7f050292;

        public static final int teal_700=0x7f050293;

        public static final int white=0x7f050296;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin=0x7f060051;

        public static final int activity_vertical_margin=0x7f060052;

        public static final int fab_margin=0x7f060094;

        public static final int text=0x7f0602bf;
    }

    public static final class drawable {
        private drawable() {}

        public static final int audiobook4u=0x7f07007a;

        public static final int ic_launcher_background=0x7f0700a3;

        public static final int ic_launcher_foreground=0x7f0700a4;

        public static final int icon_stop=0x7f0700ad;

        public static final int k_sharing_logo=0x7f0700ae;
    }

    public static final class id {
        private id() {}

        public static final int adView=0x7f080046;

        public static final int appBarLayout=0x7f080053;

        public static final int app_bar_search=0x7f080054;

        public static final int articleImage=0x7f080056;

        public static final int audiobook=0x7f080059;

        public static final int dateTxt=0x7f080096;

        public static final int descTxt=0x7f08009e;

        public static final int exit=0x7f0800c0;

        public static final int fab=0x7f0800c4;

        public static final int item_layout=0x7f0800f2;

        public static final int layout=0x7f0800f7;

        public static final int layout2=0x7f0800f8;

        public static final int pause_audio_in_background=0x7f08015f;

        public static final int rv=0x7f080172;

        public static final int seekbar=0x7f080195;

        public static final int splash_activity_image=0x7f0801aa;

        public static final int splash_activity_title=0x7f0801ab;

        public static final int start_audio_in_background=0x7f0801ba;

        public static final int stop_audio_in_background=0x7f0801be;

        public static final int tayartaws=0x7f0801d1;

        public static final int timer=0x7f0801e3;

        public static final int titleTxt=0x7f0801e6;

        public static final int toolbar=0x7f0801e9;

        public static final int tvCurrentTime=0x7f0801f5;

        public static final int tvTotalTime=0x7f0801f6;

        public static final int txtSname=0x7f0801f7;

        public static final int txtTitle=0x7f0801f8;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main=0x7f0b001c;

        public static final int activity_media=0x7f0b001d;

        public static final int activity_splash=0x7f0b001e;

        public static final int content_main=0x7f0b0022;

        public static final int model=0x7f0b0046;
    }

    public static final class menu {
        private menu() {}

        public static final int menu=0x7f0d0000;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher=0x7f0e0000;

        public static final int ic_launcher_foreground=0x7f0e0001;

        public static final int ic_launcher_round=0x7f0e0002;
    }

    public static final class string {
        private string() {}

        public static final int admob_interstitial_id=0x7f10001b;

        public static final int appId=0x7f10001d;

        public static final int appId_test=0x7f10001e;

        public static final int app_name=0x7f10001f;

        public static final int app_open_ads_id=0x7f100020;

        public static final int audio_book=0x7f100022;

        public static final int banner_ad_unit_id=0x7f100023;

        public static final int exit=0x7f100043;

        public static final int interstitial_test=0x7f10004c;

        public static final int open_ads_test=0x7f1000b7;

        public static final int tayartaws=0x7f1000cb;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme=0x7f110009;

        public static final int AppTheme_AppBarOverlay=0x7f11000a;

        public static final int AppTheme_NoActionBar=0x7f11000b;

        public static final int AppTheme_PopupOverlay=0x7f11000c;

        public static final int Theme_AudioBookApplication=0x7f110216;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules=0x7f130000;

        public static final int data_extraction_rules=0x7f130001;
    }
}
