/*
 * Builds a 20-byte command packet from one set of command parameters, encrypts it with a session
 * key derived from the MAC address and the packet's sequence number, and writes it over BLE. The
 * constructor copies every value from CommandParams once. send() runs buildPacket() and then
 * sendEncrypted(), which wraps the ciphertext with the service and command UUIDs from Manufacture
 * and hands it to the inherited write methods. The write result code is then reported to
 * responseCallback, which clearResponseCallback() can null to silence later results.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.crypto.Manufacture;
import com.tuya.sdk.blelib.connect.response.BleWriteResponse;
import com.tuya.sdk.tuyamesh.bean.CommandBean;

import java.util.UUID;

public class CommandAction extends BaseCommand {

    public static final String TAG = "CommandAction";
    /**
     * Drawn once per instance from the shared SequenceGenerator, so the packet header and the
     * session key always use the same value; only its low 24 bits reach the packet.
     */
    public final int sequence = SequenceGenerator.getInstance().next();
    public final byte[] secretKey;
    public final String macAddress;
    public final byte[] data;
    public final byte commandCode;
    public final int category;
    public final int index;
    /**
     * Left non-final so clearResponseCallback can drop it; the write callbacks read it only when
     * the result arrives.
     */
    public ResponseCallback responseCallback;
    public final boolean needResponse;

    public CommandAction(CommandParams params) {
        macAddress = params.getMacAddress();
        secretKey = params.getSecretKey();
        responseCallback = params.getResponseCallback();
        needResponse = params.isNeedResponse();
        category = params.getCategory();
        commandCode = params.getCommandCode();
        data = params.getData();
        index = params.getIndex();
    }

    public void clearResponseCallback() {
        responseCallback = null;
    }


    /**
     * Bytes 0-2 hold the sequence little-endian, so sequence 0x012345 gives 45 23 01. Bytes 3-4
     * stay zero and bytes 5-6 hold the category little-endian. Byte 7 holds the flagged command
     * code, bytes 8-9 the index, and data is copied from byte 10. Data must fit in the remaining
     * 10 bytes, and any unused tail stays zero.
     */
    public byte[] buildPacket() {
        byte[] packet = new byte[20];
        packet[0] = (byte) (sequence & 0xFF);
        packet[1] = (byte) (sequence >> 8 & 0xFF);
        packet[2] = (byte) (sequence >> 16 & 0xFF);
        packet[3] = 0x00;
        packet[4] = 0x00;
        packet[5] = (byte) (category & 0xFF);
        packet[6] = (byte) (category >> 8 & 0xFF);
        // ORs in 0xC0, so command code 0x05 becomes 0xC5; a code that already has those bits is
        // unchanged.
        packet[7] = (byte) (commandCode | 1 << 7 | 1 << 6);
        // The index is written big-endian, unlike the sequence and the category: index 0x0102
        // gives 01 02.
        packet[8] = (byte) (index >> 8 & 0xFF);
        packet[9] = (byte) (index & 0xFF);
        if (data != null)
            System.arraycopy(data, 0, packet, 10, data.length);
        Logger.log(TAG, HexUtils2.toHex(packet, ":"));
        return packet;
    }

    /**
     * Keeps bytes 5-19 of the full packet (category onward) and drops the sequence and the two
     * zero bytes.
     */
    public byte[] buildCompactPacket() {
        byte[] packet = new byte[15];
        byte[] fullPacket = buildPacket();//获得20个字节的packet
        System.arraycopy(fullPacket, 5, packet, 0, 15);//重新copy有效部分

        Logger.log(TAG, HexUtils2.toHex(packet, ":"));
        return packet;
    }

    /**
     * 发送命令到指定节点上
     */
    public void send() {
        byte[] packet = buildPacket();
        sendEncrypted(packet);
    }

    private void sendEncrypted(byte[] packet) {
        Logger.log(TAG, new StringBuilder("sendCommand#NoEncrypt: ")
                .append(HexUtils2.toHex(packet, ":")).toString());
        // 生成sessionKey
        byte[] sessionKey = SessionKeyGenerator.generate(macAddress, sequence);
        // The per-device secretKey and the per-command sessionKey are both passed to the
        // encryptor, so each sequence number yields a different key for the same device.
        byte[] encrypted = PacketEncryptor.encrypt(secretKey, sessionKey, packet);
        Manufacture manufacture = Manufacture.getInstance();
        UUID serviceUUID = manufacture.getUUID(Manufacture.UUIDType.SERVICE);
        UUID characteristicUUID = manufacture.getUUID(Manufacture.UUIDType.COMMAND);
        CommandBean commandBean = CommandBean.newInstance();
        commandBean.data = encrypted;
        commandBean.serviceUUID = serviceUUID;
        commandBean.macAddress = macAddress;
        commandBean.characteristicUUID = characteristicUUID;
        // Both branches map the result the same way: code 0 calls onSuccess, and any other code
        // calls onFailure with the code as a string.
        if (needResponse) {
            sendWithResponse(commandBean, new BleWriteResponse() {
                @Override
                public void onResponse(int i) {
                    // The null check lets a cleared callback silently discard the write result.
                    if (getResponseCallback(CommandAction.this) != null) {
                        if (i == 0) {
                            getResponseCallback(CommandAction.this).onSuccess();
                        } else {
                            getResponseCallback(CommandAction.this).onFailure(String.valueOf(i), "write failed");
                        }
                    }
                }
            });
        } else {
            sendWithoutResponse(commandBean, new BleWriteResponse() {
                @Override
                public void onResponse(int i) {
                    if (getResponseCallback(CommandAction.this) != null) {
                        if (i == 0) {
                            getResponseCallback(CommandAction.this).onSuccess();
                        } else {
                            getResponseCallback(CommandAction.this).onFailure(String.valueOf(i), "write failed");
                        }
                    }
                }
            });
        }
    }


    public static ResponseCallback getResponseCallback(CommandAction action) {
        return action.responseCallback;
    }
}
