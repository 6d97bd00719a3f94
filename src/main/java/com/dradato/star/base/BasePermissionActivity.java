/*
 * Lets a screen request a set of runtime permissions through EasyPermissions and get
 * onPermissionsReady once per request. requestPermission stores the permissions and rationale,
 * resets retryCount and runs requiresPermission. If every permission is held, it checks location
 * app-ops and reports ready; otherwise it asks with request code 32769. System results go to
 * EasyPermissions, which calls onPermissionsGranted and onPermissionsDenied. Once all are granted,
 * EasyPermissions reruns requiresPermission through @AfterPermissionGranted. retryCount makes only
 * the first path that reaches onPermissionsReady fire for a request.
 */
package com.dradato.star.base;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

import pub.devrel.easypermissions.AppSettingsDialog;
import com.dradato.star.R;

public abstract class BasePermissionActivity extends BaseActivity implements  EasyPermissions.PermissionCallbacks {
    public String[] permissions;
    /**
     * Zero means onPermissionsReady has not fired for the current request; it is set to 1 right
     * before the call.
     */
    public int retryCount;
    /**
     * A null value is replaced by R.string.rationale_ask for the request prompt but is passed
     * unchanged to the settings dialog.
     */
    public String rationale = "";

    public abstract void onPermissionsReady(String[] permissions);

    /**
     * The annotation, the request built below and the check in onPermissionsGranted all use 32769;
     * they must match for EasyPermissions to route results and rerun this method.
     */
    @AfterPermissionGranted(32769)
    private void requiresPermission() {
        // Have permission, do the thing!
        if (EasyPermissions.hasPermissions(this, this.permissions)) {
            // if a location permission is disabled by app ops, show the app settings dialog
            for (String permission : this.permissions) {
                // Only coarse or fine location permissions get the app-ops check; every other
                // permission is skipped.
                if (common.util.AppUtils.is(permission, Manifest.permission.ACCESS_COARSE_LOCATION) == false &&
                        common.util.AppUtils.is(permission, Manifest.permission.ACCESS_FINE_LOCATION) == false) {
                    continue;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    AppOpsManager appOpsManager = (AppOpsManager) this
                            .getApplicationContext()
                            .getSystemService(Context.APP_OPS_SERVICE);
                    int mode = appOpsManager
                            .checkOp("android:fine_location",
                                    android.os.Process.myUid(), this.getPackageName());
                    // When checkOp returns 1 for fine location, the settings dialog opens and the
                    // method returns without reporting ready.
                    if (mode == 1) {
                        this.showAppSettingsDialog();
                        return;
                    }
                }
            }

            // A repeated pass for the same request, such as the annotated rerun after
            // onPermissionsGranted already fired, does nothing.
            if (this.retryCount == 0) {
                this.retryCount++;

                this.onPermissionsReady(this.permissions);
            }


        } else {
            String rationale = this.rationale;
            String[] perms = this.permissions;

            PermissionHelper helper = PermissionHelper.newInstance(this);
            if (rationale == null) {
                rationale = helper.getContext().getString(R.string.rationale_ask);
            }

            String positiveOptionText = helper.getContext().getString(android.R.string.ok);
            String negativeOptionText = helper.getContext().getString(android.R.string.cancel);

            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this,
                    32769, perms).setRationale(
                    rationale).setPositiveButtonText(positiveOptionText).setNegativeButtonText(negativeOptionText).setTheme(
                    -1).build());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding is required; without it neither the grant and deny callbacks nor the
        // annotated rerun happen.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward the results to the permission helper, which calls this activity back
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void showAppSettingsDialog() {
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        builder.setTitle(R.string.permission_settings_title);
        builder.setRationale(this.rationale);
        builder.setPositiveButton(R.string.go_settings);
        builder.setNegativeButton(R.string.text_cancel);
        builder.build().show();
    }

    public void requestPermission(String[] permissions, String rationale) {
        this.rationale = rationale;
        this.permissions = permissions;
        this.retryCount = 0;

        this.requiresPermission();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 32769) {
            // Copies the granted list into an array for the String[] callback; this list can be a
            // subset of the requested permissions.
            String[] perms2 = new String[perms.size()];
            for (int i = 0, size = perms.size(); i < size; i++) {
                perms2[i] = perms.get(i);
            }

            if (this.retryCount == 0) {
                this.retryCount++;

                this.onPermissionsReady(perms2);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; an ordinary denial does nothing and
        // onPermissionsReady does not fire.
        if (PermissionHelper.newInstance(this).somePermissionPermanentlyDenied(perms)) {
            this.showAppSettingsDialog();
        }
    }
}
