/*
 * Serializable response wrapper with a success flag, t, code, msg and a list of identifier and
 * name pairs.
 */
package com.dradato.star.device.entity;

import java.io.Serializable;
import java.util.List;

public class MultiPleDevName implements Serializable {

    public Boolean success;
    public Long t;
    public Object code;
    public Object msg;
    public List<ResultBean> result;

    public static class ResultBean  implements Serializable{
        public String identifier;
        public String name;
    }
}
