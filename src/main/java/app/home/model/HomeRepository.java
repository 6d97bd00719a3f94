/*
 * Implements HomeDataSource with one TuyaHomeSdk call for home detail and two signed ApiClient
 * requests for whole-home device names. Both API methods sign params with AppUtils.signParams, add
 * ApiClient's cache-control value, subscribe on an IO thread and observe on the Android main
 * thread. Results reach the caller's RequestCallback through ShowApiObserver, so callers are
 * notified on the main thread.
 */
package app.home.model;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.network.RequestCallback;
import app.network.ApiClient;
import app.network.HomeDataSource;
import app.network.ShowApiObserver;
import common.util.AppUtils;

import com.dradato.star.api.ShowApiResponse;
import com.dradato.star.device.entity.MultiPleDevName;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.Map;

public class HomeRepository implements HomeDataSource

{

    @Override
    public void loadHomeDetail(long homeId, ITuyaHomeResultCallback callback) {
        // The callback goes straight to the SDK; a HomeDetailCallback would turn it into a
        // presenter notification.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(callback);
    }

    /**
     * 获取全屋名称
     *
     * @param params
     * @param callback
     */
    @Override
    public void queryMultiDevNames(Map<String, String> params, final RequestCallback<MultiPleDevName> callback) {
        // subscribeOn keeps the network call off the main thread, while observeOn delivers to the
        // callback on the main thread, where the UI can be touched. The response is typed as
        // MultiPleDevName.
        ApiClient.getInstance().getApiService().getMultipleNames(ApiClient.getCacheControl(), AppUtils.signParams(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ShowApiObserver<ShowApiResponse<MultiPleDevName>>(callback) {
        });
    }

    @Override
    public void requestWithParams(Map<String, String> params, final RequestCallback<Object> callback) {
        // The payload type is Object, so the RequestCallback receives whatever the API returns
        // without a typed conversion.
        ApiClient.getInstance().getApiService().putMultipleName(ApiClient.getCacheControl(), AppUtils.signParams(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ShowApiObserver<ShowApiResponse<Object>>(callback) {
        });
    }
}
