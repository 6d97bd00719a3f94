package app.home.model;

import app.network.RequestCallback;
import app.network.ApiClient;
import app.network.ShowApiObserver;
import app.family.HomeManager;
import common.utils.AppUtils;

import com.dradato.star.api.ShowApiResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.Map;

/**
 * Query helper for homes: the list comes from HomeManager, the detail from the Tuya SDK and other
 * data from ApiClient.
 */
public class HomeQueryModel {


    /**
     * 获取家庭列表
     *
     * @param callback
     */
    public void queryHomeList(ITuyaGetHomeListCallback callback) {
        HomeManager.getInstance().queryHomeList2(callback);
    }

    /**
     * 获取家庭详情
     *
     * @param homeId
     * @param callback
     */
    public void queryHomeDetail(long homeId, ITuyaHomeResultCallback callback) {
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(callback);
    }

    /**
     * api接口请求
     *
     * @param params
     * @param callback
     */
    public void requestWithParams(Map<String, String> params, final RequestCallback<Object> callback) {
        // Uses postQueryParams, whereas HomeRepository.requestWithParams uses postParams with the
        // same conversion and callback wrapping.
        ApiClient.getInstance().getApiService().postQueryParams(ApiClient.getCacheControl(), AppUtils.convertParams(params))
                .subscribeOn(i.a.c0.b_2.b())
                .observeOn(i.a.w.a.a.a())
                .subscribe(new ShowApiObserver<ShowApiResponse<Object>>(callback) {
        });
    }
}
