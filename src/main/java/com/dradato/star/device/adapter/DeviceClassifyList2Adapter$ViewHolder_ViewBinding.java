/*
 * Fills the category row holder's tv_name and recyclerview fields from the row view, each a
 * required lookup by id, and unbind sets them back to null. A second unbind throws
 * IllegalStateException because the first call cleared holder.
 */
package com.dradato.star.device.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class DeviceClassifyList2Adapter$ViewHolder_ViewBinding implements Unbinder {
    public DeviceClassifyList2Adapter$ViewHolder holder;


    public DeviceClassifyList2Adapter$ViewHolder_ViewBinding(DeviceClassifyList2Adapter$ViewHolder holder, View source) {
        this.holder = holder;
        holder.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        // The grid that bind later sets up with childAdapter and a three-column layout.
        holder.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeviceClassifyList2Adapter$ViewHolder target = holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder = null;

        target.tv_name = null;
        target.recyclerview = null;
    }
}
