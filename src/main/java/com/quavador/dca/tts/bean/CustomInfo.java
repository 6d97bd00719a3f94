/*
 * Wraps one free-form string, which updateCustomInfo sends as the request body for a product and
 * task id.
 */
package com.quavador.dca.tts.bean;

import java.io.Serializable;

public class CustomInfo implements Serializable {
    // 自定义字段信息
    public String customInfo;

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }
}
