/*
 * Drives a screen for a switch device with up to three channels, identified by the id passed in
 * "intent_gwid". initView starts a device query, and every network reply comes back through
 * onItemBound as a numeric code. Code 1 loads the device and detects its channels, which triggers
 * a query for the channel names (code 4). Single toggles (code 2) re-query the device after a
 * delay, while batch on/off replies (code 3) patch the cached dps locally. Renames (code 5) reload
 * the names. Clicks do nothing until a device has been loaded, and refreshSwitchState redraws the
 * rows from device.dps and enabledChannels.
 */
package com.dradato.star.device.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.util.AppUtils;
import app.network.AdapterCallback;
import app.device.gateway.DeviceGateway;
import app.device.gateway.MultiDevNameCallback;
import app.device.gateway.PositionCallback;
import app.ui.dialog.OperatorListDialog;
import app.ui.dialog.TextInputDialog;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.R;
import com.dradato.star.base.BaseDeviceActivity;
import com.dradato.star.device.CommonDeviceSetting;
import com.dradato.star.device.DeviceTimeActivity;
import com.dradato.star.device.entity.MultiPleDevName;
import com.dradato.star.scene.bean.OperatorTaskBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements AdapterCallback so the DeviceGateway presenter and its callbacks can report results
 * to onItemBound and onItemRemoved.
 */
