package app.ui.base;

import b.g.a.b.b.a.f_2;

public abstract class LazyActionFragment extends LazyFragment {

    public abstract void setCallback(f_2 refreshEvent);
}
