/*
 * Models a recommendation result as a status code plus a list of ContentBean groups, each labelled
 * by an age string and holding a list of RecommendListBean entries. Only the innermost
 * RecommendListBean implements Serializable, so a single entry can go through Java serialization
 * but the outer objects cannot; writing them with ObjectOutputStream throws
 * NotSerializableException. toString on the top object prints each group and entry in list order.
 */
package com.quavador.dca.entity.kidsistudy;

import java.io.Serializable;
import java.util.List;

public class PicBookRecommend {

    public int statusCode;
    public List<ContentBean> content;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "PicBookRecommend{" +
                "statusCode=" + statusCode +
                ", content=" + content +
                '}';
    }

    /**
     * This is not the same type as the ContentBean classes nested in the other response classes
     * here; refer to it as PicBookRecommend.ContentBean where they meet.
     */
    public static class ContentBean {

        /**
         * age is held as a string, so any numeric comparison has to parse it first.
         */
        public String age;
        public List<RecommendListBean> recommendList;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public List<RecommendListBean> getRecommendList() {
            return recommendList;
        }

        public void setRecommendList(List<RecommendListBean> recommendList) {
            this.recommendList = recommendList;
        }

        @Override
        public String toString() {
            return "ContentBean{" +
                    "age='" + age + '\'' +
                    ", recommendList=" + recommendList +
                    '}';
        }

        /**
         * Its fields are String and int only, and all of them serialize, so an entry can be
         * serialized and handed on alone.
         */
        public static class RecommendListBean implements Serializable {

            public String recommendId;
            public String imageUrl;
            /**
             * viewType and type are two separate ints, both 0 unless set; nothing here maps them
             * to meanings.
             */
            public int viewType;
            public int type;
            public String themeValue;

            public String getRecommendId() {
                return recommendId;
            }

            public void setRecommendId(String recommendId) {
                this.recommendId = recommendId;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getViewType() {
                return viewType;
            }

            public void setViewType(int viewType) {
                this.viewType = viewType;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getThemeValue() {
                return themeValue;
            }

            public void setThemeValue(String themeValue) {
                this.themeValue = themeValue;
            }

            @Override
            public String toString() {
                return "RecommendListBean{" +
                        "recommendId='" + recommendId + '\'' +
                        ", imageUrl='" + imageUrl + '\'' +
                        ", viewType=" + viewType +
                        ", type=" + type +
                        ", themeValue='" + themeValue + '\'' +
                        '}';
            }
        }
    }

}
