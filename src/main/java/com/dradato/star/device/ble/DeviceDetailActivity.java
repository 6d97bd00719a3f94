/*
 * Shows one BLE device passed in the launching intent, fetches its control schema from the server
 * and turns each entry into a button in a two-column grid, then sends commands to the device over
 * BLE. initView registers on EventBus, reads the device, builds the views and requests the schema.
 * The presenter delivers request results back through onItemBound, keyed by the result code each
 * request was made with. BLE writes, repeats and retries run through messageHandler, keyed by
 * message code and sharing the pendingMode, wfCommand, retry and noResend fields. Connection
 * changes arrive as MsgDto events, and onDestroy cancels every pending handler message before
 * unregistering.
 */
package com.dradato.star.device.ble;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bluetooth.scan.BleScanner;
import app.network.AdapterCallback;
import device.control.touch.DeviceControlTouchListener;
import app.data.remote.DeviceListCallback;
import app.data.remote.DeviceManager2;
import app.data.remote.StatusResultCallback;
import app.ui.dialog.MessageDialog;
import common.util.AppUtils;
import common.text.DcaLogger;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.bluetooth.BluetoothLeService;
import com.dradato.star.constant.MessageEvent;
import com.dradato.star.device.adapter.DeviceControlAdapter;
import com.dradato.star.device.entity.CustomSchemaInfo;
import com.dradato.star.device.entity.DeviceInfoDto;
import com.dradato.star.dto.DeviceControlDto;
import com.dradato.star.dto.MsgDto;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements AdapterCallback so that presenter callbacks can hand results to onItemBound; the
 * insert and remove hooks are left empty.
 */
public class DeviceDetailActivity extends BaseActivity implements AdapterCallback {

