/*
 * Connects SceneDetailActivity to its layout: stores the condition and task lists, name field,
 * switch, delete button, top row and colour view in the activity's fields, and routes clicks from
 * six views to onViewClick. Views that need both a field and a click are found once with
 * findRequiredView, cast with castView and then given a listener. unbind clears the activity's
 * fields first, then detaches and drops the six click views, and throws if called again.
 */
package com.dradato.star.scene;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class SceneDetailActivity_ViewBinding implements Unbinder
{
    public SceneDetailActivity target;

    /**
     * Kept only so unbind can remove their click listeners; in order they hold tv_condition,
     * iv_condition_add, btn_del, iv_task_add, iv_add and rl_color.
     */
    public View conditionView;
    public View conditionAddView;
    public View deleteView;
    public View nextView;
    public View favoriteView;
    public View colorView;

    public SceneDetailActivity_ViewBinding(final SceneDetailActivity target, View source)
    {
        this.target = target;

        View view;
        // Every lookup is required: an id missing from the layout throws with the quoted field
        // description.
        target.rv_contion = Utils.findRequiredViewAsType(source, R.id.rv_condition, "field 'rv_contion'",RecyclerView.class);
        target.rv_task = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rv_task'",RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_condition, "field 'tv_condition' and method 'onViewClick'");
        // castView checks the view already found against TextView, so a wrong widget type fails
        // here rather than later.
        target.tv_condition = Utils.castView(view, R.id.tv_condition, "field 'tv_condition'",TextView.class);
        conditionView = view;
        // The debouncing listener ignores quick repeat clicks before it passes the view to
        // onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_condition_add, "field 'iv_condition_add' and method 'onViewClick'");
        target.iv_condition_add = Utils.castView(view, R.id.iv_condition_add, "field 'iv_condition_add'",ImageView.class);
        conditionAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'",EditText.class);
        target.iv_switch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'iv_switch'",SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.btn_del, "field 'btn_del' and method 'onViewClick'");
        target.btn_del = Utils.castView(view, R.id.btn_del, "field 'btn_del'",Button.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.rl_is_top = Utils.findRequiredViewAsType(source, R.id.rl_is_top, "field 'rl_is_top'",RelativeLayout.class);
        // view_color is stored as a plain View, with no cast.
        target.view_color = Utils.findRequiredView(source, R.id.view_color, "field 'view_color'");
        // iv_task_add, iv_add and rl_color only take clicks and are not stored on the target.
        view = Utils.findRequiredView(source, R.id.iv_task_add, "method 'onViewClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClick'");
        favoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_color, "method 'onViewClick'");
        colorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        SceneDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Uses the local copy of target, since this.target is already null, and clears the fields
        // before the listeners.
        target.rv_contion = null;
        target.rv_task = null;
        target.tv_condition = null;
        target.iv_condition_add = null;
        target.et_name = null;
        target.iv_switch = null;
        target.btn_del = null;
        target.rl_is_top = null;
        target.view_color = null;

        conditionView.setOnClickListener(null);
        conditionView = null;
        conditionAddView.setOnClickListener(null);
        conditionAddView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        favoriteView.setOnClickListener(null);
        favoriteView = null;
        colorView.setOnClickListener(null);
        colorView = null;
    }
}
