package app.user.remote;

import app.network.HomeDataSource;
import app.network.RequestCallback;
import app.network.ApiClient;
import app.network.ShowApiObserver;
import network.AppUtils;

import com.dradato.star.api.ShowApiResponse;
import com.dradato.star.login.entity.UserEntity;

import java.util.Map;

/**
 * Each call subscribes once and reports back only through the given callback, wrapped in a
 * ShowApiObserver. No method returns anything or keeps the subscription.
 */
public class UserRemoteDataSource implements HomeDataSource {

    public void fetchUserInfo(Map<String,String> params, RequestCallback<UserEntity> callback) {
        // Every request passes ApiClient.getCacheControl() as its first argument, ahead of the
        // parameters.
        ApiClient.getInstance().getApiService().fetchUserInfo(ApiClient.getCacheControl(), params)
                .subscribeOn(i.a.c0.b_2.b())
                .observeOn(i.a.w.a.a.a())
                .subscribe(new ShowApiObserver<ShowApiResponse<UserEntity>>(callback){});

    }

    public void submitForm(Map<String, String> body, RequestCallback<Object> callback) {
        // Only this call runs the body through AppUtils.encodeParams before sending. queryData
        // sends its map exactly as given.
        ApiClient.getInstance().getApiService().submitData(ApiClient.getCacheControl(), AppUtils.encodeParams(body))
                .subscribeOn(i.a.c0.b_2.b())
                .observeOn(i.a.w.a.a.a())
                .subscribe(new ShowApiObserver<ShowApiResponse<Object>>(callback){});
    }

    public void queryData(Map<String, String> body, RequestCallback<Object> callback) {
        ApiClient.getInstance().getApiService().queryData(ApiClient.getCacheControl(), body)
                .subscribeOn(i.a.c0.b_2.b())
                .observeOn(i.a.w.a.a.a())
                .subscribe(new ShowApiObserver<ShowApiResponse<Object>>(callback){});
    }

    public void updateProfile(Map<String, String> params, RequestCallback<UserEntity> callback) {
        ApiClient.getInstance().getApiService().updateUser(ApiClient.getCacheControl(), params)
                .subscribeOn(i.a.c0.b_2.b())
                .observeOn(i.a.w.a.a.a())
                .subscribe(new ShowApiObserver<ShowApiResponse<UserEntity>>(callback){});
    }

    /**
     * Login, fetchUserInfo and updateProfile deliver a UserEntity. The other calls deliver a plain
     * Object.
     */
    public void loginUser(Map<String, String> params, RequestCallback<UserEntity> callback) {
        ApiClient.getInstance().getApiService().login(ApiClient.getCacheControl(), params)
                .subscribeOn(i.a.c0.b_2.b())
                .observeOn(i.a.w.a.a.a())
                .subscribe(new ShowApiObserver<ShowApiResponse<UserEntity>>(callback){});
    }

    public void unbindUser(Map<String, String> params, RequestCallback<Object> callback) {
        ApiClient.getInstance().getApiService().unbindUser(ApiClient.getCacheControl(), params)
                .subscribeOn(i.a.c0.b_2.b())
                .observeOn(i.a.w.a.a.a())
                .subscribe(new ShowApiObserver<ShowApiResponse<Object>>(callback){});

    }

    public void logoutUser(Map<String, String> params, RequestCallback<Object> callback) {
        ApiClient.getInstance().getApiService().logout(ApiClient.getCacheControl(), params)
                .subscribeOn(i.a.c0.b_2.b())
                .observeOn(i.a.w.a.a.a())
                .subscribe(new ShowApiObserver<ShowApiResponse<Object>>(callback){});
    }
}
