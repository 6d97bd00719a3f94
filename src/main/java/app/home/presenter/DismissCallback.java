/*
 * Turns the SDK's dismiss-home outcome into a boolean for the presenter's view: true on success,
 * false on any error. The error code and message are dropped.
 */
package app.home.presenter;

import com.tuya.smart.sdk.api.IResultCallback;

public class DismissCallback implements IResultCallback {
    public final HomePresenter presenter;

    public DismissCallback(HomePresenter homePresenter) {
        presenter = homePresenter;
    }

    @Override
    public void onSuccess() {
        // The view field is read when the callback fires, so a view cleared meanwhile receives no
        // result.
        if (presenter.view == null) return;
        presenter.view.onDismissResult(true);
    }

    @Override
    public void onError(String code, String error) {
        if (presenter.view == null) return;
        presenter.view.onDismissResult(false);
    }
}
