/*
 * Drives a Bluetooth bed-control screen for one device read from the launching intent. It mirrors
 * the BLE link and the device's status into three panels and two icons. It fills a two-column grid
 * of control keys and sends command packets through a shared BluetoothLeService. Repeated writes,
 * retries and deferred commands run as messages on one Handler that shares state fields with the
 * rest of the class. initData must run first, because nearly every other method reads deviceInfo,
 * bluetoothService and controlList.
 */
package com.dradato.star.device.ble;

import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;
import app.main.core.ble.service.BleServiceManager;
import app.main.core.presenter.DevicePresenter;
import app.main.core.presenter.PresenterCallback;
import app.main.core.ui.device.DeviceTouchListener;
import app.main.core.view.BaseView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.bluetooth.BluetoothLeService;
import com.dradato.star.device.adapter.DeviceControlAdapter;
import com.dradato.star.device.entity.DeviceInfoDto;
import com.dradato.star.dto.DeviceControlDto;
import com.dradato.star.dto.MsgDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceDetailActivity_bk extends BaseActivity implements BaseView {
    @BindView(R.id.iv_pic)
    public ImageView mIvPic;
    @BindView(R.id.tv_dev_name)
    public TextView mTvName;
    @BindView(R.id.iv_wifi)
    public ImageView mIvWifi;
    @BindView(R.id.iv_bluetooth)
    public ImageView mIvBluetooth;
    @BindView(R.id.btn_reconnect)
    public Button mBtnReconnect;
    @BindView(R.id.ll_not_connect)
    public LinearLayout mLlNotConnect;
    @BindView(R.id.ll_connecting)
    public LinearLayout mLlConnecting;
    @BindView(R.id.rv_control)
    public RecyclerView mRv;
    @BindView(R.id.btn_disconnect)
    public Button mBtnDisconnect;
    @BindView(R.id.ll_connected)
    public LinearLayout mLlConnected;

    public DevicePresenter presenter;
    public DeviceControlAdapter controlAdapter;
    public List<DeviceControlDto> controlList;
    public DeviceInfoDto.AppsEntity deviceInfo;
    /**
     * When set, stops the 1002 message from re-posting itself, which ends a repeated write.
     */
    public boolean resendCancelled;
    public byte[] fullCommandCodes = {1,2,6,7,21,22,49,50,51,113 };
    public byte[] reducedCommandCodes = {1,2,6,7,21,22,49,51,54 };
    /**
     * Active code table; the 1002 message uses msg.arg1 as an index into it. initView switches it
     * to the reduced table for class type 3.
     */
    public byte[] commandBytes;
    public BluetoothLeService bluetoothService;
    /**
     * Counts resends made by the 301 message; it goes back to 0 once the limit is reached.
     */
    public int retryCount;
    /**
     * Operation index read once by the 1003 message and then reset to -1, so an unmatched value
     * sends nothing.
     */
    public int pendingOperation = -1;
    public boolean pending;
    public long lastActionTime;
    public long lastClickTime;
    public String[] statusCodes;
    public  boolean resendAllowed;
    /**
     * Last command recorded by sendCommand and resent by the 301 message.
     */
    public String lastCommand = "03";

    /**
     * All deferred work runs on this handler's thread. onDestroy removes every message code
     * handled here.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 301 :
                    // Resends at most twice per cycle: retryCount goes 0 to 1, then 1 to 2, and
                    // the third 301 only resets it to 0.
                    if (!resendAllowed&&retryCount<2){
                        String mac = deviceInfo.getWfMac();         // 获取 MAC 地址
                        sendCommand(lastCommand);
                        retryCount++;
                    }else {
                        retryCount=0;
                    }
                    break;

                case 1002:
                    String address = deviceInfo.getMac();
                    // The packet byte comes from the active table, so arg1 must be below its
                    // length (10 full, 9 reduced).
                    bluetoothService.writeData(address, AppUtils.buildPacket(commandBytes[msg.arg1]));
                    handler.removeMessages(1002);

                    int maxLength = 0;
                    if (deviceInfo.getClassType() == 3) {
                        maxLength=6;
                    }else{
                        maxLength=4;
                    }
                    // Re-posts the same index every 50 ms while it is below the limit. For
                    // example, arg1 = 2 on a non-3 class repeats until resendCancelled is set;
                    // arg1 = 5 writes once. Removing earlier 1002 messages first keeps at most one
                    // pending.
                    if (msg.arg1 < maxLength) {                // 判断是否继续发送
                        if (!resendCancelled) {                // 判断是否取消发送
                            Message message = Message.obtain();
                            message.what = 1002;
                            message.arg1 = msg.arg1;
                            handler.removeMessages(1002); // 删除之前的消息
                            handler.sendMessageDelayed(message, 50);  // 发送延时消息
                        }
                    }
                    break;
                case 1003:
                    // Class type 3 maps every index 0 to 3 to "03"; other classes send "03" for 0
                    // and 1, and "08" for 2 and 3 unless the device type is 2.
                    if (deviceInfo.getClassType() == 3) {
                        if(pendingOperation>=0&&pendingOperation<=3){
                            String wfMac = deviceInfo.getWfMac();
                            sendCommand("03");
                        }
                    }else {
                        switch ((int) pendingOperation) {
                            case 0:
                            case 1:
                                String wfMac = deviceInfo.getWfMac();
                                sendCommand("03");
                                break;
                            case 2:
                            case 3:
                                if (deviceInfo!=null&&deviceInfo.getType()!=2){
                                    String wfMac1 = deviceInfo.getWfMac();
                                    sendCommand("08");
                                }
                                break;
                        }
                    }
                    pendingOperation = -1;

                    break;
                case 1004:
                    // Keys 6, 7 and 8 are handled only for class type 3. A live BLE link writes a
                    // packet directly and returns early. Otherwise a per-key string goes to
                    // sendCommand only while the status is "1".
                    if (deviceInfo.getClassType() == 3) {
                        if (bluetoothService.isConnected(deviceInfo.getMac())) {
                            switch ((int) msg.arg1) {
                                case 6:
                                    bluetoothService.writeData(deviceInfo.getMac(), AppUtils.buildPacket((byte) 50));
                                    break;
                                case 7:
                                    bluetoothService.writeData(deviceInfo.getMac(), AppUtils.buildPacket((byte) 52));
                                    break;
                                case 8:
                                    bluetoothService.writeData(deviceInfo.getMac(), AppUtils.buildPacket((byte) 55));
                                    break;
                            }
                            vibrateDevice();
                            return false;
                        }
                        if (AppUtils.is("1", deviceInfo.getStatus())){
                            switch ((int) msg.arg1) {
                                case 6:
                                    String wfMac1 = deviceInfo.getWfMac();
                                    sendCommand("32");
                                    break;
                                case 7:
                                    String wfMac2 = deviceInfo.getWfMac();
                                    sendCommand("34");
                                    break;
                                case 8:
                                    String wfMac3 = deviceInfo.getWfMac();
                                    sendCommand("37");
                                    break;
                            }
                            vibrateDevice();
                        }
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * 初始化蓝牙服务和控制列表
     */
    private void startBluetoothService() {
        bluetoothService = BleServiceManager.Holder.INSTANCE;
        // Starts from the full table, so statusCodes below is always cut from it, even when
        // initView later selects the reduced table.
        commandBytes = fullCommandCodes;

        controlList = new ArrayList<>();
        controlAdapter = new DeviceControlAdapter(controlList);
        mRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRv.setAdapter(controlAdapter);
        controlAdapter.setTouchListener(new DeviceTouchListener(this));
        // Splits the hex text into two-character pieces; a 20-character string gives 10 entries.
        String commandBytesString = AppUtils.toHex(commandBytes);
        statusCodes = new String[commandBytesString.length() / 2];
        for (int i = 0; i < statusCodes.length; i++) {
            statusCodes[i] = commandBytesString.substring(i * 2, i * 2 + 2);
        }
    }

    /**
     * 显示已连接的 UI
     * */
    public final void showConnectedState(){
        mLlNotConnect.setVisibility(View.GONE);
        mLlConnecting.setVisibility(View.GONE);
        mLlConnected.setVisibility(View.VISIBLE);

        mIvBluetooth.setImageResource(R.mipmap.ble_on);
        // Status "1" is the only case that shows the Wi-Fi icon as on. The same check keeps the
        // connected panel in initView and in the disconnect paths.
        if (AppUtils.is("1", deviceInfo.getStatus())){
            mIvWifi.setImageResource(R.mipmap.wifi_on);
        }else{
            mIvWifi.setImageResource(R.mipmap.wifi_off);
        }
    }

    /**
     * 显示未连接的 UI
     * */
    public final void showNotConnectedState(){

        mLlNotConnect.setVisibility(View.VISIBLE);
        mLlConnecting.setVisibility(View.GONE);
        mLlConnected.setVisibility(View.GONE);
        mIvBluetooth.setImageResource(R.mipmap.ble_off);
        mIvWifi.setImageResource(R.mipmap.wifi_off);
    }

    /**
     * Starts a BLE connection before updating the panels. The connecting spinner appears only when
     * the status is not "1", and the connected panel is left as it is.
     */
    public final void showConnectingState(){
        bluetoothService.connect(deviceInfo.getMac());
        if (AppUtils.is("1", deviceInfo.getStatus())){
            mLlConnecting.setVisibility(View.GONE);
        }else{  mLlConnecting.setVisibility(View.VISIBLE);
        }
        mLlNotConnect.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public void onPageChanged(int position) {

    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void initData(){
        presenter = new DevicePresenter(this);
        EventBus.getDefault().register(this);
        loadDeviceFromIntent();
        initView();

    }

    public void initView() {
       String string = "***:" + AppUtils.buildPacket(AppUtils.checksum(AppUtils.hexToBytes("31")));
       String string1 = "***:" + AppUtils.buildPacket(AppUtils.checksum(AppUtils.hexToBytes("32")));
       String string2 = "***:" + AppUtils.buildPacket(AppUtils.checksum(AppUtils.hexToBytes("33")));
       String string3 = "***:" + AppUtils.buildPacket(AppUtils.checksum(AppUtils.hexToBytes("34")));
       String string4 = "***:" + AppUtils.buildPacket(AppUtils.checksum(AppUtils.hexToBytes("35")));
       String string5 = "***:" + AppUtils.buildPacket(AppUtils.checksum(AppUtils.hexToBytes("36")));


        setTitleText(getString(R.string.device_control));

        // Only the name and image are guarded against null; the calls below still read deviceInfo.
        if (deviceInfo != null) {
            mTvName.setText(deviceInfo.getName());
            AppUtils.loadImage(deviceInfo.getImage(), mIvPic);
        }
        // Must run before the connection checks and the list filling below, because it creates
        // bluetoothService, controlList and the adapter.
        startBluetoothService();

        // The panel shows connected if either BLE or the status says so. The BLE icon and the
        // disconnect button follow the BLE link alone.
        if (bluetoothService.isConnected(deviceInfo.getMac())  || AppUtils.is("1", deviceInfo.getStatus())){
            showConnectedState();
        }else{
            showNotConnectedState();
        }
        if (bluetoothService.isConnected(deviceInfo.getMac())){
            mIvBluetooth.setImageResource(R.mipmap.ble_on);
            mBtnDisconnect.setVisibility(View.VISIBLE);
        }else{
            mIvBluetooth.setImageResource(R.mipmap.ble_off);
            mBtnDisconnect.setVisibility(View.INVISIBLE);
            // With no BLE link, a connection attempt starts immediately.
            showConnectingState();
        }

        controlList.clear();
        // Both branches add nine keys. Class type 3 uses the numbered keys with the nine-entry
        // reduced table; the others use labelled keys and keep the ten-entry full table.
        if (deviceInfo.getClassType()==3){
            controlList.add(new DeviceControlDto(R.mipmap.bed_key_1,R.mipmap.bed_key_1_sel));
            controlList.add(new DeviceControlDto(R.mipmap.bed_key_2,R.mipmap.bed_key_2_sel));
            controlList.add(new DeviceControlDto(R.mipmap.bed_key_3,R.mipmap.bed_key_3_sel));
            controlList.add(new DeviceControlDto(R.mipmap.bed_key_4,R.mipmap.bed_key_4_sel));
            controlList.add(new DeviceControlDto(R.mipmap.bed_key_5,R.mipmap.bed_key_5_sel));
            controlList.add(new DeviceControlDto(R.mipmap.bed_key_6,R.mipmap.bed_key_6_sel));
            controlList.add(new DeviceControlDto(R.mipmap.bed_key_7,R.mipmap.bed_key_7_sel));
            controlList.add(new DeviceControlDto(R.mipmap.bed_key_8,R.mipmap.bed_key_8_sel));
            controlList.add(new DeviceControlDto(R.mipmap.bed_key_9,R.mipmap.bed_key_9_sel));
            commandBytes = reducedCommandCodes;
        }else{
            controlList.add(new DeviceControlDto(R.mipmap.bed_foot_up,R.mipmap.bed_foot_up_sel,"脚踏抬高"));
            controlList.add(new DeviceControlDto(R.mipmap.bed_foot_down,R.mipmap.bed_foot_down_sel,"脚踏放下"));
            controlList.add(new DeviceControlDto(R.mipmap.bed_back_down,R.mipmap.bed_back_down_sel,"靠背放下"));
            controlList.add(new DeviceControlDto(R.mipmap.bed_back_up,R.mipmap.bed_back_up_sel,"靠背抬高"));
            controlList.add(new DeviceControlDto(R.mipmap.bed_flat,R.mipmap.bed_flat_sel,"一键躺平"));
            controlList.add(new DeviceControlDto(R.mipmap.bed_shrink,R.mipmap.bed_shrink_sel,"一键收缩"));
            controlList.add(new DeviceControlDto(R.mipmap.mode_relax,R.mipmap.mode_relax_sel,"休息模式"));
            controlList.add(new DeviceControlDto(R.mipmap.mode_viewing,R.mipmap.mode_viewing_sel,"观影模式"));
            controlList.add(new DeviceControlDto(R.mipmap.mode_leisure,R.mipmap.mode_leisure_sel,"休闲模式"));
        }

        controlAdapter.notifyDataSetChanged();

    }

    public void loadDeviceFromIntent() {
        Bundle bundle =  getIntent().getExtras();
        // Expects a Serializable extra under "data"; getExtras returns null when the intent has no
        // extras.
        deviceInfo = (DeviceInfoDto.AppsEntity) bundle.getSerializable("data");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_device_detail_bk;
    }

    @Override
    public void onSuccess(Object object, int type) {
        // The type is the number given to PresenterCallback; 1 comes from the disconnect button's
        // unbind request.
        switch (type){
            case 1: //删除设备
                dismissLoading();
                // After a successful unbind, drops the BLE link, refreshes the panel and closes
                // the screen.
                bluetoothService.disconnect(deviceInfo.getMac());
                mIvBluetooth.setImageResource(R.mipmap.ble_off);
                if (!AppUtils.is("1", deviceInfo.getStatus())){
                    showNotConnectedState();
                }
                finish();
                break;
            case 2:
                List stateDtoList = (List) object;
                if (stateDtoList!=null&&stateDtoList.size()>0){
                    ArrayList<DeviceControlDto> list = new ArrayList<>();
                    for (int j=0;j<stateDtoList.size();j++) {
                    }
                    controlAdapter.setData(list);
                }
                break;
            case 3:
                List resultList = (List) object;
                break;
        }
    }

    // 记录需重发的指令，并取消待发的重发消息
    public final void sendCommand(String command){

        // Only "03" and "08" are recorded for the 301 resend; any other string changes nothing.
        // Recording also cancels a queued 301 but leaves retryCount unchanged.
        if (AppUtils.is("03", command) || AppUtils.is("08", command)) {
            resendAllowed = false;
            lastCommand = command;
            handler.removeMessages(301);
        }
    }

    @Override public void onDestroy() {
        // Clears every pending handler message so none runs after the screen is gone.
        handler.removeMessages(1002);
        handler.removeMessages(1004);
        handler.removeMessages(1003);
        handler.removeMessages(301);
        // When BLE is not connected, closes any GATT left in the service and clears the reference.
        if (!bluetoothService.isConnected(deviceInfo.getMac())){
            BluetoothGatt bluetoothGatt1 = bluetoothService.gatt;
            if (bluetoothGatt1!=null) {
                bluetoothGatt1.disconnect();
                bluetoothService.gatt = null;
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final void vibrateDevice() {
        try {
            Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
            if(vibrator!=null){
                // One-shot vibration of 200 ms; any exception is printed and ignored.
                long pattern = 200;
                vibrator.vibrate(pattern);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_reconnect, R.id.btn_disconnect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case  R.id.btn_reconnect:
                showConnectingState();
                break;
            case  R.id.btn_disconnect:
                showLoading();
                // Asks the server to unbind this device by its Bluetooth MAC; the result comes
                // back to onSuccess as type 1.
                Map<String, String> paramsUnbind = new HashMap<>();
                paramsUnbind.put("bluetoothMac", deviceInfo.getMac());
                presenter.model.unbindDevice(paramsUnbind, new PresenterCallback(presenter, 1));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(Integer event) {
        event.intValue();
    }
    @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(MsgDto msg) {
        // The bus carries events for every device, so only events whose MAC matches this one are
        // handled.
        if (AppUtils.is(deviceInfo.getMac(), msg.mac)) {
            switch (msg.status) {
                // Status 1002 marks the BLE link as up; 1004 marks it as lost, and the connected
                // panel stays if the status is "1".
                case 1002:
                    showConnectedState();
                    mBtnDisconnect.setVisibility(View.VISIBLE);
                    break;
                case 1004:
                    mIvBluetooth.setImageResource(R.mipmap.ble_off);
                    mBtnDisconnect.setVisibility(View.INVISIBLE);
                    if (!AppUtils.is("1", deviceInfo.getStatus())){
                        showNotConnectedState();
                    }
                    break;

            }

        }


    }

}
