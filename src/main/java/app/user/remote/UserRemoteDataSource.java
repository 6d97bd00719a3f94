/*
 * Issues account requests through ApiClient's shared service. Each method builds one RxJava call
 * with ApiClient.getCacheControl() as its first argument, runs it on the io scheduler, delivers on
 * the Android main thread and hands the ShowApiResponse to the given RequestCallback through a
 * ShowApiObserver. Requests start as soon as a method is called, and nothing is returned to cancel
 * them.
 */
package app.user.remote;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.network.HomeDataSource;
import app.network.RequestCallback;
import app.network.ApiClient;
import app.network.ShowApiObserver;
import common.util.AppUtils;

import com.dradato.star.api.ShowApiResponse;
import com.dradato.star.login.entity.UserEntity;

import java.util.Map;

public class UserRemoteDataSource implements HomeDataSource {

    public void loginByOpenId(Map<String,String> params, RequestCallback<UserEntity> callback) {
        // subscribeOn moves the network work off the calling thread, and observeOn runs the
        // callback on the main thread, so the callback may update views.
        ApiClient.getInstance().getApiService().loginByOpenId(ApiClient.getCacheControl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<UserEntity>>(callback){});

    }

    public void register(Map<String, String> body, RequestCallback<Object> callback) {
        // Only this call runs the body through AppUtils.signParams before sending.
        // requestCheckCode sends its map exactly as given.
        ApiClient.getInstance().getApiService().register(ApiClient.getCacheControl(), AppUtils.signParams(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<Object>>(callback){});
    }

    public void requestCheckCode(Map<String, String> body, RequestCallback<Object> callback) {
        ApiClient.getInstance().getApiService().getCheckCode(ApiClient.getCacheControl(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<Object>>(callback){});
    }

    /**
     * Uses the service's bindOpenId call, with params forwarded unchanged.
     */
    public void bindThirdAccount(Map<String, String> params, RequestCallback<UserEntity> callback) {
        ApiClient.getInstance().getApiService().bindOpenId(ApiClient.getCacheControl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<UserEntity>>(callback){});
    }

    /**
     * login, loginByOpenId and bindThirdAccount deliver a UserEntity. The other calls deliver a plain
     * Object.
     */
    public void login(Map<String, String> params, RequestCallback<UserEntity> callback) {
        ApiClient.getInstance().getApiService().loginByPhone(ApiClient.getCacheControl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<UserEntity>>(callback){});
    }

    /**
     * Params go to the changePhone service call unchanged, and the reply data arrives as a plain
     * Object.
     */
    public void changePhone(Map<String, String> params, RequestCallback<Object> callback) {
        ApiClient.getInstance().getApiService().changePhone(ApiClient.getCacheControl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<Object>>(callback){});

    }

    /**
     * Calls the service's forgetPassword method with params unchanged.
     */
    public void resetPassword(Map<String, String> params, RequestCallback<Object> callback) {
        ApiClient.getInstance().getApiService().forgetPassword(ApiClient.getCacheControl(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowApiObserver<ShowApiResponse<Object>>(callback){});
    }
}
