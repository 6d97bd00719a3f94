/*
 * Butter Knife binding for AddDeviceTimerActivity. The constructor finds the two pickers and the
 * switch, binds tv_t, tv_mark and tv_up as both fields and click targets, and attaches onViewClick
 * to the cancel and confirm buttons; each clickable view is kept in its own field. unbind clears
 * the activity's view fields, removes the five click listeners and drops the view references, and
 * may run only once.
 */
package com.dradato.star.device;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;
import com.dradato.star.widget.NumberPicker;

public class AddDeviceTimerActivity_ViewBinding implements Unbinder {
    public AddDeviceTimerActivity target;

    /**
     * The five View fields exist so unbind can remove the click listeners. tv_t, tv_mark and tv_up
     * are held here as well as on the activity.
     */
    public View loopsView;

    public View markView;

    public View upView;

    public View closeView;

    public View saveView;

    public AddDeviceTimerActivity_ViewBinding(final AddDeviceTimerActivity target, View source) {
        this.target = target;

        View view;
        target.np_operators = Utils.findRequiredViewAsType(source, R.id.np_operators, "field 'np_operators'", NumberPicker.class);
        target.np_operator_value = Utils.findRequiredViewAsType(source, R.id.np_operator_value, "field 'np_operator_value'", NumberPicker.class);
        // findRequiredView followed by castView lets one lookup serve as both the tv_t field and a
        // click target. A missing view or a view of the wrong type throws, with the quoted text
        // naming what was expected.
        view = Utils.findRequiredView(source, R.id.tv_t, "field 'tv_t' and method 'onViewClick'");
        target.tv_t = Utils.castView(view, R.id.tv_t, "field 'tv_t'", TextView.class);
        loopsView = view;
        // Each listener forwards to the single onViewClick, which dispatches on the view id.
        // Debouncing drops a tap that arrives before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                target.onViewClick(p_view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mark, "field 'tv_mark' and method 'onViewClick'");
        target.tv_mark = Utils.castView(view, R.id.tv_mark, "field 'tv_mark'", TextView.class);
        markView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                target.onViewClick(p_view);
            }
        });
        target.iv_switch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'iv_switch'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.tv_up, "field 'tv_up' and method 'onViewClick'");
        target.tv_up = Utils.castView(view, R.id.tv_up, "field 'tv_up'", TextView.class);
        upView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                target.onViewClick(p_view);
            }
        });
        // Cancel and confirm are bound only for clicks; the activity keeps no field for them.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                target.onViewClick(p_view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                target.onViewClick(p_view);
            }
        });
    }

    @Override
    public void unbind() {
        AddDeviceTimerActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running the cleanup twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer references the views after unbind.
        target.np_operators = null;
        target.np_operator_value = null;
        target.tv_t = null;
        target.tv_mark = null;
        target.iv_switch = null;
        target.tv_up = null;

        loopsView.setOnClickListener(null);
        loopsView = null;
        markView.setOnClickListener(null);
        markView = null;
        upView.setOnClickListener(null);
        upView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
