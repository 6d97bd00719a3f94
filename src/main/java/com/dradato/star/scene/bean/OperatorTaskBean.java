/*
 * Serializable holder for one task entry: a type and an entity name, plus an icon type string, a
 * drawable resource id, or a tip with an icon type, depending on the constructor. Whatever a
 * constructor does not set keeps its Java default (null, 0 or false). Every field is public, but
 * getters and setters exist only for scene_dp_task and aBoolean.
 */
package com.dradato.star.scene.bean;

import java.io.Serializable;

public class OperatorTaskBean implements Serializable {
    public String type;
    public String entityName;
    public String iconType;
    /**
     * Set only by the (String, String, int) constructor; instances built any other way keep 0
     * here.
     */
    public int res;
    public String tip;
    public String scene_dp_task;
    public boolean aBoolean;

    /**
     * No-argument constructor, leaving every field at its default.
     */
    public OperatorTaskBean() {

    }

    public String getScene_dp_task() {
        return scene_dp_task;
    }

    public boolean isaBoolean() {
        return aBoolean;
    }

    public void setScene_dp_task(String scene_dp_task) {
        this.scene_dp_task = scene_dp_task;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }

    public OperatorTaskBean(String type, String entityName, String iconType) {
        this.type = type;
        this.entityName = entityName;
        this.iconType = iconType;
    }

    public  OperatorTaskBean (String type,String entityName,int res)
    {
        this.type=type;
        this.entityName=entityName;
        this.res=res;
    }

    public OperatorTaskBean(String type, String entityName,String tip, String iconType) {
        this.type = type;
        this.entityName = entityName;
        this.tip = tip;
        this.iconType = iconType;
    }
}
