package com.dradato.star.device;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import common.text.DcaLogger;
import app.network.AdapterCallback;
import app.device.gateway.DeviceGateway;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.base.BaseActivity;

import java.util.Arrays;

public class AddDevShareActivity extends BaseActivity implements AdapterCallback {

    @BindView(2131296483)
    public EditText et_phone;
    public DeviceGateway presenter;

    @Override
    public int getLayoutId() {
        return 2131492892;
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
        if (position == 1) {
            showToast("");
            finish();
        }
    }

    @Override
    public void onItemRemoved(int position) {
        dismissLoading();
    }

    @OnClick({2131297026})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case 2131297026:
                String phone = DcaLogger.textOf(et_phone);
                if (TextUtils.isEmpty(phone)) {
                    showToast("");
                    return;
                }
                showLoading();
                presenter.shareDevice(getIntent().getStringExtra("intent_gwid"), Arrays.asList(phone), 1);
                break;
            default:
                break;
        }
    }

}
