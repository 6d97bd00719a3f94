/*
 * Adapts the SDK's home-detail callback to ResultView. It forwards failure to onError and the
 * HomeBean to onResult through the loader's presenter, under the requestCode fixed at
 * construction; the error code and message are dropped.
 */
package app.device.gateway;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

public class HomeQueryCallback implements ITuyaHomeResultCallback {

    private final HomeDataLoader loader;

    private final int requestCode;

    public HomeQueryCallback(HomeDataLoader loader, final int requestCode) {
        this.loader = loader;
        this.requestCode = requestCode;
    }


    @Override
    public void onError(String errorCode, String error) {
        loader.presenter.onError(requestCode);
    }

    @Override
    public void onSuccess(HomeBean homeBean) {
        loader.presenter.onResult(homeBean, requestCode);
    }
}
