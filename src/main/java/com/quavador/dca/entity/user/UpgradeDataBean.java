/*
 * Holds fifteen fields about an app package: creation time and author, url, salt, version, product
 * type and code, change notes, name, company, ids, and the int flags compulsory, system and
 * status. It has a getter and a setter for each field and a toString that prints all of them.
 * Nothing here parses, compares or checks any value, so a value read back is exactly what was set.
 */
package com.quavador.dca.entity.user;

public class UpgradeDataBean {

    /**
     * Kept as a string; no date parsing happens here.
     */
    public String created_time;
    public String app_url;
    /**
     * Stored and returned exactly as set; this class does nothing with it.
     */
    public String salt;
    /**
     * A string, with no version comparison here; note that String.compareTo would put "1.10"
     * before "1.9", because at the third character '1' sorts before '9'.
     */
    public String version;
    public String created_by;
    public String product_type_code;
    /**
     * compulsory, system and status are ints with no meaning given here; each starts at 0 until
     * set.
     */
    public int compulsory;
    public int system;
    public String product_type;
    public String change_notes;
    public String name;
    public String company;
    /**
     * Both an int id and a string app_id are kept; neither is derived from the other.
     */
    public int id;
    public String app_id;
    public int status;

    public String getApp_id() {
        return app_id;
    }

    public String getApp_url() {
        return app_url;
    }

    public String getChange_notes() {
        return change_notes;
    }

    public String getCompany() {
        return company;
    }

    public int getCompulsory() {
        return compulsory;
    }

    public String getCreated_by() {
        return created_by;
    }

    public String getCreated_time() {
        return created_time;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getProduct_type_code() {
        return product_type_code;
    }

    public String getSalt() {
        return salt;
    }

    public int getStatus() {
        return status;
    }

    public int getSystem() {
        return system;
    }

    public String getVersion() {
        return version;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setChange_notes(String change_notes) {
        this.change_notes = change_notes;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompulsory(int compulsory) {
        this.compulsory = compulsory;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setProduct_type_code(String product_type_code) {
        this.product_type_code = product_type_code;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, quoting strings and leaving the three int flags
        // and id unquoted.
        return "UpgradeDataBean{" +
                "created_time='" + created_time + '\'' +
                ", app_url='" + app_url + '\'' +
                ", salt='" + salt + '\'' +
                ", version='" + version + '\'' +
                ", created_by='" + created_by + '\'' +
                ", product_type_code='" + product_type_code + '\'' +
                ", compulsory=" + compulsory +
                ", system=" + system +
                ", product_type='" + product_type + '\'' +
                ", change_notes='" + change_notes + '\'' +
                ", name='" + name + '\'' +
                ", company='" + company + '\'' +
                ", id=" + id +
                ", app_id='" + app_id + '\'' +
                ", status=" + status +
                '}';
    }
}
