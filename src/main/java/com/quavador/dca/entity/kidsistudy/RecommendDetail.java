/*
 * Holds a recommendation result as plain data: a status code and a view type wrap a ContentBean,
 * which carries price totals, a reason text, a count, a list of RecommendBooksListBean entries and
 * one item typed from PicBookRecommend. Every field is public and also reachable through a
 * matching getter and setter, so values can be read or written either way with no checks. Nothing
 * ties recommendBooksSize to the real list length. The toString methods cascade down the nesting,
 * so printing the outer object prints the whole tree.
 */
package com.quavador.dca.entity.kidsistudy;

import java.io.Serializable;
import java.util.List;

/**
 * content stays null until set, and statusCode and viewType default to 0, so a fresh instance
 * prints content=null.
 */
public class RecommendDetail {

    public ContentBean content;
    public int statusCode;
    public int viewType;

    public ContentBean getContent() {
        return content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getViewType() {
        return viewType;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The output order differs from the declaration order: statusCode comes first, then content
     * rendered through ContentBean.toString, then viewType.
     */
    @Override
    public String toString() {
        return "RecommendDetail{" +
                "statusCode=" + statusCode +
                ", content=" + content +
                ", viewType=" + viewType +
                '}';
    }

    /**
     * Static nested class, so it can be created without an outer RecommendDetail; unlike the
     * RecommendBooksListBean entries it holds, it is not Serializable.
     */
    public static class ContentBean {
        public double hasDiscount;
        /**
         * Stored separately from recommendBooksList; no setter compares it with the list size, so
         * the two values can disagree.
         */
        public int recommendBooksSize;
        public String recommendReason;
        public double discountTotalPrice;
        public int expressFee;
        /**
         * Null until set; the getter hands back this same list reference, so a caller that changes
         * the returned list changes this bean's contents.
         */
        public List<RecommendBooksListBean> recommendBooksList;
        /**
         * Typed with the nested class from PicBookRecommend rather than a type declared here, so
         * that class's shape decides what this field holds.
         */
        public PicBookRecommend.ContentBean.RecommendListBean recommendListBean;

        public double getDiscountTotalPrice() {
            return discountTotalPrice;
        }

        public int getExpressFee() {
            return expressFee;
        }

        public double getHasDiscount() {
            return hasDiscount;
        }

        public List<RecommendBooksListBean> getRecommendBooksList() {
            return recommendBooksList;
        }

        public int getRecommendBooksSize() {
            return recommendBooksSize;
        }

        public PicBookRecommend.ContentBean.RecommendListBean getRecommendListBean() {
            return recommendListBean;
        }

        public String getRecommendReason() {
            return recommendReason;
        }

        public void setDiscountTotalPrice(double discountTotalPrice) {
            this.discountTotalPrice = discountTotalPrice;
        }

        public void setExpressFee(int expressFee) {
            this.expressFee = expressFee;
        }

        public void setHasDiscount(double hasDiscount) {
            this.hasDiscount = hasDiscount;
        }

        public void setRecommendBooksList(List<RecommendBooksListBean> recommendBooksList) {
            this.recommendBooksList = recommendBooksList;
        }

        public void setRecommendBooksSize(int recommendBooksSize) {
            this.recommendBooksSize = recommendBooksSize;
        }

        public void setRecommendListBean(PicBookRecommend.ContentBean.RecommendListBean recommendListBean) {
            this.recommendListBean = recommendListBean;
        }

        public void setRecommendReason(String recommendReason) {
            this.recommendReason = recommendReason;
        }

        /**
         * String values are wrapped in single quotes and numbers are not, so a null
         * recommendReason prints as 'null' inside the quotes; the list prints through
         * List.toString, which calls each entry's own toString.
         */
        @Override
        public String toString() {
            return "ContentBean{" +
                    "hasDiscount=" + hasDiscount +
                    ", recommendBooksSize=" + recommendBooksSize +
                    ", recommendReason='" + recommendReason + '\'' +
                    ", discountTotalPrice=" + discountTotalPrice +
                    ", expressFee=" + expressFee +
                    ", recommendBooksList=" + recommendBooksList +
                    ", recommendListBean=" + recommendListBean +
                    '}';
        }

        /**
         * Serializable, and all of its fields are Strings or doubles, so Java serialization of an
         * entry needs no further work.
         */
        public static class RecommendBooksListBean implements Serializable {
            public String recommendId;
            /**
             * Prices are doubles, so sums over several entries can carry binary rounding error;
             * for example 0.1 + 0.2 yields 0.30000000000000004.
             */
            public double originalPrice;
            public String picBookName;
            public String imageUrl;
            public String recommendReason;
            public double discountPrice;
            public String picBookId;

            public double getDiscountPrice() {
                return discountPrice;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public String getPicBookId() {
                return picBookId;
            }

            public String getPicBookName() {
                return picBookName;
            }

            public String getRecommendId() {
                return recommendId;
            }

            public String getRecommendReason() {
                return recommendReason;
            }

            public void setDiscountPrice(double discountPrice) {
                this.discountPrice = discountPrice;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setOriginalPrice(double originalPrice) {
                this.originalPrice = originalPrice;
            }

            public void setPicBookId(String picBookId) {
                this.picBookId = picBookId;
            }

            public void setPicBookName(String picBookName) {
                this.picBookName = picBookName;
            }

            public void setRecommendId(String recommendId) {
                this.recommendId = recommendId;
            }

            public void setRecommendReason(String recommendReason) {
                this.recommendReason = recommendReason;
            }

            /**
             * Each String field is quoted and each price is left bare, e.g. recommendId='r1',
             * originalPrice=9.9.
             */
            @Override
            public String toString() {
                return "RecommendBooksListBean{" +
                        "recommendId='" + recommendId + '\'' +
                        ", originalPrice=" + originalPrice +
                        ", picBookName='" + picBookName + '\'' +
                        ", imageUrl='" + imageUrl + '\'' +
                        ", recommendReason='" + recommendReason + '\'' +
                        ", discountPrice=" + discountPrice +
                        ", picBookId='" + picBookId + '\'' +
                        '}';
            }
        }
    }
}
