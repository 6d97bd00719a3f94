/*
 * Reads the current Tuya user's nickname for the presenter. It holds no resources of its own, so
 * onDestroy has nothing to release.
 */
package app.user.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class UserInfoModel extends BaseModel implements IModel {
    public UserInfoModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    public String getNickName() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // With no user, an empty string is returned instead of null, so the view can show it
        // directly.
        if (user == null) {
            return "";
        }
        return user.getNickName();
    }

    @Override
    public void onDestroy() {

    }
}
