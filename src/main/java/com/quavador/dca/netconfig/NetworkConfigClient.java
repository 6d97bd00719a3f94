/*
 * Sends Wi-Fi credentials plus extra data to a remote device over a LinkManager on a new
 * background thread and reports the outcome through NetworkConfigListener.
 * configNetworkForRemoteDevice hands its arguments to the HandlerThread runnable, whose run
 * connects, runs a multi-step exchange for BleLinkManager or a single write for other links, and
 * always disconnects at the end. Framed strings are a 4-byte big-endian length followed by UTF-8
 * bytes, while the handshake tokens go out raw. resultCodeToString maps the result codes to text.
 */
package com.quavador.dca.netconfig;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.dca.netconfig.link.LinkManager;
import com.quavador.dca.netconfig.link.ble.BleLinkManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class NetworkConfigClient {

    public static final String LOG_TAG = "NetworkConfigClient";

    /**
     * Result codes given to the listener: 0 means success and negative values mean failure.
     */
    public static final int CONFIGURATION_SUCCESS = 0;
    public static final int UNABLE_TO_CONNECT_REMOTE_DEVICE = -1;
    public static final int UNABLE_TO_MATCH_DEVICE = -2;

    public static final int MSG_CONFIG_NETWORK_COMPLETED = 1;
    public static final int MSG_CONFIG_NETWORK_FOR_REMOTE_DEVICE = 0;

    public static String resultCodeToString(int code) {
        switch (code) {
            case CONFIGURATION_SUCCESS:
                return "configuration success";
            case UNABLE_TO_CONNECT_REMOTE_DEVICE:
                return "Unable to connect remote device";
            case UNABLE_TO_MATCH_DEVICE:
                return "Unable to match device";
            default:
                return "Unknown";
        }
    }

    /**
     * Returns at once; the listener is called later from the new thread, not from the caller's
     * thread.
     */
    public void configNetworkForRemoteDevice(LinkManager linkManager, Object device, String ssid, String psk, String jsonPrivData, NetworkConfigListener listener) {
        new Thread(new HandlerThread(linkManager, device, ssid, psk, jsonPrivData, listener)).start();
    }

    /**
     * Runnable that owns one configuration attempt; it keeps the arguments in public fields and
     * uses mLinkManager for every read and write.
     */
    public static class HandlerThread implements Runnable {

        /**
         * HANDSHAKE and GOODBY_ACK are written raw, and the device's first framed reply must begin
         * with HANDSHAKE_ACK.
         */
        public static final String HANDSHAKE = "QUAVADOR";
        public static final String HANDSHAKE_ACK = "QUAVADOR-ACK";
        public static final String GOODBY = "DONE";
        public static final String GOODBY_ACK = "DONE-ACK";
        public LinkManager mLinkManager;
        public Object mDevice;
        public String mSsid;
        public String mPsk, mJsonPrivData;
        public NetworkConfigListener mListener;

        public HandlerThread(LinkManager linkManager, Object device, String ssid, String psk, String jsonPrivData, NetworkConfigListener listener) {
            mLinkManager = linkManager;
            mDevice = device;
            mSsid = ssid;
            mPsk = psk;
            mJsonPrivData = jsonPrivData;
            mListener = listener;

        }

        private byte[] intToBytes(int value) {
            // Big-endian order, e.g. 300 becomes 00 00 01 2C.
            byte[] dst = new byte[4];
            dst[0] = (byte) ((value & 0xFF000000) >> 24);
            dst[1] = (byte) ((value & 0x00FF0000) >> 16);
            dst[2] = (byte) ((value & 0x0000FF00) >> 8);
            dst[3] = (byte) ((value & 0x000000FF) >> 0);
            return dst;
        }

        //Read 4 bytes
        private final int readInt() {
            // Returns -1 when the link read fails; readString treats that as invalid because it is
            // not positive.
            byte[] data = new byte[4];
            if (!mLinkManager.read(data)) {
                return -1;
            }

            int len = 0;
            // The masks drop the sign extension of each byte; without them a byte 0xFF would
            // become -1 and set all the higher bits. For example, 00 00 01 2C gives 300.
            len |= data[0] << 24 & 0xFF000000;
            len |= data[1] << 16 & 0x00FF0000;
            len |= data[2] << 8 & 0x0000FF00;
            len |= data[3] << 0 & 0x000000FF;

            return len;
        }

        private final String readString() {
            try {
                int len = readInt();
                // Only lengths from 1 to 1024 are accepted, so a zero length sent for a null
                // string also reads back as null.
                if (len <= 0 || len > 1024) {
                    return null;
                }

                return readString(len);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private final String readString(int len) {
            // Reads exactly len bytes and returns null if the link reports failure.
            byte[] p = new byte[len];
            if (!mLinkManager.read(p)) {
                return null;
            }
            try {
                return new String(p, 0, len, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }

        private boolean writeString(String str) {
            if (str == null) {
                // A null string is sent as a zero length with no body.
                return mLinkManager.write(intToBytes(0));
            }

            try {
                byte[] data = str.getBytes("UTF-8");
                // The length counts UTF-8 bytes, not characters; "é" counts as 2.
                int len = data.length;
                if (!mLinkManager.write(intToBytes(len))) {
                    return false;
                }

                return mLinkManager.write(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        private boolean writeStringWithoutLength(String str) {
            try {
                // No length prefix is sent, and a null str throws NullPointerException, which
                // run's catch turns into UNABLE_TO_MATCH_DEVICE.
                byte[] data = str.getBytes("UTF-8");
                return mLinkManager.write(data);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Every path reports exactly one result to a non-null listener, and the finally block
         * always disconnects, even after the early return on connect failure.
         */
        @Override
        public void run() {

            try {
                if (!mLinkManager.connect(mDevice)) {
                    if (mListener != null) {
                        mListener.onNetworkConfigResult(UNABLE_TO_CONNECT_REMOTE_DEVICE, null);
                    }
                    return;
                }
                // The BLE exchange order is: raw handshake, framed ack, framed credentials, framed
                // server reply, framed private data, a 4-byte raw reply, and a raw GOODBY_ACK.
                if (mLinkManager instanceof BleLinkManager) {
                    Log.d(LOG_TAG, "Step 1: send " + HANDSHAKE);
                    if (!writeStringWithoutLength(HANDSHAKE)) {
                        throw new IllegalStateException("Failed to send ingenic identify!");
                    }

                    Log.d(LOG_TAG, "Step 2: read ack ");
                    String ack = readString();

                    // A reply such as HANDSHAKE_ACK followed by extra text is accepted, and the
                    // whole reply is logged.
                    if (!TextUtils.isEmpty(ack) && ack.startsWith(HANDSHAKE_ACK)) {
                        Log.d(LOG_TAG, "sdk platform: " + ack);
                    } else {
                        throw new IllegalStateException("Can not read ack!");
                    }
                    //Step 3.Send ssid & password
                    Log.d(LOG_TAG, "Step 3: send ssid & psk ");
                    // The keys here are uppercase SSID and PSK, while the non-BLE branch uses
                    // lowercase keys.
                    JSONObject jObject = new JSONObject();
                    jObject.put("SSID", mSsid);
                    jObject.put("PSK", mPsk);
                    String netString = jObject.toString();
                    Log.d(LOG_TAG, "netString prepared");
                    if (!writeString(netString)) {
                        throw new IllegalStateException("Failed to send ssid & psk!");
                    }
                    Log.d(LOG_TAG, "Step 4: read json from server");
                    String json_from_server = readString();
                    // A missing reply, or one not starting with "00000", is replaced by "" and
                    // does not stop the exchange.
                    if (json_from_server == null || !json_from_server.startsWith("00000")) {
                        Log.d(LOG_TAG, "error code starts with 0,");
                        json_from_server = "";
                    }
                    Log.d(LOG_TAG, "json_from_server: " + json_from_server);
                    //Step 4 Send Token
                    Log.d(LOG_TAG, "Step 4: send token");
                    // A null mJsonPrivData is sent as a zero length.
                    if (!writeString(mJsonPrivData)) {
                        throw new IllegalStateException("Failed to send token!");
                    }
                    Log.d(LOG_TAG, "Step 5: read inegnic identify");
                    // Reads 4 raw bytes, the length of "DONE"; any non-empty content passes and is
                    // not compared with GOODBY.
                    String identify = readString("DONE".getBytes().length);
                    if (TextUtils.isEmpty(identify)) {
                        throw new IllegalStateException("Can not read inegnic identify!");
                    }
                    Log.d(LOG_TAG, "identify: " + identify);
                    Log.d(LOG_TAG, "Step 6: send ingenic identify ack");
                    if (!writeStringWithoutLength(GOODBY_ACK)) {
                        throw new IllegalStateException("Failed to send ingenic identify!");
                    }

                    if (mListener != null) {
                        mListener.onNetworkConfigResult(CONFIGURATION_SUCCESS, json_from_server);
                    }
                } else {
                    // Other link types get one raw JSON write with the private data under "uid",
                    // and no reply is read before success is reported with "".
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ssid", mSsid);
                    jsonObject.put("psk", mPsk);
                    jsonObject.put("tag", "wifi");
                    jsonObject.put("uid", mJsonPrivData);
                    String json = jsonObject.toString();

                    Log.d(LOG_TAG, "Step 1: send ssid & psk");
                    boolean b = writeStringWithoutLength(json);
                    Log.d(LOG_TAG, " b : " + b);
                    if (!b) {
                        throw new IllegalStateException("Failed to send ssid and password!");
                    }

                    if (mListener != null) {
                        mListener.onNetworkConfigResult(CONFIGURATION_SUCCESS, "");
                    }
                }
            } catch (Exception e) {
                // Any exception, including JSON errors and the IllegalStateExceptions above, is
                // reported as UNABLE_TO_MATCH_DEVICE with null data.
                e.printStackTrace();
                Log.d(LOG_TAG, "run: " + e.toString());
                if (mListener != null) {
                    mListener.onNetworkConfigResult(UNABLE_TO_MATCH_DEVICE, null);
                }
            } finally {
                mLinkManager.disconnect();
            }
        }
    }

    public interface NetworkConfigListener {
        /**
         * callback carries the server's JSON reply or "" on success, and null on failure.
         */
        public void onNetworkConfigResult(int result, String callback);
    }
}