public class CommonSwitchActivity extends BaseDeviceActivity implements AdapterCallback {
    @BindView(R.id.ll_one)
    public LinearLayout ll_one;
    @BindView(R.id.ll_two)
    public LinearLayout ll_two;
    @BindView(R.id.ll_three)
    public LinearLayout ll_three;
    @BindView(R.id.iv_one)
    public ImageView iv_one;
    @BindView(R.id.iv_two)
    public ImageView iv_two;
    @BindView(R.id.iv_three)
    public ImageView iv_three;
    @BindView(R.id.tv_one)
    public TextView tv_one;
    @BindView(R.id.tv_two)
    public TextView tv_two;
    @BindView(R.id.tv_three)
    public TextView tv_three;
    @BindView(R.id.ll_on)
    public LinearLayout ll_on;
    @BindView(R.id.ll_off)
    public LinearLayout ll_off;
    public String gwId;
    /**
     * Created only when a non-empty gwId arrives, so every click path that uses it sits behind the
     * device null check in onViewClick.
     */
    public DeviceGateway presenter;
    /**
     * Stays null until a code 1 reply arrives, and until then onViewClick ignores every click.
     */
    public DeviceBean device;
    /**
     * Set to "on" or "off" before a batch command so the code 3 reply knows which values to write
     * into the cached dps; single toggles set "false", which code 3 does not match.
     */
    public String operateType = "";
    /**
     * Posts the delayed re-query after a single toggle. It is created in initView and set to null
     * in onDestroy, which is how a late code 2 reply knows to skip the re-query.
     */
    public Handler handler;
    /**
     * Each rename dialog is built lazily on first tap and then reused, and its listener renames
     * the channel at a fixed index of the names list.
     */
    public TextInputDialog nameDialogOne, nameDialogTwo, nameDialogThree;
    public MultiPleDevName multiPleDevName;
    public OperatorListDialog timerDialog;
    /**
     * Holds the batch dp map. It is reused and cleared before each on/off command, so it only ever
     * contains the current command's keys.
     */
    public HashMap<String, Object> pendingDps = new HashMap<>();
    /**
     * Holds the dp ids "1", "2", "3", in that order, whose current value is a Boolean. Its size
     * decides how many rows are shown and how many channels the batch and timer paths cover.
     */
    public List<String> enabledChannels = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_switch;
    }

    @Override
    public void initView() {
        initBackButton();
        setTopImage(R.mipmap.switch_top_bg);
        // If the activity has no intent, no handler is created and no query is made. With an empty
        // gwId, loading is never shown and the device never loads.
        Intent intent;
        if (getIntent() != null) {
            handler = new Handler();
            intent = getIntent();
            gwId = intent.getStringExtra("intent_gwid");
            if(!TextUtils.isEmpty(gwId)) {
                showLoading();
                presenter = new DeviceGateway(this);
                // Code 1 routes the reply to the device-loading branch of onItemBound.
                presenter.queryDeviceInfo(gwId, 1);
            }
        }
    }

    @OnClick({R.id.tv_title_right, R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.tv_one, R.id.tv_two, R.id.tv_three,
            R.id.ll_on, R.id.ll_off, R.id.tv_timer})
    public void onViewClick(View view) {
        // Guards against clicks that arrive before the code 1 reply has set device.
        if (device == null) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_title_right:
                intent = new Intent(CommonSwitchActivity.this, CommonDeviceSetting.class);
                intent.putExtra("intent_gwid", device.devId);
                AppUtils.startActivity(CommonSwitchActivity.this, intent, 0, false);
                break;
            case R.id.iv_one:
                // "false" is neither "on" nor "off", so the code 3 branch ignores it. Single
                // toggles get their fresh state from the re-query in code 2 instead.
                operateType = "false";
                showLoading();
                toggleChannel("1");
                break;
            case R.id.iv_two:
                operateType = "false";
                showLoading();
                toggleChannel("2");
                break;
            case R.id.iv_three:
                operateType = "false";
                showLoading();
                toggleChannel("3");
                break;
            case R.id.tv_one:
                if (nameDialogOne == null) {
                    nameDialogOne = new TextInputDialog(this);
                    nameDialogOne.setOnclickListener((view1, content) -> {
                            // Renames only if the names list has an entry at index 0. Otherwise
                            // the text entered is dropped, because there is no identifier to send.
                            if(multiPleDevName != null && multiPleDevName.result != null && multiPleDevName.result.size() > 0) {
                                renameChannel(multiPleDevName.result.get(0).identifier, content);
                            }
                    });
                }
                nameDialogOne.setContentText("名称");
                nameDialogOne.show();
                break;
            case R.id.tv_two:
                if (nameDialogTwo == null) {
                    nameDialogTwo = new TextInputDialog(this);
                    nameDialogTwo.setOnclickListener((view12, content) -> {
                            if(multiPleDevName != null && multiPleDevName.result != null && multiPleDevName.result.size() > 1) {
                                renameChannel(multiPleDevName.result.get(1).identifier, content);
                            }
                    });
                }
                nameDialogTwo.setContentText("名称");
                nameDialogTwo.show();
                break;
            case R.id.tv_three:
                if (nameDialogThree == null) {
                    nameDialogThree = new TextInputDialog(this);
                    nameDialogThree.setOnclickListener((view13, content) -> {
                            if(multiPleDevName != null && multiPleDevName.result != null && multiPleDevName.result.size() > 2) {
                                renameChannel(multiPleDevName.result.get(2).identifier, content);
                            }
                    });
                }
                nameDialogThree.setContentText("名称");
                nameDialogThree.show();
                break;
            case R.id.ll_on:
                operateType = "on";
                // Only two or more detected channels send anything. For example, with
                // enabledChannels ["1","2"] the map becomes {"1":true,"2":true}. With one or zero
                // channels nothing is sent and no loading is shown.
                if(enabledChannels.size() == 2) {
                    pendingDps.clear();
                    showLoading();
                    pendingDps.put("1", true);
                    pendingDps.put("2", true);
                    // A positive getGroupId() sends the map as a JSON string to the group, and
                    // otherwise it is sent to this device's gwId. Both use code 3.
                    if (getGroupId() > 0) {
                        String dpStr = JSON.toJSONString(pendingDps);
                        presenter.publishGroupDps(getGroupId(), dpStr, 3);
                    } else {
                        //全部开启
                        presenter.publishDpsBatch(gwId, pendingDps, 3);
                    }
                } else if(enabledChannels.size() > 2) {
                    // Three detected channels: all three dps are set to true in a single command.
                    pendingDps.clear();
                    showLoading();
                    pendingDps.put("1", true);
                    pendingDps.put("2", true);
                    pendingDps.put("3", true);
                    if (getGroupId() > 0) {
                        String dpStr = JSON.toJSONString(pendingDps);
                        presenter.publishGroupDps(getGroupId(), dpStr, 3);
                    } else {
                        //全部开启
                        presenter.publishDpsBatch(gwId, pendingDps, 3);
                    }
                }
                break;
            case R.id.ll_off:
                operateType = "off";
                // Mirrors the on branch with false values, and operateType "off" makes code 3
                // write false into the cache.
                if(enabledChannels.size() == 2) {
                    pendingDps.clear();
                    showLoading();
                    pendingDps.put("1", false);
                    pendingDps.put("2", false);
                    if (getGroupId() > 0) {
                        String dpStr = JSON.toJSONString(pendingDps);
                        presenter.publishGroupDps(getGroupId(), dpStr, 3);
                    } else {
                        //全部关闭
                        presenter.publishDpsBatch(gwId, pendingDps, 3);
                    }
                } else if(enabledChannels.size() > 2) {
                    pendingDps.clear();
                    showLoading();
                    pendingDps.put("1", false);
                    pendingDps.put("2", false);
                    pendingDps.put("3", false);
                    if (getGroupId() > 0) {
                        String dpStr = JSON.toJSONString(pendingDps);
                        presenter.publishGroupDps(getGroupId(), dpStr, 3);
                    } else {
                        //全部关闭
                        presenter.publishDpsBatch(gwId, pendingDps, 3);
                    }
                }
                break;
            case R.id.tv_timer:
                // The picker is shown only when there are at least two channels and a name exists
                // for each one. For example, three channels with three names list "1", "2", "3"
                // with their names. Otherwise the timer screen opens for the whole device.
                if (enabledChannels.size() > 1 && multiPleDevName != null && multiPleDevName.result != null
                        && multiPleDevName.result.size() >= enabledChannels.size()) {
                    if (timerDialog == null) {
                        timerDialog = new OperatorListDialog(CommonSwitchActivity.this, true);
                        timerDialog.setAdapterListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                // The tapped item carries the channel dp id and name to
                                // DeviceTimeActivity under "multipleNames".
                                OperatorTaskBean item = (OperatorTaskBean) adapter.getData().get(position);
                                Intent intent = new Intent(CommonSwitchActivity.this, DeviceTimeActivity.class);
                                intent.putExtra("intent_gwid", device.devId);
                                intent.putExtra("multipleNames", item);
                                AppUtils.startActivity(CommonSwitchActivity.this, intent, 0, false);
                            }
                        });
                    }
                    List<OperatorTaskBean> timerNames = new ArrayList<>();
                    if (enabledChannels.size() == 2) {
                        timerNames.add(new OperatorTaskBean("1", multiPleDevName.result.get(0).name, -1));
                        timerNames.add(new OperatorTaskBean("2", multiPleDevName.result.get(1).name, -1));
                    } else if(enabledChannels.size() > 2) {
                        timerNames.add(new OperatorTaskBean("1", multiPleDevName.result.get(0).name, -1));
                        timerNames.add(new OperatorTaskBean("2", multiPleDevName.result.get(1).name, -1));
                        timerNames.add(new OperatorTaskBean("3", multiPleDevName.result.get(2).name, -1));
                    }
                    timerDialog.setItems(timerNames);
                    // Anchors the dialog to the bottom of the screen at full width with the bottom
                    // slide animation. The window settings are applied before every show.
                    Window win = timerDialog.getWindow();
                    win.setGravity(Gravity.BOTTOM);
                    win.setWindowAnimations(R.style.POP_gravity_botton_AnimationStyle);
                    win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    timerDialog.show();
                } else {
                    intent = new Intent(CommonSwitchActivity.this, DeviceTimeActivity.class);
                    intent.putExtra("intent_gwid", device.devId);
                    AppUtils.startActivity(CommonSwitchActivity.this, intent, 0, false);
                }
                break;
        }
    }

    /**
     * Sends deviceId, identifier and the new name in one request. Code 5 in onItemBound then
     * reloads the name list so the labels update.
     */
    public void renameChannel(String identifier, String tvName) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", gwId);
        params.put("identifier", identifier);
        params.put("name", tvName);
        presenter.homeRepository.requestWithParams(params, new PositionCallback(presenter, 5));
    }

    @Override
    public void onItemInserted(int res) {

    }

    @Override
    public void onItemRemoved(int res) {
        dismissLoading();
    }

    @Override
    public void onItemBound(Object o, int result) {
        Map<String, String> params;
        switch (result) {
            case 1:
                dismissLoading();
                device = (DeviceBean) o;
                setTitleText(device.name);
                String schema = "commonsw:" + JSON.toJSONString(device.getSchemaMap());
                String bena = "bean:" + JSON.toJSONString(device);
                String cc = "bean:" + JSON.toJSONString(device.dps);
                // Channels are rebuilt on every reload. A dp counts only if it is present and a
                // Boolean, so for example dps {"1":true,"2":false,"9":5} yields ["1","2"].
                enabledChannels.clear();
                if(device.dps.get("1") != null && device.dps.get("1") instanceof Boolean) {
                    enabledChannels.add("1");
                }
                if(device.dps.get("2") != null && device.dps.get("2") instanceof Boolean) {
                    enabledChannels.add("2");
                }
                if(device.dps.get("3") != null &&  device.dps.get("3") instanceof Boolean) {
                    enabledChannels.add("3");
                }
                // Needs device set, which the line above does, because refreshSwitchState reads
                // device.dps.
                refreshSwitchState();
                params = new HashMap<>();
                params.put("deviceId", gwId);
                presenter.homeRepository.queryMultiDevNames(params, new MultiDevNameCallback(presenter, 4));
                break;
            case 3:
                // Writes the sent values straight into the cached dps, so the redraw reflects the
                // batch command without another query.
                if (operateType.equals("on")) {
                    if (enabledChannels.size() == 2) {
                        device.dps.put("1", true);
                        device.dps.put("2", true);
                    } else if (enabledChannels.size() > 2) {
                        device.dps.put("1", true);
                        device.dps.put("2", true);
                        device.dps.put("3", true);
                    }
                } else if (operateType.equals("off")) {
                    if (enabledChannels.size() == 2) {
                        device.dps.put("1", false);
                        device.dps.put("2", false);
                    } else if (enabledChannels.size() > 2) {
                        device.dps.put("1", false);
                        device.dps.put("2", false);
                        device.dps.put("3", false);
                    }
                }
                // Any other operateType leaves the cache unchanged and only redraws.
                dismissLoading();
                showToast("操作成功");
                refreshSwitchState();
                break;
            case 2:
                dismissLoading();
                showToast("操作成功");
                // The single-toggle reply does not update the cache. The device is queried again
                // after 500 ms; a reply after onDestroy cleared the handler queries nothing.
                if (handler == null) {
                    break;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.queryDeviceInfo(gwId, 1);
                    }
                }, 500);
                break;
            case 5:
                dismissLoading();
                params = new HashMap<>();
                params.put("deviceId", gwId);
                // Reloads the names with code 4, the same request sent after the device loads.
                presenter.homeRepository.queryMultiDevNames(params, new MultiDevNameCallback(presenter, 4));
                break;
            case 4:
                multiPleDevName = (MultiPleDevName) o;
                // Only the first three names are used and later entries are ignored. A list
                // shorter than three leaves the remaining labels unchanged.
                if(multiPleDevName != null && multiPleDevName.result != null) {
                    for (int i = 0; i < multiPleDevName.result.size(); i++) {
                        if (i == 0) {
                            tv_one.setText(multiPleDevName.result.get(i).name);
                        } else if (i == 1) {
                            tv_two.setText(multiPleDevName.result.get(i).name);
                        } else if (i == 2) {
                            tv_three.setText(multiPleDevName.result.get(i).name);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Every row is first hidden and set to the off image, so channels missing from enabledChannels
     * never show stale state. With zero channels all rows stay hidden and ll_on/ll_off keep their
     * previous visibility.
     */
    public void refreshSwitchState() {
        ll_one.setVisibility(View.GONE);
        ll_two.setVisibility(View.GONE);
        ll_three.setVisibility(View.GONE);
        iv_one.setImageResource(R.mipmap.switch_off);
        iv_two.setImageResource(R.mipmap.switch_off);
        iv_three.setImageResource(R.mipmap.switch_off);
        if (enabledChannels.size() >= 3) {
            ll_on.setVisibility(View.VISIBLE);
            ll_off.setVisibility(View.VISIBLE);
            ll_one.setVisibility(View.VISIBLE);
            ll_two.setVisibility(View.VISIBLE);
            ll_three.setVisibility(View.VISIBLE);
        } else if (enabledChannels.size() >= 2) {
            ll_on.setVisibility(View.VISIBLE);
            ll_off.setVisibility(View.VISIBLE);
            ll_one.setVisibility(View.VISIBLE);
            ll_two.setVisibility(View.VISIBLE);
        } else if (enabledChannels.size() == 1) {  //只支持一路的设备
            ll_on.setVisibility(View.INVISIBLE);
            ll_off.setVisibility(View.INVISIBLE);
            ll_one.setVisibility(View.VISIBLE);
        }
        // The image follows the cached Boolean value. A missing or non-Boolean value keeps the off
        // image set above.
        if (device.dps.get("1") != null && device.dps.get("1") instanceof Boolean) {
            boolean open = (boolean) device.dps.get("1");
            if (open) {
                iv_one.setImageResource(R.mipmap.switch_on);
            } else {
                iv_one.setImageResource(R.mipmap.switch_off);
            }
        }
        if (device.dps.get("2") != null && device.dps.get("2") instanceof Boolean) {
            boolean open = (boolean) device.dps.get("2");
            if (open) {
                iv_two.setImageResource(R.mipmap.switch_on);
            } else {
                iv_two.setImageResource(R.mipmap.switch_off);
            }
        }
        if (device.dps.get("3") != null && device.dps.get("3") instanceof Boolean) {
            boolean open = (boolean) device.dps.get("3");
            if (open) {
                iv_three.setImageResource(R.mipmap.switch_on);
            } else {
                iv_three.setImageResource(R.mipmap.switch_off);
            }
        }
    }

    /**
     * 对开关的开启关闭指令进行分组处理
     * @param key 开关通道的 dp id
     */
    public void toggleChannel(String key) {
        // Expects device.dps to hold a Boolean under key. The new value is its negation, sent as
        // code 2, so true sends false and false sends true.
        boolean open = (boolean) device.dps.get(key);
        if (open) {
            // A positive getGroupId() sends the value to the group, and otherwise it goes to this
            // device alone.
            if (getGroupId() > 0) {
                presenter.publishGroupDp(getGroupId(),device, key, false, 2);
            } else {
                presenter.publishDp(device, key, false, 2);
            }
        } else {
            if (getGroupId() > 0) {
                presenter.publishGroupDp(getGroupId(), device, key, true, 2);
            } else {
                presenter.publishDp(device, key, true, 2);
            }
        }
    }
}