    @BindView(R.id.iv_pic)
    public ImageView mIvPic;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.iv_bluetooth)
    public ImageView mIvBluetooth;
    @BindView(R.id.iv_wifi)
    public ImageView mIvWifi;
    @BindView(R.id.btn_disconnect)
    public Button mBtnDisconnect;
    @BindView(R.id.rv)
    public RecyclerView mRv;
    /**
     * Assigned once, in loadDeviceFromIntent. setupViews, the handler and onDestroy read its MAC
     * and status without a null check, so it must be set before setupViews runs.
     */
    public DeviceInfoDto.AppsEntity device;
    /**
     * Taken from the BleScanner singleton in setupViews, so it is shared with the rest of the app;
     * onDestroy may close and clear its gatt field.
     */
    public BluetoothLeService bleService;
    /**
     * Handler messages carry a position in this adapter's data as arg1, so every such position
     * must stay valid while a message is pending.
     */
    public DeviceControlAdapter adapter;
    public DeviceManager2 presenter;
    public MessageDialog confirmDialog;
    public long timeStamp;
    /**
     * -1 means no pending mode. Code 1003 reads values 0 to 3 to choose between "03" and "08",
     * then resets it to -1, so a second 1003 with no new value sends nothing.
     */
    public int pendingMode = -1;
    /**
     * Last command accepted by updateWfCommand; code 301 resends it.
     */
    public String wfCommand = "03";
    /**
     * Counts resends made by code 301; it goes back to 0 once the limit is reached.
     */
    public int retryCount = 0;
    public boolean retryStopped = false;
    @BindView(R.id.ll_connected)
    public LinearLayout mLlConnected;
    @BindView(R.id.ll_connecting)
    public LinearLayout mLlConnecting;
    @BindView(R.id.ll_not_connect)
    public LinearLayout mLlNotConnect;
    @BindView(R.id.btn_reconnect)
    public Button mBtnReconnect;
    /**
     * When true, a repeating command from code 1002 is written one more time and then stops
     * rescheduling.
     */
    public boolean noResend=false;
    /**
     * Created while the activity is constructed, so it runs on the main thread's Looper. All BLE
     * writes from the control grid pass through it, and onDestroy removes all four message codes.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each case reads the shared fields at the moment the message is handled, not when it
            // was posted.
            switch (msg.what) {
                case 1002:
                    // msg.obj holds the command string from the control, which is parsed and
                    // wrapped into a packet for this device's MAC; msg.arg1 is the adapter
                    // position of the control.
                    bleService.writeData(device.getMac(), AppUtils.buildPacket(AppUtils.parseCommand((String) msg.obj)));
                    // Cancels any other queued 1002 so that only one repeat chain is pending, and
                    // a new press replaces an older chain.
                    messageHandler.removeMessages(1002);
                    // keep repeating the command every 50 ms unless it is a mode or one-shot command
                    if (!TextUtils.equals(adapter.getData().get(msg.arg1).schemaBean.schemaType, "enum")&&!TextUtils.equals(adapter.getData().get(msg.arg1).name, "一键躺平")
                            &&!TextUtils.equals(adapter.getData().get(msg.arg1).name,"一键复位")&&!TextUtils.equals(adapter.getData().get(msg.arg1).name,"一键抬高")
                    &&!noResend) {
                        // Uses a fresh Message because the looper recycles the one being handled
                        // once handleMessage returns. Example: holding a non-enum control writes
                        // the same packet at 0, 50, 100 ms and so on, until noResend is set or the
                        // messages are removed.
                        Message msg2 = Message.obtain();
                        msg2.what = 1002;
                        msg2.arg1 = msg.arg1;
                        msg2.obj = msg.obj;
                        messageHandler.removeMessages(1002);
                        messageHandler.sendMessageDelayed(msg2, 50);
                    }
                    break;

                // For class type 3, any pendingMode from 0 to 3 maps to "03". For other class
                // types, 0 or 1 maps to "03", and 2 or 3 maps to "08" only when the device type is
                // not 2.
                case 1003:
                    if (device.getClassType() == 3) {
                        if (pendingMode >= 0 && pendingMode <= 3) {
                            device.getWfMac();
                            updateWfCommand("03");
                        }
                    } else {
                        if (pendingMode == 0 || pendingMode == 1) {
                            device.getWfMac();
                            updateWfCommand("03");
                        } else if (pendingMode == 2 || pendingMode == 3) {
                            if (device != null && device.getType() != 2) {
                                device.getWfMac();
                                updateWfCommand("08");
                            }
                        }
                    }
                    // Reset on every path, including pendingMode values outside 0 to 3, so each
                    // posted mode is handled at most once.
                    pendingMode = -1;
                    break;
                // Example: starting from retryCount 0, the first 301 resends and sets it to 1, and
                // the second resends and sets it to 2. The third sends nothing and resets it to 0,
                // so a later 301 chain starts fresh. Setting retryStopped skips resending and also
                // resets the count.
                case 301:
                    // retry the last command at most twice
                    if (!retryStopped && retryCount < 2) {
                        device.getWfMac();
                        updateWfCommand(wfCommand);
                        retryCount++;
                    } else {
                        retryCount = 0;
                    }
                    break;
                // Only for class type 3 while BLE is connected to this device. The first matching
                // name substring chooses the single byte that is wrapped and written.
                case 1004:
                    if (device.getClassType() == 3 && bleService.isConnected(device.getMac())) {
                        if (adapter.getData().get(msg.arg1) != null && adapter.getData().get(msg.arg1).name.contains("休息模式")) {
                            bleService.writeData(device.getMac(), AppUtils.buildPacket((byte) 52));
                        } else if (adapter.getData().get(msg.arg1) != null && adapter.getData().get(msg.arg1).name.contains("观影模式")) {
                            bleService.writeData(device.getMac(), AppUtils.buildPacket((byte) 55));
                        } else if (adapter.getData().get(msg.arg1) != null && adapter.getData().get(msg.arg1).name.contains("重力")) {
                            bleService.writeData(device.getMac(), AppUtils.buildPacket((byte) 50));
                        }
                        // Runs whenever the class-type and connection check passes, even if no
                        // name matched and nothing was written.
                        vibrate();

                    }
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing for a
            // plain Handler.
            return false;
        }
    });

    @Override
    public void initView() {
        presenter = new DeviceManager2(this);
        EventBus.getDefault().register(this);
        loadDeviceFromIntent();
        setupViews();
    }

    /**
     * Starts a BLE connect and swaps the not-connected panel for the connecting panel. When the
     * device status is "1" the connecting panel stays hidden, because showConnectedView treats
     * that status as reachable over the other link.
     */
    public final void reconnect() {
        bleService.connect(device.getMac());
        if (AppUtils.is("1", device.getStatus())) {
            mLlConnecting.setVisibility(View.GONE);
        } else {
            mLlConnecting.setVisibility(View.VISIBLE);
        }
        mLlNotConnect.setVisibility(View.GONE);
    }

    /**
     * The Wi-Fi icon follows only the device status, turning blue when it equals "1". The
     * Bluetooth icon is always set to connected here, and callers override it when BLE is actually
     * down.
     */
    public final void showConnectedView() {
        mLlNotConnect.setVisibility(View.GONE);
        mLlConnecting.setVisibility(View.GONE);
        mLlConnected.setVisibility(View.VISIBLE);
        mIvBluetooth.setImageResource(R.mipmap.blue);
        if (AppUtils.is("1", device.getStatus())) {
            mIvWifi.setImageResource(R.mipmap.wifi_blue);
        } else {
            mIvWifi.setImageResource(R.mipmap.wifi);
        }
    }

    /**
     * Sets both link icons to their off state and shows only the not-connected panel.
     */
    public final void showDisconnectedView() {
        mLlNotConnect.setVisibility(View.VISIBLE);
        mLlConnecting.setVisibility(View.GONE);
        mLlConnected.setVisibility(View.GONE);
        mIvBluetooth.setImageResource(R.mipmap.blue_error);
        mIvWifi.setImageResource(R.mipmap.wifi);
    }

    /**
     * Fills the header from the device, builds an empty control grid, chooses the connection panel
     * and asks the server for this device's control schema.
     */
    public void setupViews() {
        setTitleText(getString(R.string.device_detail));
        if (device != null) {
            mTvName.setText(device.getName());
            AppUtils.loadImage(device.getImage(), mIvPic);
        }
        // Must be assigned before the isConnected calls below and before any handler message
        // writes data.
        bleService = BleScanner.instance.service;
        adapter = new DeviceControlAdapter(new ArrayList<>());
        // Two controls per row; the adapter starts empty and is filled once the schema answer
        // arrives.
        mRv.setLayoutManager(new GridLayoutManager(context, 2));
        mRv.setAdapter(adapter);
        // The touch listener gets this activity, which owns messageHandler and the shared command
        // state.
        adapter.setTouchListener(new DeviceControlTouchListener(this));
        // The disconnected panel appears only when BLE is down and the status is not "1". Example:
        // BLE down with status "1" shows the connected panel, then the next block switches the
        // Bluetooth icon to error and reconnect keeps the connecting panel hidden.
        if (!bleService.isConnected(device.getMac()) && !AppUtils.is("1", device.getStatus())) {
            showDisconnectedView();
        } else {
            showConnectedView();
        }

        // While BLE is down the disconnect button is hidden and a connect attempt starts right
        // away.
        if (!bleService.isConnected(device.getMac())) {
            mIvBluetooth.setImageResource(R.mipmap.blue_error);
            mBtnDisconnect.setVisibility(View.INVISIBLE);
            reconnect();
        } else {
            mIvBluetooth.setImageResource(R.mipmap.blue);
            mBtnDisconnect.setVisibility(View.VISIBLE);
        }
        // The device is identified to the server by its Bluetooth MAC.
        Map<String, String> map = new HashMap<>();
        map.put("bluetoothMac", device.getMac());
        // The answer arrives in onItemBound with code 2.
        presenter.api.getCustomSchemas(map, new DeviceListCallback(presenter, 2));
    }

    /**
     * Needs the launching intent to carry a Serializable extra named "data"; with no extras at
     * all, getExtras() returns null and this line throws.
     */
    public void loadDeviceFromIntent() {
        device = (DeviceInfoDto.AppsEntity) getIntent().getExtras().getSerializable("data");
    }

    /**
     * Vibrates for 200 ms when the system service exists; any exception is printed and swallowed
     * so the BLE write path keeps going.
     */
    public final void vibrate() {
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemBound(Object object, int resultCode) {
        switch (resultCode) {
            case 3:
                List ls = (List) object;
                break;
            case 1:
                // Result of the unbind-by-MAC request made by the disconnect button, which showed
                // the loading indicator being dismissed here. The activity closes after dropping
                // the BLE link.
                dismissLoading();
                bleService.disconnect(device.getMac());
                mIvBluetooth.setImageResource(R.mipmap.blue_error);
                if (!AppUtils.is("1", device.getStatus())) {
                    showDisconnectedView();
                }
                finish();
                break;
            case 2:
                // Each schema entry gets icons for normal and pressed states chosen by device
                // class type and entry name. A null or empty list leaves the current grid
                // unchanged.
                List<CustomSchemaInfo> controls = (List<CustomSchemaInfo>) object;
                DcaLogger.builder("data:").append(JSON.toJSONString(controls)).toString();
                if (controls != null && controls.size() > 0) {
                    List<DeviceControlDto> temp = new ArrayList<>();
                    for (int i = 0; i < controls.size(); i++) {
                        DeviceControlDto controlDto=null;
                        // Class types 1 and 2 recognise the same names with different artwork for
                        // movement and reset. Every other class type uses its own set of names.
                        if(device.getClassType()==1){
                            String name = controls.get(i).name;
                            String command = controls.get(i).command;
                            CustomSchemaInfo schemaInfo = controls.get(i);

                            SchemaBean bean = new SchemaBean();
                            switch (name) {
                                case "脚踏抬高":
                                    controlDto = new DeviceControlDto(R.mipmap.leg_down, R.mipmap.leg_down_touch, name, command, bean);
                                    break;
                                case "脚踏放下":
                                    controlDto = new DeviceControlDto(R.mipmap.leg_up, R.mipmap.leg_up_touch, name, command, bean);
                                    break;
                                case "靠背抬高":
                                    controlDto = new DeviceControlDto(R.mipmap.back_down, R.mipmap.back_down_touch, name, command, bean);
                                    break;
                                case "靠背放低":
                                    controlDto = new DeviceControlDto(R.mipmap.back_up, R.mipmap.back_up_touch, name, command, bean);
                                    break;
                                case "加热1":
                                    controlDto = new DeviceControlDto(R.mipmap.hot_up, R.mipmap.hot_up_touch, name, command, bean);
                                    break;
                                case "加热2":
                                    controlDto = new DeviceControlDto(R.mipmap.hot2, R.mipmap.hot2_touch, name, command, bean);
                                    break;
                                case "加热关":
                                    controlDto = new DeviceControlDto(R.mipmap.hot_down, R.mipmap.hot_down_touch, name, command, bean);
                                    break;
                                case "一键复位":
                                    controlDto = new DeviceControlDto(R.mipmap.rest, R.mipmap.rest_touch, name, command, bean);
                                    break;
                                case "一键躺平":
                                    controlDto = new DeviceControlDto(R.mipmap.flat, R.mipmap.flat_touch, name, command, bean);
                                    break;
                                case "休闲模式":
                                    // Marking a control "enum" is what stops code 1002 from
                                    // repeating it, so mode controls send once per press.
                                    bean.setSchemaType("enum");
                                    controlDto = new DeviceControlDto(R.mipmap.xiuxian, R.mipmap.xiuxian_touch, name, command, bean);
                                    // Mode controls also carry the server's long-press command
                                    // name.
                                    controlDto.setLongPressKeyName(schemaInfo.commandLongpress);
                                    break;
                                case "观影模式":
                                    bean.setSchemaType("enum");
                                    controlDto = new DeviceControlDto(R.mipmap.viewing, R.mipmap.viewing_touch, name, command, bean);
                                    controlDto.setLongPressKeyName(schemaInfo.commandLongpress);
                                    break;
                                case "休息模式":
                                    bean.setSchemaType("enum");
                                    controlDto = new DeviceControlDto(R.mipmap.sleep, R.mipmap.sleep_touch, name, command, bean);
                                    controlDto.setLongPressKeyName(schemaInfo.commandLongpress);
                                    break;
                                case "持续按摩":
                                    controlDto = new DeviceControlDto(R.mipmap.duration, R.mipmap.duration_touch, name, command, bean);
                                    break;
                                case "间断按摩":
                                    controlDto = new DeviceControlDto(R.mipmap.rate, R.mipmap.rate_touch, name, command, bean);
                                    break;
                                case "取消按摩":
                                    controlDto = new DeviceControlDto(R.mipmap.stop, R.mipmap.stop_touch, name, command, bean);
                                    break;
                                // Names not in the list still become buttons, using the generic
                                // icon for both states, so no schema entry is dropped.
                                default:
                                    controlDto = new DeviceControlDto(R.mipmap.control_default, R.mipmap.control_default, name, command, bean);
                                    break;
                            }

                        }else if(device.getClassType()==2){
                            String name = controls.get(i).name;
                            String command = controls.get(i).command;
                            CustomSchemaInfo schemaInfo = controls.get(i);

                            SchemaBean bean = new SchemaBean();
                            switch (name) {
                                case "脚踏抬高":
                                    controlDto = new DeviceControlDto(R.mipmap.steel4_up_touch, R.mipmap.steel4_up, name, command, bean);
                                    break;
                                case "脚踏放下":
                                    controlDto = new DeviceControlDto(R.mipmap.steel4_down_touch, R.mipmap.steel4_down, name, command, bean);
                                    break;
                                case "靠背抬高":
                                    controlDto = new DeviceControlDto(R.mipmap.steel6_down, R.mipmap.steel6_down_touch, name, command, bean);
                                    break;
                                case "靠背放低":
                                    controlDto = new DeviceControlDto(R.mipmap.steel6_up, R.mipmap.steel6_up_touch, name, command, bean);
                                    break;
                                case "加热1":
                                    controlDto = new DeviceControlDto(R.mipmap.hot_up, R.mipmap.hot_up_touch, name, command, bean);
                                    break;
                                case "加热2":
                                    controlDto = new DeviceControlDto(R.mipmap.hot2, R.mipmap.hot2_touch, name, command, bean);
                                    break;
                                case "加热关":
                                    controlDto = new DeviceControlDto(R.mipmap.hot_down, R.mipmap.hot_down_touch, name, command, bean);
                                    break;
                                case "一键复位":
                                    controlDto = new DeviceControlDto(R.mipmap.steel_rest, R.mipmap.steel_rest_touch, name, command, bean);
                                    break;
                                case "一键躺平":
                                    controlDto = new DeviceControlDto(R.mipmap.steel_flat, R.mipmap.steel_flat_touch, name, command, bean);
                                    break;
                                case "休闲模式":
                                    bean.setSchemaType("enum");
                                    controlDto = new DeviceControlDto(R.mipmap.xiuxian, R.mipmap.xiuxian_touch, name, command, bean);
                                    controlDto.setLongPressKeyName(schemaInfo.commandLongpress);
                                    break;
                                case "观影模式":
                                    bean.setSchemaType("enum");
                                    controlDto = new DeviceControlDto(R.mipmap.viewing, R.mipmap.viewing_touch, name, command, bean);
                                    controlDto.setLongPressKeyName(schemaInfo.commandLongpress);
                                    break;
                                case "休息模式":
                                    bean.setSchemaType("enum");
                                    controlDto = new DeviceControlDto(R.mipmap.sleep, R.mipmap.sleep_touch, name, command, bean);
                                    controlDto.setLongPressKeyName(schemaInfo.commandLongpress);
                                    break;
                                case "持续按摩":
                                    controlDto = new DeviceControlDto(R.mipmap.duration, R.mipmap.duration_touch, name, command, bean);
                                    break;
                                case "间断按摩":
                                    controlDto = new DeviceControlDto(R.mipmap.rate, R.mipmap.rate_touch, name, command, bean);
                                    break;
                                case "取消按摩":
                                    controlDto = new DeviceControlDto(R.mipmap.stop, R.mipmap.stop_touch, name, command, bean);
                                    break;
                                default:
                                    controlDto = new DeviceControlDto(R.mipmap.control_default, R.mipmap.control_default, name, command, bean);
                                    break;
                            }
                        }else {
                            String name = controls.get(i).name;
                            String command = controls.get(i).command;
                            CustomSchemaInfo schemaInfo = controls.get(i);

                            SchemaBean bean = new SchemaBean();
                            switch (name) {
                                case "床尾抬高":
                                    controlDto = new DeviceControlDto(R.mipmap.wfq_fleg_up, R.mipmap.wfq_fleg_up_touch, name, command, bean);
                                    break;
                                case "床尾降低":
                                    controlDto = new DeviceControlDto(R.mipmap.wfq_fleg_down, R.mipmap.wfq_fleg_down_touch, name, command, bean);
                                    break;
                                case "床头抬高":
                                    controlDto = new DeviceControlDto(R.mipmap.wfq_head_up, R.mipmap.wfq_head_up_touch, name, command, bean);
                                    break;
                                case "床头降低":
                                    controlDto = new DeviceControlDto(R.mipmap.wfq_head_down, R.mipmap.wfq_head_down_touch, name, command, bean);
                                    break;
                                case "零重力感":
                                    bean.setSchemaType("enum");
                                    controlDto = new DeviceControlDto(R.mipmap.wfq_zeromass, R.mipmap.wfq_zeromass_touch, name, command, bean);
                                    controlDto.setLongPressKeyName(schemaInfo.commandLongpress);
                                    break;
                                case "一键躺平":
                                    controlDto = new DeviceControlDto(R.mipmap.wfq_flat_up, R.mipmap.wfq_flat_up_touch, name, command, bean);
                                    break;
                                case "一键抬高":
                                    controlDto = new DeviceControlDto(R.mipmap.wfq_flat_down, R.mipmap.wfq_flat_down_touch, name, command, bean);
                                    break;
                                case "休息模式":
                                    bean.setSchemaType("enum");
                                    controlDto = new DeviceControlDto(R.mipmap.sleep, R.mipmap.sleep_touch, name, command, bean);
                                    controlDto.setLongPressKeyName(schemaInfo.commandLongpress);
                                    break;
                                case "观影模式":
                                    bean.setSchemaType("enum");
                                    controlDto = new DeviceControlDto(R.mipmap.viewing, R.mipmap.viewing_touch, name, command, bean);
                                    controlDto.setLongPressKeyName(schemaInfo.commandLongpress);
                                    break;
                                case "休闲模式":
                                    bean.setSchemaType("enum");
                                    controlDto = new DeviceControlDto(R.mipmap.xiuxian, R.mipmap.xiuxian_touch, name, command, bean);
                                    controlDto.setLongPressKeyName(schemaInfo.commandLongpress);
                                    break;
                                default:
                                    controlDto = new DeviceControlDto(R.mipmap.control_default, R.mipmap.control_default, name, command, bean);
                                    break;
                            }
                        }


                        // Exactly one control per schema entry, in server order, so adapter
                        // positions match schema indices.
                        temp.add(controlDto);
                    }
                    // Replaces the whole grid at once, after all entries have been built.
                    adapter.setData(temp);
                }
                break;
        }
    }

    /**
     * Accepts only "03" or "08", clearing retryStopped and cancelling any pending 301. Example:
     * updateWfCommand("05") changes nothing, so a later 301 resends the previous command.
     */
    public final void updateWfCommand(String command) {
        if (AppUtils.is("03", command) || AppUtils.is("08", command)) {
            retryStopped = false;
            wfCommand = command;
            messageHandler.removeMessages(301);
        }
    }

    /**
     * Removing every code first stops a running 1002 chain from writing through bleService after
     * the screen is gone.
     */
    @Override
    public void onDestroy() {
        messageHandler.removeMessages(1002);
        messageHandler.removeMessages(1003);
        messageHandler.removeMessages(301);
        messageHandler.removeMessages(1004);
        // The shared GATT is closed and cleared only when this device is not connected, which
        // leaves a live link open for other screens.
        if (!bleService.isConnected(device.getMac())) {
            BluetoothGatt gatt = bleService.gatt;
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                bleService.gatt = null;
            }
        }
        // Unregistered before super.onDestroy so that no MsgDto event is delivered to a destroyed
        // view.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer type) {
        type.intValue();
    }

    @OnClick({R.id.iv_back, R.id.btn_reconnect, R.id.btn_disconnect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_reconnect:
                reconnect();
                break;
            case R.id.btn_disconnect:
                // The loading indicator is dismissed in onItemBound code 1.
                showLoading();
                Map<String, String> map = new HashMap<>();
                map.put("bluetoothMac", device.getMac());
                presenter.api.deleteDevice(map, new StatusResultCallback(presenter, 1));
                break;
        }
        // Posted after every click handled here, so EventBus subscribers reload the BLE device
        // list.
        MessageEvent event = new MessageEvent();
        event.setType("refresh_device_ble");
        EventBus.getDefault().post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MsgDto event) {
        // Events for other devices are ignored; this compares the event MAC with this screen's
        // device MAC.
        if (AppUtils.is(device.getMac(), event.mac)) {
            switch (event.status) {
                // A connection event shows the connected panel and makes disconnect available.
                case 1002:
                    showConnectedView();
                    mBtnDisconnect.setVisibility(View.VISIBLE);
                    break;
                // A disconnection event always marks Bluetooth as down, but the disconnected panel
                // appears only when the status is not "1". Other status values are ignored.
                case 1004:
                    mIvBluetooth.setImageResource(R.mipmap.blue_error);
                    mBtnDisconnect.setVisibility(View.INVISIBLE);
                    if (!AppUtils.is("1", device.getStatus())) {
                        showDisconnectedView();
                    }
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    @Override
    public void onItemInserted(int position) {

    }

    @Override
    public void onItemRemoved(int position) {

    }
}
