/*
 * Shows a short toast on the UI thread after cancelling and clearing the one held in
 * DialogUtils.toast, so only the newest stays on screen.
 */
package app.dialog;

import android.app.Activity;
import android.widget.Toast;

public class ToastRunnable implements Runnable {
    public final Activity activity;
    public final String message;

    public ToastRunnable(Activity currentActivity, String msg) {
        activity = currentActivity;
        message = msg;
    }

    @Override
    public void run() {
        if (DialogUtils.toast != null) {
            DialogUtils.toast.cancel();
            DialogUtils.toast = null;
        }
        DialogUtils.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        DialogUtils.toast.show();
    }
}
