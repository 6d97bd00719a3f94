/*
 * Adapts a ShowApiResponse stream to a RequestCallback. Status 0 or 900007 delivers getData()
 * through onSuccess. Status 1000000 is dropped silently. Any other status reports a "status,msg"
 * Throwable through onError and shows a toast with the server message, or a fixed fallback when
 * the message is empty. Stream errors show a generic toast, then call onError and onFinish.
 */
package app.network;

import android.text.TextUtils;

import com.dradato.star.SmarttyAPP;
import com.dradato.star.api.ShowApiResponse;

import common.util.AppUtils;

/**
 * 观察者
 */
public class ShowApiObserver<T extends ShowApiResponse> extends io.reactivex.observers.DisposableObserver<T> {
    public RequestCallback callback;
    /**
     * Guards onFinish so it fires at most once across onNext and the stream's later onComplete.
     */
    private boolean finished;

    public ShowApiObserver(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(T response) {
        if (callback != null) {
            // Called before the status is checked, so onFinish reaches the callback ahead of
            // onSuccess or onError.
            onComplete();
            if (response.getStatus() == 0 || 900007 == response.getStatus()) {
                callback.onSuccess(response.getData());
            } else if (1000000 == response.getStatus()) {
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
