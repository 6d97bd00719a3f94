/*
 * Dismisses the dialog it is registered on when back is pressed and returns true so the key goes
 * no further; other keys pass through.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class ListBackKeyListener implements DialogInterface.OnKeyListener {
    public ListBackKeyListener(OperatorListDialog dialog){}
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
