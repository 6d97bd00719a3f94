// Stands in for the Tuya smart-home SDK (not served): only what the app calls.
package com.tuya.smart.android.device.bean;

import java.io.Serializable;

/** One data point of a product: id, code, name, mode (rw/ro), schemaType (bool/value/enum) and its range as JSON. */
public class SchemaBean implements Serializable {
    public String id;
    public String code;
    public String name;
    public String mode = "rw";
    public String schemaType;
    public String property;

    public void setSchemaType(String schemaType) {
        this.schemaType = schemaType;
    }
}
