/*
 * Serializable banner record holding ids, image and jump URLs, audit fields, and timestamps kept
 * as strings, all set directly.
 */
package com.dradato.star.discover.entity;

import java.io.Serializable;

public class BannerBean implements Serializable {

    public Object status;
    public Object clubUid;
    public Integer bannerId;
    public String createTime;
    public Integer delFlag;
    public String jumpUrl;
    public Integer createBy;
    public String url;
    public Object id;
    public String updateTime;
    public Integer updateBy;


}
