package com.dradato.star.adddevice;

import static com.dradato.star.AppTest.idle;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.quavador.dca.netconfig.link.ble.BleLinkManager;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * A voice speaker in Wi-Fi setup mode, on the other end of the app's GATT link (the host's
 * Bluetooth shadows carry the link): it offers the setup service and answers the app's steps
 * (handshake, Wi-Fi, uid, goodbye) with notifications, each only once the app waits for it.
 * The app's setup runs on its own thread and writes through the same characteristic object a
 * notification carries its value in, so answering early could hand the app its own write.
 */
final class BleSpeaker {
    final BleLinkManager link = BleLinkManager.getInstance(RuntimeEnvironment.getApplication());

    void answer() throws InterruptedException {
        // The setup thread holds mLock from connectGatt until it waits for the link.
        BluetoothGatt gatt = null;
        for (long end = System.currentTimeMillis() + 30000; gatt == null; Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app never opened the GATT link");
            }
            synchronized (link.mLock) {
                gatt = link.mBluetoothGatt;
            }
        }
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(BleLinkManager.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic channel = new BluetoothGattCharacteristic(UUID.fromString(BleLinkManager.CHRC_UUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattDescriptor config = new BluetoothGattDescriptor(UUID.fromString(BleLinkManager.CLIENT_CHRC_CFG_UUID), BluetoothGattDescriptor.PERMISSION_WRITE);
        channel.addDescriptor(config);
        service.addCharacteristic(channel);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(channel);

        link.mGattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Discovery and enabling notifications run on the main looper 500 ms apart; stay well
        // short of the 5 s connection timeout.
        for (int ms = 0; !link.mIsConnected; ms += 100) {
            if (ms >= 3000) {
                throw new AssertionError("the app never enabled notifications");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        notify(gatt, channel, framed("QUAVADOR-ACK"));
        notify(gatt, channel, framed("00000"));
        notify(gatt, channel, "DONE".getBytes(StandardCharsets.UTF_8));
        // After the goodbye the app reports the result to its screen, then drops the link.
        await("the app never closed the link", () -> {
            synchronized (link.mLock) {
                return link.mBluetoothGatt == null;
            }
        });
        idle();
    }

    static byte[] framed(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n = data.length;
        out.write(n >> 24);
        out.write(n >> 16);
        out.write(n >> 8);
        out.write(n);
        out.write(data, 0, n);
        return out.toByteArray();
    }

    /** Answers once the app, having written its step, waits in read() (which arms the read timeout). */
    void notify(BluetoothGatt gatt, BluetoothGattCharacteristic channel, byte[] value) throws InterruptedException {
        await("the app never waited for an answer", () -> link.mHandler.hasCallbacks(link.mReadTimeoutCallback));
        channel.setValue(value);
        link.mGattCallback.onCharacteristicChanged(gatt, channel);
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(what);
            }
        }
    }
}
