/*
 * Shows one device's settings and sends each user action through a DeviceGateway presenter, whose
 * results come back asynchronously to onItemBound. initView starts a details query. Its result
 * fills the shared device field, the title and the icon, and for devices whose name contains 窗帘 it
 * also sets up the reverse switch. Clicks on info, share and room wait for that field, while
 * rename and delete go straight to the presenter. showLoading is called before each presenter
 * call, and the matching result branch or onItemRemoved hides it.
 */
package com.dradato.star.device;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.network.AdapterCallback;
import app.ui.dialog.TextInputDialog;

import butterknife.BindView;
import butterknife.OnClick;

import app.device.gateway.DeviceGateway;

import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.constant.MessageEvent;
import com.dradato.star.family.RoomActivity;
import com.dradato.star.ui.MainActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings screen for one device, picked by the "intent_gwid" extra. Every presenter call carries
 * a type code that onItemBound switches on: 1 details, 2 delete, 3 rename, 4 reverse switch, 5 room.
 */
public class CommonDeviceSetting extends BaseActivity implements AdapterCallback
{
    /**
     * Id from the "intent_gwid" extra. Rename, the refresh after a rename and room assignment use
     * it directly, while the info, share and room rows use device.devId.
     */
    public String gwId;
    public DeviceGateway presenter;
    /**
     * Null until the first details result arrives in onItemBound type 1, and replaced by each
     * later details result.
     */
    public DeviceBean device;
    /**
     * Built on the first rename click and then reused, so its confirm listener is attached only
     * once.
     */
    public TextInputDialog renameDialog;
    @BindView(R.id.iv)  public ImageView iv;
    @BindView(R.id.btn_switch)
    public SwitchCompat btn_switch;
    @BindView(R.id.rl_reverse)
    public RelativeLayout rl_reverse;

    @Override
    public int getLayoutId()
    {
        return R.layout.common_device_setting_activity;
    }

    @Override
    public void initView()
    {
        presenter=new DeviceGateway(this);
        if  ( getIntent() != null)
        {
            gwId = getIntent().getStringExtra("intent_gwid");
            // With no id, nothing is queried, device stays null and the info, share and room rows
            // do nothing.
            if (!TextUtils.isEmpty(gwId)) {
                showLoading();
                presenter=new DeviceGateway(this);
                // Type 1 makes the result land in the details branch of onItemBound.
                presenter.queryDeviceInfo(gwId,1);
            }
        }
    }
    @OnClick({R.id.goBack,R.id.renameDev,R.id.tv_delete, R.id.ll_share, R.id.ll_room, R.id.ll_info})
    public void OnViewClick(View view)
    {
        switch (view.getId()) {
            case R.id.goBack:
                finish();
                break;

            case R.id.ll_info:
                // Ignores the click until the details result has filled device.
                if (device == null) break;
                Intent i = new Intent(this, TyDeviceInfoActivity.class);
                i.putExtra("intent_gwid", device.devId);
                common.util.AppUtils.startActivity(this, i , 0, false);
                break;

            case R.id.tv_delete: // 删除设备
                showLoading();
                // Passes the whole DeviceBean rather than gwId, and the result comes back as type
                // 2.
                presenter.removeDevice3(device,2);
                break;

            case R.id.renameDev: //设备改名
                if (renameDialog == null) {
                    renameDialog = new TextInputDialog(this);
                    renameDialog.setContentText("设备名称");
                    renameDialog.setOnclickListener(new TextInputDialog.InputConfirmListener() {
                        @Override
                        public void onConfirm(View view, String content) {
                            showLoading();
                            // The type 3 result starts a fresh details query, so the new name
                            // reaches the title.
                            presenter.renameDevice2(gwId, content,3);
                        }
                    });
                }
                renameDialog.show();
                break;

            case R.id.ll_share: //分享设备
                if (device == null) break;
                i = new Intent(this, DeviceShareActivity.class);
                i.putExtra("intent_gwid", device.devId);
                i.putExtra("devName", device.name);
                // Started with request code 10001, the same code the room picker uses.
                // onActivityResult acts on either screen only when the result code is 200 and the
                // roomId extra is positive.
                common.util.AppUtils.startActivityForResult(this, i , 10001, 0, false);
                break;

            case R.id.ll_room: // 选择房间
                if (device == null) break;
                i = new Intent(this, RoomActivity.class);
                i.putExtra("intent_gwid", device.devId);
                common.util.AppUtils.startActivityForResult(this, i , 10001, 0, false);
                break;

            default:
                break;
        }
    }



    @Override
    public void onItemBound(Object result, int type) {
        switch (type) {
            case 1: //设备详情
                dismissLoading();
                // The cast expects the type 1 result to be a DeviceBean.
                device = (DeviceBean) result;
                setTitleText(device.name);
                // 图片
                common.util.AppUtils.loadImage(device.iconUrl, iv);

                //判断窗帘
                if (!device.name.contains("窗帘")) return;
                // Reached only for names containing 窗帘. Other devices return above and leave the
                // reverse row as the layout sets it.
                rl_reverse.setVisibility(View.VISIBLE);
                Object object =  device.dps.get("103");
                if (object != null)
                {
                    // The dp value must be a Boolean, or the cast fails. When key "103" is absent,
                    // the switch keeps its layout state and gets no listener.
                    if ((boolean)device.dps.get("103"))
                        btn_switch.setChecked(true);
                    else
                        btn_switch.setChecked(false);
                    // The state is set before this listener is attached, so on the first details
                    // load restoring the state publishes nothing.
                    btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                        {
                            showLoading();
                            // Sends the new switch value to dp "103" of this device. The type 4
                            // result only hides the loading indicator.
                            presenter.publishDp(device,"103",isChecked,4);
                        }
                    });
                }

                break;
            case 2: // 删除设备
                // Screens subscribed on the default EventBus receive the "refresh_device" event
                // before this screen opens MainActivity.
                MessageEvent event = new MessageEvent();
                event.setType("refresh_device");
                EventBus.getDefault().post(event);
                dismissLoading();
                common.util.AppUtils.startActivity(this, MainActivity.class, 0, false);
                break;
            case 3: // 设备改名
                dismissLoading();
                // Re-runs the type 1 query, which refreshes the title and icon and, for 窗帘
                // devices, attaches the switch listener again.
                presenter.queryDeviceInfo(gwId,1);
                break;

            case 4: // 设备反转
                dismissLoading();
                break;
            case 5: // room
                dismissLoading();
                showToast("更新成功");
                break;
        }
    }

    @Override
    public void onItemInserted(int type) {

    }

    /**
     * Only hides the loading indicator; device and gwId are left as they are.
     */
    @Override
    public void onItemRemoved(int type) {
        dismissLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Example: the picker returns result 200 with roomId 7, so addDeviceToRoom(7, gwId, 5)
        // runs and the type 5 result shows a toast. A missing roomId reads as -1 and shows the
        // error toast.
        if (requestCode ==  10001 && resultCode == 200) {
            long roomId = data.getLongExtra("roomId", -1);
            if (roomId > 0) {
                showLoading();
                presenter.addDeviceToRoom(roomId, gwId, 5);
            }
            else  {
                showToast("数据有误,请重试");
            }
        }
    }
}
