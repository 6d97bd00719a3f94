/*
 * Looks up the required RecyclerView with id rv and stores it in SceneAllDeviceActivity.rv, then
 * clears that field in unbind. A second unbind throws IllegalStateException.
 */
package com.dradato.star.scene;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class SceneAllDeviceActivity_ViewBinding implements Unbinder
{
    public SceneAllDeviceActivity target;

    public SceneAllDeviceActivity_ViewBinding(SceneAllDeviceActivity target, View source)
    {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        SceneAllDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
    }
}
