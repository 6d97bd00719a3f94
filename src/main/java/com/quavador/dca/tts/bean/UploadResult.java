/*
 * Result of checking one uploaded recording: whether it passed, its match percentage, the id under
 * which the recording is kept, the part of the text that passed, and the product id. upload
 * delivers only the first element of the server's list, and its audio_reserve_id is the value that
 * TrainRequest.AudioListBean carries.
 */
package com.quavador.dca.tts.bean;

import java.io.Serializable;

public class UploadResult implements Serializable {
    // 音频是否检验通过
    public boolean is_valid;
    // 音频通过率
    public int match_percent;
    // 录音数据的唯一ID
    public String audio_reserve_id;
    // 音频检验通过部分(截取部分)
    public String highlight_text;
    // 产品ID
    public String productId;

    public String getAudio_reserve_id() {
        return audio_reserve_id;
    }

    public String getHighlight_text() {
        return highlight_text;
    }

    public int getMatch_percent() {
        return match_percent;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isIs_valid() {
        return is_valid;
    }

    public void setAudio_reserve_id(String audio_reserve_id) {
        this.audio_reserve_id = audio_reserve_id;
    }

    public void setHighlight_text(String highlight_text) {
        this.highlight_text = highlight_text;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }

    public void setMatch_percent(int match_percent) {
        this.match_percent = match_percent;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "UploadResult{"
            + "is_valid=" + is_valid
            + ", match_percent=" + match_percent
            + ", audio_reserve_id='" + audio_reserve_id + '\''
            + ", highlight_text='" + highlight_text + '\''
            + ", productId='" + productId + '\''
            + '}';
    }
}
