/*
 * Turns each media-control request (playlist paging, play mode, volume, play, pause, resume, seek
 * and album or song playback) into a Retrofit call on the injected MediaApi. Each method follows
 * the same order. It first checks the shared DcaAuthState. If that check fails, it reports the
 * failure to the callback and returns null. Otherwise it builds the call from DcaAuthState.userId
 * and DcaSdk.getDynamicAppId(), plus DcaAuthState.deviceId for some endpoints, binds the callback
 * through DcaLogger.bindCallback, and returns the Call so the caller can cancel it. Most methods
 * use checkUserInfo with code -4; playing by index uses checkDeviceInfo with code -3. The class
 * holds no state besides the MediaApi it is given.
 */
package com.quavador.dca.mediactrl;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaAuthState;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpResult;
import com.quavador.dca.entity.child.AlbumBean;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.music.PlaySongListRequest;
import com.quavador.dca.entity.music.PlayerListRequest;
import com.quavador.dca.entity.music.PlayerListResponse;
import com.quavador.dca.entity.music.PlayerMode;
import com.quavador.dca.entity.music.Volume;

import common.text.DcaLogger;
import retrofit2.Call;

/**
 * MediaCtrlManager的实现类
 */
public class MediaCtrlManagerImpl implements MediaCtrlManager {

	/**
	 * Builds every request in this class; it is set only by the constructor, so it must be
	 * non-null before any method runs.
	 */
	public MediaApi mediaApi;

	public MediaCtrlManagerImpl(MediaApi mediaApi) {
		this.mediaApi = mediaApi;
	}

	@Override
	public Call getMusicPlayList(int page, int pageSize, final Callback<PlayerListResponse> callback) {
		// On failure the callback gets code -4 synchronously, on the calling thread, and the
		// method returns null, so callers must handle a null Call.
		if (!DcaAuthState.checkUserInfo()) {
			callback.onFailure(-4, "user or device info err.");
			return null;
		}
		// The argument order differs per endpoint, so it must match MediaApi exactly. Here it is
		// userId, app id, deviceId, then page and pageSize, which are passed through without range
		// checks.
		Call<HttpResult<PlayerListResponse>> call = mediaApi.getPlayList(DcaAuthState.userId, DcaSdk.getDynamicAppId(),
				DcaAuthState.deviceId, page, pageSize);
		// Attaches the callback to the call before the call is handed back; the returned Call can
		// be cancelled by the caller.
		DcaLogger.bindCallback(callback, call);
		return call;
	}

	@Override
	public Call getPlayerMode(Callback<PlayerMode> callback) {
		if (!DcaAuthState.checkUserInfo()) {
			callback.onFailure(-4, "user or device info err.");
			return null;
		}
		// The mode query sends only the user id and app id, with no device id.
		Call<HttpResult<PlayerMode>> call = mediaApi.getPlayerMode(DcaAuthState.userId, DcaSdk.getDynamicAppId());
		DcaLogger.bindCallback(callback, call);
		return call;
	}

	@Override
	public Call getVolume(Callback<Volume> callback) {
		if (!DcaAuthState.checkUserInfo()) {
			callback.onFailure(-4, "user or device info err.");
			return null;
		}
		Call<HttpResult<Volume>> call = mediaApi.getVolume(DcaAuthState.userId, DcaSdk.getDynamicAppId());
		DcaLogger.bindCallback(callback, call);
		return call;
	}

	@Override
	public Call notifyCollectionPlay(Callback2 callback) {
		if (!DcaAuthState.checkUserInfo()) {
			callback.onFailure(-4, "user or device info err.");
			return null;
		}
		// Here deviceId comes before the app id, unlike in playAlbum.
		Call<HttpResult> call = mediaApi.notifyCollectionPlay(DcaAuthState.userId, DcaAuthState.deviceId,
				DcaSdk.getDynamicAppId());
		DcaLogger.bindCallback(callback, call);
		return call;
	}

	@Override
	public Call pause(Callback2 callback) {
		if (!DcaAuthState.checkUserInfo()) {
			callback.onFailure(-4, "user or device info err.");
			return null;
		}
		Call<HttpResult> call = mediaApi.pause(DcaAuthState.userId, DcaSdk.getDynamicAppId());
		DcaLogger.bindCallback(callback, call);
		return call;
	}

	@Override
	public Call playAlbum(AlbumBean albumBean, Callback2 callback) {
		if (!DcaAuthState.checkUserInfo()) {
			callback.onFailure(-4, "user or device info err.");
			return null;
		}
		// The AlbumBean is forwarded as given, with no null check in this method.
		Call<HttpResult> call = mediaApi.playAlbum(DcaAuthState.userId, DcaSdk.getDynamicAppId(),
				DcaAuthState.deviceId, albumBean);
		DcaLogger.bindCallback(callback, call);
		return call;
	}

