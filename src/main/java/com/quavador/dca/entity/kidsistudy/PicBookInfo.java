/*
 * Models a picture-book detail result as three nested levels: a status code, one ContentBean with
 * the book's descriptive fields, and inside it a list of PicBookListBean pages, each with an audio
 * URL, an image URL and a page number. The nested classes are static, so each level can be created
 * on its own and attached by setter. Calling toString on the top object walks the whole tree,
 * since each level prints the next through concatenation and the list's own toString.
 */
package com.quavador.dca.entity.kidsistudy;

import java.util.List;

public class PicBookInfo {

    /**
     * statusCode is a plain int; nothing here checks it against content, so content may be null
     * whatever the code is.
     */
    public int statusCode;
    public ContentBean content;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "PicBookInfo{" +
                "statusCode=" + statusCode +
                ", content=" + content +
                '}';
    }

    /**
     * Several classes in this package declare their own nested ContentBean; write this one as
     * PicBookInfo.ContentBean wherever another is also in scope.
     */
    public static class ContentBean {

        /**
         * languageType and readFrequency are ints that default to 0; the remaining scalar fields
         * are strings that default to null.
         */
        public int languageType;
        public String picBookName;
        public String author;
        /**
         * This imageUrl belongs to the book as a whole and is a separate field from the per-page
         * imageUrl in PicBookListBean.
         */
        public String imageUrl;
        public String typeName;
        public String recommendReason;
        public String description;
        public int readFrequency;
        /**
         * Holds the list reference as given and keeps its element order; nothing here sorts pages
         * by pageNum.
         */
        public List<PicBookListBean> picBookList;

        public int getLanguageType() {
            return languageType;
        }

        public void setLanguageType(int languageType) {
            this.languageType = languageType;
        }

        public String getPicBookName() {
            return picBookName;
        }

        public void setPicBookName(String picBookName) {
            this.picBookName = picBookName;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getRecommendReason() {
            return recommendReason;
        }

        public void setRecommendReason(String recommendReason) {
            this.recommendReason = recommendReason;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getReadFrequency() {
            return readFrequency;
        }

        public void setReadFrequency(int readFrequency) {
            this.readFrequency = readFrequency;
        }

        public List<PicBookListBean> getPicBookList() {
            return picBookList;
        }

        public void setPicBookList(List<PicBookListBean> picBookList) {
            this.picBookList = picBookList;
        }

        @Override
        public String toString() {
            return "ContentBean{" +
                    "languageType=" + languageType +
                    ", picBookName='" + picBookName + '\'' +
                    ", author='" + author + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", typeName='" + typeName + '\'' +
                    ", recommendReason='" + recommendReason + '\'' +
                    ", description='" + description + '\'' +
                    ", readFrequency=" + readFrequency +
                    ", picBookList=" + picBookList +
                    '}';
        }

        /**
         * One page entry; because it is nested in ContentBean, its full name is
         * PicBookInfo.ContentBean.PicBookListBean.
         */
        public static class PicBookListBean {

            public String audioUrl;
            public String imageUrl;
            /**
             * pageNum is not checked for range, duplicates or gaps against the other pages in the
             * list.
             */
            public int pageNum;

            public String getAudioUrl() {
                return audioUrl;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getPageNum() {
                return pageNum;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            @Override
            public String toString() {
                return "PicBookListBean{" +
                        "audioUrl='" + audioUrl + '\'' +
                        ", imageUrl='" + imageUrl + '\'' +
                        ", pageNum=" + pageNum +
                        '}';
            }
        }
    }
}
