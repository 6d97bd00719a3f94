/*
 * Click handler for a location dialog. The positive button calls helper.onLocationDialogConfirmed,
 * and the negative button calls ECPresenter.openLocationSettings with the stored title and
 * message. Any other button does nothing.
 */
package app.device.gateway;

import android.content.DialogInterface;

public class LocationDialogClickListener implements DialogInterface.OnClickListener {

    public final ECPresenter helper;
    public final String title;
    public final String message;

    public LocationDialogClickListener(ECPresenter helper, String s, String s1) {
        this.helper = helper;
        this.title = s;
        this.message = s1;
    }

    // -1 is the positive button, -2 the negative one
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != -2) {
            if (which == -1) helper.onLocationDialogConfirmed();
        } else {
            ECPresenter.openLocationSettings(helper, title, message);
        }
    }
}
