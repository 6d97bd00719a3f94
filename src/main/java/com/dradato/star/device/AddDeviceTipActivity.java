/*
 * Shows a looping two-frame animation in tip_image and a tv_config button that opens ECActivity
 * with config_mode 1. initView builds and starts the animation. onPause stops it and onResume
 * restarts it, and onDestroy stops it, each checking isRunning first. The hardware back key does
 * nothing on this screen.
 */
package com.dradato.star.device;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import common.util.AppUtils;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;

public class AddDeviceTipActivity extends BaseActivity implements View.OnClickListener {

    public ImageView animImage;
    public Button configButton;
    public AnimationDrawable animation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device_tip;
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen.
    }

    @Override
    public void initView() {
        setTitleText("");
        initBackButton();

        animImage = (ImageView)findViewById(R.id.tip_image);

        // Each frame shows for 250 ms, so the two frames alternate twice a second.
        animation = new AnimationDrawable();
        animation.addFrame(androidx.core.content.ContextCompat.getDrawable(AddDeviceTipActivity.this, R.mipmap.tip_frame_1), 250);
        animation.addFrame(androidx.core.content.ContextCompat.getDrawable(AddDeviceTipActivity.this, R.mipmap.tip_frame_2), 250);

        // 设置为循环播放
        animation.setOneShot(false);
        // 设置图片显示在ImageView上
        animImage.setImageDrawable(animation);
        animation.start();

        configButton = (Button)findViewById(R.id.tv_config);
        configButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_config:
                Intent intent=new Intent(AddDeviceTipActivity.this,ECActivity.class);
                // config_mode is passed as an int extra with value 1.
                intent.putExtra("config_mode",1);
                AppUtils.startActivity(AddDeviceTipActivity.this,intent,0,true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initView has built the animation, and isRunning
        // skips a stop when it is already stopped.
        if(animation!=null&&animation.isRunning())
            animation.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(animation!=null&&animation.isRunning())
            animation.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the animation that onPause stopped; the isRunning guard skips start when it is
        // already running.
        if(animation!=null&&!animation.isRunning())
            animation.start();
    }
}
