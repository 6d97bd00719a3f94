/*
 * Builds the web page addresses by appending fixed paths to DcaConstants.voiceUrl; the static
 * block fills them on first use, and DcaSdk.initialize reloads them.
 */
package com.quavador.dca;

/**
 * Pages of the DCA web views, on the host given by the "star.voice.url" setting.
 */
public class HttpConstants {
    public static String DIALOG_URL;
    public static String QA_URL;
    public static String QA_CREATE_URL;
    public static String SKILL_HOME_WEB_URL;
    public static String SMART_HOME_SKILL_URL;
    public static String SMART_HOME_DEVICE_URL;

    static {
        load();
    }

    public static void load() {
        String host = DcaConstants.voiceUrl();
        DIALOG_URL = host + "/dialog";
        QA_URL = host + "/qa";
        QA_CREATE_URL = host + "/qa/create";
        SKILL_HOME_WEB_URL = host + "/skillHome";
        SMART_HOME_SKILL_URL = host + "/smartHome";
        SMART_HOME_DEVICE_URL = host + "/smartHomeDevice";
    }
}
