/*
 * Builds a fixed seven-byte provisioning start PDU from a device's reported capabilities. It
 * writes the PDU over the shared connection channel without waiting for a response. The three
 * output OOB bytes are filled in only when the capabilities map to a nonzero output action code;
 * otherwise they stay zero.
 */
package com.tuya.sdk.bluetooth;

import common.text.DcaLogger;

import com.tuya.sdk.sigmesh.bean.ProvisioningCapabilities;
import com.tuya.sdk.tuyamesh.bean.CommandBean;

import java.nio.ByteBuffer;

public class ProvisioningStartAction extends BaseMeshAction {
    public static final String TAG = "ProvisioningStartAction";
    public String deviceId;
    public BaseCommand.ResponseCallback callback;

    public ProvisioningStartAction(String deviceId, BaseCommand.ResponseCallback callback) {
        this.deviceId = deviceId;
        this.callback = callback;
    }

    private byte[] buildStartPdu(ProvisioningCapabilities capabilities) {
        // The layout is type, opcode 2, algorithm, a zero byte, then three output OOB bytes, so
        // seven bytes in total.
        final ByteBuffer startPdu = ByteBuffer.allocate(7);
        byte type = 0;
        type = (byte) ((type & 0b00111100) | 3);
        startPdu.put(type);
        startPdu.put((byte) 2);
        startPdu.put(AlgorithmEncoder.encode(capabilities.getSupportedAlgorithm()));
        startPdu.put((byte) 0);
        // The code is narrowed to its low 8 bits and then widened with its sign. A code of 0x80
        // becomes -128, which is still nonzero and so takes the else branch.
        short outputOOBAction = (short) (byte) OobCodec.getOutputActionCode(capabilities.getOutputOOBAction());
        // Zero means no output action, so all three OOB bytes are written as zero.
        if (outputOOBAction == 0) {
            startPdu.put((byte) 0x00);
            startPdu.put((byte) 0x00);
            startPdu.put((byte) 0x00);
        } else {
            // Writes 2, then the encoded action, then the size the device reported.
            startPdu.put((byte) 2);
            startPdu.put((byte) OobCodec.encodeOutputAction(outputOOBAction));
            startPdu.put(capabilities.getOutputOOBSize());
        }
        byte[] startProvisioningPdu = startPdu.array();
        Logger.log(TAG, DcaLogger.builder("Provisioning start PDU: ")
                .append(HexUtils2.toHexString(startProvisioningPdu, ":")).toString());
        return startProvisioningPdu;
    }

    public void execute(ProvisioningCapabilities capabilities) {
        byte[] startPdu = buildStartPdu(capabilities);
        CommandBean command = createCommandBean(deviceId, startPdu, CommandBean.CommandType.WRITE_NO_RESPONSE);
        sendCommand(command, BleConnectManager.getInstance().getChannel(), callback);
    }
}
