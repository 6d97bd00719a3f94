/*
 * Fills the four view fields of an AddDeviceAdapter row holder, each a required view found by id
 * in the row, and unbind clears them again. unbind may run only once: a second call throws
 * IllegalStateException because holder was set to null.
 */
package com.dradato.star.device.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;
import com.dradato.star.widget.SelectableRoundedImageView;

public class AddDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AddDeviceAdapter.ViewHolder holder;


    public AddDeviceAdapter$ViewHolder_ViewBinding(AddDeviceAdapter.ViewHolder holder, View source) {
        this.holder = holder;
        // The typed lookup fails if the view with id iv in item_add_device is not a
        // SelectableRoundedImageView.
        holder.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", SelectableRoundedImageView.class);
        holder.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        holder.tv_mac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tv_mac'", TextView.class);
        holder.mTvBindBluetooth = Utils.findRequiredViewAsType(source, R.id.tv_bind_bluetooth, "field 'mTvBindBluetooth'", TextView.class);
    }

    @Override
    public void unbind() {
        AddDeviceAdapter.ViewHolder target = holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder = null;

        target.mIv = null;
        target.mTvName = null;
        target.tv_mac = null;
        target.mTvBindBluetooth = null;
    }
}
