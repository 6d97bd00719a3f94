/*
 * Carries a loosely typed message as a string type tag, an untyped payload and a raw list, each
 * held in a public field with a plain getter and setter. Serializing an instance succeeds only if
 * the objects held in data and list are themselves serializable.
 */
package com.dradato.star.constant;

import java.io.Serializable;
import java.util.List;

/**
 *      通用消息Bean
 *
 */
public class MessageEvent implements Serializable {
    public String type;
    public Object data;
    public List list;

    public Object getData() { return data; }

    public List getList() { return list; }

    public String getType() { return type; }

    public void setData(Object data) { this.data = data; }

    public void setList(List list) { this.list = list; }

    public void setType(String type) { this.type = type; }
}
