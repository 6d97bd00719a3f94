/*
 * Opens the device manager when any child view of a voice-device row is long-pressed, after
 * vibrating through the fragment's static helper. Unlike the other device list, the "FragmentName"
 * extra is the fixed value 2, and the row position is not used.
 */
package app.device.ui;

import android.content.Intent;
import android.view.View;

import common.util.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.device.DeviceManagerActivity;
import com.dradato.star.device.VoiceDeviceFragment;

public class VoiceDeviceLongClickListener implements com.chad.library.adapter.base.listener.OnItemChildLongClickListener {
    public final VoiceDeviceFragment fragment;

    public VoiceDeviceLongClickListener(VoiceDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        VoiceDeviceFragment.vibrate3(fragment);
        Intent intent = new Intent(fragment.requireActivity(), DeviceManagerActivity.class);
        intent.putExtra("FragmentName", 2);
        AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
        // Returning false reports the long press as not consumed.
        return false;
    }
}
