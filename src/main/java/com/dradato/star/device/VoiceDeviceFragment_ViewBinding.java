/*
 * Binds VoiceDeviceFragment's RecyclerView field from the fragment's view, failing if it is
 * missing, and clears it in unbind, which throws if called twice.
 */
package com.dradato.star.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.dradato.star.R;

public class VoiceDeviceFragment_ViewBinding implements Unbinder {
    public VoiceDeviceFragment target;


    public VoiceDeviceFragment_ViewBinding(VoiceDeviceFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        VoiceDeviceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the field releases the fragment's hold on the destroyed view.
        target.rv = null;

    }
}
