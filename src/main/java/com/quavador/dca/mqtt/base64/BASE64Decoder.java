package com.quavador.dca.mqtt.base64;

import java.io.IOException;
import java.util.Base64;

/**
 * MIME-style Base64 decoder: line breaks and other characters outside the alphabet are skipped.
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
