/*
 * Base for screens. onCreate registers the activity in SmarttyAPP.activityStack, inflates
 * getLayoutId(), optionally styles the status bar, binds ButterKnife views and then calls
 * initView, so subclasses find their views bound there. onDestroy removes the activity from the
 * stack and closes any loading dialog. The title, image, back and right-text helpers look up fixed
 * ids of a shared top bar. A layout without those ids makes findViewById return null, and the
 * helper then throws.
 */
package com.dradato.star.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.dialog.LoadingDialog;

import butterknife.ButterKnife;

import com.dradato.star.R;
import com.dradato.star.SmarttyAPP;

import java.util.Stack;

public abstract class BaseActivity extends AppCompatActivity {

    public Activity activity;
    public Context context;
    public LoadingDialog loadingDialog;
    public abstract int getLayoutId();

    /**
     * Does nothing when no dialog was ever created or it is already hidden, so it can be called
     * unconditionally.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Needs R.id.activity_back in the layout; call it after setContentView, for example from
     * initView.
     */
    public  void initBackButton() {
        //返回
        LinearLayout back = findViewById(R.id.activity_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The dialog cannot be dismissed by back press or by an outside touch.
     */
    public void showLoading() {
        showLoadingDialog(false, false);
    }
    /**
     * The dialog is built once and reused, so the cancel flags of the first call stay; later
     * arguments are ignored.
     */
    public void showLoadingDialog(boolean cancelable, boolean canceledOnTouchOutside) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, cancelable, canceledOnTouchOutside);
        }

        if (loadingDialog.isShowing() == false) {
            loadingDialog.show();
        }
    }

    public abstract void initView();

    //setting top title image
    public void setTopImage(int uri){
        ImageView img = findViewById(R.id.top_img);
        img.setImageResource(uri);
    }

    //set toast
    public void showToast(int strId) {
        Toast toast = Toast.makeText(context, strId, Toast.LENGTH_SHORT);
        toast.show();
    }

    //set toast
    public void showToast(String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    //进入子页面
    public void openActivity(Bundle bundle, int requestCode, Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(2130772024, 2130772025);
    }

    //返回
    public void onBack(View v) {
        // The (View) signature fits an android:onClick layout attribute.
        super.onBackPressed();
    }

    // Makes the top bar's right text visible and sets it
    public void showTopRightText(String text) {
        TextView rightText = findViewById(R.id.tv_right);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
    }

    //设置标题栏文字（文本版）
    public void setTitleText(String text) {
        TextView ttv = findViewById(R.id.top_title);
        ttv.setText(text);
    }

    //设置标题栏文字（资源版）
    @Override
    public void setTitle(int titleId) {
        TextView ttv = findViewById(R.id.top_title);
        ttv.setText(titleId);
    }

    /**
     * Subclasses return false to keep the window's default status bar.
     */
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.activity = this;

        if (SmarttyAPP.activityStack == null) {
            SmarttyAPP.activityStack = new Stack<>();
        }
        SmarttyAPP.activityStack.add(this);

        // Layout must be set before ButterKnife.bind and initView, which both look up views in it.
        setContentView(getLayoutId());

        if (isImmersiveEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                View decorView = this.getWindow().getDecorView();
                // The light status-bar flag draws dark icons so they stay readable on a light bar
                // colour.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                int color = androidx.core.content.ContextCompat.getColor(this, R.color.status_bar);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.getWindow().setStatusBarColor(color);
                }
            }
        }

        ButterKnife.bind(this);

        initView();
    }

    public void setOnClickListener(View.OnClickListener listener) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (SmarttyAPP.activityStack != null) {
            if (SmarttyAPP.activityStack.isEmpty() == false) {
                // Stack.remove returns false for an absent element, so a missing entry is
                // harmless.
                SmarttyAPP.activityStack.remove(this);
            }
        }

        // Dismissed before super.onDestroy, because a dialog still showing on a destroyed activity
        // leaks its window.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
