/*
 * Butter Knife view binding for ECBindActivity. The constructor finds the radar, the countdown
 * text and the three step icons in source by id, casts each one and stores it in the activity's
 * @BindView fields. unbind clears those fields and the link to the activity. A binding can be
 * cleared only once.
 */
package com.dradato.star.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;
import com.dradato.star.widget.loading.RadaView;

public class ECBindActivity_ViewBinding implements Unbinder {
    public ECBindActivity activity;

    public ECBindActivity_ViewBinding(ECBindActivity target, View source) {
        this.activity = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, so a layout change fails here instead of later.
        target.radaView = Utils.findRequiredViewAsType(source, R.id.radaView, "field 'radaView'", RadaView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
        target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
        target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
    }

    @Override
    public void unbind() {
        ECBindActivity target = this.activity;
        // A second unbind finds activity already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.radaView = null;
        target.tv_time = null;
        target.iv_one = null;
        target.iv_two = null;
        target.iv_three = null;
    }
}
