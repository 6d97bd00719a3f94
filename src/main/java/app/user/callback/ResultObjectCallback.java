/*
 * Maps SimpleCallback events onto the holder's dispatcher with requestCode: onError to
 * onItemRemoved, onFinish to onItemInserted and onSuccess data unchanged to onItemBound.
 */
package app.user.callback;

import app.network.SimpleCallback;

public class ResultObjectCallback extends SimpleCallback<Object> {
    public final UserRequestHolder holder;
    public final int requestCode;

    public ResultObjectCallback(UserRequestHolder holder, int requestCode) {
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
        holder.dispatcher.onItemBound(data, requestCode);
    }
}
