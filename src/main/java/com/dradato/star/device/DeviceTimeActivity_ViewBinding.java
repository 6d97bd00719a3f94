/*
 * Connects a DeviceTimeActivity to its layout. The constructor fills the rv, btn_add and ll_edit
 * fields and sends debounced clicks from four views (add, select-all, confirm, cancel) to the one
 * onViewClick, which branches on the view id. Each clicked view is kept here so unbind can remove
 * its listener. unbind clears the activity's fields and throws if it is called again.
 */
package com.dradato.star.device;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class DeviceTimeActivity_ViewBinding implements Unbinder {
    public DeviceTimeActivity target;

    public View btnAddView;
    public View allSelectView;
    public View confirmView;
    public View cancelView;

    public DeviceTimeActivity_ViewBinding(final DeviceTimeActivity target, View source) {
        this.target = target;

        View view;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // btn_add is both a bound field and a click source, so one lookup is cast to Button and
        // also kept for removing the listener later.
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onViewClick'");
        target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
        btnAddView = view;
        // The debouncing listener ignores a click that arrives within the same debounce window as
        // one already handled, so rapid taps reach onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_all_select, "method 'onViewClick'");
        allSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceTimeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail the null check above instead of
        // touching released views.
        this.target = null;

        target.rv = null;
        target.btn_add = null;
        target.ll_edit = null;

        btnAddView.setOnClickListener(null);
        btnAddView = null;
        allSelectView.setOnClickListener(null);
        allSelectView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
