/*
 * Handles taps on the child views of a voice-device row. The quick button calls the fragment's
 * showDialog. The title opens VoiceBoxDetailActivity with the device's entry from the fragment's
 * own list.
 */
package app.device.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import common.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.R;
import com.dradato.star.device.VoiceBoxDetailActivity;
import com.dradato.star.device.VoiceDeviceFragment;
import com.dradato.star.device.entity.VoiceQueryEntity;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class VoiceDeviceClickListener implements com.chad.library.adapter.base.listener.OnItemChildClickListener {
    public final VoiceDeviceFragment fragment;

    public VoiceDeviceClickListener(VoiceDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.iv_quick) {
            DeviceBean bean = (DeviceBean) baseQuickAdapter.getData().get(position);
            String dpsMessage = "--->" + JSON.toJSONString(bean.dps);

            //设备的开关状态
            fragment.showDialog(false, false);
            Map<String, Object> dps = bean.dps;
            if (dps != null) {
                // Boolean.TRUE.equals gives false for a missing or non-Boolean value instead of
                // throwing.
                boolean isOn = Boolean.TRUE.equals(dps.get("1"));
            }

        } else if (view.getId() == R.id.tvTitle) {
            //进入VoiceBox的设备详情
            VoiceQueryEntity.ResultBean.DevicesBean devicesBean = fragment.deviceList.get(position);
            // The entry comes from fragment.deviceList, not from the adapter's data, so that list
            // must keep the same order as the rows for the position to pick the tapped device.
            Intent intent = new Intent(fragment.requireActivity(), VoiceBoxDetailActivity.class);
            Bundle bl = new Bundle();
            // The entry travels as a Serializable in a Bundle under the key "device".
            bl.putSerializable("device", devicesBean);
            intent.putExtras(bl);
            AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
        }
    }
}
