/*
 * Displays an image that spins continuously while the dialog is up. The animator is built and
 * started in the constructor. onStart restarts it if it is not running, and onStop cancels it, so
 * each show restarts the spin and each hide stops it.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dradato.star.R;

/**
 * 加载对话框
 */

public class LoadingDialog extends Dialog {
    public boolean cancelable = false;
    public Context context;
    private ObjectAnimator animator;
    public LoadingDialog(@NonNull Context context,boolean cancelable,boolean animate) {
        super(context, R.style.LoadingDialogStyle);
        this.context = context;
        this.cancelable = cancelable;
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_loading, null);
        setContentView(view);
        setCancelable(this.cancelable);
        ImageView imageView = findViewById(R.id.iv_loading);
        ViewGroup viewGroup=findViewById(R.id.ll_view);
        // One full turn from 0 to 360 degrees takes 1500 ms. Infinite repeats with a linear
        // interpolator give a steady spin with no easing pause at each wrap.
        animator = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360)
                .setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        setOnKeyListener(new LoadingBackKeyListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isStarted keeps the first show from calling start again while the constructor's start is
        // still in effect.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        animator.cancel();
    }

}
