/*
 * Moves Tencent login listener events onto a Handler. onComplete, onError and onCancel each post a
 * Message with what set to 0, 1 or 2. The handler then passes the JSON response to a
 * LoginListener, shows an error dialog, or shows a cancel toast. Once cancelled is true, all three
 * events return before posting anything.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.UiError;

import app.dialog.DialogUtils;

import com.dradato.star.login.LoginActivity;

import org.json.JSONObject;

public class LoginCallback extends DefaultUiListener {

    public LoginListener listener;
    public Context context;
    /**
     * Checked by every event method, but nothing in this class sets it; it is public so callers
     * can make late results be ignored.
     */
    public boolean cancelled;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * this object, and messages are handled there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // A cast, so the response given to onComplete must be a JSONObject or this
                    // throws ClassCastException.
                    JSONObject response = (JSONObject) msg.obj;
                    DialogUtils.dismissDialog();
                    if (listener != null) {
                        listener.onLogin(response);
                    }
                    break;
                }
                // The dialog is shown before dismissDialog runs; which dialog dismissDialog closes
                // depends on DialogUtils.
                case 1:
                    UiError e = (UiError) msg.obj;
                    DialogUtils.showMessageDialog(context, "errorMsg:" + e.errorMessage + "errorDetail:" + e.errorDetail
                            , "onError");
                    DialogUtils.dismissDialog();
                    break;
                case 2:
                    // Casts context to Activity, so a non-Activity context fails here on cancel.
                    DialogUtils.showToast((Activity) context,"onCancel");
                    break;
                default:
                    break;
            }
        }
    };

    public LoginCallback(Context context,String loginType,LoginListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onComplete(Object response) {
        if (cancelled) {
            return;
        }
        // obtainMessage takes a pooled Message that already targets mHandler.
        Message msg = mHandler.obtainMessage();
        msg.what = 0;
        msg.obj = response;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onError(UiError error) {
        if (cancelled) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = 1;
        msg.obj = error;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCancel() {
        if (cancelled) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = 2;
        mHandler.sendMessage(msg);
    }

    // Receives the login result.
    public interface LoginListener {
        void onLogin(JSONObject response);
    }
}
