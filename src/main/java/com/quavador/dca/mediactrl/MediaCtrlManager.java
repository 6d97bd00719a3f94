/*
 * Declares the playback commands for the current device: reading the play list a page at a time,
 * reading and setting mode and volume, starting an album, song, song list or play-list entry, and
 * pausing, resuming, seeking and stepping. Every method takes a callback and returns a raw
 * retrofit2 Call; queries and steps report a typed value through Callback, while the others report
 * through Callback2.
 */
package com.quavador.dca.mediactrl;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.entity.child.AlbumBean;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.music.PlaySongListRequest;
import com.quavador.dca.entity.music.PlayerListResponse;
import com.quavador.dca.entity.music.PlayerMode;
import com.quavador.dca.entity.music.Volume;
import retrofit2.Call;

/**
 * Playback control of the current device: play list, mode, volume and playing.
 */
public interface MediaCtrlManager {

    Call getMusicPlayList(int page, int pageSize, Callback<PlayerListResponse> callback);

    Call getPlayerMode(Callback<PlayerMode> callback);

    Call getVolume(Callback<Volume> callback);

    Call notifyCollectionPlay(Callback2 callback);

    Call pause(Callback2 callback);

    Call playAlbum(AlbumBean albumBean, Callback2 callback);

    Call playMusicInPlayListByIndex(int index, Callback2 callback);

    Call playNext(Callback<MusicBean> callback);

    Call playPrev(Callback<MusicBean> callback);

    Call playSong(boolean clearPlayList, MusicBean musicBean, Callback2 callback);

    Call playSongList(PlaySongListRequest songListRequest, Callback2 callback);

    Call resume(Callback2 callback);

    Call seekTo(long time, Callback2 callback);

    Call setPlayerMode(int mode, Callback2 callback);

    Call setVolume(int volume, Callback2 callback);
}
