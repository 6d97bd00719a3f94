/*
 * Generic sink for asynchronous results keyed by requestCode; HomeDataLoader and its callbacks
 * report success, error and finish through it.
 */
package app.home.view;

public interface ResultView<T> {

    void onResult(T t, int requestCode);

    void onError(int requestCode);

    void onFinish(int requestCode);
}
