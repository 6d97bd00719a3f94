/*
 * Runs a blocking BLE link to one device: connect, read and write hold mLock and wait on it, while
 * GATT callbacks and runnables posted to a main-looper Handler set shared flags and call
 * notifyAll. Connecting runs connectGatt, then discoverServices 500 ms after the connected state,
 * then, 500 ms after discovery, enables notifications on the fixed characteristic and writes its
 * configuration descriptor; success of that write marks the link connected. Notified values fill a
 * ReceiveRingBuffer that read drains, and write sends data in 20-byte chunks, each awaiting its
 * write callback. Because connect waits on main-looper runnables, it must be called off the main
 * thread.
 */
package com.quavador.dca.netconfig.link.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import com.quavador.dca.netconfig.link.LinkManager;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

/**
 * <p>
 * 蓝牙链接管理
 */
public class BleLinkManager implements LinkManager {
    public static final String LOG_TAG = BleLinkManager.class.getSimpleName();
    /**
     * Single shared instance, created lazily by getInstance with the first Context passed; later
     * contexts are ignored.
     */
    public static BleLinkManager sInstance;
    public static final String SERVICE_UUID = "00001111-0000-1000-8000-00805f9b34fb";
    public static final String CHRC_UUID = "00002222-0000-1000-8000-00805f9b34fb";

    public Context mContext;
    public Handler mHandler;

    public BluetoothDevice mBluetoothDevice;
    public BluetoothGatt mBluetoothGatt;
    public BluetoothGattCharacteristic mCharacteristic;
    public static final String CLIENT_CHRC_CFG_UUID = "00002902-0000-1000-8000-00805f9b34fb";
    public BluetoothAdapter mBluetoothAdapter;

    /**
     * mIsConnected changes only through notifyLinkConnectedNoLock and is what connect, read and
     * write wait on; mIsConnectFail ends a pending connect.
     */
    public boolean mIsConnected = false;
    public boolean mIsConnectFail = false;
    /**
     * Per-chunk handshake for write: cleared before each chunk is sent, then set with that chunk's
     * GATT status by notifyWriteCompleted.
     */
    public boolean mIsWritingFinished = false;
    public boolean mIsWritingSuccess = false;
    /**
     * Guards the flags and the receive buffer; waiters release it inside wait, which lets
     * callbacks enter their synchronized blocks.
     */
    public final Object mLock = new Object();

    public ReceiveRingBuffer mReceivedBuffer;

    /**
     * Counts automatic reconnects after status 62 or 133; reset once it passes 20, or on
     * disconnect.
     */
    public int mRetryCount = 0;

