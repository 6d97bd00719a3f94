/*
 * Drives a curtain control screen. It reads a gateway id from the launching intent, asks
 * DeviceGateway for the device, and draws the state from the returned DeviceBean's data points.
 * Button taps publish commands through the same gateway, and the results come back through
 * onItemBound under the request code passed with each call. Open, close and pause schedule a fresh
 * query ten seconds later on a shared Handler, while the toggle re-queries at once. onDestroy
 * drops any re-query still pending.
 */
package com.dradato.star.device.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.text.DcaLogger;
import common.util.AppUtils;
import app.network.AdapterCallback;
import app.device.gateway.DeviceGateway;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.CommonDeviceSetting;
import com.tuya.smart.sdk.bean.DeviceBean;

public class CurtainActivity extends BaseActivity implements AdapterCallback {
    @BindView(R.id.iv)
    public ImageView iv;
    @BindView(R.id.iv_open)
    public ImageView iv_open;
    @BindView(R.id.iv_pause)
    public ImageView iv_pause;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.tv_wz)
    public TextView tv_wz;
    @BindView(R.id.ll_djfz)
    public LinearLayout ll_djfz;
    /**
     * Created only when the intent carries a non-empty id; otherwise it stays null and no query is
     * made.
     */
    public DeviceGateway presenter;
    public String gwId;
    /**
     * Latest query result. The click handlers do nothing until it is set, and each code-1 result
     * replaces it.
     */
    public DeviceBean deviceBean;
    /**
     * Holds the delayed re-queries. It is set to null in onDestroy, after which cases 2 to 4 skip
     * posting.
     */
    public Handler handler;
    @Override
    public int getLayoutId() {
        return R.layout.acitivity_curtain;
    }

    @Override
    public void initView() {
        setTitleText("");
        initBackButton();
        setTopImage(R.mipmap.device_top_sensor);
        if (getIntent() != null)
            gwId = getIntent().getStringExtra("intent_gwid");
        // An empty or missing extra skips the query, so deviceBean stays null and the screen keeps
        // its layout defaults.
        if (!TextUtils.isEmpty(gwId)) {
            showLoading();
            presenter = new DeviceGateway(this);
            presenter.queryDeviceInfo(gwId, 1);
        }
        // Built on the UI thread, so posted runnables run on the main looper and may touch views.
        handler=new Handler();
    }
    
    /**
     * Redraws the picture and status text from deviceBean. Only an Integer under key "101" counts
     * as a reading; a missing value, any other type, or no bean at all gives the closed picture
     * and the unknown text.
     */
    public void refreshState(){
        if (deviceBean!=null){
            if(deviceBean.getDps().get("101") instanceof Integer) {
                int degree = (int) deviceBean.getDps().get("101");
                tv_wz.setText("窗帘开启状态:" + degree + "%");
                // For example 45 shows the open picture and a text ending in 45%, while 0 or
                // anything below shows the closed picture.
                if (degree > 0) {
                    iv.setImageResource(R.mipmap.bg_curtain_open);
                } else {
                    iv.setImageResource(R.mipmap.bg_curtain_close);
                }
            }else {
                iv.setImageResource(R.mipmap.bg_curtain_close);
                tv_wz.setText("窗帘开启状态:未知");
            }
        }else {
            iv.setImageResource(R.mipmap.bg_curtain_close);
            tv_wz.setText("窗帘开启状态:未知");
        }
    }

    @Override
    public void onItemInserted(int position) {

    }

    /**
     * Case numbers match the request codes passed in this class: 1 for queryDeviceInfo, and 2, 3,
     * 4 and 5 for the open, close, pause and toggle publishes.
     */
    @Override
    public void onItemBound(Object value, int position) {
        switch (position) {
            case 1:
                dismissLoading();
                deviceBean = (DeviceBean) value;
                refreshState();
                // The toggle background is touched only when key "103" is present, and its value
                // is cast to boolean.
                if (deviceBean.dps.get("103") != null) {
                    boolean djfz = (boolean) deviceBean.dps.get("103");
                    if (djfz) {
                        ll_djfz.setBackground(AppUtils.createBackground((int) getResources().getDimension(R.dimen.corners), "", 0, ""));
                    } else {
                        ll_djfz.setBackground(AppUtils.createBackground((int) getResources().getDimension(R.dimen.corners), "", 0, ""));
                    }
                }
                DcaLogger.builder("curtain:").append(JSON.toJSONString(deviceBean.getDps())).toString();
                break;
            case 2://打开
                // query the device state again after 10 seconds
                if (handler == null) {
                    break;
                }
                // For example, a tap on open at time 0 fires queryDeviceInfo at about 10 seconds,
                // and its code-1 result redraws the screen through refreshState.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.queryDeviceInfo(gwId, 1);
                    }
                },10*1000);
                break;
            case 3://关闭
                if (handler == null) {
                    break;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.queryDeviceInfo(gwId, 1);
                    }
                },10*1000);
                break;
            case 4://暂停
                if (handler == null) {
                    break;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.queryDeviceInfo(gwId, 1);
                    }
                },10*1000);
                break;
            case 5://点动翻转
                // The code-1 result of this query dismisses the loading shown before the toggle
                // publish.
                presenter.queryDeviceInfo(gwId, 1);
                break;
        }
    }

    @Override
    public void onItemRemoved(int position) {
     // Clears the loading indicator that showLoading set before a query or a toggle publish.
     dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.handler!=null){
            // Passing null removes every pending runnable, so no re-query fires after the screen
            // is destroyed.
            this.handler.removeCallbacksAndMessages(null);
            this.handler=null;
        }
    }

    @OnClick({R.id.btnSetting, R.id.ll_open, R.id.ll_pause, R.id.ll_close, R.id.ll_djfz})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnSetting:
                if (deviceBean == null) {
                    break;
                }
                // The loaded bean's devId, not gwId, is passed on under the same extra key this
                // screen reads.
                Intent intent=new Intent(this, CommonDeviceSetting.class);
                intent.putExtra("intent_gwid",deviceBean.devId);
                AppUtils.startActivity(this,intent,0,false);
                break;
            case R.id.ll_open:
                if (deviceBean != null) {
                    // The last argument is the request code that onItemBound later switches on.
                    presenter.publishDp(deviceBean, "102", "ZZ", 2);
                }
                break;
            case R.id.ll_pause:
                if (deviceBean != null) {
                    presenter.publishDp(deviceBean, "102", "STOP", 4);
                }
                break;
            case R.id.ll_close:
                if (deviceBean != null) {
                    presenter.publishDp(deviceBean, "102", "", 3);
                }
                break;
            case R.id.ll_djfz:
                if (deviceBean == null || deviceBean.dps.get("103") == null) {
                    break;
                }
                boolean djfz = (boolean) deviceBean.dps.get("103");
                showLoading();
                // Publishes the negation of the current value, so true is sent as false; the
                // screen shows the change only after the re-query in case 5.
                presenter.publishDp(deviceBean, "103", !djfz, 5);
                break;
        }
    }
}
