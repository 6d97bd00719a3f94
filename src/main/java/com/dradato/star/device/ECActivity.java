/*
 * Collects the Wi-Fi network name and password for device pairing and hands them to an
 * ECPresenter, which reads and writes this screen through the HomeInfoView methods. In that
 * mapping the home name is the SSID label and the home address is the password field. On setup the
 * code checks Wi-Fi and GPS and either requests fine location permission or shows a GPS dialog. A
 * location result with request code 1315 repeats the permission request. The next button saves the
 * password per SSID, then starts configuration directly or after a confirmation dialog.
 */
package com.dradato.star.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import common.util.AppUtils;
import app.device.gateway.ECPresenter;
import app.device.gateway.LocationSettingsClickListener;
import app.smart.home.mvp.presenter.WifiConfirmClickListener;
import app.home.view.HomeInfoView;

import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;
import com.dradato.star.base.BaseActivity;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.device.utils.WiFiUtil;

import androidx.appcompat.app.AlertDialog;

public class ECActivity extends BaseActivity implements HomeInfoView {

    /**
     * Assigned in initView by findViewById before the presenter exists, so the getHomeName call
     * made right after construction can read it.
     */
    public TextView ssidText;

    public EditText passwordEdit;

    public ECPresenter presenter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_ec;
    }

    @Override
    public void initView() {
        setTitleText("");
        initBackButton();
        ssidText = (TextView) findViewById(R.id.wifi_ssid);
        passwordEdit = (EditText) findViewById(R.id.wifi_password);

        presenter =  new ECPresenter(this, this);

        // With Wi-Fi available, ask for location permission when GPS is on, otherwise offer to turn it on
        if (TextUtils.isEmpty(presenter.view.getHomeName())) {
            // This block runs only while the SSID label is still empty; a null WifiManager counts
            // as Wi-Fi enabled, so the location checks still happen.
            WifiManager wifiManager = (WifiManager) presenter.activity.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            boolean wifiDisabled = wifiManager != null && !wifiManager.isWifiEnabled();
            if (!wifiDisabled) {
                boolean isGPSProviderEnabled = ((LocationManager) presenter.activity
                        .getSystemService(Context.LOCATION_SERVICE))
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                // With GPS off, the dialog hands the positive choice to
                // LocationSettingsClickListener, and cancel simply closes it without a permission
                // request.
                if (!isGPSProviderEnabled) {
                    new AlertDialog.Builder(presenter.activity).setIcon(android.R.drawable.ic_dialog_info).setTitle(R.string.gps_title)
                            .setMessage(R.string.gps_message).setNegativeButton(R.string.text_cancel, null)
                            .setPositiveButton(R.string.gps_open, new LocationSettingsClickListener(presenter)).show();
                }
                if (isGPSProviderEnabled) {
                    presenter.requestPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, 222);
                }
            }
        }
    }

    @Override
    public void setHomeName(String ssid) {
        setViewVisible(ssidText);
        ssidText.setText(ssid);
    }

    @Override
    public void setHomeAddress(String password) {
        passwordEdit.setText(password);
    }

    /**
     * Hides the SSID label without clearing its text and empties the password field.
     */
    @Override
    public void resetView() {
        setViewGone(ssidText);
        onPasswordChecked();
        setHomeAddress("");
    }

    @Override
    public String getHomeName() {
        return ssidText.getText().toString();
    }

    @Override
    public String getHomeAddress() {
        return passwordEdit.getText().toString();
    }

    @Override
    public void onPasswordChecked() {
    }

    @Override
    public void onConnectFailed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1315 is handled; the GPS state is read again on return, and permission
        // is requested only if GPS is now on.
        if(requestCode == 1315){
            LocationManager locationManager
                    = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // 通过GPS定位是否开启
            boolean isGPSProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if(isGPSProviderEnabled){
                presenter.requestPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, 222);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the system Wi-Fi settings opened by the
        // wifi_settings view.
        presenter.refresh();
    }

    @OnClick({R.id.btn_next, R.id.wifi_settings})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next: {
                String password = presenter.view.getHomeAddress();
                String currentSSID = WiFiUtil.getCurrentSSID(presenter.activity);
                // Configuration needs a working network and a known current SSID, otherwise a
                // toast reports no Wi-Fi connection. The password is then stored with the SSID as
                // its key, so each network keeps its last entry and a new entry overwrites it.
                if (NetworkUtil.isNetworkAvailable(presenter.activity) && !TextUtils.isEmpty(currentSSID)) {
                    // Remember the password entered for this SSID
                    SmarttyAPP.sharedPreferences.edit().putString(currentSSID, password).apply();
                    // When confirmation is needed, one WifiConfirmClickListener serves both
                    // buttons and carries the SSID and password to act on the user's choice.
                    if (!ECPresenter.needsWifiConfirm(currentSSID, presenter.activity)) {
                        presenter.startConfiguration(currentSSID, password);
                    } else {
                        Activity activity = presenter.activity;
                        String message = activity.getString(R.string.wifi_confirm_message);
                        String positiveText = presenter.activity.getString(R.string.wifi_confirm_continue);
                        String negativeText = presenter.activity.getString(R.string.wifi_confirm_change);
                        WifiConfirmClickListener listener = new WifiConfirmClickListener(presenter, currentSSID, password);
                        AlertDialog.Builder builder = AppUtils.createDialogBuilder(activity);
                        // A button is added only when its label is non-empty.
                        if (!TextUtils.isEmpty(positiveText)) {
                            builder.setPositiveButton(positiveText, listener);
                        }
                        if (!TextUtils.isEmpty(negativeText)) {
                            builder.setNegativeButton(negativeText, listener);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            builder.setNeutralButton(null, listener);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            builder.setTitle(null);
                        }
                        builder.setMessage(message);
                        builder.create().show();
                    }
                } else {
                    AppUtils.showToast(presenter.activity, R.string.wifi_not_connected);
                }
                break;
            }
            case R.id.wifi_settings:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            default:
                break;
        }
    }

    public void clickPasswordSwitch(View v) {
    }

    /**
     * Visibility is changed only when it differs from the requested value.
     */
    public void setViewGone(View v) {
        if (v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }
    }

    public void setViewVisible(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }
}
