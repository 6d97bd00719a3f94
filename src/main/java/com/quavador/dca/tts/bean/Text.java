/*
 * Pairs a recording-text id with its text. getText builds one for each entry of the response map,
 * using the key as textId and the value as text; that id matches the recording-text id that
 * UploadRequest sends.
 */
package com.quavador.dca.tts.bean;

import java.io.Serializable;

public class Text implements Serializable {

    public String textId;
    public String text;

    public Text(String textId, String text) {
        this.textId = textId;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getTextId() {
        return textId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextId(String textId) {
        this.textId = textId;
    }

    @Override
    public String toString() {
        return "Text{"
            + "textId='" + textId + '\''
            + ", text='" + text + '\''
            + '}';
    }
}
