/*
 * Builds one shared OkHttp client with a 100 MB disk cache and a cache-rewriting interceptor, plus
 * one Retrofit ApiService on top of it, and creates each lazily. getApiService initialises the
 * client before building the service, using the app's API base URL, Gson conversion and the
 * RxJava2 call adapter. getCacheControl gives callers a Cache-Control header value to pass to the
 * service methods.
 */
package app.network;

import com.dradato.star.SmarttyAPP;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import common.util.AppUtils;

public class ApiClient {
    /**
     * Volatile so the double-checked locking in getInstance and getApiService sees a fully built
     * object.
     */
    public static volatile ApiClient instance;
    public static volatile ApiService apiService;
    public static OkHttpClient okHttpClient;

    public static String getCacheControl() {
        // When the network is up, max-age=0 asks for fresh data. When it is down, cached responses
        // up to 2*24*3600 = 172800 seconds (48 hours) old are accepted.
        return AppUtils.isNetworkAvailable(SmarttyAPP.getAppContext()) ?
                "max-age=0" : "only-if-cached, max-stale=" + 2 * 24 * 3600;
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public static void initOkHttpClient() {
        if (okHttpClient == null) {
            // 日志
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // cache buildin
            File cacheFile = new File(SmarttyAPP.getAppContext().getCacheDir(), "HttpCache");
            // 1024 * 1024 * 100 = 104,857,600 bytes of cache space.
            Cache cache = new Cache(cacheFile, 1024 * 1024 * 100);
            Interceptor cacheInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // 网络不可用，强制从缓存获取
                    if (!AppUtils.isNetworkAvailable(SmarttyAPP.getAppContext())) {
                        request = request.newBuilder()
                                .cacheControl(CacheControl.FORCE_CACHE)
                                .build();
                    }
                    // When offline, FORCE_CACHE makes OkHttp answer from the cache instead of the
                    // network.
                    Response response = chain.proceed(request);
                    // 联网，使用在线缓存
                    if (AppUtils.isNetworkAvailable(SmarttyAPP.getAppContext())) {
                        String cacheControl = request.cacheControl().toString();
                        return response.newBuilder()
                                .header("Cache-Control", cacheControl)
                                .removeHeader("Pragma")
                                .build();
                    }
                    // 脱机状态
                    return response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 48)
                            .removeHeader("Pragma")
                            .build();
                }
            };
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.addInterceptor(cacheInterceptor);
            clientBuilder.addInterceptor(loggingInterceptor);
            // Registered again as a network interceptor, so the rewritten headers also apply to
            // responses before OkHttp stores them in the cache.
            clientBuilder.addNetworkInterceptor(cacheInterceptor);
            clientBuilder.cache(cache);
            //设置超时时间
            clientBuilder.connectTimeout(10, TimeUnit.SECONDS);
            clientBuilder.readTimeout(30, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
            okHttpClient = clientBuilder.build();
        }
    }

    public ApiService getApiService() {
        if (apiService == null) {
            synchronized (ApiClient.class) {
                if (apiService == null) {
                    // The client must exist before Retrofit is built, because the service takes
                    // okHttpClient as its transport.
                    initOkHttpClient();
                    apiService = new Retrofit.Builder()
                            .client(okHttpClient)
                            .baseUrl(SmarttyAPP.appInfo.getAPI())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // RxJava2
                            .build()
                            .create(ApiService.class);
                }
            }
        }
        return apiService;
    }
}
