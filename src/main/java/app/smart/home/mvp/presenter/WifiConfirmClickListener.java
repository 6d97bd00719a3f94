package app.smart.home.mvp.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import app.device.gateway.ECPresenter;

/**
 * The network check before pairing: the positive button pairs on this Wi-Fi anyway, the
 * negative one opens the Wi-Fi settings to change it.
 */
public class WifiConfirmClickListener implements DialogInterface.OnClickListener {

    public final ECPresenter presenter;
    public final String ssid;
    public final String password;

    public WifiConfirmClickListener(ECPresenter presenter, String ssid, String password) {
        this.presenter = presenter;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            presenter.startConfiguration(ssid, password);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            presenter.activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }
}
