/*
 * Serializable article-list response with top-level msg, code and count, plus a list of DataBean
 * items carrying title, cover, intro, link and id fields.
 */
package com.dradato.star.discover.entity;

import java.io.Serializable;
import java.util.List;

public class ArticleEntity implements Serializable {

    public Object msg;
    public Integer code;
    public Integer count;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String title;
        public String hasPush;
        public String cover;
        public String jumpLink;
        public Integer articleId;
        public String simpleIntro;
    }
}
