/*
 * Describes one audio upload. upload sends productId, textId, gender and age as separate request
 * arguments and streams the file at filePath as a multipart part named "file". Only the file's
 * base name and bytes are sent, not the path itself.
 */
package com.quavador.dca.tts.bean;

import java.io.Serializable;

public class UploadRequest implements Serializable {

    public String productId; // 产品ID
    public String textId; // 录音文本ID
    public String gender; // 源音频性别
    public String age; // 源音频年龄
    /**
     * Must name an existing, readable file at the moment the request is written, because OkHttp
     * reads it only then.
     */
    public String filePath; // 源音频文件路径

    public String getAge() {
        return age;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getGender() {
        return gender;
    }

    public String getProductId() {
        return productId;
    }

    public String getTextId() {
        return textId;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTextId(String textId) {
        this.textId = textId;
    }

    @Override
    public String toString() {
        return "UploadRequest{"
            + "productId='" + productId + '\''
            + ", textId='" + textId + '\''
            + ", gender='" + gender + '\''
            + ", age='" + age + '\''
            + ", filePath='" + filePath + '\''
            + '}';
    }
}
