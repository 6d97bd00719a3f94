package com.quavador.dca.mqtt.base64;

import java.util.Base64;

/**
 * MIME-style Base64 encoder: lines of 76 characters separated by "\n".
 */
public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(data);
    }
}
