/*
 * Base fragment that inflates the subclass layout, binds views with ButterKnife, runs initView
 * then initData once the view exists, and defers loadData until both the visibility hint is true
 * and onActivityCreated has run. Either event calls lazyLoad, so whichever of the two comes second
 * triggers the load, and the loaded flag keeps it to one call per instance. It also holds a shared
 * loading dialog and a toast helper.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui.dialog.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class LazyFragment extends Fragment {

    /**
     * Set after loadData returns and not cleared in this class, so a fragment instance loads at
     * most once.
     */
    public boolean loaded;
    public boolean activityCreated;
    public Unbinder unbinder;
    public LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    public abstract void initData();

    public abstract void loadData();

    public void showDialog(boolean cancelable, boolean canceledOnTouchOutside) {
        // The dialog is built on first use, so the cancel flags of that first call stick and later
        // calls with other flags reuse it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireActivity(), cancelable, canceledOnTouchOutside);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // Loads data once, as soon as the fragment is visible and its activity has been created
    public final void lazyLoad() {
        if (getUserVisibleHint() && activityCreated) {
            if (!loaded) {
                loadData();
                loaded = true;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        lazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }
}
