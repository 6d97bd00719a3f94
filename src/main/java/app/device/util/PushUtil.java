/*
 * Sets up Umeng push in two stages. preInit configures the ACCS channel under the default tag,
 * runs Umeng's pre-init, and calls init straight away only outside the main process. init does the
 * full Umeng init, installs this package's message and click handlers, and registers the device,
 * handing a successful token to the static callback.
 */
package app.device.util;

import android.content.Context;

import com.dradato.star.SmarttyAPP;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class PushUtil {

    public interface PushTokenCallback {
        void onToken(String token);
    }

    /**
     * Must be set before registration succeeds; a token that arrives while this is null is not
     * delivered to it.
     */
    public static PushTokenCallback callback;
    public static void init(Context context) {
        UMConfigure.init(context, "", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PushAgent mPushAgent = PushAgent.getInstance(context);
        PushAgent mPushAgent2 = PushAgent.getInstance(context);
        mPushAgent2.setDisplayNotificationNumber(0);
        mPushAgent2.setMessageHandler(new PushMessageHandler());
        mPushAgent2.setNotificationClickHandler(new PushClickHandler());
        // On failure nothing is reported, so callback receives no call.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                if (null != callback) {
                    callback.onToken(deviceToken);
                }
                SmarttyAPP.appVersion = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
        UMUtils.isMainProgress(context);
    }


    public static void preInit(Context context) {
        // ACCS setup errors are printed, not thrown, so the Umeng pre-init below still runs.
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey("");
            builder.setAppSecret("");
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMConfigure.preInit(context, "", "Umeng");
        if (!UMUtils.isMainProgress(context)) {
            init(context);
        }

    }


}
