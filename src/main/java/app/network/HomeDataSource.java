/*
 * Declares every request the app's data sources can make. Each one is a default method that throws
 * UnsupportedOperationException, so an implementor overrides only the requests it serves, and a
 * call sent to the wrong source fails loudly instead of doing nothing. Most requests take their
 * parameters as a string map and report through a RequestCallback typed to the parsed payload.
 */
package app.network;

import com.dradato.star.api.UploadResponse;
import com.dradato.star.db.BLEBo;
import com.dradato.star.device.entity.AppDeviceEntity;
import com.dradato.star.device.entity.CustomSchemaInfo;
import com.dradato.star.device.entity.MultiPleDevName;
import com.dradato.star.discover.entity.ArticleEntity;
import com.dradato.star.discover.entity.BannerBean;
import com.dradato.star.login.entity.UserEntity;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * The requests a data source can serve. Each implementor serves its own part; a request that a
 * source does not serve throws.
 */
public interface HomeDataSource {

    default void getUserInfo(Map<String, String> params, RequestCallback<UserEntity.UserBean> callback) {
        // The message is the method name, so the exception shows which request was asked of a
        // source that does not serve it.
        throw new UnsupportedOperationException("getUserInfo");
    }

    default void getHomeDevices(Map<String, String> params, RequestCallback<List<BLEBo>> callback) {
        throw new UnsupportedOperationException("getHomeDevices");
    }

    default void getAppDevices(Map<String, String> params, RequestCallback<List<AppDeviceEntity>> callback) {
        throw new UnsupportedOperationException("getAppDevices");
    }

    default void getCustomSchemas(Map<String, String> params, RequestCallback<List<CustomSchemaInfo>> callback) {
        throw new UnsupportedOperationException("getCustomSchemas");
    }

    default void getBleDevices(Map<String, String> params, RequestCallback<List<BLEBo>> callback) {
        throw new UnsupportedOperationException("getBleDevices");
    }

    default void getBanners(Map<String, String> params, RequestCallback<List<BannerBean>> callback) {
        throw new UnsupportedOperationException("getBanners");
    }

    default void getArticle(Map<String, String> params, RequestCallback<ArticleEntity> callback) {
        throw new UnsupportedOperationException("getArticle");
    }

    /**
     * The map values here are okhttp RequestBody objects instead of strings, and the reply is an
     * UploadResponse, whose url field tells where the stored file is served.
     */
    default void uploadImage(Map<String, RequestBody> params, RequestCallback<UploadResponse> callback) {
        throw new UnsupportedOperationException("uploadImage");
    }

    /**
     * This request and the next four type their callback payload only as Object.
     */
    default void deleteDevice(Map<String, String> params, RequestCallback<Object> callback) {
        throw new UnsupportedOperationException("deleteDevice");
    }

    default void bindDevice(Map<String, String> params, RequestCallback<Object> callback) {
        throw new UnsupportedOperationException("bindDevice");
    }

    default void updateProfile(Map<String, String> params, RequestCallback<Object> callback) {
        throw new UnsupportedOperationException("updateProfile");
    }

    default void submitFeedback(Map<String, String> params, RequestCallback<Object> callback) {
        throw new UnsupportedOperationException("submitFeedback");
    }

    default void queryMultiDevNames(Map<String, String> params, RequestCallback<MultiPleDevName> callback) {
        throw new UnsupportedOperationException("queryMultiDevNames");
    }

    default void requestWithParams(Map<String, String> params, RequestCallback<Object> callback) {
        throw new UnsupportedOperationException("requestWithParams");
    }

    /**
     * Unlike the others, this takes a home id and reports through a Tuya SDK
     * ITuyaHomeResultCallback instead of a RequestCallback.
     */
    default void loadHomeDetail(long homeId, ITuyaHomeResultCallback callback) {
        throw new UnsupportedOperationException("loadHomeDetail");
    }
}
