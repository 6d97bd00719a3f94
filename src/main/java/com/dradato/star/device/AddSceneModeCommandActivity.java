/*
 * Screen for writing one scene command for a device and returning it to AddSceneModeActivity. It
 * loads the device's appliances through DeviceGateway, whose reply comes back in onItemBound, and
 * lists them. When a "data" extra holds an existing Command, its text is prefilled and the reply
 * is marked as an edit. Saving returns the text, the edit flag and the caller's position with
 * result code 200.
 */
package com.dradato.star.device;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseItemAdapter;
import app.network.AdapterCallback;
import app.device.gateway.DeviceGateway;
import common.text.DcaLogger;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.dca.entity.device.Command;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.device.entity.SmartHomeAppliance;
import com.dradato.star.device.entity.VoiceQueryEntity;

public class AddSceneModeCommandActivity extends BaseActivity implements AdapterCallback {
    @BindView(R.id.et_content)
    public EditText et_content;
    @BindView(R.id.rv)
    public RecyclerView rv;
    public DeviceGateway presenter;
    /**
     * True only when a Command came in the "data" extra. It is sent back so the caller updates a
     * row instead of appending one.
     */
    public boolean isEdit;
    public Command command;
    public BaseItemAdapter applianceAdapter;
    public VoiceQueryEntity.ResultBean.DevicesBean device;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_general_mode_command;
    }

    @Override
    public void initView() {
        setTitleText("执行动作");
        initBackButton();
        showToast("保存");
        if (getIntent() != null) {
            device = (VoiceQueryEntity.ResultBean.DevicesBean) getIntent().getSerializableExtra("device");
            // Without a device, nothing is loaded and the appliance list is never set up.
            if (device == null) return;
            if (getIntent().getSerializableExtra("data") != null) {
                isEdit = true;
                command = (Command) getIntent().getSerializableExtra("data");
                et_content.setText(command.getText());
            }
        }
        // Loading stays visible until onItemBound dismisses it.
        showLoading();
        presenter = new DeviceGateway(this);
        // Tag 1 is the value onItemBound checks to recognise the reply to this query.
        presenter.queryAppliances(device.deviceInfo.productId, 1);

        applianceAdapter = new BaseItemAdapter(R.layout.item_add_small_mode_command) {
            @Override
            public void convert(BaseViewHolder holder, Object item) {
                // Each row shows the appliance's friendly name, alias and applianceId.
                SmartHomeAppliance.ResultBean.AppliancesBean entity = (SmartHomeAppliance.ResultBean.AppliancesBean) item;
                holder.setText(R.id.tv_title, entity.friendlyName);
                holder.setText(R.id.tvInfo, entity.alias);
                holder.setText(R.id.tv_run, entity.applianceId);
            }
        };
        applianceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(applianceAdapter);
    }

    @Override
    public void onItemBound(Object response, int tag) {
        dismissLoading();
        if (tag == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SmartHomeAppliance smartHome = (SmartHomeAppliance) response;
                    DcaLogger.builder("onSuccess:").append(JSON.toJSONString(smartHome)).toString();
                    applianceAdapter.setList(smartHome.result.appliances);
                }
            });
        }
    }

    @Override
    public void onItemInserted(int position) {

    }

    @Override
    public void onItemRemoved(int position) {
        dismissLoading();
    }

    @OnClick({R.id.tv_save})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:

                String editContent = DcaLogger.textOf(et_content);
                // An empty command is rejected with a toast, and the screen stays open.
                if (TextUtils.isEmpty(editContent)) {
                    showToast("请输入执行指令");
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("data", editContent);
                intent.putExtra("isEdit", isEdit);
                // Echoes the position the caller sent, or -1 when it sent none, as happens for a
                // new command.
                intent.putExtra("position", getIntent().getIntExtra("position", -1));
                setResult(200, intent);
                finish();
                break;
        }
    }
}