	@Override
	public Call playMusicInPlayListByIndex(int index, Callback2 callback) {
		// Unlike the other methods, this one checks only device info and reports code -3 with a
		// different message.
		if (!DcaAuthState.checkDeviceInfo()) {
			callback.onFailure(-3, "please check device info.");
			return null;
		}
		// The index travels in a request body as play_count; for example, index 2 sends play_count
		// 2.
		PlayerListRequest request = new PlayerListRequest();
		request.setPlay_count(index);
		// Here the app id comes before userId, and no deviceId is sent.
		Call<HttpResult> call = mediaApi.playPlayListByIndex(DcaSdk.getDynamicAppId(), DcaAuthState.userId, request);
		DcaLogger.bindCallback(callback, call);
		return call;
	}

	@Override
	public Call playNext(Callback<MusicBean> callback) {
		if (!DcaAuthState.checkUserInfo()) {
			callback.onFailure(-4, "user or device info err.");
			return null;
		}
		// The callback receives the MusicBean parsed from this call's response.
		Call<HttpResult<MusicBean>> call = mediaApi.playNext(DcaAuthState.userId, DcaSdk.getDynamicAppId(), DcaAuthState.deviceId);
		DcaLogger.bindCallback(callback, call);
		return call;
	}

	@Override
	public Call playPrev(Callback<MusicBean> callback) {
		if (!DcaAuthState.checkUserInfo()) {
			callback.onFailure(-4, "user or device info err.");
			return null;
		}
		Call<HttpResult<MusicBean>> call = mediaApi.playPrev(DcaAuthState.userId, DcaSdk.getDynamicAppId(), DcaAuthState.deviceId);
		DcaLogger.bindCallback(callback, call);
		return call;
	}

	@Override
	public Call playSong(boolean clearPlayList, MusicBean musicBean, Callback2 callback) {
		if (!DcaAuthState.checkUserInfo()) {
			callback.onFailure(-4, "user or device info err.");
			return null;
		}
		// clearPlayList and the MusicBean are forwarded unchanged.
		Call<HttpResult> call = mediaApi.playSong(DcaAuthState.userId, DcaSdk.getDynamicAppId(), clearPlayList, musicBean);
		DcaLogger.bindCallback(callback, call);
		return call;
	}

	@Override
	public Call playSongList(PlaySongListRequest songListRequest, Callback2 callback) {
		if (!DcaAuthState.checkUserInfo()) {
			callback.onFailure(-4, "user or device info err.");
			return null;
		}
		// The request object is sent as is; only the app id and user id are added alongside it.
		Call<HttpResult> call = mediaApi.playSongList(DcaSdk.getDynamicAppId(), DcaAuthState.userId, songListRequest);
		DcaLogger.bindCallback(callback, call);
		return call;
	}

	@Override
	public Call resume(Callback2 callback) {
		if (!DcaAuthState.checkUserInfo()) {
			callback.onFailure(-4, "user or device info err.");
			return null;
		}
		Call<HttpResult> call = mediaApi.resume(DcaAuthState.userId, DcaSdk.getDynamicAppId());
		DcaLogger.bindCallback(callback, call);
		return call;
	}

	@Override
	public Call seekTo(long time, Callback2 callback) {
		if (!DcaAuthState.checkUserInfo()) {
			callback.onFailure(-4, "user or device info err.");
			return null;
		}
		// The time value is passed through without any range or unit conversion.
		Call<HttpResult> call = mediaApi.seekTo(DcaAuthState.userId, DcaSdk.getDynamicAppId(), time);
		DcaLogger.bindCallback(callback, call);
		return call;
	}

	@Override
	public Call setPlayerMode(int mode, Callback2 callback) {
		if (!DcaAuthState.checkUserInfo()) {
			callback.onFailure(-4, "user or device info err.");
			return null;
		}
		// The mode int is sent unchecked; its valid values are defined by the server side.
		Call<HttpResult> call = mediaApi.setPlayerMode(DcaAuthState.userId, DcaSdk.getDynamicAppId(), mode);
		DcaLogger.bindCallback(callback, call);
		return call;
	}

	@Override
	public Call setVolume(int volume, Callback2 callback) {
		if (!DcaAuthState.checkUserInfo()) {
			callback.onFailure(-4, "user or device info err.");
			return null;
		}
		// The raw int is wrapped in a Volume body; for example, 30 becomes a Volume whose volume
		// is 30.
		Volume httpVolume = new Volume();
		httpVolume.setVolume(volume);
		Call<HttpResult> call = mediaApi.setVolume(DcaAuthState.userId, DcaSdk.getDynamicAppId(), httpVolume);
		DcaLogger.bindCallback(callback, call);
		return call;
	}
}
