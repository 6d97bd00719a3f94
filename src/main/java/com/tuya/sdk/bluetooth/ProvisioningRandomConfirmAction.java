/*
 * Builds a provisioning PDU that carries the node's provisioner random, and writes it to the
 * device without waiting for a response. `execute` stores the node first, because the builder
 * reads the random from that field.
 */
package com.tuya.sdk.bluetooth;

import common.text.DcaLogger;

import com.tuya.sdk.sigmesh.bean.UnprovisionedMeshNode;
import com.tuya.sdk.tuyamesh.bean.CommandBean;

import java.nio.ByteBuffer;

public class ProvisioningRandomConfirmAction extends BaseMeshAction {
    public static final String TAG = "ProvisioningRandomConfirmAction";
    public UnprovisionedMeshNode node;
    public String deviceId;
    public BaseCommand.ResponseCallback callback;

    public ProvisioningRandomConfirmAction(String deviceId, BaseCommand.ResponseCallback callback) {
        this.deviceId = deviceId;
        this.callback = callback;
    }

    private byte[] buildProvisionerRandomPdu() {
        byte[] random = node.getProvisionerRandom();
        // There are two header bytes, then the random, so a 16-byte random gives an 18-byte PDU.
        final ByteBuffer pdu = ByteBuffer.allocate(2 + random.length);
        byte type = 0;
        // Masking zero leaves zero, so the first byte is always 3.
        type = (byte) ((type & 0b00111100) | 3);
        pdu.put(type);
        byte opcode = 6;
        pdu.put(opcode);
        pdu.put(random);

        byte[] confirmationPdu = pdu.array();
        DcaLogger.logBytes(confirmationPdu, false, DcaLogger.builder("Provisioner random PDU: "), TAG);
        return confirmationPdu;
    }

    public void execute(UnprovisionedMeshNode node) {
        // This must be set before building; a null node makes `getProvisionerRandom` throw.
        this.node = node;
        byte[] startPdu = buildProvisionerRandomPdu();
        CommandBean command = createCommandBean(deviceId, startPdu, CommandBean.CommandType.WRITE_NO_RESPONSE);
        sendCommand(command, BleConnectManager.getInstance().getChannel(), callback);
    }
}
