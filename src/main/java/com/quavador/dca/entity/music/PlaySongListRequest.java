/*
 * Pairs a play_count with a list of MusicBean entries to form a playlist request.
 */
package com.quavador.dca.entity.music;

import com.quavador.dca.entity.child.MusicBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the list object and every MusicBean in it are
 * serializable too; otherwise a NotSerializableException is thrown.
 */
public class PlaySongListRequest implements Serializable {
    public int play_count;
    public List<MusicBean> playlist;

    public int getPlay_count() {
        return play_count;
    }

    public List<MusicBean> getPlaylist() {
        return playlist;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public void setPlaylist(List<MusicBean> playlist) {
        this.playlist = playlist;
    }

    @Override
    public String toString() {
        return "PlaySongListRequest{" +
                "play_count=" + play_count +
                ", playlist=" + playlist +
                '}';
    }
}
