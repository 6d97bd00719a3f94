/*
 * Opens the device manager when any child view of a device row is long-pressed, after vibrating
 * through the fragment's static helper. The row position is ignored, so every row opens the same
 * screen, with the fragment's name under the "FragmentName" extra.
 */
package app.device.ui;

import android.content.Intent;
import android.view.View;

import common.util.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.device.AllDeviceFragment;
import com.dradato.star.device.DeviceManagerActivity;

public class DeviceLongClickListener implements com.chad.library.adapter.base.listener.OnItemChildLongClickListener {
    public final AllDeviceFragment fragment;

    public DeviceLongClickListener(AllDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        AllDeviceFragment.vibrate2(fragment);
        Intent intent = new Intent(fragment.requireActivity(), DeviceManagerActivity.class);
        intent.putExtra("FragmentName", fragment.name);
        AppUtils.startActivity(fragment.requireActivity(), intent, 0, false);
        // Returning false reports the long press as not consumed.
        return false;
    }
}
