/*
 * Passes a user request's outcome to the holder's dispatcher under requestCode. Failure goes to
 * onItemRemoved, finish to onItemInserted, and the response goes to onItemBound after a UserEntity
 * cast.
 */
package app.user.callback;

import app.network.SimpleCallback;

import com.dradato.star.login.entity.UserEntity;

public class RegisterCallback extends SimpleCallback {
    public final UserRequestHolder holder;
    public final int requestCode;

    public RegisterCallback(UserRequestHolder holder, int requestCode) {
        this.holder = holder;
        this.requestCode = requestCode;
    }


    @Override
    public void onError(Throwable e) {
        holder.dispatcher.onItemRemoved(requestCode);

    }

    @Override
    public void onFinish() {
        holder.dispatcher.onItemInserted(requestCode);

    }

    @Override
    public void onSuccess(Object data) {
        // Because of the cast, a response that is not a UserEntity throws here instead of reaching
        // the dispatcher.
        UserEntity user = (UserEntity) data;
        holder.dispatcher.onItemBound(user, requestCode);
    }
}
