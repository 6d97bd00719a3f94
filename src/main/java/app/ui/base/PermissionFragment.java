/*
 * Asks for runtime permissions through EasyPermissions and reports success to the subclass through
 * the abstract onPermissionsGranted(String[]). requestPermissions stores the permissions and
 * rationale, resets retryCount and calls requiresPermission, which either delivers the grant at
 * once or launches a request under one request code. After the user grants all of them, the
 * library re-runs requiresPermission through its annotation and also calls
 * onPermissionsGranted(int, List), and retryCount lets only the first of these reach the subclass.
 * An ignored location app op or a permanently denied permission leads to the settings dialog
 * instead.
 */
package app.ui.base;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import androidx.fragment.app.Fragment;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

import com.dradato.star.R;

public abstract class PermissionFragment extends ProgressFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Shared by the request, the annotation and the grant callback's filter, so changing it in
     * only one place breaks the re-run after a grant.
     */
    private static final int RC_LOCATION_PERMS = 32770;
    public String[] permissions;
    public String rationale = "";
    /**
     * Counts deliveries of the grant to the subclass since the last requestPermissions; only a
     * value of zero lets one through.
     */
    public int retryCount;

    @AfterPermissionGranted(RC_LOCATION_PERMS)
    private void requiresPermission() {
        if (EasyPermissions.hasPermissions(getContext(), permissions)) {
            // Only requests that include a location permission need the app-op check below.
            boolean shouldStartService = false;
            for (String permission : permissions) {
                if (common.util.AppUtils.is(permission, Manifest.permission.ACCESS_COARSE_LOCATION)
                        || common.util.AppUtils.is(permission, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    shouldStartService = true;
                    break;
                }
            }

            // A location permission can be granted while its app op is still being ignored
            if (shouldStartService &&
                    ((AppOpsManager) getContext().getApplicationContext().getSystemService(Context
                            .APP_OPS_SERVICE))
                            .checkOp(AppOpsManager.OPSTR_FINE_LOCATION, Process.myUid(), getContext().getPackageName()) == AppOpsManager.MODE_IGNORED) {
                showSettingsDialog();
            } else {
                if (retryCount == 0) {
                    retryCount++;
                    onPermissionsGranted(permissions);
                }
            }
        } else {
            PermissionHelper<Fragment> helper = PermissionHelper.newInstance(this);
            // Only a null rationale falls back to the default string; the field starts out
            // non-null.
            String message = rationale == null ? helper.getContext().getString(R.string.rationale_ask) : rationale;
            String positiveText = helper.getContext().getString(android.R.string.ok);
            String negativeText = helper.getContext().getString(android.R.string.cancel);
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RC_LOCATION_PERMS, permissions).setRationale(
                    message).setPositiveButtonText(positiveText).setNegativeButtonText(negativeText).setTheme(-1).build());
        }
    }

    public abstract void onPermissionsGranted(String[] requestedPermissions);

    public void requestPermissions(String[] permissions, String rationale) {
        this.rationale = rationale;
        this.permissions = permissions;
        retryCount = 0;
        requiresPermission();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == RC_LOCATION_PERMS) {
            // Converts the granted list, which may be a subset of what was asked, to the array the
            // subclass expects.
            String[] requestedPermissions = new String[perms.size()];
            int size = perms.size();
            for (int i = 0; i < size; i++) {
                requestedPermissions[i] = perms.get(i);
            }

            if (retryCount == 0) {
                retryCount++;
                onPermissionsGranted(requestedPermissions);
            }
        }
    }

    public void showSettingsDialog() {
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        builder.setTitle(R.string.permission_settings_title);
        builder.setRationale(rationale);
        builder.setPositiveButton(R.string.go_settings);
        builder.setNegativeButton(R.string.text_cancel);
        builder.build().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial that can still be asked again is ignored, and the subclass is not told about
        // it.
        if (PermissionHelper.newInstance(this).somePermissionPermanentlyDenied(perms)) {
            showSettingsDialog();
        }
    }
}
