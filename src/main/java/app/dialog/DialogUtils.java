/*
 * Static helpers for simple alert dialogs and toasts; the static toast field is shared with
 * ToastRunnable, so each new toast replaces the last one shown.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

public class DialogUtils {

    public static Dialog dialog = null;
    public static Toast toast = null;

    public static final void showMessageDialog(Context context, String message, String title) {
        if(message == null) return;

        // Commas become line breaks, so "a,b" is shown as two lines.
        message = message.replace(",", "\n");
        AlertDialog alert = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton("知道了", null).create();
        alert.show();
    }

    public static final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static final void showToast(Activity activity, String msg) {
        if ("w".equals(null) || "e".equals(null)) {

        }
        // The toast is built and shown on the UI thread, so this may be called from any thread.
        activity.runOnUiThread(new ToastRunnable(activity, msg));
    }
}
