/*
 * Receives a bare notice, with no payload, that a message arrived.
 */
package com.quavador.dca.mqtt;

public interface ChatMqttListener {

    void onMsgIn();
}
