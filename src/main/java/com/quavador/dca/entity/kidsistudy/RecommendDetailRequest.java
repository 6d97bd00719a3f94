/*
 * Carries a recommendation id and an int type as a request object; type defaults to 0 and
 * recommendId to null until set.
 */
package com.quavador.dca.entity.kidsistudy;

public class RecommendDetailRequest {
    public String recommendId;
    public int  type;

    public String getRecommendId() {
        return recommendId;
    }

    public int getType() {
        return type;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
