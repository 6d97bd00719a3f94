/*
 * Finds the image and text views of a DeviceClassifyList3Adapter row as required views and stores
 * them in the holder. unbind sets both fields to null and throws IllegalStateException if it runs
 * again after holder was cleared.
 */
package com.dradato.star.device.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;
import com.dradato.star.widget.SelectableRoundedImageView;

public class DeviceClassifyList3Adapter$ViewHolder_ViewBinding implements Unbinder {
    public DeviceClassifyList3Adapter.ViewHolder holder;


    public DeviceClassifyList3Adapter$ViewHolder_ViewBinding(DeviceClassifyList3Adapter.ViewHolder holder, View source) {
        this.holder = holder;
        // The typed lookup fails if the view with id iv is not a SelectableRoundedImageView.
        holder.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", SelectableRoundedImageView.class);
        holder.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    }

    @Override
    public void unbind() {
        DeviceClassifyList3Adapter.ViewHolder target = holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder = null;

        target.mIv = null;
        target.mTv = null;
    }
}
