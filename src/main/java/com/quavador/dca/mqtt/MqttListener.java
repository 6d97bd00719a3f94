/*
 * Receives device and player events: app online state, Bluetooth on or off, device info with its
 * song, like changes, play, step, pause and resume, mode, volume and unbinding. Song events carry
 * the MusicBean concerned.
 */
package com.quavador.dca.mqtt;

import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.device.DeviceInfo;

/**
 * Device and player events pushed over MQTT.
 */
public interface MqttListener {

    void onAppOnline();

    void onAppOffline();

    void onBlueToothState(boolean open);

    void onDeviceInfo(DeviceInfo deviceInfo, MusicBean musicBean);

    void onLike(MusicBean musicBean);

    void onCancelLike(MusicBean musicBean);

    void onPlayerPlay(MusicBean musicBean);

    void onPlayerNext(MusicBean musicBean);

    void onPlayerPre(MusicBean musicBean);

    void onPlayerPause();

    void onPlayerResume();

    void onPlayerMode(int mode);

    void onVolume(int volume);

    void onUnbind();
}
