/*
 * Forwards home-level requests to the Tuya home SDK: detail lookup, dismissal, member listing and
 * info update. Each method builds a fresh home or member instance for the given id and passes the
 * caller's callback straight through. Results therefore arrive wherever the SDK delivers them, and
 * nothing is cached here.
 */
package app.home.data;

import android.content.Context;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

public class HomeModel extends BaseModel {
    public HomeModel(Context context) {
        super(context);
    }

    /**
     * Nothing is held between calls, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }

    public void queryHomeDetail(long homeId, ITuyaHomeResultCallback callBack) {
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(callBack);
    }

    public void dismissHome2(long homeId, IResultCallback callBack) {
        TuyaHomeSdk.newHomeInstance(homeId).dismissHome(callBack);
    }

    public void queryMemberList2(long homeId, ITuyaGetMemberListCallback callback){
        TuyaHomeSdk.getMemberInstance().queryMemberList(homeId, callback);
    }

    /**
     * 更新家庭信息
     *
     * @param homeId  家庭ID
     * @param name    家庭名称
     * @param lon     经度
     * @param lat     纬度
     * @param geoName 地址名称
     * @param completely 更新结果回调
     */
    public  void updateHome2(long homeId, String name, double lon, double lat, String geoName, IResultCallback completely) {
        TuyaHomeSdk.newHomeInstance(homeId).updateHome(name, lon, lat, geoName, completely);
    }

}
