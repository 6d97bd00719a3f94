/*
 * Carries the two identifiers for a picture-book detail query; the explicit empty constructor
 * leaves recommendId and picBookId null until set.
 */
package com.quavador.dca.entity.kidsistudy;

public class PicBookInfoRequest {
    public String recommendId;
    public String picBookId;

    public PicBookInfoRequest() {
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getPicBookId() {
        return picBookId;
    }

    public void setPicBookId(String picBookId) {
        this.picBookId = picBookId;
    }
}
