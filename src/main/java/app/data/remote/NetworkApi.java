/*
 * Implements HomeDataSource on ApiClient's API service, with one request per method and no state
 * between calls. Every method except uploadImage signs its map with AppUtils.signParams and passes
 * ApiClient.getCacheControl() as the first argument. Each runs on the RxJava io scheduler and
 * delivers on the Android main thread to a ShowApiObserver. That observer wraps the caller's
 * RequestCallback and is typed by the ShowApiResponse payload.
 */
package app.data.remote;

import io.reactivex.schedulers.Schedulers;
import com.dradato.star.api.ShowApiResponse;
import com.dradato.star.api.UploadResponse;
import com.dradato.star.db.BLEBo;
import com.dradato.star.device.entity.AppDeviceEntity;
import com.dradato.star.device.entity.CustomSchemaInfo;
import com.dradato.star.discover.entity.ArticleEntity;
import com.dradato.star.discover.entity.BannerBean;
import com.dradato.star.login.entity.UserEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.HomeDataSource;
import app.network.RequestCallback;
import app.network.ShowApiObserver;
import app.network.UploadObserver;
import common.util.AppUtils;

public class NetworkApi implements HomeDataSource {
    /**
     * Calls the service's getUserInfo; the callback receives a UserEntity.UserBean.
     */
    @Override
    public void getUserInfo(Map<String, String> map, final RequestCallback<UserEntity.UserBean> callback) {
        ApiClient.getInstance().getApiService().getUserInfo(ApiClient.getCacheControl(), AppUtils.signParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<UserEntity.UserBean>>(callback) {
                });
    }

    /**
     * Calls getBluetoothDevice (singular) for a BLEBo list, which is the same type that
     * getBleDevices returns from a different service method.
     */
    @Override
    public void getHomeDevices(Map<String, String> map, final RequestCallback<List<BLEBo>> callback) {
        ApiClient.getInstance().getApiService().getBluetoothDevice(ApiClient.getCacheControl(), AppUtils.signParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<List<BLEBo>>>(callback) {
                });
    }

    /**
     * Calls getFirstDevices; the payload is a list of AppDeviceEntity.
     */
    @Override
    public void getAppDevices(Map<String, String> map, final RequestCallback<List<AppDeviceEntity>> callback) {
        ApiClient.getInstance().getApiService().getFirstDevices(ApiClient.getCacheControl(), AppUtils.signParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<List<AppDeviceEntity>>>(callback) {
                });
    }

    /**
     * Calls getBluetoothOrder; the payload is a list of CustomSchemaInfo.
     */
    @Override
    public void getCustomSchemas(Map<String, String> map, final RequestCallback<List<CustomSchemaInfo>> callback) {
        ApiClient.getInstance().getApiService().getBluetoothOrder(ApiClient.getCacheControl(), AppUtils.signParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<List<CustomSchemaInfo>>>(callback) {
                });
    }

    /**
     * Calls getBluetoothDevices (plural), whereas getHomeDevices calls getBluetoothDevice.
     */
    @Override
    public void getBleDevices(Map<String, String> map, final RequestCallback<List<BLEBo>> callback) {
        ApiClient.getInstance().getApiService().getBluetoothDevices(ApiClient.getCacheControl(), AppUtils.signParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<List<BLEBo>>>(callback) {
                });
    }

    /**
     * Calls getBanners; the payload is a BannerBean list.
     */
    @Override
    public void getBanners(Map<String, String> map, final RequestCallback<List<BannerBean>> callback) {
        ApiClient.getInstance().getApiService().getBanners(ApiClient.getCacheControl(), AppUtils.signParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<List<BannerBean>>>(callback) {
                });
    }

    /**
     * Calls getArticlePage; a single ArticleEntity comes back.
     */
    @Override
    public void getArticle(Map<String, String> params, final RequestCallback<ArticleEntity> callback) {
        ApiClient.getInstance().getApiService().getArticlePage(ApiClient.getCacheControl(), AppUtils.signParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<ArticleEntity>>(callback) {
                });
    }

    /**
     * Sends the multipart parts unchanged, without signing or a cache-control argument. Results go
     * through UploadObserver typed directly on UploadResponse rather than a ShowApiResponse
     * envelope.
     */
    @Override
    public void uploadImage(Map<String, RequestBody> params, final RequestCallback<UploadResponse> callback) {
        ApiClient.getInstance().getApiService().uploadFile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadObserver<UploadResponse>(callback) {
                });
    }

    /**
     * Calls unbindBluetoothMac; the payload is an untyped Object.
     */
    @Override
    public void deleteDevice(Map<String, String> map, final RequestCallback<Object> callback) {
        ApiClient.getInstance().getApiService().unbindBluetoothMac(ApiClient.getCacheControl(), AppUtils.signParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<Object>>(callback) {
                });
    }

    /**
     * Calls bindBluetoothMac; callers receive an Object payload.
     */
    @Override
    public void bindDevice(Map<String, String> map, final RequestCallback<Object> callback) {
        ApiClient.getInstance().getApiService().bindBluetoothMac(ApiClient.getCacheControl(), AppUtils.signParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<Object>>(callback) {
                });
    }

    /**
     * Calls updateUserInfo with the signed parameters.
     */
    @Override
    public void updateProfile(Map<String, String> params, final RequestCallback<Object> callback) {
        ApiClient.getInstance().getApiService().updateUserInfo(ApiClient.getCacheControl(), AppUtils.signParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<Object>>(callback) {
                });
    }

    /**
     * Calls addFeedback; the payload type is Object.
     */
    @Override
    public void submitFeedback(Map<String, String> map, final RequestCallback<Object> callback) {
        ApiClient.getInstance().getApiService().addFeedback(ApiClient.getCacheControl(), AppUtils.signParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<Object>>(callback) {
                });
    }

}
