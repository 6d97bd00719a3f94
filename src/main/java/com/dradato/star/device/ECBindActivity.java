/*
 * Shows the progress of binding a new device: a radar view, a countdown in seconds and three step
 * icons that each spin while their step is active. The DeviceActivator presenter reports progress
 * back through the DeviceControlView callbacks. Success opens ECBindSuccessActivity with the
 * device's id, name and image, failure moves the spinner to step two, and timeout moves it to step
 * three. onResume restarts the screen: when Wi-Fi is connected it drops the Wi-Fi receiver and
 * starts a presenter search, then it shows step one and starts the radar. onDestroy releases the
 * presenter, receiver, radar, countdown and animators.
 */
package com.dradato.star.device;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.AppUtils;
import app.device.gateway.DeviceActivator;
import app.home.view.DeviceControlView;
import common.text.DcaLogger;

import butterknife.BindView;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.widget.loading.RadaView;
import com.tuya.smart.sdk.bean.DeviceBean;

public class ECBindActivity extends BaseActivity implements DeviceControlView {

    @BindView(R.id.radaView)
    public RadaView radaView;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.iv_one)
    public ImageView iv_one;
    @BindView(R.id.iv_two)
    public ImageView iv_two;
    @BindView(R.id.iv_three)
    public ImageView iv_three;


    /**
     * Created in initView, started only by startCountdown and cancelled in onDestroy, so its ticks
     * stop writing to tv_time once the screen is gone.
     */
    public ConnectCountdown countdown;
    /**
     * Built with this as both the Context and the DeviceControlView that receives its callbacks;
     * onDestroy shuts it down before anything else is released.
     */
    public DeviceActivator presenter;

    /**
     * Each showStep method builds a new animator and stores it here, replacing the old one.
     * stopAnimations must run before a step is shown again, because an infinite animator that
     * loses its field can no longer be cancelled.
     */
    public ObjectAnimator oneRotateAnimator;
    public ObjectAnimator twoRotateAnimator;
    public ObjectAnimator threeRotateAnimator;


    @Override
    public int getLayoutId() {
       
        return R.layout.activity_ec_bind;
    }


    @Override
    public void initView() {
        setTitleText("连接中");
        initBackButton();
        // 2 * 60 * 1000 = 120000 ms in total with a tick every 1000 ms, so the text counts down
        // from about 120 seconds.
        countdown = new ConnectCountdown(2 * 60 * 1000, 1000);
        // Passes this twice, once as the Context and once as the callback view.
        presenter = new DeviceActivator(this, this);

        try {
            // A failed registration is only printed, so the screen still opens, just without Wi-Fi
            // state updates.
            registerReceiver(wifiStateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getDimension returns a float in pixels, and the cast drops the fraction before the size
        // is passed to the radar.
        radaView.setViewSize((int) getResources().getDimension(R.dimen.space_291dp));
    }

  
    // WIFI监听广播
    public final BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(
                        WifiManager.EXTRA_NETWORK_INFO);
                if (info.isAvailable()) {
                    // The connection state is read but not acted on.
                    info.isConnected();
                }
            }
        }
    };

    /**
     * Android throws IllegalArgumentException when it unregisters a receiver that is not
     * registered. onResume can call this and onDestroy unregisters again, so the second attempt is
     * caught here and only printed.
     */
    public final void unregisterWifiReceiver() {
        try {
            if (wifiStateReceiver != null) {
                unregisterReceiver(wifiStateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  

    @Override
    public void resetRadar() {
       
    }



    @Override
    public void startCountdown() {
        // Starts the 120-second count; each tick rewrites tv_time through ConnectCountdown.onTick.
        countdown.start();
    }

    @Override
    public void onProgressUpdate(float progress, int totalProgress) {
       
    }


    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onConnecting() {
       
    }

    @Override
    public void onMessage(String msg) {

    }


    @Override
    public void onBindSuccess(DeviceBean device) {  //设备添加成功
        // Stops all three spinners first so none of them keeps turning under the check mark set on
        // step three.
        stopAnimations();
        iv_three.setImageResource(R.mipmap.ic_gou);

        // ECBindSuccessActivity reads these three extras by the same keys in its initView to show
        // the image and name and to send room and rename requests.
        Intent intent = new Intent(this, ECBindSuccessActivity.class);
        intent.putExtra("devId", device.devId);
        intent.putExtra("devName", device.name);
        intent.putExtra("devImg", device.iconUrl);
        AppUtils.startActivity(this, intent, 0, false);
    }

    /**
     * Puts a spinner on iv_one and turns it from 0 to 360 degrees every 1500 ms, with no end. The
     * linear interpolator keeps the speed even, so there is no visible slow-down where one turn
     * meets the next.
     */
    public void showStepOne() {
        iv_one.setImageResource(R.mipmap.ic_spainner);
        // Initialize the rotation animation.
        oneRotateAnimator = ObjectAnimator.ofFloat(iv_one, "rotation", 0, 360).setDuration(1500);
        oneRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        oneRotateAnimator.setInterpolator(linearInterpolator);
        oneRotateAnimator.start();
    }

    /**
     * Called from onBindFailed: step one gets the done icon and the spinner moves to iv_two.
     */
    public void showStepTwo() {  //添加失败
        iv_one.setImageResource(R.mipmap.ic_step_done);
        iv_two.setImageResource(R.mipmap.ic_spainner);
        // Initialize the rotation animation.
        twoRotateAnimator = ObjectAnimator.ofFloat(iv_two, "rotation", 0, 360).setDuration(1500);
        twoRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        twoRotateAnimator.setInterpolator(linearInterpolator);
        twoRotateAnimator.start();
    }

    /**
     * Called from onBindTimeout: iv_two gets the ic_yu icon and iv_three spins.
     */
    public void showStepThree() {  //超时
        iv_three.setImageResource(R.mipmap.ic_spainner);
        iv_two.setImageResource(R.mipmap.ic_yu);
        // Initialize the rotation animation.
        threeRotateAnimator = ObjectAnimator.ofFloat(iv_three, "rotation", 0, 360).setDuration(1500);
        threeRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        threeRotateAnimator.setInterpolator(linearInterpolator);
        threeRotateAnimator.start();
    }

    /**
     * The null checks are needed because an animator exists only once its step has been shown.
     * ObjectAnimator.cancel leaves the view at its current angle rather than resetting it to zero.
     */
    public void stopAnimations() {
        if (oneRotateAnimator != null) {
            oneRotateAnimator.cancel();
        }
        if (twoRotateAnimator != null) {
            twoRotateAnimator.cancel();
        }
        if (threeRotateAnimator != null) {
            threeRotateAnimator.cancel();
        }
    }

    @Override
    public void onBindFailed(String reason) {
        stopAnimations();
        // The spinner from step one is already stopped here, so only the new step-two spinner
        // runs.
        showStepTwo();
    }

    @Override
    public void onBindCancel() {

    }

    @Override
    public void onBindTimeout() {  //连接超时

        stopAnimations();
        // Same order as in onBindFailed: cancel first, then show the step-three spinner.
        showStepThree();
    }

    /**
     * Opens the system Wi-Fi settings. The resolveActivity check skips the launch when no activity
     * handles the action, which would otherwise throw ActivityNotFoundException.
     */
    public void onViewClick(View v) {
        // Open wifi settings
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            // Handle case where no Wi-Fi settings are available
            Intent fallbackIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            if (fallbackIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(fallbackIntent);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is shut down first, then the receiver, radar, countdown and animators are
        // released; super.onDestroy runs last, after all of them.
        presenter.onDestroy();
        try {
            if (wifiStateReceiver != null) {
                unregisterReceiver(wifiStateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        radaView.release();
        countdown.cancel();
        stopAnimations();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止动画
        radaView.pause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // An activity that is finishing gets no new search or animation.
        if (!isFinishing()) {
            // 如果当前连接着wifi则重新开始扫描
            if (AppUtils.isWifiConnected()) {
                // The receiver is dropped before the search, so Wi-Fi broadcasts are no longer
                // received once a search has started. Then the radar is reset, onSearchStart runs
                // and the presenter begins searching.
                unregisterWifiReceiver();
                resetRadar();
                onSearchStart();
                presenter.startSearch();
            }
            // Cancels any spinner left over from an earlier resume before showStepOne replaces
            // oneRotateAnimator.
            stopAnimations();
            showStepOne();
            // 开始动画
            radaView.start();
        }
    }


    @Override
    public void onSearchStart() {

    }

    @Override
    public void onSearchStop() {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRelease() {

    }

    // 倒计时
    public class ConnectCountdown extends CountDownTimer {

        /**
         * A non-static inner class, so onTick can reach the activity's tv_time.
         */
        public ConnectCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {


            // Integer division drops the fraction: 119400 ms left becomes 119, shown as "119秒".
            tv_time.setText(DcaLogger.builder("").append(millisUntilFinished / 1000) .append("秒").toString());
        }

        @Override
        public void onFinish() {
            
        }
    }
}
