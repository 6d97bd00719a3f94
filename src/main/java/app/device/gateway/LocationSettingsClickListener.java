/*
 * Click handler that, for any button, opens the system location source settings from the helper's
 * activity with request code 1315 and then dismisses the dialog.
 */
package app.device.gateway;

import android.content.DialogInterface;
import android.content.Intent;

public class LocationSettingsClickListener implements DialogInterface.OnClickListener {

    public final ECPresenter helper;

    public LocationSettingsClickListener(ECPresenter helperIn) {
        this.helper = helperIn;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        helper.activity.startActivityForResult(intent, 1315);
        dialog.dismiss();
    }
}
