/*
 * Stand-in for KProgressHUD (com.kaopiz.kprogresshud), which is not served: a small dialog with a
 * spinning progress indicator, shown over the current screen while something loads.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Builds its dialog on the first show() and reuses it: a spinner in a dark, translucent, padded
 * frame. setCancellable also reaches a dialog already built. Only the spinning style exists in
 * this stub, where KProgressHUD also offers determinate styles.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE;
    private boolean cancellable;
    private Dialog dialog;

    public KProgressHUD(Context context) {
        this.context = context;
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        if (dialog != null) {
            dialog.setCancelable(cancellable);
        }
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public KProgressHUD show() {
        if (!isShowing()) {
            if (dialog == null) {
                dialog = createDialog();
            }
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog createDialog() {
        Dialog hud = new Dialog(context);
        hud.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frame = new FrameLayout(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        frame.setBackgroundColor(Color.parseColor("#B0000000"));
        // SPIN_INDETERMINATE is the only style: an endless spinner
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(style == Style.SPIN_INDETERMINATE);
        frame.addView(spinner);
        hud.setContentView(frame);
        if (hud.getWindow() != null) {
            hud.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        hud.setCancelable(cancellable);
        return hud;
    }
}
