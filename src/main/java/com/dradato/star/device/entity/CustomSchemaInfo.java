/*
 * Serializable holder of string fields describing one schema entry and its commands, plus two int
 * image resource ids.
 */
package com.dradato.star.device.entity;

import java.io.Serializable;

public class CustomSchemaInfo implements Serializable {

    public String id;

    public String code;

    public String mode;

    public String property;

    public String type;

    public String schemaType;

    public String command;

    public String commandLongpress;

    public String commandLongpressIOS;

    public String name;
    public String commandios;
    /**
     * These are ints, so both read as 0 when they are never set.
     */
    public int imgRes;
    public int imgResSelect;

}
