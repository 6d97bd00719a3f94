/*
 * Holds a device string, a host and port, and clientid, deviceid and productid strings, with
 * getters, setters and a toString that prints all six fields. No field is checked or parsed.
 */
package com.quavador.dca.entity.tvui;

public class UdpBean {

    public String device;
    public String host;
    /**
     * Starts at 0 and has no range check, so any int can be stored, including values above 65535
     * or below 0.
     */
    public int port;
    public String clientid;
    public String deviceid;
    public String productid;

    public UdpBean() {
    }

    /**
     * Sets only device; host stays null and port 0 until their setters run.
     */
    public UdpBean(String device) {
        this.device = device;
    }

    public String getClientid() {
        return clientid;
    }

    public String getDevice() {
        return device;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getProductid() {
        return productid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    @Override
    public String toString() {
        return "UdpBean{" +
                "device='" + device + '\'' +
                ", host='" + host + '\'' +
                ", port=" + port +
                ", clientid='" + clientid + '\'' +
                ", deviceid='" + deviceid + '\'' +
                ", productid='" + productid + '\'' +
                '}';
    }
}
