/*
 * Cancelling a dialog this listener is attached to clears the shared AppUtils.currentDialog
 * reference; a plain dismiss does not reach it.
 */
package app.device.util;

import android.content.DialogInterface;

import common.util.AppUtils;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        AppUtils.currentDialog = null;
    }
}
