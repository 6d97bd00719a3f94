/*
 * Drives the pairing form. refresh reads the phone's current SSID and the password stored under it
 * in the app's shared preferences, and requestPermission puts a runtime permission check before
 * that read. startConfiguration opens ECBindActivity with the extras "config_mode", "ssid" and
 * "password", the same keys DeviceActivator reads there, so renaming a key on one side breaks the
 * hand-off. The static helpers let dialog listeners reach the presenter's activity.
 */
package app.device.gateway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.device.ECBindActivity;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;

import app.home.view.HomeInfoView;

/**
 * EZ pairing form: shows the phone's Wi-Fi with the password kept for it, asks for the location
 * permission the SSID needs, and hands SSID and password to ECBindActivity.
 */
public class ECPresenter extends BasePresenter {

    public final Activity activity;
    public final HomeInfoView view;

    public ECPresenter(Activity activity, HomeInfoView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
    }

    /** A 5 GHz network can't pair, so the user confirms the network first. */
    public static boolean needsWifiConfirm(String ssid, Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // getFrequency is in MHz, so a 5 GHz channel such as 5180 passes 4900 while a 2.4 GHz one
        // such as 2437 does not; with no WifiManager or no connection info the result is false.
        return info != null && info.getFrequency() > 4900;
    }

    /** Shows the dialog that leads to the location settings. */
    public static void openLocationSettings(ECPresenter presenter, String title, String message) {
        new AlertDialog.Builder(presenter.activity).setTitle(title).setMessage(message)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.go_settings, new LocationSettingsClickListener(presenter)).show();
    }

    public void startConfiguration(String ssid, String password) {
        Intent intent = new Intent(activity, ECBindActivity.class);
        // The mode is passed through from the intent that opened this form, with the same default
        // of 1 (EZ) that DeviceActivator uses.
        intent.putExtra("config_mode", activity.getIntent().getIntExtra("config_mode", 1));
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", password);
        activity.startActivity(intent);
    }

    /** Shows the current SSID and the password saved for it, or clears the form without Wi-Fi. */
    public void refresh() {
        String ssid = WiFiUtil.getCurrentSSID(activity);
        // With no SSID there is nothing to look a password up by, so the form is cleared instead.
        if (TextUtils.isEmpty(ssid)) {
            view.resetView();
            return;
        }
        view.setHomeName(ssid);
        // The saved password is keyed by SSID; a network with nothing saved gives an empty field.
        view.setHomeAddress(SmarttyAPP.sharedPreferences.getString(ssid, ""));
    }

    public void requestPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            // When the permission is already granted there is no prompt, and the form is filled at
            // once.
            refresh();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            String title = activity.getString(R.string.permission_settings_title);
            new AlertDialog.Builder(activity).setTitle(title).setMessage(R.string.gps_message)
                    .setPositiveButton(android.R.string.ok, new LocationDialogClickListener(this, title, activity.getString(R.string.gps_message)))
                    .setNegativeButton(R.string.go_settings, new LocationDialogClickListener(this, title, activity.getString(R.string.gps_message))).show();
        } else {
            // The system delivers the user's answer to the activity's onRequestPermissionsResult
            // under requestCode.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public void onLocationDialogConfirmed() {
        // This always asks for fine location with the fixed code 222, whatever code was given to
        // requestPermission.
        ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 222);
    }
}
