package app.network;

/**
 * Receives a request's error or result data, plus a finish notification.
 */
public interface RequestCallback<T> {
    void onError(Throwable throwable);

    void onSuccess(T data);

    void onFinish();
}
