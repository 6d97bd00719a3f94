/*
 * Wraps a list of ContactsBean together with an int validate value; the two are set independently,
 * and the list is null until it is set.
 */
package com.quavador.dca.entity.contacts;

import java.util.List;

public class ContactsResult {
    /**
     * validate is 0 when never set.
     */
    public int validate;
    public List<ContactsBean> list;

    public List<ContactsBean> getList() {
        return list;
    }

    public int getValidate() {
        return validate;
    }

    public void setList(List<ContactsBean> list) {
        this.list = list;
    }

    public void setValidate(int validate) {
        this.validate = validate;
    }

    @Override
    public String toString() {
        return "ContactsResult{" +
                "validate=" + validate +
                ", list=" + list +
                '}';
    }
}
