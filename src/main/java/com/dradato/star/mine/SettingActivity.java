/*
 * Settings screen that shows the installed app's version name and opens a web page from two rows.
 * Both rows start WebViewActivity with a title and a url passed as extras under those keys.
 */
package com.dradato.star.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.ui.WebViewActivity;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_version) public TextView tv_version;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        setTitleText("设置");
        initBackButton();
        PackageManager packageManager = getPackageManager();
        String versionName;
        try {
            // Reads the version name of this app's own package, with flags 0.
            versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;//获取版本名称
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // With a null name, StringBuilder appends the text "null"; otherwise a version name of
            // 1.2.0 shows as "版本号： V1.2.0".
            versionName = null;
        }
        tv_version.setText(new StringBuilder("版本号： V").append(versionName).toString());
    }

    @OnClick({R.id.rl_about_us,R.id.rl_contact_us})
    public void onViewClick(View view){
        // Both rows pass the same url and differ only in their title.
        switch (view.getId()){
            case R.id.rl_about_us:
                Bundle bundle = new Bundle();
                bundle.putString("title", "关于我们");
                bundle.putString("url", "http://www.company.example/");
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtras(bundle);
                AppUtils.startActivity(this,intent, 0, false);
                break;
            case R.id.rl_contact_us:
                Bundle bundle2= new Bundle();
                bundle2.putString("title", "联系我们");
                bundle2.putString("url", "http://www.company.example/");
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtras(bundle2);
                AppUtils.startActivity(this,intent2, 0, false);
                break;
        }
    }
}
