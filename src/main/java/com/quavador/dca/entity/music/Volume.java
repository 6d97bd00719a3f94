/*
 * Carries one volume value, both as the reply of MediaApi.getVolume and as the body of
 * MediaApi.setVolume.
 */
package com.quavador.dca.entity.music;

/**
 * Player volume, 0-100.
 */
public class Volume {
    public int volume;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
