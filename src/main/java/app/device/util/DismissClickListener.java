/*
 * Button listener that closes the dialog on any click, then forwards the same dialog and button
 * index to the wrapped listener, if one was given.
 */
package app.device.util;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public DismissClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (listener != null) {
            listener.onClick(dialogInterface, which);
        }
    }
}
