/*
 * Shows one Bluetooth LE device's detail screen. It reads the device from the launching intent,
 * shows its Bluetooth and Wi-Fi status in three panels, and loads the device's command schemas
 * through the presenter into a two-column grid of controls. Connection changes arrive as MsgDto
 * events on the main thread. Presenter results come back through onDataLoaded, keyed by request
 * type (1 for disconnect, 2 for schemas). A Handler runs timed work by message code: 1002 writes a
 * command packet and may repeat it, 1003 maps pendingMode to a command code, 1004 sends one-byte
 * mode packets and 301 retries, sharing the fields pendingMode, commandCode, sending and
 * retryCount.
 */
package com.dradato.star.device.ble;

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

import app.main.core.device.ble.BleServiceHolder;
import app.main.core.presenter.DevicePresenter;
import app.main.core.presenter.RequestCallback;
import app.main.core.ui.control.ControlBuilder;
import app.main.core.ui.listener.ControlTouchListener;
import app.main.core.view.DataView;
import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.bluetooth.BluetoothLeService;
import com.dradato.star.device.adapter.DeviceControlAdapter;
import com.dradato.star.device.entity.CustomSchemaInfo;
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

/**
 * 蓝牙设备控制
 */
public class DeviceDetailActivity_newbk extends BaseActivity implements DataView {
    @BindView(R.id.iv_pic)
    public ImageView mIvPic;
    @BindView(R.id.tv_name)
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
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.btn_disconnect)
    public Button mBtnDisconnect;
    @BindView(R.id.ll_connected)
    public LinearLayout mLlConnected;
		
		public DevicePresenter presenter;
		public DeviceInfoDto.AppsEntity device;
		public DeviceControlAdapter adapter;
		public BluetoothLeService bluetoothService;
		/**
		 * Mode waiting to be applied by handler message 1003; -1 means none, and 1003 sets it back
		 * to -1 after reading it.
		 */
		public int pendingMode=-1; // -1 未设置
		/**
		 * Last code accepted by sendCommand; handler message 301 passes it to sendCommand again on
		 * retry.
		 */
		public String commandCode="03";
		public boolean sending;
		/**
		 * Counts 301 retries; it goes back to 0 once it reaches 2 or while a send is in progress.
		 */
		public int retryCount;
		public long lastActionTime;
		/**
		 * When true, handler message 1002 stops rescheduling itself, which ends a repeating write.
		 */
		public boolean paused;
		
		
    @Override
    public int getLayoutId() {
        return R.layout.activity_device_detail_ble;
    }
		@Override
		public void initData() {
				presenter = new DevicePresenter(this);
				EventBus.getDefault().register(this);
				readIntentData();
				initViews();
		}
		@Override
		public void onPageScrolled(int position) {
		}
		@Override
		public void onPageSelected(int position) {
		}
		public void readIntentData() {
			// Requires the launching intent to carry extras with a serializable "data" entry,
			// since later methods dereference device without checks.
			device = (DeviceInfoDto.AppsEntity) getIntent().getExtras().getSerializable("data");
		}
		public void initViews() {
				setTitleText(getString(R.string.device_detail));
				if (device != null) {
						mTvName.setText(device.getName());
						AppUtils.loadImage(device.getImage(), mIvPic);
				}
				// Takes the Bluetooth service from the holder; it must already be set, because it
				// is used just below and again in onDestroy.
				bluetoothService = BleServiceHolder.instance.service;
				RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
				adapter = new DeviceControlAdapter(new ArrayList<>());
				mRv.setLayoutManager(layoutManager);
				mRv.setAdapter(adapter);
				adapter.setTouchListener(new ControlTouchListener(this));
				// 设备是否已经在线
				if (bluetoothService.isConnected(device.getMac()) || AppUtils.is("1", device.getStatus())) {
						showConnectedState();
				} else {
						showNotConnectedState();
				}
				// 检测蓝牙设备是否能正常通讯
				if (!bluetoothService.isConnected(device.getMac())) {
						mIvBluetooth.setImageResource(R.mipmap.icon_bluetooth_unavailable);
						mBtnDisconnect.setVisibility(View.INVISIBLE);
						reconnect();
				}else {
						mIvBluetooth.setImageResource(R.mipmap.icon_bluetooth_available);
						mBtnDisconnect.setVisibility(View.VISIBLE);
				}
				Map<String, String> params = new HashMap<>();
				params.put("bluetoothMac", device.getMac());
				// 获取指令集
				presenter.request(params, 2);
		}
		@Override
		public void onDataLoaded(Object data, int type) {
				switch (type) {
						case 1: // 断开请求结果
								dismissLoading();
								// Runs after the server replies to the request sent from
								// btn_disconnect: the local link is dropped too and the screen
								// closes.
								bluetoothService.disconnect(device.getMac());
								mIvBluetooth.setImageResource(R.mipmap.icon_bluetooth_unavailable);
								if (!AppUtils.is("1", device.getStatus())) {
										showNotConnectedState();
								}
								finish();
								break;
						case 2: // 指令集
								List<CustomSchemaInfo> schemas = (List<CustomSchemaInfo>) data;
								// A null or empty schema list leaves the grid unchanged, which is
								// empty on first load.
								if (schemas != null && schemas.size() > 0) {
										List<DeviceControlDto> list = new ArrayList<>();
										ControlBuilder builder = new ControlBuilder();
										for (int i = 0; i < schemas.size(); i++) {        // 组合成具名命令
												// classType 1 and 2 each have their own builder
												// method and every other value uses the generic one;
												// each call also receives the schema itself.
												if (device.getClassType() == 1) {
														list.add(builder.buildClassOneControl(schemas.get(i).name, schemas.get(i).command, null, schemas.get(i)));
												} else if (device.getClassType() == 2) {
														list.add(builder.buildClassTwoControl(schemas.get(i).name, schemas.get(i).command, null, schemas.get(i)));
												} else {
														list.add(builder.buildControl(schemas.get(i).name, schemas.get(i).command, null, schemas.get(i)));
												}
										}
										adapter.setData(list);
								}
								break;
						case 3:
								List list = (List) data;
								break;
				}
		}
		/**
		 * 仅对 03/08 指令重置发送状态并取消重试
		 */
		public final void sendCommand(String command) {
				// Only "03" and "08" are acted on: sending is cleared, the code is stored for
				// retries and queued 301 messages are cancelled; any other code is ignored.
				if ((AppUtils.is("03", command)) || AppUtils.is("08", command)) {
						sending = false;
						commandCode = command;
						handler.removeMessages(301);
				}
		}
		public final void reconnect() {
				bluetoothService.connect(device.getMac());
				// A device with status "1" keeps the connected panel, so the connecting panel only
				// appears for other statuses.
				if (AppUtils.is("1", device.getStatus())) {
						mLlConnecting.setVisibility(View.GONE);
				} else {
						mLlConnecting.setVisibility(View.VISIBLE);
				}
				mLlNotConnect.setVisibility(View.GONE);
		}
		public final void showConnectedState() {
				mLlNotConnect.setVisibility(View.GONE);
				mLlConnecting.setVisibility(View.GONE);
				mLlConnected.setVisibility(View.VISIBLE);
				mIvBluetooth.setImageResource(R.mipmap.icon_bluetooth_available);
				// The Wi-Fi icon follows the status field only, while the Bluetooth icon is set to
				// available regardless, so initViews overrides it afterwards when there is no
				// link.
				if (AppUtils.is("1", device.getStatus())) {
						mIvWifi.setImageResource(R.mipmap.icon_wifi_available);
				} else {
						mIvWifi.setImageResource(R.mipmap.icon_wifi_unavailable);
				}
		}
		public final void showNotConnectedState() {
				mLlNotConnect.setVisibility(View.VISIBLE);
				mLlConnecting.setVisibility(View.GONE);
				mLlConnected.setVisibility(View.GONE);
				mIvBluetooth.setImageResource(R.mipmap.icon_bluetooth_unavailable);
				mIvWifi.setImageResource(R.mipmap.icon_wifi_unavailable);
		}
		@Override
		public void onDestroy() {
				// Drops every pending handler message so no delayed write or retry runs after the
				// screen is gone.
				handler.removeMessages(1002);
				handler.removeMessages(1003);
				handler.removeMessages(301);
				handler.removeMessages(1004);
				// The GATT object is torn down only when this device has no live link, so an
				// established connection survives leaving the screen.
				if (!bluetoothService.isConnected(device.getMac())) {
						if (bluetoothService.gatt != null) {
								bluetoothService.gatt.disconnect();
								bluetoothService.gatt = null;
						}
				}
				EventBus.getDefault().unregister(this);
				super.onDestroy();
		}
		@Subscribe(threadMode = ThreadMode.MAIN)
		public void onMessageEvent(Integer cmd) {
				switch (cmd) {
				}
		}
		@OnClick({R.id.iv_back, R.id.btn_reconnect, R.id.btn_disconnect})
		public void onViewClicked(View view) {
				switch (view.getId()) {
						case R.id.iv_back:
								finish();
								break;
						case R.id.btn_disconnect:
								showLoading();
								Map<String, String> params = new HashMap<>();
								params.put("bluetoothMac", device.getMac());
								presenter.model.disconnectDevice(params, new RequestCallback(presenter, 1));
								break;
						case R.id.btn_reconnect:
								reconnect();
								break;
				}
		}
		@Subscribe(threadMode = ThreadMode.MAIN)
		public void onMessageEvent(MsgDto cmd) {
				// Events for other devices are ignored by comparing MAC addresses.
				if (AppUtils.is(device.getMac(), cmd.mac)) {
						switch (cmd.status) {
								case 1002: // 连接
										showConnectedState();
										mBtnDisconnect.setVisibility(View.VISIBLE);
										break;
								case 1004: // 断开
										mIvBluetooth.setImageResource(R.mipmap.icon_bluetooth_unavailable);
										mBtnDisconnect.setVisibility(View.INVISIBLE);
										// A device with status "1" keeps its connected panel after
										// a Bluetooth drop; only the icon and button change.
										if (!AppUtils.is("1", device.getStatus())) {
												showNotConnectedState();
										}
										break;
						}
				}
		}
    /**
     * Every case returns false, so the Handler's own handleMessage also runs after this callback.
     */
    public Handler handler = new Handler(new Handler.Callback() {
    	@Override
		public boolean handleMessage(Message msg) {
    		switch (msg.what) {
    			case 1002:  // 下发执行蓝牙指令
					// The message carries a hex command string in obj and the control's adapter
					// position in arg1.
					bluetoothService.writeData(device.getMac(), AppUtils.buildPacket(AppUtils.hexToBytes((String) msg.obj)));
					handler.removeMessages(1002);
					// Non-enum controls repeat the write every 50 ms until paused is set or 1002
					// messages are removed, while enum controls are written once; removing earlier
					// 1002 messages first keeps at most one repeat queued.
					if (!TextUtils.equals(adapter.getData().get(msg.arg1).schemaBean.schemaType, "enum")) {
						if (!paused) {
							Message message = Message.obtain();
							message.what = 1002;
							message.arg1 = msg.arg1;
							message.obj = msg.obj;
							handler.removeMessages(1002);
							handler.sendMessageDelayed(message, 50);
						}
					}
					break;
    			case 1003:
    				// For classType 3, any mode from 0 to 3 maps to "03". Otherwise modes 0 and 1
    				// map to "03", and modes 2 and 3 map to "08" unless the device type is 2. Any
    				// other mode sends nothing.
    				if (device.getClassType() == 3) {
						if (pendingMode >= 0 && pendingMode <= 3) {
							device.getWfMac();
							sendCommand("03");
						}
					} else {
						switch (pendingMode){
							case 0:
							case 1:
								device.getWfMac();
								sendCommand("03");
								break;
							case 2:
							case 3:
								if (device != null && device.getType() != 2) {
									device.getWfMac();
									sendCommand("08");
								}
								break;
						}
					}
					pendingMode = -1;
					break;
				case 1004:
					// Only classType 3 devices with a live link are handled. The first name
					// substring that matches, checked in this order, picks the one-byte packet,
					// and the phone vibrates whether or not a name matched.
					if (device.getClassType() == 3) {
						if (bluetoothService.isConnected(device.getMac())) {
							if (adapter.getData().get(msg.arg1) != null && adapter.getData().get(msg.arg1).name.contains("休息模式")) {
								bluetoothService.writeData(device.getMac(), AppUtils.buildPacket((byte) 0x34));
							} else if (adapter.getData().get(msg.arg1) != null && adapter.getData().get(msg.arg1).name.contains("观影模式")) {
								bluetoothService.writeData(device.getMac(), AppUtils.buildPacket((byte) 0x37));
							} else if (adapter.getData().get(msg.arg1) != null && adapter.getData().get(msg.arg1).name.contains("重力")) {
								bluetoothService.writeData(device.getMac(), AppUtils.buildPacket((byte) 0x32));
							}
							vibrate();
						}
					}
					break;
				case 301:
					// With sending false, retryCount goes 0 to 1 to 2, and the next 301 resets it
					// to 0; each retry goes through sendCommand, which also removes queued 301
					// messages.
					if (!sending && retryCount < 2) {
						device.getWfMac();
						sendCommand(commandCode);
						retryCount++;
					} else {
						retryCount = 0;
					}
					break;
    		}
    		return false;
		}
	});
	public final void vibrate() {
    	try {
			// Vibrates for 200 ms; a null service is skipped and any exception is only printed.
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			if (v != null) {
				v.vibrate(200);
			}
		} catch (Exception e) {
				e.printStackTrace();
		}
	}
}
