/*
 * Two-part message: a HeaderBean with protocol, message, type, apiKey and id, and a DataBean
 * carrying one phone string. The outer object holds one of each, and both stay null until set.
 * Both parts are static nested classes, so they can be built on their own and then attached
 * through setHeader and setData.
 */
package com.quavador.dca.entity.device;

public class MqttSendPhone {

    public DataBean data;
    public HeaderBean header;

    public DataBean getData() {
        return this.data;
    }

    public HeaderBean getHeader() {
        return this.header;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    @Override
    public String toString() {
        // Prints the header and then the data, each through its own toString; a part that was
        // never set prints as null.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("MqttSendPhone{header=");
        stringBuilder.append(this.header);
        stringBuilder.append(", data=");
        stringBuilder.append(this.data);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * Each DataBean carries one phone string and needs no outer MqttSendPhone instance to be
     * created.
     */
    public static class DataBean {
        public String phone;

        /**
         * Leaves phone null; setPhone or the other constructor fills it in.
         */
        public DataBean() {
        }

        public DataBean(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return this.phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        @Override
        public String toString() {
            // Wraps the phone value in single quotes, so an unset phone shows as phone='null'.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("HifiDataBean{phone='");
            stringBuilder.append(this.phone);
            stringBuilder.append('\'');
            stringBuilder.append('}');
            return stringBuilder.toString();
        }
    }

    /**
     * Header part of the message: an integer protocol plus four strings, all set through the
     * constructor or setters with no checks.
     */
    public static class HeaderBean {
        public String apiKey;
        public String id;
        public String message;
        public int protocol;
        public String type;

        /**
         * Four of the parameters are Strings in a row (message, type, apiKey, id), so passing them
         * in the wrong order still compiles.
         */
        public HeaderBean(int protocol, String message, String type, String apiKey, String id) {
            this.protocol = protocol;
            this.message = message;
            this.type = type;
            this.apiKey = apiKey;
            this.id = id;
        }

        /**
         * Leaves protocol at 0 and all four strings null.
         */
        public HeaderBean() {
        }

        public String getApiKey() {
            return this.apiKey;
        }

        public String getId() {
            return this.id;
        }

        public String getMessage() {
            return this.message;
        }

        public int getProtocol() {
            return this.protocol;
        }

        public String getType() {
            return this.type;
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setProtocol(int protocol) {
            this.protocol = protocol;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Prints protocol unquoted and the four string fields single-quoted, in constructor
            // order.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("HeaderBean{protocol=");
            stringBuilder.append(this.protocol);
            stringBuilder.append(", message='");
            stringBuilder.append(this.message);
            stringBuilder.append('\'');
            stringBuilder.append(", type='");
            stringBuilder.append(this.type);
            stringBuilder.append('\'');
            stringBuilder.append(", apiKey='");
            stringBuilder.append(this.apiKey);
            stringBuilder.append('\'');
            stringBuilder.append(", id='");
            stringBuilder.append(this.id);
            stringBuilder.append('\'');
            stringBuilder.append('}');
            return stringBuilder.toString();
        }
    }
}
