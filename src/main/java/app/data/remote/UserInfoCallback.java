package app.data.remote;

import com.dradato.star.login.entity.UserEntity;

import app.network.SimpleCallback;

/**
 * Relays a user-profile response, tagged with requestId, to the owner's AdapterCallback;
 * completion and failure go to onItemInserted and onItemRemoved.
 */
public class UserInfoCallback extends SimpleCallback {
    public final DeviceManager2 owner;
    public final int requestId;

    public UserInfoCallback(DeviceManager2 deviceManager2, int requestId) {
        this.owner = deviceManager2;
        this.requestId = requestId;
    }

    public void onSuccess(Object response) {
        // A response of any other non-null type throws ClassCastException; null is forwarded as
        // null.
        UserEntity.UserBean userBean = (UserEntity.UserBean) response;
        this.owner.callback.onItemBound(userBean, this.requestId);
    }

    public void onFinish() {
        this.owner.callback.onItemInserted(this.requestId);
    }

    public void onError(Throwable th) {
        this.owner.callback.onItemRemoved(this.requestId);
    }
}
