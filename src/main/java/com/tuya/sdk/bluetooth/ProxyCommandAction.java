/*
 * Sends a segmented mesh message as a series of proxy writes over the shared connection channel,
 * and can resend chosen segments later. The message must be set, by `setMessage`, before either
 * path runs. `execute` registers the action with the connection manager, then fires every network
 * PDU in list order without waiting between writes; only the last write carries the caller's
 * callback. `resendSegments` instead rebuilds each requested segment through the segmenter. It
 * then sends the segments strictly one at a time, each send started from the previous one's
 * callback.
 */
package com.tuya.sdk.bluetooth;

import common.text.DcaLogger;

import com.tuya.sdk.sigmesh.bean.Message;
import com.tuya.sdk.tuyamesh.bean.CommandBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProxyCommandAction extends BaseMeshAction {
    public static final String TAG = "ProxyCommandAction";
    public Message message;
    public String deviceId;
    public BaseCommand.ResponseCallback callback;

    public MessageSegmenter segmenter;

    public ProxyCommandAction(String deviceId, BaseCommand.ResponseCallback callback, MessageSegmenter segmenter) {
        this.deviceId = deviceId;
        this.callback = callback;
        this.segmenter = segmenter;
    }

    public ProxyCommandAction() {}

    public void setMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public void execute() {
        if (message != null) {
            BleConnectManager.getInstance().addAction(this);
            for (int i = 0; i < message.getNetworkPdu().size(); i++) {
                CommandBean command = createCommand(deviceId, message.getNetworkPdu().get(i), CommandBean.CommandType.WRITE_NO_RESPONSE);
                DcaLogger.logBytes(message.getNetworkPdu().get(i), false, DcaLogger.builder("send:  "), "miio");
                // only the last segment reports back to the caller
                BaseCommand.ResponseCallback callback = null;
                if (i == message.getNetworkPdu().size() - 1) {
                    callback = this.callback;
                }
                sendCommand(command, BleConnectManager.getInstance().getChannel(), callback);
            }
        }
    }

    /**
     * Wraps the PDU as a proxy command bean, unlike the provisioning actions, which use the plain
     * command bean.
     */
    public CommandBean createCommand(String deviceId, byte[] pdu, CommandBean.CommandType type) {
        return createProxyCommandBean(deviceId, pdu, type);
    }

    public void resendSegments(List<Integer> segmentList) {
        Logger.log(TAG, DcaLogger.builder("executeResend size ").append(segmentList.size()).toString());
        // `message` must already be set here, since it is read with no null check. An empty PDU
        // list resends nothing.
        if (message.getNetworkPdu().size() > 0) {
            if (!segmentList.isEmpty()) {
                // Keyed by segment number in first-request order, so duplicates collapse: a
                // request of [2, 0, 2] resends 2 and then 0. Each number must be a valid index
                // into the PDU list.
                Map<Integer, byte[]> pdus = new LinkedHashMap<>();
                for (int i = 0; i < segmentList.size(); i++) {
                    int segmentNumber = segmentList.get(i);
                    pdus.put(segmentNumber, message.getNetworkPdu().get(segmentNumber));
                }
                List<CommandBean> transmissionList = new ArrayList<>();
                for (Map.Entry<Integer, byte[]> entry : pdus.entrySet()) {
                    if (entry != null) {
                        byte[] pdu = entry.getValue();
                        int segmentNumber = entry.getKey();
                        DcaLogger.logBytes(pdu, false, DcaLogger.builder("Resending segment ", segmentNumber, " : "), TAG);
                        // The segment is regenerated through the segmenter, and the bytes sent
                        // come from the regenerated message at the same index. The stored PDU
                        // above is only logged.
                        Message aMessage = segmenter.segmentAt(this.message, segmentNumber);
                        CommandBean aCommand = createProxyCommandBean(deviceId, aMessage.getNetworkPdu().get(segmentNumber), CommandBean.CommandType.WRITE_NO_RESPONSE);
                        transmissionList.add(aCommand);
                    }
                }
                // Starts the chain at the first segment; the caller's callback is never invoked on
                // this path.
                sendSegments(transmissionList, 0);
            }
        }
    }

    // sends the segments one after another, moving on whether or not the previous one succeeded
    private void sendSegments(final List<CommandBean> segmentList, final int index) {
        // Ends the chain once every segment has been attempted.
        if (index >= segmentList.size()) {
            Logger.log(TAG, "send finish");
            return;
        }
        CommandBean command = segmentList.get(index);
        // The next send starts only from this callback, so at most one segment is in flight at a
        // time. A failure does not stop the remaining segments.
        sendCommand(command, BleConnectManager.getInstance().getChannel(), new BaseCommand.ResponseCallback() {
            @Override
            public void onFailure(String s, String s1) {
                sendSegments(segmentList, index + 1);
            }

            @Override
            public void onSuccess() {
                sendSegments(segmentList, index + 1);
            }
        });
    }
}
