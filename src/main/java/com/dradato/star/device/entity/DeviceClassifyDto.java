/*
 * Holds a two-level device catalogue: each class has a classType code, a check flag and named
 * groups (TypesBeanX), and each group lists device kinds (TypesBean) with a name, image and type
 * code. The fields are public, so code can set them directly; the class itself offers getters
 * only.
 */
package com.dradato.star.device.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 设备分类
 */
public class DeviceClassifyDto implements Serializable {
    public int classType;
    public boolean check;
    /**
     * Null until something assigns it; getTypes hands back this same reference.
     */
    public List<TypesBeanX> types;

    public List<TypesBeanX> getTypes() {
        return types;
    }

    public int getClassType() {
        return classType;
    }

    public boolean isCheck() {
        return check;
    }

    public static class TypesBeanX implements Serializable {
        public String name;
        /**
         * The device kinds of this group; also null until set.
         */
        public List<TypesBean> types;

        public String getName() {
            return name;
        }

        public List<TypesBean> getTypes() {
            return types;
        }
    }

    public static class TypesBean implements Serializable {
        public String name;
        public String image;
        public int type;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getType() {
            return type;
        }
    }
}
