/*
 * Wires a DeviceShareActivity to its inflated layout. The constructor looks up the required
 * RecyclerView into the activity's rv field and routes debounced clicks on the add view to
 * onViewClick. It keeps that view so unbind can detach the listener. unbind may run only once: a
 * second call throws because the target reference has already been cleared.
 */
package com.dradato.star.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class DeviceShareActivity_ViewBinding implements Unbinder {
    public DeviceShareActivity target;

    public View shareRecordView;

    public DeviceShareActivity_ViewBinding(final DeviceShareActivity target, View source) {
        this.target = target;

        View view;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.add, "method 'onViewClick'");
        shareRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;

        shareRecordView.setOnClickListener(null);
        shareRecordView = null;
    }
}
