/*
 * Bridges a SimpleCallback<Object> request to the loader's ResultView under a fixed requestCode,
 * mapping error, success payload and finish to the matching presenter call. It is the only class
 * here that reports onFinish, and the Throwable itself is not passed on.
 */
package app.device.gateway;

import app.network.SimpleCallback;

public class RequestObserver extends SimpleCallback<Object> {

    private final HomeDataLoader loader;

    private final int requestCode;

    public RequestObserver(HomeDataLoader loader, int requestCode) {
        this.loader = loader;
        this.requestCode = requestCode;
    }

    @Override
    public void onError(Throwable throwable) {
        loader.presenter.onError(requestCode);
    }

    @Override
    public void onFinish() {
        loader.presenter.onFinish(requestCode);
    }

    @Override
    public void onSuccess(Object object) {
        loader.presenter.onResult(object, requestCode);
    }
}
