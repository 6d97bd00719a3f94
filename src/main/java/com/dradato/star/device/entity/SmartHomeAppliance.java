/*
 * Serializable tree for an appliance-list response: errId at the top, and a result holding errors
 * plus appliances. Each appliance carries its naming, model, protocol, skill id, actions and two
 * extension strings. Every nested class is Serializable, so the whole tree serializes together.
 */
package com.dradato.star.device.entity;

import java.io.Serializable;
import java.util.List;

public class SmartHomeAppliance implements Serializable {

    public ResultBean result;
    public Integer errId;

    public static class ResultBean implements Serializable{
        /**
         * Declared as List<?>, so no element type is fixed and callers must cast the entries they
         * read.
         */
        public List<?> errors;
        public List<AppliancesBean> appliances;

        public static class AppliancesBean implements Serializable{
            public AdditionalApplianceDetailsBean additionalApplianceDetails;
            public String alias;
            public String applianceId;
            public String applianceType;
            public String friendlyName;
            public String manufacturerName;
            public String modelName;
            public String proto;
            public String skillId;
            public List<String> actions;

            public static class AdditionalApplianceDetailsBean implements Serializable{
                public String extension1;
                public String extension2;
            }
        }
    }
}
