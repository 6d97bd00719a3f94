/*
 * Butter Knife binding for AddDevShareActivity. The constructor looks up et_phone and the tv_add
 * button in the given root view and routes button clicks to onViewClick; unbind undoes both.
 */
package com.dradato.star.device;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dradato.star.R;

public class AddDevShareActivity_ViewBinding implements Unbinder {
    public AddDevShareActivity target;

    /**
     * Kept so unbind can detach the click listener from the tv_add view.
     */
    public View submitView;

    public AddDevShareActivity_ViewBinding(final AddDevShareActivity target, View source) {
        this.target = target;

        View view;
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClick'");
        submitView = view;
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                target.onViewClick(p_view);
            }
        });
    }

    @Override
    public void unbind() {
        AddDevShareActivity target = this.target;
        // Clearing target on the first call makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_phone = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
