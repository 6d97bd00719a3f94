/*
 * Groups home-level queries: the home list through HomeManager, home detail through TuyaHomeSdk,
 * and a signed API request through ApiClient. The request is sent on an IO thread and its reply
 * observed on the Android main thread, and ShowApiObserver passes the outcome to the
 * RequestCallback. Each method returns at once, and results arrive only through the supplied
 * callback.
 */
package app.home.model;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.network.RequestCallback;
import app.network.ApiClient;
import app.network.ShowApiObserver;
import app.family.HomeManager;
import common.util.AppUtils;

import com.dradato.star.api.ShowApiResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.Map;

public class HomeQueryModel {


    /**
     * 获取家庭列表
     *
     * @param callback
     */
    public void queryHomeList(ITuyaGetHomeListCallback callback) {
        // Delegates entirely to HomeManager's queryHomeList2, so the list and any caching it
        // applies come from there.
        HomeManager.getInstance().queryHomeList2(callback);
    }

    /**
     * 获取家庭详情
     *
     * @param homeId
     * @param callback
     */
    public void queryHomeDetail(long homeId, ITuyaHomeResultCallback callback) {
        // Same call as HomeRepository.loadHomeDetail; the callback receives the SDK's HomeBean or
        // error directly.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(callback);
    }

    /**
     * api接口请求
     *
     * @param params
     * @param callback
     */
    public void requestWithParams(Map<String, String> params, final RequestCallback<Object> callback) {
        // Uses bindDeviceToken, whereas HomeRepository.requestWithParams uses putMultipleName with the
        // same conversion and callback wrapping.
        ApiClient.getInstance().getApiService().bindDeviceToken(ApiClient.getCacheControl(), AppUtils.signParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<Object>>(callback) {
        });
    }
}
