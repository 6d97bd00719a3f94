/*
 * Home-list callback that holds a HomeDataLoader. On success it puts the homes, as JSON, into a
 * DcaLogger builder and reads the loader's presenter field.
 */
package app.device.gateway;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import app.home.view.ResultView;
import common.text.DcaLogger;

import java.util.List;

public class FamilyCountCallback implements ITuyaGetHomeListCallback {

    public final HomeDataLoader presenter;

    public FamilyCountCallback(HomeDataLoader presenter) {
        this.presenter = presenter;
    }

    // checkFamilyCount
    @Override
    public void onSuccess(List<HomeBean> list) {
        DcaLogger.builder("home checkFamilyCount:").append(JSON.toJSONString(list)).toString();
        ResultView resultView = presenter.presenter;
    }

    /**
     * Failures are dropped and nothing is reported to the loader.
     */
    @Override
    public void onError(String s, String s1) {
    }
}