    public BleLinkManager(Context context) {
        mContext = context;
        mReceivedBuffer = new ReceiveRingBuffer(1024);
        mHandler = new Handler(context.getMainLooper());

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static synchronized BleLinkManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BleLinkManager(context);
        }
        return sInstance;
    }

    private static final long CONNECTION_TIMEOUT = 5000;
    private static final long CONNECTION_REFRESH_WAIT = 500;
    /**
     * Armed after discovery and notification setup are started, and removed by
     * onServicesDiscovered, onDescriptorWrite or a failed state change; if it fires first, connect
     * gives up.
     */
    public Runnable mConnectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            notifyConnectFail();
        }
    };

    private void setTimeoutChecker() {
        mHandler.postDelayed(mConnectTimeoutRunnable, CONNECTION_TIMEOUT);
    }

    /**
     * A false return from discoverServices flags failure; otherwise onServicesDiscovered must
     * arrive within 5 s.
     */
    public Runnable mDiscoverServiceRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBluetoothGatt == null) {
                notifyConnectFail();
                return;
            }

            if (!mBluetoothGatt.discoverServices()) {
                notifyConnectFail();
            }
            setTimeoutChecker();
        }
    };

    /**
     * Looks up the fixed service and characteristic and writes the notification descriptor,
     * leaving onDescriptorWrite to finish the connect within 5 s.
     */
    public Runnable mEnableNotificationRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBluetoothGatt == null) {
                notifyConnectFail();
                return;
            }

            BluetoothGattService service = mBluetoothGatt.getService(UUID.fromString
                    (SERVICE_UUID));
            if (service == null) {
                notifyConnectFail();
                return;
            }

            if (!getCharacteristic(mBluetoothGatt, service)) {
                notifyConnectFail();
            }
            setTimeoutChecker();
        }
    };

    /**
     * Wakes connect, which then disconnects and closes the GATT and returns false.
     */
    private void notifyConnectFail() {
        synchronized (mLock) {
            mIsConnectFail = true;
            mLock.notifyAll();
        }
    }

    /**
     * Callbacks arrive on a Bluetooth binder thread; shared flags change through the locked notify
     * helpers, and later connect steps are posted to mHandler.
     */
    public final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    mHandler.postDelayed(mDiscoverServiceRunnable, CONNECTION_REFRESH_WAIT);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A clean disconnect releases the GATT and clears mIsConnected, which also
                    // empties the receive buffer and wakes any waiting read or write.
                    refreshServices(gatt);
                    gatt.close();
                    notifyLinkConnected(false);
                }
            } else {
                // Reconnects to the same device up to 20 times, returning without flagging
                // failure; on the 21st such error the counter resets and the failure path below
                // runs.
                if (status == 62 || status == 133) { // retry on connection errors 62 and 133
                    refreshServices(gatt);
                    gatt.close();
                    mRetryCount++;
                    if (mRetryCount <= 20) {
                        connect(mBluetoothDevice);
                        return;
                    } else {
                        mRetryCount = 0;
                    }
                } else {
                    refreshServices(gatt);
                    gatt.close();
                }
                // Pending steps and timeouts are cancelled so none fires against the closed GATT;
                // then link waiters see disconnected and connect sees failure.
                mHandler.removeCallbacks(mConnectTimeoutRunnable);
                mHandler.removeCallbacks(mDiscoverServiceRunnable);
                mHandler.removeCallbacks(mEnableNotificationRunnable);
                notifyLinkConnected(false);
                notifyConnectFail();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Discovery status is not checked here; a missing service is caught by the
            // notification runnable.
            mHandler.removeCallbacks(mConnectTimeoutRunnable);
            mHandler.postDelayed(mEnableNotificationRunnable, 500L);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic
                characteristic, int status) {
            boolean success = (status == BluetoothGatt.GATT_SUCCESS);
            notifyWriteCompleted(success);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic
                characteristic) {
            byte[] value = characteristic.getValue();
            processAndNotifyPackageReceived(value);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int
                status) {
            mHandler.removeCallbacks(mConnectTimeoutRunnable);

            if (status != BluetoothGatt.GATT_SUCCESS) {
                notifyConnectFail();
                return;
            }

            // Only a successful descriptor write completes connect, by setting mIsConnected and
            // waking it.
            notifyLinkConnected(true);
        }
    };

    /**
     * Blocks until the notification descriptor is written (true) or a step fails or times out
     * (false); returns false at once for a null or non-BluetoothDevice argument, or when
     * connectGatt returns null.
     */
    @Override
    public boolean connect(Object arg) {
        synchronized (mLock) {
            if (arg == null || (!(arg instanceof BluetoothDevice))) {
                return false;
            }
            // Close any previous connection first
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
            mBluetoothDevice = (BluetoothDevice) arg;
            mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, false, mGattCallback,
                    BluetoothDevice.TRANSPORT_LE);

            if (mBluetoothGatt == null) {
                return false;
            }

            // Callbacks cannot change these flags yet, because this thread holds mLock until wait
            // releases it.
            mIsConnected = false;
            mIsConnectFail = false;
            // An interrupt is swallowed and the loop waits again, so only the flags end it.
            while (!mIsConnected) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mIsConnectFail) {
                    if (mBluetoothGatt != null) {
                        mBluetoothGatt.disconnect();
                        mBluetoothGatt.close();
                        mBluetoothGatt = null;
                    }
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Caches the characteristic for write and enables notifications both locally and on the remote
     * descriptor; returns false if the characteristic or descriptor is missing or the local enable
     * fails.
     */
    private boolean getCharacteristic(BluetoothGatt bluetoothGatt, BluetoothGattService service) {
        UUID characteristicUuid = UUID.fromString(CHRC_UUID);
        mCharacteristic = service.getCharacteristic(characteristicUuid);
        if (mCharacteristic == null) {
            return false;
        }

        boolean enableNotification = bluetoothGatt.setCharacteristicNotification
                (mCharacteristic, true);

        if (!enableNotification) {
            return false;
        }

        BluetoothGattDescriptor notificationConfig = mCharacteristic.getDescriptor
                (UUID.fromString(CLIENT_CHRC_CFG_UUID));
        if (notificationConfig == null) {
            return false;
        }

        notificationConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

        boolean status = mBluetoothGatt.writeDescriptor(notificationConfig);

        if (!status) {
            notifyConnectFail();
        }
        return true;
    }

    /**
     * Clears the retry count and asks the GATT to disconnect; mIsConnected changes only when the
     * disconnected-state callback arrives.
     */
    @Override
    public void disconnect() {
        synchronized (mLock) {
            mRetryCount = 0;
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                mBluetoothGatt = null;
            }
        }
    }

    private static final long READ_TIMEOUT = 5000;
    /**
     * Armed by read while it waits and cancelled whenever a notification arrives, so 5 s without
     * traffic triggers a disconnect.
     */
    public Runnable mReadTimeoutCallback = new Runnable() {
        @Override
        public void run() {
            disconnect();
        }
    };

    /**
     * Blocks until at least buffer.length bytes are buffered, then copies exactly that many of the
     * oldest bytes; returns false if not connected or if the link drops while waiting.
     */
    @Override
    public boolean read(byte[] buffer) {
        synchronized (mLock) {
            if (!mIsConnected) {
                return false;
            }
            int bufferSize = buffer.length;
            while (mReceivedBuffer.size() < bufferSize) {
                // Re-armed on each wake-up, for example after a notification that still leaves too
                // few bytes.
                mHandler.postDelayed(mReadTimeoutCallback, READ_TIMEOUT);
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!mIsConnected) {
                    return false;
                }

            }

            mReceivedBuffer.get(buffer, bufferSize);
            return true;
        }
    }

    /**
     * Calls refresh by reflection to clear the cached service table before the GATT is closed;
     * returns false for null or when the call fails.
     */
    public boolean refreshServices(BluetoothGatt mBluetoothGatt) {
        if (mBluetoothGatt == null) {
            return false;
        }
        try {
            Method localMethod = mBluetoothGatt.getClass().getMethod("refresh");
            if (localMethod != null) {
                return ((Boolean) localMethod.invoke(mBluetoothGatt)).booleanValue();
            }
        } catch (Exception localException) {
            // refresh is a hidden API; ignore when unavailable
        }
        return false;
    }

    /**
     * Sends buffer in 20-byte chunks, in order, waiting for each chunk's write callback before
     * sending the next; returns false on the first local or remote failure.
     */
    @Override
    public boolean write(byte[] buffer) {
        synchronized (mLock) {
            if (!mIsConnected) {
                return false;
            }
            if (mCharacteristic == null) {
                return false;
            }

            int bufferSize = buffer.length;
            int thisOffset = 0;
            // Ceiling of bufferSize / 20: 45 bytes give 3 chunks of 20, 20 and 5, 40 bytes give 2
            // chunks of 20, and an empty buffer gives 0, so the loop is skipped and false is
            // returned.
            int cmdLen = bufferSize % 20 == 0 ? bufferSize / 20 : (bufferSize / 20 + 1);
            boolean success = false;
            byte[] value;
            int index = 0;
            int thisSize ;
            while (index < cmdLen) {
                thisSize = 20;
                if (index == cmdLen - 1 && bufferSize % 20 != 0) {
                    thisSize = bufferSize % 20;
                }
                value = Arrays.copyOfRange(buffer, thisOffset, thisOffset + thisSize);
                thisOffset += thisSize;
                mIsWritingFinished = false;
                success = writeCharacteristic(value);

                if (!success) {
                    return false;
                }
                // Also stops if the link drops; mIsWritingSuccess then stays false and the write
                // fails.
                while (!mIsWritingFinished && mIsConnected) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
                success = mIsWritingSuccess;
                // Reset so the next chunk cannot see this chunk's result.
                mIsWritingSuccess = false;
                if (!success) {
                    return false;
                }
                index++;
            }

            return success;
        }
    }

    /**
     * Formats bytes as uppercase hex with a space after every fourth byte, e.g.
     * {0x0A,0x1B,0x2C,0x3D,0x4E} becomes "0A1B2C3D 4E"; null or empty input gives null.
     */
    public static String toHexString(byte[] b) {
        if (b == null || b.length < 1) {
            return null;
        }
        int myLen = b.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < myLen; i++) {
            if ((b[i] & 0xFF) < 16) {// pad a single hex digit with a leading zero
                sb.append("0");
            }
            sb.append(Integer.toHexString(b[i] & 0xFF));
            if (i % 4 == 3) {
                sb.append(" ");
            }
        }
        return sb.toString().toUpperCase(Locale.ENGLISH);
    }

    /**
     * True only means the write was started; the outcome comes through onCharacteristicWrite.
     */
    private boolean writeCharacteristic(byte[] buffer) {
        if (mBluetoothGatt == null) return false;

        if (mCharacteristic == null) return false;

        boolean result = mCharacteristic.setValue(buffer);
        if (!result) {
            return false;
        }

        return mBluetoothGatt.writeCharacteristic(mCharacteristic);
    }

    /**
     * Ignored once disconnected; the waiting write already leaves its loop because mIsConnected is
     * false.
     */
    private void notifyWriteCompleted(boolean succeed) {
        synchronized (mLock) {
            if (!mIsConnected) {
                // Connection lost, just skip writing
                return;
            }
            mIsWritingFinished = true;
            mIsWritingSuccess = succeed;
            mLock.notifyAll();
        }
    }

    /**
     * A notification that decodes, in the default charset, to exactly FIN is treated as the peer
     * closing the link and is not buffered.
     */
    private boolean remoteRequestDisconnect(byte[] data) {
        return (new String(data)).equals("FIN");
    }

    private void processAndNotifyPackageReceived(byte[] data) {
        synchronized (mLock) {
            // Any incoming traffic cancels the read timeout.
            mHandler.removeCallbacks(mReadTimeoutCallback);
            if (remoteRequestDisconnect(data)) {
                notifyLinkConnectedNoLock(false);
                return;
            }
            mReceivedBuffer.put(data);
            mLock.notifyAll();
        }
    }

    private void notifyLinkConnected(boolean connect) {
        synchronized (mLock) {
            notifyLinkConnectedNoLock(connect);
        }
    }

    /**
     * Caller must hold mLock. An unchanged state is a no-op; going down empties the receive
     * buffer, so bytes from an earlier link are not read after reconnecting.
     */
    private void notifyLinkConnectedNoLock(boolean connect) {
        if (mIsConnected == connect) {
            return;
        }
        if (!connect) {
            mReceivedBuffer.clear();
        }
        mIsConnected = connect;
        mLock.notifyAll();
    }

}
