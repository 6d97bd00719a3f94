package app.ui.base;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import androidx.fragment.app.Fragment;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.R$string;

public abstract class PermissionFragment extends ProgressFragment implements o.a.a.b_2 {

    private static final int RC_LOCATION_PERMS = 32770;
    public String[] permissions;
    public String rationale = "";
    public int retryCount;

    @o.a.a.a(RC_LOCATION_PERMS)
    private void requiresPermission() {
        if (b.l.a.j.a.a(getContext(), permissions)) {
            boolean shouldStartService = false;
            for (String permission : permissions) {
                if (b.d.a.m.a.d(permission, Manifest.permission.ACCESS_COARSE_LOCATION)
                        || b.d.a.m.a.d(permission, Manifest.permission.ACCESS_FINE_LOCATION)) {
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
            o.a.a.i.d_2<Fragment> helper = o.a.a.i.d_2.a(this);
            String message = rationale == null ? helper.a().getString(R$string.rationale_ask) : rationale;
            String positiveText = helper.a().getString(android.R.string.ok);
            String negativeText = helper.a().getString(android.R.string.cancel);
            b.l.a.j.a.a(new o.a.a.d_2(helper, permissions, RC_LOCATION_PERMS,
                    message, positiveText, negativeText, -1, null));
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
    public void b(int requestCode, List<String> perms) {
        if (requestCode == RC_LOCATION_PERMS) {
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
        AppSettingsDialog.b_2 builder = new AppSettingsDialog.b_2(this);
        builder.e = builder.b.getString(2131820979);
        builder.d = rationale;
        builder.f = builder.b.getString(2131820682);
        builder.g = builder.b.getString(2131820643);
        builder.a().b();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        b.l.a.j.a.a(requestCode, permissions, grantResults, new Object[]{});
    }

    @Override
    public void a(int requestCode, List<String> perms) {
        if (o.a.a.i.d_2.a(this).a(perms)) {
            showSettingsDialog();
        }
    }
}
