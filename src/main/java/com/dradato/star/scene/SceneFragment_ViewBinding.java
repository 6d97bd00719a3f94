/*
 * Fills SceneFragment's switchFamilyText, tabs and viewPager from the inflated view and passes
 * headAction clicks, debounced, to onViewClick. unbind clears those three fields, removes the
 * click listener and drops the stored view, and a second unbind throws IllegalStateException.
 */
package com.dradato.star.scene;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;
import com.dradato.star.family.view.SwitchFamilyText;
import com.dradato.star.widget.VSlidingTab.TabLayout;

public class SceneFragment_ViewBinding implements Unbinder
{
    public SceneFragment target;

    public View headActionView;


    /**
     * Each lookup is required, so the layout must contain switchFamilyText, tab_layout, view_pager
     * and headAction; a missing id throws with the quoted description.
     */
    public SceneFragment_ViewBinding(final SceneFragment target, View source)
    {
        this.target = target;

        View view;
        target.switchFamilyText = Utils.findRequiredViewAsType(source, R.id.switchFamilyText, "field 'switchFamilyText'",SwitchFamilyText.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabs'",TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'",ViewPager.class);
        view = Utils.findRequiredView(source, R.id.headAction, "method 'onViewClick'");
        headActionView = view;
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
        // A local copy of target is taken so the fields can still be cleared after this.target is
        // set to null.
        SceneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchFamilyText = null;
        target.tabs = null;
        target.viewPager = null;

        headActionView.setOnClickListener(null);
        headActionView = null;
    }
}
