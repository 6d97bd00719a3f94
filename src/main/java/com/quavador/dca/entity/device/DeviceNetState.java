/*
 * Reports whether a device is on the network, identified by deviceId, productId and clientId, and
 * is read and written through Gson. Only the networkConnected field has a JSON key that differs
 * from its Java name, so the wire format and the Java API use different names for that one value.
 */
package com.quavador.dca.entity.device;

import com.google.gson.annotations.SerializedName;

public class DeviceNetState {
    public String clientId;
    public String deviceId;
    /**
     * Gson reads and writes this field under the key networkState, so {"networkState":true} sets
     * networkConnected to true. Renaming the Java field does not change the JSON key.
     */
    @SerializedName("networkState")
    public boolean networkConnected;
    public String productId;


    public String getClientId() {
        return this.clientId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getProductId() {
        return this.productId;
    }

    public boolean isNetworkConnected() {
        return this.networkConnected;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNetworkConnected(boolean networkConnected) {
        this.networkConnected = networkConnected;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DeviceNetState{");
        stringBuilder.append("networkConnected=");
        stringBuilder.append(this.networkConnected);
        stringBuilder.append(", deviceId='");
        stringBuilder.append(this.deviceId);
        stringBuilder.append('\'');
        stringBuilder.append(", productId='");
        stringBuilder.append(this.productId);
        stringBuilder.append('\'');
        stringBuilder.append(", clientId='");
        stringBuilder.append(this.clientId);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

}
