package com.tellenor;

public final class R {
    public static final class style {
        public static final int AppBaseTheme = 2131427341; // 0x7f0b000d
        public static final int AppTheme = 2131427510; // 0x7f0b00b6
    }
    public static final class string {
        public static final int app_name = 2131296448; //0x7f0900c0
    }
    public static final class drawable {
        public static final int ic_launcher = 2130838012; // 0x7f0201fc
    }
}
