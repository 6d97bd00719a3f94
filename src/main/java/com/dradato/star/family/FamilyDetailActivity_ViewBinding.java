/*
 * Wires a FamilyDetailActivity to its inflated layout. The constructor looks up five views into
 * the activity's fields and attaches a debounced click listener to four controls, all of which
 * forward to the single onViewClick handler. It also reads the default_family string array into
 * the activity. The four clicked views are kept in fields so unbind can detach their listeners
 * later; unbind also clears the activity's view fields and may be called only once per binding.
 */
package com.dradato.star.family;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.star.R;

public class FamilyDetailActivity_ViewBinding implements Unbinder {
  public FamilyDetailActivity target;

  public View clickView1;

  public View clickView2;

  public View clickView3;

  public View clickView4;

  public FamilyDetailActivity_ViewBinding(final FamilyDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has another type, so the
    // layout and these fields must change together.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_geo_name = Utils.findRequiredViewAsType(source, R.id.tv_geo_name, "field 'tv_geo_name'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.family_member_rv = Utils.findRequiredViewAsType(source, R.id.family_member_rv, "field 'family_member_rv'", RecyclerView.class);
    // One local is reused for every clickable view; the separate clickViewN fields are what unbind
    // later uses to remove the listeners.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    clickView1 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled
    // on the main thread, so a fast double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClick'");
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location, "method 'onViewClick'");
    clickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_family_del, "method 'onViewClick'");
    clickView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The array is read from the resources of the source view's context rather than from a view,
    // so unbind has nothing to detach for it.
    target.defaultFamilyArray = source.getContext().getResources().getStringArray(R.array.default_family);
  }

  @Override
  public void unbind() {
    FamilyDetailActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_name = null;
    target.tv_geo_name = null;
    target.rv = null;
    target.family_member_rv = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
  }
}
