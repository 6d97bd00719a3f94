/*
 * Handles press and release on the control buttons of DeviceDetailActivity, sharing that
 * activity's timeStamp, noResend, confirmDialog and messageHandler. On press it records the time,
 * shows the selected image and, for non-enum controls, posts message 1002 so the activity's
 * handler does the sending. On release or cancel, with a non-empty key and a connected BLE link,
 * an enum control writes its key packet right away on a short press, or asks for confirmation
 * before writing its long-press key after a hold of 3000 ms or more. A non-enum release cancels
 * the pending 1002 instead. Every release restores the normal image and drops pending 1004
 * messages.
 */
package device.control.touch;

import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.ui.dialog.MessageDialog;
import common.text.DcaLogger;
import common.util.AppUtils;

import com.dradato.star.device.adapter.DeviceControlAdapter;
import com.dradato.star.device.ble.DeviceDetailActivity;
import com.dradato.star.dto.DeviceControlDto;

public class DeviceControlTouchListener implements DeviceControlAdapter.OnItemTouchListener {

    public final DeviceDetailActivity activity;

    public DeviceControlTouchListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemTouch(int position, MotionEvent event, ImageView currentImageView) {

        // Action 0 is MotionEvent.ACTION_DOWN; the release branch below checks 1 (ACTION_UP) and 3
        // (ACTION_CANCEL).
        if (event.getAction() == 0) {
            // Stored on the activity so the later release can work out how long the button was
            // held.
            activity.timeStamp = System.currentTimeMillis();
            // Entries of the adapter data are cast to DeviceControlDto; any other type at this
            // position throws ClassCastException.
            DeviceControlDto control = (DeviceControlDto) activity.adapter.getData().get(position);
            currentImageView.setImageResource(control.imgResSelect);

            //非枚举按键：按下时交给消息处理器发送
            if (!TextUtils.equals(control.schemaBean.schemaType, "enum")) {

                // Cleared on each press; a non-enum release sets it back to true.
                activity.noResend = false;
                Message msg = Message.obtain();
                // arg1 carries the position and obj the key name; a non-enum release removes any
                // 1002 still queued.
                msg.what = 1002;
                msg.arg1 = position;
                msg.obj = control.keyName;

                activity.messageHandler.sendMessage(msg);

            }

        } else if (event.getAction() == 1 || event.getAction() == 3) {

            DeviceControlDto control = (DeviceControlDto) activity.adapter.getData().get(position);
            if (!TextUtils.isEmpty(control.keyName)) {

                // Without a connection nothing is written, but the image is still restored below.
                if (activity.bleService.isConnected(activity.device.getMac())) {

                    if (TextUtils.equals(control.schemaBean.schemaType, "enum")) {

                        //区分短按长按
                        long timeLong = System.currentTimeMillis() - activity.timeStamp;
                        // Worked example: pressed at t and released at t+3200 gives 3200 >= 3000,
                        // a long press with a dialog; a release at t+2999 falls to the short-press
                        // write of keyName.
                        if (timeLong >= 3000) {

                            // Class type 3 picks the long-press action from the control name;
                            // every other class goes through the three-way name match below.
                            if (activity.device.getClassType() == 3) {
                                //处理特殊按键
                                activity.confirmDialog = new MessageDialog(activity);
                                activity.confirmDialog.setOnclickListener(new MessageDialog.MessageClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Only the four listed names act; any other name closes
                                        // the dialog without sending.
                                        switch (control.name) {

                                            case "\u4f11\u606f\u6a21\u5f0f":
                                            case "\u4f11\u95f2\u6a21\u5f0f":
                                            case "\u89c2\u5f71\u6a21\u5f0f":
                                            case "\u96f6\u91cd\u529b\u611f":
                                                // With no long-press key only a toast is shown and
                                                // nothing goes to the device.
                                                if (TextUtils.isEmpty(control.longPressKeyName)) {
                                                    activity.showToast("");
                                                } else {
                                                    DcaLogger.builder("").append(control.longPressKeyName).toString();
                                                    // The key is encoded, wrapped by buildPacket and
                                                    // written to the device found by its MAC address.
                                                    activity.bleService.writeData(activity.device.getMac(),
                                                            AppUtils.buildPacket(AppUtils.encodeString(control.longPressKeyName)));
                                                }
                                                break;

                                            default:

                                                break;
                                        }
                                    }
                                });
                                activity.confirmDialog.setMessage(DcaLogger.builder("\u662f\u5426\u8ba9\u73b0\u5728\u7684\u59ff\u6001\u8bbe\u7f6e\u6210")
                                        .append(control.name).append("?").toString());
                                // Nothing is sent when the dialog opens; the write happens only if
                                // its click listener runs.
                                activity.confirmDialog.show();

                            } else {
                                //处理普通长按
                                activity.confirmDialog = new MessageDialog(activity);
                                activity.confirmDialog.setOnclickListener(new MessageDialog.MessageClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //按名称的哈希值匹配三种长按名称
                                        String name = control.name;
                                        // A name is matched only when its hash equals one of the
                                        // three constants and the equals check also passes; any
                                        // other name sends nothing.
                                        int hashCode = name.hashCode();
                                        boolean matched;
                                        if (hashCode == 627590412) {
                                            matched = name.equals("");
                                        } else if (hashCode == 640755151) {
                                            matched = name.equals("");
                                        } else if (hashCode == 1074956093) {
                                            matched = name.equals("");
                                        } else {
                                            matched = false;
                                        }
                                        // Both a match and a non-empty long-press key are needed
                                        // before anything is written.
                                        if (matched && !TextUtils.isEmpty(control.longPressKeyName)) {
                                            DcaLogger.builder("").append(control.longPressKeyName).toString();
                                            activity.bleService.writeData(activity.device.getMac(),
                                                    AppUtils.buildPacket(AppUtils.encodeString(control.longPressKeyName)));
                                        }
                                    }
                                });
                                activity.confirmDialog.setMessage(DcaLogger.builder("\u662f\u5426\u8ba9\u73b0\u5728\u7684\u59ff\u6001\u8bbe\u7f6e\u6210")
                                        .append(control.name).append("?").toString());
                                activity.confirmDialog.show();
                            }
                        } else {
                            // A short press on an enum control sends its normal key at once, with
                            // no dialog.
                            DcaLogger.builder("").append(control.keyName).toString();
                            activity.bleService.writeData(activity.device.getMac(),
                                    AppUtils.buildPacket(AppUtils.encodeString(control.keyName)));
                        }
                    } else {
                        //处理非记忆模式
                        activity.noResend = true;
                        // Removing the queued 1002 stops the send that the press started.
                        activity.messageHandler.removeMessages(1002);
                        String data = "非记忆模式长按:" + control.keyName;
                    }
                }
            }
            // Runs on every release or cancel, even when the key is empty or the link is down, so
            // the button never stays in its selected look.
            currentImageView.setImageResource(control.imgRes);
            activity.messageHandler.removeMessages(1004);
        }
    }
}
