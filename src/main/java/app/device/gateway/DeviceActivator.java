package app.device.gateway;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import app.family.HomeManager;
import app.home.view.DeviceControlView;

/**
 * Runs the Wi-Fi pairing of ECBindActivity: gets a pairing token for the current home, lets the
 * Tuya activator model (app.home.model.DeviceActivator) pair in the mode the form chose, and
 * tells the view the model's results; after 120 s without a device it reports a timeout.
 */
public class DeviceActivator extends BasePresenter {

    public static final long TIMEOUT = 2 * 60 * 1000;

    public final DeviceControlView view;
    public final app.home.model.DeviceActivator gateway;
    /** 1: EZ mode, 0: AP mode. */
    public final int mode;
    public final String ssid;
    public final String password;

    public final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            gateway.onDestroy();
            view.onBindTimeout();
        }
    };

    public DeviceActivator(Activity context, DeviceControlView view) {
        super(context);
        this.view = view;
        Intent intent = context.getIntent();
        mode = intent.getIntExtra("config_mode", 1);
        ssid = intent.getStringExtra("ssid");
        password = intent.getStringExtra("password");
        gateway = new app.home.model.DeviceActivator(context, mHandler);
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(HomeManager.getInstance().getCurrentHomeId(), new ActivatorTokenCallback(this));
    }

    /** Starts (or restarts) the activator once it is built, with the countdown and the timeout. */
    public void startSearch() {
        if (gateway.activator == null) {
            return;
        }
        mHandler.removeCallbacks(timeout);
        gateway.activator.start();
        view.startCountdown();
        mHandler.postDelayed(timeout, TIMEOUT);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
            case 5:
                mHandler.removeCallbacks(timeout);
                view.onBindSuccess((DeviceBean) msg.obj);
                break;
            case 2:
            case 4:
            case 6:
                mHandler.removeCallbacks(timeout);
                view.onBindFailed(((String[]) msg.obj)[1]);
                break;
            case 7:
                view.onConnecting();
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        gateway.onDestroy();
        super.onDestroy();
    }
}
