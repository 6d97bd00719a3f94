/*
 * Base fragment offering a single lazily built loading dialog, a short toast helper and release of
 * an optional ButterKnife unbinder when the view is destroyed; its create callbacks only defer to
 * Fragment.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui.dialog.LoadingDialog;
import butterknife.Unbinder;

public class ProgressFragment extends Fragment {

    public LoadingDialog loadingDialog;
    /** Set by a subclass that binds its views with ButterKnife; released with the view. */
    public Unbinder unbinder;

    public void showDialog(boolean cancelable, boolean canceledOnTouchOutside) {
        // Built once, so the cancel flags of later calls are ignored; calling showLoading first
        // fixes the dialog as non-cancelable.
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

    public void showLoading() {
        showDialog(false, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the subclass never bound views; clearing it stops a second unbind after the
        // view is recreated without binding.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
