package com.quavador.dca.mqtt;

import com.quavador.dca.DcaConstants;

import android.net.Uri;

/**
 * MQTT broker and time service addresses, on the host given by the "star.voice.url" setting.
 */
public class MqttConstants {
    public static String IOT_HUB_ADDR;
    public static String TIME_URL;

    static {
        load();
    }

    public static void load() {
        String host = Uri.parse(DcaConstants.voiceUrl()).getHost();
        IOT_HUB_ADDR = "ssl://" + host + ":8883";
        TIME_URL = DcaConstants.voiceUrl() + "/time";
    }
}
