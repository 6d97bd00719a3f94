/*
 * On back, dismisses the dialog and returns true so the key is consumed; other key codes return
 * false and reach the dialog as usual.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class PolicyBackKeyListener implements DialogInterface.OnKeyListener {
    public PolicyBackKeyListener(PrivacyPolicyDialog dialog){}
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
