/*
 * Lifecycle callback that unbinds a ButterKnife Unbinder passed in as the resource, logging it
 * with the view's context and logging any unbind exception instead of throwing it.
 */
package app.device.util;

import android.view.View;

import butterknife.Unbinder;

import com.dradato.star.utils.LifeCycleHolder;

import razerdp.util.log.PopupLog;

public class ButterKnifeUnbinder extends LifeCycleHolder.LifecycleCallback {

  public final View view;

  public ButterKnifeUnbinder(View view) {
    this.view = view;
  }

  @Override
  public void release(Object resource) {
    // Any other resource type fails this cast.
    Unbinder unbinder = (Unbinder) resource;
    PopupLog.i("ButterKnifeUtil", view.getContext(), unbinder);
    if (unbinder != null) {
      try {
        unbinder.unbind();
      } catch (Exception e) {
        PopupLog.e("ButterKnifeUtil", new Object[]{e});
      }
    }
  }

}
