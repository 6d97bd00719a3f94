/*
 * Closes the dialog it is attached to when the back key arrives, consuming the event so the
 * dialog's own cancel handling never runs.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    public BackKeyDismissListener(ConfirmDialog dialog){}
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
