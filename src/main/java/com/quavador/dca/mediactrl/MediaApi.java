/*
 * Maps the media playback endpoints to Retrofit methods: reading the play list, mode and volume,
 * and sending play, pause, resume, seek, skip and mode changes. Each call carries appId and userId
 * as query parameters, and some also add deviceId. Request bodies hold albums, songs, list
 * requests or a volume. Replies are parsed into HttpResult, where only playNext and playPrev
 * return a MusicBean and the other calls return either the raw type or a typed state.
 */
package com.quavador.dca.mediactrl;

import com.quavador.dca.HttpResult;
import com.quavador.dca.entity.child.AlbumBean;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.music.PlaySongListRequest;
import com.quavador.dca.entity.music.PlayerListRequest;
import com.quavador.dca.entity.music.PlayerListResponse;
import com.quavador.dca.entity.music.PlayerMode;
import com.quavador.dca.entity.music.Volume;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit paths of the DCA app server that MediaCtrlManagerImpl calls.
 */
public interface MediaApi {

    /**
     * Paged by page and pageSize for the device given by deviceId; the reply is parsed into
     * PlayerListResponse.
     */
    @GET("/mobile-app/api/app/media/getPlayList")
    Call<HttpResult<PlayerListResponse>> getPlayList(@Query("userId") String userId, @Query("appId") String appId, @Query("deviceId") String deviceId, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("/mobile-app/api/app/media/getPlayerMode")
    Call<HttpResult<PlayerMode>> getPlayerMode(@Query("userId") String userId, @Query("appId") String appId);

    @GET("/mobile-app/api/app/media/getVolume")
    Call<HttpResult<Volume>> getVolume(@Query("userId") String userId, @Query("appId") String appId);

    @POST("/mobile-app/api/app/media/notifyCollectionPlay")
    Call<HttpResult> notifyCollectionPlay(@Query("userId") String userId, @Query("deviceId") String deviceId, @Query("appId") String appId);

    @POST("/mobile-app/api/app/media/pause")
    Call<HttpResult> pause(@Query("userId") String userId, @Query("appId") String appId);

    @POST("/mobile-app/api/app/media/playAlbum")
    Call<HttpResult> playAlbum(@Query("userId") String userId, @Query("appId") String appId, @Query("deviceId") String deviceId, @Body AlbumBean body);

    @POST("/mobile-app/api/app/media/playPlayListByIndex")
    Call<HttpResult> playPlayListByIndex(@Query("appId") String appId, @Query("userId") String userId, @Body PlayerListRequest body);

    @POST("/mobile-app/api/app/media/playNext")
    Call<HttpResult<MusicBean>> playNext(@Query("userId") String userId, @Query("appId") String appId, @Query("deviceId") String deviceId);

    @POST("/mobile-app/api/app/media/playPrev")
    Call<HttpResult<MusicBean>> playPrev(@Query("userId") String userId, @Query("appId") String appId, @Query("deviceId") String deviceId);

    /**
     * clearPlayList is a boolean query flag, written into the URL as true or false, and the song
     * itself goes in the body.
     */
    @POST("/mobile-app/api/app/media/playSong")
    Call<HttpResult> playSong(@Query("userId") String userId, @Query("appId") String appId, @Query("clearPlayList") boolean clearPlayList, @Body MusicBean body);

    @POST("/mobile-app/api/app/media/playSongList")
    Call<HttpResult> playSongList(@Query("appId") String appId, @Query("userId") String userId, @Body PlaySongListRequest body);

    @POST("/mobile-app/api/app/media/resume")
    Call<HttpResult> resume(@Query("userId") String userId, @Query("appId") String appId);

    /**
     * time is sent as a long query value.
     */
    @POST("/mobile-app/api/app/media/seekTo")
    Call<HttpResult> seekTo(@Query("userId") String userId, @Query("appId") String appId, @Query("time") long time);

    /**
     * mode is a plain int here, while getPlayerMode returns it wrapped in a PlayerMode object.
     */
    @POST("/mobile-app/api/app/media/setPlayerMode")
    Call<HttpResult> setPlayerMode(@Query("userId") String userId, @Query("appId") String appId, @Query("mode") int mode);

    /**
     * The only call with a Volume body. The value sits in Volume.volume, documented as 0-100, and
     * nothing in this interface clamps it.
     */
    @POST("/mobile-app/api/app/media/setVolume")
    Call<HttpResult> setVolume(@Query("userId") String userId, @Query("appId") String appId, @Body Volume body);
}
