package app.main;

import com.quavador.dca.Callback;
import com.quavador.dca.entity.user.UserInfo;
import com.dradato.star.ui.QRCodeActivity;

public class UserInfoCallback implements Callback {
    public final QRCodeActivity.UserInfoLoader owner;

    public UserInfoCallback(QRCodeActivity.UserInfoLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int i, String s) {
        // The failure code and message are dropped. The user sees only a retry toast.
        owner.activity.showToast("获取用户失败，请重试");
    }

    @Override
    public void onSuccess(Object o) {
        // The result must be a UserInfo. The activity is only told that loading finished.
        UserInfo userInfo = (UserInfo)o;
        owner.activity.onUserInfoLoaded();
    }
}
