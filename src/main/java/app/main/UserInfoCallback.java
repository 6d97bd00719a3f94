package app.main;

import com.quavador.dca.Callback;
import com.quavador.dca.entity.user.UserInfo;
import com.dradato.star.ui.QRCodeActivity;

public class UserInfoCallback implements Callback {
    public final QRCodeActivity activity;

    public UserInfoCallback(QRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, String s) {
        // The failure code and message are dropped. The user sees only a retry toast.
        activity.showToast("获取用户失败，请重试");
    }

    @Override
    public void onSuccess(Object o) {
        // The result must be a UserInfo. The activity then requests the auth code, as when the
        // user already exists.
        UserInfo userInfo = (UserInfo)o;
        activity.requestAuthCode();
    }
}
