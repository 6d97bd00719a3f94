/*
 * Carries one boolean model flag, which is false by default and is read through isModel.
 */
package com.quavador.dca.entity.device;

public class BluetoothRequestBean {

    public boolean model;

    public boolean isModel() {
        return model;
    }

    public void setModel(boolean model) {
        this.model = model;
    }
}
