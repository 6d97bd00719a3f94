/*
 * Carries per-book reading figures. A name, a read count and a duration are set through the only
 * constructor, while question counts, an image URL and a book id are filled in later through
 * setters or direct field access.
 */
package com.quavador.dca.entity.kidsistudy;

public class BookListBean {
    /**
     * Because this constructor is declared, Java adds no no-argument one. The other four fields
     * keep their defaults: new BookListBean("A", 3, 120) has correctQaCount 0, qaCount 0, and
     * imageUrl and picBookId null.
     */
    public BookListBean(String picBookName, int readFrequency, int readDuration) {
        this.picBookName = picBookName;
        this.readFrequency = readFrequency;
        this.readDuration = readDuration;
    }

    /**
     * Nothing keeps correctQaCount at or below qaCount; the two are independent ints.
     */
    public int correctQaCount;
    public int qaCount;
    public String imageUrl;
    public String picBookName;
    public int readFrequency;
    public String picBookId;
    public int readDuration;

    public int getCorrectQaCount() {
        return correctQaCount;
    }

    public void setCorrectQaCount(int correctQaCount) {
        this.correctQaCount = correctQaCount;
    }

    public int getQaCount() {
        return qaCount;
    }

    public void setQaCount(int qaCount) {
        this.qaCount = qaCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPicBookName() {
        return picBookName;
    }

    public void setPicBookName(String picBookName) {
        this.picBookName = picBookName;
    }

    public int getReadFrequency() {
        return readFrequency;
    }

    public void setReadFrequency(int readFrequency) {
        this.readFrequency = readFrequency;
    }

    public String getPicBookId() {
        return picBookId;
    }

    public void setPicBookId(String picBookId) {
        this.picBookId = picBookId;
    }

    public int getReadDuration() {
        return readDuration;
    }

    public void setReadDuration(int readDuration) {
        this.readDuration = readDuration;
    }

    /**
     * Prints every field in declaration order; this is the text a DetailedListBean's toString
     * shows for each element of its list.
     */
    @Override
    public String toString() {
        return "BookListBean{" +
                "correctQaCount=" + correctQaCount +
                ", qaCount=" + qaCount +
                ", imageUrl='" + imageUrl + '\'' +
                ", picBookName='" + picBookName + '\'' +
                ", readFrequency=" + readFrequency +
                ", picBookId='" + picBookId + '\'' +
                ", readDuration=" + readDuration +
                '}';
    }
}
