/*
 * Body for a training request: product id, age, gender, a custom info string, a list of
 * pre_tts_text entries, and an audio list that references uploaded recordings by audio_reserve_id.
 * training serializes the whole object as the request body and also reads productId from it for
 * the separate product argument.
 */
package com.quavador.dca.tts.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrainRequest implements Serializable{

    public String productId;
    public String age;
    public String customInfo;
    public String gender;
    @SerializedName("pre_tts_text")
    public List<PreTtsTextBean> pre_tts_text;
    @SerializedName("audio_list")
    public List<AudioListBean> audio_list;

    public String getAge() {
        return age;
    }

    public List<AudioListBean> getAudio_list() {
        return audio_list;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public String getGender() {
        return gender;
    }

    public List<PreTtsTextBean> getPre_tts_text() {
        return pre_tts_text;
    }

    public String getProductId() {
        return productId;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAudio_list(List<AudioListBean> audio_list) {
        this.audio_list = audio_list;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPre_tts_text(List<PreTtsTextBean> pre_tts_text) {
        this.pre_tts_text = pre_tts_text;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public static class PreTtsTextBean implements Serializable {

        public String text;

        public PreTtsTextBean(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class AudioListBean implements Serializable {

        /**
         * Holds one audio_reserve_id of the kind UploadResult reports after an upload.
         */
        public String audio_reserve_id;

        public AudioListBean(String audio_reserve_id) {
            this.audio_reserve_id = audio_reserve_id;
        }

        public String getAudio_reserve_id() {
            return audio_reserve_id;
        }

        public void setAudio_reserve_id(String audio_reserve_id) {
            this.audio_reserve_id = audio_reserve_id;
        }
    }
}
