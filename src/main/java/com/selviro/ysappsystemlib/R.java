package com.selviro.ysappsystemlib;

public final class R {
    private R() {
    }

    public static final class xml {
        public static int network_security_config = 0x7f140002;
        private xml() {
        }
    }

    public static final class style {
        public static int Theme_AppAfterSaleSystemDemo = 0x7f12021f;
        private style() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f110027;
        private string() {
        }
    }

    public static final class color {
        public static int black = 0x7f060021;
        public static int purple_200 = 0x7f06030c;
        public static int purple_500 = 0x7f06030d;
        public static int purple_700 = 0x7f06030e;
        public static int teal_200 = 0x7f06031e;
        public static int teal_700 = 0x7f06031f;
        public static int white = 0x7f060322;
        private color() {
        }
    }
}
