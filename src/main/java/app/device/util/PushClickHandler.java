/*
 * Umeng notification click handler whose three overrides only call the superclass, so dismissing,
 * launching the app and opening an activity all keep the base behaviour.
 */
package app.device.util;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class PushClickHandler extends UmengNotificationClickHandler {
    @Override
    public void dismissNotification(Context context, UMessage msg) {
        super.dismissNotification(context, msg);
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        super.launchApp(context, msg);
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        super.openActivity(context, msg);
    }
}
