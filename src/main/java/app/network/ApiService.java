package app.network;

import com.dradato.star.api.ShowApiResponse;
import com.dradato.star.api.UploadResponse;
import com.dradato.star.db.BLEBo;
import com.dradato.star.device.entity.AppDeviceEntity;
import com.dradato.star.device.entity.CustomSchemaInfo;
import com.dradato.star.device.entity.MultiPleDevName;
import com.dradato.star.discover.entity.ArticleEntity;
import com.dradato.star.discover.entity.BannerBean;
import com.dradato.star.login.entity.UserEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * retrofit + okhttp + RxJava
 */

public interface ApiService {
    //更改手机号
    @FormUrlEncoded
    @POST("/user/changePhone")
    Observable<ShowApiResponse<Object>> changePhone(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, String> options);

    //上传文件
    @Multipart
    @POST("/admin/common/upload")
    Observable<UploadResponse> uploadFile(@PartMap Map<String,
            RequestBody> params);

    //获取蓝牙设备
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/device/getBluetoothDevice")
    Observable<ShowApiResponse<List<BLEBo>>> getBluetoothDevice(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, String> options);

    //绑定openId
    @FormUrlEncoded
    @POST("/user/bindOpenId")
    Observable<ShowApiResponse<UserEntity>> bindOpenId(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, String> options);

    //app发现：文章列表
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("bizArticle/findPage")
    Observable<ShowApiResponse<ArticleEntity>> getArticlePage(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, String> options);

    //获取验证码
    @FormUrlEncoded
    @POST("checkCode/getCheckCode")
    Observable<ShowApiResponse<Object>> getCheckCode(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, String> options);

    //意见反馈
    @FormUrlEncoded
    @POST("/bizFeedback/add")
    Observable<ShowApiResponse<Object>> addFeedback(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, String> options);

    //忘记密码
    @FormUrlEncoded
    @POST("user/forgetPassword")
    Observable<ShowApiResponse<Object>> forgetPassword(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, String> options);

    //设置当前绑定的蓝牙设备
    @FormUrlEncoded
    @POST("/device/bindBluetoothMac")
    Observable<ShowApiResponse<Object>> bindBluetoothMac(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, String> options);

    //获取banner
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/bizBanner/findAll")
    Observable<ShowApiResponse<List<BannerBean>>> getBanners(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, String> options);

    //登录-openId
    @FormUrlEncoded
    @POST("user/loginByOpenId")
    Observable<ShowApiResponse<UserEntity>> loginByOpenId(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, String> options);

    //用户信息请求
    @FormUrlEncoded
    @POST("user/info")
    Observable<ShowApiResponse<UserEntity.UserBean>> getUserInfo(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, String> options);

    //立即注册
    @FormUrlEncoded
    @POST("/user/register")
    Observable<ShowApiResponse<Object>> register(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, String> options);

    //手机号-登录
    @FormUrlEncoded
    @POST("user/loginByPhone")
    Observable<ShowApiResponse<UserEntity>> loginByPhone(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, String> options);

    //app发现：设备列表
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("device/findFirstAll")
    Observable<ShowApiResponse<List<AppDeviceEntity>>> getFirstDevices(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, String> options);

    //绑定设备推送
    @FormUrlEncoded
    @POST("/user/bindDeviceToken")
    Observable<ShowApiResponse<Object>> bindDeviceToken(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, String> options);

    //获取蓝牙指令
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/device/findBluetoothOrder")
    Observable<ShowApiResponse<List<CustomSchemaInfo>>> getBluetoothOrder(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, String> options);

    //移除当前所绑定的蓝牙设备
    @FormUrlEncoded
    @POST("/device/unBindBluetoothMac")
    Observable<ShowApiResponse<Object>> unbindBluetoothMac(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, String> options);

    //查询所有蓝牙设备
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("device/findBluetoothDeviceBOAll")
    Observable<ShowApiResponse<List<BLEBo>>> getBluetoothDevices(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, String> options);

    //设置多按键的名称
    @FormUrlEncoded
    @POST("/device/putMultipleName")
    Observable<ShowApiResponse<Object>> putMultipleName(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, String> options);

    //修改用户信息
    @FormUrlEncoded
    @POST("/user/updateUserInfo")
    Observable<ShowApiResponse<Object>> updateUserInfo(@Header("Cache-Control") String cacheControl, @FieldMap Map<String, String> options);

    //查询多按键的名称
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/device/gutMultipleNames")
    Observable<ShowApiResponse<MultiPleDevName>> getMultipleNames(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, String> options);

}
