/*
 * Lazy-loading fragment that subclasses must give a RefreshLayout through setCallback.
 */
package app.ui.base;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public abstract class LazyActionFragment extends LazyFragment {

    public abstract void setCallback(RefreshLayout refreshEvent);
}
