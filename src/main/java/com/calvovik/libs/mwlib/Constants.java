/*
 * Holds compile-time constants shared across the library: a debug switch and log tag, message
 * codes and keys, buffer defaults, and nested holders for device identifiers, package names,
 * durations and contact details.
 */
package com.calvovik.libs.mwlib;

public class Constants {
    /**
     * Read by DD and CALVOVIK.SEOLJOO, so changing this one value changes all three debug
     * switches.
     */
    public static final boolean IS_DEBUG = false;
    public static final String LOG_TAG = "SampleStudio";
    // Handler message types
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    // Handler message keys
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";
    // Default values
    public static final int BYTE_COUNT = 1024;
    public static final int BYTE_OFFSET = 0;

    public static class URL {
        public static final String LOTTERY2 = "http://app.sample.example/sample/apps/lottery";
    }

    public static class DEVICE_ID {
        /**
         * Identifiers are stored as given, with mixed lengths and letter cases, and these fields
         * are not final, so code can reassign them at run time.
         */
        public static String GALAXY_S3 = "273C886AF0678C982C99A69EF30D8394";
        public static String GALAXY_MEGA = "17D5CAEB";
        public static String GALAXY_NOTE4 = "41006151457291a1";
        public static String GALAXY_NOTE4_SJ = "8513F9B9B6F5447411D1D3D5F5A37EC8";
        public static String GOOGLE_NEXUS_7 = "5AA2D0E4FD27C846D23C95FED48394D6";

        public static String GALAXY_NOTE_PRO_10_1 = "7B20F08AF11D47D993FB6BE4228D1AF0";

        public static String DESKTOP_GENYMOTION_SAMSUNG_GALAXY_S4 = "2497F03A37DEE865A18DC84041D3E638";
        public static String DESKTOP_GENYMOTION_GOOGLE_NEXUS_9 = "ADFE4EB902DF867DA1C0CEB8A655C92B";

        public static String LAPTOP_GENYMOTION_SAMSUNG_GALAXY_S4 = "8D403270CAD1F041F5F37B5644262901";
        public static String LAPTOP_GENYMOTION_GOOGLE_NEXUS_5 = "A1E3FE0514E5C5E289B418350EB2FA8B";
    }

    public static class MESSENGER_PACKAGE_NAME {
        public static final String KAKAOTALK = "com.kakao.talk";
        public static final String LINE = "jp.naver.line.android";
    }

    public static class DURATION {
        public static final int NONE        = 0;
        /**
         * Each value is a count times 1000, so MEDIUM is 3 * 1000 = 3000 and EXTRA_LONG is 5000;
         * NONE is 0.
         */
        public static final int EXTRA_SHORT = 1 * 1000;
        public static final int SHORT       = 2 * 1000;
        public static final int MEDIUM 		= 3 * 1000;
        public static final int LONG        = 4 * 1000;
        public static final int EXTRA_LONG  = 5 * 1000;
    }

    public static class DD {
        /**
         * These copy the top-level values when compiled, so they always match Constants.IS_DEBUG
         * and Constants.LOG_TAG.
         */
        public static final boolean IS_DEBUG = Constants.IS_DEBUG;
        public static final String LOG_TAG = Constants.LOG_TAG;
    }

    public static class CALVOVIK {
        public static class SEOLJOO {
            public static final boolean IS_DEBUG = Constants.IS_DEBUG;
            public static final String LOG_TAG   = Constants.LOG_TAG;
        }

        public static class COMPANY {
            public static final String NAME        = "Sample Studio";
            public static final String ADDRESS     = "예시도 예시시(지번주소)";
            public static final String ADDRESS_NEW = "예시도 예시시(새주소)";

            /**
             * Latitude and longitude in decimal degrees.
             */
            public static final double LAT = 36.718084;
            public static final double LNG = 127.421988;

            public static final String TEL = "000-0000-0000";
            public static final String PHONE = "010-0000-0000";
            public static final String FAX = "000-0000-0000";
            public static final String EMAIL = "contact@sample.example";
        }
    }
}
