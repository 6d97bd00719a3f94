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

/**
 * A voice speaker in Wi-Fi setup mode, on the other end of the app's GATT link (the host's
 * Bluetooth shadows carry the link): it offers the setup service and answers the app's steps
 * (handshake, Wi-Fi, uid, goodbye) with notifications.
 */
final class BleSpeaker {
    final BleLinkManager link = BleLinkManager.getInstance(RuntimeEnvironment.getApplication());

    void answer() throws InterruptedException {
        for (int i = 0; i < 100 && link.mBluetoothGatt == null; i++) {
            Thread.sleep(50);
        }
        BluetoothGatt gatt = link.mBluetoothGatt;
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(BleLinkManager.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic channel = new BluetoothGattCharacteristic(UUID.fromString(BleLinkManager.CHRC_UUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattDescriptor config = new BluetoothGattDescriptor(UUID.fromString(BleLinkManager.CLIENT_CHRC_CFG_UUID), BluetoothGattDescriptor.PERMISSION_WRITE);
        channel.addDescriptor(config);
        service.addCharacteristic(channel);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(channel);

        link.mGattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        if (!link.mIsConnected) {
            link.mGattCallback.onDescriptorWrite(gatt, config, BluetoothGatt.GATT_SUCCESS);
        }
        notify(gatt, channel, framed("QUAVADOR-ACK"));
        notify(gatt, channel, framed("00000"));
        notify(gatt, channel, "DONE".getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < 100 && link.mBluetoothGatt != null; i++) {
            Thread.sleep(50);
        }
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

    void notify(BluetoothGatt gatt, BluetoothGattCharacteristic channel, byte[] value) {
        channel.setValue(value);
        link.mGattCallback.onCharacteristicChanged(gatt, channel);
    }
}
