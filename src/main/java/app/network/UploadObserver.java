/*
 * Adapts an UploadResponse stream to a RequestCallback in the same way as ShowApiObserver, with
 * two differences: only status 0 counts as success, and onSuccess receives the whole response
 * rather than its data field. Status 1000000 is dropped silently. Other statuses produce a
 * "status,msg" error plus a toast, and stream errors show a generic toast, then call onError and
 * onFinish.
 */
package app.network;

import android.text.TextUtils;

import com.dradato.star.SmarttyAPP;
import com.dradato.star.api.UploadResponse;

import common.util.AppUtils;

public class UploadObserver<T extends UploadResponse> extends io.reactivex.observers.DisposableObserver<T> {
    public RequestCallback callback;
    private boolean finished;

    public UploadObserver(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(T response) {
        if (callback != null) {
            // Marks the observer finished first, so onFinish precedes the result and the stream's
            // own onComplete does nothing.
            onComplete();
            if (response.getStatus() == 0) {
                callback.onSuccess(response);
            }  else if (1000000 == response.getStatus()) {
                return;
            } else {
                callback.onError(new Throwable(response.getStatus() + "," + response.getMsg()));
                AppUtils.showToast(SmarttyAPP.getAppContext(), TextUtils.isEmpty(response.getMsg()) ? "服务器发生错误" : response.getMsg());
            }
        }
    }

    @Override
    public void onComplete() {
        if (callback != null && !finished) {
            finished = true;
            callback.onFinish();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        AppUtils.showToast(SmarttyAPP.getAppContext(),"发生未知错误");

        if (callback != null) {
            callback.onError(throwable);
            callback.onFinish();
        }
    }
}
