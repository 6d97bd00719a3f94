package com.dradato.star.base;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

import o.a.a.i.d_2;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.R;

public abstract class BasePermissionActivity extends BaseActivity implements  o.a.a.b_2 {
    public String[] permissions;
    public int retryCount;
    public String rationale = "";

    public abstract void onPermissionsReady(String[] permissions);

    @o.a.a.a(32769)
    private void requiresPermission() {
        // Have permission, do the thing!
        if (b.l.a.j.a.a(this, this.permissions)) {
            // if a location permission is disabled by app ops, show the app settings dialog
            for (String permission : this.permissions) {
                if (b.d.a.m.a.d(permission, Manifest.permission.ACCESS_COARSE_LOCATION) == false &&
                        b.d.a.m.a.d(permission, Manifest.permission.ACCESS_FINE_LOCATION) == false) {
                    continue;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    AppOpsManager appOpsManager = (AppOpsManager) this
                            .getApplicationContext()
                            .getSystemService(Context.APP_OPS_SERVICE);
                    int mode = appOpsManager
                            .checkOp("android:fine_location",
                                    android.os.Process.myUid(), this.getPackageName());
                    if (mode == 1) {
                        this.showAppSettingsDialog();
                        return;
                    }
                }
            }

            if (this.retryCount == 0) {
                this.retryCount++;

                this.onPermissionsReady(this.permissions);
            }


        } else {
            String rationale = this.rationale;
            String[] perms = this.permissions;

            d_2 helper = d_2.a(this);
            if (rationale == null) {
                rationale = helper.a().getString(R.string.rationale_ask);
            }

            String positiveOptionText = helper.a().getString(android.R.string.ok);
            String negativeOptionText = helper.a().getString(android.R.string.cancel);

            b.l.a.j.a.a(new o.a.a.d_2(helper, perms,
                    32769,
                    rationale, positiveOptionText, negativeOptionText,
                    -1, null));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward the results to the permission helper
        b.l.a.j.a.a(requestCode, permissions, grantResults, new Object[]{});
    }

    public void showAppSettingsDialog() {
        AppSettingsDialog.b_2 builder = new AppSettingsDialog.b_2(this);
        builder.e = builder.b.getString(2131820979);
        builder.d = this.rationale;
        builder.f = builder.b.getString(2131820682);
        builder.g = builder.b.getString(2131820643);
        builder.a().b();
    }

    public void requestPermission(String[] permissions, String rationale) {
        this.rationale = rationale;
        this.permissions = permissions;
        this.retryCount = 0;

        this.requiresPermission();
    }

    @Override
    public void b(int requestCode, List<String> perms) {
        if (requestCode == 32769) {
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
    public void a(int requestCode, List<String> perms) {
        if (d_2.a(this).a(perms)) {
            this.showAppSettingsDialog();
        }
    }
}
