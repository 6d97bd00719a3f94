/*
 * Request holding a single play_count integer, which is 0 when never set.
 */
package com.quavador.dca.entity.music;

public class PlayerListRequest {
    public int play_count;

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }
}
