/*
 * Opens a TCP link to the device at the gateway address of the phone's current Wi-Fi DHCP lease,
 * then serves blocking whole-buffer reads and flushed writes on it. One shared instance holds the
 * socket and its streams; connect first closes any earlier socket and closes the new one on
 * failure, so once connect returns the three fields are all set or all null. read and write return
 * false until a connect succeeds.
 */
package com.quavador.dca.netconfig.link.softAp;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.quavador.dca.netconfig.link.LinkManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Link over the device's own access point: with the phone joined to the device's Wi-Fi, the
 * device is the network's gateway and takes a TCP connection on DEVICE_PORT (setting "star.softap.port").
 */
public class SoftApLinkManager implements LinkManager {
    /**
     * Integer.getInteger reads a system property and falls back to 8266 when it is unset or not a
     * valid integer.
     */
    public static final int DEVICE_PORT = Integer.getInteger("star.softap.port", 8266);
    /**
     * Serves as both the connect timeout and the socket read timeout, so a read stalled over ten
     * seconds fails.
     */
    public static final int TIMEOUT_MS = 10000;

    private static volatile SoftApLinkManager instance;

    public Context context;
    public Socket socket;
    public InputStream input;
    public OutputStream output;

    private SoftApLinkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field; only the first caller's context is kept, as
     * its application context.
     */
    public static LinkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SoftApLinkManager.class) {
                if (instance == null) {
                    instance = new SoftApLinkManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The device argument is not used: the device is the current Wi-Fi network's gateway.
     */
    @Override
    public synchronized boolean connect(Object device) {
        disconnect();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return false;
        }
        int gw = dhcpInfo.gateway;
        byte[] address = new byte[]{(byte) gw, (byte) (gw >> 8), (byte) (gw >> 16), (byte) (gw >> 24)};
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(InetAddress.getByAddress(address), DEVICE_PORT), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            input = socket.getInputStream();
            output = socket.getOutputStream();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            disconnect();
            return false;
        }
    }

    @Override
    public synchronized void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        socket = null;
        input = null;
        output = null;
    }

    @Override
    public boolean read(byte[] buffer) {
        // Reads the field once because read is not synchronized and disconnect may null it
        // meanwhile.
        InputStream in = input;
        if (in == null) {
            return false;
        }
        try {
            // readFully blocks until the buffer is full; an early end of stream or the read
            // timeout throws and yields false.
            new DataInputStream(in).readFully(buffer);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean write(byte[] buffer) {
        OutputStream out = output;
        if (out == null) {
            return false;
        }
        try {
            out.write(buffer);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
