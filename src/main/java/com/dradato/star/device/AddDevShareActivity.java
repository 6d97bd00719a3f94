/*
 * Shares one device with a user identified by the phone number typed into et_phone. initView
 * titles the screen from the devName extra and creates a DeviceGateway with this activity as its
 * callback. Tapping tv_add reads the text, shows a loading indicator and asks the gateway to share
 * the intent_gwid device under request code 1. A callback to onItemBound with position 1 closes
 * the screen, while onItemRemoved only hides the loading indicator.
 */
package com.dradato.star.device;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import common.text.DcaLogger;
import app.network.AdapterCallback;
import app.device.gateway.DeviceGateway;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;

import java.util.Arrays;

public class AddDevShareActivity extends BaseActivity implements AdapterCallback {

    @BindView(R.id.et_phone)
    public EditText et_phone;
    public DeviceGateway presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_dev_share;
    }

    @Override
    public void initView() {
        initBackButton();
        setTitleText(getIntent().getStringExtra("devName"));
        presenter = new DeviceGateway(this);
    }
    @Override
    public void onItemInserted(int position) {

    }

    @Override
    public void onItemBound(Object data, int position) {
        // Position 1 equals the request code passed to shareDevice, so only that result closes the
        // screen.
        if (position == 1) {
            showToast("");
            finish();
        }
    }

    @Override
    public void onItemRemoved(int position) {
        dismissLoading();
    }

    @OnClick({R.id.tv_add})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                String phone = DcaLogger.textOf(et_phone);
                // An empty phone number returns here before showLoading, so no loading indicator
                // is opened for it.
                if (TextUtils.isEmpty(phone)) {
                    showToast("");
                    return;
                }
                showLoading();
                // The single phone number is wrapped in a one-element list.
                presenter.shareDevice(getIntent().getStringExtra("intent_gwid"), Arrays.asList(phone), 1);
                break;
            default:
                break;
        }
    }

}
