/*
 * Holds feedback text, a feedback type, a nickname, a phone and an image value. setImageUrl takes
 * a list of urls but stores a single string, built one of three ways depending on the list size.
 * getImageUrl returns that built string, not a list.
 */
package com.quavador.dca.entity.user;

import java.util.List;

public class UserFeedbackRequest {

    public String content;//问题描述
    public String imageUrl;//图片

    public String type;//反馈问题类型
    public String userNickname;//用户昵称
    public String userPhone;//联系方式

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setContent(String content) {
        this.content = content;
    }

    // Several urls become a bracketed list of quoted entries; a single url is stored as is.
    public void setImageUrl(List<String> imageUrl) {
        // With two or more urls each one is wrapped in single quotes and followed by a comma; for
        // example ["a", "b"] becomes ['a','b',], with the last comma kept before the closing
        // bracket.
        if (imageUrl != null && imageUrl.size() > 1) {
            this.imageUrl = "[";
            for (String url : imageUrl) {
                this.imageUrl += "'" + url + "',";
            }
            this.imageUrl += "]";
        } else if (imageUrl != null && imageUrl.size() == 1) {
            // One url is stored bare, with no brackets or quotes, so "a" stays a.
            this.imageUrl = imageUrl.get(0);
        } else {
            // A null or empty list stores an empty string, not null.
            this.imageUrl = "";
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    @Override
    public String toString() {
        return "UserFeedbackRequest{" +
                "userNickname='" + userNickname + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", content='" + content + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
