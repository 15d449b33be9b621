package com.dormerix.jetskiracing2;

public final class R {
    public static final class array {
        public static final int leaderboardsIdDiff1=0x7f060000;
        public static final int leaderboardsIdDiff2=0x7f060001;
        public static final int leaderboardsIdDiff3=0x7f060002;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int mainContainer=0x7f070000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int achieve=0x7f040000;
        public static final int aplause=0x7f040001;
        public static final int coin=0x7f040002;
        public static final int enemys_over=0x7f040003;
        public static final int highjump=0x7f040004;
        public static final int idle=0x7f040005;
        public static final int ingame_midi=0x7f040006;
        public static final int jump=0x7f040007;
        public static final int mainmenu=0x7f040008;
        public static final int mainmenu_midi=0x7f040009;
        public static final int menu_01=0x7f04000a;
        public static final int powerup1=0x7f04000b;
        public static final int powerup2=0x7f04000c;
        public static final int slide=0x7f04000d;
        public static final int smiech=0x7f04000e;
        public static final int step1=0x7f04000f;
        public static final int step2=0x7f040010;
    }
    public static final class string {
        public static final int admob_publisher_id=0x7f050006;
        public static final int admob_test_device_id=0x7f050005;
        public static final int app_name=0x7f050000;
        public static final int chartboost_app_id=0x7f050003;
        public static final int chartboost_app_signature=0x7f050004;
        public static final int facebook_app_ads_id=0x7f050002;
        public static final int facebook_app_id=0x7f050001;
        public static final int facebook_message_achiv=0x7f050008;
        public static final int facebook_message_time=0x7f050007;
        public static final int googlePlayGamesId=0x7f05000b;
        public static final int logoutButton=0x7f05000a;
        public static final int mainLeaderboardId=0x7f05000c;
        public static final int transaction_signature_prefix=0x7f050009;
    }
}
