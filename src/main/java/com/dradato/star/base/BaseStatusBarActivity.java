/*
 * Restyles the status bar after every setContentView(int): on API 21 and later, the window draws
 * the bar background without translucency, and the bar takes colorPrimary passed with alpha 0x70
 * through AppUtils.colorWithAlpha.
 */
package com.dradato.star.base;

import android.os.Build;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dradato.star.R;

public abstract class BaseStatusBarActivity extends AppCompatActivity {
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        setupStatusBar();
    }

    public void setupStatusBar() {
        int color = getResources().getColor(R.color.colorPrimary);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set, so the flag is
            // cleared first.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(common.util.AppUtils.colorWithAlpha(color, 0x70));
        }
    }
}
