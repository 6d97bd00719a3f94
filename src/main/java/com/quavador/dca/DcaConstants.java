package com.quavador.dca;

/**
 * Hosts of the DCA platform. They all come from the system property "star.voice.url" (the voice
 * cloud's base, e.g. http://127.0.0.1:8091); DcaSdk.initialize reads it again on each start.
 */
public class DcaConstants {
    /**
     * 4 is the production environment, which is reached over https; every other value uses http.
     */
    public static int sEnv = 4;
    public static String API_PREFIX;
    public static String APP_SERVER_BASE_URL;
    public static String SKILL_STORE_URL;
    public static String PRODUCT_SKILL_URL;
    public static String SKILL_TEST_UTL;
    /**
     * Where the smart-home account link sends its result (the skill's callback address).
     */
    public static String ACCOUNT_LINK_CALLBACK_URL;

    static {
        load();
    }

    public static String voiceUrl() {
        String url = System.getProperty("star.voice.url", "http://127.0.0.1");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static void load() {
        API_PREFIX = voiceUrl();
        sEnv = API_PREFIX.startsWith("https") ? 4 : 0;
        APP_SERVER_BASE_URL = API_PREFIX + "/";
        SKILL_STORE_URL = API_PREFIX + "/skillStore";
        PRODUCT_SKILL_URL = API_PREFIX + "/productSkill";
        SKILL_TEST_UTL = API_PREFIX + "/skillTest";
        ACCOUNT_LINK_CALLBACK_URL = API_PREFIX + "/account-link/v1/";
    }
}
