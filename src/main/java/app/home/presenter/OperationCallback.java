/*
 * Reports a plain result callback to the presenter's view under operation code 1, with no data on
 * success and no error details on failure.
 */
package app.home.presenter;

import com.tuya.smart.sdk.api.IResultCallback;

public class OperationCallback implements IResultCallback {

    public final HomePresenter presenter;

    public OperationCallback(HomePresenter homePresenter) {
        presenter = homePresenter;
    }

    @Override
    public void onSuccess() {
        presenter.view.onOperationSuccess(null, 1);
    }

    @Override
    public void onError(String s, String s1) {
        presenter.view.onOperationError(1);
    }
}
